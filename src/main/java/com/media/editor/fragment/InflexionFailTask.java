/*
 * The voice-change panel opened in PipEditListener.onChangeVoice runs this on failure: it unsets
 * the frame-change callback, shows the edit bar and menu bar again, and ends the edit session on
 * the current sticker.
 */
package com.media.editor.fragment;

import android.view.View;

import com.media.editor.uiInterface.editor_context;
import com.media.editor.view.frameslide.FrameSlideCallback;

class InflexionFailTask implements Runnable{

    final PipEditListener owner;

    InflexionFailTask(PipEditListener pipEditListener) {
        owner = pipEditListener;
    }

    @Override
    public void run() {
        owner.owner.onFrameChanged((FrameSlideCallback) null);
        owner.owner.editBarView.showView();
        owner.owner.editMenuBar.setVisibility(View.VISIBLE);
        editor_context.getInstance().endEdit(owner.owner.currentSticker);
    }
}
