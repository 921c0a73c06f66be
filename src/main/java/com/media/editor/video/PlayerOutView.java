package com.media.editor.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The player's frame: re-fits the preview surface inside it to the output resolution on demand.
 */
public class PlayerOutView extends RelativeLayout {

    public PlayerOutView(Context context) {
        super(context);
    }

    public PlayerOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Re-fits the preview surfaces to this frame's size, e.g. after the resolution changed. */
    public void manualCountSize() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PreSurfaceView) {
                ((PreSurfaceView) getChildAt(i)).countSize(getWidth(), getHeight());
            }
        }
        requestLayout();
    }
}
