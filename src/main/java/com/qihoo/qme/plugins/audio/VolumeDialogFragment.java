/*
 * Shows a dialog with one SeekBar for a clip's volume, from 0 to 200. setClip and show store the
 * clip and the plugin before the dialog is built, and the plugin is used only for the localized
 * title. Releasing the slider is the only thing that calls applyVolume. applyVolume passes the
 * clip and a "Volume" property to the current FilterTool under the filter id "volume".
 */
package com.qihoo.qme.plugins.audio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.qihoo.qme.plugins.AudioPlugin;
import com.qihoo.qme.timeline.Clip2;
import com.qihoo.qme.tool.FilterTool;
import com.qihoo.qme.tool.ToolRegistry;

import java.util.Properties;

/**
 * Lets the user set a clip's volume (0 to 200 percent); the new volume goes to the clip's audio
 * filter through the filter tool when the slider is let go.
 */
public class VolumeDialogFragment extends DialogFragment {

    public static final String TAG = "VolumeDialogFragment";
    private static final int MAX_VOLUME = 200;

    /**
     * When null, slider releases change nothing. When plugin is null, the title falls back to
     * "volume".
     */
    private Clip2 clip;
    private AudioPlugin plugin;

    public VolumeDialogFragment() {
    }

    public void setClip(Clip2 clip) {
        this.clip = clip;
    }

    public void show(FragmentManager manager, String tag, AudioPlugin plugin) {
        this.plugin = plugin;
        show(manager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SeekBar bar = new SeekBar(requireContext());
        bar.setMax(MAX_VOLUME);
        // Starts at 100, the midpoint of 0..200, each time the dialog is created.
        bar.setProgress(100);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the released position is applied, so a drag from 100 to 150 sends a single
                // value, 150.
                applyVolume(seekBar.getProgress());
            }
        });
        String title = plugin != null ? plugin.localizeName("volume") : "volume";
        return new AlertDialog.Builder(requireContext()).setTitle(title).setView(bar).create();
    }

    private void applyVolume(int volume) {
        if (clip == null) {
            return;
        }
        Properties props = new Properties();
        // The progress goes out as whole-number text, so 150 becomes "150".
        props.setProperty("Volume", String.valueOf(volume));
        FilterTool tool = ToolRegistry.current().getFilterTool();
        tool.setFilterId("volume");
        tool.enqueue(clip, props);
    }
}
