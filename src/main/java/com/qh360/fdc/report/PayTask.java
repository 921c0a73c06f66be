/*
 * Sends a "$on_pay" trigger event built from the caller's property map. execute adds "item" only
 * when it is non-empty, always adds "amount", then passes the map to QHStatAgent.onTriggerEvent.
 */
package com.qh360.fdc.report;

import com.qihoo.sdk.report.BackgroundTask;
import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

final class PayTask extends BackgroundTask {
    final String item;
    final Map properties;
    final double amount;
    final Context context;

    PayTask(String item, Map properties, double amount, Context context) {
        super(false);
        this.item = item;
        this.properties = properties;
        this.amount = amount;
        this.context = context;
    }

    @Override
    public final void execute() {
        if (!TextUtils.isEmpty(this.item)) {
            // The caller's map is changed in place. It must be non-null and accept put, and the
            // caller sees the added keys afterwards.
            this.properties.put("item", this.item);
        }
        this.properties.put("amount", Double.valueOf(this.amount));
        QHStatAgent.onTriggerEvent(this.context, "$on_pay", this.properties);
    }
}
