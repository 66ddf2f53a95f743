/*
 * Puzzle in which six operations must be applied to a start value to reach a target. generateRound
 * draws a start value and operations, then folds them in order to compute target. It shuffles them
 * so button position does not reveal that order, and labels the buttons through updateDisplay.
 * ButtonHandler.onTileClick applies a tapped operation to currentValue and blanks its button so
 * each is used once. Tapping a blank button restarts the attempt, and hitting target raises the
 * level, whose onLevelSet draws the next round.
 */
package fendatix.braintrainor;

import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class Game_arithmetic2 extends GameActivity
{
    TextView questionView;
    /**
     * currentValue is the running value of the player's attempt, startValue the value each attempt
     * begins from, and target what the operations give in their generated order.
     */
    int target,currentValue,startValue;
    Operation[] operations;


    @Override
    void init()
    {
        setContentView(R.layout.text);
        setupGameView(new ButtonHandler(), 0, 10,100);
        questionView = findViewById(R.id.textView1);
        questionView.setTextSize(MainActivity.textSizeQuestion);
        panel.setLevel(level);
    }

    void generateRound()
    {
        // Start value lies in [3, level+2]; level 10 gives 3 to 12.
        currentValue = (int)(Math.random()*level+3);
        operations = new Operation[6];
        for(int i=0; i<operations.length; i++)
            operations[i] = createOperation();

        target = currentValue;
        startValue = currentValue;

        for(int i=0; i<operations.length; i++)
        {
            if(operations[i].operator == 0) target += operations[i].operand;
            if(operations[i].operator == 1) target -= operations[i].operand;
            // A multiplier's operand can be 0, which makes target 0 from this step on.
            if(operations[i].operator == 2) target *= operations[i].operand;
            if(operations[i].operator == 3) {
                // Example: start 5 with +2, x2, /3 gives 7, then 14, and 14 % 3 is not 0, so the
                // /3 slot is redrawn.
                if(target % operations[i].operand ==0) target /= operations[i].operand;
                else
                {
                    // division would leave a remainder: draw a new operation and retry this slot
                    operations[i] = createOperation();
                    i--;
                }
            }
        }


        // Swaps each slot with a random one, so the buttons show the operations in an order
        // unrelated to how target was computed; any tap order that lands on target wins.
        for(int i=0; i<operations.length; i++)
        {
            Operation temp = operations[i];
            int role = (int)(Math.random()*operations.length);
            operations[i] = operations[role];
            operations[role] = temp;
        }
        updateDisplay();
        questionView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));
    }

    Operation createOperation()
    {
        Operation operation = new Operation();
        int operator = (int)(Math.random()*4);
        int operand = 0;

        // + and - take 1 to about level/2, x takes 0 to below 0.3*level, and / takes at least 1 so
        // it never divides by zero; at level 10 these are 1..5, 0..2 and 1..2.
        if(operator == 0 || operator == 1)
            operand= (int)(Math.random()*level*0.5+1);
        else if(operator == 2)
            operand = (int)(Math.random()*level*0.3);
        else if(operator == 3)
            operand = (int)(Math.random()*level*0.2+1);

        operation.operator = operator;
        operation.operand=operand;
        return operation;
    }

    void updateDisplay()
    {
        // Restores currentValue to the round's start, and relabelling every button below undoes
        // the blanking from earlier taps, so the attempt starts over.
        currentValue = startValue;
        questionView.setText(startValue+ " = "+ target);
        startValue = currentValue;

        for(int i=0; i<operations.length; i++)
        {
            Operation a = operations[i];
            String c = "";
            if(a.operator==0) c = "+";
            if(a.operator==1) c = "-";
            if(a.operator==2) c = "x";
            if(a.operator==3) c = "/";
            panel.buttons[i].setText(c+a.operand);
        }

    }

    class ButtonHandler extends GameListener
    {
        @Override
        public void onTileClick(int n)
        {
            // A blank label marks an operation already used; tapping one counts as a mistake and
            // restarts the attempt with every button restored.
            if(panel.buttons[n].getText().toString().equals(""))
            {
                MainActivity.feedback("false");
                updateDisplay();
            }
            else
            {
                if(operations[n].operator == 0) currentValue += operations[n].operand;
                if(operations[n].operator == 1) currentValue -= operations[n].operand;
                if(operations[n].operator == 2) currentValue *= operations[n].operand;
                if(operations[n].operator == 3){
                    // An inexact division is refused: the value stays and the button keeps its
                    // label, so it can be tried again later.
                    if(currentValue%operations[n].operand !=0)
                    {
                        MainActivity.feedback("false");
                        return;
                    }
                    else currentValue /= operations[n].operand;
                }


                questionView.setText(currentValue+ " = "+ target);
                // Blanking the label is what marks this operation as used.
                panel.buttons[n].setText("");

                if(currentValue == target)
                {
                    MainActivity.feedback("true");
                    panel.setLevel(level + 1);
                }
            }
        }

        @Override
        public void onLevelSet(int n)
        {
            level = n;
            generateRound();
        }
    }

    class Operation
    {
        int operator;
        int operand;
    }
}
