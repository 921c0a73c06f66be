/*
 * Binds a list of QualityItem to rows built in code, each a vertical LinearLayout with title,
 * subtitle and description text views. Selection is held in two places, selectedPosition and each
 * item's selected flag, and setSelectedPosition keeps them in step. A tap goes through
 * setSelectedPosition before the listener hears of it, so the listener always sees the list
 * already updated.
 */
package com.media.editor.homepage;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows of the export quality list: title, subtitle and size estimate, the recommended row in bold
 * and the selected row marked. A tap selects the row and reports it.
 */
public class QualityAdapter extends RecyclerView.Adapter<QualityAdapter.QualityHolder> {
    final Context context;
    List<QualityItem> items;
    /**
     * -1 means no row is selected; getSelectedItem then returns null.
     */
    int selectedPosition = -1;
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, QualityItem item);
    }

    public QualityAdapter(Context context) {
        this.context = context;
    }

    /**
     * selectedPosition is not reset here, so after new data it may point at a row of the old list
     * until setSelectedPosition is called.
     */
    public void setData(List<QualityItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * An out-of-range position such as -1 clears the flag on every item, so no row is marked.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(i == position);
            }
        }
        // A full refresh is needed because both the old and the new selected rows must be redrawn.
        notifyDataSetChanged();
    }

    /**
     * The selected row, or null when none is selected.
     */
    public QualityItem getSelectedItem() {
        if (items == null || selectedPosition < 0 || selectedPosition >= items.size()) {
            return null;
        }
        return items.get(selectedPosition);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public QualityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code with no layout inflation, and every view type gets the same row.
        return new QualityHolder(new LinearLayout(context));
    }

    @Override
    public void onBindViewHolder(QualityHolder holder, final int position) {
        // items is non-null here because getItemCount returns 0 for a null list, so no row is
        // bound.
        final QualityItem item = items.get(position);
        holder.title.setText(item.title);
        holder.title.setTypeface(null, item.highlighted ? Typeface.BOLD : Typeface.NORMAL);
        holder.subtitle.setText(item.subtitle);
        // A null or empty subtitle is hidden, so it takes no space in the row.
        holder.subtitle.setVisibility(item.subtitle == null || item.subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        holder.description.setText(item.description);
        holder.itemView.setSelected(item.isSelected());
        // Unselected rows are dimmed to 60% opacity, and the selected row is fully opaque.
        holder.itemView.setAlpha(item.isSelected() ? 1f : 0.6f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time stays valid because every selection change
                // rebinds all rows.
                setSelectedPosition(position);
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class QualityHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;
        final TextView description;

        QualityHolder(LinearLayout row) {
            super(row);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Padding values are raw pixels, not density-scaled units.
            row.setPadding(40, 24, 40, 24);
            title = new TextView(row.getContext());
            // TextView.setTextSize(float) uses scaled pixels, so the title is 16sp.
            title.setTextSize(16);
            row.addView(title);
            subtitle = new TextView(row.getContext());
            row.addView(subtitle);
            description = new TextView(row.getContext());
            row.addView(description);
        }
    }
}
