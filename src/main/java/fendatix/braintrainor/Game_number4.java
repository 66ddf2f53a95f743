/*
 * Runs the moving-dot count with red, faster dots and a 5 ms ticker delay.
 */
package fendatix.braintrainor;

public class Game_number4 extends Game_number1 {

    @Override
    void prepareScene() {
        dotColor = 0xFFFF0000;
        dotRadius = 25;
        ticker.delayMs = 5;
    }
}
