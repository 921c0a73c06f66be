/*
 * Click handler for one hot-word chip. It switches the fragment, reached through the filler, into
 * search mode with this keyword, then records the keyword in search history.
 */
package com.media.editor.maincutsame.search;

import android.view.View;

class HotWordClickListener implements View.OnClickListener {

    final HotSearchViewFiller parent;
    final String keyword;

    HotWordClickListener(HotSearchViewFiller parent, String keyword) {
        this.parent=parent;
        this.keyword=keyword;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.setSearchMode(true, keyword);
        parent.fragment.addSearchHistory(keyword);
    }
}
