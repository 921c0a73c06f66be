// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served), minified name kept:
// RefreshKernel, the layout's handle given to its header and footer.
package com.scwang.smartrefresh.layout.a;

/** The refresh layout as seen by its header and footer. */
public interface g {
}
