/*
 * Records the user id on a background task: under "uid" in the shared preferences, and under "u"
 * in the client data for this app's key. A null id is written to both.
 */
package com.qh360.fdc.report;

import android.content.Context;

import com.qh360.fdc.report.support.ClientData;
import com.qh360.fdc.report.support.DeviceInfoUtil;
import com.qihoo.sdk.report.BackgroundTask;
import com.qihoo.sdk.report.common.PrefsReader;

/** Stores the signed-in user for the upload header (null after sign-out). */
final class SetUserIdTask extends BackgroundTask {

    final Context context;
    final String userId;

    SetUserIdTask(Context context, String userId) {
        super(true);
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void execute() {
        PrefsReader.putString(context, "uid", userId);
        ClientData.put(context, DeviceInfoUtil.getAppKey(context), "u", userId);
    }
}
