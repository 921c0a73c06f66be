/*
 * Runs loader work on the handler's thread for three codes: 2000 stores a delivered frame in the
 * shared FrameBitmapCache, drops its clip from the loader's pendingClips and redraws the slide
 * view; 2001 calls loadVisibleFrames; 2002 only redraws.
 */
package com.media.editor.intercept;

import android.os.Handler;
import android.os.Message;

import com.media.editor.view.frameslide.FrameBitmapCache;

/**
 * 功能：加载图片更新UI
 */

class FrameLoaderHandler extends Handler {

    final SlideFrameLoader loader;

    FrameLoaderHandler(SlideFrameLoader loader) {
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 2000: {
                SlideFrameLoader.FrameResult frameResult = (SlideFrameLoader.FrameResult)msg.obj;
                FrameBitmapCache.getInstance().putFrame(frameResult.clipData.strFilePath, frameResult.clipData.lTimeDiff, frameResult.bitmap);
                // contains and remove both match by ClipTimeData equals, the same test
                // requestBitmap uses when it queues a clip.
                if (this.loader.pendingClips.contains(frameResult.clipData)) {
                    this.loader.pendingClips.remove(frameResult.clipData);
                }

                if (this.loader.slideView == null) {
                    return;
                }

                this.loader.slideView.invalidate();
                break;
            }
            case 2001: {
                this.loader.loadVisibleFrames();
                break;
            }
            case 2002: {
                if (this.loader.slideView == null) {
                    return;
                }
                this.loader.slideView.invalidate();
            }
        }

    }
}
