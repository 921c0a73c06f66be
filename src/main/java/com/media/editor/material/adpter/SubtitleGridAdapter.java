/*
 * Backs a grid of subtitle templates from a list of SubtitleBean, showing each bean's thumbnail, a
 * selected mark and a download icon. getView inflates or reuses a cell and caches the returned
 * view per position for getCachedView. It also wires the download icon to the grid item listener
 * through TabItemClickListener2. Cell height is derived from an image's laid-out width by
 * TabLayoutListener and stored in imageHeight, which cells created later apply straight away.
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
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.view.CustomRoundAngleImageView;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;
import com.media.editor.view.ProgressWheel;

import java.util.List;

/**
 * Gird 字幕tab item 的adapter
 *
 */

public class SubtitleGridAdapter extends BaseAdapter {

    private final String TAG = "SubtitleTabItemAdapter";
    protected List<SubtitleBean> dataList;
    protected LayoutInflater mLayoutInflater;
    /**
     * Holds the last view returned for each position. Because cells are reused, one view can be
     * stored under several positions, and only the latest of them matches its content.
     */
    protected SparseArray<View> viewCache;
    protected GridItemListener itemClickListener;
    /**
     * Screen density, used by TabLayoutListener to cap the cell height in dp.
     */
    float density = ScreenUtil.getDensity(MediaApplication.getContext());
    /**
     * Cell height in pixels: 0 until TabLayoutListener has measured an image, then shared by all
     * cells.
     */
    float imageHeight;

    private Context context;

    public SubtitleGridAdapter(List<SubtitleBean> dataList, Context context) {
        mLayoutInflater = LayoutInflater.from(MediaApplication.getContext());
        this.dataList = dataList;
        this.context = context;
        viewCache = new SparseArray<>();
    }

    /**
     * Registers a one-shot layout listener that sizes this cell from its image width. If a height
     * is already known, it also applies that height at once so the cell is right before its own
     * layout pass.
     */
    protected void initItemView(final TabItemHolder holder) {
        // 由于不同设备的分辨率以及屏幕宽度高度不一致,为了能够保证原始图片比列不被拉伸,动态设置当前图片的比列
        holder.bgImage.getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this, holder));
        if (imageHeight > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.itemLayout.getLayoutParams();
            params.height = (int) imageHeight;
            holder.itemLayout.setLayoutParams(params);
        }
    }

    public void setItemClickListener(GridItemListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * item 点击监听
     */
    public interface GridItemListener {
        /**
         * item 选中监听
         *
         * @param pos
         * @param bean
         * @param view
         */
        void onItemClick(int pos, SubtitleBean bean, View view);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int pos) {
        return dataList.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getLayoutId() {
        return R.layout.item_gv_subtitle_tab_item;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        TabItemHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(getLayoutId(), null);
            holder = new TabItemHolder();
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rlbg);
            holder.bgImage = (CustomRoundAngleImageView) convertView.findViewById(R.id.ivBg);
            holder.downloadIcon = (ImageView) convertView.findViewById(R.id.ivDownload);
            holder.downloadBgIcon = (ImageView) convertView.findViewById(R.id.ivBgDownload);
            holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progressWheel);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.ivSelected);
            convertView.setTag(holder);
            // Runs only for newly inflated cells, so each view gets exactly one layout listener.
            initItemView(holder);
        } else {
            holder = (TabItemHolder) convertView.getTag();
        }
        // Cached before the null-bean check, so even a cell left unfilled is returned by
        // getCachedView.
        viewCache.put(pos, convertView);
        // 当前position对应的Bean数据源不存在，直接返回convertView
        SubtitleBean bean = dataList.get(pos);
        // A null bean leaves a reused cell showing whatever it showed before.
        if (bean == null) {
            return convertView;
        }
        // item被选中,显示选中图标
        if (bean.isSelected()) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
        // Records the position this holder was last bound to.
        holder.index = pos;
        // 如果数据集合中含有数据,加载图片路径
        if (dataList.size() > 0 && dataList.size() > pos) {
            ImageLoader.loadUrlSimple(context, bean.getSmallPath(), holder.bgImage, R.drawable.material_item_default);
            // Only beans that have never been downloaded show the download icon; the background
            // icon is only hidden here, never made visible.
            if (bean.getDownloadStatus() == DownloadStatus.NONE) {
                holder.downloadIcon.setVisibility(View.VISIBLE);
            } else {
                holder.downloadIcon.setVisibility(View.GONE);
                holder.downloadBgIcon.setVisibility(View.GONE);
            }
        }
        // item下载按钮点击监听
        holder.downloadIcon.setOnClickListener(new TabItemClickListener2(this, pos, convertView));
        return convertView;
    }

    /**
     * Returns null for positions that have not yet been shown.
     */
    public View getCachedView(int position) {
        if (viewCache == null) {
            return null;
        }
        return viewCache.get(position);
    }

    public class TabItemHolder {
        public RelativeLayout itemLayout;
        public CustomRoundAngleImageView bgImage;
        public ImageView downloadIcon;
        public ImageView downloadBgIcon;

        public ProgressWheel progressWheel;
        public ImageView selectedIcon;
        public TextView titleView;
        public TextView labelView;
        public int index;
    }

}
