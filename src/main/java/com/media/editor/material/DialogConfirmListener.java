/*
 * On click, the fragment performs its confirm action first and its bottom dialog is dismissed
 * afterwards.
 */
package com.media.editor.material;

import android.view.View;

class DialogConfirmListener implements View.OnClickListener {
   final CutToFragment fragment;

   DialogConfirmListener(CutToFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      fragment.dealConfirmDo();
      fragment.commonBottomDialogUtil.dismiss();
   }
}
