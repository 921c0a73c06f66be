package com.media.editor.selectResoure.recyclerview.delegate;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A part of a list that an outer adapter hands the creating and binding of its rows to.
 */
public interface AdapterDelegate<T> {

    RecyclerView.ViewHolder delegateCreate(ViewGroup parent, int viewType);

    void delegateBind(RecyclerView.ViewHolder holder, int position);

    int getItemCount();

    void clearData();
}
