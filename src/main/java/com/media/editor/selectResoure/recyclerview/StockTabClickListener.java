/*
 * Reports a tab tap for the position fixed at bind time to the adapter's TabSelectListener, if one
 * is set; it does not change the highlighted tab itself.
 */
package com.media.editor.selectResoure.recyclerview;

import android.view.View;

class StockTabClickListener implements View.OnClickListener {

    final StockTabAdapter tabAdapter;
    final int position;

    StockTabClickListener(StockTabAdapter tabAdapter, int position) {
        this.tabAdapter = tabAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (tabAdapter.tabSelectListener != null) {
            tabAdapter.tabSelectListener.onTabSelected(position);
        }
    }
}
