// Stand-in for the wallet's plugin framework host (com.qihoo.wallet.plugin, loads the wallet plugin's
// pages from its APK; not available here). It applies the host's theme and hosts one empty page
// fragment in place of the plugin's, so results started from the host come back to a fragment.
package com.qihoo.wallet.plugin;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class PluginFragmentActivity extends FragmentActivity {
    /** The page the plugin would show; results of the host's requests are routed through it. */
    protected Fragment mActivityFragment;

    /** The host's theme; the translucent hosts override it. */
    protected int getThemeResourceId() {
        return android.R.style.Theme_Light_NoTitleBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeResourceId());
        super.onCreate(savedInstanceState);
        mActivityFragment = new Fragment();
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, mActivityFragment).commitNow();
    }
}
