package com.media.editor.publish;

import com.media.editor.http.HttpCallback;
import com.media.editor.util.JsonUtil;

/** The share texts for the share page; unreadable data leaves the page without them. */
class ShareDataCallback extends HttpCallback {
    final FragmentSharePublish fragment;

    ShareDataCallback(FragmentSharePublish fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String data) {
        try {
            fragment.setShareData(JsonUtil.parseObject(data, ShareData.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
