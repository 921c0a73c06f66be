/*
 * Apply handler for the shadow dialog. It reports the chosen alpha, width and colour as a tracking
 * event, posts the same values on the event bus as a FontProjectionEvent, then dismisses.
 */
package com.media.editor.material.fragment;

import android.view.View;

import java.util.HashMap;

class ProjectionShadowClick implements android.view.View.OnClickListener {
    final FragmentDialogFontProjection dialog;

    ProjectionShadowClick(FragmentDialogFontProjection fragmentDialogFontProjection) {
        this.dialog = fragmentDialogFontProjection;
    }

    @Override
    public void onClick(View view) {
        HashMap hashMap = new HashMap();
        // Alpha is reported as a fraction of the seek range, alphaProgress divided by maxAlpha
        // minus minAlpha. The 1.0f factor forces float division, so 40 over a range of 100 gives
        // 0.4 rather than 0.
        hashMap.put("qhme_subtitle_shadow_alpha_value", (this.dialog.alphaProgress * 1.0f / (FragmentDialogFontProjection.maxAlpha - FragmentDialogFontProjection.minAlpha)) + "");
        hashMap.put("qhme_subtitle_shadow_radius_value", this.dialog.shadowWidth + "");
        hashMap.put("qhme_subtitle_shadow_color_value", this.dialog.shadowColor + "");
        com.media.editor.helper.EventTracker.onEvent(this.dialog.getContext(), "qhme_subtitle_shadow", hashMap);
        com.media.editor.eventbus.EventbusEvents.FontProjectionEvent eventVar = new com.media.editor.eventbus.EventbusEvents.FontProjectionEvent();
        eventVar.fontProjectionWidth = (int) this.dialog.shadowWidth;
        eventVar.fontProjectionAlpha = this.dialog.alphaProgress * 1.0f / (FragmentDialogFontProjection.maxAlpha - FragmentDialogFontProjection.minAlpha);
        eventVar.fontProjectionColor = this.dialog.shadowColor;
        com.media.editor.eventbus.EventBusHelper.post(eventVar);
        this.dialog.dismiss();
    }
}
