/*
 * Apply handler for the recycler typeface dialog. It reports the chosen font id unless reporting
 * is disabled, dismisses, and flags the edit as changed when a different typeface path was
 * applied.
 */
package com.media.editor.material.fragment;

import android.text.TextUtils;
import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.uiInterface.editor_context;

import java.util.HashMap;

class RecyclerTypefaceApplyClick implements android.view.View.OnClickListener {
    final FragmentDialogFontTypefaceRecyclerV dialog;

    RecyclerTypefaceApplyClick(FragmentDialogFontTypefaceRecyclerV fragmentDialogFontTypefaceRecyclerV) {
        this.dialog = fragmentDialogFontTypefaceRecyclerV;
    }

    @Override
    public void onClick(View view) {
        // Reporting needs a chosen bean, since its id becomes the event value.
        if (!(this.dialog.currentBean == null || MediaApplication.isEventReportDisabled())) {
            HashMap hashMap = new HashMap();
            hashMap.put("qhme_subtitle_typeface_value", this.dialog.currentBean.getId());
            EventTracker.onEvent(this.dialog.getContext(), "qhme_subtitle_typeface", hashMap);
        }
        this.dialog.dismiss();
        String typefacePath = this.dialog.downloadHelper.getTypefacePath();
        // notifyEditChanged fires only for a non-empty path that differs from the dialog's
        // fontPath, so re-applying that same font marks no change.
        if (!(TextUtils.isEmpty(typefacePath) || typefacePath.equals(this.dialog.fontPath))) {
            editor_context.getInstance().notifyEditChanged();
        }
    }
}
