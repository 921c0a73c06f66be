/*
 * Turns a classify load failure into a visible error message in the fragment's header, with a
 * retry button.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

class ClassifyErrorRunnable implements Runnable {
    final FragmentPIPMaterialClassify fragment;
    final int code;
    final String errMsg;

    ClassifyErrorRunnable(FragmentPIPMaterialClassify fragmentPIPMaterialClassify, int code, String errMsg) {
        this.fragment = fragmentPIPMaterialClassify;
        this.code = code;
        this.errMsg = errMsg;
    }

    @Override
    public void run() {
        // Both conditions must hold: code -1 together with this exact message. A different message
        // with code -1 shows nothing.
        if (code == -1 && "network not connected".equals(errMsg)) {
            fragment.headerView.getTitle().setText(ResourceUtil.getString(R.string.net_error_title));
            fragment.headerView.getContentView().setText(ResourceUtil.getString(R.string.net_error_desc));
            fragment.headerView.getButton().setText(ResourceUtil.getString(R.string.click_retry));
            fragment.headerView.getFailLayout().setVisibility(View.VISIBLE);
            fragment.headerView.getButton().setVisibility(View.VISIBLE);
        } else if (code == 401) {
            fragment.headerView.getTitle().setText(ResourceUtil.getString(R.string.content_load_error));
            fragment.headerView.getContentView().setText(ResourceUtil.getString(R.string.please_reload_or_retry_later));
            fragment.headerView.getButton().setText(ResourceUtil.getString(R.string.reload));
            fragment.headerView.getFailLayout().setVisibility(View.VISIBLE);
            fragment.headerView.getButton().setVisibility(View.VISIBLE);
        }
    }
}
