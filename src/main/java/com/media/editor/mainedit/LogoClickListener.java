/*
 * Each click of the overseas home's logo opens a new about page through FragmentNavigator.
 */
package com.media.editor.mainedit;

import android.view.View;

import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.homepage.FragmentAbout;

/**
 * The overseas home's logo opens the about page.
 */
class LogoClickListener implements View.OnClickListener {
    final Fragment_MainEdit_os fragment;

    LogoClickListener(Fragment_MainEdit_os fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentNavigator.showFragment(new FragmentAbout(), 0, 0, 0, 0);
    }
}
