package com.media.editor.commonui;

import android.view.View;

/**
 * Declines playing over a mobile network: the prompt closes and nothing plays.
 */
class CancelClickListener implements View.OnClickListener {
    final IndependentPlayerFragment fragment;

    CancelClickListener(IndependentPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.commonBottomDialogUtil != null) {
            fragment.commonBottomDialogUtil.dismiss();
        }
    }
}
