// Stand-in for the Google Play billing client of the overseas store page. Nothing can be bought
// here: a purchase answers "not purchased" and a restore finds no purchase, unless a test has set
// a purchase with setTestPurchase.
package com.media.editor.billing;

import android.app.Activity;

public class SettingsManager {
    public static final int RESULT_OK = 0;
    public static final int RESULT_NOT_PURCHASED = 1;

    private static final SettingsManager INSTANCE = new SettingsManager();
    private boolean testPurchase = false;

    public interface BillingCallback {
        void onResult(int code, String message);
    }

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public void purchase(Activity activity, String productId, BillingCallback callback) {
        answer(callback);
    }

    public void restorePurchases(Activity activity, BillingCallback callback) {
        answer(callback);
    }

    private void answer(BillingCallback callback) {
        if (callback == null) {
            return;
        }
        if (testPurchase) {
            callback.onResult(RESULT_OK, "purchased");
        } else {
            callback.onResult(RESULT_NOT_PURCHASED, "not purchased");
        }
    }

    /**
     * For tests only: makes purchases and restores answer as purchased (true) or not (false).
     */
    public void setTestPurchase(boolean purchased) {
        testPurchase = purchased;
    }
}
