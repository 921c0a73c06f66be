package com.media.editor.base;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain dialog that only keeps a reference to its fragment.
 */
class ShadowFragmentDialog extends Dialog {
    final ShadowBaseDialogFragment fragment;

    ShadowFragmentDialog(ShadowBaseDialogFragment shadowBaseDialogFragment, Context context, int themeResId) {
        super(context, themeResId);
        this.fragment = shadowBaseDialogFragment;
    }
}
