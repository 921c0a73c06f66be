/*
 * Scrolls the listener's axis to the player's current time, which is read from
 * PlayerLayoutControler when the task runs, not when it is posted.
 */
package com.media.editor.material;

import com.media.editor.video.PlayerLayoutControler;

class ScrollTimeRunnable implements Runnable {
   final LayoutListener listener;

   ScrollTimeRunnable(LayoutListener listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      listener.axis.scrollToTime(PlayerLayoutControler.getInstance().getCurrentTime());
   }
}
