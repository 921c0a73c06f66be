/*
 * Finishes the given activity on click; showLoading attaches it to the loading overlay's close
 * icon.
 */
package com.qihoo.minigame.sdk.webview.test;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
  final H5TestWebViewActivity activity;

  CloseClickListener(H5TestWebViewActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}
