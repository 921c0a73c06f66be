package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

/**
 * Shows the official list error view with text chosen by the error code.
 */
class OfficialErrorRunnable implements Runnable {
    final FragmentPIPOfficialList fragment;
    final int code;
    final String errMsg;

    OfficialErrorRunnable(FragmentPIPOfficialList fragmentPIPOfficialList, int i, String str) {
        this.fragment = fragmentPIPOfficialList;
        this.code = i;
        this.errMsg = str;
    }

    @Override
    public void run() {
        // Network errors need code -1 together with this exact message.
        if (code == -1 && "network not connected".equals(errMsg)) {
            fragment.errorView.getTitle().setText(ResourceUtil.getString(R.string.net_error_title));
            fragment.errorView.getDescView().setText(ResourceUtil.getString(R.string.net_error_desc));
            fragment.errorView.getRetryView().setText(ResourceUtil.getString(R.string.click_retry));
            fragment.errorView.getRootView().setVisibility(View.VISIBLE);
            fragment.errorView.getRetryView().setVisibility(View.VISIBLE);
        } else if (code == 401) {
            fragment.errorView.getTitle().setText(ResourceUtil.getString(R.string.content_load_error));
            fragment.errorView.getDescView().setText(ResourceUtil.getString(R.string.please_reload_or_retry_later));
            fragment.errorView.getRetryView().setText(ResourceUtil.getString(R.string.reload));
            fragment.errorView.getRootView().setVisibility(View.VISIBLE);
            fragment.errorView.getRetryView().setVisibility(View.VISIBLE);
        } else {
            fragment.errorView.getRootView().setVisibility(View.GONE);
        }
    }
}
