/*
 * Filter plugin for ten movit video filter ids. Like the audio plugin, it returns one shared
 * VideoFilterHandler for every id, and applyFilters uses that handler to enable or disable each of
 * these filters on a clip.
 */
package com.qihoo.qme.plugins;

import android.graphics.RectF;

import androidx.fragment.app.Fragment;

import com.qihoo.qme.plugins.handler.VideoFilterHandler;
import com.qihoo.qme.timeline.Clip2;

import java.util.ArrayList;
import java.util.List;

public class VideoPlugin extends FilterPlugin {
    /**
     * These ids also serve as filter URIs. Adding one makes applyFilters create that filter on any
     * clip whose element is a non-empty component.
     */
    final String[] supportedIds = {"movit.transform", "movit.green_replacing", "movit.mirror", "movit.color_filter_small", "movit.layer_adjust", "movit.naitang_effect", "movit.beauty_effect", "movit.face_beauty", "movit.opacity", "movit.pixelation"};

    /**
     * The only instance of the handler
     */
    private FilterHandler filterHandler = new VideoFilterHandler(this);

    /**
     * Constructor of the plugin
     *
     * @param pluginManager The owner of the plugin
     */
    public VideoPlugin(PluginManager pluginManager) {
        super(pluginManager);
    }

    @Override
    public String id() {
        // VideoPlugin is added before AudioPlugin in PluginManager.init, so applyFilters handles
        // the video ids first.
        return "qme.plugin.video";
    }

    @Override
    public String getDisplayName() {
        return "快剪辑视频特效V1";
    }

    @Override
    public String[] getIds() {
        return supportedIds;
    }

    @Override
    public String localizeKey(String key) {
        return key;
    }

    @Override
    public List<ParamInfo> getParams(String id) {
        List<ParamInfo> list = new ArrayList<ParamInfo>();

        // Only "new_plugin1" gets an entry, "wdw2" of type RectF; every id in supportedIds yields
        // an empty list.
        if (id.equals("new_plugin1")) {
            ParamInfo param1 = new ParamInfo();
            param1.name = "wdw";

            param1.type = Integer.class;

            ParamInfo param2 = new ParamInfo();
            param2.name = "wdw1";

            param2.type = Integer.class;

            ParamInfo param3 = new ParamInfo();
            param3.name = "wdw2";

            param3.type = RectF.class;
            list.add(param3);

        }

        return list;
    }

    @Override
    public void execute(Fragment fragment, String operation, Clip2 clip, Object... extra) {
    }

    @Override
    public FilterHandler getHandler(String id) {
        // As in AudioPlugin, the id is ignored.
        return filterHandler;
    }
}
