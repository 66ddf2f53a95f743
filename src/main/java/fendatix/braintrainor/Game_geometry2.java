/*
 * SizeReadyTask, run by the ticker, records the texture view size while viewHeight is 0 and sets
 * the level, and onLevelSet then calls newRound. newRound returns early while either size is 0,
 * and it resets viewHeight to 0 if the canvas cannot be locked, so the size is read again.
 * newRound stores each legend entry's sign and shape type in cellPatterns, draws the legend, and
 * then renders six tile bitmaps, keeping them in bitmaps with the true picture at answerIndex. The
 * click listener compares the clicked bitmap with the answer bitmap pixel by pixel.
 */
package fendatix.braintrainor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.view.TextureView;

/*
 * This game:
 * The texture shows a list of shapes, each marked with a blue "+"
 * or a red "-". Find the answer tile whose picture is made by
 * drawing the "+" shapes in black and the "-" shapes in white
 * on top of each other.
 */
public class Game_geometry2 extends GameActivity {

	// Game related variables
	TextureView textureView;
	int viewWidth, viewHeight;
	int answerIndex;
	int[][] cellPatterns; // [i][0]: 0 = "+", 1 = "-"; [i][1]: shape type
	Bitmap[] bitmaps;

	/*
	 * Draw a shape of the given type and color, framed by a light square
	 */
	void drawShape(int shapeType, int color, int x, int y, int radius,
			Canvas canvas) {
		// Every shape fits the square of side 2*radius centered at (x, y). A type outside 0..16
		// draws no shape, but the frame below is still drawn.
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		Path shape = new Path();

		if (shapeType == 0) {
			// Rect
			shape.moveTo(x - radius, y - radius);
			shape.lineTo(x + radius, y - radius);
			shape.lineTo(x + radius, y + radius);
			shape.lineTo(x - radius, y + radius);
			shape.lineTo(x - radius, y - radius);
			canvas.drawPath(shape, paint);
		} else if (shapeType == 1) {
			// Diamond
			Path path = new Path();
			path.moveTo(x, y - radius);
			path.lineTo(x + radius, y);
			path.lineTo(x, y + radius);
			path.lineTo(x - radius, y);
			path.lineTo(x, y - radius);
			canvas.drawPath(path, paint);
		} else if (shapeType == 2) {
			// Circle
			canvas.drawCircle(x, y, radius, paint);
		} else if (shapeType == 3) {
			// U-left
			canvas.drawRect(x - radius, y - radius, x, y, paint);
		} else if (shapeType == 4) {
			// U-right
			canvas.drawRect(x, y - radius, x + radius, y, paint);
		} else if (shapeType == 5) {
			// D-left
			canvas.drawRect(x - radius, y, x, y + radius, paint);
		} else if (shapeType == 6) {
			// D-right
			canvas.drawRect(x, y, x + radius, y + radius, paint);
		} else if (shapeType == 7) {
			// Triangle
			Path path = new Path();
			path.moveTo(x, y - radius);
			path.lineTo(x + radius, y + radius);
			path.lineTo(x - radius, y + radius);
			path.lineTo(x, y - radius);
			canvas.drawPath(path, paint);
		} else if (shapeType == 8) {
			// R-Triangle
			Path path = new Path();
			path.moveTo(x + radius, y - radius);
			path.lineTo(x + radius, y + radius);
			path.lineTo(x - radius, y);
			path.lineTo(x + radius, y - radius);
			canvas.drawPath(path, paint);
		} else if (shapeType == 9) {
			// U-Triangle
			Path path = new Path();
			path.moveTo(x - radius, y - radius);
			path.lineTo(x + radius, y - radius);
			path.lineTo(x, y + radius);
			path.lineTo(x - radius, y - radius);
			canvas.drawPath(path, paint);
		} else if (shapeType == 10) {
			// L-Triangle
			Path path = new Path();
			path.moveTo(x - radius, y - radius);
			path.lineTo(x + radius, y);
			path.lineTo(x - radius, y + radius);
			path.lineTo(x - radius, y - radius);
			canvas.drawPath(path, paint);
		} else if (shapeType == 11) {
			// U
			canvas.drawRect(x - radius, y - radius, x + radius, y, paint);
		} else if (shapeType == 12) {
			// R
			canvas.drawRect(x, y - radius, x + radius, y + radius, paint);
		} else if (shapeType == 13) {
			// D
			canvas.drawRect(x - radius, y, x + radius, y + radius, paint);
		} else if (shapeType == 14) {
			// L
			canvas.drawRect(x - radius, y - radius, x, y + radius, paint);
		} else if (shapeType == 15) {
			// Circle smaller
			canvas.drawCircle(x, y, (float) (radius * .5), paint);
		} else if (shapeType == 16) {
			// Square smaller
			canvas.drawRect((float) (x - radius * .5), (float) (y - radius * .5),
					(float) (x + radius * .5), (float) (y + radius * .5), paint);
		}
		// The frame is drawn after the shape, so it stays visible on top of the shape's edges.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(0xFFe0e0e0);
		canvas
				.drawRect(x - radius, y - radius, x + radius, y + radius, paint);
	}

