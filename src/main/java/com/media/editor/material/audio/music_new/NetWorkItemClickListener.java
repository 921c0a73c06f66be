/*
 * Click handler bound to one music id. It closes the confirmation dialog, passes the id to
 * selectListener.onDownloadFailed when a listener is set, and then calls addRecentMusic with that
 * id.
 */
package com.media.editor.material.audio.music_new;

import android.view.View;

class NetWorkItemClickListener implements View.OnClickListener {

    final Fragment_Music_NetWork fragment;

    final String id;

    NetWorkItemClickListener(Fragment_Music_NetWork fragment, String id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        fragment.confirmDialog.dismissDialog();
        if (fragment.selectListener != null) {
            fragment.selectListener.onDownloadFailed(id);
        }
        fragment.addRecentMusic(id);
    }
}
