/*
 * Opens the holder's close confirmation dialog; the holder attaches it to closeIcon.
 */
package com.media.editor.homepage;

import android.view.View;

class ShowCloseDialogListener implements View.OnClickListener {
       final BannerAdViewHolder holder;

       ShowCloseDialogListener(BannerAdViewHolder holder) {
           this.holder = holder;
       }

       @Override
       public void onClick(View view) {
           holder.showCloseDialog();
       }
   }
