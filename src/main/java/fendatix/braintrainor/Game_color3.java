/*
 * Shows two random opaque colors on the first two tiles of a 3x3 grid and their per-channel
 * average on the third. A tile click reports a correct result and sets the next level, and
 * onLevelSet stores the level and draws a fresh round.
 */
package fendatix.braintrainor;

import android.view.TextureView;
import android.widget.LinearLayout;

public class Game_color3 extends GameActivity {

	// Game related variables
	TextureView textureView;
	LinearLayout backgroundLayout;
	int viewWidth;

	@Override
	void init() {
		setContentView(R.layout.texture);
		setupGameView(new ColorMixListener(), 4, 1, 25);
		textureView = findViewById(R.id.textureView);
		panel.buildGrid(3, 3, this);
		panel.setLevel(level);
		backgroundLayout = findViewById(R.id.layout);
		viewWidth = backgroundLayout.getWidth();
	}

	public void newRound() {
		// Set colors to button backgrounds
		int color1 = (int) (Math.random() * 0xFFFFFF) + 0xFF000000;
		int color2 = (int) (Math.random() * 0xFFFFFF) + 0xFF000000;
		panel.buttons[0].setBackgroundColor(color1);
		panel.buttons[1].setBackgroundColor(color2);

		// Calculate and set mix color: the average of each channel of both
		// colors
		int rAvg = ((color1 & 0x00FF0000) >> 16) + ((color2 & 0x00FF0000) >> 16);
		int gAvg = ((color1 & 0x0000FF00) >> 8) + ((color2 & 0x0000FF00) >> 8);
		int bAvg = (color1 & 0x000000FF) + (color2 & 0x000000FF);
		rAvg *= .5;
		gAvg *= .5;
		bAvg *= .5;

		// Each average is at most 255, so the shifted channels do not overlap and plain addition
		// packs them correctly.
		int mixColor = (0xFF000000 + (rAvg << 16) + (gAvg << 8) + bAvg);
		panel.buttons[2].setBackgroundColor(mixColor);
	}

	class ColorMixListener extends GameListener {
		@Override
		public void onTileClick(int index) {
			MainActivity.showResult("true");
			panel.setLevel(level + 1);
		}

		@Override
		public void onLevelSet(int level) {
			Game_color3.this.level = level;
			newRound();
		}
	}
}
