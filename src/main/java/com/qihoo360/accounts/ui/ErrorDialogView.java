/*
 * Builds the error dialog's content: createView inflates the layout, hides the top bar's back,
 * close and right controls, and keeps the title, message and button container. show then fills the
 * title and message and adds one button per label, each reporting its index to the click listener
 * and, if a button callback was set beforehand, handed to it as a handle. createView must precede
 * show, since show uses the inflater and views it stores.
 */
package com.qihoo360.accounts.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.accounts.ui.base.dialog.ErrorDialogContract;

public class ErrorDialogView implements ErrorDialogContract {

    private View rootView;
    private LinearLayout buttonLayout;
    private LayoutInflater mLayoutInflater;
    private TextView titleView;
    private TextView messageView;

    /**
     * Read by ErrorButtonClickListener at click time, so clicks go to the listener from the latest
     * show call.
     */
    ButtonClickListener clickListener;
    private ButtonCallbackListener buttonCallback;

    private View createButton(String text, int id) {
        final TextView btn = (TextView) mLayoutInflater.inflate(R.layout.error_dialog_btn_view, buttonLayout, false);
        btn.setText(text);
        btn.setOnClickListener(new ErrorButtonClickListener(this,id));
        // The callback is checked as each button is made, so setButtonCallback must be called
        // before show for the handles to be delivered.
        if (buttonCallback != null) {
            buttonCallback.onButtonCreated(id,new ErrorButtonHandle(this,btn,text));
        }
        return btn;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        mLayoutInflater = inflater;
        rootView = inflater.inflate(R.layout.qihoo_accounts_dialog_do_error,null,false);
        rootView.findViewById(R.id.qihoo_accounts_top_back).setVisibility(View.GONE);
        rootView.findViewById(R.id.qihoo_accounts_top_close).setVisibility(View.GONE);
        rootView.findViewById(R.id.qihoo_accounts_top_right).setVisibility(View.GONE);

        buttonLayout = (LinearLayout)rootView.findViewById(R.id.add_accounts_dialog_btn_layout);
        titleView = (TextView) rootView.findViewById(R.id.qihoo_accounts_top_title);
        messageView=(TextView) rootView.findViewById(R.id.add_accounts_dialog_error_message_text);
        return rootView;
    }


    @Override
    public void show(ButtonClickListener clickListener, String title, CharSequence message, String... btns) {
        this.clickListener = clickListener;
        // More than two labels stack vertically; zero to two sit side by side.
        if (btns != null && btns.length > 2) {
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
        int len = btns == null ? 0 : btns.length;
        for (int i = 0; i < len; i++) {
            buttonLayout.addView(createButton(btns[i], i));
        }

        titleView.setText(title);

        // An empty or null message hides the message view instead of leaving a blank line.
        if(TextUtils.isEmpty(message)){
            messageView.setVisibility(View.GONE);
        }else{
	        messageView.setVisibility(View.VISIBLE);
	        messageView.setText(message);
        }

    }

    @Override
    public void setButtonCallback(ButtonCallbackListener l) {
        buttonCallback =l;
    }




}
