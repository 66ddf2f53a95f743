/*
 * Sets the single-octave PIANO mode and offset 12, then runs the parent init.
 */
package fendatix.braintrainor;

public class Game_piano1 extends NoteRecallActivity {
    @Override
    void init() {
        mode = AnswerPanel.PIANO;
        offset = 12;
        super.init();
    }
}
