/*
 * Game in which the player starts at 1 and taps reusable operation buttons to reach a target.
 * generateRound gives each button a random operator and operand. It then builds target by a random
 * walk over the same operations from 1, so the target can be reached by repeating those taps.
 * ButtonHandler applies taps to score. Tapping either text view counts as a miss and resets score
 * through reset.
 */
package fendatix.braintrainor;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class Game_arithmetic6 extends GameActivity
{
    int[] operands;
    String[] operators;
    TextView resultView,valueView;
    int score,target;

    @Override
    void init()
    {
        setContentView(R.layout.text2h);
        setupGameView(new ButtonHandler(), 0, 5,100);

        operands = new int[panel.buttons.length];
        operators = new String[panel.buttons.length];

        resultView = findViewById(R.id.textView0);
        resultView.setTextSize(MainActivity.textSizeText);
        valueView = findViewById(R.id.textView1);
        valueView.setTextSize(MainActivity.textSizeText);

        for(int i=0; i<panel.buttons.length; i++) {
            panel.buttons[i].setTextSize(MainActivity.textSizeText);
        }

        panel.setLevel(level);

        resultView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity.feedback("false");
                reset();
            }
        });

        valueView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity.feedback("false");
                reset();
            }
        });
    }

    void generateRound()
    {
        int t;
        for(int i=0; i<operands.length; i++)
        {
            String op;
            double p = Math.random();
            // The odds per button are + 20%, - 20%, / 45% and x 15%. + and - take 2 to below
            // level*0.3+6, x and / take 2 to below level*0.2+4; at level 10 that is 2..8 and 2..3.
            if(p < 0.2) op ="+";
            else if(p < 0.4) op ="-";
            else if(p < 0.85) op ="/";
            else op ="x";

            // The == comparisons here and below depend on operators holding only these string
            // literals, which Java interns to one shared object each.
            if(op=="+" || op=="-") t = (int)(Math.random()*(level*0.3+4)+2);
            else t = (int)(level*0.2*Math.random()+2);

            operators[i] = op;
            operands[i] = t;
            panel.buttons[i].setText(op+t);
        }

        // random walk over the operations to get a reachable target
        target = 1;
        // The walk takes at most 100 steps and skips inexact divisions. It stops once target
        // passes 5*level either way, e.g. above 50 or below -50 at level 10.
        for(int k=0; k<100; k++)
        {
            int a = (int)(Math.random()*operands.length);

            if(operators[a]=="+") target += operands[a];
            if(operators[a]=="-") target -= operands[a];
            if(operators[a]=="x") target *= operands[a];
            if(operators[a]=="/")
            {
                if(target % operands[a] ==0) target /= operands[a];
            }

            if( target > level* 5 || target < level* (-5)) break;
        }

        reset();
        resultView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left2));
        valueView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left2));

    }

    void reset()
    {
        // Each attempt starts at 1, the same value the target walk began from.
        score = 1;
        resultView.setText("= "+ target);
        valueView.setText(""+score);
    }

    class ButtonHandler extends GameListener
    {
        @Override
        public void onTileClick(int n)
        {

            if(operators[n]=="+") score += operands[n];
            if(operators[n]=="-") score -= operands[n];
            if(operators[n]=="x") score *= operands[n];
            if(operators[n]=="/"){
                // An inexact division leaves score unchanged and only gives negative feedback.
                if(score % operands[n] ==0) score /= operands[n];
                else MainActivity.feedback("false");
            }

            valueView.setText(""+score);

            // Buttons are never disabled, so an operation can be tapped any number of times until
            // score equals target.
            if(score == target)
            {
                MainActivity.feedback("true");
                panel.setLevel(++level);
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
