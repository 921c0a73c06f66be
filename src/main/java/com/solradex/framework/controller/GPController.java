package com.solradex.framework.controller;

import android.app.Activity;
import android.content.Intent;

import com.solradex.framework.data.GPDataManager;
import com.solradex.framework.handler.GPHandler;
import com.solradex.framework.network.GPNetwork;

/**
 * Holds a page's logic; GPActivity hands it every lifecycle callback.
 */
public abstract class GPController {

    protected final Activity context;

    /**
     * The page's network, handler and data manager are made here, before onCreate.
     */
    public GPController(Activity context) {
        this.context = context;
        initNetwork();
        initHandler();
        initDataManager();
    }

    public abstract String getName();

    public abstract GPNetwork initNetwork();

    public abstract GPHandler initHandler();

    public abstract GPDataManager initDataManager();

    /** True to keep the page as the application's current activity while it is shown. */
    public abstract boolean needCacheToApplication();

    public abstract void onCreate();

    /** True when the controller consumed the back key. */
    public abstract boolean onBackKeyEvent();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
