/*
 * Holds one ReportStore per process. init opens the upload store on every call but creates the
 * ReportStore only once, and getStore returns null until init has run.
 */
package com.qihoo.qpush.report.store;

import android.content.Context;

import com.qihoo.sdk.report.upload.EventUploader;

/** Makes the agent's store. */
class StoreFactory {

    private static ReportStore store;

    static void init(Context context) {
        EventUploader.init(context);
        if (store == null) {
            store = new ReportStore();
        }
    }

    static ReportStore getStore() {
        return store;
    }
}
