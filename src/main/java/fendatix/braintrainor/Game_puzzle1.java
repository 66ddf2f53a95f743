/*
 * Sliding-tile puzzle on a grid that AnswerPanel builds. Cells hold the numbers 1..n, and n marks
 * the empty cell, which is drawn invisible. The level, from 1 to 5, picks the grid size.
 * startLevel shuffles the tiles and swaps two of them when needed so that every board can be
 * solved. Clicking a tile next to the empty cell slides it, and an ordered board plays a sound and
 * fades the grid.
 */
package fendatix.braintrainor;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

/*************************************************************************************************

  Перемещалки

*************************************************************************************************/

public class Game_puzzle1 extends GameActivity {

    Button hiddenButton;

    int rows;
    int columns;
    int[]tiles;    // Номера костяшек на позициях

    @Override
    void init(){
        setContentView(R.layout.button);

        // Tile mode 4, default level 1, maximum 5.
        setupGameView(new TileListener() ,4,1,5);

        hiddenButton=findViewById(R.id.button0);
        hiddenButton.setVisibility(View.GONE);
        // setLevel leads through onLevelSet to startLevel, which builds the first board.
        panel.setLevel(level);
    }

    public void startLevel(){
        // Grid sizes are 3x4, 4x4, 4x5 and 5x5; level 5 and above use 6x6.
        if(level==1){ rows=3;columns=4;}
        else if(level==2){ rows=4;columns=4;}
        else if(level==3){ rows=4;columns=5;}
        else if(level==4){ rows=5;columns=5;}
        else{rows=6;columns=6;}

        panel.buildGrid(columns,rows,this);

        tiles = new int[rows*columns];
        for (int i = 0; i < tiles.length; i++) tiles[i]=i+1;
        for (int i = 0; i < tiles.length; i++) {
            // Each position is swapped with a randomly chosen position, which may be itself.
            int j=(int)(tiles.length*Math.random());
            int t=tiles[i];tiles[i]=tiles[j];tiles[j]=t;
        }
        // Sliding keeps the parity of the inversions (the empty cell counted as the highest
        // number) plus the empty cell's distance from the last cell. Where it is odd, the board
        // can't be ordered, and swapping two numbered tiles makes it even.
        int parity=0;
        for (int i = 0; i < tiles.length; i++) {
            // Adds the empty cell's row and column distance from the last cell. For example, with
            // the empty tile 12 at index 0 of a 3x4 grid, this adds 2 + 3 = 5.
            if(tiles[i]==tiles.length) parity+=rows-1-i/columns+columns-1-i%columns;
            for (int j = i+1; j < tiles.length; j++) if(tiles[j]<tiles[i]) parity++;
        }
        if(parity%2==1){
            // Swaps cells 0 and 1, but uses cell 2 in place of whichever of those holds the empty
            // tile. The empty cell never moves, and the inversion parity flips.
            int a=tiles[0]==tiles.length?2:0, b=tiles[1]==tiles.length?2:1;
            int t=tiles[a];tiles[a]=tiles[b];tiles[b]=t;
        }
        refreshTiles();
    }

    void refreshTiles(){
        for (int i = 0; i < panel.buttons.length; i++) {
            panel.buttons[i].setText(tiles[i]+"");
            // The empty cell is fully transparent but still takes clicks.
            if(tiles[i]==tiles.length){
                panel.buttons[i].setAlpha(0);
            }
            else {
                panel.buttons[i].setAlpha(1f);
            }
        }
    }

    void moveTile(int index1,int index2){
        // Swaps only into the empty cell; any other target leaves the board unchanged.
        if(tiles[index2]==tiles.length) {
           int t=tiles[index2];tiles[index2]=tiles[index1];tiles[index1]=t;
            refreshTiles();
            MainActivity.playSound("true");
       }
    }


    class TileListener extends GameListener {

        @Override
        public void onTileClick(int index) {
            // All four neighbours are tried, each guarded by a grid-edge check. Only one cell is
            // empty, so at most one slide happens per click.
            if(index<columns*rows-columns)moveTile(index,index+columns);
            if(index>=columns)moveTile(index,index-columns);
            if(index%columns!=0)moveTile(index,index-1);
            if(index%columns!=columns-1)moveTile(index,index+1);
            // The loop stops at the first misplaced tile, so the sound and animation run only when
            // the scan reaches the last cell in order; this repeats on every click while the board
            // stays solved.
            for (int i = 0; i < tiles.length; i++) {
                if(tiles[i]!=i+1){
                    break;
                }
                if(i==tiles.length-1){
                    MainActivity.playSound("new");
                    Animation animation= AnimationUtils.loadAnimation(Game_puzzle1.this,R.anim.fade_in);
                    panel.tileLayout.startAnimation(animation);
                }
            }

        }

        @Override
        public void onLevelSet(int level) {
            Game_puzzle1.this.level=level;
            startLevel();
        }
    }

}
