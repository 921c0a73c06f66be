/*
 * Implemented by each in-progress dialog style: it supplies the dialog's layout, the text view for
 * its message, and its width.
 */
package com.qihoo360.accounts.ui.base.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Content of the in-progress dialog.
 */
public interface DoingDialogContract {
    View createView(LayoutInflater inflater);

    TextView getTextView();

    int getDialogWidth(Context context);
}
