package com.media.editor.mainedit.cover;

import com.media.editor.uiInterface.editor_context;

class CoverCropRunnable implements Runnable {
    final CoverCropListener owner;
    final String cropResult;
    CoverCropRunnable(CoverCropListener owner, String cropResult) {
        this.owner = owner;
        this.cropResult = cropResult;
    }

    @Override
    public void run() {
        // The cropped file becomes the cover first, so the view and the callback see it.
        owner.fragment.applyCropResult(true, cropResult);
        owner.fragment.updateCoverView(1);
        editor_context.getInstance().getUndoManager().addTask("2_" + cropResult);
        if (owner.fragment.coverCallback != null) owner.fragment.coverCallback.onCoverChanged();
    }
}
