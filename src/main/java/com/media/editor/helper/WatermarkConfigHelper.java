/*
 * Keeps the watermark on/off flag in preferences, defaulting to on. It also picks a downloaded
 * watermark image for the current screen from a "watermark" folder under the app's external
 * Downloads directory. Access goes through a lazily created singleton.
 */
package com.media.editor.helper;

import android.content.Context;
import android.os.Environment;

import com.media.editor.util.PreferenceUtil;
import com.media.editor.util.ScreenUtil;

import java.io.File;

public class WatermarkConfigHelper {
    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    public static volatile WatermarkConfigHelper instance;

    public static WatermarkConfigHelper getInstance(){
        // The second check inside the lock stops two racing threads from each creating an
        // instance.
        if(instance == null){
            synchronized (WatermarkConfigHelper.class){
                if(instance == null){
                    instance = new WatermarkConfigHelper();
                }
            }
        }
        return instance;
    }
    private String waterMarkKey = "water_mark_open";

    /**
     * 水印是否开启
     */
    public boolean isWaterMarkOpen(Context context) {
        // Returns true when the key has never been written.
        return (boolean) PreferenceUtil.getPreference(context, waterMarkKey, true);
    }

    /**
     *  水印目录
     */
    public String getWatermarkDir(Context context) {
        if (context != null) {
            // The result ends with a separator so file names can be appended directly.
            return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "watermark" + File.separator;
        }
        // A null context falls back to this fixed directory.
        return "/sdcard/watermark" + File.separator;
    }

    /**
     * 返回占位路径（已废弃）
     */
    public String getPlaceholderPath(Context context) {
        return "-abandon-";
    }

    /**
     * 水印根据分辨率切换
     */
    public String pickWatermarkPath(Context context, String videoWaterMarkName, String videoWaterMarkSmallName) {
        // The value compared below is the screen width, despite the variable name.
        int height =  ScreenUtil.getScreenWidth(context);
        File highFile = new File(getWatermarkDir(context) + videoWaterMarkName + ".png");
        File lowFile = new File(getWatermarkDir(context) + videoWaterMarkSmallName + ".png");
        // Both files must exist; if either is missing, the placeholder is returned even when the
        // other is present.
        if (highFile.exists() && lowFile.exists()) {
            // A width of 1080 or more picks the small file; for example, 720 picks the full-size
            // name.
            if (height >= 1080) {
                return getWatermarkDir(context) + videoWaterMarkSmallName + ".png";
            } else {
                return getWatermarkDir(context) + videoWaterMarkName + ".png";
            }
        }
        // The placeholder is a fixed marker string, not a real file path.
        return getPlaceholderPath(context);
    }

    /**
     * The downloaded watermark image that fits this screen, or the placeholder path.
     */
    public String getWatermarkPath(Context context) {
        // Both images are looked up as PNG files under the fixed base names.
        return pickWatermarkPath(context, "videoWaterMark", "videoWaterMarkSmall");
    }

    /**
     * 设置水印
     */
    public void setWaterMarkOpen(Context context, boolean isWaterMarkOpen) {
        // Writes the same key that isWaterMarkOpen reads.
        PreferenceUtil.putPreference(context, waterMarkKey, isWaterMarkOpen);
    }
}
