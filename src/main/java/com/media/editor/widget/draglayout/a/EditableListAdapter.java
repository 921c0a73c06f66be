package com.media.editor.widget.draglayout.a;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.widget.draglayout.c.OnItemClickListener;
import com.media.editor.widget.draglayout.c.OnItemRemovedListener;

/**
 * Adapter in which a tap removes the item while in remove mode; otherwise the tap goes to the
 * click listener. Moving is not supported.
 */
public abstract class EditableListAdapter<T, VH extends RecyclerView.ViewHolder> extends ItemListAdapter<T, VH> {
    /**
     * The Removed listener.
     */
    OnItemRemovedListener removedListener;
    /**
     * The Item click listener.
     */
    OnItemClickListener itemClickListener;
    /**
     * The Remove mode.
     */
    protected boolean removeMode = false;
    /**
     * Time of the last tap removal, in milliseconds. Removal taps within one second of it are
     * ignored.
     */
    protected long lastRemoveTime;

    /**
     * Bind item.
     *
     * @param holder   the holder
     * @param position the position
     */
    protected abstract void bindItem(VH holder, int position);

    /**
     * Sets remove mode.
     *
     * @param removeMode the remove mode
     */
    public void setRemoveMode(boolean removeMode) {
        this.removeMode = removeMode;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        bindItem(holder, position);

        // A new listener is set on every bind. It reads the adapter position at click time, so it
        // stays correct after items shift.
        holder.itemView.setOnClickListener(new RemoveModeClickListener(this, holder));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemRemovedListener(OnItemRemovedListener removedListener) {
        this.removedListener = removedListener;
    }

    /**
     * Remove the item at the specified position.
     */
    @Override
    public void removeItem(int position) {
        // removedListener is not called here; RemoveModeClickListener calls it before calling this
        // method. The size listener receives the count after removal.
        items.remove(position);
        if (dataSizeListener != null) {
            dataSizeListener.onDataSizeChanged(getItemCount());
        }
        notifyItemRemoved(position);
    }

    /**
     * Add an item to the end of the list.
     *
     * @param item
     */
    public void addItem(T item) {
        insertItem(items.size(), item);
    }

    /**
     * Insert an item at the specified index.
     *
     * @param index
     * @param item
     */
    public void addItemAt(int index, T item) {
        insertItem(index, item);
    }

    /**
     * Insert an item at the specified index.
     *
     * @param index
     * @param item
     */
    @Override
    public void insertItem(int index, T item) {
        items.add(index, item);
        if (dataSizeListener != null) {
            dataSizeListener.onDataSizeChanged(getItemCount());
        }
        notifyItemInserted(index);
    }

    @Override
    public boolean moveItem(int fromPosition, int toPosition) {
        // Moves are never applied, so dragging leaves the order unchanged.
        return false;
    }
}
