/*
 * Robolectric tests of the game screen, Activity3, reached as a user reaches it: from the launcher
 * intent, through the main menu's game1 button. They check the WebView's setup and link handling,
 * the request filter built on AdBlocker's lists, the resume panel's Resume, Quit and Reward
 * buttons, and the rewarded ad gated by Json_controller.rewardedAdsFlag. The rewarded-ad tests set
 * the static RewardedAdUnit.offered before the game opens, and tearDown clears it again.
 */
package com.galsalio.supercats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import rewarded.RewardedAdUnit;
import support.AdBlocker;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    @Before
    public void setUp() {
        Launch.setUpHost();
        // The block lists load at once, so that the game's first request already sees them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // offered is static, so without this reset one test's ad could reach the next test's game
        // screen.
        RewardedAdUnit.offered = null;
    }

    /** The main menu's game1 opens the game once the interstitial flow reports back. */
    private static Activity3 openGame() {
        Activity2 menu = Launch.start().get();
        // The AdHelper stub's showInterstitial calls finish at once, so the game's intent is
        // already queued when next reads it.
        menu.findViewById(R.id.game1).performClick();
        // A click that starts some other screen fails here with ClassCastException.
        return (Activity3) Launch.open(Launch.next(menu)).get();
    }

    private static boolean logged(String message) {
        // Matches whole messages only, so a message with extra text does not count.
        return ShadowLog.getLogsForTag("My TAG").stream().anyMatch(item -> item.msg.equals(message));
    }

    /** Taps the resume panel's button at the given place: Resume, Quit, Reward. */
    private static void tapPanel(Activity3 game, int button) {
        // Relies on the buttons being direct children of the panel's root in that order, so a view
        // added in front would shift every index.
        ViewGroup content = game.resumeDialog.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(button).performClick();
    }

    @Test
    public void gameLoadsTheHiddenAddressInAFullScreenWebView() {
        Activity3 game = openGame();
        // Only checks that some address was loaded, not its value.
        String address = shadowOf(game.webView).getLastLoadedUrl();
        WebViewClient client = shadowOf(game.webView).getWebViewClient();
        assertTrue(game.webView.getSettings().getJavaScriptEnabled());
        assertTrue(address.length() > 0);

        // Returning true tells the WebView the app handled the link, and the game loads it into
        // the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(game.webView, "https://example.com/level2"));
        assertEquals("https://example.com/level2", shadowOf(game.webView).getLastLoadedUrl());

        // Once a page finishes, the game sets this cookie for its address.
        client.onPageFinished(game.webView, address);
        assertEquals("cookies-state=accepted", CookieManager.getInstance().getCookie(address));
    }

    @Test
    public void listedHostsAndNamesGetAnEmptyBodyOthersAreLeftToTheWebView() throws Exception {
        Activity3 game = openGame();
        WebViewClient client = shadowOf(game.webView).getWebViewClient();

        WebResourceResponse blocked = client.shouldInterceptRequest(game.webView, "https://ads.doubleclick.net/x");
        assertEquals("text/plain", blocked.getMimeType());
        // read() gives -1 at once, which means the body is empty.
        assertEquals(-1, blocked.getData().read());
        // game.js on the same host passes below, so this block comes from the path and not from
        // the host.
        assertTrue(client.shouldInterceptRequest(game.webView, "https://example.com/js/ads.js") != null);
        assertNull(client.shouldInterceptRequest(game.webView, "https://example.com/js/game.js"));
        // A host that only ends in the same letters as a listed domain is not blocked, so matching
        // goes by whole dot-separated parts, as in AdBlocker.isBlockedHost.
        assertNull(client.shouldInterceptRequest(game.webView, "https://notdoubleclick.net/"));
        // Text that does not parse as a URL gets null rather than an exception.
        assertNull(client.shouldInterceptRequest(game.webView, "not a url"));

        // The answer for a URL is kept.
        AdBlocker.blockedHosts.clear();
        // The host list is empty now, yet the URL is still blocked.
        assertTrue(client.shouldInterceptRequest(game.webView, "https://ads.doubleclick.net/x") != null);
    }

    @Test
    public void menuAndBackOpenTheResumePanelResumeClosesItQuitEndsTheApp() {
        Activity3 game = openGame();
        game.findViewById(R.id.menuButton).performClick();
        assertTrue(game.resumeDialog.isShowing());
        tapPanel(game, 0);
        assertFalse(game.resumeDialog.isShowing());

        game.onBackPressed();
        assertTrue(game.resumeDialog.isShowing());
        // Quit calls System.exit(0): stop it there, so that this test's JVM goes on.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            tapPanel(game, 1);
            fail("Quit did not end the app");
        } catch (IllegalStateException e) {
            // The SecurityException from checkExit arrives as the cause of the cause of an
            // IllegalStateException, and "exit 0" confirms the status passed to System.exit.
            assertEquals("exit 0", e.getCause().getCause().getMessage());
        } finally {
            // Removes the manager even when the assertions fail, so later tests in this JVM can
            // exit normally.
            System.setSecurityManager(null);
        }
        // The game was marked finishing before the exit call threw.
        assertTrue(game.isFinishing());
    }

    @Test
    public void rewardShowsALoadedAdElseLogsAndAlwaysClosesTheDialog() {
        RewardedAdUnit.offered = new RewardedAdUnit("coins", 10);
        Activity3 game = openGame();
        // The ad loaded when the game opened; no other comes.
        game.findViewById(R.id.menuButton).performClick();
        tapPanel(game, 2);
        // The message is built from the offered ad: amount 10, then type "coins".
        assertTrue(logged("The user earned the reward: 10 coins"));
        // Runs the work the ad flow posted to the main thread before the second tap.
        shadowOf(Looper.getMainLooper()).idle();

        tapPanel(game, 2);
        assertTrue(logged("The rewarded ad wasn't ready yet."));
        assertTrue(shadowOf(game.rewardDialog).hasBeenDismissed());
    }

    /**
     * Robolectric creates the Application, which loads config.json, before each test, so the value
     * set below overrides the bundled one for this test only.
     */
    @Test
    public void noRewardedAdLoadsUnlessTheFlagIsOne() {
        Json_controller.rewardedAdsFlag = 0;
        RewardedAdUnit.offered = new RewardedAdUnit("coins", 10);
        Activity3 game = openGame();
        game.findViewById(R.id.menuButton).performClick();
        tapPanel(game, 2);
        // With the flag at 0 the game logs this message even though the configured ID is
        // "rewarded-main", and no ad is ready when the button is tapped.
        assertTrue(logged("Rewarded ad unit ID is empty in Json_controller."));
        assertTrue(logged("The rewarded ad wasn't ready yet."));
    }
}
