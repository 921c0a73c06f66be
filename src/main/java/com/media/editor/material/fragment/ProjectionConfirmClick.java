/*
 * Confirm handler that closes the projection dialog and re-applies the stored projection colour,
 * alpha and width to its view.
 */
package com.media.editor.material.fragment;

import android.text.TextUtils;
import android.view.View;

class ProjectionConfirmClick implements android.view.View.OnClickListener {
    final FragmentDialogFontProjection dialog;

    ProjectionConfirmClick(FragmentDialogFontProjection fragmentDialogFontProjection) {
        this.dialog = fragmentDialogFontProjection;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // Runs only when a colour exists and the alpha is a fraction from 0 to 1.
        if (!TextUtils.isEmpty(this.dialog.fontProjectionColor) && this.dialog.fontProjectionAlpha >= 0.0f && this.dialog.fontProjectionAlpha <= 1.0f) {
            // The fraction becomes seek progress by multiplying it with the range width; with a
            // range of 100, an alpha of 0.5 gives 50.
            this.dialog.applyShadow((int) (this.dialog.fontProjectionAlpha * (FragmentDialogFontProjection.maxAlpha - FragmentDialogFontProjection.minAlpha)), this.dialog.fontProjectionWidth, this.dialog.fontProjectionColor, this.dialog.viewContent);
        }
    }
}
