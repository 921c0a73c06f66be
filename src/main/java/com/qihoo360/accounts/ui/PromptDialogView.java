/*
 * Builds the prompt dialog's content: createView inflates the layout and keeps the message, title,
 * icon and button container, and show sets the message and adds one button per label, each
 * reporting its index to the click listener. createView must precede show and setTitle, which use
 * the stored views.
 */
package com.qihoo360.accounts.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.accounts.ui.base.dialog.PromptDialogContract;

public class PromptDialogView implements PromptDialogContract {
    private View rootView;
    private LinearLayout buttonLayout;
    private LayoutInflater mLayoutInflater;
    private TextView titleView;
    private TextView mMessage;
    private ImageView iconView;

    /**
     * Read by PromptButtonClickListener at click time, so the listener from the latest show call
     * receives clicks.
     */
    PromptClickListener clickListener;

    private View createButton(String text, int id) {
        final TextView btn = (TextView) mLayoutInflater.inflate(R.layout.prompt_dialog_btn_view, buttonLayout, false);
        btn.setText(text);
        btn.setOnClickListener(new PromptButtonClickListener(this, id));
        return btn;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        mLayoutInflater = inflater;
        rootView = inflater.inflate(R.layout.qihoo_accounts_dialog_prompt, null, false);
        mMessage = (TextView) rootView.findViewById(R.id.qihoo_accounts_dialog_prompt_message);
        titleView = (TextView) rootView.findViewById(R.id.qihoo_accounts_dialog_prompt_title);
        iconView = (ImageView) rootView.findViewById(R.id.qihoo_accounts_dialog_prompt_icon);

        buttonLayout = (LinearLayout) rootView.findViewById(R.id.add_accounts_dialog_btn_layout);

        return rootView;
    }

    @Override
    public void show(PromptClickListener clickListener, CharSequence message, String... btns) {
        this.clickListener = clickListener;
        mMessage.setText(message);
        // A null label array adds no buttons; each call appends to the container without removing
        // earlier buttons.
        if (btns != null)
            for (int i = 0; i < btns.length; i++) {
                buttonLayout.addView(createButton(btns[i], i));
            }
    }

    @Override
    public void setTitle(CharSequence title) {
        // A title replaces the icon: the icon is hidden and the title shown.
        iconView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }
}
