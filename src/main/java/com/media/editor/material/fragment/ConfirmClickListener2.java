package com.media.editor.material.fragment;

import android.view.View;

/**
 * Confirm keeps the typeface already applied and closes the typeface page.
 */
class ConfirmClickListener2 implements View.OnClickListener {
    final FragmentFontTypefaceMain fragment;

    ConfirmClickListener2(FragmentFontTypefaceMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
