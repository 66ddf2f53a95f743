/*
 * Runs a color-matching round: a random opaque target color is shown on a single button, and a 3x3
 * grid shows the target on one random tile and shifted variants of it on every other tile.
 * mutateColor makes each variant, and its spread shrinks as the level rises. The click listener
 * compares the tapped tile's background color with the stored targetColor, sets the next level on
 * a match, and paints the layout background with the tapped color. onLevelSet stores the level and
 * calls newRound, so each round is built from the field level.
 */
package fendatix.braintrainor;

import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.LinearLayout;

public class Game_color1 extends GameActivity {
	/*
	 * Mutate target color to grid colors
	 */
	public int mutateColor(int r, int g, int b, int diff) {
		// Each channel moves by a random amount inside ±(200 - 2*diff), and the sum is cast back
		// to int. At diff 10 the shift is up to ±180; at diff 99 it is only ±2, so higher levels
		// give closer colors.
		r += (Math.random() * 2 - 1) * (200 - diff * 2);
		g += (Math.random() * 2 - 1) * (200 - diff * 2);
		b += (Math.random() * 2 - 1) * (200 - diff * 2);

		// Clamping to 0..255 keeps each channel inside its own byte once it is shifted into the
		// packed color.
		if (r > 255)
			r = 255;
		else if (r < 0)
			r = 0;

		if (g > 255)
			g = 255;
		else if (g < 0)
			g = 0;

		if (b > 255)
			b = 255;
		else if (b < 0)
			b = 0;
		// Return the mutated red, green and blue values as an opaque color.
		return 0xFF000000 | ((r & 0xFF) << 16) | ((g & 0xFF) << 8)
				| (b & 0xFF);
	}

	// Game related variables
	Button colorButton;
	LinearLayout backgroundLayout;
	int targetColor;

	@Override
	void init() {
		setContentView(R.layout.button);
		setupGameView(new ColorAnswerListener(), 4, 1, 99);
		backgroundLayout = findViewById(R.id.layout);
		colorButton = findViewById(R.id.button0);
		colorButton.setTextSize(MainActivity.buttonTextSize);
		colorButton.setText(" ");
		panel.buildGrid(3, 3, this);
		panel.setLevel(level);
	}

	public void newRound() {
		// Create target color
		int r = (int) (Math.random() * 255);
		int g = (int) (Math.random() * 255);
		int b = (int) (Math.random() * 255);
		targetColor = 0xFF000000 | ((r & 0xFF) << 16) | ((g & 0xFF) << 8)
				| (b & 0xFF);
		colorButton.setBackgroundColor(targetColor);

		// t is in 0..8, so it is one of the first nine tile indexes.
		int t = (int) (Math.random() * 9);// Which grid will be the original?
		for (int i = 0; i < panel.buttons.length; i++) {
			panel.buttons[i].setText("");
			if (t == i)
				panel.buttons[i].setBackgroundColor(targetColor);
			else {
				int c1 = targetColor;
				// Re-rolling until the color differs keeps the target on one tile only. This
				// matters at high levels, where every channel shift can truncate to zero.
				while (c1 == targetColor) {
					c1 = mutateColor(r, g, b, level);
				}
				panel.buttons[i].setBackgroundColor(c1);
			}
		}

	}

	class ColorAnswerListener extends GameListener {
		@Override
		public void onTileClick(int index) {
			// setBackgroundColor leaves a ColorDrawable as the background, so its color can be
			// read back and compared exactly with targetColor.
			int c1 = ((ColorDrawable) panel.buttons[index].getBackground())
					.getColor();
			if (targetColor == c1) {
				MainActivity.showResult("true");
				panel.setLevel(level + 1);
			} else
				MainActivity.showResult("false");
			backgroundLayout.setBackgroundColor(c1);
		}

		@Override
		public void onLevelSet(int level) {
			// The qualified name is needed because the parameter level shadows the inherited
			// field.
			Game_color1.this.level = level;
			newRound();
		}
	}
}
