/*
 * Filter plugin for two audio operations, "volume" and "soundtouch". It localizes their names,
 * describes their parameters and opens the volume dialog. It also gives every id the same
 * AudioFilterHandler, which FilterPlugin.applyFilters uses to set up and enable these filters on a
 * clip.
 */
package com.qihoo.qme.plugins;

import androidx.fragment.app.Fragment;

import com.login.R;
import com.media.editor.Course.CourseLogger;
import com.media.editor.util.ResourceUtil;
import com.qihoo.qme.plugins.audio.VolumeDialogFragment;
import com.qihoo.qme.plugins.handler.AudioFilterHandler;
import com.qihoo.qme.timeline.Clip2;
import com.qihoo.qmev3.debug.QmeDebugHelper;

import java.util.ArrayList;
import java.util.List;

public class AudioPlugin extends FilterPlugin {
    /**
     * getIds returns this array as is, so applyFilters and PluginManager.findByFilterId see
     * exactly these two ids. They are also the filter URIs searched for among a clip's children.
     */
    final String[] supportedIds = {"volume", "soundtouch"};

    /**
     * The only instance of the handler
     */
    private FilterHandler filterHandler = new AudioFilterHandler(this);

    /**
     * Constructor of the plugin
     *
     * @param pluginManager The owner of the plugin
     */
    public AudioPlugin(PluginManager pluginManager) {
        super(pluginManager);
    }

    @Override
    public String id() {
        // PluginManager.findById matches against this key.
        return "qme.plugin.filter.audio";
    }

    @Override
    public String getDisplayName() {
        return "声音特效";
    }

    @Override
    public Type getType() {
        return Type.FILTER;
    }

    @Override
    public String[] getIds() {
        return supportedIds;
    }

    @Override
    public String localizeName(String name) {
        // Unknown names come back unchanged; a null name throws NullPointerException because
        // equals is called on it.
        if (name.equals("volume")) {
            return ResourceUtil.getString(R.string.volume);
        } else if (name.equals("soundtouch")) {
            return ResourceUtil.getString(R.string.change_voice);
        } else
            return name;
    }

    @Override
    public List<ParamInfo> getParams(String name) {
        // A new list on each call; any name other than the two ids gives an empty list.
        List<ParamInfo> list = new ArrayList<ParamInfo>();
        if (name.equals("volume")) {
            ParamInfo gain = new ParamInfo();
            gain.name = "gain";
            gain.type = Double.class;
            gain.minValue = -25;
            gain.maxValue = 0;
            gain.defaultValue = "1";
            list.add(gain);

            ParamInfo level = new ParamInfo();
            level.name = "level";
            level.type = String.class;
            level.minValue = -25;
            level.maxValue = 25;
            level.defaultValue = "1";
            list.add(level);
        } else if ((name.equals("soundtouch"))) {
            ParamInfo pitch = new ParamInfo();
            pitch.name = "pitch";
            pitch.type = Double.class;
            pitch.minValue = -0.5;
            pitch.maxValue = 2.0;
            pitch.defaultValue = "0";
            list.add(pitch);
        }

        return list;
    }

    @Override
    public void execute(Fragment fragment, String operation, Clip2 clip, Object... extra) {
        QmeDebugHelper.trace();

        // Since the ids differ, at most one branch runs; an unknown operation does nothing.
        if (operation.equals("volume")) {
            showVolumeDialog(fragment, clip);
        }

        if (operation.equals("soundtouch")) {
            showSoundTouchDialog(fragment, clip);

        }
    }

    private void showVolumeDialog(final Fragment fragment, Clip2 clip) {
        CourseLogger.i("wjw02", "Fragment_Edit--initEditBar-volume-->");
        VolumeDialogFragment dialog = new VolumeDialogFragment();
        dialog.setClip(clip);
        // The plugin is passed to the dialog, which is shown through the calling fragment's child
        // fragment manager.
        dialog.show(fragment.getChildFragmentManager(), VolumeDialogFragment.TAG, AudioPlugin.this);
    }

    private void showSoundTouchDialog(final Fragment fragment, Clip2 clip) {
    }

    @Override
    public FilterHandler getHandler(String name) {
        // The name is ignored: all ids share the one handler built with this plugin, so
        // applyFilters calls it once per id for each clip.
        return filterHandler;
    }
}
