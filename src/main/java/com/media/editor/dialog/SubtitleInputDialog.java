package com.media.editor.dialog;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** The subtitle text input over the editor; {@link #showing} is true while it is on screen. */
public class SubtitleInputDialog extends DialogFragment {
    public boolean showing;

    @Override
    public void onStart() {
        super.onStart();
        showing = true;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        showing = false;
    }
}
