/*
 * An SDLSurface under this package's name. Both constructors pass straight to SDLSurface; the
 * two-argument one is the one used when inflating from layout XML.
 */
package com.qihoo.vue;

import android.content.Context;
import android.util.AttributeSet;

import org.libsdl.app.SDLSurface;

public class QhSurfaceView extends SDLSurface {
    public QhSurfaceView(Context context) {
        super(context);
    }

    public QhSurfaceView (Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
