/*
 * Handles the store product request for the overseas page. Both outcomes are posted to the page's
 * main handler because they change views. A response that parses into the bean is stored on the
 * page and shown. A request failure or a parse failure shows the error view instead.
 */
package com.media.editor.vip;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.media.editor.http.HttpCallback;

/**
 * The store products of the overseas page: parsed into the page and shown, or the error view on
 * failure. The loading animation stops either way.
 */
class OverSeaListCallback extends HttpCallback {
    final FragmentVipOverSea fragment;
    final AnimationDrawable animation;

    OverSeaListCallback(FragmentVipOverSea fragment, AnimationDrawable animation) {
        this.fragment = fragment;
        this.animation = animation;
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
        // The callback may arrive off the main thread, so view changes are posted.
        fragment.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showError();
            }
        });
    }

    @Override
    public void onResponse(String response) {
        VipListOverSeaBean bean = null;
        try {
            // A parse exception is only printed; bean stays null and the error path below handles
            // it.
            bean = JSON.parseObject(response, VipListOverSeaBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The parse result is copied into a final local so the posted Runnable can capture it.
        final VipListOverSeaBean result = bean;
        fragment.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    showError();
                    return;
                }
                animation.stop();
                fragment.loadLayout.setVisibility(View.INVISIBLE);
                fragment.vipListBean = result;
                fragment.showVipList();
            }
        });
    }

    /**
     * Shared by both failure paths, so the loading view is hidden however the request ends.
     */
    private void showError() {
        animation.stop();
        fragment.loadLayout.setVisibility(View.INVISIBLE);
        fragment.errorLayout.setVisibility(View.VISIBLE);
    }
}
