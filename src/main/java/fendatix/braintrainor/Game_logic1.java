/*
 * Runs a spot-the-tile round. A grid of tiles flashes a random color, and the player must tap the
 * one tile that flashes every time. startRound sizes the grid from the level and picks the target
 * and the flash color. FlashTask, run by the ticker, animates the target on every flash and each
 * other tile with a 60% chance. ChoiceHandler checks taps, and on a correct one it asks the panel
 * for the level again; its onLevelSet then restarts the round.
 */
package fendatix.braintrainor;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;

public class Game_logic1 extends GameActivity {

    Button levelButton;
    int targetIndex;
    int elapsedTime;

    @Override
    void init() {
        setContentView(R.layout.button);
        setupGameView(new ChoiceHandler(), 4, 3, 16);
        levelButton = findViewById(R.id.button0);
        levelButton.setVisibility(View.GONE);
        ticker = new RefreshThread(new FlashTask());
        ticker.delayMs = 50;
        panel.setLevel(level);
    }
    /**
     * These are shared between startRound and animateBackground, since each flash fades from
     * flashColor back to defaultColor.
     */
    int columns, rows, flashColor, defaultColor;
    public void startRound() {
        // The grid grows one side at a time: level 3 gives 3 columns and 2 rows (6 tiles), and
        // level 4 gives 3 and 3.
        columns = (level + 1) / 2 + 1;
        rows = level / 2 + 1;
        // The target index is in 0 to columns*rows-1.
        targetIndex = (int) (columns * rows * Math.random());
        panel.buildGrid(columns, rows, this);
        // The first tile's color is the color each flash fades back to; the tile background must
        // be a ColorDrawable for this cast to work.
        defaultColor = ((ColorDrawable) panel.buttons[0].getBackground()).getColor();
        // Color.BLACK is opaque black, so adding up to 0xFFFFFF keeps full alpha and gives a
        // random opaque color.
        flashColor = (int) (Color.BLACK + 16777215 * Math.random());
        elapsedTime = 0;
        panel.tileLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left));
    }

    /**
     * Each call adds 50, matching the 50 ms delay set in init. A flash fires once elapsedTime
     * exceeds 1000, which after a reset takes 21 calls (50, 100 … 1050).
     */
    class FlashTask implements Runnable {
        @Override
        public void run() {
            if (elapsedTime > 1000) {
                for (int i = 0; i < panel.buttons.length; i++) {
                    if (i == targetIndex) {
                        animateBackground(panel.buttons[i]);
                    } else {
                        if (Math.random() < 0.6)
                            animateBackground(panel.buttons[i]);
                    }
                }
                elapsedTime = 0;
            }
            elapsedTime += 50;
        }
    }

    void animateBackground(View v) {
        ObjectAnimator anim = ObjectAnimator.ofObject(
                v, "backgroundColor", new ArgbEvaluator(),
                flashColor, defaultColor);
        anim.setDuration(500);                   // 设置动画时间
        anim.start();
    }

    class ChoiceHandler extends GameListener {
        @Override
        public void onTileClick(int index) {
            if (index == targetIndex) {
                MainActivity.showResult("true");
                panel.setLevel(level);
            } else {
                MainActivity.showResult("false");
            }
        }

        @Override
        public void onLevelSet(int rightLevel) {
            level = rightLevel;
            startRound();
        }
    }
}
