/*
 * Click handler for one listed search word. It enters search mode with that keyword, then adds it
 * to the fragment's search history.
 */
package com.media.editor.maincutsame.search;

import android.view.View;

class SearchWordClickListener implements View.OnClickListener {
    final TemplateSearchFragment fragment;
    final String keyword;

    SearchWordClickListener(TemplateSearchFragment fragment, String keyword) {
        this.fragment=fragment;
        this.keyword=keyword;
    }

    @Override
    public void onClick(View v) {
        fragment.setSearchMode(true, keyword);
        fragment.addSearchHistory(keyword);
    }
}
