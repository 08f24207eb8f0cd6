package com.galsalio.supercats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the app as a user does: from the launcher intent, then screen by screen through the
 * intents that the app starts.
 */
final class Launch {
    /** Robolectric's MediaPlayer plays a clip only when it knows its length. */
    static void setUpHost() {
        // Every data source reports 60000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    static ActivityController<Activity2> start() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher is found in the manifest; if it names another screen than Activity2, the
        // caller's use of the result fails with ClassCastException.
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(Intent intent) {
        try {
            // Only explicit intents work here; an implicit one has no component and throws
            // NullPointerException.
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, postCreate, resume and visible, and the screen gets this
            // intent.
            return Robolectric.buildActivity(screen, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Intent next(Activity activity) {
        // Takes the intent off the started list, so each call moves one screen on.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /** The loader reads images on a thread of its own and sets them on the main thread. */
    static void awaitImage(ImageView view) throws InterruptedException {
        // Up to 500 tries of 10 ms, about 5 s, idling the main looper each time so the posted
        // image is set.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no image was loaded", view.getDrawable());
    }

    /** The promo image loads, and a tap on it opens its link. */
    static void checkPromo(Activity screen, ImageView promo, String link) throws InterruptedException {
        awaitImage(promo);
        promo.performClick();
        // The tap must start an intent whose data is exactly the link.
        assertEquals(Uri.parse(link), next(screen).getData());
    }

    /**
     * The screen's music toggle pauses and plays again; leaving the screen pauses, coming back
     * plays unless the music is toggled off; closing the screen releases the player.
     */
    static void checkMusicToggle(ActivityController<?> controller, MediaPlayer music) {
        View toggle = controller.get().findViewById(R.id.musicControlButton);
        assertTrue(music.isPlaying());
        toggle.performClick();
        assertFalse(music.isPlaying());
        assertEquals(R.drawable.sound_off, shadowOf(toggle.getBackground()).getCreatedFromResId());
        controller.pause().resume();
        assertFalse("music came back though toggled off", music.isPlaying());
        toggle.performClick();
        assertTrue(music.isPlaying());
        assertEquals(R.drawable.sound_on, shadowOf(toggle.getBackground()).getCreatedFromResId());

        controller.pause();
        assertFalse(music.isPlaying());
        controller.resume();
        assertTrue(music.isPlaying());

        controller.pause().stop().destroy();
        // END means the player was released when the screen was destroyed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }
}
