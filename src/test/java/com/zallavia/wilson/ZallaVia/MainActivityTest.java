/*
 * Robolectric tests of the launcher screen MainActivity. They cover the banner, the opening music
 * and the bobbing of fb1, which all stop at onStop, and the start icon opening Main2Activity. The
 * login flow is driven by answerLogin: the login button starts a sign-in for result and the test
 * feeds an answer back, then checks the toasts, the token and the leaderBoard button. The
 * leaderBoard button is checked under network, token and permission conditions. setUp runs before
 * each test because the current token is static and the media info must be known before the player
 * prepares.
 */
package com.zallavia.wilson.ZallaVia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // AccessToken keeps the current token in a static field, so without this a token from one
        // test would carry into the next.
        AccessToken.setCurrentAccessToken(null);
        // ShadowMediaPlayer looks up media info by data source, so the opening sound's
        // android.resource URI is given a 1000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.opening),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Opens the app as the launcher does. */
    private ActivityController<MainActivity> launch() {
        // Resolving the launch intent proves the manifest makes MainActivity the launcher entry.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Taps the login button and answers the sign-in's request for user_friends. */
    private void answerLogin(MainActivity activity, int resultCode) {
        activity.findViewById(R.id.login_button).performClick();
        // The click makes LoginManager start the sign-in with its request code. receiveResult
        // hands that code and resultCode back to the activity's onActivityResult.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Arrays.asList("user_friends"), request.getStringArrayListExtra("permissions"));
        shadowOf(activity).receiveResult(request, resultCode, null);
    }

    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void openingShowsBannerPlaysMusicAndBobsUntilLeft() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
        MediaPlayer mp = activity.mp;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());

        View fb1 = activity.findViewById(R.id.fb1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(30));
        // After the first 30 ms tick fb1 has a height, and each further 30 ms moves it down by
        // height/200. For example, a 400 px tall fb1 moves 2 px. The step must be at least 1,
        // which needs a height of 200 or more.
        int step = fb1.getHeight() / 200;
        assertTrue(step > 0);
        float y = fb1.getY();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(30));
        assertEquals(y + step, fb1.getY(), 0);

        // onStop releases the player (END state), clears the mp field and stops the bobbing, so
        // 300 ms later fb1 has not moved.
        controller.stop();
        assertNull(activity.mp);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        y = fb1.getY();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(y, fb1.getY(), 0);
    }

    @Test
    public void startIconOpensModePicker() {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.startIcon).performClick();
        assertEquals(Main2Activity.class.getName(), startedClass(activity));
    }

    @Test
    public void loginAnswersReachTheCallback() {
        MainActivity activity = launch().get();
        View leaderBoard = activity.findViewById(R.id.leaderBoard);

        answerLogin(activity, Activity.RESULT_CANCELED);
        assertEquals("Log In cancelled.", ShadowToast.getTextOfLatestToast());
        // RESULT_FIRST_USER is neither OK nor CANCELED, so LoginManager reports it through
        // onError. The token stays null, because only RESULT_OK sets one.
        answerLogin(activity, Activity.RESULT_FIRST_USER);
        assertEquals("Log In failed.", ShadowToast.getTextOfLatestToast());
        assertEquals(0.5f, leaderBoard.getAlpha(), 0);
        assertNull(AccessToken.getCurrentAccessToken());

        answerLogin(activity, Activity.RESULT_OK);
        assertTrue(leaderBoard.isEnabled());
        assertEquals(1f, leaderBoard.getAlpha(), 0);
        assertTrue(AccessToken.getCurrentAccessToken().getPermissions().contains("user_friends"));
    }

    @Test
    public void leaderBoardNeedsNetworkAndLoginWithFriends() {
        MainActivity activity = launch().get();
        View leaderBoard = activity.findViewById(R.id.leaderBoard);
        AccessToken.setCurrentAccessToken(new AccessToken(Arrays.asList("user_friends")));

        leaderBoard.performClick();
        assertEquals(LeaderboardActivity2.class.getName(), startedClass(activity));

        // A token without user_friends does not open the leaderboard; it starts a new sign-in
        // asking for user_friends.
        AccessToken.setCurrentAccessToken(new AccessToken(Collections.<String>emptyList()));
        leaderBoard.performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Arrays.asList("user_friends"), request.getStringArrayListExtra("permissions"));

        AccessToken.setCurrentAccessToken(null);
        leaderBoard.performClick();
        assertEquals("You need to be logged in.", ShadowToast.getTextOfLatestToast());

        ShadowConnectivityManager cm =
                shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        // With neither mobile nor wifi info, the no-internet toast appears even though no token is
        // set. This shows the network is checked ahead of the login.
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        leaderBoard.performClick();
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
    }
}
