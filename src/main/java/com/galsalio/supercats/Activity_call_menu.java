package com.galsalio.supercats;

import android.os.Bundle;

import base.BaseActivity;

/**
 * Call menu screen, opened from the main menu's call button.
 */
public class Activity_call_menu extends BaseActivity {
    /**
     * Final, so no subclass can change what this screen shows at creation.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_menu);
    }
}
