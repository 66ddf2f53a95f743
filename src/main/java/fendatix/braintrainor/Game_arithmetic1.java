/*
 * Quiz that shows one random +, -, x or / question sized by the inherited level and spreads the
 * answer and wrong values over the panel's buttons. New questions come only from
 * AnswerHandler.onLevelSet, which stores the level and calls generateQuestion. A correct onAnswer
 * raises the level through panel.setLevel. A wrong one only sends negative feedback and keeps the
 * question. The fields answer and correctIndex carry the current question from generateQuestion to
 * onAnswer.
 */
package fendatix.braintrainor;

import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class Game_arithmetic1 extends GameActivity{

    TextView questionView;
    int answer,operation,operandA,operandB,correctIndex;

    @Override
    void init()
    {
        setContentView(R.layout.text);
        setupGameView(new AnswerHandler(), 5, 10, 100 );
        questionView = findViewById(R.id.textView1);
        questionView.setTextSize(MainActivity.textSizeQuestion);
        panel.setLevel(level);
    }

    void generateQuestion()
    {
        operation = (int)(Math.random()*4);

        // Both operands lie in [level, 2*level-1]; at level 10 they are 10 to 19, so the sum is 20
        // to 38.
        if(operation == 0)
        {
            operandA = (int)(Math.random()*level)+level;
            operandB = (int)(Math.random()*level)+level;
            answer =  operandA + operandB;
            questionView.setText(operandA + " + " + operandB + " = ?");
        }
        else if(operation == 1)
        {
            // A reaches up to 3*level-1, but B can still exceed A, so answers may be negative:
            // level 10 with A=10 and B=19 gives -9.
            operandA = (int)(Math.random()*level*2) + level;
            operandB = (int)(Math.random()*level)+level;
            answer =  operandA - operandB;
            questionView.setText( operandA + " - "  + operandB + " = ?");
        }
        else if(operation == 2)
        {
            operandA = (int)(Math.random()*level)+level;
            // Quartering keeps products small: level 10 gives operands 2 to 4, and below level 4
            // an operand can be 0.
            operandA=operandA/4;

            operandB = (int)(Math.random()*level)+level;
            operandB=operandB/4;

            answer =  operandA * operandB;
            questionView.setText(operandA + " x " + operandB + " = ?");

        }
        else if(operation == 3)
        {
            // B is built as A*answer, so the division is always exact. Level 10 gives divisor 2 to
            // 4 and answer 2 to 3, e.g. 9 / 3 = ?. The zero check keeps the divisor at least 1 at
            // small levels.
            operandA = (int)(Math.random()*level)+1+level;
            operandA = operandA/5;
            if(operandA ==0) operandA=1;

            answer =  (int)(Math.random()*level)+level;
            answer = answer/5;
            operandB =  operandA * answer;
            questionView.setText( operandB + " / "  + operandA + " = ?");
        }



        correctIndex = (int)(Math.random()*panel.buttons.length);

        // small answers get neighbouring numbers, larger ones randomly shifted digits
        for(int i=0; i<panel.buttons.length; i++)
        {
            if(i == correctIndex) panel.buttons[i].setText(""+answer);
            else
            {
                // Offsetting by i-correctIndex gives distinct consecutive values: answer 5 at
                // correctIndex 2 puts 3 and 4 on buttons 0 and 1, and 6 and 7 on buttons 3 and 4.
                if(answer >-10 && answer <10) panel.buttons[i].setText(""+(answer+i-correctIndex));
                else
                {
                    int e = answer;
                    // Each shift adds -9..9 in ones, tens or hundreds; the last check draws one
                    // more shift when e still equals answer.
                    if(Math.random() < 0.3) e = e + (int)(Math.random()*20 - 10);
                    if(Math.random() < 0.3) e = e + (int)(Math.random()*20 - 10)*10;
                    if(Math.random() < 0.1) e = e + (int)(Math.random()*20 - 10)*100;
                    if(e==answer) e = e + (int)(Math.random()*20 - 10);
                    panel.buttons[i].setText(""+e);
                }
            }
        }
        questionView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));
    }

    class AnswerHandler extends GameListener
    {
        @Override
        public void onAnswer(String s)
        {
            // The answer is compared as text because the tapped label arrives as a string; a match
            // raises the level through panel.setLevel(++level).
            if((""+answer).equals(s))
            {
                panel.setLevel(++level);
                MainActivity.feedback("true");

            }
            else MainActivity.feedback("false");
        }

        @Override
        public void onLevelSet(int n)
        {
            level = n;
            generateQuestion();
        }
    }
}
