/*
 * Watches a directory for file events and, when an entry named dc_cache_file is moved into it,
 * calls QHDevice.onCacheFileChanged with the context it was built with; every event is logged
 * first.
 */
package com.qihoo.sdk.qhdeviceid;

import android.content.Context;
import android.os.FileObserver;

import androidx.annotation.Nullable;

/**
 * 指定文件落盘的监听
 * @hide
 */
public class CacheFileObserver extends FileObserver {

    private Context context;

    CacheFileObserver(Context context, String path) {
        super(path);
        this.context = context;
    }

    @Override
    public void onEvent(int event, @Nullable String path) {
        try {
            FileLog.log("QHFileObserver", "onEvent: event: " + event + " path: " + path, null);
            // FileObserver passes path relative to the watched directory, so only the bare file
            // name matches here.
            if (!"dc_cache_file".equals(path)) {
                return;
            }
            // CacheFileUtils.writeFile publishes by renaming a temp file into place, which raises
            // MOVED_TO; plain creates or writes are ignored.
            if (event == FileObserver.MOVED_TO) {
                QHDevice.onCacheFileChanged(context);
            }
        } catch (Throwable e) {
            FileLog.log("QHFileObserver", "onEvent", e);
        }
    }
}
