/*
 * Apply handler for the second recycler typeface dialog. It reports the selected font id unless
 * reporting is disabled, dismisses, then flags the edit as changed when fontHelper holds a new
 * typeface path.
 */
package com.media.editor.material.fragment;

import android.text.TextUtils;
import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.uiInterface.editor_context;

import java.util.HashMap;

class Typeface2ApplyClick implements android.view.View.OnClickListener {
    final FragmentDialogFontTypefaceRecyclerV2 dialog;

    Typeface2ApplyClick(FragmentDialogFontTypefaceRecyclerV2 fragmentDialogFontTypefaceRecyclerV2) {
        this.dialog = fragmentDialogFontTypefaceRecyclerV2;
    }

    @Override
    public void onClick(View view) {
        if (!(this.dialog.selectedItem == null || MediaApplication.isEventReportDisabled())) {
            HashMap hashMap = new HashMap();
            hashMap.put("qhme_subtitle_typeface_value", this.dialog.selectedItem.getId());
            EventTracker.onEvent(this.dialog.getContext(), "qhme_subtitle_typeface", hashMap);
        }
        this.dialog.dismiss();
        String typefacePath = this.dialog.fontHelper.getTypefacePath();
        // No change is signalled for an empty path or for one equal to fontPath, so confirming the
        // typeface already in use leaves the edit untouched.
        if (!(TextUtils.isEmpty(typefacePath) || typefacePath.equals(this.dialog.fontPath))) {
            editor_context.getInstance().notifyEditChanged();
        }
    }
}
