/*
 * Shows sticker packs as vertical cards, each a thumbnail over a title, bound from a private copy
 * of the list given to setItems. The cards are built in code with the thumbnail as child 0 and the
 * title as child 1, and onBindViewHolder looks them up by that order. Each bind sets a click
 * listener that reports the pack to whichever listener is set at tap time.
 */
package com.media.editor.maincutsame.sticker;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.media.editor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker packs of the store as cards (view type 0); a tap reports the pack.
 */
public class StickerStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told which pack was tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position, StickerStoreBean item);
    }

    private final List<StickerStoreBean> items = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * Copies the packs into its own list, so later changes to the caller's list do not show; null
     * clears the list.
     */
    public void setItems(List<StickerStoreBean> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0, because every row is a card.
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(parent.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        int margin = ScreenUtil.dipConvertPx(parent.getContext(), 6);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // The card has 6 dp margins on each side.
        params.setMargins(margin, margin, margin, margin);
        card.setLayoutParams(params);
        ImageView thumb = new ImageView(parent.getContext());
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The thumbnail is 100 dp high and cropped to fill its width.
        card.addView(thumb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dipConvertPx(parent.getContext(), 100)));
        TextView title = new TextView(parent.getContext());
        title.setTextColor(Color.BLACK);
        card.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final StickerStoreBean item = items.get(position);
        LinearLayout card = (LinearLayout) holder.itemView;
        ImageView thumb = (ImageView) card.getChildAt(0);
        Glide.with(thumb.getContext()).load(item.getThumb()).into(thumb);
        ((TextView) card.getChildAt(1)).setText(item.getTitle());
        card.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The listener is read at tap time, so one set after binding still receives taps.
                if (listener != null) {
                    // The pack is captured at bind while the position is read at tap time, so the
                    // position is RecyclerView.NO_POSITION if the data changed since the last
                    // layout.
                    listener.onItemClick(holder.getAdapterPosition(), item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
