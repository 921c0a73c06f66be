package com.media.editor.fragment;

import com.media.editor.helper.EditorHelper;
import com.media.editor.video.PlayerLayoutControler;

/**
 * Shows the loading view while a LUT or frame adjustment loads, then returns the player to the
 * key frame time the panel was opened at.
 */
class LutApplyCallback implements com.media.editor.material.lut.LutPanelListener {
    final Fragment_Edit fragment;
    final long keyframeTime;

    LutApplyCallback(Fragment_Edit fragment, long keyframeTime) {
        this.fragment = fragment;
        this.keyframeTime = keyframeTime;
    }

    @Override
    public void onLutLoadStart() {
        EditorHelper.getInstance().showDialogInChildThread(fragment.getActivity());
    }

    @Override
    public void onLutLoaded(String path, String name) {
        fragment.updateLutName(true);
    }

    @Override
    public void onLutLoadEnd() {
        EditorHelper.getInstance().hideDialogInChildThread();
        PlayerLayoutControler.getInstance().seekTo(keyframeTime);
    }
}
