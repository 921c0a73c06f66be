/*
 * Backs a RecyclerView row of typeface thumbnails. A bind sets the selected mark, thumbnail,
 * download icon, VIP tag and edge margins, and attaches two click handlers that share this
 * adapter's package-private fields. A row tap calls selectBean on the host fragment and records
 * the row in pendingScrollPosition. A download-icon tap reports the item at pendingScrollPosition
 * to the DownloadActionListener. When a later bind reaches the pending row, the ItemClickListener
 * receives that row's view and the pending position is cleared.
 */
package com.media.editor.material.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.TypefaceBean;
import com.media.editor.material.fragment.FragmentDialogFontTypefaceRecyclerV;
import com.media.editor.material.fragment.FragmentFontTypefaceRecyclerV;
import com.media.editor.material.view.CustomRoundAngleImageView;
import com.media.editor.view.ProgressWheel;
import com.media.editor.vip.VipManager;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;

import java.util.List;

/**
 * 字体列表的adapter
 */
public class TypefaceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String tag = "FontTypefaceItemsRecyclerAdapter";

    private Context context;
    /**
     * Read by RecyclerDownloadClickListener when a click happens. If it is null, download taps do
     * nothing.
     */
    DownloadActionListener itemSelectListener;
    private ItemClickListener itemReadyListener;
    /**
     * Shared with the click listeners. A null list counts as empty in getItemCount, while
     * findSelectedItem and onBindViewHolder index it directly.
     */
    List<TypefaceBean.ListBean> dataList;
    /**
     * Target of selectBean calls. It comes from the constructor, or from fragment at the next bind
     * if the constructor's value was null.
     */
    Fragment hostFragment;
    private FragmentFontTypefaceRecyclerV fragment;
    /**
     * The value -1 means nothing is pending.
     */
    int pendingScrollPosition = -1;         //当前的选择项。 用于定位

    public TypefaceAdapter2(List<TypefaceBean.ListBean> itemBeanList, Context context, FragmentDialogFontTypefaceRecyclerV fragment) {
        this.dataList = itemBeanList;
        this.context = context;
        this.hostFragment = fragment;
    }

    public void setItemSelectListener(DownloadActionListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public void setItemReadyListener(ItemClickListener itemReadyListener) {
        this.itemReadyListener = itemReadyListener;
    }

    /**
     * Fallback host, copied into hostFragment only if that field is still null when a row binds.
     */
    public void setFragment(FragmentFontTypefaceRecyclerV fragment) {
        this.fragment = fragment;
    }

    /**
     * Scans the list in order and returns the first bean flagged selected, or null if none is
     * flagged.
     */
    public TypefaceBean.ListBean findSelectedItem() {
        for (int i = 0; i < dataList.size(); i++) {
            TypefaceBean.ListBean bean = dataList.get(i);
            if (bean.isSelected()) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Done at bind time so setFragment can be called after construction, as long as it comes
        // before the first bind.
        if (hostFragment == null) {
            hostFragment = fragment;
        }
        TypefaceBean.ListBean itemBean = dataList.get(position);
        // Set on every bind, because a recycled holder may carry another item's state.
        if (itemBean.isSelected()) {
            ((ItemViewHolder) holder).selectedIcon.setVisibility(View.VISIBLE);
        } else {
            ((ItemViewHolder) holder).selectedIcon.setVisibility(View.GONE);
        }
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.index = position;

        //使用tag存储数据： 由于重用机制，item的点击事件需要使用tag传递必要的数据到事件中。
        itemViewHolder.itemView.setTag(holder);
        // The download icon carries the holder so RecyclerDownloadClickListener can get the row
        // view from the view that was clicked.
        itemViewHolder.downloadIcon.setTag(holder);
        if (dataList.size() > 0 && dataList.size() > position) {

            ImageLoader.loadUrlSimple(context, itemBean.getThumb(), itemViewHolder.thumbImage, R.drawable.material_item_default);
            DownloadStatus downloadStatus = itemBean.getDownloadStatus();
            // Only a NONE status shows the download icon. Any other status hides the icon and its
            // background.
            if (downloadStatus== DownloadStatus.NONE) {
                itemViewHolder.downloadIcon.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.downloadIcon.setVisibility(View.GONE);
                itemViewHolder.downloadBgIcon.setVisibility(View.GONE);
            }
        }

        // The pending row's view exists only once that row is bound, so the ready callback fires
        // here. Resetting to -1 keeps later rebinds from firing it again.
        if (position == pendingScrollPosition) {
            if (itemReadyListener != null) {
                itemReadyListener.onItemReady(pendingScrollPosition, itemViewHolder.itemView);
            }
            pendingScrollPosition = -1;
        }
        // New listeners are made on each bind. The download listener reads pendingScrollPosition
        // when clicked, while the row listener captures this bean and position.
        itemViewHolder.downloadIcon.setOnClickListener(new RecyclerDownloadClickListener(this));
        itemViewHolder.itemLayout.setOnClickListener(new RecyclerTypefaceClickListener(this, itemBean, position));
        // Both margins are set on every bind because holders move between edge and middle
        // positions. The last row gets 8dp on the right and the others 6dp. The first row gets 8dp
        // on the left and the others 0. In a one-item list, that item gets 8dp on both sides.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemViewHolder.itemLayout.getLayoutParams();
        if (position == dataList.size() - 1) {
            params.rightMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 8.0F);
        } else {
            params.rightMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 6.0F);
        }
        if (position == 0) {
            params.leftMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 8.0F);
        } else {
            params.leftMargin = 0;
        }
        itemViewHolder.itemLayout.setLayoutParams(params);
        VipManager.getInstance().updateViewVisibility(itemViewHolder.vip_tag, itemBean.getVip());

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View phoneView = LayoutInflater.from(MediaApplication.getContext()).inflate(R.layout.item_gv_font_typeface, parent, false);
        return new ItemViewHolder(phoneView);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public CustomRoundAngleImageView thumbImage;     //缩略图
        public ImageView downloadIcon;      //下载按钮
        public ImageView downloadBgIcon;      //下载按钮背景
        public ProgressWheel progressWheel;  //下载进度
        public RelativeLayout itemLayout;
        public ImageView selectedIcon;
        public ImageView vip_tag;

        public int index;      //下标

        public ItemViewHolder(View convertView) {
            super(convertView);
            this.view = convertView;
            // Looks up the rlItem id, while TypefaceAdapter uses rlbg from the same layout.
            itemLayout = (RelativeLayout) convertView.findViewById(R.id.rlItem);
            thumbImage = (CustomRoundAngleImageView) convertView.findViewById(R.id.ivBg);
            downloadIcon = (ImageView) convertView.findViewById(R.id.ivDownload);
            downloadBgIcon = (ImageView) convertView.findViewById(R.id.ivBgDownload);
            progressWheel = (ProgressWheel) convertView.findViewById(R.id.progressWheel);
            selectedIcon = (ImageView) convertView.findViewById(R.id.ivSelected);
            vip_tag = (ImageView) convertView.findViewById(R.id.vip_tag);
        }
    }


    /**
     * Receives download-icon taps with the pending position, its bean and the tapped row's view.
     */
    public interface DownloadActionListener {
        public void onItemSelected(int index, TypefaceBean.ListBean typefaceItem, View view);
    }

    /**
     * Called when the pending row has been bound, with its position and view.
     */
    public interface ItemClickListener {
        public void onItemReady(int index, View view);
    }

}
