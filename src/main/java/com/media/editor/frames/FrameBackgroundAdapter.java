/*
 * RecyclerView adapter that shows a list of frame background images, one image per row, with the
 * image's selected state taken from the item's selected flag. createHolder inflates a row and
 * attaches one click handler built from this adapter and the row view, and bindHolder then stores
 * the row's current position as the view's tag. The list is held by reference, not copied, so a
 * caller that changes it must notify the adapter. The listener passed to setOnItemClickListener is
 * only stored here.
 */
package com.media.editor.frames;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.media.editor.R;

import java.util.List;

public class FrameBackgroundAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Same list object the caller passed in, so changes made by the caller show up after the
     * adapter is notified.
     */
    List<FrameBackgroundItem> frames;
    BackgroundItemClickListener itemClickListener;

    public FrameBackgroundAdapter(Context context, List<FrameBackgroundItem> frames) {
        this.context = context;
        this.frames = frames;
    }

    static class FrameBackgroundHolder extends RecyclerView.ViewHolder {
        public ImageView frameImage;

        public FrameBackgroundHolder(View itemView) {
            super(itemView);
            frameImage = (ImageView) itemView.findViewById(R.id.v_frame_background);
        }
    }

    public interface BackgroundItemClickListener {
        void onItemClick(View view, FrameBackgroundItem frameItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns holders built by
        // createHolder.
        bindHolder((FrameBackgroundHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FrameBackgroundHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_background_item, parent,
                false);
        // The handler is attached once per inflated view and no position is captured, because a
        // recycled view later shows other rows; the current position is carried by the tag set in
        // bindHolder.
        view.setOnClickListener(new BackgroundClickHandler(this, view));
        return new FrameBackgroundHolder(view);
    }

    public void bindHolder(FrameBackgroundHolder holder, int position) {
        // An out-of-range position throws from get; a null entry returns early and leaves the
        // recycled row showing whatever it showed before.
        FrameBackgroundItem backgroundItem = frames.get(position);
        if (backgroundItem == null) {
            return;
        }
        // The tag is rewritten on every bind because the same view moves between positions as it
        // is recycled.
        holder.itemView.setTag(position);
        holder.frameImage.setImageResource(backgroundItem.imageRes);
        // Both branches set the state explicitly, so a recycled view never keeps the previous
        // row's selection.
        if (backgroundItem.selected) {
            holder.frameImage.setSelected(true);
        } else {
            holder.frameImage.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        if (frames == null) {
            return 0;
        } else {
            return frames.size();
        }
    }

    public void setOnItemClickListener(BackgroundItemClickListener clickListener) {
        itemClickListener = clickListener;
    }
}
