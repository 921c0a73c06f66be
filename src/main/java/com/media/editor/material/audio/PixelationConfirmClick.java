/*
 * Confirms a pixelation: it logs an event for non-VIP users, dismisses the fragment, runs the
 * follow-up, then marks the project dirty.
 */
package com.media.editor.material.audio;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.vip.VipManager;
import com.media.editor.helper.EventTracker;
import com.media.editor.uiInterface.editor_context;

class PixelationConfirmClick implements View.OnClickListener {
    final PixelationFragment fragment;

    PixelationConfirmClick(PixelationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only non-VIP users produce the tracking event.
        if (!VipManager.getInstance().isVip()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_pixelation_add");
        }
        fragment.dismiss();
        // The follow-up is optional here, unlike the apply runnable, which calls it unchecked.
        if (fragment.mRunable != null) {
            fragment.mRunable.run();
        }
        editor_context.instance().setDirty(true);
    }
}
