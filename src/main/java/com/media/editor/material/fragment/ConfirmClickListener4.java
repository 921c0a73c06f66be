package com.media.editor.material.fragment;

import android.view.View;

/**
 * Confirm keeps the effect already applied and closes the effect panel.
 */
class ConfirmClickListener4 implements View.OnClickListener {
    final FragmentVisualEffectMain fragment;

    ConfirmClickListener4(FragmentVisualEffectMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
