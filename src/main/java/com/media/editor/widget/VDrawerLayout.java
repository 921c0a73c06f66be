package com.media.editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The camera page's container that its drawer panels slide within.
 */
public class VDrawerLayout extends FrameLayout {

    public VDrawerLayout(Context context) {
        super(context);
    }

    public VDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
