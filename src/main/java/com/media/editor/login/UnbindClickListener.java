/*
 * Starts unbinding one platform on click after a connectivity check, and hands a progress dialog
 * to UnbindCallback, which closes it when the request ends.
 */
package com.media.editor.login;

import android.app.ProgressDialog;
import android.view.View;

import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.UiMessages;
import com.media.editor.http.BaseHttp;
import com.media.editor.util.NetworkUtil;

class UnbindClickListener implements View.OnClickListener {
    final Fragment_Publish_Platform fragment;
    final String platform;

    UnbindClickListener(Fragment_Publish_Platform fragment, String platform) {
        this.fragment = fragment;
        this.platform = platform;
    }

    @Override
    public void onClick(View v) {
        // Offline, only the disconnect message is shown; no dialog is created and no request is
        // sent.
        if(!NetworkUtil.isConnected(fragment.getContext())){
            UiMessages.showNetDisconnectIfOffline(fragment.getContext());
            return;
        }
        final ProgressDialog pd = EditorHelper.createDialog(fragment.getContext());
        BaseHttp.unbindPlatform(fragment.getContext(), platform, new UnbindCallback(this, pd));
    }
}
