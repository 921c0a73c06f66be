/*
 * Pull-to-refresh listener for the works/likes list. Refresh always goes to the fragment, and
 * load-more runs only while a user is logged in.
 */
package com.media.editor.homepage.my;

import com.media.editor.helper.SmartRefreshHelper;
import com.solradex.wukongtv.account.UserManager;

class WorkRefreshListener implements SmartRefreshHelper.RefreshListener {

    final Fragment_WorkOrLike fragment;

    WorkRefreshListener(Fragment_WorkOrLike fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // When no user is logged in, load-more does nothing and no next page is requested.
        if (UserManager.getInstance(this.fragment.getContext()).isLoggedIn()) {
            this.fragment.loadNextPage();
        }
    }

    @Override
    public void onRefresh() {
        this.fragment.refresh();
    }
}
