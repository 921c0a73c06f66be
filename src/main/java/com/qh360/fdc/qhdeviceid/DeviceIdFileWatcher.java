package com.qh360.fdc.qhdeviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.FileObserver;

/**
 * Watches the app's files folder: when the id files change (another process wrote them), the
 * stores are written back so they agree.
 */
class DeviceIdFileWatcher extends FileObserver {

    final Context context;
    final SharedPreferences prefs;

    DeviceIdFileWatcher(Context context, SharedPreferences prefs) {
        super(context.getFilesDir().getAbsolutePath(), FileObserver.MOVED_TO | FileObserver.CLOSE_WRITE);
        this.context = context;
        this.prefs = prefs;
    }

    @Override
    public void onEvent(int event, String path) {
        if (path != null && path.startsWith(".deviceId")) {
            QHDevice.flush(context);
        }
    }
}
