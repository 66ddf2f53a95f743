/*
 * Runs a drum-pattern recall game: newPattern builds a random 32-step pattern of kicks and snares,
 * BeatPlayer plays it on the ticker's ticks, and the player toggles grid cells to copy it before
 * pressing Check. Each pattern row of eight steps is drawn as two grid rows, an even snare row
 * above an odd kick row. Step i uses snare cell i + (i/columns)*columns and the kick cell one grid
 * row lower. Cell state lives only in background colors, which Check compares against baseColors
 * and highlightColor; a correct check calls panel.setLevel with the next level.
 */
package fendatix.braintrainor;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;

public class DrumPatternActivity extends GameActivity {
	Button showButton, playButton, stopButton, checkButton;
	int speed, rows, columns;
	int[] pattern, baseColors;
	/**
	 * tickCount counts ticks toward tickInterval and is -1 while playback is stopped; beatIndex is
	 * the next pattern step to sound.
	 */
	int highlightColor, tickCount, tickInterval, beatIndex;
	
	@Override
	void init() {
		resetSettings();
		setContentView(R.layout.button4);
		setupGameView(new CellListener(), 4, speed, 20);
		// The grid is columns by rows*2 cells, 8 by 8 = 64 cells for the 32 steps.
		panel.buildGrid(columns, rows*2, this);
		
		// Snare rows are light, kick rows darker with a marker at each half bar.
		baseColors = new int[panel.buttons.length];
		for (int i=0; i < panel.buttons.length; i++) {
			int c = 0xffdddddd;
			if (i/columns % 2 == 1) {
				// columns/2 is 4 and every row offset is a multiple of 8, so kick-row cells at
				// columns 0 and 4 get the marker color.
				if (i % (columns/2) == 0)
					c = 0xffcc6666;
				else
					c = 0xff999999;
			}
			panel.buttons[i].setBackgroundColor(c);
			// Toggling, clearing and Check all treat a cell whose color equals its baseColors
			// entry as unselected.
			baseColors[i] = c;
			panel.buttons[i].setTextSize(MainActivity.tileTextSize);
		}
		
		highlightColor = 0xff9999ff;
		pattern = new int[columns*rows];
		clearCells();
		
		ButtonClickListener buttonListener = new ButtonClickListener();
		
		showButton = findViewById(R.id.button0);
		playButton = findViewById(R.id.button1);
		stopButton = findViewById(R.id.button2);
		checkButton = findViewById(R.id.button3);
		showButton.setOnClickListener(buttonListener);
		playButton.setOnClickListener(buttonListener);
		stopButton.setOnClickListener(buttonListener);
		checkButton.setOnClickListener(buttonListener);
		
		showButton.setTextSize(MainActivity.labelTextSize);
		playButton.setTextSize(MainActivity.symbolTextSize);
		stopButton.setTextSize(MainActivity.symbolTextSize);
		checkButton.setTextSize(MainActivity.labelTextSize);
		
		showButton.setText("Show");
		playButton.setText("\u25b6");
		stopButton.setText("\u25a0");
		checkButton.setText("Check");
		
		// Initialize our timer.
		ticker = new RefreshThread(new BeatPlayer());
		ticker.delayMs = 5;
		
		panel.setLevel(level);
	}
	
	void resetSettings() {
		speed = 5;
		columns = 8;
		rows = 4;
	}
	
