/*
 * Posts a "$order" tagged event whose properties are the transaction id, currency type and amount.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

final class OrderEventTask extends BackgroundTask {

    final String transactionId;
    final String currency;
    final double amount;
    final Context context;

    OrderEventTask(String transactionId, String currency, double amount, Context context) {
        super(false);
        this.transactionId = transactionId;
        this.currency = currency;
        this.amount = amount;
        this.context = context;
    }

    @Override
    public void run() {
        Map properties = new HashMap();
        properties.put("$transactionId", transactionId);
        // The key "$currenyType" is spelled exactly as it is sent; changing it changes the
        // reported property name.
        properties.put("$currenyType", currency);
        // The double is autoboxed into a Double in the raw map.
        properties.put("$currencyAmount", amount);
        QHStatAgent.postTaggedEvent(context, "$order", properties);
    }
}
