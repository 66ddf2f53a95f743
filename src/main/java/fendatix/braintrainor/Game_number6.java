/*
 * Dot-counting game with up to 89 dots, drawn on a TextureView from the ticker thread in onFrame.
 * Each dot is drawn as a circle, and a closed polyline joins the dots in pool order. The player
 * picks the count from six buttons that differ by one. onLevelSet reads the view size and starts a
 * round, and a correct pick raises the level through setLevel.
 */
package fendatix.braintrainor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.TextureView;

public class Game_number6 extends GameActivity {
    TextureView textureView;
    Tuning[] dots;
    Tuning currentDot;

    int canvasWidth;
    int canvasHeight;

    int variant,answer;

    int correctIndex;
    int dotColor=Color.BLUE;
    int dotSpeed=5;

    @Override
    void init() {
        setContentView(R.layout.texture);
        // Mode 0 with default level 3 and maximum 100. At level 100 the answer is at most
        // (int)(under 10 + 80) = 89, which fits the pool of 100.
        setupGameView(new AnswerListener(), 0, 3, 100);
        dots = new Tuning[100];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new Tuning();
        }
        textureView = findViewById(R.id.textureView);
        // There is no UI-thread callback, because all drawing happens in onFrame on the ticker
        // thread through the TextureView canvas.
        ticker = new RefreshThread(null);
        prepare();
    }

    @Override
    public void onFrame() {
        // Until onLevelSet has read the view size, each tick only triggers setLevel instead of
        // drawing, on the UI thread: from this one it races the first layout.
        if (canvasHeight == 0) {
            runOnUiThread(new Runnable() {
                public void run() {
                    panel.setLevel(level);
                }
            });
            return;
        }

        // lockCanvas yields null while the surface is not available, and that frame is skipped.
        Canvas canvas = textureView.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.WHITE);

            Paint paint=new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(0xff808080);
            paint.setColor(0xff606060);

            Path path=new Path();

            for (int i = 0; i < dots.length; i++) {
                currentDot = dots[i];
                if(!currentDot.enabled)break;
                currentDot.x+=currentDot.dx;
                currentDot.y+=currentDot.dy;
                // Edges only reverse velocity without clamping, so a dot can sit just outside the
                // view for a tick.
                if(currentDot.x<0 || currentDot.x>canvasWidth){
                    currentDot.dx*=-1;
                }
                if(currentDot.y<0 || currentDot.y>canvasHeight){
                    currentDot.dy*=-1;
                }

                if(i==0){
                    path.moveTo((float) currentDot.x,(float) currentDot.y);
                }
                else{
                    path.lineTo((float) currentDot.x,(float) currentDot.y);
                }
                canvas.drawCircle((float) currentDot.x,(float) currentDot.y,3,paint);
            }

            // Closing the path back to the first dot turns the polyline into a loop.
            currentDot=dots[0];
            path.lineTo((float) currentDot.x,(float) currentDot.y);
            canvas.drawPath(path,paint);

            textureView.unlockCanvasAndPost(canvas);
        }
    }

    void prepare() {

    }

    void newRound() {
        variant = (int) (Math.random() * 4);
        // The answer is about 80 to 90 percent of the level. Level 10 gives (int)(under 1 + 8) =
        // 8, and level 50 gives 40 to 44.
        answer=(int) (level*Math.random()*0.1+level*0.8);
        for (int i = 0; i < dots.length; i++) {
            currentDot = dots[i];
            if (i < answer) {
                currentDot.x = Math.random() * canvasWidth;
                currentDot.y = Math.random() * canvasHeight;
                currentDot.dx = dotSpeed - dotSpeed * 2 * Math.random();
                currentDot.dy = dotSpeed - dotSpeed * 2 * Math.random();
                currentDot.enabled = true;
            } else {
                currentDot.enabled = false;
            }
        }
        correctIndex = (int) (Math.random() * 6);
        for (int i = 0; i < 6; i++) {
            if (i == correctIndex) {
                panel.buttons[i].setText(answer + "");
            } else {
                // Wrong options step by one per button. For example, answer 8 at index 3 gives 5,
                // 6, 7, 8, 9, 10.
                panel.buttons[i].setText((answer +i-correctIndex) + "");
            }
        }
    }

    class AnswerListener extends GameListener {

        @Override
        public void onAnswer(String value) {
            if ((answer + "").equals(value)) {
                level += 1;
                panel.setLevel(level);
                MainActivity.playSound("true");
            } else {
                MainActivity.playSound("false");
            }

        }

        @Override
        public void onLevelSet(int level) {
            // newRound scatters the dots within the size read here; while it is still 0, onFrame
            // keeps re-sending setLevel.
            canvasWidth = textureView.getWidth();
            canvasHeight = textureView.getHeight();

            Game_number6.this.level = level;
            newRound();

        }
    }
}
