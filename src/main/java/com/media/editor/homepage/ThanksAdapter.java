/*
 * Backs a RecyclerView with one plain TextView row per name in a private list. Each row's text is
 * set from the name at its position. The row count is the list size, so with nothing added to the
 * list the grid shows no rows.
 */
package com.media.editor.homepage;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The names in the about page's thanks grid; this build carries no list of names. */
class ThanksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Source of both the row count and each row's text; it starts empty.
     */
    private final List<String> names = new ArrayList<>();

    ThanksAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract; its
        // item view is the TextView that binding casts back.
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
