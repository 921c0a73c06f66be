/*
 * Backs a ListView with its own copy of a list: setList replaces the rows, getView reuses or
 * inflates a row and hands it with its item to convert. With one layout every row looks alike;
 * with an ItemTypeSupport the view type and layout come per item. A subclass overrides convert or
 * bindView to fill the row.
 */
package com.media.editor.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of items, with one row layout or several (ItemTypeSupport); the
 * subclass fills a row in {@link #convert} (or {@link #bindView}).
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    /**
     * setList copies into this list, so later changes to the caller's list do not reach the
     * adapter.
     */
    private final List<T> items = new ArrayList<>();
    private final int layoutResId;
    /**
     * Null in single-layout mode; every type and layout question then falls back to one type and
     * layoutResId.
     */
    private final ItemTypeSupport<T> typeSupport;

    public BaseListAdapter(Context context, int layoutResId) {
        this.mContext = context;
        this.layoutResId = layoutResId;
        this.typeSupport = null;
    }

    public BaseListAdapter(Context context, ItemTypeSupport<T> typeSupport) {
        this.mContext = context;
        // Layout ids come from typeSupport in this mode, so the single layout is unused.
        this.layoutResId = 0;
        this.typeSupport = typeSupport;
    }

    /**
     * A null list empties the adapter instead of failing.
     */
    public void setList(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are their positions, so they change when items move.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return typeSupport == null ? 1 : typeSupport.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // ListView hands getView only recycled views of the same type, which keeps a reused row's
        // layout matching its item.
        return typeSupport == null ? 0 : typeSupport.getItemType(position, items.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view that carries no ViewHolder tag cannot be reused and a fresh row is
        // inflated.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            int layout = typeSupport == null ? layoutResId : typeSupport.getLayoutId(position, items.get(position));
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The holder keeps the position it is now bound to, as recycled rows move between
        // positions.
        holder.position = position;
        convert(holder, items.get(position));
        return holder.getConvertView();
    }

    /** Fills a row; by default through {@link #bindView}. */
    public void convert(ViewHolder holder, T item) {
        // Subclasses may override either method; this default passes the row to bindView, whose
        // own default leaves it empty.
        bindView(holder, item);
    }

    public void bindView(ViewHolder holder, T item) {
    }
}
