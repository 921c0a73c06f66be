/*
 * Shows effect items with cover, name and a tinted dot, marking only the item at selectedIndex. A
 * tap reports the view and position to the listener if one is set but does not change the mark;
 * callers move it through setSelectedIndex.
 */
package com.media.editor.material.adpter;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.VisualEffectCategoryBean.VisualEffectBean.ItemsBean;
import com.media.editor.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Strip of visual effects of the effect dialog; one of them is marked as selected.
 */
public class EffectAdapter extends RecyclerView.Adapter<VisualEffectCategoryItemAdapter.NormalViewHolder> {
    private final List<ItemsBean> items;
    private OnItemClickListener listener;
    /**
     * -1 matches no position, so nothing is marked until a caller sets an index.
     */
    private int selectedIndex = -1;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public EffectAdapter(List<ItemsBean> items) {
        this.items = items == null ? new ArrayList<ItemsBean>() : items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Marks the item at index (-1 for none) and redraws the strip. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public VisualEffectCategoryItemAdapter.NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MediaApplication.getContext()).inflate(R.layout.item_list_visual_effect, parent, false);
        // NormalViewHolder is an inner class, so it needs an enclosing instance; a throwaway
        // adapter built with null supplies one.
        return new VisualEffectCategoryItemAdapter(null).new NormalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VisualEffectCategoryItemAdapter.NormalViewHolder holder, final int position) {
        ItemsBean item = items.get(position);
        ImageLoader.displayResource(MediaApplication.getContext(), item.getDrawableId(), holder.coverImage, R.drawable.default_cover);
        holder.nameView.setText(item.getName());
        // The dot is tinted only when its background is a GradientDrawable; any other background
        // is left as it is.
        if (holder.pointView.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) holder.pointView.getBackground()).setColor(item.getColorId());
        }
        // Set on every bind either way, so a recycled cell drops a mark left from its earlier
        // item.
        holder.selectedImage.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        // position is the value from this bind, fixed in the listener until the cell is bound
        // again.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
