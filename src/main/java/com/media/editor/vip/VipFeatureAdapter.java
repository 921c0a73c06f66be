/*
 * Feeds the purchase pages' feature tiles to a RecyclerView: setItems swaps in a list and redraws
 * all rows, each row is inflated from one layout, and binding copies an item's drawable and title
 * into that row.
 */
package com.media.editor.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;

import java.util.List;

/**
 * The feature tiles (icon and title) of the purchase pages.
 */
public class VipFeatureAdapter extends RecyclerView.Adapter<VipFeatureAdapter.FeatureHolder> {
    private final Context context;
    /**
     * The page style that asked for the tiles (1 on the promotion page); all styles draw alike.
     */
    final int type;
    /**
     * Null until setItems is first called; the adapter then reports zero rows.
     */
    private List<FeatureItem2> items;

    public VipFeatureAdapter(Context context) {
        this(context, 0);
    }

    public VipFeatureAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * The list is kept by reference, not copied, so later changes to it show only after another
     * setItems or notify call.
     */
    public void setItems(List<FeatureItem2> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public FeatureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the row pick up its layout params
        // without being added twice; the RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_vip_features_dialog, parent, false);
        return new FeatureHolder(view);
    }

    @Override
    public void onBindViewHolder(FeatureHolder holder, int position) {
        // Rows are bound only while getItemCount is above zero, so items is not null here.
        FeatureItem2 item = items.get(position);
        // findViewById returns null when the inflated layout lacks that id, so each view is set
        // only if it was found.
        if (holder.icon != null) {
            holder.icon.setImageResource(item.drawableId);
        }
        if (holder.label != null) {
            holder.label.setText(item.title);
        }
    }

    @Override
    public int getItemCount() {
        // An unset list counts as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up the icon and label once per inflated row, so binding does not search the view tree
     * again.
     */
    static class FeatureHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        FeatureHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.features_img);
            label = itemView.findViewById(R.id.features_tv);
        }
    }
}
