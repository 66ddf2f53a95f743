/*
 * Factorization game: a product of values drawn from MainActivity.primes() is shown, and the
 * player taps divisors until it is reduced to 1. generateRound draws the factors into chosen and
 * multiplies them into product. refreshBoard either ends the round at 1 or relabels the buttons,
 * always putting one unused factor among decoys from pool. AnswerHandler.onAnswer divides product
 * by an accepted value, marks the matching factor in chosen as -1, appends it to productView and
 * calls refreshBoard.
 */
package fendatix.braintrainor;

import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class Game_arithmetic5 extends GameActivity
{
    int[] pool;
    int[] chosen;
    int product;
    TextView productView,equationView;

    @Override
    void init()
    {
        setContentView(R.layout.text2h);
        setupGameView(new AnswerHandler(), 5, 5, 100);
        productView = findViewById(R.id.textView0);
        productView.setTextSize(MainActivity.textSizeText);
        equationView = findViewById(R.id.textView1);
        equationView.setTextSize(MainActivity.textSizeText);

        for(int i=0; i<panel.buttons.length; i++)
        {
            panel.buttons[i].setTextSize(MainActivity.textSizeButton);
        }

        pool = MainActivity.primes();
        panel.setLevel(level);
    }

    void generateRound()
    {
        product = 1;
        // The factor count is floor(random*level*0.1)+2, so levels up to 10 always give 2 factors
        // and level 20 gives 2 or 3.
        chosen = new int[(int)(Math.random()*level* 0.1 +2)];
        for(int i=0; i<chosen.length; i++)
        {
            // The pool index runs from 1 to about level*0.1+3, clamped to the last entry; at level
            // 10 it is 1 to 4, so pool[0] is never a factor.
            int n= (int)(Math.random()*(level*0.1+3)+1);
            if(n>=pool.length) n = pool.length-1;
            chosen[i] = pool[n];
            product *= chosen[i];
        }

        refreshBoard();
        productView.setText(product+"=");
        equationView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
    }

    void refreshBoard()
    {
        // Reaching 1 raises the level; the next product comes from onLevelSet, not from here.
        if(product==1)
        {
            // fully factorized: next level
            panel.setLevel(++level);
            MainActivity.feedback("new");
            productView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        }
        else
        {
            equationView.setText(""+product);
            // Example: chosen {3,5} with 3 used puts 5 on answerIndex, and the other buttons get
            // pool entries from index 0 up to below level*0.3.
            int answerIndex = (int)(panel.buttons.length*Math.random());

            for( int i = 0; i < panel.buttons.length; i++)
            {
                if(i == answerIndex)
                {
                    // first factor not used yet
                    for( int j = 0; j < chosen.length; j++)
                    {
                        if( chosen[j] != -1)
                        {
                            panel.buttons[i].setText(""+chosen[j]);
                            break;
                        }
                    }
                }
                else
                {
                    panel.buttons[i].setText(""+pool[(int)(Math.random()*level*0.3)]);
                }
            }
        }
    }

    class AnswerHandler extends GameListener
    {
        @Override
        public void onAnswer(String s)
        {
            int n = Integer.parseInt(s);
            // Any divisor of product is accepted. Only the first equal entry in chosen is marked,
            // so a repeated factor such as 3 in 3x3 is used up one copy per tap.
            if(product%n == 0)
            {
                for(int i=0; i<chosen.length; i++)
                {
                    if(chosen[i] == n)
                    {
                        chosen[i] = -1;
                        break;
                    }
                }
                // productView keeps the history: 15= becomes 15=3x after tapping 3, and
                // equationView then shows 5.
                productView.append(n+"x");
                product = product/n;
                MainActivity.feedback("true");
            }
            else MainActivity.feedback("false");
            // This also runs after a wrong answer, so the buttons are redrawn either way.
            refreshBoard();
        }

        @Override
        public void onLevelSet(int n)
        {
            level = n;
            generateRound();
        }
    }
}
