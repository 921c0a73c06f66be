/*
 * Opens the same close confirmation dialog as ShowCloseDialogListener; the holder attaches it to
 * closeIcon1.
 */
package com.media.editor.homepage;

import android.view.View;

class ShowCloseDialogListener2 implements View.OnClickListener {
       final BannerAdViewHolder holder;

       ShowCloseDialogListener2(BannerAdViewHolder holder) {
           this.holder = holder;
       }

       @Override
       public void onClick(View view) {
           holder.showCloseDialog();
       }
   }
