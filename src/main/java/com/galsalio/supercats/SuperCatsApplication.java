package com.galsalio.supercats;

import android.app.Application;

/**
 * The app's start: loads Json_controller before any screen reads it.
 */
public class SuperCatsApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so screens can read the
        // settings without loading them.
        Json_controller.load(this);
    }
}
