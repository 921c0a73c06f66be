package com.media.editor.pop.popup;

import android.app.Activity;
import android.content.Context;
import android.widget.SeekBar;

import com.media.editor.pop.secondary.SecondaryPop;

/**
 * Slider window for the colour-key threshold (0 to 100); each change goes to the listener.
 */
public class ThresholdPop extends SecondaryPop {
    /** Told the new threshold while the slider moves. */
    public interface ThresholdListener {
        void onThresholdChanged(int threshold);
    }

    private final Context context;
    private ThresholdListener listener;

    public ThresholdPop(Context context, int threshold) {
        super(context, 100, threshold);
        this.context = context;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && listener != null) {
                    listener.onThresholdChanged(progress);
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

    public void setListener(ThresholdListener listener) {
        this.listener = listener;
    }

    /** Opens the window over the activity the pop was created in. */
    public void show() {
        if (context instanceof Activity) {
            show(((Activity) context).getWindow().getDecorView());
        }
    }
}
