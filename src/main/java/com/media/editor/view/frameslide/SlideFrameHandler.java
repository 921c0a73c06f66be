/*
 * Handler for FrameBitmapLoader whose cases match the loader's MSG_FRAME_RESULT (2000),
 * MSG_LOAD_FRAMES (2001) and MSG_REDRAW (2002) codes.
 */
package com.media.editor.view.frameslide;

import android.os.Handler;
import android.os.Message;

class SlideFrameHandler extends Handler {
    final FrameBitmapLoader owner;

    SlideFrameHandler(FrameBitmapLoader loader) {
        this.owner = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // On this handler's thread the cache insert, pendingClips removal and invalidate
            // follow each asynchronous frame; msg.obj must be a FrameResult.
            case 2000: {
                FrameBitmapLoader.FrameResult result = (FrameBitmapLoader.FrameResult) msg.obj;
                //异步加载完成的视频帧放入缓存
                FrameBitmapCache.getInstance().putFrame(result.clip.strFilePath,
                        result.clip.lTimeDiff, result.frame);

                // A result for a queued clip removes it from pendingClips.
                if (owner.pendingClips.contains(result.clip)) {
                    owner.pendingClips.remove(result.clip);
                }
                owner.view.invalidate();
                break;
            }
            case 2001: {
                owner.refreshFrames();
                break;
            }
            // Delayed redraw requested by refreshFrames while its 500 ms wait runs.
            case 2002: {
                owner.view.invalidate();
                break;
            }
            default: {
                break;
            }
        }
    }

}
