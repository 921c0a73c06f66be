/*
 * Click handler that only closes the fragment's confirmation dialog and makes no other change.
 */
package com.media.editor.material.audio.music_new;

import android.view.View;

class NetWorkDismissClickListener implements View.OnClickListener {

    final Fragment_Music_NetWork fragment;

    NetWorkDismissClickListener(Fragment_Music_NetWork fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.confirmDialog.dismissDialog();
    }
}
