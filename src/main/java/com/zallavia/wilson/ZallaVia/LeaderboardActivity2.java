/*
 * Shows a leaderboard of up to ten players read from the Facebook Graph scores endpoint, filling
 * ten parallel rows of profile picture, name and score views by index. An interstitial ad is
 * loaded at the same time and shown as soon as it finishes loading. A background track is played
 * through a SoundPool and replayed every 3.2 seconds by a Handler task. onStart begins that loop
 * and onStop or a back press cancels it; onDestroy and the back press release the pool.
 */
package com.zallavia.wilson.ZallaVia;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.widget.ProfilePictureView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardActivity2 extends AppCompatActivity{
    InterstitialAd mInterstitialAd;

    /**
     * Allows at most five simultaneous streams on the music stream; the loop task, the lifecycle
     * methods and the back press all share it.
     */
    SoundPool sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    /**
     * backGround is the sample id returned by load; streamID is the stream id from the most recent
     * play, so a stop call halts only the latest repetition.
     */
    int backGround, streamID;
    final Handler backgroundHandler = new Handler();
    /**
     * Replays the sample with SoundPool looping off and reposts itself after 3200 ms, so the track
     * restarts every 3.2 seconds whether or not it has ended. Only removeCallbacks with this same
     * instance ends the chain.
     */
    final Runnable bgmTask = new Runnable() {
        @Override
        public void run() {
            // Arguments are left and right volume 1, priority 0, loop 0 (play once) and rate 1.0.
            streamID = sp.play(backGround, 1, 1, 0, 0, 1);
            backgroundHandler.postDelayed(this, 3200);}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard2);

        // [interstitial]
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_leaderboard));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // Loading is asynchronous, so onAdLoaded arrives later and shows the ad the moment it is
        // ready.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        // [load sound effect]
        backGround = sp.load(this, R.raw.background2, 1);

        // [profile picture view]
        ProfilePictureView p0 = (ProfilePictureView) findViewById(R.id.profilePictureView0);
        ProfilePictureView p1 = (ProfilePictureView) findViewById(R.id.profilePictureView1);
        ProfilePictureView p2 = (ProfilePictureView) findViewById(R.id.profilePictureView2);
        ProfilePictureView p3 = (ProfilePictureView) findViewById(R.id.profilePictureView3);
        ProfilePictureView p4 = (ProfilePictureView) findViewById(R.id.profilePictureView4);
        ProfilePictureView p5 = (ProfilePictureView) findViewById(R.id.profilePictureView5);
        ProfilePictureView p6 = (ProfilePictureView) findViewById(R.id.profilePictureView6);
        ProfilePictureView p7 = (ProfilePictureView) findViewById(R.id.profilePictureView7);
        ProfilePictureView p8 = (ProfilePictureView) findViewById(R.id.profilePictureView8);
        ProfilePictureView p9 = (ProfilePictureView) findViewById(R.id.profilePictureView9);
        // Index i of this array and of nameView and scoreView together form row i. All three need
        // at least ten entries, because the loop below indexes them up to the capped total.
        final ProfilePictureView profilePictureView[] = {
                p0, p1, p2, p3, p4, p5, p6, p7, p8, p9
        };

        // [text view for names]
        TextView nameView0 = (TextView) findViewById(R.id.nameView0);
        TextView nameView1 = (TextView) findViewById(R.id.nameView1);
        TextView nameView2 = (TextView) findViewById(R.id.nameView2);
        TextView nameView3 = (TextView) findViewById(R.id.nameView3);
        TextView nameView4 = (TextView) findViewById(R.id.nameView4);
        TextView nameView5 = (TextView) findViewById(R.id.nameView5);
        TextView nameView6 = (TextView) findViewById(R.id.nameView6);
        TextView nameView7 = (TextView) findViewById(R.id.nameView7);
        TextView nameView8 = (TextView) findViewById(R.id.nameView8);
        TextView nameView9 = (TextView) findViewById(R.id.nameView9);
        final TextView nameView[] = {
                nameView0, nameView1, nameView2, nameView3, nameView4,
                nameView5, nameView6, nameView7, nameView8, nameView9
        };

        // [text view for scores]
        TextView scoreView0 = (TextView) findViewById(R.id.scoreView0);
        TextView scoreView1 = (TextView) findViewById(R.id.scoreView1);
        TextView scoreView2 = (TextView) findViewById(R.id.scoreView2);
        TextView scoreView3 = (TextView) findViewById(R.id.scoreView3);
        TextView scoreView4 = (TextView) findViewById(R.id.scoreView4);
        TextView scoreView5 = (TextView) findViewById(R.id.scoreView5);
        TextView scoreView6 = (TextView) findViewById(R.id.scoreView6);
        TextView scoreView7 = (TextView) findViewById(R.id.scoreView7);
        TextView scoreView8 = (TextView) findViewById(R.id.scoreView8);
        TextView scoreView9 = (TextView) findViewById(R.id.scoreView9);
        final TextView scoreView[] = {
                scoreView0, scoreView1, scoreView2, scoreView3, scoreView4,
                scoreView5, scoreView6, scoreView7, scoreView8, scoreView9
        };

        // [access Facebook Game]
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/YOUR_FACEBOOK_APP_ID/scores", null, HttpMethod.GET,
        new GraphRequest.Callback() {
            // Runs when the request finishes and parses the raw body itself rather than relying on
            // the SDK's parsed object.
            @Override
            public void onCompleted(GraphResponse response) {
                String outputString = response.getRawResponse();
                // failed requests carry no body
                if (outputString == null)
                    return;
                try {
                    JSONObject responseObject = new JSONObject(outputString);
                    JSONArray scoreData = responseObject.getJSONArray("data");
                    // With 14 entries only the first ten are shown. With 3 entries, rows 3 to 9
                    // keep whatever the layout set.
                    int total = scoreData.length();
                    if (total > 10)
                        total = 10;
                    for (int i = 0; i < total; i++) {
                        JSONObject scoreEntry = scoreData.getJSONObject(i);
                        int score = scoreEntry.getInt("score");
                        // The user field is read as a string and parsed again as its own object to
                        // get the name and id.
                        String userJson = scoreEntry.getString("user");
                        JSONObject userObject = new JSONObject(userJson);
                        String userName = userObject.getString("name");
                        String userId = userObject.getString("id");
                        nameView[i].setText(userName);
                        scoreView[i].setText(String.format("%d", score));
                        // Setting the id makes the view fetch that user's picture.
                        profilePictureView[i].setProfileId(userId);
                    }
                }
                catch(JSONException e){
                    // A parse error ends the loop early. Rows already filled keep their values,
                    // and later rows stay as in the layout.
                    e.printStackTrace();}
            }
        });
        // Returns at once; onCompleted fires later with the result, using the access token that
        // was current when the request was built.
        request.executeAsync();
    }

    /**
     * Shows the ad only if loading has completed.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();
    }

    /**
     * Posting the task plays the track immediately and then every 3.2 seconds until onStop removes
     * it, so each return to the screen restarts the music.
     */
    public void onStart() {
        backgroundHandler.post(bgmTask);
        super.onStart();
    }
    /**
     * Stops the latest stream, then removes the pending repost so nothing replays while the
     * activity is stopped.
     */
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
        // Any other way out (rotation, the system) also releases the pool.
        sp.release();
        super.onDestroy();
    }
}
