package com.qihoo360.accounts.ui.base.util;

import android.content.Context;

import com.qihoo360.accounts.ui.base.widget.LoadingDialog;

/**
 * Opens the loading dialog of a request; the type tells which request it is for. show(),
 * showDialog() and showLoadingDialog() are other names of showLoading().
 */
public class LoadingManager {

    private static final LoadingManager INSTANCE = new LoadingManager();

    public static LoadingManager getInstance() {
        return INSTANCE;
    }

    public LoadingDialog showLoading(Context context, int type, LoadingDialog.DialogCallback callback) {
        LoadingDialog dialog = new LoadingDialog(context, callback);
        dialog.show();
        return dialog;
    }

    public LoadingDialog show(Context context, int type, LoadingDialog.DialogCallback callback) {
        return showLoading(context, type, callback);
    }

    public LoadingDialog showDialog(Context context, int type, LoadingDialog.DialogCallback callback) {
        return showLoading(context, type, callback);
    }

    public LoadingDialog showLoadingDialog(Context context, int type, LoadingDialog.DialogCallback callback) {
        return showLoading(context, type, callback);
    }
}
