/*
 * Closes mask editing by hiding the parent's VIP badge, when the parent is the edit fragment, and
 * then confirming the mask.
 */
package com.media.editor.material.audio;

import android.view.View;

import com.media.editor.fragment.Fragment_Edit;

class PipMaskCloseClickListener implements View.OnClickListener {
    final PipMaskFragment fragment;

    PipMaskCloseClickListener(PipMaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getParentFragment() != null && fragment.getParentFragment() instanceof Fragment_Edit) {
            ((Fragment_Edit) fragment.getParentFragment()).showVipTopSign(false, "mask");
        }
        // Runs whether or not the badge step applied.
        fragment.confirmMask();
    }
}
