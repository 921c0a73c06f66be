/*
 * Handles clicks on the plat image by posting OpenWebViewTask 100 ms later. An empty or null link
 * ignores the click.
 */
package com.media.editor.homepage;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

class PlatClickListener implements View.OnClickListener {
       final BannerAdViewHolder holder;

       PlatClickListener(BannerAdViewHolder holder) {
           this.holder = holder;
       }

       @Override
       public void onClick(View view) {
           if(!TextUtils.isEmpty(holder.link)) {
               // new Handler() binds to the clicking thread's looper.
               new Handler().postDelayed(new OpenWebViewTask(this), 100L);
           }
       }
   }
