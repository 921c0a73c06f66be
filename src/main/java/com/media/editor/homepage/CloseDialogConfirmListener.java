/*
 * Handles the close dialog's confirm button. It logs choice "1", marks the holder closed, hides
 * its item view and notifies the owner's AdCloseListener.
 */
package com.media.editor.homepage;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

import java.util.HashMap;

class CloseDialogConfirmListener implements View.OnClickListener {
       final BannerAdViewHolder holder;

       CloseDialogConfirmListener(BannerAdViewHolder holder) {
           this.holder = holder;
       }

       @Override
       public void onClick(View view) {
           HashMap<String, String> map = new HashMap<String, String>();
           map.put("type", "" + holder.adSourceId);
           map.put("choice", "1");
           EventTracker.onEvent(MediaApplication.getContext(), "ad_photobanner_close", map);
           // 关闭操作
           holder.closed = true;
           if (null != holder.adView) {
               holder.adView.setVisibility(View.GONE);
           }
           if (null != holder.closeListener) {
               holder.closeListener.closeAd();
           }
           // Dismissal comes last. adDialog is non-null here because this listener is attached
           // only to that dialog.
           holder.adDialog.dismissDialog();
       }
   }
