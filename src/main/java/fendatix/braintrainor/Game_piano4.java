/*
 * Sets count 2 and PIANO2 mode; offset keeps its inherited value.
 */
package fendatix.braintrainor;

public class Game_piano4 extends SequenceMatchActivity {
    @Override
    void init() {
        count=2;
        mode=AnswerPanel.PIANO2;
        super.init();
    }
}
