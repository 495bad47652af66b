/*
 * Mode-selection screen. Tapping either mode image marks it as chosen, enables the start button
 * and animates a three-frame preview in a shared image view, one frame every 300 ms. Start stops
 * the background loop, opens SecondActivity with the chosen mode (1 or 2) as the "mode" extra, and
 * resets the screen to its unselected state. Background music repeats every 3.2 seconds between
 * onStart and onStop, and the tap sound shares the same SoundPool.
 */
package com.zallavia.wilson.ZallaVia;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Main2Activity extends AppCompatActivity {
    private AdView mAdView;
    /**
     * Holds the next preview frame for each mode, cycling 1, 2, 3 and back to 1.
     */
    int mode1Counter = 1;
    int mode2Counter = 1;
    /**
     * 0 means nothing is chosen; 1 or 2 is set by the Mode1 or Mode2 tap and is sent to
     * SecondActivity.
     */
    int mode = 0;
    int backGround, streamID;
    final SoundPool sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    final Handler backgroundHandler = new Handler();
    final Runnable bgmTask = new Runnable() {
        @Override
        public void run() {
            streamID = sp.play(backGround, 1, 1, 0, 0, 1);
            backgroundHandler.postDelayed(this, 3200);}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        final int soundId = sp.load(this, R.raw.tap1, 1);
        backGround = sp.load(this, R.raw.background2, 1);

        final ImageView Mode1 = (ImageView) findViewById(R.id.Mode1);
        final ImageView Mode2 = (ImageView) findViewById(R.id.Mode2);
        // Half alpha marks an unselected image.
        Mode1.setAlpha(0.5f);
        Mode2.setAlpha(0.5f);

        final ImageView modePic = (ImageView) findViewById(R.id.modepic);
        final ImageView startGame = (ImageView) findViewById(R.id.startGame);
        // Start stays disabled until a mode is tapped, so the extra sent is never 0.
        startGame.setEnabled(false);
        startGame.setAlpha(0.5f);


        // Separate handlers let one preview be cancelled without touching the other.
        final Handler mode1Handler = new Handler();
        final Handler mode2Handler = new Handler();

        modePic.setImageResource(R.drawable.zallavia);
        modePic.setAlpha(0.5f);

        // [Ads]
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Shows frame mode1Counter and then advances it; at 3 it shows barframe3 and wraps to 1.
        // The task reposts itself every 300 ms.
        final Runnable mode1Task = new Runnable(){
            public void run() {
                if(mode1Counter == 1) {
                    modePic.setImageResource(R.drawable.barframe1);
                    mode1Counter += 1;
                }
                else if(mode1Counter == 2){
                    modePic.setImageResource(R.drawable.barframe2);
                    mode1Counter += 1;
                }
                else if(mode1Counter == 3){
                    modePic.setImageResource(R.drawable.barframe3);
                    mode1Counter = 1;
                }
                // A destroyed activity posts no next frame.
                if (!isDestroyed())
                    mode1Handler.postDelayed(this,300);
            }
        };

        final Runnable mode2Task = new Runnable(){
            public void run() {
                if(mode2Counter == 1) {
                    modePic.setImageResource(R.drawable.swapframe1);
                    mode2Counter += 1;}
                else if(mode2Counter == 2){
                    modePic.setImageResource(R.drawable.swapframe2);
                    mode2Counter += 1;}
                else if(mode2Counter == 3){
                    modePic.setImageResource(R.drawable.swapframe3);
                    mode2Counter = 1;}
                if (!isDestroyed())
                    mode2Handler.postDelayed(this,300);
            }
        };



        Mode1.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                modePic.setAlpha(1.0f);
                sp.play(soundId,1,1,0,0,1);

                // Cancels the other preview first so only one animation drives modePic.
                mode2Handler.removeCallbacks(mode2Task);
                mode1Handler.post(mode1Task);

                Mode1.setAlpha(1.0f);
                // Disabling the chosen image blocks a second post of mode1Task, which would start
                // a parallel chain and double the frame rate.
                Mode1.setEnabled(false);
                Mode2.setEnabled(true);
                mode = 1;
                // Restarts the cycle at frame 1; the task just posted reads the counter when it
                // runs.
                mode1Counter = 1;
                startGame.setEnabled(true);
                startGame.setAlpha(1.0f);
                Mode2.setAlpha(0.5f);
            }
        });

        Mode2.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                modePic.setAlpha(1.0f);
                sp.play(soundId,1,1,0,0,1);

                mode1Handler.removeCallbacks(mode1Task);
                mode2Handler.post(mode2Task);

                Mode2.setAlpha(1.0f);
                Mode2.setEnabled(false);
                Mode1.setEnabled(true);
                mode = 2;
                mode2Counter = 1;
                startGame.setEnabled(true);
                startGame.setAlpha(1.0f);
                Mode1.setAlpha(0.5f);
            }
        });


        startGame.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                // Silences the background before leaving; the stop and cancel are done here as
                // well as in onStop.
                sp.stop(streamID);
                backgroundHandler.removeCallbacks(bgmTask);

                sp.play(soundId,1,1,0,0,1);
                // The intent reads mode here, before the reset to 0 below.
                goToSecondActivity();
                startGame.setEnabled(false);
                startGame.setAlpha(0.5f);
                modePic.setImageResource(R.drawable.zallavia);
                modePic.setAlpha(0.5f);

                // Ends both preview chains so nothing keeps drawing after the screen is left.
                mode1Handler.removeCallbacks(mode1Task);
                mode2Handler.removeCallbacks(mode2Task);

                Mode1.setEnabled(true);
                Mode2.setEnabled(true);

                Mode1.setAlpha(0.5f);
                Mode2.setAlpha(0.5f);

                mode = 0;


            }
        });

    }


    private void goToSecondActivity() {
        Intent secondAct = new Intent(this, SecondActivity.class);
        secondAct.putExtra("mode", mode);
        startActivity(secondAct);
    }

    public void onStart() {
        backgroundHandler.post(bgmTask);
        super.onStart();
    }
    public void onStop(){
        sp.stop(streamID);
        backgroundHandler.removeCallbacks(bgmTask);
        super.onStop();
    }
    @Override
    public void onBackPressed() {
        sp.stop(streamID);
        sp.release();
        backgroundHandler.removeCallbacks(bgmTask);
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        sp.release();
        super.onDestroy();
    }
}
