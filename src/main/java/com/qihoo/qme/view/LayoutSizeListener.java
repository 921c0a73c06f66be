/*
 * Callback with an empty default body; AspectLayout.layout calls it with the fitted size.
 */
package com.qihoo.qme.view;

public class LayoutSizeListener {
    public void onLayoutSizeChanged(int w, int h) {
    }
}
