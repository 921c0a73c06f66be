/*
 * Click handler that dismisses the edit fragment's cancelDialog2 and does nothing else.
 */
package com.media.editor.fragment;

import android.view.View;

class EditExitClickListener implements View.OnClickListener {

    final Fragment_Edit fragment;

    EditExitClickListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cancelDialog2.dismissDialog();
    }

}
