/*
 * Runs a counting game with moving dots. newQuestion enables a level-dependent number of dots with
 * random positions and velocities, and writes six consecutive numbers to the buttons, one of them
 * the count. Each onFrame call moves every enabled dot, reverses its velocity once it passes an
 * edge, and redraws the dots on the TextureView. AnswerHandler compares the chosen button text
 * with the count and raises the level on a match. onLevelSet reads the view size before calling
 * newQuestion, because the dots are spread over that area.
 */
package fendatix.braintrainor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.TextureView;

public class Game_number1 extends GameActivity {
    int width;
    int height;
    int answer;
    TextureView canvasView;
    int shapeOption;
    int choiceIndex;

    /**
     * The pool holds a fixed 100 dots. Only the first answer of them are enabled, so at most 100
     * are ever drawn.
     */
    Tuning[] dots;
    Tuning dot;
    int dotColor = 0xFF0000FF;
    /**
     * dotRadius bounds each per-frame step along each axis; the drawn circle radius is a fixed 20.
     */
    int dotRadius = 5;

    @Override
    void init() {
        setContentView(R.layout.texture);
        setupGameView(new AnswerHandler(), 0, 3, 100);
        dots = new Tuning[100];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new Tuning();
        }
        canvasView = findViewById(R.id.textureView);
        ticker = new RefreshThread(null);
        prepareScene();
    }

    /**
     * This is a hook for subclasses. It is called after the ticker exists, so an override can
     * change the ticker's delay.
     */
    void prepareScene() {}

    @Override
    public void onFrame() {
        // The view size is 0 until layout. Asking for the level again makes onLevelSet re-read
        // width and height. It runs on the UI thread: from this one it races the first layout.
        if (height == 0) {
            runOnUiThread(new Runnable() {
                public void run() {
                    panel.setLevel(level); // retry
                }
            });
        } else {
            Canvas canvas = canvasView.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(0xFFFFFFFF);
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(dotColor);
                for (int i = 0; i < dots.length; i++) {
                    dot = dots[i];
                    if (dot.enabled) {
                        dot.x += dot.dx;
                        dot.y += dot.dy;
                        if (dot.x < 0 || dot.x > width) {
                            dot.dx *= -1;
                        }
                        if (dot.y < 0 || dot.y > height) {
                            dot.dy *= -1;
                        }
                        canvas.drawCircle((float) dot.x,
                                (float) dot.y,
                                20, paint);
                    } else {
                        // Enabled dots always form a prefix of the array, so the first disabled
                        // one ends the pass.
                        break;
                    }
                }
                canvasView.unlockCanvasAndPost(canvas);
            }
        }
    }

    void newQuestion() {
        shapeOption = (int) (Math.random() * 4);
        // The count falls between 0.8 and 0.9 times the level, rounded down: level 20 gives 16 or
        // 17.
        answer = (int) (level * Math.random() * 0.1 + level * 0.8);
        for (int i = 0; i < dots.length; i++) {
            dot = dots[i];
            if (i < answer) {
                dot.x = width * Math.random();
                dot.y = height * Math.random();
                // Each step lies in (-dotRadius, dotRadius], so every dot moves in a random
                // direction at a random speed.
                dot.dx = dotRadius - 2 * dotRadius * Math.random();
                dot.dy = dotRadius - 2 * dotRadius * Math.random();
                dot.enabled = true;
            } else {
                dot.enabled = false;
            }
        }
        choiceIndex = (int) (Math.random() * 6);
        for (int i = 0; i < 6; i++) {
            if (i == choiceIndex) {
                panel.buttons[i].setText("" + answer);
            } else {
                // Button i shows answer + i - choiceIndex, so the six choices are consecutive.
                // With answer 16 and choiceIndex 2 they read 14 to 19.
                panel.buttons[i].setText("" + ((answer + i) - choiceIndex));
            }
        }
    }

    class AnswerHandler extends GameListener {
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
            width = canvasView.getWidth();
            height = canvasView.getHeight();
            level = rightLevel;
            newQuestion();
        }
    }
}
