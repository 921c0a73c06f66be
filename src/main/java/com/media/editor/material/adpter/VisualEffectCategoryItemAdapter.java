/*
 * Shows visual-effect items in a RecyclerView, each row with a cover drawable, a name and a
 * coloured dot taken from the item bean. Clicks and touches on each row go to a
 * VisualEffectClickListener and a VisualEffectTouchListener created per bind with this adapter and
 * the row position. The touch listener also gets the holder. The ItemTouchListener a host
 * registers through setListener declares the click, move and release callbacks. The first row gets
 * a 16 dp left margin and every other row gets 20 dp.
 */
package com.media.editor.material.adpter;

import android.graphics.drawable.GradientDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.VisualEffectCategoryBean;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 视效菜单
 */
public class VisualEffectCategoryItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private final String tag = "VisualEffectCategoryItemAdapter";
    private boolean enabled = true;
    List<VisualEffectCategoryBean.VisualEffectBean.ItemsBean> itemList;
    /**
     * listener and lastClickTime are package-private, which lets other classes in this package
     * read and set them.
     */
    ItemTouchListener listener;
    long lastClickTime;
    private final long pressDelay = 100;

    public VisualEffectCategoryItemAdapter(List<VisualEffectCategoryBean.VisualEffectBean.ItemsBean> itemList) {
        // A null list becomes an empty one, so the count and bind code never see null.
        this.itemList = itemList == null ? new ArrayList<>() : itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MediaApplication.getContext()).inflate(R.layout.item_list_visual_effect, parent, false);
        NormalViewHolder vh = new NormalViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (itemList.size() <= 0 || itemList.size() <= position) {
            return;
        }

        // The margin is set in both branches because holders are recycled, and a holder that once
        // showed row 0 would otherwise keep its 16 dp margin at another position.
        if (position == 0) {
            NormalViewHolder nh = (NormalViewHolder) holder;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) nh.layout.getLayoutParams();
            params.leftMargin = DensityUtil.dpToPx(MediaApplication.getContext(),16);
            nh.layout.setLayoutParams(params);
        } else {
            NormalViewHolder nh = (NormalViewHolder) holder;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) nh.layout.getLayoutParams();
            params.leftMargin = DensityUtil.dpToPx(MediaApplication.getContext(),20);
            nh.layout.setLayoutParams(params);
        }

        VisualEffectCategoryBean.VisualEffectBean.ItemsBean item = itemList.get(position);

        ImageLoader.displayResource(MediaApplication.getContext(), item.getDrawableId(),((NormalViewHolder) holder).coverImage, R.drawable.default_cover);

        ((NormalViewHolder) holder).nameView.setText(itemList.get(position).getName());

        // The dot's background must be a GradientDrawable for this cast. setColor takes an ARGB
        // value, so getColorId must return a colour, not a resource id.
        GradientDrawable colorDrawable = ((GradientDrawable)((NormalViewHolder) holder).pointView.getBackground());
        colorDrawable.setColor(item.getColorId());

        ((NormalViewHolder) holder).layout.setOnClickListener(new VisualEffectClickListener(this,position));
        ((NormalViewHolder) holder).layout.setOnTouchListener(new VisualEffectTouchListener(this,position,holder));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

     public class NormalViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout;
        public ImageView coverImage;
        public ImageView selectedImage;
        public TextView nameView;
        public ImageView pointView;



        public NormalViewHolder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.rl);
            coverImage = (ImageView) view.findViewById(R.id.iv);
            selectedImage = (ImageView) view.findViewById(R.id.ivSelected);
            nameView = (TextView) view.findViewById(R.id.tvName);
            pointView = (ImageView) view.findViewById(R.id.ivPoint);
        }
    }

    public void setListener(ItemTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks for a click, a move carrying an offset, and a release, each tagged with the
     * row position.
     */
    public interface ItemTouchListener {
        void onItemClick(int position);
        void onItemTouchMove(int offset, int position);
        void onItemTouchUp(int position);
    }
}
