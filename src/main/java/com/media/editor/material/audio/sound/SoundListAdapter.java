/*
 * Shows a list of SoundItem rows in the audio_local_item layout. The list comes from outside
 * through setItems and is kept by reference. A tap hands the row's current position to
 * SoundItemClickListener, which changes the selected flags and calls notifyDataSetChanged on its
 * fragment's adapter, so the next bind repaints the colours.
 */
package com.media.editor.material.audio.sound;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;

import java.util.List;

/**
 * Rows of one sound category: title and duration, the selected row highlighted. A tap reports the
 * row's position to the click listener.
 */
class SoundListAdapter extends RecyclerView.Adapter<SoundListAdapter.SoundViewHolder> {
    private final Context context;
    /**
     * Not copied, so flag changes made through getItems or by the click listener show up at the
     * next bind. Until setItems is called it is null, and getItemCount then reports 0.
     */
    private List<SoundItem> items;
    private SoundItemClickListener listener;

    SoundListAdapter(Context context) {
        this.context = context;
    }

    void setOnItemClickListener(SoundItemClickListener listener) {
        this.listener = listener;
    }

    void setItems(List<SoundItem> items) {
        this.items = items;
    }

    List<SoundItem> getItems() {
        return items;
    }

    @NonNull
    @Override
    public SoundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SoundViewHolder(LayoutInflater.from(context).inflate(R.layout.audio_local_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SoundViewHolder holder, int position) {
        SoundItem item = items.get(position);
        holder.nameText.setText(item.audioBean.title);
        holder.durationText.setText(item.audioBean.durationformat);
        // A selected row gets a white title and every other row gets the grey parsed from the hex
        // string. Both branches set the colour because recycled holders keep the colour from their
        // last bind.
        holder.nameText.setTextColor(item.selected ? Color.WHITE : Color.parseColor("#D2D2D2"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // because a holder can move. A holder not in the list reports NO_POSITION
                    // (-1), which onItemClick rejects with its range check.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class SoundViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView durationText;

        SoundViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_audio_local_item_name);
            durationText = itemView.findViewById(R.id.tv_audio_local_item_dur);
        }
    }
}
