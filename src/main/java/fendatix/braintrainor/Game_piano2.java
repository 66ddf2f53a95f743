/*
 * Sets the three-octave PIANO2 mode and offset 0, then runs the parent init.
 */
package fendatix.braintrainor;

public class Game_piano2 extends NoteRecallActivity {
    @Override
    void init() {
        mode=AnswerPanel.PIANO2;
        offset=0;
        super.init();
    }
}
