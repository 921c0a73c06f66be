/*
 * Binds a list of OpraBean options into a bar of icon-and-label items and forwards taps to an
 * OptionListAdapter listener. A selected bean tints its icon and label with its selected colors.
 * Each item's width is the screen width minus both offsets, either divided by a fixed ratio or
 * split evenly across the item count. Offsets and width config are read at bind time, so changing
 * them only affects items bound afterwards.
 */
package com.media.editor.material.adpter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.OpraBean;
import com.media.editor.pop.OptionListAdapter;
import com.media.editor.util.ScreenUtils;

import java.util.List;

public class SubtitleEditBarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Pixels taken off the screen width, together with endOffset, before item widths are computed.
     */
    private int spacingOffset;

    private OptionListAdapter.OnItemClickListener itemClickListener;

    private List<OpraBean> dataList;
    /**
     * In fixed-ratio mode the available width is divided by this value, so 5.5 makes five and a
     * half items span it.
     */
    private float widthRatio = 5.5f;

    /**
     * When false, items share the available width evenly instead of using widthRatio.
     */
    private boolean useFixedWidthRatio;
    private int endOffset;

    public interface ItemClickCallback {
        void onItemClick(View view);
    }

    public class SubtitleEditViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView thumbView;

        public TextView titleView;

        public SubtitleEditViewHolder(View view) {
            super(view);
            this.thumbView = (ImageView) view.findViewById(R.id.iv);
            this.titleView = (TextView) view.findViewById(R.id.tv);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A null listener makes taps a no-op; the clicked item view is passed on, not its
            // position.
            if (SubtitleEditBarAdapter.this.itemClickListener != null) {
                SubtitleEditBarAdapter.this.itemClickListener.onItemClick(view);
            }
        }
    }

    public SubtitleEditBarAdapter(List<OpraBean> dataList) {
        this.dataList = dataList;
    }

    public void setWidthConfig(float widthRadio, boolean useFixedWidthRatio) {
        this.useFixedWidthRatio = useFixedWidthRatio;
        this.widthRatio = widthRadio;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so bind is not reached for it.
        if (this.dataList != null) {
            return this.dataList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Positions beyond the current list are skipped, and the holder keeps whatever it showed
        // before.
        if (this.dataList.size() <= 0 || this.dataList.size() <= i) {
            return;
        }
        OpraBean opraBean = this.dataList.get(i);
        SubtitleEditViewHolder subtitleEditViewHolder = (SubtitleEditViewHolder) viewHolder;
        subtitleEditViewHolder.thumbView.setImageResource(opraBean.getResId());
        subtitleEditViewHolder.titleView.setText(opraBean.getName());
        if (opraBean.isSelected()) {
            // Colors go through Color.parseColor, which throws IllegalArgumentException on an
            // unparsable string; SRC_IN recolors the icon while keeping its shape.
            subtitleEditViewHolder.thumbView.setColorFilter(Color.parseColor(opraBean.getSelectedResColor()), PorterDuff.Mode.SRC_IN);
            subtitleEditViewHolder.titleView.setTextColor(Color.parseColor(opraBean.getSelectedTextColor()));
        } else {
            // Clears a tint left from an earlier selected bind, since holders are recycled.
            subtitleEditViewHolder.thumbView.clearColorFilter();
            subtitleEditViewHolder.titleView.setTextColor(Color.parseColor(opraBean.getTextColor()));
        }
        if (this.useFixedWidthRatio) {
            // A zero ratio falls back to 5.5, and the field itself is overwritten, so later binds
            // keep 5.5.
            if (widthRatio == 0.0f) {
                widthRatio = 5.5f;
            }
            // Example: screen 1080, spacingOffset 40, endOffset 20 gives 1020, and 1020 / 5.5 =
            // 185.45, truncated to 185 pixels.
            float screenWidth = (ScreenUtils.getScreenWidth() - spacingOffset) - endOffset;
            viewHolder.itemView.getLayoutParams().width = (int) (screenWidth / widthRatio);
            // Setting the same params object again makes the view request a layout with the
            // changed width.
            viewHolder.itemView.setLayoutParams(viewHolder.itemView.getLayoutParams());
            return;
        }
        // The even split uses integer division: 1020 across 4 items gives 255 each, across 7 items
        // 145 each with 5 pixels left over.
        viewHolder.itemView.getLayoutParams().width = ((ScreenUtils.getScreenWidth() - spacingOffset) - endOffset) / this.dataList.size();
        viewHolder.itemView.setLayoutParams(viewHolder.itemView.getLayoutParams());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the application context and without attaching, leaving the RecyclerView to
        // add the view.
        return new SubtitleEditViewHolder(LayoutInflater.from(MediaApplication.getContext()).inflate(R.layout.item_subtitle_edit_bar, viewGroup, false));
    }

    public void setSpacingOffset(int offset) {
        this.spacingOffset = offset;
    }

    public void setEndOffset(int offset) {
        this.endOffset = offset;
    }

    public void setOnItemClickListener(OptionListAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
