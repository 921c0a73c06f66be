/*
 * Stores a user id in two places: under "uid" in preferences, and under "u" in the channel store
 * keyed by the app key.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.ChannelStore;
import com.qihoo.sdk.report.common.PrefsReader;
import com.qihoo.sdk.report.common.ReportUtils;

final class SetUidTask extends BackgroundTask {

    final Context context;
    final String uid;

    SetUidTask(Context context, String uid) {
        super(true);
        this.context = context;
        this.uid = uid;
    }

    @Override
    public void run() {
        PrefsReader.putString(context, "uid", uid);
        // This local copy shadows the field; both refer to the same context.
        Context context = this.context;
        ChannelStore.put(context, ReportUtils.getAppKey(context), "u", uid);
    }
}
