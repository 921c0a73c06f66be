// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the layout's refresh state.
package com.scwang.smartrefresh.layout.constant;

/** What the refresh layout is doing: idle, pulled, released past the threshold, or busy. */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
