/*
 * Base for a small text-input dialog. onCreateDialog inflates the input layout and wires the
 * cancel and confirm buttons to listener objects that hold this dialog. It then places the window
 * near the top of the screen and calls the subclass's init() last. Subclasses supply cancel(),
 * confirm() and init(), and can use isEmpty() as a check that also shows a toast. On each resume a
 * task is posted to bring up the keyboard, and hideSoftKeyboard() closes it using the input
 * field's window.
 */
package com.media.editor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.view.ActionEditText;

import common.logger.Logger2;

public abstract class InputDialog extends DialogFragment {

    private TextView cancelButton;
    private TextView confirmButton;
    ActionEditText editText;
    private Dialog dialog;
    /**
     * Looks up the three views in the inflated layout. editText must be set here before init() or
     * hideSoftKeyboard() use it.
     */
    private void initView(View view) {
        this.editText = (ActionEditText)view.findViewById(R.id.etInput);
        this.cancelButton = (TextView)view.findViewById(R.id.btnCancel);
        this.confirmButton = (TextView)view.findViewById(R.id.btnConfirm);
        this.editText.requestFocus();
        this.cancelButton.setOnClickListener(new InputCancelClickListener(this));
        this.confirmButton.setOnClickListener(new InputConfirmClickListener(this));
    }
    public ActionEditText getEditText() {
        return this.editText;
    }
/**
 * Posts the task built with this dialog through a Handler on the calling thread's looper. The task
 * runs 50 ms later instead of inline, and each call creates a new Handler.
 */
public void forceOpenSoftKeyboard() {
    Handler handler = new Handler();
    Runnable task = new InputShowKeyboardTask(this);
    handler.postDelayed(task, 50L);
}
    public abstract void cancel();

    public abstract void confirm();

    /**
     * Returns the Dialog built in onCreateDialog, so it is null until that method has run.
     */
    public Dialog getDialog() {
        return this.dialog;
    }

    public abstract void init();

    /**
     * TextUtils.isEmpty is true only for zero length, so a string of spaces passes. When the field
     * is empty, the caller also gets a short toast.
     */
    public boolean isEmpty() {
        if (TextUtils.isEmpty(this.editText.getText().toString())) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.input_valid_char));
            return true;
        }
        return false;

    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // ADJUST_NOTHING is set on both the activity window and the dialog window, so neither
        // resizes when the keyboard opens.
        if (getActivity() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        this.dialog = new Dialog(getActivity(), R.style.MyDialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_subtitle_input, null);
        initView(view);
        this.dialog.setContentView(view);
        Window window = this.dialog.getWindow();
        int value[] = ScreenUtil.getScreenSize(MediaApplication.getContext());
        // Example: a 1080x1920 screen gives a width of 972 and a y offset of 288 from the top
        // edge. If the size is missing or not positive, the style's defaults stay.
        if (value != null && value.length == 2 && value[0] > 0 && value[1] > 0) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ((int)((double) value[0]* 0.900000000000000000));
            lp.y= ((int)((double) value[1]* 0.150000000000000000));
            lp.gravity=Gravity.TOP;
            window.setAttributes(lp);
        }
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // init() runs last so subclasses see editText and the finished window.
        init();
        return this.dialog;
    }

    public void onResume() {
        super.onResume();
        forceOpenSoftKeyboard();
        Logger2.e(InputDialog.class.getName(), " onResume forceOpenSoftKeyboard");
    }

    /**
     * Does nothing when detached from an activity. It needs onCreateDialog to have set editText
     * first.
     */
    public void hideSoftKeyboard() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }
}
