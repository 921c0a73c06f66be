package com.media.editor.widget.draglayout.a;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.widget.draglayout.c.DataSizeListener;
import com.media.editor.widget.draglayout.c.ItemOperations;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Item list adapter.
 *
 * @param <T>  the type parameter
 * @param <VH> the type parameter
 */
public abstract class ItemListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements ItemOperations<T> {
    /**
     * The Items.
     */
    protected List<T> items = new ArrayList<>();
    /**
     * Data size listener
     */
    protected DataSizeListener dataSizeListener;

    /**
     * Copies newItems into the existing list, so getDatas keeps returning the same instance. The
     * list is cleared before copying.
     */
    public void replaceAll(List<T> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Gets items.
     *
     * @return the items
     */
    public List<T> getDatas() {
        // Returns the live backing list. Changes made through it are not reported to the
        // RecyclerView.
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnDataSizeChangeListener(DataSizeListener listener) {
        this.dataSizeListener = listener;
    }
}
