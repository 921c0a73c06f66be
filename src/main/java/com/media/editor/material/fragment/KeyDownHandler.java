/*
 * Closes the sticker container when the back key is pressed while the container is attached and
 * visible.
 */
package com.media.editor.material.fragment;

import android.view.KeyEvent;

import com.media.editor.fragment.KeyEventListener;

/**
 * The back key closes the sticker container while it is shown.
 */
class KeyDownHandler implements KeyEventListener {
    final FragmentSubtitleStickerContainer container;

    KeyDownHandler(FragmentSubtitleStickerContainer container) {
        this.container = container;
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        // Other keys do nothing, and so does back while the container is detached or hidden.
        if (keyCode == KeyEvent.KEYCODE_BACK && container.isAdded() && !container.isHidden()) {
            container.dismiss();
        }
    }
}
