/*
 * Runs a note-set matching game: startRound picks count distinct notes from a level-dependent set
 * of tiles, sorts them, and ReplayTimer replays them in one burst every 61 ticks. Each solution
 * note owns one marker slot, in ascending pitch order, and the slot shows a note symbol once that
 * tile is pressed. Pressing a tile outside the solution clears every marker. When all count
 * markers are set, a new round starts at the same level. init sizes the arrays and shows marker
 * views from count, and picks text sizes from mode.
 */
package fendatix.braintrainor;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

public class SequenceMatchActivity extends GameActivity {
	LinearLayout topLayout;
	TextView[] choiceViews;
	TextView guideText;
	/**
	 * count is the number of solution notes, one per marker view, so at most four; replayTicks
	 * counts ticks toward the next automatic replay.
	 */
	int count, replayTicks;
	int offset, mode;
	/**
	 * userAnswers[i] stays -1 until solution[i]'s tile has been pressed in the current attempt.
	 */
	int[] solution, userAnswers;
	
	@Override
	void init() {
		setContentView(R.layout.text4);
		setupGameView(new TileListener(), mode, 1, 10);
		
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
		guideText.setText("replay");
		
		topLayout = findViewById(R.id.lay_top);
		topLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				replaySolution();
			}
		});
		
		for (int i=0; i < choiceViews.length; i++) {
			// Marker views past count are hidden, e.g. count 3 hides the fourth.
			boolean visible = i < count ? true : false;
			if (!visible)
				choiceViews[i].setVisibility(View.INVISIBLE);
		}
		
		solution = new int[count];
		userAnswers = new int[count];
		
		// Create a new instance of a Runnable and pass it off
		// to refreshThread to handle ticks.
		ticker = new RefreshThread(new ReplayTimer());
		
		panel.setLevel(level);
	}
	
	// A fresh round with a brand new solution.
	void startRound() {
		// The level decides which notes can be chosen.
		int[] scale;
		// PIANO uses a single octave of notes, PIANO2 spans three.
		if (mode == AnswerPanel.PIANO) {
			// Level 1 offers three notes only when fewer than four are needed; with count 4 it
			// uses the four-note set, because the distinct-note loop below never ends unless the
			// scale holds at least count notes.
			if ((level == 1) && (count < 4))
				scale = new int[] {0, 2, 4};
			else if ((level == 2) || ((level == 1) && (count > 3)))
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
			if ((level == 1) && (count < 4))
				scale = new int[] {0, 12, 24};
			else if ((level == 2) || ((level == 1) && (count > 3)))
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
		// Dims every tile, then fully lights only the tiles in the chosen scale.
		for (int i=0; i < panel.buttons.length; i++)
			panel.buttons[i].setAlpha(0.1f);
		for (int i=0; i < scale.length; i++)
			panel.buttons[scale[i]].setAlpha(1.0f);
			
		// Generate a random list of distinct notes for this round.
		for(int i=0;i < solution.length;i++)
			solution[i] = -1;
		// A picked note already held by another slot makes i-- repeat this slot, e.g. picking 4
		// for slot 2 while slot 0 holds 4 retries slot 2.
		for(int i=0;i < solution.length;i++) {
			int note = (int)(Math.random()*scale.length);
			int j;
			for(j=0;j < solution.length;j++) {
				if ((j != i) && (solution[j] == scale[note]))
					break;
			}
			if (j == solution.length) {
				solution[i] = scale[note];
			} else {
				i--;
			}
		}
		// Sorting puts the lowest note in slot 0, so markers fill in pitch order, not press order.
		Arrays.sort(solution);
		
		topLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left2));
		resetAnswers();
	}
	
	void resetAnswers() {
		for (int i=0; i < solution.length; i++) {
			userAnswers[i] = -1;
			choiceViews[i].setText("?");
			// Restarting the countdown delays the next automatic replay to 61 ticks after each
			// reset.
			replayTicks = 0;
		}
	}
	
	void replaySolution() {
		// Calls playNote for every note with no wait between calls.
		for (int i=0; i < solution.length; i++)
			MainActivity.playNote(solution[i]+offset);
	}
	
	class ReplayTimer implements Runnable {
		@Override
		public void run() {
			replayTicks++;
			// Fires once replayTicks reaches 61, then counting starts again from 0.
			if (replayTicks > 60) {
				replaySolution();
				replayTicks = 0;
			}
		}
	}
	
	class TileListener extends GameListener {
		@Override
		public void onTileClick(int tilePosition) {
			MainActivity.playNote(offset + tilePosition);
			
			boolean needReset = true;
			
			for (int i=0; i < solution.length; i++) {
				// Matching is by value, so the notes may be pressed in any order.
				if (tilePosition == solution[i]) {
					needReset = false;
					// Brand new press until it's pressed again.
					if (userAnswers[i] == -1) {
						choiceViews[i].setText("\u266A");
						userAnswers[i] = tilePosition;
						
						// Did we win?
						int j;
						for (j=0; j < count; j++) {
							if (!choiceViews[j].getText().toString().equals("\u266A"))
								break;
						}
						// Every marker is set: success sound and a new round at the same level,
						// with return skipping the reset check.
						if (j == count) {
							MainActivity.playSound("true");
							startRound();
							return;
						}
					}
					break;
				}
			}
			// If we fail to match the solution.
			if (needReset) {
				resetAnswers();
				topLayout.startAnimation(AnimationUtils.loadAnimation(SequenceMatchActivity.this, R.anim.fade_in));
			}
		}

		@Override
		public void onLevelSet(int newLevel) {
			level = newLevel;
			startRound();
		}
	}
}
