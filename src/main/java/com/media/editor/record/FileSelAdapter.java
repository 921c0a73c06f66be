/*
 * Binds recorded clips to cells inflated from item_record. The drag base class holds the items and
 * calls bindItem. The holder dims a cell to 70% opacity while it is picked up and restores full
 * opacity when it is released.
 */
package com.media.editor.record;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.widget.draglayout.a.LongPressDragAdapter;
import com.media.editor.widget.draglayout.b.DragViewHolder;

/**
 * Cells of the recorded-clip strip: the clip's thumbnail and length. Cells can be dragged to
 * reorder the clips.
 */
class FileSelAdapter extends LongPressDragAdapter<RecordItem, FileSelAdapter.Holder> {

    /**
     * The drag base class drives this holder through its selected, cleared, bound and recycled
     * callbacks. Only selection and clearing change how the cell looks.
     */
    static class Holder extends DragViewHolder {
        final ImageView icon;
        final TextView timeText;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            timeText = itemView.findViewById(R.id.time_len);
        }

        @Override
        public void onItemSelected() {
            itemView.setAlpha(0.7f);
        }

        @Override
        public void onItemCleared() {
            itemView.setAlpha(1f);
        }

        @Override
        public void onItemBound() {
        }

        @Override
        public void onItemRecycled() {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false));
    }

    @Override
    protected void bindItem(Holder holder, int position) {
        // The cast reads each entry of the base class's item list as a RecordItem.
        RecordItem item = (RecordItem) items.get(position);
        // A recycled cell would otherwise keep the previous clip's picture, so a clip without a
        // thumbnail clears the image.
        if (item.bmpThumber != null) {
            holder.icon.setImageBitmap(item.bmpThumber);
        } else {
            holder.icon.setImageDrawable(null);
        }
        // lTime is passed to the formatter as milliseconds.
        holder.timeText.setText(TimeFormatUtil.formatMillis(item.lTime));
    }
}
