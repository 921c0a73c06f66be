/*
 * Sends the dialog's input text to the page when OK is clicked, choosing the ad or plain channel
 * of ClientToJSHandler by the text's content.
 */
package com.qihoo.minigame.sdk.webview.test;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.qihoo.minigame.sdk.webview.common.ClientToJSHandler;

class SendEventClickListener implements View.OnClickListener {

  final H5TestWebViewActivity activity;
  final EditText input;

  SendEventClickListener(H5TestWebViewActivity activity, EditText input) {
    this.activity = activity;
    this.input = input;
  }

  @Override public void onClick(View v) {
    // Blank or absent input sends nothing. The channel check is a substring match anywhere in the
    // text, so input such as {"evtType":"clientAdShow"} goes to the ad channel.
    if (input != null && !TextUtils.isEmpty(input.getText().toString())) {
      String text = input.getText().toString();
      // 广告相关的消息走广告通道，其余走普通事件
      if (text.contains("clientAdDestroy") || text.contains("clientAdClose") || text.contains("clientAdShow")) {
        ClientToJSHandler.adEventToWeb(activity.getWebView(), text);
      } else {
        ClientToJSHandler.eventToWeb(activity.getWebView(), text);
      }
    }
  }
}
