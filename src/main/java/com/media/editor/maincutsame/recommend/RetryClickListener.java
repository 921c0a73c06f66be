/*
 * Hides the error view, shows the base class's loading view, then calls loadData(true) so that the
 * in-memory response is skipped and the network is queried again.
 */
package com.media.editor.maincutsame.recommend;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final MainRecommendFragment fragment;

    RetryClickListener(MainRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.networkErrorView.setVisibility(View.GONE);
        fragment.showLoading();
        fragment.loadData(true);
    }
}
