/*
 * Grid adapter for sticker thumbnails, inflating either the normal or the emoji item layout
 * depending on emojiMode. Each getView reuses or inflates a row and schedules a one-shot layout
 * listener that sizes the background layout. In normal mode the height is derived from the image
 * width; in emoji mode the cell is square. The adapter then records the row in cachedViews and
 * binds selection, thumbnail, download icon and vip tag. density and imageHeight are
 * package-visible so ImageHeightLayoutListener can read the density and store the computed height
 * for all later rows. Call setEmojiMode before views are created, since recycled views keep the
 * layout they were first inflated with.
 */
package com.media.editor.material.adpter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.PIPMaterialBean;
import com.media.editor.material.view.CustomRoundAngleImageView;
import com.media.editor.util.ImageLoader;
import com.media.editor.view.ProgressWheel;
import com.media.editor.vip.VipManager;

import java.util.List;

public class StickerTabAdapter extends BaseAdapter {

    private final String logTag = "StickerTabItemAdapter";
    private LayoutInflater mLayoutInflater;
    private List<PIPMaterialBean> dataList;
    private Context context;
    /**
     * Pixels per dp from the display metrics, used to convert the computed height to dp and back.
     */
    float density;
    /**
     * Stays 0 until the first ImageHeightLayoutListener runs. After that, one value is shared by
     * every row.
     */
    float imageHeight;
    private SparseArray<View> cachedViews;
    private boolean emojiMode = false;

    public StickerTabAdapter(List<PIPMaterialBean> dataList, Context context) {
        mLayoutInflater = LayoutInflater.from(MediaApplication.getContext());
        this.dataList = dataList;
        this.context = context;
        cachedViews = new SparseArray<>();
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setEmojiMode(boolean emojiMode) {
        this.emojiMode = emojiMode;
    }

    /**
     * A listener is added on every call and removes itself after its first layout. If a height has
     * already been computed, it is applied at once so the row starts at the right size.
     */
    private void adjustImageHeight(final StickerTabViewHolder holder) {
        holder.bgImage.getViewTreeObserver().addOnGlobalLayoutListener(new ImageHeightLayoutListener(this, holder));
        if (imageHeight > 0) {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.bgLayout.getLayoutParams();
            layoutParams.height = (int) imageHeight;
            holder.bgLayout.setLayoutParams(layoutParams);
        }
    }
    /**
     * Emoji cells are made square by ThumbHeightLayoutListener. The immediate step copies the
     * current width, which is 0 before the view's first layout, and runs only once imageHeight is
     * positive.
     */
    private void adjustItemHeightByWidth(final StickerTabViewHolder holder) {
        holder.bgLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ThumbHeightLayoutListener(this, holder));
        if (imageHeight > 0) {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.bgLayout.getLayoutParams();
            layoutParams.height = holder.bgLayout.getWidth();
            holder.bgLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getCount() {
        // dataList must be non-null, since its size is read directly.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StickerTabViewHolder holder;
        if (convertView == null) {
            if (emojiMode) {
                convertView = mLayoutInflater.inflate(R.layout.item_gv_sticker_emoji_tab_item, null);
            } else {
                convertView = mLayoutInflater.inflate(R.layout.item_gv_sticker_tab_item, null);
            }
            holder = new StickerTabViewHolder();
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rlRoot);
            holder.bgLayout = (RelativeLayout) convertView.findViewById(R.id.rlbg);
            holder.bgImage = (CustomRoundAngleImageView) convertView.findViewById(R.id.ivBg);
            holder.downloadIcon = (ImageView) convertView.findViewById(R.id.ivDownload);
            holder.downloadProgress = (ProgressWheel) convertView.findViewById(R.id.progressWheel);
            holder.selectedImage = (ImageView) convertView.findViewById(R.id.ivSelected);
            holder.vip_tag = convertView.findViewById(R.id.vip_tag);
            // The holder is stored in the view's tag so a recycled convertView can be rebound
            // without further lookups.
            convertView.setTag(holder);
        } else {
            holder = (StickerTabViewHolder) convertView.getTag();
        }
        if (emojiMode) {
            adjustItemHeightByWidth(holder);
        } else {
            adjustImageHeight(holder);
        }

        // Maps each position to the last view returned for it. A recycled view can be stored under
        // several positions, so getCachedView may return a view that now shows another item.
        cachedViews.put(position, convertView);

        PIPMaterialBean data = dataList.get(position);
        // For a null bean the view is returned without rebinding, so a recycled view keeps the
        // content it showed before.
        if (data == null) {

            return convertView;
        }

        if (data.isSelected()) {
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectedImage.setVisibility(View.GONE);
        }
        holder.index = position;
        if (dataList.size() > 0) {
            if (dataList.size() > position) {
                ImageLoader.loadUrlSimple(context, data.getThumb(), holder.bgImage, R.drawable.material_item_default);
                // The download icon shows only for materials with status NONE, and never in emoji
                // mode.
                if (data.getDownloadStatus() == DownloadStatus.NONE && !emojiMode) {
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.downloadIcon.setVisibility(View.GONE);
                }
            }
        }

        VipManager.getInstance().updateViewVisibility(holder.vip_tag, data.getVip());
        // Stores the holder on the bean, so code holding the bean can update this row's views
        // directly.
        data.setViewTag(convertView.getTag());
        return convertView;
    }


    public View getCachedView(int position) {
        if (cachedViews == null) {
            return null;
        }
        return cachedViews.get(position);
    }


    public class StickerTabViewHolder {
        public RelativeLayout rootLayout;
        public RelativeLayout bgLayout;
        public CustomRoundAngleImageView bgImage;
        public ImageView selectedImage;
        public TextView labelText;
        public TextView subLabelText;
        public ImageView downloadIcon;
        public ProgressWheel downloadProgress;
        /**
         * Position this holder was last bound to.
         */
        public int index;
        public ImageView vip_tag;
    }
}
