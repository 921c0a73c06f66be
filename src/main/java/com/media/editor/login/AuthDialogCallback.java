/*
 * Routes the three buttons of the network error dialog back to the publish platform fragment,
 * reaching it through the owning ShowAuthDialogTask and its PublishStatusCallback.
 */
package com.media.editor.login;

import com.media.editor.fragment.BaseFragment;
import com.media.editor.helper.AlertDialogHelper;

class AuthDialogCallback implements AlertDialogHelper.NetworkErrorListener {
    final ShowAuthDialogTask owner;

    AuthDialogCallback(ShowAuthDialogTask showAuthDialogTask1) {
        this.owner = showAuthDialogTask1;
    }

    @Override
    public void onRetry() {
        // Retry calls the fragment's logout2, while onLogout below refreshes platform status
        // instead.
        owner.owner.fragment.logout2();
    }

    @Override
    public void onLogout() {
        owner.owner.fragment.refreshPlatformStatus();
    }

    @Override
    public void onCancel() {
        BaseFragment.removeFragment(owner.owner.fragment);
    }
}
