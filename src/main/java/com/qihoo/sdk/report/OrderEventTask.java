package com.qihoo.sdk.report;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends an "$order" event built from the transaction id, currency and amount.
 */
final class OrderEventTask extends BackgroundTask {

    final String transactionId;
    final String currency;
    final double amount;
    final Context context;

    OrderEventTask(String str, String str2, double d, Context context) {
        super(false);
        this.transactionId = str;
        this.currency = str2;
        this.amount = d;
        this.context = context;
    }

    @Override
    public void run() {
        Map hashMap = new HashMap();
        // These key strings are the event payload. Renaming any of them changes what is sent.
        hashMap.put("$transactionId", transactionId);
        hashMap.put("$currenyType", currency);
        hashMap.put("$currencyAmount", amount);
        QHStatAgent.postTaggedEvent(context, "$order", hashMap);
    }
}
