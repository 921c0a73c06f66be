/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.utils;

import android.view.View;

/**
 * View animation steps: {@code aY(view).az(x, y)} moves a view, {@code .aZ(other).az(sx, sy)}
 * scales the other view.
 */
public class n {

    private final View view;
    private final boolean scale;

    private n(View view, boolean scale) {
        this.view = view;
        this.scale = scale;
    }

    public static n aY(View view) {
        return new n(view, false);
    }

    public n aZ(View view) {
        return new n(view, true);
    }

    public n az(float a, float b) {
        if (scale) {
            view.setScaleX(a);
            view.setScaleY(b);
        } else {
            view.setTranslationX(a);
            view.setTranslationY(b);
        }
        return this;
    }
}
