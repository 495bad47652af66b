/*
 * Robolectric tests of the mode picker Main2Activity and of the game screen SecondActivity. A mode
 * click shows that mode's frames on modepic, one every 300 ms. It also disables the clicked mode
 * and enables startGame, which opens SecondActivity with the last mode as the "mode" extra and
 * resets the picker. shown reads the resource id a view's drawable was made from. after advances
 * the main looper's clock so that posted frame changes run.
 */
package com.zallavia.wilson.ZallaVia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {
    private static int shown(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void after(int millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void pickAnimatesItsModeAndStartGameOpensIt() {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ImageView mode1 = activity.findViewById(R.id.Mode1);
        ImageView modePic = activity.findViewById(R.id.modepic);
        ImageView startGame = activity.findViewById(R.id.startGame);
        assertFalse(startGame.isEnabled());

        mode1.performClick();
        // after(0) runs only tasks already due, so whatever the click posted without delay takes
        // effect before the asserts.
        after(0);
        assertEquals(1f, modePic.getAlpha(), 0);
        assertFalse(mode1.isEnabled());
        assertTrue(startGame.isEnabled());
        assertEquals(R.drawable.barframe1, shown(modePic));
        // Frames step every 300 ms: barframe1 at 0, barframe2 at 300, barframe3 at 600.
        after(300);
        assertEquals(R.drawable.barframe2, shown(modePic));
        after(300);
        assertEquals(R.drawable.barframe3, shown(modePic));

        activity.findViewById(R.id.Mode2).performClick();
        after(0);
        assertEquals(R.drawable.swapframe1, shown(modePic));
        after(300);
        assertEquals(R.drawable.swapframe2, shown(modePic));
        assertEquals(1, activity.mode1Counter);

        // The game gets mode 2, the last pick. Afterwards the picker is back to its start:
        // startGame disabled, the zallavia picture at half alpha, and mode 0.
        startGame.performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(2, game.getIntExtra("mode", 0));
        assertFalse(startGame.isEnabled());
        assertEquals(R.drawable.zallavia, shown(modePic));
        assertEquals(0.5f, modePic.getAlpha(), 0);
        assertEquals(0, activity.mode);
    }

    @Test
    public void backgroundLoopsWhileVisible() {
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        ShadowSoundPool sp = shadowOf(controller.get().sp);
        sp.clearPlayed();
        after(3200);
        assertTrue(sp.wasResourcePlayed(R.raw.background2));

        controller.stop();
        sp.clearPlayed();
        after(3200);
        assertFalse(sp.wasResourcePlayed(R.raw.background2));
    }

    @Test
    public void leavingBeforeStartEndsTheAnimationAndReleasesThePool() {
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        controller.get().findViewById(R.id.Mode1).performClick();
        after(300);
        controller.pause().stop().destroy();
        after(300);
        // A zero next-task time means nothing is left queued on the main looper, so the frame
        // animation stopped posting when the activity was left.
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
        // PlayerBase's state 0 is released.
        assertEquals(0, (int) ReflectionHelpers.getField(controller.get().sp, "mState"));
    }

    @Test
    public void gameScreenShowsTheChosenModesPicture() {
        int[] pictures = {R.drawable.barframe1, R.drawable.swapframe1};
        // SecondActivity sets a picture only for modes 1 and 2, so pictures[mode - 1] holds the
        // first frame of each.
        for (int mode = 1; mode <= 2; mode++) {
            Intent intent = new Intent().putExtra("mode", mode);
            SecondActivity game = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
            assertEquals(pictures[mode - 1], shown(game.findViewById(R.id.gamePic)));
        }
    }
}
