/*
 * Robolectric tests of LeaderboardActivity2. Each test stores the Graph body for the scores path
 * with GraphRequest.setServerResponse and builds the activity through setup. It then compares the
 * ten rows of name, score and profile-picture views with what entries wrote. Row views are found
 * by id name plus row index, so row 3 is nameView3, scoreView3 and profilePictureView3. The last
 * test checks the interstitial dialog, and that the background sound replays on the main looper
 * only while the activity is started.
 */
package com.zallavia.wilson.ZallaVia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.facebook.GraphRequest;
import com.facebook.login.widget.ProfilePictureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardActivity2Test {
    /**
     * The body must be stored before setup, since GraphRequest.executeAsync reads it when the
     * request starts. Passing null leaves the path unanswered, which comes back as a failed
     * request with no body.
     */
    private static ActivityController<LeaderboardActivity2> open(String scores) {
        GraphRequest.setServerResponse("/YOUR_FACEBOOK_APP_ID/scores", scores);
        return Robolectric.buildActivity(LeaderboardActivity2.class).setup();
    }

    /**
     * Entry i has score 100+i, name "Player i" and id 7000+i, and every entry but the first gets a
     * leading comma. For example, entries(2) gives
     * {"data":[{"score":100,...,"id":"7000"}},{"score":101,...,"id":"7001"}}]}.
     */
    private static String entries(int count) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < count; i++)
            data.append(i == 0 ? "" : ",").append("{\"score\":").append(100 + i)
                    .append(",\"user\":{\"name\":\"Player ").append(i).append("\",\"id\":\"").append(7000 + i).append("\"}}");
        return "{\"data\":[" + data + "]}";
    }

    private static <T extends View> T row(Activity activity, String view, int i) {
        return activity.findViewById(activity.getResources().getIdentifier(view + i, "id", activity.getPackageName()));
    }

    /** Checks that the first filled rows show their entries and the rest keep the layout's content. */
    private static void assertRows(Activity activity, int filled) {
        for (int i = 0; i < 10; i++) {
            TextView name = row(activity, "nameView", i);
            TextView score = row(activity, "scoreView", i);
            ProfilePictureView picture = row(activity, "profilePictureView", i);
            assertEquals(i < filled ? "Player " + i : "", name.getText().toString());
            assertEquals(i < filled ? String.valueOf(100 + i) : "", score.getText().toString());
            // Rows past filled expect a null profile id, because getProfileId stays null until
            // setProfileId is called.
            assertEquals(i < filled ? String.valueOf(7000 + i) : null, picture.getProfileId());
        }
    }

    @Test
    public void scoresFillOneRowEach() {
        assertRows(open(entries(3)).get(), 3);
    }

    @Test
    public void moreThanTenScoresAreCutToTen() {
        assertRows(open(entries(12)).get(), 10);
    }

    @Test
    public void failedRequestOrBadEntryLeavesTheRest() {
        assertRows(open(null).get(), 0);
        // Dropping the score of entry 2 is expected to leave only rows 0 and 1 filled, so entry 3
        // is not shown after the bad one either.
        assertRows(open(entries(4).replace("\"score\":102,", "")).get(), 2);
    }

    @Test
    public void interstitialShowsAndBackgroundLoopsWhileVisible() {
        ActivityController<LeaderboardActivity2> controller = open(entries(1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ShadowSoundPool sp = shadowOf(controller.get().sp);
        sp.clearPlayed();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3200));
        assertTrue(sp.wasResourcePlayed(R.raw.background2));
        controller.stop();
        sp.clearPlayed();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3200));
        assertFalse(sp.wasResourcePlayed(R.raw.background2));
        // Destroyed by any path, not only back, the pool is released (PlayerBase's state 0).
        controller.destroy();
        assertEquals(0, (int) ReflectionHelpers.getField(controller.get().sp, "mState"));
    }
}
