/*
 * One-shot listener that, once the cloud-control config finishes updating, re-reads the player
 * plugin's mapped FFmpeg variant and passes it to the FFmpeg plugin singleton.
 */
package com.qihoo.videocloud;

import android.text.TextUtils;

import com.qihoo.livecloud.ffmpeg.QHVCFFmpegPlugin;
import com.qihoo.livecloud.tools.CloudControlManager;

class FFmpegTypeConfigCallback implements CloudControlManager.updateConfigCallback {
    final QHVCPlayerPlugin plugin;

    FFmpegTypeConfigCallback(QHVCPlayerPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void updateConfigFinish() {
        // Unregisters itself first so later updates don't run it again; an empty mapping leaves
        // the FFmpeg plugin unchanged.
        CloudControlManager.getInstance().removeCallback(this);
        String ffmpegPluginType = this.plugin.getFFmpegTypeFromCloudControl();
        if (!TextUtils.isEmpty(ffmpegPluginType)) {
            QHVCFFmpegPlugin.getInstance().updateFFmpegPlugin(ffmpegPluginType);
        }
    }
}
