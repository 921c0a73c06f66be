/*
 * Handler on the given looper that reacts to two message codes: 10001 reads a time from obj and
 * scrolls the axis to it, while 10000 takes no action.
 */
package com.media.editor.material;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageHandler extends Handler {
   final Fragment_KeyframesAxis axis;

   MessageHandler(Fragment_KeyframesAxis axis, Looper looper) {
      super(looper);
      this.axis = axis;
   }

   @Override
   public void handleMessage(Message msg) {
      int _what = msg.what;
      final long refreshUi = 10000;
      final long refreshSticker = 10001;
      if (_what == refreshUi) {

      } else if (_what == refreshSticker) {
          // For code 10001, obj must be a Long, or this cast throws.
          long currentTime = (Long) msg.obj;
          axis.scrollToTime(currentTime);
      }
      super.handleMessage(msg);
   }
}
