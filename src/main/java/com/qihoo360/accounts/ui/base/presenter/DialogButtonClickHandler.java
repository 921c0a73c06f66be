/*
 * Closes the presenter's dialog on every button press and forwards only confirming presses to the
 * presenter, reaching both through the SegmentManager it holds.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Dialog;

import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.utils.DialogHelper;
import com.qihoo360.accounts.ui.base.util.DialogUtils;

class DialogButtonClickHandler implements DialogHelper.ConfirmDialogListener {

    final SegmentManager holder;

    DialogButtonClickHandler(final SegmentManager holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final Dialog dialog, final int which) {
        // Closes the presenter's own dialog field, not the dialog passed in, before deciding
        // whether to confirm.
        DialogUtils.closeDialog(holder.presenter.activity, holder.presenter.dialog);

        // Only the cancel and close ids skip the confirmation; any other id counts as confirm.
        if (which != R.id.qihoo_accounts_dialog_cancel && which != R.id.qihoo_accounts_dialog_close) {
            holder.presenter.onDialogConfirm();
        }
    }
}
