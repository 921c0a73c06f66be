/*
 * Binds a list of MediaBean items into grid cells that show a thumbnail, an image or video badge,
 * and selection decorations. Binding branches twice: on bean type, where 1 is an image and any
 * other value is treated as video, and on whether FrameSizeHelper reports single-select mode. In
 * single-select mode taps go to ResourceSelectListener, which keeps selectedHolder and
 * selectedPath and posts selectEvent. Otherwise taps go to PositionClickListener and on to the
 * ItemClickListener set by setOnItemClickListener, with selection state read from MediaScanCache.
 */
package com.media.editor.scan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.FrameSizeHelper;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.TimeFormatUtil;

import java.util.List;

import common.logger.Logger2;

public class ScanFolderAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ScanFolderAdapter";
    private List<MediaBean> mList;
    private com.bumptech.glide.RequestManager requestManager = null;
    /**
     * Captured in inflateViewHolder; bindItem needs it for image thumbnails, which works because
     * RecyclerView creates a holder before it binds one.
     */
    private Context mContext;

    ItemClickListener itemClickListener;
    public String selectedPath;
    /**
     * The holder currently highlighted in single-select mode, read and replaced by
     * ResourceSelectListener.
     */
    ItemViewHolder selectedHolder;
    /**
     * One event object reused for every selection; ResourceSelectListener overwrites its fields
     * before each post.
     */
    EventbusEvents.MediaSelectedEvent selectEvent;

    public ScanFolderAdapter(com.bumptech.glide.RequestManager requestManager, List<MediaBean> mList) {
        this.mList = mList;
        this.requestManager = requestManager;
        selectEvent = new EventbusEvents.MediaSelectedEvent();
    }


    public void bindItem(final ItemViewHolder holder, final int position) {
        Logger2.log(TAG, "position " + position);
        // A position past the end, a null list or a null bean leaves the holder as it was.
        if (null != mList && position < mList.size()) {
            final MediaBean bean = mList.get(position);
            if (bean == null)
                return;
            holder.itemView.setTag(position);
            if (bean.type == 1) {
                holder.imageDesc.setVisibility(View.VISIBLE);
                holder.videoDesc.setVisibility(View.GONE);
                ImageLoader.loadUrlSafe(mContext, bean.path, holder.thumbnail);
                ThumbLoader.getInstance().loadMediaInfo(bean);
            } else {
                holder.imageDesc.setVisibility(View.GONE);
                holder.videoDesc.setVisibility(View.VISIBLE);
                // A zero duration shows 00:00 rather than a formatted value; for undamaged videos
                // videoTime is also passed to ThumbLoader.showDuration.
                if (bean.duration != 0) {
                    String formatMills = TimeFormatUtil.formatMillis(bean.duration);
                    holder.videoTime.setText(formatMills);
                } else {
                    holder.videoTime.setText("00:00");
                }
                // Damaged videos get the fixed damage drawable and skip both the thumbnail load
                // and the duration call.
                if (bean.damage) {
                    holder.thumbnail.setImageResource(R.drawable.thumb_damage);
                } else {
                    ImageLoader.loadUrlWithManager(requestManager, bean.path, holder.thumbnail, R.drawable.thumb_default);
                    ThumbLoader.getInstance().showDuration(bean, holder.videoTime);
                }
            }

            if(FrameSizeHelper.getInstance().isSingleSelectMode()){
                //显示单选模式
                holder.selectView.setVisibility(View.GONE);
                holder.indexPanel.setVisibility(View.GONE);
                holder.resInfo.setVisibility(View.GONE);
                holder.selectedBg.setVisibility(View.GONE);
                // The highlight is reset on every bind from selectedPath, because a recycled
                // holder may still carry the overlay of a bean bound earlier.
                if(selectedPath != null && selectedPath.equals(bean.path)){
                    updateSelection(holder, true);
                }else{
                    updateSelection(holder, false);
                }
                holder.thumbnail.setOnClickListener(new ResourceSelectListener(this, holder, bean));
            }else{
                holder.thumbnail.setOnClickListener(new PositionClickListener(this, bean, position));
                //显示选择
                if (MediaScanCache.isSelected(bean.path, bean.type)) {
                    holder.selectView.setVisibility(View.INVISIBLE);
                    holder.indexPanel.setVisibility(View.VISIBLE);
                    holder.selectedBg.setVisibility(View.VISIBLE);
                    holder.resInfo.setText(String.valueOf(MediaScanCache.getSelectedIndex(bean.path)));
                } else {
                    holder.selectView.setVisibility(View.VISIBLE);
                    holder.indexPanel.setVisibility(View.INVISIBLE);
                    holder.selectedBg.setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    /**
     * The selected overlay and the shadow are toggled as opposites, so one is shown and the other
     * hidden after each call.
     */
    public void updateSelection(ItemViewHolder holder, boolean selected){
        if(selected){
            holder.selectedOverlay.setVisibility(View.VISIBLE);
            holder.shadow.setVisibility(View.GONE);
        }else{
            holder.selectedOverlay.setVisibility(View.GONE);
            holder.shadow.setVisibility(View.VISIBLE);
        }
    }

    public ItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_folder, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, matching the null check in bindItem.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    /**
     * Caches the cell's subviews from item_folder so that binding doesn't repeat findViewById.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public View imageDesc;
        public View videoDesc;
        public TextView videoTime;
        public View indexPanel;
        public View selectedBg;
        public View selectView;
        public TextView resInfo;
        public View selectedOverlay;
        public View shadow;

        public ItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.resImage);
            imageDesc = itemView.findViewById(R.id.image_desc);
            videoDesc = itemView.findViewById(R.id.video_desc);
            indexPanel = itemView.findViewById(R.id.index_panel);
            selectedBg = itemView.findViewById(R.id.v_selected_bg);
            selectView = itemView.findViewById(R.id.select);
            resInfo = (TextView) itemView.findViewById(R.id.resinfo);
            videoTime = (TextView) itemView.findViewById(R.id.video_time);
            selectedOverlay = itemView.findViewById(R.id.v_res_selected);
            shadow = itemView.findViewById(R.id.res_shadow);
        }
    }

    public interface ItemClickListener {
        void onItemClick(MediaBean bean, int position);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
