package com.media.editor.selectResoure.recyclerview.sticky;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows are grouped under headers that stick to the top while scrolling; rows
 * with the same header id share a header.
 */
public interface StickyHeaderCallbacks {

    long getHeaderId(int position);

    RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);
}
