package fendatix.braintrainor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NoteRecallActivity extends GameActivity {
	LinearLayout topLayout;
	TextView[] choiceViews;
	TextView guideText;
	/**
	 * countdown drives playback: below 0 it waits for the next round, 0 to 199 plays the notes,
	 * and 200 or more is idle.
	 */
	int countdown, answerIndex;
	int offset, mode;
	int[] targets;
	
	@Override
	void init() {
		setContentView(R.layout.text4);
		setupGameView(new AnswerListener(), mode, 1, 10);
		
		int choiceTextSize, guideTextSize;
		if (mode == AnswerPanel.PIANO2) {
			choiceTextSize = MainActivity.symbolTextSize;
			guideTextSize = MainActivity.symbolTextSize;
		} else {
			choiceTextSize = MainActivity.markTextSize;
			guideTextSize = MainActivity.tileTextSize;
		}
		
		choiceViews = new TextView[4];
		choiceViews[0] = findViewById(R.id.textView0);
		choiceViews[0].setTextSize(choiceTextSize);
		choiceViews[1] = findViewById(R.id.textView1);
		choiceViews[1].setTextSize(choiceTextSize);
		choiceViews[2] = findViewById(R.id.textView2);
		choiceViews[2].setTextSize(choiceTextSize);
		choiceViews[3] = findViewById(R.id.textView3);
		choiceViews[3].setTextSize(choiceTextSize);
		
		guideText = findViewById(R.id.text_guide);
		guideText.setTextSize(guideTextSize);
		
		topLayout = findViewById(R.id.lay_top);
		topLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetLabels();
				// Restarts playback from the first note and discards any partial answers.
				countdown = 0;
				answerIndex = 0;
			}
		});
		
		targets = new int[4];
		// Far above 200, so nothing plays until startRound sets it to 0.
		countdown = 9999;

		// Create a new instance of a Runnable and pass it off
		// to refreshThread to handle ticks.
		ticker = new RefreshThread(new PlaybackTimer());
		
		panel.setLevel(level);
	}
	
	// A fresh round with a brand new solution.
	void startRound() {
		// The level decides which notes can be chosen.
		for (int i=0; i < panel.buttons.length; i++)
			panel.buttons[i].setAlpha(0.1f);
		// Scale values are tile positions. offset is added only when a note is played.
		int[] scale;
		// PIANO uses a single octave of notes, PIANO2 spans three.
		if (mode == AnswerPanel.PIANO) {
			if (level == 1)
				scale = new int[] {0, 2, 4};
			else if (level == 2)
				scale = new int[] {0, 2, 4, 5};
			else if (level == 3)
				scale = new int[] {0, 2, 4, 5, 7};
			else if (level == 4)
				scale = new int[] {0, 2, 4, 5, 7, 9};
			else if (level == 5)
				scale = new int[] {0, 2, 4, 5, 7, 9, 11};
			else if (level == 6)
				scale = new int[] {0, 1, 2, 3, 4};
			else if (level == 7)
				scale = new int[] {0, 1, 2, 3, 4, 5, 7, 9, 11};
			else if (level == 8)
				scale = new int[] {5, 6, 7, 8, 9, 10, 11};
			else if (level == 9)
				scale = new int[] {0, 2, 4, 5, 6, 7, 8, 9, 10, 11};
			else
				scale = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
		} else {
			if (level == 1)
				scale = new int[] {0, 12, 24};
			else if (level == 2)
				scale = new int[] {0, 6, 12, 18, 24, 30};
			else if (level == 3)
				scale = new int[] {0, 4, 8, 12, 16, 20, 24, 28, 32};
			else if (level == 4)
				scale = new int[] {0, 6, 9, 12, 18, 21, 24, 30, 33};
			else if (level == 5)
				scale = new int[] {0, 3, 6, 9, 12, 15, 18, 21, 24, 27, 30, 33};
			else if (level == 6)
				scale = new int[] {0, 2, 3, 6, 9, 12, 14, 15, 18, 21, 24, 26, 27, 30, 33};
			else if (level == 7)
				scale = new int[] {0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34};
			else if (level == 8)
				scale = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34};
			else if (level == 9)
				scale = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35};
			else
				scale = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35};
				
		}
		for (int i=0; i < scale.length; i++)
			panel.buttons[scale[i]].setAlpha(1.0f);
		for (int i=0; i < targets.length; i++) {
			// Targets may repeat the same note.
			int note = (int)(Math.random()*scale.length);
			targets[i] = scale[note];
		}
		resetLabels();
		
		guideText.setText("start");
		countdown = 0;
		answerIndex = 0;
	}
	
	void resetLabels() {
		for (int i=0; i < targets.length; i++) {
			choiceViews[i].setText("-");
		}
	}

	/**
	 * This is a clock tick handler that plays the
	 * four target notes one after another.
	 */
	class PlaybackTimer implements Runnable {
		@Override
		public void run() {
			// The -60 set after a correct answer gives a 60-tick pause before startRound.
			if (countdown < 0) {
				countdown++;
				// Start playback.
				if (countdown == 0)
					startRound();
			} else if (countdown < 200) {
				// Notes play at ticks 20, 50, 80 and 110, where toneIndex is 0 to 3. At 140 and
				// 170 it is 4 and 5, which show replay.
				if (countdown % 30 == 20) {
					int toneIndex = countdown/30;
					// Play 4 notes once each.
					if (toneIndex < 4) {
						MainActivity.playNote(targets[toneIndex]+offset);
						choiceViews[toneIndex].setText("\u266a");
						guideText.setText("");
					}
					// Stop playback and wait for the user's answers.
					else 
						guideText.setText("replay");
				}
				countdown++;
			}
		}
	}

	/**
	 * This handles tile presses, checks the answers
	 * and starts a new round when the level changes.
	 */	
	class AnswerListener extends GameListener {
		@Override
		public void onTileClick(int tilePosition) {
			MainActivity.playNote(offset + tilePosition);
			// Taps after the fourth answer, including after a correct round, only sound the note.
			if (answerIndex < 4) {
				if (targets[answerIndex] == tilePosition)
					choiceViews[answerIndex].setText("\u25CB");
				else
					choiceViews[answerIndex].setText("X");
				
				answerIndex++;
				
				if (answerIndex == 4) { 
					int i;
					// Look for any mistakes.
					for (i=0; i < 4; i++) {
						// Mistakes are found by the X marker text, so this string must match the
						// one set above.
						if (choiceViews[i].getText().toString().equals("X"))
							break;
					}
					// If we made it through the list, new round and level up.
					if (i == 4) {
						// startRound is reached through the timer and keeps the current level.
						guideText.setText("good");
						countdown = -60; // Delay next round.
						MainActivity.playSound("true");
					} else {
						// Reset the answer markers.
						for (int j=0; j < 4; j++)
							choiceViews[j].setText("\u266a");
						// targets are kept, so the same four notes must be answered again. Tapping
						// the top bar replays them.
						answerIndex = 0; // Try again.
						MainActivity.playSound("false");
					}
				}
			}
		}

		@Override
		public void onLevelSet(int newLevel) {
			level = newLevel;
			startRound();
		}
	}
}
