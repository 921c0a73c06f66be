/*
 * Bottom-anchored dialog that confirms clearing the watch history. onCreateDialog builds a Dialog
 * from a layout, wires the two buttons, and stretches the window to the screen's width along the
 * bottom edge. The clear button calls the ClearListener, if one is set, and then dismisses; the
 * cancel button only dismisses. The dialog is kept in a field that getDialog returns instead of
 * the framework's own.
 */
package com.media.editor.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.DensityUtil;

// 清空观看记录
public class MyHistoryClearDialog extends DialogFragment {

    private Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getActivity() != null) {
            // Keeps the soft keyboard hidden on the host window while the dialog is up.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        dialog = new Dialog(getActivity(), R.style.BottomSheetDialogStyle);
        // Needs an attached activity: getActivity is used here without the null check done above.
        View dialogView = getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_my_clear_watch_history, null);
        bindViews(dialogView);
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        int[] size = DensityUtil
                .getScreenSize(MediaApplication.getContext());
        // Sizing happens only when the screen size comes back as two positive numbers; otherwise
        // the window keeps the style's size.
        if (null != size && size.length == 2)
            if (size[0] > 0 && size[1] > 0) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Example for a 1080x1920 screen: width becomes 1080 and y becomes 0, so with
                // bottom gravity the dialog sits flush on the bottom edge at full width.
                lp.width = size[0] * 1;
                lp.y = size[1] * 0;
                lp.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(lp);
            }
        // A tap outside does nothing, so the buttons or the back key are the ways to close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        showDialog();
        return dialog;
    }

    private Button clearButton;
    private Button cancelButton;
    private void bindViews(View parent) {
        clearButton = (Button) parent.findViewById(R.id.btnClear);
        cancelButton = (Button) parent.findViewById(R.id.btnCancel);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional, and the dialog closes whether or not one was set.
                if (listener != null) {
                    listener.onClear();
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public Dialog getDialog() {
        // Returns the field, which stays null until onCreateDialog has run.
        return dialog;
    }

    public interface ClearListener {
        public void onClear();
    }

    /**
     * Must be set before the clear button is tapped, or the tap only closes the dialog.
     */
    ClearListener listener;
    public void setListener(ClearListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showDialog() {
    }
}
