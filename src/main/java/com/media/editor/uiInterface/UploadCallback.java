/*
 * Logs the outcome of the crash log upload: success once a progress report says it has ended,
 * failure when onFailure fires. Byte counts and the failed path are not logged.
 */
package com.media.editor.uiInterface;

import android.util.Log;

import com.media.editor.util.CrashLogUtil;

class UploadCallback implements CrashLogUtil.CrashLogCallback {
    final ComposeErrorTask parent;
    UploadCallback(ComposeErrorTask parent) { this.parent = parent; }

    @Override
    public void onProgress(long current, long total, boolean hasended) {
        if (hasended) {
            Log.d("editor_context", "上传成功");
        }
    }

    @Override
    public void onFailure(String path) {
        Log.e("editor_context", "上传失败");
    }
}
