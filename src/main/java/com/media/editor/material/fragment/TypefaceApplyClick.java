/*
 * Apply handler for the paged typeface dialog. It reports the selected bean's id unless reporting
 * is off, dismisses, then flags the edit as changed when fontDownloadManager reports a new
 * typeface path.
 */
package com.media.editor.material.fragment;

import android.text.TextUtils;
import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.uiInterface.editor_context;

import java.util.HashMap;

class TypefaceApplyClick implements android.view.View.OnClickListener {
    final FragmentDialogFontTypeface dialog;

    TypefaceApplyClick(FragmentDialogFontTypeface fragmentDialogFontTypeface) {
        this.dialog = fragmentDialogFontTypeface;
    }

    @Override
    public void onClick(View view) {
        // Reporting needs a selected bean, since its id becomes the event value.
        if (!(this.dialog.selectedBean == null || MediaApplication.isEventReportDisabled())) {
            HashMap hashMap = new HashMap();
            hashMap.put("qhme_subtitle_typeface_value", this.dialog.selectedBean.getId());
            EventTracker.onEvent(this.dialog.getContext(), "qhme_subtitle_typeface", hashMap);
        }
        this.dialog.dismiss();
        String typefacePath = this.dialog.fontDownloadManager.getTypefacePath();
        // The path is compared against selectedFontId; an empty path or an equal value skips
        // notifyEditChanged.
        if (!(TextUtils.isEmpty(typefacePath) || typefacePath.equals(this.dialog.selectedFontId))) {
            editor_context.getInstance().notifyEditChanged();
        }
    }
}
