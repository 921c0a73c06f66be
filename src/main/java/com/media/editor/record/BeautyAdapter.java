/*
 * Shows one numbered cell per beauty level. All cells share one click listener, which reads the
 * level from the cell's tag. setSelectedLevel rebinds every cell and scrolls the attached layout
 * manager to the chosen level.
 */
package com.media.editor.record;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The beauty levels 0 (off) to MAX_LEVEL as a row of cells; the cell of the selected level is
 * highlighted. A cell's tag is its level.
 */
class BeautyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int MAX_LEVEL = 5;

    private final Context context;
    private View.OnClickListener onClick;
    private LinearLayoutManager layoutManager;
    /**
     * Also the adapter position of the highlighted cell, since a cell's position and its level are
     * the same number.
     */
    private int selectedLevel;

    BeautyAdapter(Context context) {
        this.context = context;
    }

    void setOnClick(View.OnClickListener listener) {
        onClick = listener;
    }

    void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** Highlights level and scrolls it into view. */
    void setSelectedLevel(int level) {
        selectedLevel = level;
        // Every cell is rebound, so the old highlight is cleared as well as the new one set.
        notifyDataSetChanged();
        if (layoutManager != null) {
            // Position equals level, so no mapping is needed. Without a layout manager the list is
            // not scrolled.
            layoutManager.scrollToPosition(level);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        // A 48dp square: at density 3 this gives 144 px.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        cell.setGravity(Gravity.CENTER);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView cell = (TextView) holder.itemView;
        cell.setText(String.valueOf(position));
        cell.setTextColor(position == selectedLevel ? Color.parseColor("#05D1FA") : Color.WHITE);
        // The tag carries the level to the shared click listener.
        cell.setTag(position);
        cell.setOnClickListener(onClick);
    }

    @Override
    public int getItemCount() {
        // Levels 0 to MAX_LEVEL inclusive, so six cells.
        return MAX_LEVEL + 1;
    }
}
