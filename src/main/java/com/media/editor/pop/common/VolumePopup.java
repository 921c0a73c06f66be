package com.media.editor.pop.common;

import android.app.Activity;
import android.content.Context;
import android.widget.SeekBar;

import com.media.editor.pop.secondary.SecondaryPop;

/**
 * Slider window for a clip's volume (0 to 200, 100 being the original level); each change goes to
 * the listener.
 */
public class VolumePopup extends SecondaryPop {
    /** Told the new volume while the slider moves. */
    public interface VolumeChangeCallback {
        void onVolumeChanged(int volume);
    }

    private final Context context;
    private VolumeChangeCallback listener;

    public VolumePopup(Context context, int volume) {
        super(context, 200, volume);
        this.context = context;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && listener != null) {
                    listener.onVolumeChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setVolumeChangListener(VolumeChangeCallback listener) {
        this.listener = listener;
    }

    /** Opens the window over the activity the pop was created in. */
    public void show() {
        if (context instanceof Activity) {
            show(((Activity) context).getWindow().getDecorView());
        }
    }
}
