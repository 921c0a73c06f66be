/*
 * Dismisses the editor's lost-material dialog when its confirm button is tapped, using the dialog
 * the fragment holds at that moment.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Closes the lost-material notice.
 */
class LossMaterialConfirmListener implements View.OnClickListener {
    final Fragment_Edit fragment;

    LossMaterialConfirmListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.lossMaterialDialog.dismissDialog();
    }
}
