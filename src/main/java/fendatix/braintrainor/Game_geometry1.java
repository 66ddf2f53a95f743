/*
 * Plays a spot-the-change round on a grid that grows with the level. The grid is colored from a
 * four-color slice of the shared palette, with every cell starting at index 0, and nextTarget
 * moves one random cell to its next palette color. RotationTask, run by the ticker in 50 ms steps,
 * shows the base color, spins the grid by a random number of quarter turns, and then reveals every
 * cell's color. A click on the changed cell reports success and calls nextTarget, so changes build
 * up over rounds while the level stays the same.
 */
package fendatix.braintrainor;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

public class Game_geometry1 extends GameActivity {

	// Game related variables
	Button startButton;
	int gridColumns, gridRows;
	int[] cellColorIndexes;
	int targetIndex;
	int rotationDuration;
	int[] paletteColors;
	int elapsedTime;

	@Override
	void init() {
		setContentView(R.layout.button);
		setupGameView(new ShapeAnswerListener(), 4, 3, 16);
		startButton = findViewById(R.id.button0);
		startButton.setVisibility(View.GONE);
		paletteColors = new int[4];

		ticker = new RefreshThread(new RotationTask());
		ticker.delayMs = 50;
		panel.setLevel(level);
	}

	public void newRound() {
		// Columns and rows grow in turn, each one every second level
		gridColumns = (level + 1) / 2 + 1;
		gridRows = (level) / 2 + 1;
		cellColorIndexes = new int[gridColumns * gridRows];
		panel.buildGrid(gridColumns, gridRows, this);
		// Clears the rotation left by the previous round, since RotationTask spins relative to the
		// current angle.
		panel.tileLayout.setRotation(0);

		// Get random palette for this round
		int startIndex = (int) ((MainActivity.paletteColors.length - paletteColors.length - 1) * Math.random());
		for (int i = 0; i < paletteColors.length; i++) {
			paletteColors[i] = MainActivity.paletteColors[startIndex + i];
		}

		// Show the base color and change the color of one random cell
		showBaseColor();
		nextTarget();
	}

	void nextTarget() {
		targetIndex = (int) (gridColumns * gridRows * Math.random());
		// The cell's index cycles through 0..3 and wraps back to 0, so the changed cell always
		// differs from its previous color.
		if (cellColorIndexes[targetIndex] < paletteColors.length - 1)
			cellColorIndexes[targetIndex]++;
		else
			cellColorIndexes[targetIndex] = 0;

		// When refresh started, countdown colors and then start spinning
		elapsedTime = 0;
	}

	void showBaseColor() {
		for (int i = 0; 
				i < panel.buttons.length; i++) {
			panel.buttons[i].setBackgroundColor(paletteColors[0]);
		}
	}

	void showTargetColors() {
		for (int i = 0; 
				i < panel.buttons.length; i++) {
			panel.buttons[i].setBackgroundColor(paletteColors[cellColorIndexes[i]]);
		}
	}

	class ShapeAnswerListener extends GameListener {
		@Override
		public void onTileClick(int index) {
			if (index == targetIndex) {
				MainActivity.showResult("true");
				nextTarget();
			} else
				MainActivity.showResult("false");
		}

		@Override
		public void onLevelSet(int level) {
			Game_geometry1.this.level = level;
			newRound();
		}
	}

	class RotationTask implements Runnable {
		@Override
		public void run() {
			// Ticks stop counting at 3000 ms, so the sequence runs once per target until
			// nextTarget resets elapsedTime.
			if (elapsedTime < 3000) {
				// Exact equality works because elapsedTime moves in steps of 50 from 0.
				if (elapsedTime == 100) {
					// Get current rotation
					showBaseColor();
					int rotation = (int) panel.tileLayout.getRotation();
					// Get random value between 1-3
					int spinAmount = (int) (1 + (Math.random() * 3));
					// Each quarter turn takes 500 ms. The reveal tick, rotationDuration + 100, is
					// a multiple of 50 and at most 1600, so it is reached before 3000.
					rotationDuration = 500 * spinAmount;
					spinAmount *= 90;
					// Get direction
					if (Math.random() < .5)
						spinAmount = -spinAmount;
					ObjectAnimator anim = ObjectAnimator.ofFloat(
							panel.tileLayout, "rotation", rotation, rotation
							+ spinAmount);
					anim.setDuration(rotationDuration);
					// The grid turns about its own center, so it stays in place while spinning.
					panel.tileLayout.setPivotX((float) (panel.tileLayout
							.getWidth() * .5));
					panel.tileLayout.setPivotY((float) (panel.tileLayout
							.getHeight() * .5));
					anim.setInterpolator(new LinearInterpolator());
					anim.start();
				} else if (elapsedTime == rotationDuration + 100) {
					showTargetColors();
				}
				elapsedTime += 50;
			}
		}
	}
}
