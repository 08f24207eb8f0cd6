/*
 * Reads assets/config.json once, parses it with org.json and copies each key into a public static
 * field that the screens read later. Until load runs, the fields keep their defaults (false, 0,
 * null), so SuperCatsApplication.onCreate calls it before any screen opens. Any failure becomes a
 * RuntimeException, which stops the app. Fields are assigned in order, so a failure partway leaves
 * the earlier fields set and the later ones at their defaults.
 */
package com.galsalio.supercats;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * The app's settings, read once at start from the bundled assets/config.json.
 */
public class Json_controller {
    public static boolean showPromoImages;
    public static boolean ratingEnabled;
    public static int rewardedAdsFlag;
    public static String rewardedAdUnitId;
    public static String promoImage1;
    public static String promoImage2;
    public static String promoImage3;
    public static String promoImage4;
    public static String promoLink1;
    public static String promoLink2;
    public static String promoLink3;
    public static String promoLink4;

    public static void load(Context context) {
        try (InputStream in = context.getAssets().open("config.json")) {
            // The whole file is decoded as UTF-8 before parsing, and an empty file or text that is
            // not a JSON object throws JSONException, which the catch below wraps.
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            showPromoImages = config.getBoolean("showPromoImages");
            ratingEnabled = config.getBoolean("ratingEnabled");
            // Each get call throws JSONException when its key is absent, so every key read here
            // must be in the file.
            rewardedAdsFlag = config.getInt("rewardedAdsFlag");
            rewardedAdUnitId = config.getString("rewardedAdUnitId");
            promoImage1 = config.getString("promoImage1");
            promoImage2 = config.getString("promoImage2");
            promoImage3 = config.getString("promoImage3");
            promoImage4 = config.getString("promoImage4");
            promoLink1 = config.getString("promoLink1");
            promoLink2 = config.getString("promoLink2");
            promoLink3 = config.getString("promoLink3");
            promoLink4 = config.getString("promoLink4");
        } catch (Exception e) {
            // The app cannot run without its settings.
            throw new RuntimeException("Cannot read config.json", e);
        }
    }
}
