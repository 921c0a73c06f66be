/*
 * Binding the floating view hides it and routes its taps to the dialog. refresh asks the server
 * and posts the result to the main thread, where the stored packet and the view's visibility are
 * updated together. A share button looks up the packet's entry for that platform and shares its
 * title, text, link and thumbnail. mActivity must be set before a tap, or the tap does nothing.
 */
package com.media.editor.redpacket;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.media.editor.helper.AlertDialogHelper;
import com.media.editor.helper.ShareHelper;
import com.media.editor.homepage.RedPacketBean;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.JsonUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import common.MainThreadHandler;

import org.json.JSONObject;

/**
 * The home page's floating red-packet entry: shown while the server offers a red packet, hidden
 * otherwise. A tap opens the red-packet dialog, whose buttons share the packet to WeChat friends
 * (platform 0) or moments (platform 1).
 */
public class RedPacketHelper {
    /**
     * Host for the dialogs and shares. The caller sets it directly, and a null value makes taps do
     * nothing.
     */
    public Activity mActivity;
    private ImageView floatingView;
    /**
     * Written only by apply's posted step. While it is null the entry is hidden and taps do
     * nothing.
     */
    private RedPacketBean redPacket;

    public void bindFloatingView(ImageView view) {
        floatingView = view;
        if (view == null) {
            return;
        }
        // Stays hidden until a refresh finds a packet.
        view.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    /** Asks the server for the current red packet and shows or hides the floating entry. */
    public void refresh() {
        BaseHttp.requestRedPacket(new HttpCallback() {
            @Override
            public void onResponse(String response) {
                RedPacketBean bean = null;
                try {
                    // An answer without havePackage (e.g. "{}") offers no red packet.
                    if (new JSONObject(response).has("havePackage")) {
                        bean = JsonUtil.parseObject(response, RedPacketBean.class);
                    }
                } catch (Exception e) {
                    // Unreadable JSON leaves bean null, so the entry is hidden, the same as a
                    // failed request.
                    e.printStackTrace();
                }
                apply(bean);
            }

            @Override
            public void onFailure(int code, String msg) {
                apply(null);
            }
        });
    }

    private void apply(final RedPacketBean bean) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Set in the same posted step as the visibility, so a visible entry has a packet
                // behind it.
                redPacket = bean;
                if (floatingView != null) {
                    floatingView.setVisibility(bean == null ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    private void showDialog() {
        // Captured once, so the share buttons use the packet that was shown even if a later
        // refresh replaces it.
        final RedPacketBean bean = redPacket;
        if (bean == null || mActivity == null) {
            return;
        }
        AlertDialogHelper.RedPacketListener listener = new AlertDialogHelper.RedPacketListener() {
            @Override
            public void onShareWeChat() {
                share(bean, 0, SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void onShareTimeline() {
                share(bean, 1, SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void onCancel() {
            }
        };
        // havePackage 0 means a packet is left to give; any other value shows the empty dialog.
        if (bean.havePackage == 0) {
            AlertDialogHelper.showRedPacketDialog(mActivity, bean.havePackagePic, listener);
        } else {
            AlertDialogHelper.showEmptyRedPacketDialog(mActivity, bean.noHavePackagePic, listener);
        }
    }

    private void share(RedPacketBean bean, int platform, SHARE_MEDIA media) {
        if (bean.ch == null) {
            return;
        }
        RedPacketBean.PlatformBean item = null;
        // There is no break, so if several entries share the platform the last one wins. Null
        // entries are skipped.
        for (RedPacketBean.PlatformBean candidate : bean.ch) {
            if (candidate != null && candidate.platform == platform) {
                item = candidate;
            }
        }
        // A packet with no entry for the platform shares nothing.
        if (item == null) {
            return;
        }
        ShareHelper.ShareParams params = new ShareHelper.ShareParams();
        params.title = item.title;
        params.desc = item.desc;
        params.url = item.shareUrl;
        params.image = ShareHelper.loadThumb(mActivity, item.thumb_url);
        params.platform = media;
        ShareHelper.shareText(mActivity, params, new ShareHelper.ShareListener() {
        });
    }
}
