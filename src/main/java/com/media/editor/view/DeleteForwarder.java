/*
 * Passes delete gestures from the GestureDetector on to the SubtitleView's controlActionListener
 * and drops them when that listener is null.
 */
package com.media.editor.view;

import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.video.GestureDetector;

class DeleteForwarder implements GestureDetector.GestureDetectorListener {
    final SubtitleView subtitleView;

    DeleteForwarder(SubtitleView subtitleView) {
        this.subtitleView = subtitleView;
    }

    @Override
    public void onDelete(int stickerId, GestureDetector.ControlView controlView, MaterialTypeEnum materialTypeEnum) {
        if (subtitleView.controlActionListener != null) {
            subtitleView.controlActionListener.onDelete(stickerId, controlView, materialTypeEnum);
        }
    }
}
