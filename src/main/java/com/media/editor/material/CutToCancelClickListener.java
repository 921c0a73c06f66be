package com.media.editor.material;

import android.view.View;

/**
 * Title bar cancel: restores the clip's transition and closes the panel.
 */
final class CutToCancelClickListener implements View.OnClickListener {
    final CutToFragment fragment;

    CutToCancelClickListener(CutToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dealCancel();
        fragment.dismiss();
    }
}
