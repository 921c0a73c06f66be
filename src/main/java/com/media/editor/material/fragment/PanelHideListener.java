/*
 * Bottom-panel listener whose show and hide callbacks both do nothing; it only fulfils the
 * BottomPanelHelper.Listener contract for the edit view.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.helper.BottomPanelHelper;

class PanelHideListener implements BottomPanelHelper.Listener {
    final FragmentSubtitleViewEdit editView;

    PanelHideListener(FragmentSubtitleViewEdit editView) {
        this.editView = editView;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }
}
