package com.media.editor.commonui;

import android.app.Dialog;
import android.content.Context;

/**
 * The window of an IndependentPlayerFragment; closing it pauses the player first.
 */
class PlayerDialog extends Dialog {
    final IndependentPlayerFragment fragment;

    PlayerDialog(IndependentPlayerFragment fragment, Context context, int themeResId) {
        super(context, themeResId);
        this.fragment = fragment;
    }

    @Override
    public void dismiss() {
        fragment.pausePlayback();
        super.dismiss();
    }
}
