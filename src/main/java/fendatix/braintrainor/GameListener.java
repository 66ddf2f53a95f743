/*
 * Callback base with empty handlers, so games override only the events they use.
 */
package fendatix.braintrainor;

public class GameListener {
    public void onTileClick(int index){

    }

    public void onAnswer(String value){

    }

    public void onLevelSet(int level){

    }
}
