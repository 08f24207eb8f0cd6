/*
 * Promo screen with one image: it shows promoImage1, keeps it loaded but INVISIBLE when
 * showPromoImages is false, and opens promoLink1 on tap.
 */
package com.galsalio.supercats;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import base.BaseActivity;

import com.bumptech.glide.Glide;

public class Activity4 extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4);

        ImageView promoView1 = findViewById(R.id.image_view);
        String imageUrl = Json_controller.promoImage1;

        Glide.with(Activity4.this)
                .load(imageUrl)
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

        // The link is read at tap time, and ACTION_VIEW lets the system pick the app for the URI;
        // while the view is INVISIBLE it takes no taps.
        promoView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link= Json_controller.promoLink1;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                startActivity(intent);
            }});


    }
}
