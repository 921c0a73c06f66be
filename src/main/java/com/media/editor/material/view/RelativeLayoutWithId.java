/*
 * A RelativeLayout that carries a public string, layoutId, besides the normal view id. All four
 * constructors only pass through to RelativeLayout, and layoutId stays null until a caller sets
 * it.
 */
package com.media.editor.material.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayoutWithId extends RelativeLayout {
    public String layoutId;

    public RelativeLayoutWithId(Context context) {
        super(context);
    }

    public RelativeLayoutWithId(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutWithId(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RelativeLayoutWithId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
