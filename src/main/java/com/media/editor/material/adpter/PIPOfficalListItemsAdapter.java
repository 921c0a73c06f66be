/*
 * Shows each official material category as a row whose cover image is loaded from the category's
 * thumb URL. Rows keep their inflated height until `itemHeight` becomes positive; until then, each
 * bind registers a `RatioLayoutListener` on the row. Once `itemHeight` is positive, each later
 * bind sets that height directly. Taps reach the listener through a `PIPOfficalListClickListener`
 * that carries the bound position.
 */
package com.media.editor.material.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.DecorateClassifyBean;
import com.media.editor.util.ImageLoader;

import java.util.ArrayList;

/**
 * The official material categories as wide cover rows (351:149).
 */
public class PIPOfficalListItemsAdapter extends RecyclerView.Adapter<PIPOfficalListItemsAdapter.PIPOfficalListHolder> {

    /** Gets the tapped position. */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /** Gets the tapped position, row and category. */
    public interface OnItemClickListener {
        void onItemClicked(int position, View view, DecorateClassifyBean item);
    }

    private final ArrayList<DecorateClassifyBean> items;
    ItemClickListener listener;
    /** Row height from the first measured row; 0 until then. */
    float itemHeight;

    public PIPOfficalListItemsAdapter(ArrayList<DecorateClassifyBean> items) {
        // A null list becomes an empty one, so `getItemCount` returns 0 and binding never reads
        // null. A non-null list is kept as the same reference, so later changes to it appear after
        // a notify.
        this.items = items == null ? new ArrayList<DecorateClassifyBean>() : items;
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        // Passing null clears the listener. Otherwise the two-argument callback is wrapped: the
        // view argument is always null, and the item is read from `items` at tap time, so the
        // position must still be in range then.
        this.listener = onItemClickListener == null ? null : new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onItemClickListener.onItemClicked(position, null, items.get(position));
            }
        };
    }

    @Override
    public PIPOfficalListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MediaApplication.getContext()).inflate(R.layout.item_gv_pip_offical, parent, false);
        return new PIPOfficalListHolder(view);
    }

    @Override
    public void onBindViewHolder(PIPOfficalListHolder holder, int position) {
        DecorateClassifyBean item = items.get(position);
        ImageLoader.loadUrlSimple(MediaApplication.getContext(), item.getThumb(), holder.coverImage, R.drawable.material_item_default);
        // Once `itemHeight` is set, no layout pass is needed; the cast expects the row's layout
        // params to be `RecyclerView.LayoutParams`.
        if (itemHeight > 0) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.rootLayout.getLayoutParams();
            params.height = (int) itemHeight;
            holder.rootLayout.setLayoutParams(params);
        } else {
            // Each bind made before the height is known adds one more layout listener to that row.
            holder.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new RatioLayoutListener(this, holder));
        }
        // Each bind replaces the row's click listener, so a recycled row reports its newest
        // position.
        holder.rootLayout.setOnClickListener(new PIPOfficalListClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** One category row. */
    public static class PIPOfficalListHolder extends RecyclerView.ViewHolder {
        public final View rootLayout;
        final ImageView coverImage;

        PIPOfficalListHolder(View view) {
            super(view);
            rootLayout = view;
            coverImage = (ImageView) view.findViewById(R.id.ivBg);
        }
    }
}
