/*
 * Singleton plugin descriptor for the player that picks an FFmpeg plugin variant from the
 * cloud-control config. Construction reads the config, pushes the mapped variant into the FFmpeg
 * plugin, declares the FFmpeg and tools plugins as dependencies, and registers a callback that
 * reapplies the variant after the config updates. The numeric plugin type last read is kept in a
 * field and gates both the type getter and the caller-supplied override.
 */
package com.qihoo.videocloud;

import android.text.TextUtils;

import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.ffmpeg.QHVCFFmpegPlugin;
import com.qihoo.livecloud.plugin.ILiveCloudPlugin;
import com.qihoo.livecloud.plugin.ILiveCloudPluginEx;
import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.tools.LocalSoLoadManager;
import com.qihoo.livecloud.tools.QHVCToolsPlugin;

import java.util.ArrayList;
import java.util.List;

public class QHVCPlayerPlugin extends ILiveCloudPluginEx {
    private static final int PLAYER_TYPE_CLOUD_CLOSE = 0;
    private static final int PLAYER_TYPE_DEC_FULL = 4;
    private static final int PLAYER_TYPE_DEC_FULL_REC = 5;
    private static final int PLAYER_TYPE_DEC_LITE = 2;
    private static final int PLAYER_TYPE_DEC_LITE_REC = 3;
    private static final int PLAYER_TYPE_SYSTEM = 1;
    private static QHVCPlayerPlugin sPlayerPluginInstance = null;
    /**
     * Stays 2 until a config parses, and is left unchanged when parsing yields null.
     */
    private int mCloudPlayerPluginType = 2;

    protected QHVCPlayerPlugin() {
        super("player", QHVCPlayer.getVersion(), "2.2.0.0", 4459601L);
        // Reads the current config right away; the callback registered next reapplies the mapping
        // once the config refreshes.
        super.setDependenciesPluginList(getDependenciesPlugins());
        CloudControlManager.getInstance().addCallback(new FFmpegTypeConfigCallback(this));
    }

    private List<ILiveCloudPlugin> getDependenciesPlugins() {
        QHVCFFmpegPlugin qhvcFFmpegPlugin = QHVCFFmpegPlugin.getInstance();
        String ffmpegPluginType = getFFmpegTypeFromCloudControl();
        if (!TextUtils.isEmpty(ffmpegPluginType)) {
            qhvcFFmpegPlugin.setCloudFFmpegPluginType(ffmpegPluginType);
        }
        List<ILiveCloudPlugin> list = new ArrayList<>();
        list.add(QHVCFFmpegPlugin.getInstance());
        list.add(QHVCToolsPlugin.getInstance());
        return list;
    }

    /**
     * Maps plugin_type to a variant name and records the raw type as a side effect: 2 gives
     * ffmpeg_dec_lite, 3 gives ffmpeg_dec_lite_rec, 4 and 5 both give ffmpeg_dec_full_rec; 0, 1,
     * other values or an unparsable config give null.
     */
    final String getFFmpegTypeFromCloudControl() {
        String strFFmpegPluginType = null;
        PlayerSettings settings = PlayerSettings.fromJsonStr(CloudControlManager.getInstance().getConfigJson());
        if (settings != null) {
            this.mCloudPlayerPluginType = settings.getPlugin_type();
            switch (settings.getPlugin_type()) {
                case 0:
                case 1:
                    break;
                case 2:
                    strFFmpegPluginType = "ffmpeg_dec_lite";
                    break;
                case 3:
                    strFFmpegPluginType = "ffmpeg_dec_lite_rec";
                    break;
                case 4:
                case 5:
                    strFFmpegPluginType = "ffmpeg_dec_full_rec";
                    break;
                default:
                    break;
            }
        }
        return strFFmpegPluginType;
    }

    /**
     * Created lazily under the class lock, so the constructor's config read and callback
     * registration happen once.
     */
    public static synchronized QHVCPlayerPlugin getInstance() {
        if (sPlayerPluginInstance == null) {
            sPlayerPluginInstance = new QHVCPlayerPlugin();
        }
        return sPlayerPluginInstance;
    }

    /**
     * Null when the cloud type is 1 or the FFmpeg plugin is missing or invalid; otherwise the type
     * that plugin currently holds.
     */
    public String getPlayerPluginType() {
        if (this.mCloudPlayerPluginType == 1) {
            return null;
        }
        QHVCFFmpegPlugin qhvcFFmpegPlugin = QHVCFFmpegPlugin.getInstance();
        if (qhvcFFmpegPlugin == null || !qhvcFFmpegPlugin.isPluginValid()) {
            return null;
        }
        return qhvcFFmpegPlugin.getFFmpegPluginType();
    }

    @Override
    public void setDefaultPluginInstalled(boolean installed) {
        // Pending native loads for the four listed names are cancelled before the base class
        // records the flag.
        if (!installed) {
            LocalSoLoadManager.getInstance().cancelLoadSo("ffmpeg", "transcore", "viewer", "jplayer");
        }
        super.setDefaultPluginInstalled(installed);
    }

    /**
     * Applies only while the cloud type is 0; any other value, including the default 2, keeps the
     * cloud-chosen variant, and an empty string is ignored.
     */
    public void setPlayerPluginType(String pluginType) {
        if (TextUtils.isEmpty(pluginType) || this.mCloudPlayerPluginType != 0) {
            return;
        }
        QHVCFFmpegPlugin qhvcFFmpegPlugin = QHVCFFmpegPlugin.getInstance();
        if (qhvcFFmpegPlugin != null) {
            qhvcFFmpegPlugin.setCloudFFmpegPluginType(pluginType);
        }
    }
}
