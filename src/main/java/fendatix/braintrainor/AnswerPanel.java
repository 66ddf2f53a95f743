/*
 * Inflates the answer layout into the given LinearLayout and shows only the rows that the mode
 * uses. Modes 0, 5 and 6 use the plain button rows, PIANO and PIANO2 use the keyboard rows, and
 * mode 4 uses a tile grid that buildGrid creates later. The answer buttons share one
 * ButtonClickListener, which forwards the clicked button's text and its index in buttons to the
 * GameListener. The level text and its up/down arrows go through setLevel, which clamps the value
 * and calls onLevelSet; the games start each round from that callback.
 */
package fendatix.braintrainor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AnswerPanel  {
    /**
     * Mode values passed to the constructor: PIANO keeps two keyboard rows with 12 keys, and
     * PIANO2 keeps all six rows with 36 keys.
     */
    static final int PIANO=1;
    static final int PIANO2=3;

    Context context;
    GameListener listener;
    TextView levelText;
    TextView levelUpButton;
    TextView levelDownButton;
    /**
     * Answer buttons in index order; ButtonClickListener reports a click as a position in this
     * array. In mode 4 it stays null until buildGrid fills it.
     */
    Button[] buttons;
    /**
     * Upper bound that setLevel clamps to.
     */
    int maxLevel;

    LinearLayout buttonsRow0;
    LinearLayout buttonsRow1;
    LinearLayout buttonsRow2;
    LinearLayout buttonsRow3;
    LinearLayout pianoRow0;
    LinearLayout pianoRow1;
    LinearLayout pianoRow2;
    LinearLayout pianoRow3;
    LinearLayout pianoRow4;
    LinearLayout pianoRow5;
    RelativeLayout tileLayout;

    public AnswerPanel(LinearLayout layout, GameListener listener, int mode, int maxLevel)
    {
        this.context=layout.getContext();
        this.listener=listener;
        this.maxLevel=maxLevel;

        // The parent is used only as the inflate root for layout parameters. Inflating with
        // attachToRoot false is why the view is added to layout explicitly on the next lines.
        ViewGroup container=(ViewGroup)layout.getParent();
        LayoutInflater inflater=(LayoutInflater)layout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View panelView=inflater.inflate(R.layout.answer,container,false);
        layout.addView(panelView);

        buttonsRow0=panelView.findViewById(R.id.buttons0);
        buttonsRow1=panelView.findViewById(R.id.buttons1);
        buttonsRow2=panelView.findViewById(R.id.buttons2);
        buttonsRow3=panelView.findViewById(R.id.buttons3);
        pianoRow0=panelView.findViewById(R.id.piano0);
        pianoRow1=panelView.findViewById(R.id.piano1);
        pianoRow2=panelView.findViewById(R.id.piano2);
        pianoRow3=panelView.findViewById(R.id.piano3);
        pianoRow4=panelView.findViewById(R.id.piano4);
        pianoRow5=panelView.findViewById(R.id.piano5);
        tileLayout=panelView.findViewById(R.id.lay_tile);

        if(mode==0 || mode==5 || mode==6) { // 6, 12 or 3 buttons
            pianoRow0.setVisibility(View.GONE);
            pianoRow1.setVisibility(View.GONE);
            pianoRow2.setVisibility(View.GONE);
            pianoRow3.setVisibility(View.GONE);
            pianoRow4.setVisibility(View.GONE);
            pianoRow5.setVisibility(View.GONE);
            tileLayout.setVisibility(View.GONE);
            if(mode==0){
                buttonsRow2.setVisibility(View.GONE);
                buttonsRow3.setVisibility(View.GONE);
            }
            else if(mode==6){
                buttonsRow1.setVisibility(View.GONE);
                buttonsRow2.setVisibility(View.GONE);
                buttonsRow3.setVisibility(View.GONE);
            }
            ButtonClickListener clickListener=new ButtonClickListener();
            if(mode==0)buttons=new Button[6];
            if(mode==5)buttons=new Button[12];
            if(mode==6)buttons=new Button[3];
            for (int i=0;i<buttons.length;i+=1){
                String buttonName="b"+i;
                // Buttons are found by resource name "b0", "b1" and so on, so the layout must
                // define every id from b0 up to b(n-1).
                int id=context.getResources().getIdentifier(buttonName,"id",context.getPackageName());
                buttons[i]=panelView.findViewById(id);
                buttons[i].setText("");
                buttons[i].setTextSize(MainActivity.textSizeLarge);
                buttons[i].setOnClickListener(clickListener);
                buttons[i].setBackgroundResource(R.drawable.back_button);
            }
        }
        else if(mode==PIANO || mode==PIANO2) { // piano keyboard
            buttonsRow0.setVisibility(View.GONE);
            buttonsRow1.setVisibility(View.GONE);
            buttonsRow2.setVisibility(View.GONE);
            buttonsRow3.setVisibility(View.GONE);
            tileLayout.setVisibility(View.GONE);
            // PIANO hides rows 2 to 5 and keeps piano0 and piano1 for keys p0..p11. PIANO2 hides
            // none of them and uses p0..p35.
            if(mode==PIANO){
                pianoRow2.setVisibility(View.GONE);
                pianoRow3.setVisibility(View.GONE);
                pianoRow4.setVisibility(View.GONE);
                pianoRow5.setVisibility(View.GONE);
                buttons=new Button[12];
            }
            else if(mode==PIANO2){
                buttons=new Button[36];
            }
            ButtonClickListener clickListener=new ButtonClickListener();
            for (int i=0;i<buttons.length;i+=1){
                String buttonName="p"+i;
                int id=context.getResources().getIdentifier(buttonName,"id",context.getPackageName());
                buttons[i]=panelView.findViewById(id);
                buttons[i].setOnClickListener(clickListener);

                // black keys inside each octave
                int c=i%12;
                // Black keys (pitch 1, 3, 6, 8 and 10 of each octave) get the dark background and
                // a smaller text size.
                if(mode==PIANO) {
                    if (c == 1 || c == 3 || c == 6 || c == 8 || c == 10) {
                        buttons[i].setTextSize(MainActivity.textSizeMedium);
                        buttons[i].setBackgroundResource(R.drawable.back_piano1);
                    }
                    else {
                        buttons[i].setTextSize(MainActivity.textSizeLarge);
                        buttons[i].setBackgroundResource(R.drawable.back_piano0);
                    }
                }
                else {
                    if (c == 1 || c == 3 || c == 6 || c == 8 || c == 10) {
                        buttons[i].setTextSize(MainActivity.textSizeSmall);
                        buttons[i].setBackgroundResource(R.drawable.back_piano1);
                    }
                    else {
                        buttons[i].setTextSize(MainActivity.textSizeMedium);
                        buttons[i].setBackgroundResource(R.drawable.back_piano0);
                    }
                }
            }
        }
        else if(mode==4){ // tile grid
            pianoRow0.setVisibility(View.GONE);
            pianoRow1.setVisibility(View.GONE);
            pianoRow2.setVisibility(View.GONE);
            pianoRow3.setVisibility(View.GONE);
            pianoRow4.setVisibility(View.GONE);
            pianoRow5.setVisibility(View.GONE);
            buttonsRow0.setVisibility(View.GONE);
            buttonsRow1.setVisibility(View.GONE);
            buttonsRow2.setVisibility(View.GONE);
            buttonsRow3.setVisibility(View.GONE);
        }

        // One listener serves the level text and both arrows, and it tells them apart by view
        // identity.
        LevelClickListener levelClickListener=new LevelClickListener();

        levelText=panelView.findViewById(R.id.textView_level);
        levelText.setTextSize(MainActivity.textSizeMedium);
        // LevelClickListener parses this text back into a number, so it must always hold a plain
        // integer.
        levelText.setText("1");
        levelText.setOnClickListener(levelClickListener);

        levelUpButton=panelView.findViewById(R.id.b_levelUp);
        levelUpButton.setTextSize(MainActivity.textSizeMedium);
        levelDownButton=panelView.findViewById(R.id.b_levelDown);
        levelDownButton.setTextSize(MainActivity.textSizeMedium);

        levelUpButton.setOnClickListener(levelClickListener);
        levelDownButton.setOnClickListener(levelClickListener);
    }

    /**
     * Clamps to the range 1..maxLevel, shows the result and always calls onLevelSet, even when the
     * value is unchanged. For example, with maxLevel 5 a request for 7 shows 5, and a request for
     * 0 shows 1.
     */
    void setLevel(int level){
        if(level<1)level=1;
        else if(level>maxLevel)level=maxLevel;

        levelText.setText(level+"");
        listener.onLevelSet(level);
    }

    /**
     * Tile width tw is (screenWidth - 40) / columns, but grids with fewer than 4 columns use a
     * quarter of that width. linex centres the grid horizontally. For example, with screenWidth
     * 1000 and 3 columns, w = 960, tw = 240 and linex = (1000 - 720) / 2 = 140.
     */
    void buildGrid(int columns,int rows,Context context){
        int w=MainActivity.screenWidth-40;
        int tw;
        if(columns<4)tw=w/4;else tw=w/columns;
        int linex=(int)((MainActivity.screenWidth-tw*columns)*0.5);
        // Removes the previous grid's buttons before the array is replaced, so rebuilding on a
        // level change does not stack old tiles under new ones.
        if(this.buttons!=null){
            for (int i = 0; i < this.buttons.length; i++) {
                tileLayout.removeView(this.buttons[i]);
            }
        }

        ButtonClickListener listener=new ButtonClickListener();
        this.buttons=new Button[columns*rows];
        for (int i=0;i<rows;i++){
            for (int j=0;j<columns;j++){
                Button button=new Button(context);
                button.setTextSize(MainActivity.textSizeMedium);
                button.setTextColor(Color.BLUE);
                button.setBackgroundColor(0xffdddddd);

                // Each tile is a (tw - 10) square placed by its top and left margins, which leaves
                // a 10 px gap between tiles. Row i starts at tw * i from the top.
                RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(tw-10,tw-10);
                layoutParams.setMargins(linex+tw*j,tw*i,0,0);
                button.setLayoutParams(layoutParams);
                button.setText(" ");
                button.setOnClickListener(listener);
                tileLayout.addView(button);

                // Index order is row-major, i * columns + j; onTileClick reports this index, and
                // Game_puzzle1 derives neighbours from it.
                this.buttons[i*columns+j]=button;
            }
        }
    }

    /**
     * Needs buttons to exist, so in tile mode it can only be called after buildGrid.
     */
    void setButtonTextSize(int size){
        for (int i = 0; i < this.buttons.length; i++) {
            this.buttons[i].setTextSize(size);
        }
    }

    class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Every click fires both callbacks: onAnswer with the button text first, then
            // onTileClick with the index found by an identity search. Each game overrides only the
            // callback it needs.
            Button button=(Button) view;
            String s=button.getText().toString();
            listener.onAnswer(s);
            for (int i = 0; i < buttons.length; i++) {
                if(view==buttons[i]){
                    listener.onTileClick(i);
                    break;
                }
            }

            Animation animation= AnimationUtils.loadAnimation(AnswerPanel.this.context,R.anim.fade_in);
            view.startAnimation(animation);
        }
    }

    class LevelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The current level is read back from the displayed text. Tapping the level text
            // itself keeps the value and re-sends it through setLevel, which restarts the round.
            // Because setLevel clamps, pressing down at 1 stays at 1.
            int level=Integer.parseInt(levelText.getText().toString());
            if(v==levelUpButton){
                level+=1;
            }
            else if(v==levelDownButton){
                level-=1;
            }
            setLevel(level);
        }

    }
}
