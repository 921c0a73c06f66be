// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served), minified name kept:
// RefreshFooter.
package com.scwang.smartrefresh.layout.a;

/** A footer shown while the content is pulled up and while more is loaded. */
public interface d extends f {

    /** Whether the footer follows a horizontal drag. */
    boolean baF();

    /** A horizontal drag: its fraction of the width, the offset and the width. */
    void d(float percent, int offset, int width);

    /** Everything is loaded (or not any more); returns whether the footer shows it. */
    boolean kU(boolean noMoreData);

    /** Dragged up by the finger: fraction of the footer height, offset, footer height, furthest drag. */
    void d(float fraction, int offset, int footerHeight, int maxDragHeight);

    /** Moving back after the finger let go: same values as while pulling. */
    void c(float fraction, int offset, int footerHeight, int maxDragHeight);
}
