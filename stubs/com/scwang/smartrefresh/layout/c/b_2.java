// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served), minified name kept:
// OnLoadmoreListener.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.h;

/** Told when the content was pulled up far enough to load more. */
public interface b_2 {

    void b(h refreshLayout);
}
