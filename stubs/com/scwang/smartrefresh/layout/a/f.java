// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served), minified name kept:
// RefreshInternal, what the layout calls on its header and footer.
package com.scwang.smartrefresh.layout.a;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** A header or footer of a refresh layout. */
public interface f {

    /** The view the layout places above (header) or below (footer) its content. */
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Attached to a layout; its measured height and the furthest it can be dragged. */
    void a(g kernel, int height, int maxDragHeight);

    /** Refreshing or loading starts. */
    void a(h layout, int height, int maxDragHeight);

    /** Refreshing or loading ended; returns how long (ms) the finished look stays before it hides. */
    int a(h layout, boolean success);

    /** The layout's state changed. */
    void a(h layout, RefreshState oldState, RefreshState newState);
}
