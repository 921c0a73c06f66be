/*
 * Fills a grid of wordart colour swatches, seven to a row. Each swatch's background is tinted from
 * the bean's primary colour string, and a selection mark shows for beans flagged as selected. Each
 * swatch's click goes to a WordartColorClickListener created with this adapter and the position,
 * while setListener stores the host's ItemClickListener. Every row but the last gets a bottom
 * margin of DensityUtil.toPixels(25), so the final row has no gap below it.
 */
package com.media.editor.material.adpter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.WordartBean;
import com.media.editor.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 花字颜色菜单
 */
public class WordartColorItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WordartBean.ColorBean> colorList;    //存储颜色值
    /**
     * Package-private, which lets other classes in this package read the registered host.
     */
    ItemClickListener listener;

    public WordartColorItemAdapter(List<WordartBean.ColorBean> colorBeanList) {
        // A null list becomes an empty one, so getItemCount never sees null.
        this.colorList = colorBeanList == null ? new ArrayList<>() : colorBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MediaApplication.getContext()).inflate(R.layout.item_list_wordart_color, parent, false);
        NormalViewHolder vh = new NormalViewHolder(view);
        return vh;
    }

    //将数据绑到布局文件
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WordartBean.ColorBean colorBean = colorList.get(position);
        if (colorList.size() > 0 && colorList.size() > position) {
            GradientDrawable colorDrawable = ((GradientDrawable)((NormalViewHolder) holder).colorView.getBackground());
            // Color.parseColor accepts #RRGGBB, #AARRGGBB or a known colour name, and throws
            // IllegalArgumentException for anything else.
            colorDrawable.setColor(Color.parseColor(colorBean.getPrimaryColor()));
        }

        // Visibility is set in both branches so a recycled holder does not keep the mark of an
        // earlier selected swatch.
        if (colorBean.isSelected()) {
            ((NormalViewHolder) holder).selectedView.setVisibility(View.VISIBLE);
        } else {
            ((NormalViewHolder) holder).selectedView.setVisibility(View.GONE);
        }

        ((NormalViewHolder) holder).layout.setOnClickListener(new WordartColorClickListener(this, position));

        int spanCount = 7;   //一行colorItem的数量
        int row =colorList.size() / spanCount;    //颜色行数
        // Rounds up: 16 colours give 16 / 7 = 2 rows, plus one for the remainder of 2, so 3 rows,
        // and the last row holds positions 14 and 15.
        if (colorList.size() % spanCount != 0) {
            row++;
        }

        // position / spanCount is the zero-based row, and only that last row loses its bottom
        // margin. Both branches set the margin because holders are recycled.
        if (position / spanCount == row - 1) {
            NormalViewHolder nh = (NormalViewHolder) holder;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) nh.layout.getLayoutParams();
            params.bottomMargin = 0;
            nh.layout.setLayoutParams(params);
        } else {
            NormalViewHolder nh = (NormalViewHolder) holder;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) nh.layout.getLayoutParams();
            params.bottomMargin = DensityUtil.toPixels(MediaApplication.getContext(),25);
            nh.layout.setLayoutParams(params);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return colorList.size();
    }

     public class NormalViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;
        public ImageView colorView;
        public ImageView selectedView;

        public NormalViewHolder(View view) {
            super(view);
            layout = (RelativeLayout)view.findViewById(R.id.rlItem);
            colorView = (ImageView)view.findViewById(R.id.ivColor);
            selectedView = (ImageView)view.findViewById(R.id.ivSelected);
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Host callback for a swatch click, given the swatch position.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

}
