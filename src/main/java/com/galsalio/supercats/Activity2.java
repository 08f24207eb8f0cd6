/*
 * Hub screen for the app: onCreate loads ads and a banner, starts background music, and wires
 * buttons that open the game, the call menu, the guide, a store page and a dialog of four promo
 * games. It also starts looping animations on three images and, when Json_controller.ratingEnabled
 * is set, starts an in-app review request. Music state lives in two flags. musicEnabled is the
 * user's toggle, and musicPlaying records whether the player was last started or paused. The
 * toggle, onPause and onResume all go through playMusic or pause, so the flags stay in step with
 * the player. The game and the call menu open only from the ad helper's finish callback, while the
 * guide opens at once.
 */
package com.galsalio.supercats;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ads.AdHelper;

import base.BaseActivity;

import com.bumptech.glide.Glide;

import core.SharedListener;

import playcore.ConnectTask;
import playcore.PlayLogger;
import playcore.ServiceConnector;

import review.ReviewClient;
import review.ReviewRequestCallback;
import review.ReviewService;
import review.ReviewUnavailableException;

import support.ReviewFlowListener;

import tasks.Task;
import tasks.TaskResults;
import tasks.TaskSource;

public class Activity2 extends BaseActivity {
    /**
     * Created in onCreate, and released and set to null in onDestroy; playMusic and onPause call
     * it without a null check, so they must run between those two points.
     */
    public MediaPlayer backgroundMusic;

    /**
     * The user's sound choice; it starts true, so music plays on first open, and only the music
     * button flips it.
     */
    public boolean musicEnabled = true;
    /**
     * True from a playMusic start until the next pause; playMusic reads it so start is not called
     * on a player that is already playing.
     */
    public boolean musicPlaying = false;

    /**
     * Used by the click handlers below and by onStart, which loads again each time the screen
     * becomes visible.
     */
    public AdHelper adHelper;

    public static final int zero = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity2);

        // onStart runs right after onCreate and also calls loadAd, so on first launch loadAd is
        // called twice in a row.
        adHelper = new AdHelper(this);
        adHelper.loadAd();

        RelativeLayout adContainer = findViewById(R.id.bannerAd);
        adHelper.showBanner(adContainer);

        // These two views get the float animations and the promoImage3 and promoImage4 pictures
        // further down.
        ImageView promoView3 = findViewById(R.id.image_view);
        ImageView promoView4 = findViewById(R.id.image_view2);

        ImageView gameimage = findViewById(R.id.game1);
        ImageView guideImage= findViewById(R.id.guide);

        // Started right away; musicEnabled is still true here, which matches what onResume would
        // do.
        backgroundMusic = MediaPlayer.create(this, R.raw.game_sound);
        playMusic();

        final ImageButton musicControlButton = findViewById(R.id.musicControlButton);
        musicControlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips last, so each branch sees the state from before the tap. Example:
                // enabled and playing pauses, shows sound_off and sets musicEnabled false; the
                // next tap calls playMusic, shows sound_on and sets it true again.
                if (musicEnabled) {
                    if (musicPlaying) {
                        musicPlaying = false;
                        backgroundMusic.pause();
                    }
                    musicControlButton.setBackgroundResource(R.drawable.sound_off);
                } else {
                    playMusic();
                    musicControlButton.setBackgroundResource(R.drawable.sound_on);
                }
                musicEnabled = !musicEnabled;
            }
        });

        ImageView libraryButton= findViewById(R.id.library);

        ImageView openAppButton = findViewById(R.id.mygames);
        ImageView call = findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The call menu starts inside finish, so it opens only after the ad helper calls
                // finish back.
                adHelper.showInterstitial(new AdHelper.FinishListener() {
                    @Override
                    public void finish() {
                        Intent intent= new Intent(Activity2.this, Activity_call_menu.class);
                        startActivity(intent);
                    }
                });

            }});

        openAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws ActivityNotFoundException when no installed app can open
                // this URI; the tap then does nothing.
                String url = getString(R.string.playstore);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.d("Activity2", e.toString());
                }
            }
        });

        // PROPERTY ANIMATION

        ObjectAnimator pulseAnimation = ObjectAnimator.ofPropertyValuesHolder(
                gameimage,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f)
        );
        // Each cycle scales 1 to 1.1 and back to 1 over 1000 ms; the values are symmetric, so
        // REVERSE plays the same path, with no end.
        pulseAnimation.setDuration(1000);
        pulseAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        pulseAnimation.setRepeatMode(ObjectAnimator.REVERSE);
        pulseAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        pulseAnimation.start();

