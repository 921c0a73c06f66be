package com.media.editor.pop.secondary;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

/**
 * A small window over a pop bar holding one slider, opened above the bar and closed by tapping
 * outside it.
 */
public class SecondaryPop extends PopupWindow {
    protected final SeekBar seekBar;

    public SecondaryPop(Context context, int max, int value) {
        super(context);
        FrameLayout content = new FrameLayout(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        seekBar = new SeekBar(context);
        seekBar.setMax(max);
        seekBar.setProgress(Math.max(0, Math.min(max, value)));
        content.addView(seekBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** Opens the window at the bottom of the screen the anchor is on. */
    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
