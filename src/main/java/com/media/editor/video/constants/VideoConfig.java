/*
 * Holds fixed video and image parameters and builds output folder paths under external storage
 * from the device brand reported by DeviceInfo. Each path method starts at the external storage
 * root and appends a folder chosen by case-insensitive substring matching on the brand. When the
 * brand is empty or unmatched, it falls back to DCIM/Camera or Music.
 */
package com.media.editor.video.constants;

import android.os.Environment;
import android.text.TextUtils;

import com.media.editor.util.DeviceInfo;

import java.io.File;

public class VideoConfig {
    public static final int VideoWidth= 1280;
    public static final int VideoHeight= 720;
    public static final int ImageFPS = 10;
    public static final int ImageDuration = 3000;
    /**
     * 10000 * 1000 is computed in int arithmetic as 10,000,000, well inside int range.
     */
    public static final int ImageMaxDuration = 10000 * 1000;
    public static final String ImageVideoDir = "videocache";
    public static final double FRAME_RATE = 25.0;
    public static final String MediaTitles = "mediatitles";

    /**
     * Returns a path with no trailing separator, so callers must add one before a file name. An
     * empty brand and any unmatched brand both give root + DCIM/Camera.
     */
    public static String getImageOutputDir() {
        String output = Environment.getExternalStorageDirectory().getPath() + File.separator;
        String deviceName = DeviceInfo.getDeviceBrand();

        if (TextUtils.isEmpty(deviceName)) {
            output += "DCIM" + File.separator + "Camera";
        } else if (deviceName.toLowerCase().contains("vivo")) {
            output += "相机";
        } else {
            output += "DCIM" + File.separator + "Camera";
        }
        return output;
    }

    /**
     * Unlike the image path, the brand-specific folder is used only if it already exists on disk.
     * Any exception while checking falls back to DCIM/Camera, and the second brand match gives
     * DCIM/Video. No trailing separator is appended.
     */
    public static String getVideoOutputDir() {
        String output = Environment.getExternalStorageDirectory().getPath() + File.separator;
        String deviceName = DeviceInfo.getDeviceBrand();

        if (TextUtils.isEmpty(deviceName)) {
            output += "DCIM" + File.separator + "Camera";
        } else {
            deviceName = deviceName.toLowerCase();
            if (deviceName.contains("vivo")) {
                try {
                    File file = new File(output + "相机");
                    if (file.exists()) {
                        output += "相机";
                    } else {
                        output += "DCIM" + File.separator + "Camera";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    output += "DCIM" + File.separator + "Camera";
                }
            } else if (deviceName.contains("meizu")) {
                output += "DCIM" + File.separator + "Video";
            } else {
                output += "DCIM" + File.separator + "Camera";
            }
        }
        return output;
    }
    /**
     * Every branch yields the same root + Music with a trailing separator, unlike the image and
     * video paths.
     */
    public static String getMusicOutputDir() {
        String output = Environment.getExternalStorageDirectory().getPath() + File.separator;
        String deviceName = DeviceInfo.getDeviceBrand();

        if (TextUtils.isEmpty(deviceName)) {
            output += "Music" + File.separator;
        } else {
            deviceName = deviceName.toLowerCase();
            if (deviceName.contains("vivo")) {
                output += "Music" + File.separator;
            } else if (deviceName.contains("meizu")) {
                output += "Music" + File.separator;
            } else {
                output += "Music" + File.separator;
            }
        }
        return output;
    }

    public static final double InitTop = 0.2;
    public static final double InitLeft = 0.2;
}
