/*
 * Shows the network error dialog in the fragment's activity, passing this task to
 * AuthDialogCallback so that its buttons can reach the fragment.
 */
package com.media.editor.login;

import com.media.editor.helper.AlertDialogHelper;

class ShowAuthDialogTask implements Runnable {
    final PublishStatusCallback owner;

    ShowAuthDialogTask(PublishStatusCallback publishStatusCallback) {
        this.owner = publishStatusCallback;
    }

    @Override
    public void run() {
        AlertDialogHelper.showNetworkErrorDialog(
                owner.fragment.getActivity(),
                new AuthDialogCallback(this)
        );
    }
}
