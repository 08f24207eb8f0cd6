/*
 * Game screen: a full-screen WebView with JavaScript and DOM storage enabled loads an encoded
 * start address. Its client checks every resource request against AdBlocker's host and name lists
 * and answers blocked ones with an empty text body. BlocklistLoader is started first in onCreate.
 * The menu button and the back key both open the resume dialog, and btn_resume and btn_quite
 * dismiss it or leave. reward shows a rewarded ad when an earlier loadRewardedAd callback has
 * stored one.
 */
package com.galsalio.supercats;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import adcallbacks.AdLoadCallback;

import ads.AdHelper;

import adsdk.AdLoadError;
import adsdk.AdRequestData;

import base.BaseActivity;

import crypto.StringDecoder;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

import rewarded.RewardedAdUnit;

import support.AdBlocker;
import support.BlocklistLoader;
import support.RewardListener;

public class Activity3 extends BaseActivity {

    public WebView webView;
    /**
     * Its content view is set again on every showResumePanel call.
     */
    public Dialog resumeDialog;
    public Dialog rewardDialog;
    public MediaPlayer clickSound;
    /**
     * Created in onCreate; onDestroy removes all of its callbacks, including the delayed canExit
     * task.
     */
    public Handler handler;
    /**
     * Read by btn_quite. It starts true, and the delayed task in onCreate sets it true again after
     * 240000 ms.
     */
    public boolean canExit = true;
    /**
     * Set by the load callback and cleared to null when a load fails; reward shows it only when it
     * is non-null.
     */
    public RewardedAdUnit rewardedAd;
    public String logTag ="My TAG";
    public AdHelper adHelper;

    public static final  int zero = 0;

    /**
     * When canExit is true this goes back, finishes and ends the process with System.exit(0), so
     * the dismiss below is reached only when canExit is false.
     */
    public void btn_quite(View view) {
        clickSound.start();
        if (canExit) {
            super.onBackPressed();
            finish();
            System.exit(0);
        }

        resumeDialog.dismiss();
    }

    public void btn_resume(View view) {
        clickSound.start();
        resumeDialog.dismiss();
    }

    /**
     * Set by onPause and cleared by onResume, so webView.onResume runs only after a matching
     * webView.onPause.
     */
    public boolean webViewPaused = false;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new BlocklistLoader(Activity3.this).execute();
        // requestWindowFeature must come before setContentView, or the framework throws; the
        // fullscreen flags hide the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity3);

        // The no-argument Handler binds to the looper of the thread calling onCreate, so the
        // delayed task runs on the main thread.
        handler = new Handler();

// Créez un Runnable pour la tâche que vous souhaitez exécuter
        Runnable task = new Runnable() {
            public void run() {
                canExit = true;

            }
        };

        // 240000 ms is four minutes after creation.
        handler.postDelayed(task, 240000);

        loadRewardedAd();

        final ImageButton btn_menu= findViewById(R.id.menuButton);

        adHelper = new AdHelper(this);
        adHelper.loadAd();

        clickSound = MediaPlayer.create(this, R.raw.click_sound);

