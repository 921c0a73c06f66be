package com.media.editor.simpleEdit;

import com.media.editor.homepage.credit.CreditWaterMarkHelper;

/**
 * Leaves the screen once the user accepts losing the watermark removal.
 */
class CreditRefreshCallback implements CreditWaterMarkHelper.CreditLossListener {
    final Fragment_MultiJoint fragment;

    CreditRefreshCallback(final Fragment_MultiJoint fragment) {
        this.fragment = fragment;
    }

    @Override
    public void creditLoss() {
        this.fragment.releaseOnBack();
    }
}
