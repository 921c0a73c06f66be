package com.media.editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A vertical layout whose content is scrolled by an animation (see ScrollAnimatorListener). */
public class NestedLinearLayoutParent extends LinearLayout {

    public NestedLinearLayoutParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
