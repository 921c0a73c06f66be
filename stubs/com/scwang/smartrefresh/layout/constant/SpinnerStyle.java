// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): how a header or footer moves.
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer follows the pull: moved with the content, scaled in place, or drawn over it. */
public enum SpinnerStyle {
    Translate,
    Scale,
    FixedFront
}
