/*
 * Title bar listener for WebViewActivity: cancel reports RESULT_CANCELED to the caller and
 * finishes the activity, while the OK and neutral actions do nothing.
 */
package com.media.editor.widget;

import android.app.Activity;
import android.view.View;

import com.media.editor.login.TitleBar;

class WebViewCloseListener implements TitleBar.TitleBarClickListener {
    final WebViewActivity activity;

    WebViewCloseListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    @Override
    public void onOk(View view) {
    }

    @Override
    public void onNeutral(View view) {
    }
}
