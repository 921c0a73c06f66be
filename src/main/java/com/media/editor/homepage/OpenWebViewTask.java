/*
 * Opens the holder's link in WebViewFragment, reading the link when the task runs rather than when
 * the click was posted.
 */
package com.media.editor.homepage;

import com.media.editor.MediaApplication;
import com.media.editor.widget.WebViewFragment;

class OpenWebViewTask implements Runnable {
       final PlatClickListener clickListener;

       OpenWebViewTask(PlatClickListener clickListener) {
           this.clickListener = clickListener;
       }

       @Override
       public void run() {
           WebViewFragment.createForUrl(MediaApplication.getContext(), clickListener.holder.link);
       }
   }
