/*
 * Sets count 2, PIANO mode and offset 12 before the parent init runs.
 */
package fendatix.braintrainor;

public class Game_piano3 extends SequenceMatchActivity {
    @Override
    void init() {
        count=2;
        mode=AnswerPanel.PIANO;
        offset=12;
        super.init();
    }
}
