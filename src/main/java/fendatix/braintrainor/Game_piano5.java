/*
 * Sets count 4 and PIANO2 mode; offset keeps its inherited value.
 */
package fendatix.braintrainor;

public class Game_piano5 extends SequenceMatchActivity {
    @Override
    void init() {
        count=4;
        mode=AnswerPanel.PIANO2;
        super.init();
    }
}
