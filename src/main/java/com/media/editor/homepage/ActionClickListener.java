/*
 * Shares one published production to SHARE_MEDIA.WEIXIN as a web card built from the list entry at
 * position. v_url is the link, v_title serves as both title and description, and v_thumb_url, when
 * set, becomes the thumbnail.
 */
package com.media.editor.homepage;

import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/** A production's share button: shares the published video's page to WeChat. */
class ActionClickListener implements View.OnClickListener {
    final MyProductionAdapter adapter;
    final int position;

    ActionClickListener(MyProductionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position was fixed when the row was bound, so the list may have shrunk since; then, or
        // with no activity or list, the tap is ignored.
        if (adapter.activity == null || adapter.videos == null || position >= adapter.videos.size()) {
            return;
        }
        VideoListBean bean = adapter.videos.get(position);
        UMWeb web = new UMWeb(bean.v_url);
        web.setTitle(bean.v_title);
        web.setDescription(bean.v_title);
        if (bean.v_thumb_url != null) {
            web.setThumb(new UMImage(adapter.activity, bean.v_thumb_url));
        }
        // Any exception from the share call is printed and dropped, so a failed share leaves the
        // page as it was.
        try {
            new ShareAction(adapter.activity)
                    .withMedia(web)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(adapter.shareListener)
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
