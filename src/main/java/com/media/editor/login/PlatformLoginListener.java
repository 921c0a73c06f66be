/*
 * Handles the publish platform title bar: the left button removes the platform fragment, and
 * middle and right clicks do nothing.
 */
package com.media.editor.login;

import android.view.View;

import com.media.editor.fragment.BaseFragment;

class PlatformLoginListener implements LoginTitleBar.TitleBarClickListener {

    final Fragment_Publish_Platform fragment;

    PlatformLoginListener(Fragment_Publish_Platform fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick(View v) {
        BaseFragment.removeFragment(fragment);
    }

    @Override
    public void onMiddleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }
}
