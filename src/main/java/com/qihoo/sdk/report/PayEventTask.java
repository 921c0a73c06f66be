/*
 * Posts a "$on_pay" tagged event using the caller's properties map, with "item" and "amount" added
 * to it.
 */
package com.qihoo.sdk.report;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

final class PayEventTask extends BackgroundTask {

    final String item;
    final Map properties;
    final double amount;
    final Context context;

    PayEventTask(String item, Map map, double amount, Context context) {
        super(false);
        this.item = item;
        this.properties = map;
        this.amount = amount;
        this.context = context;
    }

    @Override
    public void run() {
        // "item" is added only when it is non-empty and "amount" always is; both are written into
        // the caller's map itself.
        if (!TextUtils.isEmpty(item)) {
            properties.put("item", item);
        }
        properties.put("amount", amount);
        QHStatAgent.postTaggedEvent(context, "$on_pay", properties);
    }
}
