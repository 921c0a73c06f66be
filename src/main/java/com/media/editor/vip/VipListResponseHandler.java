/*
 * Handles the VIP list HTTP reply for a fragment. It parses the body into the fragment's
 * vipListBean and posts exactly one UI task to the fragment's main handler. That task is
 * LoadSuccessTask, ParseErrorTask, EmptyResponseTask, or NetworkErrorTask on failure. No task is
 * posted when mMainHandler is null.
 */
package com.media.editor.vip;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.media.editor.http.HttpCallback;

class VipListResponseHandler extends HttpCallback {
    final FragmentVipBaseFragment fragment;
    final AnimationDrawable animation;
    VipListResponseHandler(FragmentVipBaseFragment fragment, AnimationDrawable animation) {
        this.fragment = fragment;
        this.animation = animation;
    }
    @Override
    public void onFailure(int code, String errorMsg) {
        if (fragment.mMainHandler != null) {
            fragment.mMainHandler.post(new NetworkErrorTask( this));
        }
    }

    @Override
    public void onResponse(String response) {
        // Only non-empty bodies are logged.
        if (response != null && !response.isEmpty()){
            Log.d("ssssss",response);
        }
        try {
            // A body that parses to null takes the empty path below, not the parse-error path.
            fragment.vipListBean = JSON.parseObject(response, VipListBean.class);
        } catch (Exception e) {

            if (fragment.mMainHandler != null) {
                fragment.mMainHandler.post(new ParseErrorTask( this));
            }
            e.printStackTrace();
            return;
        }

        if (fragment.vipListBean == null) {
            if (fragment.mMainHandler != null) {
                fragment.mMainHandler.post(new EmptyResponseTask( this));
            }
            return;
        }

        if (fragment.mMainHandler != null) {
            fragment.mMainHandler.post(new LoadSuccessTask(this));
        }
    }
}
