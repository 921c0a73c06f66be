package com.qh360.fdc.report.abtest;

import android.content.Context;
import android.content.Intent;

/** In the provider's process: tells the app's processes by broadcast that the tests changed. */
final class ProviderTestsListener implements TestsUpdateListener {

    final Context context;
    final String appKey;

    ProviderTestsListener(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    @Override
    public void onTestsUpdated() {
        Intent intent = new Intent(ABTestRegistry.getActionName(context, ".TEST_UPDATED"));
        intent.setPackage(context.getPackageName());
        intent.putExtra("appKey", appKey);
        context.sendBroadcast(intent);
    }
}
