/*
 * Posted task that starts playback at most once per set flag: if the content's recycled flag is
 * true, it clears the flag and calls toBeginPlay.
 */
package com.media.editor.material;

import com.media.editor.Course.CourseLogger;

class PostPlayRunnable implements Runnable {
    final InflexionContentLinear content;

    PostPlayRunnable(InflexionContentLinear content) {
        this.content = content;
    }

    @Override
    public void run() {
        try {
            CourseLogger.info("wjw02", "InflexionContentLinear-onVideoUpdateType-startMilTime-2->" + "-playHandlerAble->" + content.recycled);
            if (content.recycled) {
                // The flag is cleared before the call, so a second run posted meanwhile does not
                // start play again.
                content.recycled = false;
                content.toBeginPlay();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
