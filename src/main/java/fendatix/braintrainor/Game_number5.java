/*
 * Dot-counting game in thousands. Up to tens of thousands of dots move across a bitmap, and the
 * player picks their count from six buttons. A pool of 100000 Tuning objects is allocated once,
 * and newRound enables the first answer of them. DotAnimator runs as the ticker's UI-thread
 * callback: it moves and draws the enabled dots, and on its first sized tick it creates the bitmap
 * and starts play. A correct pick raises the level through setLevel, whose onLevelSet callback
 * starts the next round.
 */
package fendatix.braintrainor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

public class Game_number5 extends GameActivity {
    Tuning[] dots;
    Tuning currentDot;

    int canvasWidth;
    int canvasHeight;

    int variant,answer;

    int correctIndex;
    int dotColor=Color.BLUE;
    int dotSpeed=5;

    ImageView imageView;
    Bitmap bitmap;

    @Override
    void init() {
        setContentView(R.layout.image);
        // Mode 0 gives six answer buttons; the default level is 3 and the maximum is 50.
        setupGameView(new AnswerListener(), 0, 3, 50);
        panel.setButtonTextSize(MainActivity.textSizeMedium);
        // The pool bounds the answer. At level 50 the largest answer is 49 * 1000 + 15 * 1000 =
        // 64000.
        dots = new Tuning[100000];

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new Tuning();
        }

        imageView = findViewById(R.id.imageView);
        // Passing the animator as the callback runs it on the UI thread, where it may touch the
        // ImageView.
        ticker = new RefreshThread(new DotAnimator());
    }

    @Override
    public void onFrame() {

    }

    void newRound() {
        variant = (int) (Math.random() * 4);
        // The answer is always a multiple of 1000 and can be 0. At level 3, (int)(3 * random) is 0
        // to 2 and (int)(0.9) is 0, so the answer is 0, 1000 or 2000.
        answer=(int) (level*Math.random())*1000+((int) (level*0.3))*1000;
        for (int i = 0; i < dots.length; i++) {
            currentDot = dots[i];
            if (i < answer) {
                currentDot.x = Math.random() * canvasWidth;
                currentDot.y = Math.random() * canvasHeight;
                // Each velocity component falls in (-dotSpeed, dotSpeed], that is (-5, 5].
                currentDot.dx = dotSpeed - dotSpeed * 2 * Math.random();
                currentDot.dy = dotSpeed - dotSpeed * 2 * Math.random();
                currentDot.enabled = true;
            } else {
                currentDot.enabled = false;
            }
        }
        // Wrong options step by 1000 per button away from the correct one. For example, answer
        // 5000 at index 2 gives 3000, 4000, 5000, 6000, 7000, 8000.
        correctIndex = (int) (Math.random() * 6);
        for (int i = 0; i < 6; i++) {
            if (i == correctIndex) {
                panel.buttons[i].setText(answer + "");
            } else {
                panel.buttons[i].setText((answer + (i - correctIndex) * 1000) + "");
            }
        }
    }

    class AnswerListener extends GameListener {

        @Override
        public void onAnswer(String value) {
            if ((answer + "").equals(value)) {
                level += 1;
                // A correct answer reaches newRound through setLevel and onLevelSet; a wrong one
                // keeps the same round.
                panel.setLevel(level);
                MainActivity.playSound("true");
            } else {
                MainActivity.playSound("false");
            }

        }

        @Override
        public void onLevelSet(int level) {
            Game_number5.this.level = level;
            newRound();
        }
    }

    class DotAnimator implements Runnable {

        @Override
        public void run() {
            // The view has no size until it is laid out. Ticks before that only read the size; the
            // first tick with a size builds the bitmap and starts the round through setLevel, so
            // dots are scattered inside real bounds.
            if (canvasHeight == 0 || canvasWidth == 0) {
                canvasWidth = imageView.getWidth();
                canvasHeight = imageView.getHeight();
                if (canvasHeight == 0 || canvasWidth == 0) return;

                bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
                panel.setLevel(level);
                return;
            }

            bitmap.eraseColor(Color.WHITE);

            for (int i = 0; i < dots.length; i++) {
                currentDot = dots[i];
                // Enabled dots are always the first answer entries, so the first disabled one ends
                // the pass.
                if (!currentDot.enabled) {
                    break;
                }
                currentDot.x += currentDot.dx;
                currentDot.y += currentDot.dy;
                // An edge hit reverses that velocity component and pulls the dot back onto the
                // edge.
                if (currentDot.x < 0) {
                    currentDot.dx *= -1;
                    currentDot.x = 0;
                } else if (currentDot.x > canvasWidth) {
                    currentDot.dx *= -1;
                    currentDot.x = canvasWidth - 1;
                }
                if (currentDot.y < 0) {
                    currentDot.dy *= -1;
                    currentDot.y = 0;
                } else if (currentDot.y > canvasHeight) {
                    currentDot.dy *= -1;
                    currentDot.y = canvasHeight - 1;
                }

                bitmap.setPixel((int) currentDot.x, (int) currentDot.y, Color.BLUE);
            }
            // The same bitmap is reused on every tick; eraseColor above clears it before
            // redrawing.
            imageView.setImageBitmap(bitmap);
        }
    }
}
