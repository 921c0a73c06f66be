package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

/**
 * Shows the classify error view with text chosen by the error code.
 */
class ClassifyErrorRunnable implements Runnable {
    final FragmentPIPMaterialClassify fragment;
    final int code;
    final String errMsg;

    ClassifyErrorRunnable(FragmentPIPMaterialClassify fragmentPIPMaterialClassify, int i, String str) {
        this.fragment = fragmentPIPMaterialClassify;
        this.code = i;
        this.errMsg = str;
    }

    @Override
    public void run() {
        // The network case needs both code -1 and this exact message. Code -1 with any other
        // message falls through and is not shown.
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
        }
    }
}
