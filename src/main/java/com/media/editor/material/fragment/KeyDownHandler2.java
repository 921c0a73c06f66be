package com.media.editor.material.fragment;

import android.view.KeyEvent;

import com.media.editor.fragment.KeyEventListener;

/**
 * The back key closes the effect panel while it is shown.
 */
class KeyDownHandler2 implements KeyEventListener {
    final FragmentVisualEffectMain fragment;

    KeyDownHandler2(FragmentVisualEffectMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment.isAdded() && !fragment.isHidden()) {
            fragment.dismiss();
        }
    }
}
