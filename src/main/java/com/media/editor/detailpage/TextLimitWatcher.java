/*
 * Text watcher for the dialog's input box that keeps the text at most MAX_LENGTH (500) characters.
 * When an edit pushes the text past the limit, it warns with a toast and cuts the text back to the
 * first 500 characters.
 */
package com.media.editor.detailpage;

import android.text.Editable;
import android.text.TextWatcher;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class TextLimitWatcher implements TextWatcher {
    final CommentReplyDialog dialog;

    TextLimitWatcher(CommentReplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks the whole text, so a paste of 600 characters is cut to 500 and the last 100 are
        // lost.
        if (s != null && s.length() > CommentReplyDialog.MAX_LENGTH) {
            //超出最大字数给出提示并不再输入
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.commen_wont_over_500));
            // Calling setText fires onTextChanged again, but the length is now exactly 500, so the
            // check does not trigger a second time.
            dialog.commentEdit.setText(s.subSequence(0, CommentReplyDialog.MAX_LENGTH));//指定子序列
            // setText resets the cursor, so it is moved back to the end of the truncated text.
            dialog.commentEdit.setSelection(dialog.commentEdit.getText().length());//光标移到末尾
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
