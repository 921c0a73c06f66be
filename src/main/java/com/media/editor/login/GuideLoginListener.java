/*
 * Handles the login guide title bar: the left button removes the guide fragment, while middle and
 * right clicks are ignored.
 */
package com.media.editor.login;

import android.view.View;

import com.media.editor.fragment.BaseFragment;

class GuideLoginListener implements LoginTitleBar.TitleBarClickListener {
    final Fragment_Login_Guide fragment;

    GuideLoginListener(Fragment_Login_Guide fragment) {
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
