// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served), minified name kept:
// OnRefreshListener.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.h;

/** Told when the content was pulled down far enough to refresh. */
public interface d {

    void a(h refreshLayout);
}
