// Stand-in for the image loader, with just the calls the app makes: reads the image at an
// http, https, file or file:///android_asset/ address off the main thread, decodes it and sets
// it on the view on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Glide {
    private static final String ASSET = "file:///android_asset/";

    private final Context context;
    private String url;

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    /** An option of the loader's that changes nothing here. */
    public Glide b() {
        return this;
    }

    /**
     * Each call reads and decodes anew on a fresh thread; Glide itself keeps loaded images in
     * memory and disk caches.
     */
    public void into(final ImageView view) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = open()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        throw new IOException("Not an image");
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    Log.w("Glide", "Cannot load " + url, e);
                }
            }
        }).start();
    }

    private InputStream open() throws IOException {
        if (url == null) {
            throw new FileNotFoundException("No address");
        }
        if (url.startsWith(ASSET)) {
            return context.getAssets().open(url.substring(ASSET.length()));
        }
        return new URL(url).openStream();
    }
}
