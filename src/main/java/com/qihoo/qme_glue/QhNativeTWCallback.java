package com.qihoo.qme_glue;

/**
 * Called by the native thumbnail maker: once per thumbnail (its native ThumbData handle and the
 * task id), then once when the task ends (an error code, 0 when all went well).
 */
public abstract class QhNativeTWCallback {

    public abstract void onThumbnailAvailable(long data, long id);

    public abstract void onThumbnailFinish(long error, long id);
}
