/*
 * The voice-change panel opened in PipEditListener.onChangeVoice runs this on success, with the
 * same steps as the failure task: it unsets the frame-change callback, restores the edit and menu
 * bars, and ends the sticker's edit session.
 */
package com.media.editor.fragment;

import android.view.View;

import com.media.editor.uiInterface.editor_context;
import com.media.editor.view.frameslide.FrameSlideCallback;

class InflexionSuccessTask implements Runnable{

    final PipEditListener owner;

    InflexionSuccessTask(PipEditListener pipEditListener) {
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
