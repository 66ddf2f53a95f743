package fendatix.braintrainor;

/*
 * Drum pattern game. See "DrumPatternActivity" on how
 * the game works.
 * 
 */

public class Game_drum2 extends DrumPatternActivity {
	@Override
	void resetSettings() {
		// Read by DrumPatternActivity: a 12 by 4 pattern at speed 15.
		columns = 12;
		rows = 4;
		speed = 15;
	}
}
