package com.media.editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The layout around the preview surface that the editor fills with its overlay views.
 */
public class SurfaceOutRelative extends RelativeLayout {
    public SurfaceOutRelative(Context context) {
        super(context);
    }

    public SurfaceOutRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceOutRelative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
