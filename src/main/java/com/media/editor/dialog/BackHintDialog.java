/*
 * Wraps a two-button AlertDialog that asks the user to confirm leaving and clearing data, and
 * tracks whether it is on screen. The showing flag is raised in show before the fragment
 * transaction starts and lowered in onDismiss, and isShowing reports it. Each button handler
 * receives this fragment, and the listener is stored for code outside this class.
 */
package com.media.editor.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

public class BackHintDialog extends DialogFragment {
    ConfirmListener listener;
    /**
     * Only the show override sets this flag, so it stays false if the fragment is displayed
     * through any other call.
     */
    private boolean showing;

    public static BackHintDialog newInstance() {
        BackHintDialog dialog = new BackHintDialog();
        return dialog;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public boolean isShowing() {
        return this.showing;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(ResourceUtil.getStringResource(R.string.exit_clear_data_hint))
                .setNegativeButton(ResourceUtil.getStringResource(R.string.cancel), new BackHintCancelClick(this))
                .setPositiveButton(ResourceUtil.getStringResource(R.string.ensure), new BackHintConfirmClick(this))
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        this.showing = false;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Set before super.show, so isShowing is already true while the transaction is still
        // pending.
        this.showing = true;
        super.show(manager, tag);
    }

    public interface ConfirmListener {
        void cancel();

        void confirm();
    }
}
