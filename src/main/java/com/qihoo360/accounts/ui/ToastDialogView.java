/*
 * Builds a toast-style dialog's content under the error dialog contract: createView inflates the
 * layout and keeps the message view and button container, and show adds one button per label and
 * fills the message. Each button reports its index to the click listener and, if a callback was
 * set before show, is passed to it as a handle. Buttons reuse the error dialog's button layout.
 */
package com.qihoo360.accounts.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.accounts.ui.base.dialog.ErrorDialogContract;

public class ToastDialogView implements ErrorDialogContract {

    private View rootView;
    private LinearLayout buttonLayout;
    private LayoutInflater mLayoutInflater;
    private TextView messageView;

    /**
     * Read by ToastButtonClickListener when a button is clicked, so the latest show call's
     * listener receives it.
     */
    ButtonClickListener clickListener;
    private ButtonCallbackListener buttonCallback;

    private View createButton(String text, int id) {
        final TextView btn = (TextView) mLayoutInflater.inflate(R.layout.error_dialog_btn_view, buttonLayout, false);
        btn.setText(text);
        btn.setOnClickListener(new ToastButtonClickListener(this, id));
        if (buttonCallback != null) {
            buttonCallback.onButtonCreated(id, new ToastButtonHandle(this, btn, text));
        }
        return btn;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        mLayoutInflater = inflater;
        rootView = inflater.inflate(R.layout.qihoo_accounts_dialog_do_toast, null, false);

        buttonLayout = (LinearLayout) rootView.findViewById(R.id.add_accounts_dialog_btn_layout);
        messageView = (TextView) rootView.findViewById(R.id.add_accounts_dialog_toast_message_text);
        return rootView;
    }

    @Override
    public void show(ButtonClickListener clickListener, String title, CharSequence message, String... btns) {
        this.clickListener = clickListener;
        // Three or more labels stack vertically; fewer sit side by side, and a null array adds
        // none.
        if (btns != null && btns.length > 2) {
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
        int len = btns == null ? 0 : btns.length;
        for (int i = 0; i < len; i++) {
            buttonLayout.addView(createButton(btns[i], i));
        }

        // An empty or null message hides the message view rather than showing blank text.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }


    @Override
    public void setButtonCallback(ButtonCallbackListener l) {
        buttonCallback = l;
    }


}
