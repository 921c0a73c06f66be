/*
 * Re-runs the official list's refresh on pull-to-refresh. Load-more does nothing.
 */
package com.media.editor.material.fragment;

import com.media.editor.helper.SmartRefreshHelper;

class OfficialRefreshCallback implements SmartRefreshHelper.RefreshListener {
    final FragmentPIPOfficialList fragment;

    OfficialRefreshCallback(FragmentPIPOfficialList fragmentPIPOfficialList) {
        this.fragment = fragmentPIPOfficialList;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }

    /**
     * Load-more is left empty, so reaching the end starts no further request.
     */
    @Override
    public void onLoadMore() {
    }
}
