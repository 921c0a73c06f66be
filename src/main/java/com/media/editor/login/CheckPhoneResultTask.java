/*
 * Runs on the main thread with a parsed phone check: it closes the phone and progress dialogs,
 * then either opens the bound login or binds the mobile number.
 */
package com.media.editor.login;

import com.media.editor.helper.EditorHelper;

class CheckPhoneResultTask implements Runnable {
    final CheckPhoneCallback owner;
    final CheckPhoneBean checkPhone;

    CheckPhoneResultTask(CheckPhoneCallback callback, CheckPhoneBean phoneBean) {
        this.owner = callback;
        this.checkPhone = phoneBean;
    }

    @Override
    public void run() {
        if (owner.phoneDialog != null) {
            owner.phoneDialog.dismissDialog();
        }

        EditorHelper.getInstance().hideDialogInChildThread();
        // Only status 1 opens the login; 0 or any other value binds.
        if (checkPhone.status == 1) {
            owner.loginManager.openBandLogin(owner.activity, owner.phone);
        } else {
            owner.loginManager.bindMobile(owner.activity, "", "", owner.token, owner.phone);
        }
    }
}
