package com.media.editor.maincutsame.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The delete button shows while the search input holds text; clearing the input goes back to
 * the hot words and history.
 */
class SearchTextWatcher implements TextWatcher {
    final TemplateSearchFragment fragment;

    SearchTextWatcher(TemplateSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean hasText = s.length() > 0;
        if (fragment.deleteButton != null) {
            fragment.deleteButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
        }
        if (!hasText) {
            fragment.setSearchMode(false, null);
        }
    }
}
