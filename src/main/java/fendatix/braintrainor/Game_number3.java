/*
 * Runs a cube-counting game. generateStacks builds a 7×7 grid of stack heights whose total lands a
 * little above 0.4 times the level, draws the stacks as shaded isometric cubes, and puts six
 * consecutive choices on the buttons. drawTile paints one cube using the canvas, paint and size
 * fields that generateStacks sets before calling it. SizeWaitTask waits until the TextureView has
 * a size and then requests the level. StackAnswerHandler compares the chosen text with the total
 * and raises the level on a match. A missing canvas sets height to 0 so the ticker tries again.
 */
package fendatix.braintrainor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.TextureView;

public class Game_number3 extends GameActivity {
    int answer;
    int choiceIndex;
    int width;
    int height;
    TextureView canvasView;
    int cellSize;
    int halfWidth;
    int halfHeight;
    Canvas canvas;
    Paint paint;

    /**
     * Draws one cube whose top face is a rhombus with its lowest corner at (l, h), then its right
     * and left faces hanging cellSize below, then black outlines of the visible edges. canvas must
     * be locked and cellSize, halfWidth and halfHeight must be set first.
     */
    void drawTile(int l, int h) {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFCCCCFF);
        Path path = new Path();
        path.moveTo(l, h);
        path.lineTo(l + halfWidth, h - halfHeight);
        path.lineTo(l, h - halfHeight * 2);
        path.lineTo(l - halfWidth, h - halfHeight);
        path.lineTo(l, h);
        canvas.drawPath(path, paint);
        paint.setColor(0xFF8888FF);
        Path path2 = new Path();
        path2.moveTo(l, h);
        path2.lineTo(l + halfWidth, h - halfHeight);
        path2.lineTo(l + halfWidth, h - halfHeight + cellSize);
        path2.lineTo(l, h + cellSize);
        path2.lineTo(l, h);
        canvas.drawPath(path2, paint);
        paint.setColor(0xFFAAAAFF);
        Path path3 = new Path();
        path3.moveTo(l, h);
        path3.lineTo(l - halfWidth, h - halfHeight);
        path3.lineTo(l - halfWidth, h - halfHeight + cellSize);
        path3.lineTo(l, h + cellSize);
        path3.lineTo(l, h);
        canvas.drawPath(path3, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF000000);
        Path path4 = new Path();
        path4.moveTo(l - halfWidth, h - halfHeight);
        path4.lineTo(l - halfWidth, h - halfHeight + cellSize);
        path4.lineTo(l, h + cellSize);
        path4.lineTo(l + halfWidth, h + cellSize - halfHeight);
        path4.moveTo(l - halfWidth, h - halfHeight);
        path4.lineTo(l, h - halfHeight - halfHeight);
        path4.lineTo(l + halfWidth, h - halfHeight);
        path4.lineTo(l + halfWidth, h - halfHeight + cellSize);
        canvas.drawPath(path4, paint);
    }

    @Override
    void init() {
        setContentView(R.layout.texture);
        setupGameView(new StackAnswerHandler(), 0, 7, 200);
        canvasView = findViewById(R.id.textureView);
        ticker = new RefreshThread(new SizeWaitTask());
    }

    void generateStacks() {
        // Whole grids are retried until the total exceeds 0.4 times the level. At level 20 an
        // accepted total is 9 or more, most often just past 10.
        int[][] stack;
        do {
            // A fresh grid each try, so cells past an early stop hold no cubes from an earlier try.
            stack = new int[7][7];
            answer = 0;
            for (int i = 0; i < stack.length; i++) {
                for (int j = 0; j < stack.length; j++) {
                    // The corner stack sets the top height: 1 to 5 below level 50, 3 to 5 up to
                    // level 99, and always 5 from level 100.
                    if (i == 0 && j == 0) {
                        if (level < 50) {
                            stack[i][j] = (int) (1 + Math.random() * 5);
                        } else if (level < 100) {
                            stack[i][j] = (int) (3 + Math.random() * 3);
                        } else {
                            stack[i][j] = (int) (5 + Math.random() * 1);
                        }
                    } else {
                        stack[i][j] = (int) (Math.random() * 7);
                    }
                    // Heights never rise along a row, and in the first column they never rise down
                    // the column, so each row steps down from its first cell.
                    if (j == 0) {
                        if (i != 0 && stack[i][j] > stack[i - 1][j]) {
                            stack[i][j] = stack[i - 1][j];
                        }
                    } else {
                        if (stack[i][j] > stack[i][j - 1]) {
                            stack[i][j] = stack[i][j - 1];
                        }
                    }
                    answer += stack[i][j];
                    // Filling stops as soon as the total passes half the level, so the total can
                    // exceed that by up to 6, the last cell's height. At level 20, filling stops
                    // once the total passes 10.
                    if (answer > level * 0.5) {
                        break;
                    }
                }
                if (answer > level * 0.5) {
                    break;
                }
            }
        } while (!(answer > level * 0.4));
        canvas = canvasView.lockCanvas();
        if (canvas == null) {
            height = 0;
        } else {
            canvas.drawColor(0xFFFFFFFF);
            // Cube sizes scale with the view width: a width of 1040 gives cellSize 80, halfWidth
            // 64 and halfHeight 38.
            cellSize = (int) (width / 13);
            halfWidth = (int) (cellSize * 0.8);
            halfHeight = (int) (halfWidth * 0.6);
            int layoutX = (int) (width * 0.5);
            int layoutY = (int) (height * 0.5);

            for (int i = 0; i < stack.length; i++) {
                for (int j = 0; j < stack.length; j++) {
                    int n = stack[i][j];
                    // Cell (i, j) sits halfWidth × (j − i) right of the centre and halfHeight × (i
                    // + j) below it, and cube k is raised by cellSize × k. Drawing k upward lets
                    // each cube cover the top of the one below it.
                    for (int k = 0; k < n; k++) {
                        drawTile(halfWidth * j + layoutX - halfWidth * i,
                                (int) (halfHeight * j + layoutY + halfHeight * i - cellSize * k));
                    }
                }
            }
            canvasView.unlockCanvasAndPost(canvas);
            // The six choices are consecutive numbers with answer placed at choiceIndex.
            choiceIndex = (int) (Math.random() * 6);
            for (int i = 0; i < 6; i++) {
                if (i == choiceIndex) {
                    panel.buttons[i].setText("" + answer);
                } else {
                    panel.buttons[i].setText("" + ((answer + i) - choiceIndex));
                }
            }
        }
    }

    class StackAnswerHandler extends GameListener {
        @Override
        public void onAnswer(String str) {
            if (("" + answer).equals(str)) {
                panel.setLevel(++level);
                MainActivity.showResult("true");
            } else {
                MainActivity.showResult("false");
            }
        }

        @Override
        public void onLevelSet(int rightLevel) {
            level = rightLevel;
            generateStacks();
        }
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
}
