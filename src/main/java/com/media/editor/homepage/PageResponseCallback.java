package com.media.editor.homepage;

import android.view.View;

import com.media.editor.http.HttpCallback;
import com.media.editor.util.JsonUtil;

import java.util.List;

/**
 * A page of the account's published productions: page 1 replaces the list, later pages append; the page then shows
 * the list or its empty state.
 */
class PageResponseCallback extends HttpCallback {
    final Fragment_MyProduction fragment;
    PageResponseCallback(Fragment_MyProduction fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fragment.loadingBar != null) {
                    fragment.loadingBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResponse(String response) {
        if (fragment.getActivity() == null) {
            return;
        }
        List<VideoListBean> list = null;
        try {
            list = JsonUtil.parseArray(response, VideoListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final List<VideoListBean> result = list;
        final int loadedPage = fragment.pageIndex;
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fragment.loadingBar != null) {
                    fragment.loadingBar.setVisibility(View.GONE);
                }
                if (loadedPage == 1) {
                    fragment.videos.clear();
                }
                if (result != null) {
                    fragment.videos.addAll(result);
                }
                if (fragment.adapter == null) {
                    fragment.adapter = new MyProductionAdapter(fragment.getContext(), fragment, fragment.videos);
                    fragment.productionList.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.notifyDataSetChanged();
                }
                if (fragment.videos.isEmpty()) {
                    fragment.showEmptyState();
                } else {
                    fragment.showListState();
                }
            }
        });
    }
}
