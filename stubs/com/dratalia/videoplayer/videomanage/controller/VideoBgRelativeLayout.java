/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.videomanage.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Background layout of a list row's video. */
public class VideoBgRelativeLayout extends RelativeLayout {

    public VideoBgRelativeLayout(Context context) {
        super(context);
    }

    public VideoBgRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
