/*
 * Shows or hides the official list's failure layout according to the load error code and message.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

class OfficialErrorRunnable implements Runnable {
    final FragmentPIPOfficialList fragment;
    final int code;
    final String errMsg;

    OfficialErrorRunnable(FragmentPIPOfficialList fragmentPIPOfficialList, int code, String errMsg) {
        this.fragment = fragmentPIPOfficialList;
        this.code = code;
        this.errMsg = errMsg;
    }

    @Override
    public void run() {
        // This case needs code -1 together with this exact message text.
        if (code == -1 && "network not connected".equals(errMsg)) {
            fragment.loadingHelper.getTitle().setText(ResourceUtil.getString(R.string.net_error_title));
            fragment.loadingHelper.getContentView().setText(ResourceUtil.getString(R.string.net_error_desc));
            fragment.loadingHelper.getButton().setText(ResourceUtil.getString(R.string.click_retry));
            fragment.loadingHelper.getFailLayout().setVisibility(View.VISIBLE);
            fragment.loadingHelper.getButton().setVisibility(View.VISIBLE);
        } else if (code == 401) {
            fragment.loadingHelper.getTitle().setText(ResourceUtil.getString(R.string.content_load_error));
            fragment.loadingHelper.getContentView().setText(ResourceUtil.getString(R.string.please_reload_or_retry_later));
            fragment.loadingHelper.getButton().setText(ResourceUtil.getString(R.string.reload));
            fragment.loadingHelper.getFailLayout().setVisibility(View.VISIBLE);
            fragment.loadingHelper.getButton().setVisibility(View.VISIBLE);
        } else {
            fragment.loadingHelper.getFailLayout().setVisibility(View.GONE);
        }
    }
}
