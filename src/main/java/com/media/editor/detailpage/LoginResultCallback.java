/*
 * Login listener registered by CommentReplyDialog; after a successful login started with the
 * dialog's TAG, it runs submitComment again.
 */
package com.media.editor.detailpage;

import com.solradex.wukongtv.account.UserManager;

class LoginResultCallback implements UserManager.LoginListener {
    final CommentReplyDialog dialog;

    LoginResultCallback(CommentReplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldRemove(boolean success, Object tag) {
        if (success){
            // A success for a login started elsewhere, or a failed login, does not resubmit.
            if (CommentReplyDialog.TAG == tag) {
                dialog.submitComment();
            }
        }
        // Always returns true, so UserManager can drop the listener after its first callback,
        // whatever the outcome.
        return true;
    }
}
