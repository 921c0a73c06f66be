/*
 * Styles a refresh layout's header, footer colour and flags, then routes its refresh and load-more
 * callbacks to caller code. Callers pick a constructor for the styling and then one
 * setRefreshListener variant. The RefreshListener forms keep the listener in a shared field that
 * the forwarding classes read, while the SmartRefreshListener form captures it in lambdas and
 * passes the layout along.
 */
package com.media.editor.helper;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.media.editor.R;
import com.media.editor.view.RefreshHeaderNew;
import com.scwang.smartrefresh.header.CircleHeader;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.c.b_2;
import com.scwang.smartrefresh.layout.c.d;

public class SmartRefreshHelper {
    /**
     * Read by the four forwarding classes at callback time without a null check, so each setter
     * assigns it before registering them.
     */
    RefreshListener listener;
    private h refreshLayout;

    public SmartRefreshHelper(Context context, h refreshLayout) {
        this.refreshLayout = refreshLayout;
        refreshLayout.b(new MaterialHeader(context).X(ContextCompat.getColor(context, R.color.default_blue)));
        // getRefreshFooter can be null when no footer is set, so the colour is applied only if a
        // footer already exists.
        if (refreshLayout.getRefreshFooter() != null) {
            refreshLayout.getRefreshFooter().setPrimaryColors(ContextCompat.getColor(context, R.color.default_blue));
        }
        refreshLayout.kx(false);
        refreshLayout.kw(true);
        refreshLayout.kp(false);
    }

    /**
     * useNew chooses between RefreshHeaderNew and CircleHeader; kx and kp are set true here, while
     * the two-argument constructor sets them false.
     */
    public SmartRefreshHelper(Context context, h refreshLayout, boolean useNew) {
        this.refreshLayout = refreshLayout;
        if (useNew) {
            refreshLayout.b(new RefreshHeaderNew(context));
        } else {
            refreshLayout.b(new CircleHeader(context));
        }
        if (refreshLayout.getRefreshFooter() != null) {
            refreshLayout.getRefreshFooter().setPrimaryColors(ContextCompat.getColor(context, R.color.default_blue));
        }
        refreshLayout.kx(true);
        refreshLayout.kw(true);
        refreshLayout.kp(true);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.listener = listener;
        this.refreshLayout.b(new RefreshForwardListener(this));
        this.refreshLayout.b(new LoadMoreForwardListener(this));
    }

    public void setRefreshListenerWithLoadMore(RefreshListener listener, boolean flag) {
        this.listener = listener;
        this.refreshLayout.b(new RefreshListenerProxy(this));
        this.refreshLayout.b(new LoadMoreListenerProxy(this));
    }

    /** Forwards refresh and load-more with the layout, which the listener ends itself. */
    public void setRefreshListener(SmartRefreshListener listener) {
        // The casts assume the layout passed back is a SmartRefreshLayout; these lambdas hold the
        // listener directly and leave the listener field untouched.
        this.refreshLayout.b((d) layout -> listener.onRefresh((SmartRefreshLayout) layout));
        this.refreshLayout.b((b_2) layout -> listener.onLoadmore((SmartRefreshLayout) layout));
    }

    public void stopRefreshing() {
        this.refreshLayout.bcV();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.refreshLayout.ky(enabled);
    }

    public interface RefreshListener {
        void onLoadMore();

        void onRefresh();
    }

    public interface SmartRefreshListener {
        void onRefresh(SmartRefreshLayout refreshLayout);

        void onLoadmore(SmartRefreshLayout refreshLayout);
    }
}
