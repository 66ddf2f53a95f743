/*
 * Tests the six arithmetic games through their answer buttons and the sounds they play. Each test
 * reads the game's fields or displayed text, works out the right answer itself, taps a wrong
 * answer and then the right one, and checks the sound and the level. Two search helpers find a tap
 * sequence for the games whose answer is a path: a depth-first search for arithmetic2 and a
 * breadth-first search for arithmetic6.
 */
package fendatix.braintrainor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.Button;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ArithmeticTest extends AppTest {

    @Test
    public void arithmetic1RightResultRaisesTheLevel() throws Exception {
        Game_arithmetic1 game = open("arithmetic1");
        for (int round = 0; round < 40; round++) {
            // The question has the form "a op b", with op one of +, -, x or /, and division is
            // checked to be exact. The setLevel call at the end of the loop deals another question
            // at the same level, so 40 questions are checked.
            String[] q = game.questionView.getText().toString().split(" ");
            int a = Integer.parseInt(q[0]), b = Integer.parseInt(q[2]);
            int result = q[1].equals("+") ? a + b : q[1].equals("-") ? a - b : q[1].equals("x") ? a * b : a / b;
            assertEquals(game.answer, result);
            if (q[1].equals("/")) assertEquals(0, a % b);
            game.panel.setLevel(game.level);
        }
        // Here a wrong tap leaves the level unchanged and only the right tap raises it, so the
        // level ends at 11.
        tap(game, other(game, "" + game.answer));
        assertEquals("false", heard());
        tap(game, "" + game.answer);
        assertEquals("true", heard());
        assertEquals(11, game.level);
    }

    @Test
    public void arithmetic2UsesEachOperationOnceAndBlankRestarts() throws Exception {
        Game_arithmetic2 game = open("arithmetic2");
        for (int n : path(game, game.startValue, new ArrayList<>())) {
            tap(game.panel.buttons[n]);
        }
        assertEquals("true", heard());
        assertEquals(11, game.level);

        List<Integer> taps = path(game, game.startValue, new ArrayList<>());
        // A one-tap path could not show the blanking, so the round is dealt again until at least
        // two taps are needed.
        while (taps.size() < 2) {
            game.panel.setLevel(game.level);
            taps = path(game, game.startValue, new ArrayList<>());
        }
        Button used = game.panel.buttons[taps.get(0)];
        // A used operation's button goes blank. Tapping that blank button again restarts the
        // round: a false sound, the button text restored, the question reset and the level
        // unchanged.
        tap(used);
        assertEquals("", used.getText().toString());
        tap(used);
        assertEquals("false", heard());
        assertNotEquals("", used.getText().toString());
        assertEquals(game.startValue + " = " + game.target, game.questionView.getText().toString());
        assertEquals(11, game.level);
    }

    /** Taps that take value to the target, each operation once, as the game's rules allow. */
    static List<Integer> path(Game_arithmetic2 game, int value, List<Integer> taps) {
        // The non-empty check stops the start value from counting as an answer with zero taps.
        if (!taps.isEmpty() && value == game.target) return taps;
        for (int n = 0; n < 6; n++) {
            Game_arithmetic2.Operation op = game.operations[n];
            // Operator codes are 0 add, 1 subtract, 2 multiply and 3 divide. Division is tried
            // only when exact, and a used index is skipped, so each operation appears at most
            // once.
            if (taps.contains(n) || op.operator == 3 && value % op.operand != 0) continue;
            List<Integer> next = new ArrayList<>(taps);
            next.add(n);
            next = path(game, op.operator == 0 ? value + op.operand : op.operator == 1 ? value - op.operand
                    : op.operator == 2 ? value * op.operand : value / op.operand, next);
            // The search is depth-first, so it returns the first complete path it finds, not the
            // shortest; null means no path exists from this value.
            if (next != null) return next;
        }
        return null;
    }

    @Test
    public void arithmetic3OnlyThePrimeIsRightAndAWrongOneShowsItsFactors() throws Exception {
        Game_arithmetic3 game = open("arithmetic3");
        // Any index other than correctIndex is wrong. There are 12 buttons, so index 11 wraps to
        // 0.
        int wrong = (game.correctIndex + 1) % 12;
        String text = game.panel.buttons[wrong].getText().toString();
        tap(game.panel.buttons[wrong]);
        assertEquals("false", heard());
        // After a wrong tap the button shows its number's factorization, except for 1, which stays
        // "1".
        assertEquals(text.equals("1") ? "1" : game.factorize(Integer.parseInt(text)),
                game.panel.buttons[wrong].getText().toString());
        tap(game.panel.buttons[game.correctIndex]);
        assertEquals("true", heard());
        assertEquals(11, game.level);

        assertEquals("5x3", game.factorize(15));
        assertEquals("1x7", game.factorize(7));
        // A prime comes out as "1x" followed by the prime, and 1 comes out empty, so the
        // startsWith("1x") check below is true for primes only and false for 1.
        assertEquals("", game.factorize(1));
        for (int level : new int[] {1, 150, 300}) {
            game.panel.setLevel(level);
            for (int i = 0; i < 12; i++) {
                int n = Integer.parseInt(game.panel.buttons[i].getText().toString());
                assertEquals(i == game.correctIndex, game.factorize(n).startsWith("1x"));
            }
        }
    }

    @Test
    public void arithmetic4ComparesTheColumnSums() throws Exception {
        Game_arithmetic4 game = open("arithmetic4");
        int left = 0, right = 0;
        for (String n : game.leftView.getText().toString().trim().split("\n")) left += Integer.parseInt(n);
        for (String n : game.rightView.getText().toString().trim().split("\n")) right += Integer.parseInt(n);
        // 0 means the left sum is larger, 1 means equal and 2 means smaller, and (sign + 1) % 3
        // picks another button. For sums 12 and 15, sign is 2 and the wrong tap hits button 0.
        int sign = left > right ? 0 : left == right ? 1 : 2;
        tap(game.panel.buttons[(sign + 1) % 3]);
        assertEquals("false", heard());
        // In this game a wrong answer lowers the level by one, from 10 to 9, and the right answer
        // raises it back.
        assertEquals(9, game.level);
        tap(game.panel.buttons[sign]);
        assertEquals("true", heard());
        assertEquals(10, game.level);
    }

    @Test
    public void arithmetic5TakesOutThePrimeFactorsOneAtATime() throws Exception {
        Game_arithmetic5 game = open("arithmetic5");
        // Deals again until some button shows a number that doesn't divide the product.
        while (find(game, false) == null) {
            game.panel.setLevel(game.level);
        }
        tap(find(game, false));
        assertEquals("false", heard());
        int product = game.product;
        Button factor = find(game, true);
        int n = Integer.parseInt(factor.getText().toString());
        tap(factor);
        // Taking out factor n shows it on the product line and leaves the quotient: with product
        // 12 and n = 3, the lines read "12=3x" and "4".
        assertEquals(product + "=" + n + "x", game.productView.getText().toString());
        assertEquals("" + product / n, game.equationView.getText().toString());
        // Each right factor sounds true while the level stays at 5. The factor that finishes the
        // product sounds true and new together and moves the game to level 6.
        while (game.level == 5) {
            assertEquals("true", heard());
            tap(find(game, true));
        }
        assertEquals("true new", heard());
        assertEquals(6, game.level);
    }

    /** An answer button whose number divides the product, or one whose number doesn't. */
    static Button find(Game_arithmetic5 game, boolean divides) {
        for (Button button : game.panel.buttons) {
            // This parses as (product % n == 0) == divides, so the same method finds either kind
            // of button.
            if (game.product % Integer.parseInt(button.getText().toString()) == 0 == divides) return button;
        }
        return null;
    }

    @Test
    public void arithmetic6ReachesTheTargetAndTheDisplayRestarts() throws Exception {
        Game_arithmetic6 game = open("arithmetic6");
        // Target 1 is the start value itself, and a one-tap path can't show the restart, so both
        // cases are dealt again.
        while (game.target == 1 || path(game).size() < 2) {
            game.panel.setLevel(game.level);
        }
        tap(game.panel.buttons[path(game).get(0)]);
        // Tapping the value display restarts the round: a false sound, the value back to 1 and the
        // target line unchanged.
        tap(game.valueView);
        assertEquals("false", heard());
        assertEquals("1", game.valueView.getText().toString());
        assertEquals("= " + game.target, game.resultView.getText().toString());
        for (int n : path(game)) {
            tap(game.panel.buttons[n]);
        }
        assertEquals("true", heard());
        assertEquals(6, game.level);
    }

    /** The fewest taps from 1 to the target, operations reused, as the game's rules allow. */
    static List<Integer> path(Game_arithmetic6 game) {
        Map<Integer, List<Integer>> seen = new HashMap<>();
        seen.put(1, new ArrayList<>());
        ArrayDeque<Integer> queue = new ArrayDeque<>(List.of(1));
        while (true) {
            // The search is breadth-first from 1, so the first path that reaches the target has
            // the fewest taps, and operations may repeat. A division that isn't exact leaves the
            // value unchanged.
            int value = queue.poll();
            for (int n = 0; n < 6; n++) {
                int d = game.operands[n];
                String op = game.operators[n];
                int next = op.equals("+") ? value + d : op.equals("-") ? value - d
                        : op.equals("x") ? value * d : value % d == 0 ? value / d : value;
                List<Integer> taps = new ArrayList<>(seen.get(value));
                taps.add(n);
                if (next == game.target) return taps;
                // Values of magnitude 100000 or more are not expanded. putIfAbsent keeps the
                // first, and therefore shortest, path to each value, so the search stays finite
                // while the target is reachable within that bound.
                if (Math.abs(next) < 100000 && seen.putIfAbsent(next, taps) == null) queue.add(next);
            }
        }
    }
}
