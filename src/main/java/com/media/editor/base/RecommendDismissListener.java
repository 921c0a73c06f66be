/*
 * Dismiss listener that hands every dismissal of its dialog to RecommendDialog.onDialogDismiss and
 * adds nothing of its own.
 */
package com.media.editor.base;

import android.content.DialogInterface;

class RecommendDismissListener implements DialogInterface.OnDismissListener {
    final RecommendDialog dialog;

    RecommendDismissListener(RecommendDialog recommendDialog) {
        this.dialog = recommendDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.dialog.onDialogDismiss();
    }
}
