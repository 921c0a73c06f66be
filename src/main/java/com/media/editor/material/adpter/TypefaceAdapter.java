/*
 * Backs an MGridView of typeface thumbnails using the convertView/ViewHolder pattern. A cell is
 * inflated once, its children are cached in a ViewHolder stored as the view's tag, and the cell is
 * reused for later positions. Each bind shows the thumbnail, a selected mark, a download icon that
 * depends on download status and VIP value, and a VIP tag. Taps on the download icon go through
 * TypefaceItemClickListener2 to the DownloadCallback. ImageSizeLayoutListener, registered by
 * adjustItemHeight, computes the shared itemHeight.
 */
package com.media.editor.material.adpter;

import android.content.Context;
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
import com.media.editor.material.bean.TypefaceBean;
import com.media.editor.material.view.CustomRoundAngleImageView;
import com.media.editor.material.view.MGridView;
import com.media.editor.view.ProgressWheel;
import com.media.editor.vip.VipManager;
import com.media.editor.util.ImageLoader;

import java.util.List;

public class TypefaceAdapter extends BaseAdapter {
    private final String tag = "FontTypefaceItemsAdapter";
    private int columnCount;
    /**
     * Cell height in pixels, shared by all cells. It stays 0 until ImageSizeLayoutListener
     * computes it, and adjustItemHeight checks for that before applying it.
     */
    int itemHeight;
    private Context context;
    /**
     * The inflater is bound to the application context, not the context passed to the constructor.
     */
    private LayoutInflater mLayoutInflater = LayoutInflater.from(MediaApplication.getContext());
    private float density;
    /**
     * Package-private so TypefaceItemClickListener2 can look up the clicked bean. A null list
     * counts as empty in getCount, but getItem and getView index into it directly.
     */
    List<TypefaceBean.ListBean> dataList;
    DownloadCallback typefaceSelectListener;

    public TypefaceAdapter(List<TypefaceBean.ListBean> itemBeanList, int columns, Context context) {
        this.dataList = itemBeanList;
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        this.columnCount = columns;
    }

    public void setTypefaceSelectListener(DownloadCallback typefaceSelectListener) {
        this.typefaceSelectListener = typefaceSelectListener;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds or null check, so callers must pass a position below getCount.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the position and not the bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled cell is available, so a new one is inflated and its
        // children are cached. Otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_gv_font_typeface, null);
            holder = new ViewHolder();
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rlbg);
            holder.thumbImage = (CustomRoundAngleImageView) convertView.findViewById(R.id.ivBg);
            holder.downloadIcon = (ImageView) convertView.findViewById(R.id.ivDownload);
            holder.downloadBgIcon = (ImageView) convertView.findViewById(R.id.ivBgDownload);
            holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progressWheel);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.ivSelected);
            holder.vip_tag = (ImageView) convertView.findViewById(R.id.vip_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The parent must be an MGridView. When it reports binding as disabled, the cell is
        // returned unchanged and keeps whatever it showed last.
        if(!((MGridView) parent).isItemBindEnabled()){
            return convertView;
        }
        TypefaceBean.ListBean itemBean = dataList.get(position);
        // Visibility is set on every bind, because a recycled cell may carry another item's state.
        if (itemBean.isSelected()) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.INVISIBLE);
        }
        holder.index = position;
        if (dataList.size() > 0 && dataList.size() > position) {

            ImageLoader.loadUrlSimple(context, itemBean.getThumb(), holder.thumbImage, R.drawable.material_item_default);
            DownloadStatus downloadStatus = itemBean.getDownloadStatus();
            // With no download yet, the download icon shows only when vip is not 1. Any other
            // status hides both the icon and its background.
            if (downloadStatus == DownloadStatus.NONE) {
                if (itemBean.getVip() == 1) {
                    holder.downloadIcon.setVisibility(View.INVISIBLE);
                } else {
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                }
            } else {
                holder.downloadIcon.setVisibility(View.INVISIBLE);
                holder.downloadBgIcon.setVisibility(View.INVISIBLE);
            }
        }
        // The click listener captures this position and the whole cell view, so the callback gets
        // the cell rather than the icon.
        holder.downloadIcon.setOnClickListener(new TypefaceItemClickListener2(this,position,convertView));
        VipManager.getInstance().updateViewVisibility(holder.vip_tag, itemBean.getVip());
        return convertView;
    }

    private void adjustItemHeight(ViewHolder holder) {
        // A new listener is added on every call, and each instance removes itself after its first
        // layout.
        holder.thumbImage.getViewTreeObserver().addOnGlobalLayoutListener(new ImageSizeLayoutListener(this,holder));
        // Once a height is known, it is applied right away, before the measuring listener runs
        // again.
        if (itemHeight > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.itemLayout.getLayoutParams();
            params.height = itemHeight;
            holder.itemLayout.setLayoutParams(params);
        }
    }

    public class ViewHolder {
        public TextView titleText, nameText;               //显示名字
        public CustomRoundAngleImageView thumbImage;     //缩略图
        public ImageView downloadIcon;      //下载按钮
        public ImageView downloadBgIcon;      //下载按钮背景
        public ProgressWheel progressWheel;  //下载进度
        public RelativeLayout itemLayout;
        public ImageView selectedIcon;
        public ImageView vip_tag;
        public int index;      //下标

    }
    /**
     * Callback for download-icon taps. It receives the position, the bean at that position and the
     * cell view.
     */
    public interface DownloadCallback{
        public void onTypefaceSelected(int index, TypefaceBean.ListBean typefaceItem, View view);
    }
}
