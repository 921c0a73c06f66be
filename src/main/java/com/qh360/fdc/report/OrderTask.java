/*
 * Turns an order into a "$order" trigger event. execute builds a new map holding the transaction
 * id, currency type and amount under "$"-prefixed keys, and passes it to
 * QHStatAgent.onTriggerEvent with the stored context.
 */
package com.qh360.fdc.report;

import com.qihoo.sdk.report.BackgroundTask;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

final class OrderTask extends BackgroundTask {
    final String transactionId;
    final String currencyType;
    final double currencyAmount;
    final Context context;

    OrderTask(String transactionId, String currencyType, double currencyAmount, Context context) {
        super(false);
        this.transactionId = transactionId;
        this.currencyType = currencyType;
        this.currencyAmount = currencyAmount;
        this.context = context;
    }

    @Override
    public final void execute() {
        Map properties = new HashMap();
        properties.put("$transactionId", this.transactionId);
        properties.put("$currenyType", this.currencyType);
        // The amount is boxed into a Double object. For example, 9.99 is stored as the Double
        // 9.99, not as formatted text.
        properties.put("$currencyAmount", Double.valueOf(this.currencyAmount));
        QHStatAgent.onTriggerEvent(this.context, "$order", properties);
    }
}
