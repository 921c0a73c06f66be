package com.media.editor.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

/**
 * Shown when a signed-out user of an exchange channel is offered the VIP exchange code: the code
 * is exchanged once the user signs in, so the dialog leads to sign-in.
 */
public class ExchangeCodeDialog {
    private final Activity activity;

    public ExchangeCodeDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(ResourceUtil.getStringResource(R.string.vip_exchange_code))
                .setMessage(ResourceUtil.getStringResource(R.string.please_login))
                .setPositiveButton(ResourceUtil.getStringResource(R.string.immediately_login), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).showLogin();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
