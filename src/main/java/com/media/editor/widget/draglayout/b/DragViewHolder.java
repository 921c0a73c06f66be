package com.media.editor.widget.draglayout.b;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for draggable items. DragTouchCallback calls onItemSelected when a drag starts and
 * onItemCleared when the interaction ends.
 */
public abstract class DragViewHolder extends RecyclerView.ViewHolder {
    public DragViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Callback for when the {@link androidx.recyclerview.widget.ItemTouchHelper} first activates the
     * holder
     */
    public abstract void onItemSelected();

    /**
     * Callback for when a backgroundView has been released and is free to be re-used
     */
    public abstract void onItemCleared();

    public abstract void onItemBound();

    public abstract void onItemRecycled();
}
