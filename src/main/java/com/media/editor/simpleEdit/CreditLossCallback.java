package com.media.editor.simpleEdit;

import com.media.editor.homepage.credit.CreditWaterMarkHelper;

/**
 * Leaves the editor once the user accepts losing the watermark removal.
 */
class CreditLossCallback implements CreditWaterMarkHelper.CreditLossListener {
    final Fragment_SplitScreen fragment;

    CreditLossCallback(final Fragment_SplitScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void creditLoss() {
        this.fragment.releaseEditor();
    }
}