	public void newPattern() {
		// At level 1 a step lasts 86 ticks, and each level removes 4; 90 is not a multiple of 4,
		// so the interval never becomes zero in BeatPlayer's modulo.
		tickInterval = 90 - (4 * level);
		
		// Generate a new solution.
		for (int i = 0; i < pattern.length; i++) {
			if (i == 0) // Always put a kick at the zero position.
				pattern[i] = 1;
				
			// Add kicks.
			else if (i % (columns*0.5) == 0) {
				if (Math.random() < 0.9)
					pattern[i] = 1;
				else {
					if (Math.random() < columns*0.7)
						pattern[i] = 2;
					else
						pattern[i] = 0;
				}
			}
			
			// Add lone snare hits.
			else {
				// columns*0.06 is 0.48, so a step gets a snare 48% of the time, otherwise silence
				// about 36% (0.52*0.7) and a kick about 16%.
				if (Math.random() < columns*0.06)
					pattern[i] = 2;
				else {
					if (Math.random() < 0.7)
						pattern[i] = 0;
					else
						pattern[i] = 1;
				}
			}
		}
		
		// Double up the pattern.
		for (int r = 0; r < rows; r++) {
			// Each row has a 60% chance of copying its first four steps over its last four, e.g.
			// row 1 copies steps 8-11 onto 12-15.
			if (Math.random() < 0.6) {
				for (int x = 0; x < columns*0.5; x++)
					pattern[((int)(columns*0.5))+x + (columns*r)] = pattern[(columns*r) + x];
			}
		}
		
		tickCount = 0;
		beatIndex = 0;
		panel.tileLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left2));
		// Also wipes any cells the player had toggled for the previous pattern.
		clearCells();
	}
	
	void clearCells() {
		for (int i=0; i < panel.buttons.length; i++) {
			panel.buttons[i].setText("");
			panel.buttons[i].setBackgroundColor(baseColors[i]);
		}
	}
	
	void showPattern() {
		clearCells();
		for (int i=0; i < pattern.length; i++) {
			if (pattern[i] == 1)
				panel.buttons[i + ((i/columns)+1)*columns].setBackgroundColor(highlightColor);
			if (pattern[i] == 2)
				panel.buttons[i + (i/columns)*columns].setBackgroundColor(highlightColor);
		}
	}
	
	class BeatPlayer implements Runnable {
		@Override
		public void run() {
			// Stop sets tickCount to -1, which freezes playback here until Play or newPattern sets
			// it back to 0.
			if (tickCount != -1) {
				tickCount++;
				if (tickCount % tickInterval == 0) {
					tickCount = 0;
					if (beatIndex < pattern.length) {
						if (pattern[beatIndex] == 1) {
							MainActivity.playSound("kick");
						}
						if (pattern[beatIndex] == 2) {
							MainActivity.playSound("snare");
						}
						// At each half-bar start, flashes the four upcoming steps in both the
						// snare row and the kick row.
						if (beatIndex % ((int)(columns*0.5)) == 0) {
							for (int i=0; i < columns*0.5; i++) {
								panel.buttons[beatIndex + i + (beatIndex / columns)*columns].startAnimation(AnimationUtils.loadAnimation(DrumPatternActivity.this, R.anim.fade_in2));
								panel.buttons[beatIndex + i + ((beatIndex / columns)+1)*columns].startAnimation(AnimationUtils.loadAnimation(DrumPatternActivity.this, R.anim.fade_in2));
							}
						}
						beatIndex++;
						// Wrapping to 0 loops the pattern until Stop.
						if (beatIndex >= pattern.length)
							beatIndex = 0;
					}
				}
			}
		}
	}

	class CellListener extends GameListener {
		@Override
		public void onTileClick(int tilePosition) {
			// The ColorDrawable cast depends on init having set every cell's background with
			// setBackgroundColor.
			if (((ColorDrawable)panel.buttons[tilePosition].getBackground()).getColor() == baseColors[tilePosition])
				panel.buttons[tilePosition].setBackgroundColor(highlightColor);
			else
				panel.buttons[tilePosition].setBackgroundColor(baseColors[tilePosition]);
			
			// A step holds either a kick or a snare, so choosing one resets its partner cell:
			// above for odd kick rows, below for even snare rows.
			if ((tilePosition/columns) % 2 == 1)
				panel.buttons[tilePosition-columns].setBackgroundColor(baseColors[tilePosition-columns]);
			else
				panel.buttons[tilePosition+columns].setBackgroundColor(baseColors[tilePosition+columns]);
		}

		@Override
		public void onLevelSet(int newLevel) {
			level = newLevel;
			newPattern();
		}
	}
	
	class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == stopButton)
				tickCount = -1;
			else if (v == playButton) {
				tickCount = 0;
				beatIndex = 0;
			} else if (v == showButton) {
				showPattern();
			} else if (v == checkButton) {
				Boolean correct = true;
				// Stops at the first wrong step and flashes its two cells; every step reassigns
				// correct, because pattern values are only 0, 1 or 2.
				for (int i=0; i < pattern.length; i++) {
					int p = pattern[i];
					int kickCell = i + ((i/columns)+1)*columns;
					int snareCell = i + ((i/columns)+0)*columns;
					int kickCellColor = ((ColorDrawable)panel.buttons[kickCell].getBackground()).getColor();
					int snareCellColor = ((ColorDrawable)panel.buttons[snareCell].getBackground()).getColor();
					if (p == 0) {
						if ((kickCellColor == baseColors[kickCell]) && (snareCellColor == baseColors[snareCell])) {
							correct = true;
						} else {
							correct = false;
						}
					} else if (p == 1) {
						if ((kickCellColor == highlightColor) && (snareCellColor == baseColors[snareCell])) {
							correct = true;
						} else {
							correct = false;
						}
					} else if (p == 2) {
						if ((kickCellColor == baseColors[kickCell]) && (snareCellColor == highlightColor)) {
							correct = true;
						} else {
							correct = false;
						}
					}
					if (!correct) {
						panel.buttons[i+((i/columns)+1)*columns].startAnimation(AnimationUtils.loadAnimation(DrumPatternActivity.this, R.anim.fade_in2));
						panel.buttons[i+((i/columns)*columns)].startAnimation(AnimationUtils.loadAnimation(DrumPatternActivity.this, R.anim.fade_in2));
						break;
					}
				}
				if (correct) {
					panel.setLevel(level + 1);
					MainActivity.playSound("true");
				} else {
					MainActivity.playSound("false");
				}
			}
		}
	}
}
