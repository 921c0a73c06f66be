/*
 * Bottom-panel listener bound to the subtitle style dialog. Both its show and hide callbacks do
 * nothing.
 */
package com.media.editor.xunfei.fragment;

import com.media.editor.material.helper.BottomPanelHelper;

class StyleHideListener implements BottomPanelHelper.Listener {
    final FragmentDialogXFSubtitleStyle styleDialog;

    StyleHideListener(FragmentDialogXFSubtitleStyle styleDialog) {
        this.styleDialog = styleDialog;
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }
}
