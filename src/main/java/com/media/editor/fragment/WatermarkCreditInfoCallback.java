/*
 * Every outcome clears the fragment's isCreditPending flag, and isRemoveWaterMarkSuc records
 * whether the exchange succeeded. Only success goes on to onWatermarkRemoved.
 */
package com.media.editor.fragment;

import com.media.editor.homepage.credit.CreditWaterMarkHelper;

/**
 * Result of paying for the watermark's removal: on success the watermark comes off.
 */
class WatermarkCreditInfoCallback implements CreditWaterMarkHelper.CreditInfoCallback {
    final Fragment_packaging_water_mark fragment;

    WatermarkCreditInfoCallback(Fragment_packaging_water_mark fragment) {
        this.fragment = fragment;
    }

    @Override
    public void exchangeSuc(boolean showLoading, boolean showMessage) {
        fragment.isCreditPending = false;
        // Both flags are set before onWatermarkRemoved runs, so it already sees the exchange as
        // finished and successful.
        fragment.isRemoveWaterMarkSuc = true;
        fragment.onWatermarkRemoved();
    }

    @Override
    public void exchangeFail(String errorMsg, boolean showLoading, boolean showMessage) {
        fragment.isCreditPending = false;
        fragment.isRemoveWaterMarkSuc = false;
    }

    @Override
    public void insufficient() {
        // Too few credits is handled like a failed exchange, and nothing is removed.
        fragment.isCreditPending = false;
        fragment.isRemoveWaterMarkSuc = false;
    }
}
