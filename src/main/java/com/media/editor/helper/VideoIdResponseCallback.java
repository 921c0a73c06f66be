/*
 * Callback that PostVideoIdRunnable passes to BaseHttp.reportVideo; it holds a reference to that
 * task.
 */
package com.media.editor.helper;

import com.media.editor.http.HttpCallback;

class VideoIdResponseCallback extends HttpCallback {
    final PostVideoIdRunnable task;
    VideoIdResponseCallback(PostVideoIdRunnable task) { this.task = task; }
    @Override
    public void onResponse(String response) { }
    @Override
    public void onFailure(int code, String msg) { }
}
