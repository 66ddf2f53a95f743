/*
 * Plays the piano games and checks both what they sound and how they mark answers. Piano1 and
 * piano2 must replay their four targets and accept them only in the shown order. Piano3 to piano5
 * accept the chord's notes in any order. Sounds are read from the SoundPool that MainActivity
 * holds statically.
 */
package fendatix.braintrainor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;

public class PianoTest extends AppTest {

    /**
     * Maps note n to the raw resource named "note" plus n and asks Robolectric's shadow pool
     * whether that resource was played.
     */
    boolean played(int note) {
        return shadowOf(MainActivity.soundPool).wasResourcePlayed(
                menu.getResources().getIdentifier("note" + note, "raw", menu.getPackageName()));
    }

    /**
     * Joins the views' texts, so four views showing ○ give "○○○○" and no views give "".
     */
    static String marks(TextView[] views) {
        String marks = "";
        for (TextView view : views) marks += view.getText();
        return marks;
    }

    @Test
    public void piano1And2PlayFourNotesBackInOrder() throws Exception {
        for (String label : new String[] {"piano1", "piano2"}) {
            NoteRecallActivity game = open(label);
            waitFor(() -> game.guideText.getText().toString().equals("replay"));
            for (int note : game.targets) assertTrue(played(note + game.offset));
            Button[] keys = game.panel.buttons;
            // Takes the key one past the first target, wrapping to key 0 after the last, so the
            // round is wrong from its first tap; with 12 keys, a target of 11 gives key 0.
            tap(keys[(game.targets[0] + 1) % keys.length]);
            for (int i = 1; i < 4; i++) tap(keys[game.targets[i]]);
            assertEquals("false", heard());
            assertEquals("\u266a\u266a\u266a\u266a", marks(game.choiceViews));
            for (int note : game.targets) tap(keys[note]);
            assertEquals("true", heard());
            assertEquals("\u25cb\u25cb\u25cb\u25cb", marks(game.choiceViews));
            assertEquals("good", game.guideText.getText().toString());
            tap(game.topLayout);
            assertEquals("----", marks(game.choiceViews));
            assertEquals(0, game.answerIndex);
        }
    }

    @Test
    public void piano3To5FindTheChordsNotesInAnyOrder() throws Exception {
        for (String label : new String[] {"piano3", "piano4", "piano5"}) {
            SequenceMatchActivity game = open(label);
            // Copied before the top layout is tapped, so the checks use the chord as it stood at
            // opening.
            int[] chord = game.solution.clone();
            tap(game.topLayout);
            for (int note : chord) assertTrue(played(note + game.offset));
            Button[] keys = game.panel.buttons;
            tap(keys[chord[0]]);
            int outside = 0;
            while (Arrays.binarySearch(chord, outside) >= 0) outside++;
            tap(keys[outside]);
            assertEquals("?".repeat(chord.length), marks(game.choiceViews));
            // Tapping the notes from last to first must still count as right.
            for (int i = chord.length - 1; i >= 0; i--) tap(keys[chord[i]]);
            assertEquals("true", heard());
            assertEquals("?".repeat(chord.length), marks(game.choiceViews));
        }
    }
}
