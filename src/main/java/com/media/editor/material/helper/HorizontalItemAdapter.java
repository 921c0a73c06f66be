/*
 * Fills a LinearLayout inside a HorizontalScrollView with no recycling. bind finds the container
 * and reads getItemCount once. bindItems then clears the container and creates, adds and binds one
 * ViewHolder per position, in order.
 */
package com.media.editor.material.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.media.editor.R;

/**
 * Fills the LinearLayout with id ll inside the scroll view, with one ViewHolder from
 * onCreateViewHolder per item.
 */
public abstract class HorizontalItemAdapter {
    private int count;
    private LinearLayout container;
    /**
     * Holds only the most recently created holder.
     */
    private HorizontalItemAdapter.ViewHolder holder;

    /**
     * 条目数量。
     */
    public abstract int getItemCount();

    /**
     * 视图创建。
     * 每个条目创建一个。
     */
    public abstract HorizontalItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent);

    /**
     * 绑定回调
     */
    public abstract void onBindViewHolder(HorizontalItemAdapter.ViewHolder holder, int position);

    public static abstract class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }

            this.itemView = itemView;
        }
    }

    private void bindItems() {
        // Clearing first makes a second bind rebuild the rows instead of appending to them. Each
        // view is added before onBindViewHolder, so it is already in the container when it is
        // bound.
        container.removeAllViews();
        for (int i = 0; i < count; i++) {
            holder = onCreateViewHolder(container);
            container.addView(holder.itemView);
            onBindViewHolder(holder, i);
        }
    }

    public void bind(HorizontalScrollView scrollView) {
        View v = scrollView.findViewById(R.id.ll);
        container = (LinearLayout) v;
        // The count is read only here, so a later change to the item count needs another bind
        // call.
        this.count = this.getItemCount();
        bindItems();
        container.requestLayout();
    }
}
