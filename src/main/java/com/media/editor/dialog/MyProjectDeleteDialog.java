/*
 * Bottom-anchored dialog for deleting a project, with a two-step confirmation. The first delete
 * tap only hides that button and shows a confirm row. Confirm calls the DeleteListener, if one is
 * set, and dismisses; cancel only dismisses. onCreateDialog inflates the layout, wires the
 * buttons, and stretches the window across the screen width at the bottom. The dialog is kept in a
 * field that getDialog returns.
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
import android.widget.LinearLayout;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.DensityUtil;

public class MyProjectDeleteDialog extends DialogFragment {

    private Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getActivity() != null) {
            // Keeps the soft keyboard hidden on the host window while the dialog is shown.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        dialog = new Dialog(getActivity(), R.style.BottomSheetDialogStyle);
        // Needs an attached activity, because getActivity is dereferenced here without a null
        // check.
        View dialogView = getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_my_project_delete, null);
        bindViews(dialogView);
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        int[] size = DensityUtil
                .getScreenSize(MediaApplication.getContext());
        // The window is resized only when DensityUtil returns exactly two positive values;
        // otherwise the style's size stays.
        if (null != size && size.length == 2)
            if (size[0] > 0 && size[1] > 0) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Example for a 720x1280 screen: width 720 and y offset 0, so with bottom gravity
                // the dialog spans the full width at the bottom.
                lp.width = size[0] * 1;
                lp.y = size[1] * 0;
                lp.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(lp);
            }
        // Outside taps are ignored, so the dialog is closed only by its buttons or the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        showDialog();
        return dialog;
    }

    Button deleteButton;
    LinearLayout confirmLayout;
    private Button confirmButton;
    private Button cancelButton;
    private void bindViews(View parent) {
        // All four ids must exist in the layout; a missing one leaves a null field, and
        // setOnClickListener below then throws.
        deleteButton = (Button) parent.findViewById(R.id.btnDelete);
        confirmLayout = (LinearLayout) parent.findViewById(R.id.llConfirm);
        confirmButton = (Button) parent.findViewById(R.id.btnConfirm);
        cancelButton = (Button) parent.findViewById(R.id.btnCancel);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion is left to the listener. Without one, confirming only closes the
                // dialog.
                if (listener != null) {
                    listener.onDelete();
                }
                dialog.dismiss();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the single delete button for the confirm row, so nothing is deleted until
                // the confirm button is tapped.
                deleteButton.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public Dialog getDialog() {
        // Returns the field, which is null before onCreateDialog runs.
        return dialog;
    }

    public interface DeleteListener {
        public void onDelete();
    }

    /**
     * Package-private and set through setListener; it must be in place before confirm is tapped.
     */
    DeleteListener listener;
    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showDialog() {
    }
}
