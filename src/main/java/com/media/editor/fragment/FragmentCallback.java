package com.media.editor.fragment;

import android.view.KeyEvent;

/**
 * A page the container tells when pages switch and passes key presses to; a key callback
 * answers true when it consumed the key.
 */
public interface FragmentCallback {
    void onFragmentSwitched();

    boolean onKeyUp(int keyCode, KeyEvent event);

    boolean onKeyDown(int keyCode, KeyEvent event);
}
