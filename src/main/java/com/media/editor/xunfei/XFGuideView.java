package com.media.editor.xunfei;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holder of the speech-to-subtitle guide in the editor layout.
 */
public class XFGuideView extends FrameLayout {

    public XFGuideView(Context context) {
        super(context);
    }

    public XFGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
