/*
 * Binds effect thumbnails, titles, download and selection markers into a four-column grid of
 * square cells. The cell height is normally computed from the screen width and cached in
 * itemHeight. An EffectLayoutListener measures the thumbnail after layout instead only when that
 * value comes out non-positive. Views returned during layout passes are kept per position for
 * getCachedView, and getItemHeight reports the cell height plus fixed extras for callers sizing
 * the grid.
 */
package com.media.editor.material.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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
import com.media.editor.material.bean.DecorationBean;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.PIPMaterialBean;
import com.media.editor.material.view.CustomRoundAngleImageView;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TextAutoSizer;
import com.media.editor.view.ProgressWheel;
import com.media.editor.vip.VipManager;

import java.util.List;

public class EffectGridAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater = LayoutInflater.from(MediaApplication.getContext());

    private List<DecorationBean.ListBean> dataList;

    private Context context;

    private float density;
    private SparseArray<View> viewCache;
    /**
     * Pixel height of the square thumbnail, shared with EffectLayoutListener, which may overwrite
     * it with a measured width.
     */
    int itemHeight;
    public int selectedPosition = -1;
    private EffectSelectListener itemSelectListener;

    public EffectGridAdapter(Context context, List<DecorationBean.ListBean> dataList) {
        this.dataList = dataList;
        this.context = context;
        viewCache = new SparseArray<>();
        density = context.getResources().getDisplayMetrics().density;
    }

    private void adjustItemHeight(EffectViewHolder holder) {

        if (itemHeight <= 0) {
            // Four columns minus two 16 side paddings and three 4 gaps, e.g. a 1080 screen where
            // dipConvertPx returns 48 and 12 gives (1080 - 96 - 36) / 4 = 237.
            itemHeight = (int) ((ScreenUtil.getScreenWidth(MediaApplication.getContext()) - ScreenUtil.dipConvertPx(MediaApplication.getContext(),
                    16f) * 2
                    - ScreenUtil.dipConvertPx(MediaApplication.getContext(), 4f) * 3) / 4f);
        }

        // With a positive height both the image and its background get it directly and no listener
        // is registered.
        if (itemHeight > 0) {
            //原图高
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) holder.backgroundImage.getLayoutParams();
            imageParams.height = itemHeight;
            holder.backgroundImage.setLayoutParams(imageParams);

            RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) holder.backgroundLayout.getLayoutParams();
            backgroundParams.height = itemHeight;
            holder.backgroundLayout.setLayoutParams(backgroundParams);
            return;
        }
        // Reached only when the formula gives zero or less, so the height is taken from the
        // laid-out thumbnail width instead.
        holder.backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(new EffectLayoutListener(this, holder));

    }

    public void setItemSelectListener(EffectSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }


    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        // dataList must be non-null, since its size is read directly.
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

    public int getItemHeight() {
        if (itemHeight <= 0) {
            // Same formula as adjustItemHeight, so callers get a value even before any row is
            // bound.
            itemHeight = (int) ((ScreenUtil.getScreenWidth(MediaApplication.getContext()) - ScreenUtil.dipConvertPx(MediaApplication.getContext(),
                    16f) * 2
                    - ScreenUtil.dipConvertPx(MediaApplication.getContext(), 4f) * 3) / 4f);
        }

        // Returns dp rather than pixels: the image height converted by px2dip plus 12 and 4, e.g.
        // px2dip giving 79 yields 95.
        return ScreenUtil.px2dip(MediaApplication.getContext(), itemHeight) + 12 + 4;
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
        EffectViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_gv_effect, null);

            holder = new EffectViewHolder();
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rlRoot);
            holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.rlbg);
            holder.backgroundImage = (CustomRoundAngleImageView) convertView.findViewById(R.id.ivBg);
            holder.downloadIcon = (ImageView) convertView.findViewById(R.id.ivDownload);
            holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progressWheel);
            holder.vip_tag = (ImageView) convertView.findViewById(R.id.vip_tag);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvName);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.ivSelected);
            convertView.setTag(holder);
        } else {
            holder = (EffectViewHolder) convertView.getTag();
        }

        Log.d("mtest","getView position: " +index+"======"+parent.isInLayout());
        // Position 0 is also requested outside a layout pass, for measuring. Such calls size and
        // bind the view but do not cache it.
        boolean measureOnly = !parent.isInLayout() && index == 0;

        adjustItemHeight(holder);
        if (!measureOnly) {
            // Only layout-pass views enter the cache, so getCachedView reflects the rows actually
            // on screen.
            viewCache.put(index, convertView);
        }

        final DecorationBean.ListBean packageItem = dataList.get(index);
        holder.index = index;
        if (dataList.size() > 0 && dataList.size() > index) {
            ImageLoader.loadUrlSimple(context, packageItem.getThumb(), holder.backgroundImage, R.drawable.material_item_default);

            holder.titleView.setText(packageItem.getTitle());
            holder.titleView.setText(packageItem.getTitle());
            // The title is fitted to a quarter of the screen width less dp2px(44), e.g. a 1080
            // screen with dp2px giving 132 leaves 237.
            TextAutoSizer.fitTextToWidth(holder.titleView, packageItem.getTitle(), (int) ((ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(44f)) / 4f));

            // Items with no download URL are marked NOT_NEED on the shared bean itself, so the
            // download icon below stays hidden and the status persists in dataList.
            if (TextUtils.isEmpty(packageItem.getDownurl())) {
                packageItem.setDownloadStatus(DownloadStatus.NOT_NEED);
            }

            if (packageItem.getDownloadStatus() == DownloadStatus.NONE) {
                holder.downloadIcon.setVisibility(View.VISIBLE);
            } else {
                holder.downloadIcon.setVisibility(View.GONE);
            }

            // Selection comes from the bean's own flag, and both branches set visibility so a
            // recycled row never keeps a stale marker.
            if (packageItem.isSelected()) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }

        }

        // Runs outside the bounds check, so the VIP tag is updated for every bound row.
        VipManager.getInstance().updateViewVisibility(holder.vip_tag, packageItem.getVip());

        return convertView;
    }

    /**
     * Returns null for positions not yet bound during a layout pass, including 0 when it was only
     * measured.
     */
    public View getCachedView(int position) {
        return viewCache == null ? null : viewCache.get(position);
    }


    public class EffectViewHolder {
        public int index;
        public TextView titleView;
        public ImageView downloadIcon;
        public ImageView selectedIcon;
        public ImageView vip_tag;
        public ProgressWheel progressWheel;
        public CustomRoundAngleImageView backgroundImage;
        public RelativeLayout backgroundLayout;
        public RelativeLayout rootLayout;
    }

    public interface EffectSelectListener {
        public void onItemSelected(int position, PIPMaterialBean materialBean, View view);
    }

}
