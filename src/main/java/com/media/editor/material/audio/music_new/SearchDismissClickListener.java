/*
 * Click handler that closes the dialog's bottom dialog through commonBottomDialogUtil. It does not
 * change the search or playback state.
 */
package com.media.editor.material.audio.music_new;

import android.view.View;

class SearchDismissClickListener implements View.OnClickListener {

    final Fragment_Music_Search_Dialog dialog;

    SearchDismissClickListener(Fragment_Music_Search_Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.commonBottomDialogUtil.dismissDialog();
    }
}