// Gérer le clic sur l'image (game1)
        gameimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Same pattern as the call button: Activity3 starts only from the finish callback.
                adHelper.showInterstitial(new AdHelper.FinishListener() {
                    @Override
                    public void finish() {
                        Intent intent= new Intent(Activity2.this, Activity3.class);
                        startActivity(intent);
                    }
                });
            }
        });
        guideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // The guide opens directly, with no interstitial.
                Intent intent = new Intent(Activity2.this, Activity_Help1.class);
                startActivity(intent);

            }
        });
//rating

        if (Json_controller.ratingEnabled){
            Context applicationContext = getApplicationContext();
            // The application context is preferred for the review service; the activity itself is
            // used when that is null.
            Context context = applicationContext == null ? this : applicationContext;
            ReviewClient manager = new ReviewClient(new ReviewService(context));
            ReviewService service = manager.service;
            PlayLogger logger = ReviewService.logger;
            logger.info("requestInAppReview (%s)", service.packageName);
            Task request;
            // A null connector means the review service can't be reached; the request then becomes
            // an already-failed task holding ReviewUnavailableException.
            if (service.connector == null) {
                // The error goes to the log only when the PlayCore tag is loggable at ERROR level.
                if (Log.isLoggable("PlayCore", Log.ERROR)) {
                    Log.e("PlayCore",
                            PlayLogger.format(logger.prefix, "Play Store app is either not installed or not the official version"));
                }
                request = TaskResults.failed(new ReviewUnavailableException());
            } else {
                // One TaskSource is passed twice to the callback and registered with the
                // connector; its task is the request that the listener at the end waits on.
                TaskSource source = new TaskSource<>();
                ServiceConnector connector = service.connector;
                ReviewRequestCallback callback = new ReviewRequestCallback(service, source, source);
                // Under the connector lock, the source joins pendingSources and gets a completion
                // listener before any connection work is posted.
                synchronized (connector.lock) {
                    connector.pendingSources.add(source);
                    source.task.addOnCompleteListener(new SharedListener(connector, source, 9));
                }
                synchronized (connector.lock) {
                    // getAndIncrement counts this request. A count of 0 becomes 1 with no log, and
                    // a count of 1 becomes 2 and logs a debug line. The connect task is posted in
                    // both cases.
                    if (connector.connectionCount.getAndIncrement() > 0) {
                        if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                            Log.d("PlayCore", PlayLogger.format(connector.logger.prefix, "Already connected to the service."));
                        }
                    }
                }
                ConnectTask connectTask = new ConnectTask(connector, source, callback);
                // The connection work runs on the connector's handler, so onCreate goes on without
                // waiting for it.
                connector.getHandler().post(connectTask);
                request = source.task;
            }
            // Both branches meet here: ReviewFlowListener gets the activity and the client and
            // runs when the request task completes.
            request.addOnCompleteListener(new ReviewFlowListener(this, manager));
        }
        //end rating

        libraryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // DIALOG OF LIBRARY
                final Dialog moreGamesDialog = new Dialog(Activity2.this);
                moreGamesDialog.setContentView(R.layout.moregames_panel);
                // The transparent window background leaves only the moregames_panel layout
                // visible.
                moreGamesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                ImageView moregame1= moreGamesDialog.findViewById(R.id.image_view);
                ImageView moregame2= moreGamesDialog.findViewById(R.id.image_view2);
                ImageView moregame3= moreGamesDialog.findViewById(R.id.image_view3);
                ImageView moregame4= moreGamesDialog.findViewById(R.id.image_view4);

                // The promo fields are read at tap time, so values that change after onCreate are
                // used here.
                String url1 = Json_controller.promoImage1;
                String url2 = Json_controller.promoImage2;
                String url3 = Json_controller.promoImage3;
                String url4 = Json_controller.promoImage4;

                Glide.with(Activity2.this)
                        .load(url1)
                        .b()
                        .into(moregame1);
                Glide.with(Activity2.this)
                        .load(url2)
                        .b()            .into(moregame2);
                Glide.with(Activity2.this)
                        .load(url3)
                        .b()            .into(moregame3);
                Glide.with(Activity2.this)
                        .load(url4)
                        .b()            .into(moregame4);

                // Each slot opens its matching promoLink through ACTION_VIEW, which lets the
                // system choose the app for the URI.
                moregame1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url1= Json_controller.promoLink1;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url1));
                        startActivity(intent);
                    }});

                moregame2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url2= Json_controller.promoLink2;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url2));
                        startActivity(intent);
                    }});

                moregame3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url3= Json_controller.promoLink3;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url3));
                        startActivity(intent);
                    }});
                moregame4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url4= Json_controller.promoLink4;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url4));
                        startActivity(intent);
                    }});

                ImageButton quit = moreGamesDialog.findViewById(R.id.locked);
                quit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The quit button only closes the dialog; the hub screen stays as it was.
                        moreGamesDialog.dismiss();
                    }});

                moreGamesDialog.show();

            }
        });

        ObjectAnimator floatAnimation = ObjectAnimator.ofPropertyValuesHolder(
                promoView3,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, 0f, -30f, 0f, -15f, 0f, 0f)
        );
        // The seven keyframes are spread evenly over 2000 ms, about 333 ms apart: hold at 0, rise
        // 30 px, drop, rise 15 px, drop, hold. The bounce interpolator then reshapes the timing,
        // and it repeats without end.
        floatAnimation.setInterpolator(new BounceInterpolator());
        floatAnimation.setDuration(2000);
        floatAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        floatAnimation.start();

        // Same float motion on the second promo view; the two animators start together, so they
        // move in step.
        ObjectAnimator floatAnimation2 = ObjectAnimator.ofPropertyValuesHolder(
                promoView4,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, 0f, -30f, 0f, -15f, 0f, 0f) // L'image se déplace vers le haut et revient
        );
        floatAnimation2.setInterpolator(new BounceInterpolator()); // Appliquer le mouvement de rebond
        floatAnimation2.setDuration(2000); // Durée en millisecondes
        floatAnimation2.setRepeatCount(ObjectAnimator.INFINITE); // Répéter indéfiniment
        floatAnimation2.start();

        // promoView3 shows promoImage3 and opens promoLink3, matching the third slot of the
        // library dialog.
        String imageUrl= Json_controller.promoImage3;


        // The image is loaded whatever showPromoImages says; the flag below changes only
        // visibility, and INVISIBLE still keeps the view's space in the layout.
        Glide.with(Activity2.this)
                .load(imageUrl)
                .b()

                .into(promoView3);


        // Vérifier si le flag est activé
        if (Json_controller.showPromoImages) {
            // Afficher l'image
            promoView3.setVisibility(View.VISIBLE);
        } else {
            // Masquer l'image
            promoView3.setVisibility(View.INVISIBLE);
        }

        // An INVISIBLE view gets no touch events, so this runs only when showPromoImages was true
        // in onCreate.
        promoView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link= Json_controller.promoLink3;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                startActivity(intent);
            }});

        String imageUrl2 = Json_controller.promoImage4;

                // promoView4 pairs promoImage4 with promoLink4, following the same flag rule as
                // promoView3.
                Glide.with(Activity2.this)
                .load(imageUrl2)
                .b()
                .into(promoView4);



        // Vérifier si le flag est activé
        if (Json_controller.showPromoImages) {
            // Afficher l'image
            promoView4.setVisibility(View.VISIBLE);
        } else {
            // Masquer l'image
            promoView4.setVisibility(View.INVISIBLE);
        }

        promoView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link= Json_controller.promoLink4;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                startActivity(intent);
            }});


    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Runs again on every return to this screen. The musicPlaying guard in playMusic prevents
        // a second start; music that the user toggled off stays off.
        if (musicEnabled) {
            playMusic();
        }
    }
    @Override
    public final void onPause()
    {
        super.onPause();
        // Pauses when leaving the screen; onResume starts the music again through playMusic when
        // it is enabled.
        if (musicPlaying) {
            musicPlaying = false;
            backgroundMusic.pause();
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // After release the player can't be used again; setting the field to null marks that.
        if (backgroundMusic != null) {
            backgroundMusic.release();
            backgroundMusic = null;
        }
    }
    /**
     * Starts only when musicPlaying is false, so the calls from onCreate, onResume and the toggle
     * never start the player twice. It does not read musicEnabled, so callers check that
     * themselves.
     */
    public final void playMusic() {
        if (!musicPlaying) {
            musicPlaying = true;
            backgroundMusic.start();
        }
    }
    @Override
    public final void onBackPressed()
    {

        super.onBackPressed();


    }
    @Override
    public final void onStart()
    {
        super.onStart();

        // Runs on every return to the foreground, so an ad is loaded again each time the hub
        // becomes visible.
        adHelper.loadAd();
    }



}
