/*
 * A plain view with no drawing or state of its own, built from layout attributes.
 */
package com.media.editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The editor's time shaft.
 */
public class TimeShaftView extends View {

    public TimeShaftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
