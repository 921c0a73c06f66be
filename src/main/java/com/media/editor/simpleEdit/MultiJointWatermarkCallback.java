package com.media.editor.simpleEdit;

import android.view.View;

import com.media.editor.homepage.credit.CreditWaterMarkHelper;

/**
 * Refreshes the watermark entry with the credit profile and starts a removal on its tap.
 */
class MultiJointWatermarkCallback implements CreditWaterMarkHelper.CreditListener {
    final Fragment_MultiJoint fragment;

    MultiJointWatermarkCallback(final Fragment_MultiJoint fragment) {
        this.fragment = fragment;
    }

    @Override
    public void creditProfileSuc(final int waterConsume, final int score) {
        this.fragment.updateLoginWatermark(this.fragment.login_dis_water, true);
    }

    @Override
    public void waterMarkClick(final View view) {
        this.fragment.clickRemoveWatermark();
    }
}
