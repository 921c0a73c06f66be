/*
 * Runnable posted to the main thread when a native thumbnail task ends; it only logs the task id
 * and result.
 */
package com.qihoo.ffmpegcmd;

import android.util.Log;

class ThumbnailFinishTask implements Runnable {
    final ThumbnailFrameDispatcher dispatcher;
    final long id;
    final long ret;

    /**
     * Takes task_id before ret, the reverse of the order in onThumbnailFinish.
     */
    ThumbnailFinishTask(ThumbnailFrameDispatcher dispatcher, long task_id, long ret) {
        this.dispatcher = dispatcher;
        this.id = task_id;
        this.ret = ret;
    }

    @Override
    public void run() {

        Log.d("ztz","onThumbnailFinish id=" +this.id + " ret=" +ret);
    }
}
