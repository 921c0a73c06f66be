package com.media.editor.mainedit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The template home's outer layout; the fling it catches is handed to a {@link FlingListener}.
 */
public class NestedRelativeLayoutParent extends RelativeLayout {

    /** Gets the fling speed the outer layout caught, to fling the inner list. */
    public interface FlingListener {
        void onFling(int velocityX, int velocityY);
    }

    public NestedRelativeLayoutParent(Context context) {
        super(context);
    }

    public NestedRelativeLayoutParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
