/*
 * Backs the picker grid with a list of MediaItems whose type picks the row: 1 gives a date row,
 * anything else a media cell with cover, video duration and selection badge. setData replaces the
 * list and appendData adds a page. A tap on a cell goes to the ISelectItemClick with its bean and
 * position. A tap on the preview icon records seePosition and calls the SlideHintListener's see,
 * and resetState later calls onClearPlay for that cell.
 */
package com.media.editor.selectResoure.recyclerview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.media.editor.R;
import com.media.editor.scan.MediaBean;
import com.media.editor.selectResoure.album.SelectionHolder;
import com.media.editor.selectResoure.entity.MediaItem;
import com.media.editor.selectResoure.fragment.ISelectItemClick;
import com.media.editor.selectResoure.fragment.SlideHintListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * List of the newer picker's tabs: date rows (type 1) and media cells (type 2) with their
 * selection badge. A tap on a cell selects it; a tap on its preview icon opens the preview.
 */
public class MediaSelectAdapter extends RecyclerView.Adapter<ResourceViewHolder> {
    private final FragmentActivity activity;
    private final LayoutInflater inflater;
    /**
     * Never null: setData swaps a null list for an empty one.
     */
    private List<MediaItem> data = new ArrayList<>();
    private ISelectItemClick itemClickListener;
    private SlideHintListener seeDetailListener;
    /** The cell whose preview is open, or -1. */
    private int seePosition = -1;

    public MediaSelectAdapter(FragmentActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /** Shows the list as given; a null list empties the grid. */
    public void setData(List<MediaItem> list) {
        // A non-null list is kept as the same object, so the caller's later changes reach the grid
        // only after another notify.
        data = list == null ? new ArrayList<MediaItem>() : list;
        notifyDataSetChanged();
    }

    /** Adds the next page of a paged list. */
    public void appendData(List<MediaItem> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // A list from setData that is not an ArrayList is copied before addAll, after which the
        // caller's list no longer tracks the grid.
        if (!(data instanceof ArrayList)) {
            data = new ArrayList<>(data);
        }
        // start is the old size. With 20 rows and a page of 10, rows 20–29 are announced as
        // inserted.
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public List<MediaItem> getData() {
        return data;
    }

    public void setOnItemClickListener(ISelectItemClick listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemSeeDetailClickListener(SlideHintListener listener) {
        this.seeDetailListener = listener;
    }

    public void refreshItem(int position) {
        if (position >= 0 && position < data.size()) {
            notifyItemChanged(position);
        }
    }

    /** Redraws the selection badges of every row. */
    public void notifySelectChanged() {
        notifyDataSetChanged();
    }

    /** Ends any preview that is still open on a cell. */
    public void resetState() {
        // seePosition is cleared before the callback, so a call from onClearPlay sees no open
        // preview. A position past the end, after the data shrank, gets no onClearPlay.
        int position = seePosition;
        seePosition = -1;
        if (seeDetailListener != null && position >= 0 && position < data.size()) {
            seeDetailListener.onClearPlay(position, data.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        MediaItem item = data.get(position);
        // A null item gets type 0 and so a media cell, whose bind then returns early.
        return item == null ? 0 : item.getType();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ResourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new DateViewHolder(inflater.inflate(R.layout.layout_item_select_resorce_date, parent, false));
        }
        return new MediaViewHolder(inflater.inflate(R.layout.layout_item_sellect_resource_media, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResourceViewHolder holder, int position) {
        final MediaItem item = data.get(position);
        // Rows without an item or bean are not bound.
        if (item == null || item.getMediaBean() == null) {
            return;
        }
        final MediaBean bean = item.getMediaBean();
        if (holder instanceof DateViewHolder) {
            if (((DateViewHolder) holder).getDateTextView() != null) {
                ((DateViewHolder) holder).getDateTextView().setText(bean.lastModifiedDate);
            }
            return;
        }
        MediaViewHolder mediaHolder = (MediaViewHolder) holder;
        if (mediaHolder.getCoverImageView() != null) {
            // A null or empty thumbPath falls back to the bean's path for the cover.
            String cover = TextUtils.isEmpty(bean.thumbPath) ? bean.path : bean.thumbPath;
            Glide.with(activity).load(cover).into(mediaHolder.getCoverImageView());
        }
        if (mediaHolder.getTimeTextView() != null) {
            mediaHolder.getTimeTextView().setVisibility(bean.isVideo() ? View.VISIBLE : View.GONE);
            // Duration is taken as milliseconds: 125000 shows 02:05. Minutes are not capped, so
            // 3725000 shows 62:05.
            long seconds = bean.duration / 1000;
            mediaHolder.getTimeTextView().setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        }
        if (mediaHolder.getMaskTextView() != null) {
            // The badge shows the bean's own select index, so renumbering after a change needs
            // notifySelectChanged.
            if (bean.isSelected()) {
                mediaHolder.getMaskTextView().setVisibility(View.VISIBLE);
                // With a limit of one the badge shows no number.
                mediaHolder.getMaskTextView().setText(SelectionHolder.getInstance().getMaxCount() == 1 ? " " : String.valueOf(bean.getSelectIndex()));
            } else {
                mediaHolder.getMaskTextView().setVisibility(View.GONE);
            }
        }
        // pos is fixed when the row is bound, so taps report the position from the last bind.
        final int pos = position;
        mediaHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.selectItem(bean, pos);
                }
            }
        });
        if (mediaHolder.getSeeBigImageView() != null) {
            mediaHolder.getSeeBigImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (seeDetailListener != null) {
                        // Set before see is called, so resetState can later end this preview.
                        seePosition = pos;
                        seeDetailListener.see(pos, item);
                    }
                }
            });
        }
    }
}
