/*
 * Title screen. It initializes the Facebook SDK, wires a login button that asks for the
 * user_friends permission, and routes taps to the mode-selection screen or, when online and logged
 * in with that permission, to the leaderboard. While visible it plays an opening track through a
 * MediaPlayer created in onStart and released in onStop. A Handler task bobs an image up and down,
 * and start_flag ends that task when the screen is left.
 */
package com.zallavia.wilson.ZallaVia;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;

public class MainActivity extends AppCompatActivity {
    private CallbackManager callbackManager;
    private LoginButton loginButton;
    private TextView info;

    MediaPlayer mp;
    SoundPool sp;
    private AdView mAdView;

    /**
     * Drives the bobbing animation of fb1.
     */
    final Handler handler0 = new Handler();
    String userId;
    /**
     * Animation step from 0 to 19: the first ten steps move the image down and the next ten move
     * it up.
     */
    int counter = 0;
    /**
     * A value of 1 means the screen is being left; moveTask checks it on every step.
     */
    int start_flag = 0;
    int yourScore = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done before setContentView, whose layout holds the SDK's LoginButton.
        FacebookSdk.sdkInitialize(getApplicationContext());

        setContentView(R.layout.activity_main);

        sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        final int soundId = sp.load(this, R.raw.tap1, 1);

        final ImageView startIcon = (ImageView) findViewById(R.id.startIcon);
        final ImageView leaderBoard = (ImageView) findViewById(R.id.leaderBoard);

        getSharedPreferences(userId, MODE_PRIVATE);

        // [Ads]
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        // [Facebook]
        AppEventsLogger.activateApp(this);
        callbackManager = CallbackManager.Factory.create();

        info = (TextView)findViewById(R.id.info);
        loginButton = (LoginButton)findViewById(R.id.login_button);
        // Login requests only user_friends, the permission the leaderboard tap checks for.
        loginButton.setReadPermissions("user_friends");

        // Callback registration
        new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(
                    AccessToken oldAccessToken,
                    AccessToken currentAccessToken) {}
        };

        // A successful login enables and fully shows the leaderboard image; cancel and error only
        // show a toast.
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                leaderBoard.setEnabled(true);
                leaderBoard.setAlpha(1.0f);
            }

            @Override
            public void onCancel() {
                Toast.makeText(MainActivity.this, "Log In cancelled.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException exception) {
                Toast.makeText(MainActivity.this, "Log In failed.", Toast.LENGTH_LONG).show();
            }
        });

        // [onClick Behaviour]
        startIcon.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                sp.play(soundId,1,1,0,0,1);
                // Set so the bobbing task stops on its next step.
                start_flag = 1;
                goToMain2Activity();

            }
        });

        leaderBoard.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                sp.play(soundId,1,1,0,0,1);
                ConnectivityManager cm =
                        (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

                // a network type the device lacks has no info
                NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean mobile = mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED;
                boolean wifi = wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED;
                // Either connected network is enough.
                if(wifi || mobile) {
                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    if (accessToken != null) {
                        // A token without user_friends starts a new login asking for it instead of
                        // opening the leaderboard. The result comes back through onActivityResult.
                        if (AccessToken.getCurrentAccessToken().getPermissions().contains("user_friends")){
                                goToLeaderboardActivity();}

                        else
                            LoginManager.getInstance().logInWithReadPermissions(MainActivity.this, Arrays.asList("user_friends"));
                    } else {
                        Toast.makeText(MainActivity.this, "You need to be logged in.", Toast.LENGTH_LONG).show();
                    }

                }


                else
                    Toast.makeText(MainActivity.this, "No internet connection.", Toast.LENGTH_LONG).show();



            }
        });
    }

    public void onStart() {
        final ImageView fb1 = (ImageView) findViewById(R.id.fb1);

        // Clears the flag that onStop left, so the animation can run again on return.
        if(start_flag == 1)
            start_flag = 0;

        // Each step moves fb1 by its height divided by 200 (integer division, so it is 0 below 200
        // px). For a height of 400, steps 0 to 9 add 2 px to y and steps 10 to 19 subtract 2 px,
        // giving a net move of zero per cycle.
        final Runnable moveTask = new Runnable(){
            public void run() {
                if(start_flag == 0) {
                    if (counter < 10)
                        fb1.setY(fb1.getY() + fb1.getHeight() / 200);
                    else
                        fb1.setY(fb1.getY() - (fb1.getHeight() / 200));

                    counter += 1;
                    if (counter >= 20)
                        counter = 0;
                    // Steps are 30 ms apart, so one 20-step cycle takes about 600 ms.
                    handler0.postDelayed(this, 30);
                }
                else
                    handler0.removeCallbacks(this);
            }
        };

        if(start_flag == 0)
            handler0.post(moveTask);

        // A new player is made on each start, because onStop releases the previous one and sets it
        // to null.
        mp = MediaPlayer.create(this, R.raw.opening);
        mp.setVolume(1.0f, 1.0f);
        mp.start();

        super.onStart();
    }

    public void onStop(){
        mp.stop();
        mp.release();
        mp = null;
        // Marks the screen as left so the bobbing chain stops on its next run.
        start_flag = 1;

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        sp.release();
        super.onDestroy();
    }

    private void goToMain2Activity() {
        Intent main2Act = new Intent(this, Main2Activity.class);
        startActivity(main2Act);
    }

    private void goToLeaderboardActivity() {
        Intent leaderAct = new Intent(this, LeaderboardActivity2.class);
        startActivity(leaderAct);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results so login results reach the callbacks registered with callbackManager.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
