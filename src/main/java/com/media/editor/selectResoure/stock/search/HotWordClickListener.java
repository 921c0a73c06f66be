/*
 * Click handler for one hot word tag: it runs a search for the tag's text on the owning callback's
 * fragment, then passes the tag to recordSearch.
 */
package com.media.editor.selectResoure.stock.search;

import android.view.View;

class HotWordClickListener implements View.OnClickListener {
    final HotWordsFillCallback parent;
    final String tag;

    HotWordClickListener(HotWordsFillCallback parent, String tag) {
        this.parent = parent;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.doSearch(true, tag);
        parent.fragment.recordSearch(tag);
    }
}
