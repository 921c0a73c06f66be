/*
 * Sends a tap on the web page's top back view to the hosting activity's onBackPressed.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
    final WebViewPageView view;

    WebBackClickListener(WebViewPageView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.activity.onBackPressed();
    }
}