        resumeDialog = new Dialog(this);
        rewardDialog = new Dialog(this);

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        try {
            // Any failure while decoding the address is rethrown unchecked and ends onCreate.
            webView.loadUrl(StringDecoder.decode("C174C51547F38461AE95205A709CC5C076B67786B4DC4B22C813CCE2B093D4CC44DB14AEE17CABDF907ED813F76E263D8EBB5BF860810E026593F6B933C89FD6F4CEF21A3F2D31242217BABD3AFCC96E94E9065A3D65A5C958F45BC7794027F6ACFF4A761D042156578C02690A3C4EB8"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        webView.setWebViewClient(new WebViewClient() {
            // The cache lasts as long as this WebViewClient and is keyed by the full URL string.
            // shouldInterceptRequest runs on the WebView's background threads, so the map is a
            // concurrent one.
            ConcurrentHashMap<String, Boolean> urlCache = new ConcurrentHashMap<>();

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Vous pouvez personnaliser les actions avant le chargement de la page.
                super.onPageStarted(view, url, favicon);
            }

            // Returning true after loading the URL into the same view keeps followed links inside
            // this WebView instead of handing them to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Cette méthode est appelée lorsqu'un nouveau lien est cliqué.

                // Charger l'URL dans le WebView existant
                view.loadUrl(url);

                // Indiquer que l'URL a été traitée
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                CookieSyncManager.createInstance(webView.getContext());

                // After each page finishes, a cookie is set for the same decoded address and
                // flushed, so it is written to persistent storage.
                CookieManager cookieManager = CookieManager.getInstance();
                try {
                    cookieManager.setCookie(StringDecoder.decode("C174C51547F38461AE95205A709CC5C076B67786B4DC4B22C813CCE2B093D4CC44DB14AEE17CABDF907ED813F76E263D8EBB5BF860810E026593F6B933C89FD6F4CEF21A3F2D31242217BABD3AFCC96E94E9065A3D65A5C958F45BC7794027F6ACFF4A761D042156578C02690A3C4EB8"), "cookies-state=accepted");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                cookieManager.flush();

                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                boolean blockedPage;

                // Each URL is checked once against the block lists, then cached
                if (!urlCache.containsKey(url)) {
                    blockedPage = false;
                    try {
                        // A URL is blocked when its host passes isBlockedHost or its last path
                        // segment is in blockedNames. A URL that new URL can't parse is logged and
                        // cached as not blocked.
                        if (AdBlocker.isBlockedHost(new URL(url).getHost())
                                || AdBlocker.blockedNames.contains(Uri.parse(url).getLastPathSegment())) {
                            blockedPage = true;
                        }
                    } catch (MalformedURLException e) {
                        Log.d("Ind", e.toString());
                    }
                    urlCache.put(url, blockedPage);
                } else {
                    // The cached Boolean is unboxed here; only put above writes to the map, and it
                    // always stores a non-null value.
                    blockedPage = urlCache.get(url);
                }

                // Blocked requests get an empty text/plain body in place of network content, and
                // the rest fall through to the default handling.
                return blockedPage
                        ? new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()))
                        : super.shouldInterceptRequest(view, url);

            }
        });

        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showResumePanel();

            }
        });




    }
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Passing null removes every pending callback and message, so the canExit task can't run
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        if (clickSound != null) {
            clickSound.release();
            clickSound = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            webViewPaused = true;
        }
    }
    @Override
    public final void onResume() {
        super.onResume();
        if (webView != null && webViewPaused) {
            webView.onResume();
            webViewPaused = false;
        }
    }


    @Override
    public final void onStart()
    {
        super.onStart();

        // As on the hub screen, an ad is loaded again each time this screen becomes visible.
        adHelper.loadAd();
    }

    /**
     * The check below uses the value left by earlier load callbacks, and the load started here
     * reports later through its own callback. The reward dialog is dismissed whether or not an ad
     * was shown.
     */
    public void reward(View v){
        clickSound.start();

        loadRewardedAd();
        if (rewardedAd != null) {
            rewardedAd.show(this, new RewardListener(this));
        } else {
            Log.d(logTag, "The rewarded ad wasn't ready yet.");
        }
        rewardDialog.dismiss();

    }

    public final void loadRewardedAd() {
        // Loads only when the flag equals 1; any other value only logs, and rewardedAd keeps
        // whatever it held.
        if (Json_controller.rewardedAdsFlag == 1) {
            String adUnitId = Json_controller.rewardedAdUnitId;
            AdRequestData.Builder builder = new AdRequestData.Builder();
            // The request is built from an empty builder, so no extra request options are added.
            AdRequestData adRequest = new AdRequestData(builder);

            RewardedAdUnit.load(this, adUnitId, adRequest, new AdLoadCallback() {
                @Override
                public void onAdFailedToLoad(AdLoadError loadAdError) {
                    Log.d(logTag, loadAdError.toString());
                    rewardedAd = null;
                }
                @Override
                public void onAdLoaded(Object ad) {
                    // The callback passes an Object, which is cast here to the rewarded ad type
                    // that reward shows.
                    rewardedAd = (RewardedAdUnit) ad;
                    Log.d(logTag, "Ad was loaded.");
                }
            });
        } else {
            Log.d(logTag, "Rewarded ad unit ID is empty in Json_controller.");
        }
    }



    public final void showResumePanel() {
        resumeDialog.setContentView(R.layout.resume_panel);
        resumeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        resumeDialog.show();
    }

    @Override
    public final void onBackPressed()
    {
        // Back never leaves directly; it opens the resume panel, and leaving goes through
        // btn_quite.
        showResumePanel();
    }
}
