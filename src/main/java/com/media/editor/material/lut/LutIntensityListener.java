/*
 * Listens to the intensity scale: a user drag writes progress/max (e.g. 50 of 100 gives 0.5) into
 * the clip's QhLut, or into the global one when the clip doesn't carry its own, then pushes it to
 * all clips or to just this clip. The counter text is updated for every change, including
 * programmatic ones.
 */
package com.media.editor.material.lut;

import com.media.editor.video.EditorController;
import com.media.editor.view.scaleview.BaseScaleView;
import com.qihoo.vue.configs.QhLut;

/**
 * 强度滑动条监听事件。
 *
 */
class LutIntensityListener implements BaseScaleView.OnScaleChangeListener {
    final LutDialogFragment fragment;
    LutIntensityListener(LutDialogFragment dialog) {
        fragment = dialog;
    }
    @Override
    public void onIntensityChanged(int progress, boolean fromUser) {
        if (fromUser) {
            // fragment.clipIndex must be a valid index into the editor's clip list.
            QhLut qhlut = EditorController.getInstance().getClipList().get(fragment.clipIndex).qhlut;
            if (!qhlut.is_CurVideo) {
                qhlut = EditorController.getInstance().getLutGlobal();
            }
            qhlut.setLutIntensity((double) progress / fragment.scaleView.getMax());
            // With "apply to all" selected the fragment syncs the global LUT across clips instead
            // of updating only this clip.
            if (fragment.checkAllLayout.isSelected()){
                fragment.syncGlobalLut();
            } else {
                EditorController.getInstance().updateLut(fragment.clipIndex, qhlut, false);
            }
        }
        fragment.clockText.setText(progress+"");
    }
}
