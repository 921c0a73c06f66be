/*
 * Builds a bottom-sheet dialog with a delete button and a cancel button, each wired to a click
 * listener object that is given this dialog. Callers can register an OnDeleteListener through
 * setOnButtonClickListener before the dialog is shown.
 */
package com.media.editor.pc;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.media.editor.R;

public class PCMsgDeleteDialog extends BottomSheetDialog {

    public PCMsgDeleteDialog(@NonNull Context context) {
        super(context);
    }

    public PCMsgDeleteDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected PCMsgDeleteDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    /**
     * Package-visible field holding the listener from setOnButtonClickListener; it stays null
     * until a caller sets one.
     */
    OnDeleteListener buttonListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // With no window the method returns before setting content, so the dialog stays empty.
        if(window == null) return ;
        setContentView(R.layout.dialog_fragment_pc_delete);
        // The layout is applied first and the window is then stretched to full width and height,
        // overriding the bottom sheet's default size.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        View deleteView = findViewById(R.id.tv_pc_msg_dialog_delete);
        // If the delete view is missing the method returns here, so the cancel view is not wired
        // either.
        if(null == deleteView) return ;
        deleteView.setOnClickListener(new DialogDeleteClickListener(this));

        View cancelView = findViewById(R.id.tv_pc_msg_dialog_cancel);
        if(null == cancelView) return ;
        cancelView.setOnClickListener(new DialogCancelClickListener(this));

    }

    public void setOnButtonClickListener(OnDeleteListener listener) {
        this.buttonListener = listener;
    }
    public interface OnDeleteListener {
        void onDelete();
    }
}
