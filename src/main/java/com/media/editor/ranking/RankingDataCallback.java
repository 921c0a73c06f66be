package com.media.editor.ranking;

import com.media.editor.commonui.PageStateLayout;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.JsonUtil;

import common.MainThreadHandler;

/**
 * Ranking response: ends the pull gestures, then shows the ranking, or the server-error page when
 * the request failed or the answer could not be read.
 */
class RankingDataCallback extends HttpCallback {
    final RankingListFragment fragment;

    RankingDataCallback(RankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        RankingBean bean;
        try {
            bean = JsonUtil.parseObject(response, RankingBean.class);
        } catch (Exception e) {
            bean = null;
        }
        final RankingBean result = bean;
        MainThreadHandler.post(() -> {
            finishLoading();
            if (result == null) {
                fragment.pageStateLayout.setPageState(PageStateLayout.STATE_ERROR_SERVER);
                return;
            }
            fragment.pageStateLayout.showContent();
            fragment.renderRanking(result);
        });
    }

    @Override
    public void onFailure(int code, String msg) {
        MainThreadHandler.post(() -> {
            finishLoading();
            fragment.pageStateLayout.setPageState(PageStateLayout.STATE_ERROR_SERVER);
        });
    }

    /** Ends the pull-down and pull-up gestures. */
    private void finishLoading() {
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.bcV();
            fragment.refreshLayout.bdf();
        }
    }
}
