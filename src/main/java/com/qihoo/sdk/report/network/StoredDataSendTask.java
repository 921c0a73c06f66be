/*
 * Loads the survival data saved under the given key and, if any is found, passes it to
 * EventUploader.storeEvent at level L5 with the flag false. A null load does nothing.
 */
package com.qihoo.sdk.report.network;

import android.content.Context;

import com.qihoo.sdk.report.BackgroundTask;
import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.upload.EventUploader;

import org.json.JSONObject;

final class StoredDataSendTask extends BackgroundTask {
    final Context context;
    final String key;

    StoredDataSendTask(Context context, String key) {
        super(true);
        this.context = context;
        this.key = key;
    }

    @Override
    public final void runTask() throws Throwable {
        JSONObject data;
        if ((data = SurvivalData.load(this.context, this.key)) != null) {
            EventUploader.storeEvent(this.context, data, false, QHStatAgent.DataUploadLevel.L5);
        }

    }
}
