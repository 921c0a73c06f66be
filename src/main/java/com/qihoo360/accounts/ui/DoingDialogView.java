/*
 * Supplies the layout of a progress dialog: createView inflates it and keeps the root, from which
 * getTextView looks up the message text on each call, so createView must run first. The width
 * comes from DisplayHelper.
 */
package com.qihoo360.accounts.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.accounts.ui.base.display.DisplayHelper;
import com.qihoo360.accounts.ui.base.dialog.DoingDialogContract;

public class DoingDialogView implements DoingDialogContract {
    private View rootView;

    @Override
    public View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.qihoo_accounts_dialog_doing,null,false);
        return rootView;
    }

    @Override
    public TextView getTextView() {
        return (TextView) rootView.findViewById(R.id.dialog_rotate_text);
    }

    @Override
    public int getDialogWidth(Context context) {
        return DisplayHelper.getDialogWidth(context);
    }
}
