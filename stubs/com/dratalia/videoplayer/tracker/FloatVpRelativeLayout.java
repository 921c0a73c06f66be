/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.tracker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Floating window the tracker's video can move into. */
public class FloatVpRelativeLayout extends RelativeLayout {

    public FloatVpRelativeLayout(Context context) {
        super(context);
    }

    public FloatVpRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
