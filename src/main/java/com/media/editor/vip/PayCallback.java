/*
 * Takes the server's answer to a purchase order request on the page's main handler. On failure it
 * closes the progress dialog and shows the server's message, or a network hint when the message is
 * empty. On success it passes the raw response body, as the order, to PayChannelHelper for the
 * channel chosen by payType.
 */
package com.media.editor.vip;

import android.text.TextUtils;

import com.media.editor.R;
import com.media.editor.helper.EditorHelper;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

/**
 * The order of a purchase (one-time or auto-renew): the order is handed to the chosen pay app,
 * whose answer comes back through onActivityResult (8100 Alipay, 8101 WeChat).
 */
class PayCallback extends HttpCallback {
    final FragmentVipBaseFragment fragment;

    PayCallback(FragmentVipBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errorCode, final String errMsg) {
        fragment.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The progress dialog is closed before anything else, so it never outlives the
                // request.
                EditorHelper.getInstance().hideDialogInChildThread();
                ToastUtil.showShortToast(TextUtils.isEmpty(errMsg) ? ResourceUtil.getStringResource(R.string.maybe_net_disconnect) : errMsg);
            }
        });
    }

    @Override
    public void onResponse(final String response) {
        fragment.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                EditorHelper.getInstance().hideDialogInChildThread();
                // A page that is no longer attached has no activity to start the pay app from, so
                // the order is dropped.
                if (fragment.getActivity() == null) {
                    return;
                }
                // payType 1 selects WeChat; every other value falls through to Alipay.
                int requestCode = fragment.payType == 1 ? 8101 : 8100;
                PayChannelHelper.pay(fragment, fragment.payType == 1 ? PayChannelHelper.WECHAT_CHANNEL : PayChannelHelper.ALIPAY_CHANNEL, response, requestCode);
            }
        });
    }
}
