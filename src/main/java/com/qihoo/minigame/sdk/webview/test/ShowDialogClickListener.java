/*
 * Opens a new event dialog through the activity's showDialog each time the control panel button is
 * clicked.
 */
package com.qihoo.minigame.sdk.webview.test;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
  final H5TestWebViewActivity activity;

  ShowDialogClickListener(H5TestWebViewActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.showDialog();
  }
}
