/*
 * Backs the pay channel list with PayTypeItem objects. Each row is built in code and bound from
 * its item's icon, name and selected flag. A tap only reports the position and item to the
 * listener. The check mark moves only when select is called, which updates the flags and rebinds
 * every row.
 */
package com.media.editor.vip;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;

import java.util.List;

/**
 * Rows of the pay channel picker: icon, name and a check mark on the chosen channel. A tap
 * reports the channel to the select listener.
 */
public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.PayTypeHolder> {
    private final Context context;
    /**
     * Stays null until setItems; getItemCount then reports 0, so nothing is bound.
     */
    private List<PayTypeItem> items;
    private OnSelectListener selectListener;

    public interface OnSelectListener {
        void onSelect(int position, PayTypeItem item);
    }

    public PayTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference; select writes the selected flags into these same items.
     */
    public void setItems(List<PayTypeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Marks position as the only chosen channel.
     */
    public void select(int position) {
        // Every item is rewritten, so at most one stays selected; a position outside the list
        // clears them all.
        for (int i = 0; i < getItemCount(); i++) {
            items.get(i).selected = i == position;
        }
        notifyDataSetChanged();
    }

    @Override
    public PayTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code and not inflated from a layout; PayTypeHolder sets up the row's
        // children.
        return new PayTypeHolder(new LinearLayout(context));
    }

    @Override
    public void onBindViewHolder(PayTypeHolder holder, final int position) {
        final PayTypeItem item = items.get(position);
        holder.icon.setImageResource(item.iconRes);
        holder.name.setText(item.name);
        holder.check.setImageResource(item.selected ? R.drawable.vpla_watermark_select_selected : R.drawable.vpla_watermark_select_unselected);
        // The listener is set again on each bind and captures the position of that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (selectListener != null) {
                    selectListener.onSelect(position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class PayTypeHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final ImageView check;

        PayTypeHolder(LinearLayout row) {
            super(row);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Padding and child sizes here are raw pixels, not dp, so they do not scale with
            // screen density.
            row.setPadding(40, 30, 40, 30);
            icon = new ImageView(row.getContext());
            row.addView(icon, new LinearLayout.LayoutParams(72, 72));
            name = new TextView(row.getContext());
            name.setPadding(30, 0, 30, 0);
            // Zero width with weight 1 gives the name all remaining space, pushing the check mark
            // to the row's right end.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            check = new ImageView(row.getContext());
            row.addView(check, new LinearLayout.LayoutParams(54, 54));
        }
    }
}
