/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.ffmpeg;

import com.qihoo.livecloud.plugin.ILiveCloudPlugin;

/** The FFmpeg native plugin; its build type (e.g. ffmpeg_dec_lite) comes from cloud control. */
public class QHVCFFmpegPlugin extends ILiveCloudPlugin {

    private static QHVCFFmpegPlugin sInstance;
    private String ffmpegPluginType = "ffmpeg_dec_lite";

    private QHVCFFmpegPlugin() {
        super("ffmpeg", com.qihoo.livecloud.tools.Version.TOOLS_VERSION, "2.0.0.0", 0);
    }

    public static synchronized QHVCFFmpegPlugin getInstance() {
        if (sInstance == null) {
            sInstance = new QHVCFFmpegPlugin();
        }
        return sInstance;
    }

    public String getFFmpegPluginType() {
        return ffmpegPluginType;
    }

    public void setCloudFFmpegPluginType(String type) {
        ffmpegPluginType = type;
    }

    /** Switches to this build type and installs it in the background. */
    public void updateFFmpegPlugin(String type) {
        if (!type.equals(ffmpegPluginType)) {
            ffmpegPluginType = type;
            backgroundInstallOrUpdatePlugin();
        }
    }
}
