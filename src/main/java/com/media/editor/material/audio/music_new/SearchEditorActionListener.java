/*
 * Starts a fresh search when the keyboard's search action fires. It stops playback, hides the
 * keyboard, stores the typed text as keyword, resets pageNumber to 1 and clears the adapter. It
 * then runs either a remote page search or a local music search, depending on localSearch.
 */
package com.media.editor.material.audio.music_new;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.media.editor.Course.ViewUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final Fragment_Music_Search_Dialog dialog;

    SearchEditorActionListener(Fragment_Music_Search_Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            dialog.stop();
            ViewUtil.hideKeyboard(dialog.searchEdit);
            dialog.keyword = dialog.searchEdit.getText().toString();
            dialog.pageNumber = 1;
            if (dialog.resultAdapter != null) {
                dialog.resultAdapter.clearList();
            }
            if (!dialog.localSearch) {
                dialog.search(dialog.keyword, dialog.pageNumber);
            } else {
                dialog.searchLocalMusic(dialog.keyword);
            }
            // Returning true consumes the search action. Any other action returns false and is
            // left to the default editor handling.
            return true;
        }
        return false;
    }
}
