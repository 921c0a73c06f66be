/*
 * RecyclerView adapter for frame scale (aspect) options, where each row has a title and an icon
 * that both follow the item's selected flag. createHolder inflates the row and gives it one click
 * handler built from this adapter and the view, and bindHolder tags the view with its current
 * position. The item list is held by reference, so the caller's changes need a notify call to
 * appear. The ScaleItemClickListener callback also takes a position, unlike the background
 * adapter's listener.
 */
package com.media.editor.frames;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.editor.R;

import java.util.List;

public class FrameScaleAdapter extends RecyclerView.Adapter {

    /**
     * Caller's list, not a copy; a null list yields an empty adapter through getItemCount.
     */
    List<FrameScaleItem> items;
    ScaleItemClickListener itemClickListener;

    public FrameScaleAdapter(List<FrameScaleItem> items) {
        this.items = items;
    }

    static class ScaleHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView iconImage;

        public ScaleHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_frame_scale_item_display_name);
            iconImage = (ImageView) itemView.findViewById(R.id.iv_frame_scale_item);
        }
    }

    public interface ScaleItemClickListener {
        void onItemClick(View view, FrameScaleItem item, int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because createHolder is the only source of holders for this adapter.
        bindHolder((ScaleHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ScaleHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_scale_item, parent,
                false);

        // One handler per inflated view; because views are recycled, the row's position comes from
        // the tag written in bindHolder rather than being fixed here.
        view.setOnClickListener(new ScaleClickHandler(this, view));

        return new ScaleHolder(view);
    }

    public void bindHolder(ScaleHolder holder, int position) {
        // get throws for an out-of-range position; a null item returns early, so a recycled row
        // keeps its old title, icon and selection.
        FrameScaleItem scaleItem = items.get(position);
        if (scaleItem == null) {
            return;
        }

        // The tag is refreshed on every bind, which keeps it in step with recycling.
        holder.itemView.setTag(position);
        holder.titleText.setText(scaleItem.title);
        holder.iconImage.setImageResource(scaleItem.imageRes);

        // The icon and title are switched together and in both directions, so a recycled row never
        // shows a stale highlight on only one of them.
        if (scaleItem.selected) {
            holder.iconImage.setSelected(true);
            holder.titleText.setSelected(true);
        } else {
            holder.iconImage.setSelected(false);
            holder.titleText.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        // Null means no rows.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    public void setOnItemClickListener(ScaleItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
