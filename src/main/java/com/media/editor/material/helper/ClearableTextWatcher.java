/*
 * Filters a subtitle EditText as the user types and keeps the cursor in a sensible place when
 * filtering changes the text.
 */
package com.media.editor.material.helper;

import android.text.Editable;

import com.media.editor.material.view.ClearableEditText;

class ClearableTextWatcher implements ClearableEditText.ClearableTextWatcher {
    final SubtitleTextUpdater owner;

    ClearableTextWatcher(SubtitleTextUpdater textWatcher) {
        this.owner = textWatcher;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Records the text length and cursor position before the edit, so afterTextChanged can
        // compare against them.
        owner.beforeLength = s.length();
        owner.afterLength = owner.editText.getSelectionStart();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = owner.filterEditable(s);
        owner.updateCountView(text);
        String editStr = s.toString();
        if (!editStr.equals(text)) {
            int selectCursor = owner.afterLength;
            // If the cursor was at the end before the edit, it goes to the end of the filtered
            // text; otherwise it goes back to its old position.
            if (owner.afterLength == owner.beforeLength)
                selectCursor = text.length();
            try {
                // setText would notify the watcher again, so the watcher is removed first and
                // restored afterwards.
                owner.editText.clearTextWatcher();

                owner.editText.setText(text);
                // setSelection past the end of the text would throw, hence the length check.
                if (text.length() >= owner.afterLength)
                    owner.editText.setSelection(selectCursor);

                owner.editText.setTextWatcher(owner.textWatcher);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
