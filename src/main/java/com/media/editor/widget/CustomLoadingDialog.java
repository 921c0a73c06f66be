/*
 * Shows the app's own loading animation in place of the standard progress dialog look, and cannot
 * be dismissed by the user.
 */
package com.media.editor.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.media.editor.maincutsame.LoadingView;

/**
 * A dialog with the app's frame-animated loading indicator.
 */
public class CustomLoadingDialog extends ProgressDialog {

    public CustomLoadingDialog(Context context, int theme) {
        super(context, theme);
        // Neither the back key nor a tap outside closes it; the code that showed it must dismiss
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after the parent's onCreate, so this view replaces the layout the progress dialog
        // built there.
        setContentView(new LoadingView(getContext()));
    }
}
