/*
 * Turns an item click in the subtitle option bar into a selection by looking up the clicked view's
 * adapter position. Clicks on views with no adapter position are dropped, and valid clicks pass
 * requestAnother as true.
 */
package com.media.editor.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.pop.OptionListAdapter;

class ToolbarItemClickListener implements OptionListAdapter.OnItemClickListener {

    final SubtitleOptionBar toolbar;

    ToolbarItemClickListener(SubtitleOptionBar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onItemClick(View view) {
        int position = toolbar.recyclerView.getChildAdapterPosition(view);
        if(position != RecyclerView.NO_POSITION) {
            toolbar.selectOption(position, true);
        }
    }
}