	/**
	 * Paints a white square over the tile area so shapes drawn in white erase to the same color as
	 * an empty tile.
	 */
	void drawBackdrop(int x, int y, int radius, Canvas canvas) {
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setColor(0xFFFFFFFF);
		canvas.drawRect(x - radius, y - radius, x + radius, y + radius, p);
	}

	@Override
	void init() {
		setContentView(R.layout.texture);
		setupGameView(new BitmapMatchListener(), 4, 5, 50);
		panel.buildGrid(3, 2, this);
		bitmaps = new Bitmap[panel.buttons.length];
		textureView = findViewById(R.id.textureView);
		ticker = new RefreshThread(new SizeReadyTask());
	}

	void newRound() {
		if (viewHeight == 0 || viewWidth == 0)
			return;

		Canvas c;
		c = textureView.lockCanvas();
		if (c == null) {
			viewHeight = 0;
			return;
		}
		c.drawColor(0xFFFFFFFF);

		// Three legend columns, each 5*baseSize wide, fill the width. For example, width 1050
		// gives baseSize 70.
		int baseSize = viewWidth / 15;
		int baseY = baseSize + baseSize;
		int baseX = baseSize + baseSize;
		Paint p = new Paint();
		// The count runs from 2 up to just under 2 + level*0.2, so level 10 gives 2 or 3 shapes.
		// The cap of 9 fits three legend rows of three.
		int shapeCount = (int) (2 + (level * .2 * Math.random()));
		if (shapeCount > 9)
			shapeCount = 9;
		cellPatterns = new int[shapeCount][2];

		for (int i = 0; i < shapeCount; i++) {
			// Randomly select color and shape
			int colorFactor = (int) (Math.random() * 2);
			// The first entry is always "+", which the distractor tiles rely on by always drawing
			// entry 0 in black.
			if (i == 0)
				colorFactor = 0;
			cellPatterns[i][0] = colorFactor;

			// Draw color
			p.setTextSize(baseSize);
			// Entry i sits in column i%3 and row i/3, and each row is 3*baseSize tall. For
			// example, i = 4 puts the sign at x = 5*baseSize, y = 5*baseSize, with the shape
			// centered 2*baseSize to its right.
			int x = (i % 3) * 5 * baseSize;
			int y = (i / 3 * 3 + 2) * baseSize;
			if (colorFactor == 0) {
				p.setColor(Color.BLUE);
				c.drawText("+", x, y, p);
			} else {
				p.setColor(Color.RED);
				c.drawText("-", x, y, p);
			}
			int shapeIndex = (int) (Math.random() * 17);
			cellPatterns[i][1] = shapeIndex;
			int shapeBaseY = (i / 3 * 3 + 2) * baseSize;
			drawShape(shapeIndex, 0xFF000000, ((i % 3) * 5 + 2) * baseSize,
					shapeBaseY, baseSize, c);
		}
		textureView.unlockCanvasAndPost(c);

		/*
		 * Create six answer tiles: the one at a random position is the
		 * correct one, the others are random modifications of it. Answers
		 * are checked by comparing bitmaps, so a modified tile that looks
		 * the same counts as correct too.
		 */
		answerIndex = (int) (Math.random() * 6);
		for (int i = 0; i < 6; i++) {
			// The tile is 2*baseSize square, and shapes are centered at (baseSize, baseSize) with
			// radius baseSize, so each shape fills the tile.
			Bitmap b = Bitmap.createBitmap(baseSize * 2, baseSize * 2,
					Bitmap.Config.ARGB_8888);
			c = new Canvas(b);
			drawBackdrop(baseSize, baseSize, baseSize, c);

			if (i == answerIndex) {
				// Layers are drawn in legend order, so a later white shape erases parts of earlier
				// black ones. Order changes the result.
				for (int j = 0; j < cellPatterns.length; j++) {
					if (cellPatterns[j][0] == 0)
						drawShape(cellPatterns[j][1], 0xFF000000, baseSize,
								baseSize, baseSize, c);
					else
						drawShape(cellPatterns[j][1], 0xFFFFFFFF, baseSize,
								baseSize, baseSize, c);
				}
			} else {
				for (int j = 0; j < cellPatterns.length; j++) {
					// In a distractor tile, each layer has an 80% chance of being drawn with its
					// color swapped, except entry 0, which stays black. Otherwise, half the time a
					// random extra shape is drawn (black from types 0..13 with 30% odds, else
					// white from 0..16), and half the time the correct layer is drawn.
					if (Math.random() > .2) {
						if(j == 0)
							drawShape(cellPatterns[j][1], 0xFF000000, baseSize,
									baseSize, baseSize, c);
						else if (cellPatterns[j][0] == 1)
							drawShape(cellPatterns[j][1], 0xFF000000, baseSize,
									baseSize, baseSize, c);
						else
							drawShape(cellPatterns[j][1], 0xFFFFFFFF, baseSize,
									baseSize, baseSize, c);
					} else {
						if (Math.random() > .5) {
							if (Math.random() < .3) {
								drawShape((int) (Math.random() * 14), 0xFF000000,
										baseSize, baseSize, baseSize, c);
							} else {
								drawShape((int) (Math.random() * 17), 0xFFFFFFFF,
										baseSize, baseSize, baseSize, c);
							}
						} else {
							if(cellPatterns[j][0] == 0)
								drawShape(cellPatterns[j][1], 0xFF000000, baseSize,
										baseSize, baseSize, c);
							else
								drawShape(cellPatterns[j][1], 0xFFFFFFFF, baseSize,
										baseSize, baseSize, c);
						}
					}
				}
			}
			// No shape matches this type, so only the frame is drawn
			drawShape(0xFFFFFFFF, 0xFF000000, baseSize, baseSize, baseSize, c);

			// Save bitmap for later check
			bitmaps[i] = b;
			BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),
					b);
			panel.buttons[i].setBackground(bitmapDrawable);
		}
	}
	
	class BitmapMatchListener extends GameListener {

		@Override
		public void onTileClick(int index) {
			// Check if answer was correct one
			// by pixel colors of bitmaps
			Boolean answerFound = true;
			// Tiles are judged by their pixels, not by index, so any tile identical to the answer
			// bitmap is accepted.
			Bitmap b1 = bitmaps[answerIndex];
			Bitmap b2 = bitmaps[index];
			for (int i = 0; i < b1.getHeight(); i++) {
				for (int j = 0; j < b1.getWidth(); j++) {
					if (b1.getPixel(j, i) != b2.getPixel(j, i)) {
						answerFound = false;
						break;
					}
				}
			}

			if (answerFound) {
				// The pre-increment updates the field and passes the new level in one step.
				panel.setLevel(++level);
				MainActivity.showResult("true");
			} else
				MainActivity.showResult("false");
		}

		@Override
		public void onLevelSet(int level) {
			Game_geometry2.this.level = level;
			newRound();
		}
	}

	class SizeReadyTask implements Runnable {

		@Override
		public void run() {
			if (viewHeight == 0) {
				viewWidth = textureView.getWidth();
				viewHeight = textureView.getHeight();
				panel.setLevel(level);
			}
		}
	}
}
