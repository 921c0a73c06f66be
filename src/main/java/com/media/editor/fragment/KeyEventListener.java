package com.media.editor.fragment;

import android.view.KeyEvent;

/**
 * Key events the editor passes on to the fragments and panels it shows. A listener answers
 * OnKeyDown/OnKeyUp (true when it consumed the key) or, when it only needs to react, overrides
 * onKeyDown/onKeyUp, which those call.
 */
public interface KeyEventListener {
    default boolean OnKeyDown(int keyCode, KeyEvent event) {
        onKeyDown(keyCode, event);
        return false;
    }

    default boolean OnKeyUp(int keyCode, KeyEvent event) {
        onKeyUp(keyCode, event);
        return false;
    }

    default void onKeyDown(int keyCode, KeyEvent event) {
    }

    default void onKeyUp(int keyCode, KeyEvent event) {
    }
}
