/*
 * Robolectric tests of the main menu, Activity2, opened from the app's launcher intent. They check
 * the music, the banner container and the animations, the values read from the bundled config, the
 * music toggle, where the call, my games and library buttons and the promo images lead, and the
 * in-app review request at start. That request fails without a store package installed, succeeds
 * with one, and is not made when ratingEnabled is off. Every test gets a new Application, which
 * reloads config.json, so values a test writes into Json_controller do not carry over.
 */
package com.galsalio.supercats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import review.ReviewUnavailableException;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        Launch.setUpHost();
    }

    @Test
    public void launcherOpensMainMenuWithMusicBannerAndAnimations() {
        // With the choreographer paused, each idleFor below advances the animations by one 16 ms
        // frame.
        ShadowChoreographer.setPaused(true);
        Activity2 menu = Launch.start().get();
        View game = menu.findViewById(R.id.game1);
        View promo = menu.findViewById(R.id.image_view);
        // Starting at 1 means only growth past normal size counts, and rise starts at 0 so only
        // upward movement counts.
        float pulse = 1f;
        float rise = 0f;
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pulse = Math.max(pulse, game.getScaleX());
            rise = Math.min(rise, promo.getTranslationY());
        }

        assertTrue(menu.backgroundMusic.isPlaying());
        // The AdHelper stub leaves the banner empty, so only the container's visibility is
        // checked.
        assertTrue(menu.findViewById(R.id.bannerAd).isShown());
        assertTrue(pulse > 1.05f);
        assertTrue(rise < -10f);
        // Printed to the console only, and does not affect the result.
        System.out.println("Opened " + menu.getLocalClassName() + ": music playing " + menu.backgroundMusic.isPlaying()
                + ", banner container shown, game button pulsing (scale up to " + pulse + "), promo images floating"
                + " (up to " + -rise + " px), promo images " + (promo.isShown() ? "shown" : "hidden"));
    }

    @Test
    public void configIsReadFromTheBundledJsonAtStart() {
        // These values pin the contents of the bundled config.json, so editing that file breaks
        // this test.
        Launch.start();
        assertTrue(Json_controller.showPromoImages);
        assertTrue(Json_controller.ratingEnabled);
        assertEquals(1, Json_controller.rewardedAdsFlag);
        assertEquals("rewarded-main", Json_controller.rewardedAdUnitId);
        assertEquals("file:///android_asset/promo3.png", Json_controller.promoImage3);
        assertTrue(Json_controller.promoLink4.endsWith("referrer=promo4"));
    }

    @Test
    public void musicToggleAndLeavingTheScreen() {
        ActivityController<Activity2> controller = Launch.start();
        Launch.checkMusicToggle(controller, controller.get().backgroundMusic);
    }

    @Test
    public void callOpensTheCallMenuAfterTheInterstitial() {
        Activity2 menu = Launch.start().get();
        menu.findViewById(R.id.call).performClick();
        // The AdHelper stub ends the interstitial at once, so the call menu's intent is queued
        // right after the click.
        assertTrue(Launch.open(Launch.next(menu)).get() instanceof Activity_call_menu);
    }

    @Test
    public void myGamesOpensTheStorePage() {
        Activity2 menu = Launch.start().get();
        menu.findViewById(R.id.mygames).performClick();
        Intent intent = Launch.next(menu);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store page's address comes from the playstore string resource, opened with
        // ACTION_VIEW.
        assertEquals(Uri.parse(menu.getString(R.string.playstore)), intent.getData());
    }

    @Test
    public void moreGamesPanelLoadsFourTilesThatOpenTheirLinks() throws Exception {
        // Copies each bundled promo asset to a temporary file and points promoImage1 to
        // promoImage4 at its file: URI, so the tiles load through the loader's file path rather
        // than its asset prefix.
        for (int i = 1; i <= 4; i++) {
            File image = folder.newFile("promo" + i + ".png");
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("promo" + i + ".png")) {
                Files.write(image.toPath(), in.readAllBytes());
            }
            // The fields are found by name, so renaming them breaks this test at run time with
            // NoSuchFieldException.
            Json_controller.class.getField("promoImage" + i).set(null, image.toURI().toString());
        }
        Activity2 menu = Launch.start().get();
        menu.findViewById(R.id.library).performClick();
        // The more games panel is the latest dialog shown after the library click.
        Dialog panel = ShadowDialog.getLatestDialog();
        int[] tiles = {R.id.image_view, R.id.image_view2, R.id.image_view3, R.id.image_view4};
        String[] links = {Json_controller.promoLink1, Json_controller.promoLink2, Json_controller.promoLink3,
                Json_controller.promoLink4};
        for (int i = 0; i < 4; i++) {
            Launch.checkPromo(menu, panel.findViewById(tiles[i]), links[i]);
        }
        // The locked tile closes the panel.
        panel.findViewById(R.id.locked).performClick();
        assertFalse(panel.isShowing());
    }

    @Test
    public void promoImagesOpenLinksThreeAndFour() throws Exception {
        Activity2 menu = Launch.start().get();
        // On the menu, image_view opens link 3 and image_view2 opens link 4.
        Launch.checkPromo(menu, menu.findViewById(R.id.image_view), Json_controller.promoLink3);
        Launch.checkPromo(menu, menu.findViewById(R.id.image_view2), Json_controller.promoLink4);
    }

    @Test
    public void reviewRequestFailsWithoutThePlayStore() {
        Launch.start();
        // With no store package installed the review request fails, and ReviewFlowListener's first
        // entry is the error with a ReviewUnavailableException.
        ShadowLog.LogItem error = ShadowLog.getLogsForTag("ReviewFlowListener").get(0);
        assertEquals(Log.ERROR, error.type);
        assertTrue(error.throwable instanceof ReviewUnavailableException);
    }

    @Test
    public void reviewRequestLaunchesTheFlowWithThePlayStore() {
        PackageInfo store = new PackageInfo();
        // Installing a package with this name is enough for the review request to succeed here.
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        Launch.start();
        // On success ReviewFlowListener launches the flow and logs nothing under its own tag.
        assertTrue(ShadowLog.getLogsForTag("ReviewFlowListener").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("PlayCore").stream()
                .anyMatch(item -> item.msg.contains("launchReviewFlow(com.galsalio.supercats)")));
    }

    @Test
    public void noReviewRequestWhenRatingIsOff() {
        // Overrides the loaded config before the menu opens, so no review request is made and
        // neither tag logs anything.
        Json_controller.ratingEnabled = false;
        Launch.start();
        assertTrue(ShadowLog.getLogsForTag("PlayCore").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("ReviewFlowListener").isEmpty());
    }
}
