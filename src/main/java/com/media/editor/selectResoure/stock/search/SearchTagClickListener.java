/*
 * Click handler for a tag view: it searches for its fixed text on the fragment, then passes that
 * text to recordSearch.
 */
package com.media.editor.selectResoure.stock.search;

import android.view.View;

class SearchTagClickListener implements View.OnClickListener {
    final StockSearchFragment fragment;
    final String tag;

    SearchTagClickListener(StockSearchFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        fragment.doSearch(true, tag);
        fragment.recordSearch(tag);
    }
}
