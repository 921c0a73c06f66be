/*
 * Applies the outcome of parseResponse on the handler's thread, choosing among the section list,
 * the no-content text and the network error view.
 */
package com.media.editor.maincutsame.recommend;

import android.view.View;

class RecommendUiUpdater implements Runnable {

    final MainRecommendFragment fragment;

    RecommendUiUpdater(MainRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Does nothing until parseResponse has run, or after onDestroyView has cleared
        // recyclerView.
        if (fragment.dataLoaded && fragment.recyclerView != null) {
            if (fragment.items.size() > 0) {
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.adapter.setData(fragment.items);
                // The animation is stopped and then dropped, so a later update does not stop it a
                // second time.
                if (fragment.loadingAnimation != null) {
                    fragment.loadingAnimation.stop();
                    fragment.loadingAnimation = null;
                }
                fragment.loadingView.setVisibility(View.GONE);
                if (fragment.networkErrorView != null) {
                    fragment.networkErrorView.setVisibility(View.GONE);
                }
            } else {
                fragment.loadingView.setVisibility(View.GONE);
                // 显示没有更多
                // 显示提示view
                if (fragment.allDataMark) {
                    fragment.noContentView.setVisibility(View.VISIBLE);
                }else{
                    if (fragment.networkErrorView != null) {
                        fragment.networkErrorView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
