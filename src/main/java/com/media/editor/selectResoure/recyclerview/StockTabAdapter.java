/*
 * Shows stock tab titles, drawing the tab at selectIndex in opaque white and the others in partly
 * transparent white. setTabs and setSelectIndex each redraw the whole list. Clicks go through
 * StockTabClickListener to TabSelectListener, which only reports the position. The adapter never
 * changes selectIndex on a click, so the caller must call setSelectIndex to move the highlight.
 */
package com.media.editor.selectResoure.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.selectResoure.model.StockTabBean;

import java.util.List;

public class StockTabAdapter extends RecyclerView.Adapter {
    private List<StockTabBean> tabs;
    private Context context;
    /**
     * Starts at 0, so the first tab is highlighted until setSelectIndex is called; an index
     * outside the list highlights no tab.
     */
    private int selectIndex;
    /**
     * Package-visible so StockTabClickListener can read it when a row is tapped.
     */
    TabSelectListener tabSelectListener;


    public StockTabAdapter(Context context) {
        this.context = context;
    }

    public StockTabAdapter setTabSelectListener(TabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
        return this;
    }

    public interface TabSelectListener {
        void onTabSelected(int position);
    }

    public void bindTab(@NonNull TabViewHolder holder, int position) {
        StockTabBean bean = tabs.get(position);
        if (bean == null) {
            return;
        }
        holder.titleTextView.setText(bean.getTitle());
        holder.titleTextView.setTextColor(Color.parseColor(selectIndex == position ? "#ffffff" : "#99ffffff"));
        // A new listener is created on each bind and holds that row's position.
        holder.itemView.setOnClickListener(new StockTabClickListener(this, position));
    }

    @NonNull
    public TabViewHolder createTabViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_stock_tab, parent, false);
        return new TabViewHolder(view);
    }

    public StockTabAdapter setTabs(List<StockTabBean> tabs) {
        // The list is stored as given, and getItemCount treats a null list as zero rows.
        this.tabs = tabs;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getItemCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTab((TabViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTabViewHolder(parent, viewType);
    }

    public StockTabAdapter setSelectIndex(int index) {
        this.selectIndex = index;
        notifyDataSetChanged();
        return this;
    }

    /**
     * Caches the title text view of one tab row.
     */
    class TabViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_tv);
        }
    }
}
