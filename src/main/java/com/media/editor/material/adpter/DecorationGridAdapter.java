/*
 * Binds decoration thumbnails into square grid cells, showing a download icon when the item is not
 * downloaded and a VIP tag through VipManager. The cell height is not computed up front: each
 * bound item registers a DecorationLayoutListener that measures the thumbnail's width after layout
 * and writes it into the shared itemHeight. Later getView calls apply that stored height at once.
 * Each view returned is also kept per position for lookup through getCachedView.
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

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.DecorationBean;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.PIPMaterialBean;
import com.media.editor.material.view.CustomRoundAngleImageView;
import com.media.editor.util.ImageLoader;
import com.media.editor.view.ProgressWheel;
import com.media.editor.vip.VipManager;

import java.util.List;

public class DecorationGridAdapter extends BaseAdapter {

    private DecorationSelectListener itemSelectListener;
    private final String tag = "DecorationItemsAdapter";
    private LayoutInflater mLayoutInflater = LayoutInflater.from(MediaApplication.getContext());

    private List<DecorationBean.ListBean> dataList;

    private Context context;

    private float density;
    /**
     * Maps a position to the last view getView returned for it; a recycled view can end up stored
     * under several positions.
     */
    private SparseArray<View> viewCache;
    /**
     * Shared cell height in pixels, 0 until a DecorationLayoutListener has measured a thumbnail,
     * and written only by that listener.
     */
    int itemHeight;

    public DecorationGridAdapter(List<DecorationBean.ListBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        viewCache = new SparseArray<>();
        density = context.getResources().getDisplayMetrics().density;
    }

    private void adjustItemHeight(DecorationViewHolder holder) {

        // A listener is registered on every call, so each bound item gets remeasured after its
        // next layout pass even once the height is known.
        holder.backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(new DecorationLayoutListener(this, holder));

        // Before the first measurement the height is 0 and this step is skipped, leaving the
        // layout's own height until the listener runs.
        if (itemHeight > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.backgroundLayout.getLayoutParams();
            layoutParams.height = itemHeight;
            holder.backgroundLayout.setLayoutParams(layoutParams);
        }

    }

    public class DecorationViewHolder {
        public int index;
        public ImageView downloadIcon;
        public ImageView vip_tag;
        public ProgressWheel progressWheel;
        public CustomRoundAngleImageView backgroundImage;
        public RelativeLayout backgroundLayout;
        public RelativeLayout rootLayout;
    }

    public interface DecorationSelectListener {
        public void onItemSelected(int position, PIPMaterialBean materialBean, View view);
    }



    public void setItemSelectListener(DecorationSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }


    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        // dataList must be non-null, since this reads its size directly.
        return dataList.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        DecorationViewHolder holder;
        // The inflated row has no parent, so the grid attaches its own layout params when it adds
        // the row.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_gv_decoration, null);

            holder = new DecorationViewHolder();
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rlRoot);
            holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.rlbg);
            holder.backgroundImage = (CustomRoundAngleImageView) convertView.findViewById(R.id.ivBg);
            holder.downloadIcon = (ImageView) convertView.findViewById(R.id.ivDownload);
            holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progressWheel);
            holder.vip_tag = (ImageView) convertView.findViewById(R.id.vip_tag);

            convertView.setTag(holder);
        } else {
            holder = (DecorationViewHolder) convertView.getTag();
        }

        adjustItemHeight(holder);
        // Caching runs before the bind below, so a failing bind still leaves the view stored for
        // this index.
        viewCache.put(index, convertView);

        final DecorationBean.ListBean packageItem = dataList.get(index);
        holder.index = index;
        if (dataList.size() > 0 && dataList.size() > index) {

            ImageLoader.loadUrlSimple(context, packageItem.getThumb(), holder.backgroundImage, R.drawable.material_item_default);

            // Only the NONE status shows the download icon; every other status hides it, which
            // also clears the icon on a recycled row.
            if (packageItem.getDownloadStatus() == DownloadStatus.NONE) {
                holder.downloadIcon.setVisibility(View.VISIBLE);
            } else {
                holder.downloadIcon.setVisibility(View.GONE);
            }
        }


        // Runs outside the bounds check above, so the VIP tag is refreshed for every bound row.
        VipManager.getInstance().updateViewVisibility(holder.vip_tag, packageItem.getVip());

        return convertView;
    }

    /**
     * Returns null for a position that was never bound.
     */
    public View getCachedView(int position) {
        return viewCache == null ? null : viewCache.get(position);
    }


}
