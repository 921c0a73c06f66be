/*
 * Main-thread step that sends the parameters built by FetchVideoIdRunnable through
 * BaseHttp.reportVideo and passes a VideoIdResponseCallback for the reply.
 */
package com.media.editor.helper;

import com.media.editor.http.BaseHttp;

import java.util.HashMap;

class PostVideoIdRunnable implements Runnable {
    final FetchVideoIdRunnable fetchTask;
    final HashMap params;

    PostVideoIdRunnable(FetchVideoIdRunnable fetchTask, HashMap params) {
        this.fetchTask = fetchTask;
        this.params = params;
    }

    @Override
    public void run() {
        BaseHttp.reportVideo(params, new VideoIdResponseCallback(this));
    }
}
