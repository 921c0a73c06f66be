/*
 * Opens the server-supplied h5_url in the given activity through a new WebViewFragment, after a
 * report reply has been parsed.
 */
package com.media.editor.material.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.media.editor.material.bean.VideoComposedReportReturnBean;
import com.media.editor.widget.WebViewFragment;

class ShowReportPopupRunnable implements Runnable {
    final ReportResponseCallback owner;
    final VideoComposedReportReturnBean returnBean;
    final Activity activity;

    ShowReportPopupRunnable(ReportResponseCallback reportResponseCallback, VideoComposedReportReturnBean videoComposedReportReturnBean, Activity activity) {
        this.owner = reportResponseCallback;
        this.returnBean = videoComposedReportReturnBean;
        this.activity = activity;
    }

    @Override
    public void run() {
        // All of these must hold: a non-null bean, is_pop exactly 1 and a non-empty h5_url; is_pop
        // 0 or 2, or an empty url, shows nothing.
        if (this.returnBean != null && this.returnBean.is_pop == 1 && this.returnBean.h5_url != null && !TextUtils.isEmpty(this.returnBean.h5_url)) {
            new WebViewFragment().openUrlInActivity(this.activity, this.returnBean.h5_url);
        }
    }
}
