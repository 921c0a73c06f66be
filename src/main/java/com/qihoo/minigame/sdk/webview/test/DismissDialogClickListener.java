/*
 * Dismisses the dialog it was created with when its view is clicked; showDialog attaches it to the
 * dialog's cancel button.
 */
package com.qihoo.minigame.sdk.webview.test;

import android.view.View;

import com.qihoo.minigame.sdk.widget.MyDialog;

class DismissDialogClickListener implements View.OnClickListener {
  final H5TestWebViewActivity activity;
  final MyDialog dialog;

  DismissDialogClickListener(H5TestWebViewActivity activity, MyDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    dialog.dismiss();
  }
}
