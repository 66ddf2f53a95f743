/*
 * Runs a counting game on a static grid. Once the TextureView has a size, drawGrid draws square
 * cells and fills random inner cells with gray squares at a rate that grows with the level. It
 * then counts them and writes six consecutive choices to the buttons. SizeWaitTask, run by the
 * ticker, reads the size and requests the level while height is 0. drawGrid sets height back to 0
 * when no canvas is available, so the next tick tries again. A correct answer raises the level and
 * redraws the grid.
 */
package fendatix.braintrainor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.TextureView;

public class Game_number2 extends GameActivity {
    int width;
    int height;
    int count;
    TextureView canvasView;
    int choiceIndex;

    @Override
    void init() {
        setContentView(R.layout.texture);
        setupGameView(new CountAnswerHandler(), 0, 7, 200);
        canvasView = findViewById(R.id.textureView);
        ticker = new RefreshThread(new SizeWaitTask());
    }

    class SizeWaitTask implements Runnable {
        @Override
        public void run() {
            if (height == 0) {
                width = canvasView.getWidth();
                height = canvasView.getHeight();
                panel.setLevel(level);
            }
        }
    }

    void drawGrid() {
        // There are 25 columns of cellSize pixels, and rows keep the cells square. For example,
        // 1000x1600 gives cellSize 40 and 40 rows.
        int cellSize = width / 25;
        int rows = (int) ((double) height / width * 25);
        Canvas canvas = canvasView.lockCanvas();
        if (canvas == null) {
            height = 0; // retry
        } else {
            canvas.drawColor(0xFFFFFFFF);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFDDDDDD);
            for (int i = 1; i < 25; i++) {
                canvas.drawLine(cellSize * i, 0, cellSize * i, height, paint);
            }
            for (int i = 1; i < rows; i++) {
                canvas.drawLine(0, cellSize * i, width, cellSize * i, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF666666);
            count = 0;
            // Only cells with both indexes from 1 are filled, so the top row and left column stay
            // empty. Each cell fills with chance 0.0025 × level; at level 10 with 40 rows that is
            // about 24 × 39 × 0.025 ≈ 23 squares.
            for (int i = 1; i < 25; i++) {
                for (int j = 1; j < rows; j++) {
                    if (Math.random() < 0.0025 * level) {
                        count++;
                        // Each square stops 4 pixels short of its cell's right and bottom edges,
                        // leaving a visible gap.
                        canvas.drawRect(cellSize * i, cellSize * j,
                                cellSize * i + cellSize - 4, cellSize * j + cellSize - 4, paint);
                    }
                }
            }
            canvasView.unlockCanvasAndPost(canvas);
            choiceIndex = (int) (Math.random() * 6);
            for (int i = 0; i < 6; i++) {
                if (i == choiceIndex) {
                    panel.buttons[i].setText("" + count);
                } else {
                    // As in the other counting games, the six choices are consecutive numbers with
                    // count placed at choiceIndex.
                    panel.buttons[i].setText("" + ((count + i) - choiceIndex));
                }
            }
        }
    }

    class CountAnswerHandler extends GameListener {
        @Override
        public void onAnswer(String str) {
            if (("" + count).equals(str)) {
                panel.setLevel(++level);
                MainActivity.showResult("true");
            } else {
                MainActivity.showResult("false");
            }
        }

        @Override
        public void onLevelSet(int rightLevel) {
            level = rightLevel;
            drawGrid();
        }
    }
}
