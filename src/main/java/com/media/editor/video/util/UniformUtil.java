/*
 * Converts between pixel positions and fractions of the player surface size, which is read from
 * PlayerLayoutControler on every call. Screen-to-video results are capped at 1 but not at 0, and
 * video-to-screen results are truncated. For example, y=540 on a 1080-pixel surface gives 0.5, and
 * 0.5 on 1079 pixels gives 539.
 */
package com.media.editor.video.util;

import com.media.editor.video.PlayerLayoutControler;

public class UniformUtil {

    public static double screenToVideoHeight(int y) {
        double height = (double) y / (double) PlayerLayoutControler.getInstance().getSurfaceViewHeight();
        return height > 1 ? 1 : height;
    }

    public static double screenToVideoWidth(int x) {
        double width = (double) x / (double) PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        return width > 1 ? 1 : width;
    }

    /**
     * 将视频高度坐标转换到屏幕
     */
    public static int videoHeightToScreen(double y) {
        return (int) (y * PlayerLayoutControler.getInstance().getSurfaceViewHeight());
    }

    /**
     * 将视频宽度坐标转换到屏幕
     */
    public static int videoWidthToScreen(double x) {
        return (int) (x * PlayerLayoutControler.getInstance().getSurfaceViewWidth());
    }
}
