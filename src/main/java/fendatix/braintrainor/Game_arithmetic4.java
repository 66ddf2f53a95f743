/*
 * Comparison game: two columns of hundreds are shown and the player taps >, = or < to say how
 * their sums relate. generateRound fills both columns and keeps leftSum and rightSum for
 * ComparisonHandler, which checks the tapped button against them.
 */
package fendatix.braintrainor;

import android.widget.TextView;

public class Game_arithmetic4 extends GameActivity
{
    TextView leftView,rightView;
    int leftSum,rightSum;

    @Override
    void init()
    {
        setContentView(R.layout.text2);
        setupGameView(new ComparisonHandler(), 6, 10, 100);
        leftView = findViewById(R.id.textView0);
        leftView.setTextSize(MainActivity.textSizeText);
        rightView = findViewById(R.id.textView1);
        rightView.setTextSize(MainActivity.textSizeText);

        panel.buttons[0].setText(">");
        panel.buttons[1].setText("=");
        panel.buttons[2].setText("<");

        panel.setLevel(level);
    }

    void generateRound()
    {
        leftSum = rightSum = 0;
        leftView.setText("");
        rightView.setText("");

        // The row count is level*0.1+2 rounded up and capped at 8: level 10 gives 3 rows, and
        // level 60 and above gives 8. Each value is a multiple of 100 below level*50, so at level
        // 1 every value is 0 and = is right.
        for(int i=0; i < level*0.1+2; i++)
        {
            if(i>7) break;
            int a = ((int)(Math.random()*level*0.5))*100;
            leftView.append(a+"\n");
            leftSum += a;

            int b = ((int)(Math.random()*level*0.5))*100;
            rightView.append(b+"\n");
            rightSum += b;
        }
    }

    class ComparisonHandler extends GameListener
    {
        @Override
        public void onTileClick(int n)
        {
            Boolean result = false;
            result = (n==0 && leftSum>rightSum) ? true : result;
            result = (n==1 && leftSum==rightSum) ? true : result;
            result = (n==2 && leftSum<rightSum) ? true : result;

            if(result)
            {
                MainActivity.feedback("true");
                panel.setLevel(++level);
            }
            else
            {
                MainActivity.feedback("false");
                // A wrong tap lowers level without calling setLevel, so the same sums stay; the
                // next correct setLevel(++level) lands back on the old level, e.g. 10, then 9,
                // then 10.
                level--;
            }

        }

        @Override
        public void onLevelSet(int n)
        {
            level = n;
            generateRound();
        }
    }


}
