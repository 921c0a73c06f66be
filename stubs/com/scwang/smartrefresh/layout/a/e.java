// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served), minified name kept:
// RefreshHeader.
package com.scwang.smartrefresh.layout.a;

/** A header shown while the content is pulled down and while it refreshes. */
public interface e extends f {
}
