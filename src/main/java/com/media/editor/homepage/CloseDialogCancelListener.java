/*
 * Handles the close dialog's cancel button: it logs the refusal, dismisses the dialog, then calls
 * VipManager's check with the "ad_photo" key.
 */
package com.media.editor.homepage;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.vip.VipManager;

import java.util.HashMap;

class CloseDialogCancelListener implements View.OnClickListener {
       final BannerAdViewHolder holder;

       CloseDialogCancelListener(BannerAdViewHolder holder) {
           this.holder = holder;
       }

       @Override
       public void onClick(View view) {
           HashMap<String, String> map = new HashMap<String, String>();
           map.put("type", "" + holder.adSourceId);
           // Choice "2" marks cancel and "1" marks confirm. The event name is the same for every
           // screen type, and the type key holds the stored source id.
           map.put("choice", "2");
           EventTracker.onEvent(MediaApplication.getContext(), "ad_photobanner_close", map);
           holder.adDialog.dismissDialog();
           VipManager.getInstance().checkVipAndShow("ad_photo");
       }
   }
