/*
 * Game in which the player must pick the one value taken from MainActivity.primes() among buttons
 * of generated decoys. generateOptions places options[chosen] at a random correctIndex and fills
 * the rest with numbers near it that are not in options. A correct tap raises the level, whose
 * onLevelSet draws new buttons. A wrong tap replaces the decoy's label with a product from
 * factorize.
 */
package fendatix.braintrainor;

import android.graphics.Color;
import android.view.View;

public class Game_arithmetic3 extends GameActivity
{
    int[] options;
    int correctIndex;
    int correctValue,candidate;

    @Override
    void init()
    {

        setContentView(R.layout.button);
        setupGameView(new ButtonHandler(), 5, 10,300);
        findViewById(R.id.button0).setVisibility(View.GONE);

        for(int i=0; i<panel.buttons.length; i++)
        {
            panel.buttons[i].setTextSize(MainActivity.textSizeGrid);
            panel.buttons[i].setTextColor(Color.BLUE);
        }

        options = MainActivity.primes();
        panel.setLevel(level);
    }

    void generateOptions()
    {
        correctIndex = (int) (Math.random() * 12);
        // The index grows with level: at level 5 it is 0 to 9, so the correct value tends to grow
        // as levels rise.
        int chosen = (int)(level*Math.random()*2);

        for(int i=0; i<panel.buttons.length; i++)
        {
            if(i == correctIndex) panel.buttons[i].setText(""+options[chosen]);
            else
            {
                candidate = 1;
                correctValue = options[chosen];
                Boolean isDup = true;
                // wrong choices must be positive and not contained in the options list
                while(isDup)
                {
                    // Decoys lie between about 0.4 and 1.4 times the correct value, plus up to
                    // level; a correct value of 13 at level 5 gives 5 to 23.
                    candidate = (int)(correctValue*0.4+correctValue*Math.random() +level*Math.random());
                    isDup = false;

                    for(int a=0; a<options.length; a++)
                    {
                        isDup = options[a] == candidate ? true : isDup;
                    }
                    if(candidate<1) isDup = true;
                }
                panel.buttons[i].setText(""+candidate);
            }
        }
    }

    /**
     * Finds the smallest divisor i from 2 and returns input/i, then x, then i, e.g. 21 gives 7x3.
     * A value with no smaller divisor gives 1x followed by the value, and 1 gives an empty string
     * because the loop never runs.
     */
    String factorize(int input)
    {
        String answer = "";
        for(int i=2; i<=input; i++)
        {
            if(input % i ==0)
            {
                answer = ""+input/i +"x"+i;
                break;
            }
        }
        return answer;
    }

    class ButtonHandler extends GameListener
    {
        @Override
        public void onTileClick(int n)
        {
            if(n == correctIndex)
            {
                MainActivity.feedback("true");
                panel.setLevel(++level);
            }
            else
            {
                String t =panel.buttons[n].getText().toString();
                // Skips 1, which factorize would turn into an empty label, and labels already
                // split, whose x would make parseInt throw.
                if(t.equals("1") || t.indexOf("x")!=-1 ) {}
                else {
                    int value = Integer.parseInt(t);
                    panel.buttons[n].setText(factorize(value));
                }
                MainActivity.feedback("false");
            }
        }

        @Override
        public void onLevelSet(int n)
        {
            level = n;
            generateOptions();
        }
    }


}
