/*
 * Opens the mask keyframe panel on click, unless the sticker has no mask style.
 */
package com.media.editor.material.audio;

import android.view.View;

import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.uiInterface.PIPEditor;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class PipMaskApplyClickListener implements View.OnClickListener {
    final PipMaskFragment fragment;

    PipMaskApplyClickListener(PipMaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With no mask chosen there is nothing to keyframe, so a toast asks the user to pick one
        // and the panel stays closed.
        if (fragment.currentSticker.mask_style == PIPEditor.MaskStyle.none) {
            ToastUtil.show(ResourceUtil.getString(R.string.select_a_mask));
            return;
        }
        // The VIP badge is shown only when the parent is the edit fragment; other parents skip
        // straight to the panel.
        if (fragment.getParentFragment() != null && fragment.getParentFragment() instanceof Fragment_Edit) {
            ((Fragment_Edit) fragment.getParentFragment()).showVipTopSign(true, "pipmaskkey");
        }
        fragment.showKeyFrameFragment();
    }
}
