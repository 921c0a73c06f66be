/*
 * Sizes grid cells for the template adapter: items of view type 1 fill a whole row and all others
 * take one span. With spanCount 3, a type-1 item covers all 3 columns.
 */
package com.media.editor.maincutsame.search;

import androidx.recyclerview.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final MainTemplateSearchFragment.TemplateAdapter adapter;
    final GridLayoutManager layoutManager;

    GridSpanSizeLookup(MainTemplateSearchFragment.TemplateAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter.getItemViewType(position) != 1) {
            return 1;
        }
        return layoutManager.getSpanCount();
    }
}
