package com.media.editor.material.fragment;

import android.view.KeyEvent;

import com.media.editor.fragment.KeyEventListener;

/**
 * The back key acts as cancel while the animation panel is shown.
 */
class VideoAnimKeyDownListener implements KeyEventListener {
    final FragmentVideoAnim fragment;

    VideoAnimKeyDownListener(FragmentVideoAnim fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment.isAdded() && !fragment.isHidden()) {
            fragment.applyFilter();
            fragment.dismiss();
        }
    }
}
