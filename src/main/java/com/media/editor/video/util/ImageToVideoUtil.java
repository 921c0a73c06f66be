/*
 * Renders a still bitmap to an MP4 through the shared editor context, with an optional Ken Burns
 * motion; the overload without one uses QhKenburns.None. Both overloads return false without doing
 * any work when the bitmap is null or the target file already exists with a positive duration.
 * They return true once generation has been handed to the editor with the listener.
 */
package com.media.editor.video.util;

import android.graphics.Bitmap;

import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.FileUtil;
import com.media.editor.video.OnVideoMakerListener;
import com.qihoo.qme_glue.QhMediaInfo;
import com.qihoo.vue.configs.QhKenburns;

public class ImageToVideoUtil {

    /**
     * Cancels whatever bitmap-to-video generation the editor context is running.
     */
    public static void cancelGenVideo() {
        editor_context.getInstance().cancelGenVideo();
    }

    public static boolean generateVideo(Bitmap bitmap, String maketoMp4Path, long imageDuration, OnVideoMakerListener onVideoMakerListener) {
        if (bitmap == null) {
            return false;
        }
        // 目标文件已存在且有效时不再生成
        if (FileUtil.fileExists(maketoMp4Path)) {
            if (new QhMediaInfo(maketoMp4Path).getDuration() > 0) {
                return false;
            }
        }
        // Width and height are rounded down to multiples of 4, so 1083x1922 becomes 1080x1920.
        editor_context.getInstance().generateVideoFromBitmap(bitmap, maketoMp4Path,
                bitmap.getWidth() / 4 * 4,
                bitmap.getHeight() / 4 * 4,
                imageDuration,
                QhKenburns.None,
                onVideoMakerListener);
        return true;
    }

    public static boolean generateVideo(Bitmap bitmap, String maketoMp4Path, long imageDuration, QhKenburns kenburns, OnVideoMakerListener onVideoMakerListener) {
        if (bitmap == null) {
            return false;
        }
        if (FileUtil.fileExists(maketoMp4Path)) {
            if (new QhMediaInfo(maketoMp4Path).getDuration() > 0) {
                return false;
            }
        }
        editor_context.getInstance().generateVideoFromBitmap(bitmap, maketoMp4Path,
                bitmap.getWidth() / 4 * 4,
                bitmap.getHeight() / 4 * 4,
                imageDuration,
                kenburns,
                onVideoMakerListener);
        return true;
    }
}
