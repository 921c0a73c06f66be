/*
 * Adapter for the subtitle template list in a RecyclerView; each row shows a bean's thumbnail and
 * a download icon. The download icon gets a PositionClickListener, which reports to
 * itemClickListener. The item layout gets an ItemSelectClickListener, which reports to
 * itemSelectListener and then updates selectedPosition and the owning fragment. expandItem and
 * collapseItem animate an item's top margin between 0 and 4dp over animDuration. Margins are set
 * per bind so the first and last items get 12dp at the outer edge.
 */
package com.media.editor.material.adpter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.fragment.FragmentSubtitleTabItemRecyclerV;
import com.media.editor.material.view.CustomRoundAngleImageView;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;
import com.media.editor.view.ProgressWheel;

import java.util.List;

public class SubtitleTabRecyclerAdapter extends BaseMaterialAdapter {

    private final String TAG = SubtitleTabRecyclerAdapter.class.getSimpleName();
    protected List<SubtitleBean> dataList;
    protected LayoutInflater mLayoutInflater;
    protected ItemClickListener itemClickListener;
    /**
     * Package-private so ItemSelectClickListener can call it.
     */
    ItemSelectListener itemSelectListener;
    private float density = ScreenUtil.getDensity(MediaApplication.getContext());
    private int lastPosition = -1;
    private float imageHeight;
    /**
     * Top margin of an expanded item in pixels, converted from 4dp once at construction.
     */
    private int marginPx = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 4);
    /**
     * item选中动画时长
     */
    public long animDuration = 250;

    /**
     * Told by ItemSelectClickListener to move the highlight and apply the chosen bean.
     */
    FragmentSubtitleTabItemRecyclerV tabItemFragment;

    private Context context;
    /**
     * Position of the selected item, -1 before any selection; written by ItemSelectClickListener
     * after each selection change.
     */
    public int selectedPosition = -1;

    public SubtitleTabRecyclerAdapter(List<SubtitleBean> dataList, Context context, FragmentSubtitleTabItemRecyclerV tabItemFragment) {
        mLayoutInflater = LayoutInflater.from(MediaApplication.getContext());
        this.dataList = dataList;
        this.context = context;
        this.tabItemFragment=tabItemFragment;
        // The same list is also handed to the base adapter.
        super.setDataList(dataList);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    /**
     * item 点击监听
     */
    public interface ItemClickListener {
        /**
         * item 点击回调
         *
         * @param pos
         * @param bean
         * @param view
         */
        void onItemClick(int pos, SubtitleBean bean, View view);
    }

    /**
     * item选择监听
     */
    public interface ItemSelectListener {
        /**
         * item 选择回调
         *
         */
        void onItemSelected(int position,View view);
    }

    /**
     * Linear scan that returns the first bean whose own selected flag is set, or null; it does not
     * consult selectedPosition.
     */
    public SubtitleBean getSelectedBean() {
        for (int i = 0; i < dataList.size(); i++) {
            SubtitleBean bean = dataList.get(i);
            if (bean.isSelected()) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list reports no items instead of throwing.
        if(dataList==null){
            return 0;
        }
        return dataList.size();
    }

    /**
     * 选择一个item view
     * @param view
     */
    public void expandItem(View view) {
        if (view == null) {
            return;
        }
        // Animates from 0 to marginPx; TopMarginUpdateListener writes each value into the view's
        // top margin.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, marginPx);
        valueAnimator.addUpdateListener(new TopMarginUpdateListener(this, view));
        valueAnimator.addListener(new IdleAnimatorListener(this));
        valueAnimator.setDuration(animDuration);
        valueAnimator.start();
    }

    /**
     * 回收一个item view
     * @param view
     */
    public void collapseItem(View view) {
        if (view == null) {
            return;
        }
        // The cast requires the view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // An item that is already collapsed gets no animation.
        if (params.topMargin == 0) {
            return;
        }
        // The reverse of expandItem, from marginPx down to 0.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(marginPx, 0);
        valueAnimator.addUpdateListener(new MarginAnimatorUpdateListener(this, view));
        valueAnimator.addListener(new IdleAnimatorListenerTwo(this));
        valueAnimator.setDuration(animDuration);
        valueAnimator.start();

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SubtitleBean bean = dataList.get(position);
        ((ItemViewHolder) holder).itemView.setTag(holder);
        ((ItemViewHolder) holder).downloadIcon.setTag(holder);
        if (dataList.size() > 0 && dataList.size() > position) {
            ImageLoader.loadUrlSimple(context, bean.getSmallPath(), ((ItemViewHolder) holder).bgImage, R.drawable.material_item_default);
            if (bean.getDownloadStatus() == DownloadStatus.NONE) {
                ((ItemViewHolder) holder).downloadIcon.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).downloadIcon.setVisibility(View.GONE);
                ((ItemViewHolder) holder).downloadBgIcon.setVisibility(View.GONE);
            }
        }
        // item下载按钮点击监听
        ((ItemViewHolder) holder).downloadIcon.setOnClickListener(new PositionClickListener(this, position));

        ((ItemViewHolder) holder).itemLayout.setOnClickListener(new ItemSelectClickListener(this, position, holder, bean));
        //动态设置第一个和最后一个item的间距
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ((ItemViewHolder) holder).itemLayout.getLayoutParams();
        // Both margins are reset on every bind because holders are reused. The last item gets 12dp
        // on the right and the others 4dp; the first gets 12dp on the left and the others 0. A
        // one-item list gets 12dp on both sides.
        if(position == dataList.size() - 1){
            layoutParams.rightMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 12);
        }else{
            layoutParams.rightMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 4);
        }
        if(position == 0){
            layoutParams.leftMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 12);
        }else{
            layoutParams.leftMargin = 0;
        }
        ((ItemViewHolder) holder).itemLayout.setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same item layout as the grid adapter, but finds the item container by a
        // different id.
        View view = LayoutInflater.from(MediaApplication.getContext()).inflate(R.layout.item_gv_subtitle_tab_item, parent, false);
        return new ItemViewHolder(view);
    }


    public class ItemViewHolder extends BaseMaterialViewHolder {
        public RelativeLayout itemLayout;
        public CustomRoundAngleImageView bgImage;
        public ImageView downloadIcon;
        public ImageView downloadBgIcon;

        public ProgressWheel progressWheel;
        public ImageView selectedIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlItem);
            bgImage = (CustomRoundAngleImageView) itemView.findViewById(R.id.ivBg);
            downloadIcon = (ImageView) itemView.findViewById(R.id.ivDownload);
            downloadBgIcon = (ImageView) itemView.findViewById(R.id.ivBgDownload);
            progressWheel =(ProgressWheel) itemView.findViewById(R.id.progressWheel);
            selectedIcon = (ImageView) itemView.findViewById(R.id.ivSelected);
        }
    }
}
