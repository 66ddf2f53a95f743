/*
 * Base activity for the games. onCreate hides the action bar, locks portrait orientation and calls
 * init, which subclasses override to set their content and call setupGameView. setupGameView loads
 * the level saved under the class name, builds the AnswerPanel and adds an ad banner. A
 * RefreshThread ticks every 20 ms while the activity is resumed. finish saves the level and
 * interrupts the ticker.
 */
package fendatix.braintrainor;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GameActivity extends AppCompatActivity
{

    AnswerPanel panel;
    LinearLayout container;
    int level;
    RefreshThread ticker;
    AdView adView;
    /**
     * Set by the RefreshThread constructor, onPause and onResume; the ticker skips its work while
     * this is false.
     */
    Boolean isResumed;
    class RefreshThread extends Thread{
        Runnable callback;
        int delayMs;
        public RefreshThread(Runnable callback){
            this.callback=callback;
            isResumed=true;
            delayMs=20;
            // The thread starts itself, so constructing it is enough to begin ticking.
            start();
        }

        @Override
        public void run() {
            while (true){
                try {
                    Thread.sleep(delayMs);
                    if(isResumed) {
                        if(callback!=null){
                            runOnUiThread(callback);
                        }
                        // The callback runs on the UI thread, but onFrame runs on this background
                        // thread.
                        onFrame();
                    }
                }
                catch (InterruptedException exc){
                    // finish interrupts the thread, which ends the loop here; any other exception
                    // is swallowed and ticking continues.
                    return;
                }
                catch (Exception exc){}
            }
        }
    }

    void init(){

    }

    void setupGameView(GameListener listener, int mode, int defaultLevel, int maxLevel) {
        container =findViewById(R.id.layout);

        // Each game keeps its own level under its class name, and defaultLevel is used on first
        // launch.
        level = MainActivity.preferences.getInt(getLocalClassName(), defaultLevel);
        panel= new AnswerPanel(container,listener,mode, maxLevel);

        adView=new AdView(this);
        adView.setAdSize(AdSize.g);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Index 0 places the banner above the panel that the AnswerPanel constructor appended.
        container.addView(adView,0);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public void onFrame(){

    }

    // при закрытии активити, сохранить данные уровня
    @Override
    public void finish () {
        MainActivity.editor.putInt(getLocalClassName(), level);
        MainActivity.editor.commit();
        if(ticker!=null)ticker.interrupt();
        super.finish();
        overridePendingTransition(R.anim.slide_left2, R.anim.slide_left);
        MainActivity.playSound("up");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().hide();
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        init();

    }

    @Override
    protected void onPause() {
        this.isResumed=false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        this.isResumed=true;
        super.onResume();
    }

}
