package com.media.editor.refresh;

import android.content.Context;

import com.media.editor.helper.SmartRefreshHelper;
import com.scwang.smartrefresh.layout.a.h;

/**
 * The refresh helper of the "my productions" list: a SmartRefreshHelper whose refresh is ended
 * with finishRefresh.
 */
public class ProductionRefresher extends SmartRefreshHelper {

    public ProductionRefresher(Context context, h refreshLayout) {
        super(context, refreshLayout);
    }

    public void finishRefresh() {
        stopRefreshing();
    }
}
