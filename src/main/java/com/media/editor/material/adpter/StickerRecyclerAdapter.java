/*
 * Binds sticker materials to RecyclerView items, each showing a thumbnail, a download badge for
 * materials not yet downloaded, and a vip tag. Each bind attaches a TabItemClickListener, which
 * reports clicks to itemSelectListener. When the click is on a new position, the listener has the
 * owning fragment refresh holders and select the material, then stores the position in
 * selectedPosition. The first and last items get wider outer margins than the rest.
 */
package com.media.editor.material.adpter;

import android.content.Context;
import android.util.SparseArray;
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
import com.media.editor.material.bean.PIPMaterialBean;
import com.media.editor.material.fragment.FragmentStickerTabItemRecyclerV;
import com.media.editor.material.view.CustomRoundAngleImageView;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;
import com.media.editor.view.ProgressWheel;
import com.media.editor.vip.VipManager;

import java.util.List;

public class StickerRecyclerAdapter extends BaseMaterialAdapter {

    private final String logTag = "StickerTabItemRecyclerViewAdapter";
    private LayoutInflater mLayoutInflater;
    private List<PIPMaterialBean> dataList;
    private Context context;
    private SparseArray<View> cachedViews;
    /**
     * -1 means nothing is selected yet. TabItemClickListener updates this and uses it to ignore
     * repeat clicks on the current item.
     */
    public int selectedPosition = -1;
    FragmentStickerTabItemRecyclerV fragment;
    ItemClickCallback itemSelectListener;

    public StickerRecyclerAdapter(List<PIPMaterialBean> dataList, Context context, FragmentStickerTabItemRecyclerV fragment) {
        mLayoutInflater = LayoutInflater.from(MediaApplication.getContext());
        this.dataList = dataList;
        this.context = context;
        this.fragment = fragment;
        cachedViews = new SparseArray<>();

        super.setDataList(dataList);
    }

    public void setItemSelectListener(ItemClickCallback itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    @Override
    public int getItemCount() {
        if (dataList == null) {
            return 0;
        } else {
            return dataList.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final PIPMaterialBean data = dataList.get(position);

        StickerRecyclerViewHolder viewHolder = (StickerRecyclerViewHolder) holder;
        // The holder is tagged on both the item view and the download icon, so code that only has
        // one of these views can reach the holder.
        viewHolder.itemView.setTag(holder);
        viewHolder.downloadIcon.setTag(holder);

        if (dataList.size() > 0 && dataList.size() > position) {
            ImageLoader.loadUrlSimple(context, data.getThumb(), viewHolder.bgImage, R.drawable.material_item_default);
            if (data.getDownloadStatus() == DownloadStatus.NONE) {
                viewHolder.downloadIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.downloadIcon.setVisibility(View.GONE);
            }
        }

        // A new listener is created on every bind and captures this position and bean. A recycled
        // holder therefore always clicks through to whatever it was last bound to.
        viewHolder.itemRoot.setOnClickListener(new TabItemClickListener(this, position, holder, data));

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemRoot.getLayoutParams();
        // Both margins are reset on every bind because recycled holders keep their old params. The
        // first item gets 12 dp on the left, the last gets 12 dp on the right, and the others get
        // 2 dp right and 0 left. A single-item list gets 12 dp on both sides.
        if (position == (dataList.size() - 1)) {
            layoutParams.rightMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 12);
        } else {
            layoutParams.rightMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 2);
        }

        if (position == 0) {
            layoutParams.leftMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 12);
        } else {
            layoutParams.leftMargin = 0;
        }
        viewHolder.itemRoot.setLayoutParams(layoutParams);

        VipManager.getInstance().updateViewVisibility(viewHolder.vip_tag, data.getVip());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching makes the item receive
        // RecyclerView.LayoutParams, which the cast in onBindViewHolder depends on.
        View retView = LayoutInflater.from(MediaApplication.getContext()).inflate(R.layout.item_gv_sticker_tab_item, parent, false);
        return new StickerRecyclerViewHolder(retView);
    }


    /**
     * Returns the view stored for this position, or null when the cache is absent or holds nothing
     * for it.
     */
    public View getCachedView(int position) {
        if (cachedViews == null) {
            return null;
        }
        return cachedViews.get(position);
    }

    public class StickerRecyclerViewHolder extends BaseMaterialViewHolder {
        public RelativeLayout itemRoot;
        public RelativeLayout bgLayout;
        public CustomRoundAngleImageView bgImage;
        public ImageView downloadIcon;
        public ProgressWheel downloadProgress;
        public ImageView selectedImage;
        public ImageView vip_tag;

        public StickerRecyclerViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.rlItem);
            bgLayout = itemView.findViewById(R.id.rlbg);
            bgImage = itemView.findViewById(R.id.ivBg);
            downloadIcon = itemView.findViewById(R.id.ivDownload);
            downloadProgress = itemView.findViewById(R.id.progressWheel);
            selectedImage = itemView.findViewById(R.id.ivSelected);
            vip_tag = itemView.findViewById(R.id.vip_tag);
        }
    }

    /**
     * Receives the clicked position and item view. It is called on every click, including repeat
     * clicks on the selected item.
     */
    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }
}
