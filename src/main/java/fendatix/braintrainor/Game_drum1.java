package fendatix.braintrainor;

/*
 * Drum pattern game. See "DrumPatternActivity" on how
 * the game works.
 * 
 */

public class Game_drum1 extends DrumPatternActivity {
	/*
	 * Settings of this drum pattern game.
	 */
	@Override
	void resetSettings() {
		// Read by DrumPatternActivity: an 8 by 2 pattern at speed 5.
		columns = 8;
		rows = 2;
		speed = 5;
	}
}
