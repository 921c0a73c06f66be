/*
 * Logs one page message, then shows it in the activity's showText after passing it through
 * JsonFormatter.format.
 */
package com.qihoo.minigame.sdk.webview.test;

import com.qihoo.minigame.sdk.util.DebugLog;
import com.qihoo.minigame.sdk.webview.common.JsonFormatter;

class ShowMessageTask implements Runnable {

  final JsBridgeForwarder relay;
  final String message;

  ShowMessageTask(JsBridgeForwarder relay, String message) {
    this.relay = relay;
    this.message = message;
  }

  @Override public void run() {
    DebugLog.d("fw_test", "收到回调:" + message);
    DebugLog.d("fw_test", "mClientShowReceivedmsg:" + relay.activity.showText);
    // If the panel isn't bound yet, the task only logs. A failure while setting the text is logged
    // rather than thrown.
    if (relay.activity.showText != null) {
      String showMsg = JsonFormatter.format(message);
      try {
        relay.activity.showText.setText(showMsg);
      } catch (Exception e) {
        DebugLog.d("fw_test", "e:" + e.toString());
      }
    }
  }
}
