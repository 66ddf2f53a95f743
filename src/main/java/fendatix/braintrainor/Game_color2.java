/*
 * Draws a square grid of random colors on a TextureView added to the tile area, and an enlarged
 * copy of one 2x2 block of it centered on a second TextureView. A touch inside that block's area
 * on the grid counts as correct and sets the next level. The layout width is not known at init, so
 * LayoutReadyTask, run by the ticker, acts while viewWidth is 0: it reads the layout width, sizes
 * the touch view, adds it once, and sets the level. onLevelSet then calls newRound. If either
 * canvas cannot be locked, newRound puts viewWidth back to 0, so that setup runs again the next
 * time the task runs.
 */
package fendatix.braintrainor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/*
 * This game:
 * The large image is a grid of random colors. Find the 2x2 block
 * of it that is shown in the smaller target image.
 */
public class Game_color2 extends GameActivity {

	// Game related variables
	LinearLayout gameLayout;
	TextureView textureView;
	TextureView touchView;
	int viewHeight, viewWidth;
	int cellX, cellY;
	int cellSize;
	/**
	 * Guards against adding touchView a second time when LayoutReadyTask repeats its setup after
	 * viewWidth is reset.
	 */
	Boolean viewAdded;

	@Override
	void init() {
		setContentView(R.layout.texture);
		setupGameView(new SimpleAnswerListener(), 4, 4, 25);
		textureView = findViewById(R.id.textureView);
		touchView = new TouchTextureView(this);
		viewAdded = false;
		
		gameLayout = findViewById(R.id.layout);
		gameLayout.setGravity(Gravity.CENTER_VERTICAL);

		ticker = new RefreshThread(new LayoutReadyTask());
	}

	public void newRound() {
		// Set small grid size
		int gridSize = level + 3;
		// The 80 matches the 40-pixel margins on each side set in LayoutReadyTask. For example,
		// width 1080 at level 1 gives (1080 - 80) / 4 = 250-pixel cells.
		cellSize = (viewWidth - 80) / gridSize;

		// Init canvas and clear it's content
		Canvas canvas = touchView.lockCanvas();
		if (canvas == null) {
			viewWidth = 0;
			return;
		}
		canvas.drawColor(0xFFF8F8F8);

		// Draw on canvas. Pick the top-left cell of the target block, then
		// fill each cell with a random color and remember the block's colors
		int[] targetColors = new int[4];
		// The top-left corner is drawn from 0..gridSize-2, so the block's right and lower cells
		// stay inside the grid.
		cellX = (int) (Math.random() * (gridSize - 1));
		cellY = (int) (Math.random() * (gridSize - 1));

		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);

		for (int y = 0; y < gridSize; y++) {
			for (int x = 0; x < gridSize; x++) {
				// Random opaque color
				int colorValue = (int) ((Math.random() * 0xFFFFFF) + 0xFF000000);
				if (x == cellX && y == cellY)
					targetColors[0] = colorValue;
				if (x == cellX + 1 && y == cellY)
					targetColors[1] = colorValue;
				if (x == cellX && y == cellY + 1)
					targetColors[2] = colorValue;
				if (x == cellX + 1 && y == cellY + 1)
					targetColors[3] = colorValue;

				p.setColor(colorValue);
				canvas.drawRect(x * cellSize, y * cellSize, x * cellSize
						+ cellSize, y * cellSize + cellSize, p);
			}
		}
		touchView.unlockCanvasAndPost(canvas);
		Animation an = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		touchView.startAnimation(an);

		// Init canvas and clear it's content
		canvas = textureView.lockCanvas();
		if (canvas == null) {
			viewWidth = 0;
			return;
		}
		canvas.drawColor(0xFFF8F8F8);
		viewHeight = textureView.getHeight();
		int targetSize = cellSize;
		// Each target square is capped at half the view height, so the 2x2 block, which is two
		// squares tall, fits vertically.
		if (cellSize > viewHeight * .5)
			targetSize = (int) (viewHeight * .5);
		p.setColor(targetColors[0]);
		// The four squares meet at the view's center: [0] top-left, [1] top-right, [2]
		// bottom-left, [3] bottom-right, the same order as in the grid.
		canvas.drawRect((float) (viewWidth * .5 - targetSize), (float) (viewHeight * .5 - targetSize),
				(float) (viewWidth * .5), (float) (viewHeight * .5), p);
		p.setColor(targetColors[1]);
		canvas.drawRect((float) (viewWidth * .5), (float) (viewHeight * .5 - targetSize),
				(float) (viewWidth * .5 + targetSize), (float) (viewHeight * .5), p);
		p.setColor(targetColors[2]);
		canvas.drawRect((float) (viewWidth * .5 - targetSize), (float) (viewHeight * .5),
				(float) (viewWidth * .5), (float) (viewHeight * .5 + targetSize), p);
		p.setColor(targetColors[3]);
		canvas.drawRect((float) (viewWidth * .5), (float) (viewHeight * .5),
				(float) (viewWidth * .5 + targetSize), (float) (viewHeight * .5
				+ targetSize), p);

		textureView.unlockCanvasAndPost(canvas);
		an = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		textureView.startAnimation(an);
	}

	class SimpleAnswerListener extends GameListener {
		@Override
		public void onTileClick(int index) {
			MainActivity.showResult("true");
			panel.setLevel(level + 1);
		}

		@Override
		public void onLevelSet(int level) {
			Game_color2.this.level = level;
			newRound();
		}
	}

	/*
	 * Check if touch is done inside a target grid. If it is, correct answer is
	 * given!
	 */
	class TouchTextureView extends TextureView {
		public TouchTextureView(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float tx = event.getX();
			float ty = event.getY();

			// The accepted box starts at the block's top-left cell and spans two cells each way,
			// in the same coordinates the grid was drawn with. With cellSize 250 and cellX 1, x
			// must lie strictly between 250 and 750.
			if (tx > cellX*cellSize && tx < cellX*cellSize + cellSize + cellSize
					&& ty > cellY*cellSize && ty < cellY*cellSize + cellSize + cellSize) {
				MainActivity.showResult("true");
				panel.setLevel(level + 1);
			} else
				MainActivity.showResult("false");
			return false;
		}
	}

	class LayoutReadyTask implements Runnable {
		@Override
		public void run() {
			if (viewWidth == 0) {
				viewWidth = gameLayout.getWidth();
				// The touch view is square at the layout width, and the 40-pixel margins match the
				// 80 subtracted when cellSize is computed.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewWidth);
				layoutParams.setMargins(40, 40, 40, 40);
				touchView.setLayoutParams(layoutParams);
				if(!viewAdded) {
					panel.tileLayout.addView(touchView);
					viewAdded = true;
				}
				panel.setLevel(level);
			}
		}		
	}
}
