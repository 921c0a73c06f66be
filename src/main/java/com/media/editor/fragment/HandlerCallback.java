/*
 * Handles messages for Fragment_SelectItems: a what of 1 carrying an ItemHolder becomes the
 * current item.
 */
package com.media.editor.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 carries the tapped cell's holder: its media is previewed.
 */
class HandlerCallback implements Handler.Callback {
    final Fragment_SelectItems owner;

    HandlerCallback(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1 && msg.obj instanceof Fragment_SelectItems.ItemHolder) {
            owner.setCurrentItem((Fragment_SelectItems.ItemHolder) msg.obj);
            return true;
        }
        // Returning false lets the Handler's own handleMessage see any other message.
        return false;
    }
}
