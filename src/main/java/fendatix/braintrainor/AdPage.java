/*
 * Shows a 90-step countdown page with a button that loads a rewarded ad through the object
 * returned by i.a(this), with this activity handed to it as listener. CountdownRunnable is given
 * to the inherited ticker and lowers the shared countdown field. Once countdown reaches zero, it
 * calls MainActivity.onAdFinished() and closes the page. The listener overrides only change the
 * UI: j_ calls rewardAd.a() and brings the button back, a_ reports a failed load, and
 * a(rewardItem) sets countdown to zero so the next run of CountdownRunnable ends the page.
 */
package fendatix.braintrainor;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.i;

public class AdPage extends GameActivity implements com.google.android.gms.ads.reward.c
{

    TextView countdownView,labelView,infoView,statusView;
    /**
     * Steps left before the page closes; CountdownRunnable lowers it by one per run, and
     * a(rewardItem) sets it to 0 to end the page early.
     */
    int countdown;
    Button watchButton;
    ProgressBar progressBar;
    private com.google.android.gms.ads.reward.b rewardAd;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_page);

        watchButton = findViewById(R.id.button0);
        countdownView = findViewById(R.id.textView0);
        labelView= findViewById(R.id.textView1);
        infoView = findViewById(R.id.textView2);
        statusView =  findViewById(R.id.textView3);
        statusView.setText("");


        labelView.setTextSize(MainActivity.textSizeText);
        infoView.setTextSize(MainActivity.textSizeText);
        watchButton.setTextSize(MainActivity.textSizeButton);
        statusView.setTextSize(MainActivity.textSizeButton);
        countdownView.setTextSize(MainActivity.textSizeCountdown);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        countdown = 90;
        ticker = new RefreshThread(new CountdownRunnable());
        ticker.delayMs = 1000;

        rewardAd = i.a(this);
        // Passes this activity, which implements reward.c, to rewardAd, so the overrides below are
        // its callbacks.
        rewardAd.a(this);

        watchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                statusView.setText("loading..");
                progressBar.setVisibility(View.VISIBLE);
                // The button stays hidden until j_ or a_ shows it again, so a second load can't
                // start while one is pending.
                watchButton.setVisibility(View.GONE);
                rewardAd.a("ca-app-pub-0000000000000000/0000000000",new AdRequest.Builder().build());

            }
        });
    }




    class CountdownRunnable implements Runnable
    {
        public void run()
        {
            // The two checks are separate so that the run taking countdown from 1 to 0 also ends
            // the page: it shows 0, then the second check fires. A countdown already set to 0
            // skips the decrement and ends at once.
            if(countdown > 0)
            {
                countdown--;
                countdownView.setText(""+countdown);
            }
            if(countdown <= 0)
            {
                MainActivity.onAdFinished();
                finish();
            }

        }
    }

    @Override
    public void j_()
    {
        // The spinner is hidden and the button restored after rewardAd.a(), so the player can
        // start another load later.
        rewardAd.a();
        progressBar.setVisibility(View.GONE);
        watchButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void k_()
    {statusView.setText("loading...");}

    @Override
    public void l_()
    {statusView.setText(".loading....");}

    @Override
    public void m_() {}

    @Override
    public void d()
    {
        statusView.setText("you have to watch until it ends.");
    }

    @Override
    public void a(com.google.android.gms.ads.reward.a rewardItem)
    {
        statusView.setText("");
        // Closing is left to CountdownRunnable, which sees 0 on its next run and calls
        // MainActivity.onAdFinished() and finish().
        countdown = 0;
        Toast.makeText(this,"Thank you.",Toast.LENGTH_LONG).show();
    }

    @Override
    public void a_(int i)
    {
        // Restores the idle UI that the click handler hid, so the player can retry the load.
        Toast.makeText(this,"Load Failed.\nCheck the internet Connection.",Toast.LENGTH_LONG).show();
        statusView.setText("");
        progressBar.setVisibility(View.GONE);
        watchButton.setVisibility(View.VISIBLE);
    }
}
