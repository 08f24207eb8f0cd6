/*
 * Guide screen with its own music player, run the same way as the hub screen's: musicEnabled holds
 * the user's choice, and musicPlaying tracks start and pause through playMusic, onPause and
 * onResume. A completion listener also clears musicPlaying when the track ends, so a later
 * playMusic call starts it again. The ad helper is created here, but only onStart uses it, to
 * load; nothing on this screen shows an ad.
 */
package com.galsalio.supercats;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import ads.AdHelper;

import base.BaseActivity;

import com.bumptech.glide.Glide;

/**
 * First guide page. It has two floating promo images, a music toggle and a button to
 * the second guide page, Activity4.
 */
public class Activity_Help1 extends BaseActivity {
    /**
     * Created in onCreate and released and set to null in onDestroy; onPause and playMusic use it
     * without a null check.
     */
    public MediaPlayer guideMusic;
    public boolean musicPlaying = false;
    public boolean musicEnabled = true;  // Flag to track music enabled or disabled
    public AdHelper adHelper;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help1);

        // onStart calls loadAd on this field, and onCreate always runs before onStart, so it is
        // set by then.
        adHelper = new AdHelper(this);

        ImageView promoView1 = findViewById(R.id.image_view);

        ImageView promoView2= findViewById(R.id.image_view2);

        ImageView next = findViewById(R.id.next_guide);

        final ImageButton musicControlButton = findViewById(R.id.musicControlButton);

        ObjectAnimator floatAnimation1 = ObjectAnimator.ofPropertyValuesHolder(
                promoView1,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, 0f, -30f, 0f, -15f, 0f, 0f)
        );
        // Same seven-keyframe float as on the hub screen: 0 to -30 px to -15 px and back over 2000
        // ms, reshaped by the bounce interpolator, with no end.
        floatAnimation1.setInterpolator(new BounceInterpolator());
        floatAnimation1.setDuration(2000);
        floatAnimation1.setRepeatCount(ObjectAnimator.INFINITE);
        floatAnimation1.start();

        ObjectAnimator floatAnimation2= ObjectAnimator.ofPropertyValuesHolder(
                promoView2,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, 0f, -30f, 0f, -15f, 0f, 0f)
        );
        floatAnimation2.setInterpolator(new BounceInterpolator());
        floatAnimation2.setDuration(2000);
        floatAnimation2.setRepeatCount(ObjectAnimator.INFINITE);
        floatAnimation2.start();

        // promoView1 pairs promoImage1 with promoLink1, and promoView2 pairs promoImage2 with
        // promoLink2; each image loads whatever the flag says.
        String imageUrl1 = Json_controller.promoImage1;

        Glide.with(Activity_Help1.this)
                .load(imageUrl1)
                .b()
                .into(promoView1);



        // Vérifier si le flag est activé
        if (Json_controller.showPromoImages) {
            // Afficher l'image
            promoView1.setVisibility(View.VISIBLE);
        } else {
            // Masquer l'image
            promoView1.setVisibility(View.INVISIBLE);
        }

        promoView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link= Json_controller.promoLink1;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                startActivity(intent);
            }});

        String imageUrl2 = Json_controller.promoImage2;


        Glide.with(Activity_Help1.this)
                .load(imageUrl2)
                .b()
                .into(promoView2);



        // Vérifier si le flag est activé
        if (Json_controller.showPromoImages) {
            // Afficher l'image
            promoView2.setVisibility(View.VISIBLE);
        } else {
            // Masquer l'image
            promoView2.setVisibility(View.INVISIBLE);
        }

        promoView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link= Json_controller.promoLink2;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                startActivity(intent);
            }});
        guideMusic = MediaPlayer.create(this, R.raw.game_sound);

        // Without this, musicPlaying would stay true after the track ends and the playMusic guard
        // would block every restart. A start call after completion plays from the beginning.
        guideMusic.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // La musique est terminée, vous pouvez redémarrer la lecture si nécessaire
                musicPlaying = false; // Mettre à jour l'état de la lecture de la musique
            }

        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // The next guide page opens directly, with no interstitial.
                Intent intent = new Intent(Activity_Help1.this, Activity4.class);
                startActivity(intent);

            }
        });

        musicControlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is paused before the flag is cleared, which is the reverse of the hub
                // screen's order but has the same result; musicEnabled flips last.
                if (musicEnabled) {
                    if (musicPlaying) {
                        guideMusic.pause();
                        musicPlaying = false;
                    }
                    musicControlButton.setBackgroundResource(R.drawable.sound_off);
                } else {
                    playMusic();
                    musicControlButton.setBackgroundResource(R.drawable.sound_on);
                }
                musicEnabled = !musicEnabled;
            }
        });

        // Started last, after the completion listener is attached, so a track end is always seen
        // by the listener.
        playMusic();
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (guideMusic != null) {
            guideMusic.release();
            guideMusic = null;
        }
    }
    @Override
    public final void onPause() {
        super.onPause();
        if (musicPlaying) {
            guideMusic.pause();
            musicPlaying = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Redémarrer la lecture de la musique
        if (musicEnabled) {
            // Resumes only when the user left sound on; playMusic skips the start if it is already
            // playing.
            playMusic();
        }
    }

    /**
     * The musicPlaying guard keeps the player from being started twice while it plays.
     */
    public final void playMusic() {
        if (!musicPlaying) {
            guideMusic.start();
            musicPlaying = true;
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

        adHelper.loadAd();
    }
}
