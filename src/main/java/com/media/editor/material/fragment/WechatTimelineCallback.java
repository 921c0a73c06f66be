/*
 * Works on the dialog's state: the reply supplies only the address, while title, description,
 * picture and the share callback come from the dialog's fields, read when the UI-thread task runs.
 */
package com.media.editor.material.fragment;

import android.app.Activity;
import android.text.TextUtils;

import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.ShareHelper;
import com.media.editor.http.HttpCallback;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * The WeChat timeline share of video vid: the waiting sign goes, and the share is built with the
 * answer's address (or the share data's) and goes out on the UI thread.
 */
class WechatTimelineCallback extends HttpCallback {
    final FragmentDialogSharePublish dialog;

    WechatTimelineCallback(FragmentDialogSharePublish dialog, String vid) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String data) {
        final String url = ShareUrlCallback.readUrl(data);
        final Activity activity = dialog.getActivity();
        // Hidden before the checks below, so the waiting sign goes even when the share is dropped.
        EditorHelper.getInstance().hideWaiting();
        if (activity == null || dialog.shareData == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareHelper.ShareParams params = new ShareHelper.ShareParams();
                params.shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                params.title = dialog.shareData.title;
                params.desc = dialog.shareData.desc;
                // An empty or null address from the reply falls back to the share data's url.
                params.url = TextUtils.isEmpty(url) ? dialog.shareData.url : url;
                // The share data's thumbnail wins; the dialog's thumbUrl is used only when that is
                // empty.
                params.image = new UMImage(activity, TextUtils.isEmpty(dialog.shareData.thumbimage)
                        ? dialog.thumbUrl : dialog.shareData.thumbimage);
                ShareHelper.shareText(activity, params, dialog.shareCallback);
            }
        });
    }

    @Override
    public void onFailure(int code, String msg) {
        // Failure takes the same path as a reply with null data.
        onResponse(null);
    }
}
