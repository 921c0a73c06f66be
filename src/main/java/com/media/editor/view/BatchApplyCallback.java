/*
 * Drives a batch update of subtitle child views. Each visit finds the child by the sticker's
 * index, writes the captured position, rotation and scale onto it, then posts a BatchApplyRunnable
 * so that child's sticker is synced on the main thread. onBatchFinished redraws the container view
 * once.
 */
package com.media.editor.view;

import android.view.View;

import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.video.data.XunfeiSubtitleSticker;

import common.MainThreadHandler;

/**
 * Applies one captured transform to each sticker passed to visit. scaleValue sets the view's X
 * and Y scale, and scaleFactor goes to scaleView. lastIndex marks the child whose task ends the
 * batch.
 */
class BatchApplyCallback implements StickerActionListener {
    final SubtitleView subtitleView;
    final float scaleValue;
    final float translationX;
    final float translationY;
    final float rotation;
    final float scaleFactor;
    final int lastIndex;
    BatchApplyCallback(SubtitleView subtitleView, float scaleValue, float translationX, float translationY, float rotation, float scaleFactor, int lastIndex) {
        this.subtitleView = subtitleView;
        this.scaleValue = scaleValue;
        this.translationX = translationX;
        this.translationY = translationY;
        this.rotation = rotation;
        this.scaleFactor = scaleFactor;
        this.lastIndex = lastIndex;
    }

    @Override
    public void visit(View view, XunfeiSubtitleSticker xsubtitleSticker) {
        // The sticker's index is the key into childViews. A sticker with no child there is skipped
        // and no runnable is posted for it. So if the child at lastIndex is absent, the closing
        // StickerController update never runs.
        int extraLineIndex = xsubtitleSticker.getIndex();
        SubtitleView.BaseChildView childView = subtitleView.childViews.get(extraLineIndex);
        if (childView == null) {
            return;
        }
        float newScaleValue = childView.getScaleX();


        // skipScale is true when the child's X scale already equals scaleValue, so scale is only
        // written when it differs.
        boolean skipScale = !(scaleValue != newScaleValue);

        if (!skipScale) {
            childView.setScaleX(scaleValue);
            childView.setScaleY(scaleValue);
        }

        // The View translation and the child's own translate values get the same numbers, so both
        // stay equal; the same holds for rotation just below.
        childView.setTranslationX(translationX);
        childView.setTranslationY(translationY);

        childView.setTranslateX(translationX);
        childView.setTranslateY(translationY);

        childView.setRotation(rotation);
        childView.setRotateDeg(rotation);

        childView.setScaleFactor(scaleFactor);

        // scaleFactor is applied through scaleView as a separate step from the direct
        // setScaleX/setScaleY write above.
        subtitleView.scaleView(childView, scaleFactor);

        // The sticker sync is deferred to a main-thread task. Each task carries its own child and
        // index, so one batch posts one task per found child.
        MainThreadHandler.post(new BatchApplyRunnable(this, childView, extraLineIndex));
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void onBatchFinished() {
        subtitleView.subtitleView.invalidate();
    }
}
