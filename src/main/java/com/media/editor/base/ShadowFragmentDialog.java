/*
 * Plain Dialog built with the given theme; it keeps a reference to its BaseDialogFragment and
 * overrides no behaviour.
 */
package com.media.editor.base;

import android.app.Dialog;
import android.content.Context;

class ShadowFragmentDialog extends Dialog {
    final BaseDialogFragment fragment;

    ShadowFragmentDialog(BaseDialogFragment shadowBaseDialogFragment, Context context, int themeResId) {
        super(context, themeResId);
        this.fragment = shadowBaseDialogFragment;
    }
}
