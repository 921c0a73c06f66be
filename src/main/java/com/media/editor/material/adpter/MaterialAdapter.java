/*
 * Binds PIPMaterialBean items to square grid cells for an AbsListView, reusing inflated rows
 * through a view-holder tag. getView builds or reuses a holder and sizes it through
 * adjustItemHeight and ItemLayoutListener, which share maxItemHeight. It then records the row in
 * viewCache and fills the selection, size, thumbnail, download and duration views. Tapping the
 * download icon goes through PIPOfficalItemClickListener to the OnItemClickListener set with
 * setListener, which receives the position, its bean and the whole row view.
 */
package com.media.editor.material.adpter;

import android.content.Context;
import android.text.TextUtils;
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

import java.util.List;

public class MaterialAdapter extends BaseAdapter {
    private final String TAG = "PIPOfficalItemsAdapter";
    List<PIPMaterialBean> dataList;
    /**
     * 在VIEW绘制以后获取最大宽度
     */
    int maxItemHeight;//都是正方形
    /**
     * Last row view bound for each position; because the list recycles rows, one View can be
     * stored under several positions and an entry may now show a different item.
     */
    private SparseArray<View> viewCache;
    private float density;
    private LayoutInflater mLayoutInflater;
    private Context context;


    public MaterialAdapter(List<PIPMaterialBean> dataList, Context context) {
        mLayoutInflater = LayoutInflater.from(MediaApplication.getContext());
        this.dataList = dataList;
        this.context = context;
        viewCache = new SparseArray<>();
        density = context.getResources().getDisplayMetrics().density;

    }

    /**
     * Registers a fresh ItemLayoutListener on every bind so the width is read again after layout.
     * When an earlier row has already set maxItemHeight, that height is applied at once instead of
     * waiting for the next layout pass. Only the background layout is sized here; the root layout
     * height is set by the listener.
     */
    private void adjustItemHeight(MaterialViewHolder holder) {
        //item 为正方形
        holder.backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(new ItemLayoutListener(this, holder));
        if (maxItemHeight > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.backgroundLayout.getLayoutParams();
            layoutParams.height = maxItemHeight;
            holder.backgroundLayout.setLayoutParams(layoutParams);
        }
    }


    /**
     * Turns an 11-character "HH:MM:SS.xx" or 8-character "HH:MM:SS" string into "MM:SS", dropping
     * the hours; empty input or any other length gives "00:00". Example: "00:00:00.45" has MM:SS
     * "00:00" and fraction 45 > 0, so it becomes "00:01"; "01:02:03" gives "02:03". A non-numeric
     * fraction makes Integer.valueOf throw.
     */
    private String formatDuration(String duration) {
        String dur = "00:00";
        if (TextUtils.isEmpty(duration)) {
            dur = "00:00";
            return dur;
        }
        if (duration.length() == 11) {
            //时间小于1秒的时候,也展示1秒钟哟
            if (duration.substring(3, 8).equals("00:00") && Integer.valueOf(duration.substring(9)).intValue() > 0) {
                dur = "00:01";
            } else {
                dur = duration.substring(3, 8);//00:08
            }

        } else if (duration.length() == 8) {
            dur = duration.substring(3, 8);//00:08
        }
        return dur;
    }

    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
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
        MaterialViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_gv_pip_offical, null);
            holder = new MaterialViewHolder();
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rlRoot);
            holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.rlbg);
            holder.backgroundImage = (CustomRoundAngleImageView) convertView.findViewById(R.id.ivBg);
            holder.downloadIcon = (ImageView) convertView.findViewById(R.id.ivDownload);
            holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progressWheel);

            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.ivSelected);
            holder.durationText = (TextView) convertView.findViewById(R.id.tvVideoTime);
            holder.sizeText = (TextView) convertView.findViewById(R.id.tvVideoSize);

            // The holder rides on the row as its tag so the recycled branch below can skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (MaterialViewHolder) convertView.getTag();
        }
        adjustItemHeight(holder);

        viewCache.put(position, convertView);


        PIPMaterialBean pip = dataList.get(position);

        if (pip.isSelected()) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }

        holder.index = position;
        if (dataList.size() > 0 && dataList.size() > position) {
            holder.sizeText.setText(pip.getSizeformat());
            ImageLoader.loadUrlSimple(context, pip.getThumb(), holder.backgroundImage, R.drawable.material_item_default);

            if (pip.getDownloadStatus() == DownloadStatus.NONE) {
                holder.downloadIcon.setVisibility(View.VISIBLE);
            } else {
                holder.downloadIcon.setVisibility(View.GONE);
            }
        }

        if (dataList != null && dataList.size() > position && position > -1) {
            holder.durationText.setText(pip.getDuration());

        }
        // A new listener per bind captures this position and this row, so a recycled row reports
        // the item it currently shows; the bean itself is read from dataList at click time.
        holder.downloadIcon.setOnClickListener(new PIPOfficalItemClickListener(this, position, convertView));
        return convertView;
    }


    /**
     * Returns null when nothing has been bound at that index yet.
     */
    public View getCachedView(int index) {
        if (viewCache == null) {
            return null;
        }
        View cachedView = viewCache.get(index);
        return cachedView;
    }


    public interface OnItemClickListener {
        void onItemClick(int position, PIPMaterialBean data, View targetView);
    }

    public class MaterialViewHolder {
        public RelativeLayout rootLayout, backgroundLayout;
        public CustomRoundAngleImageView backgroundImage;
        public ImageView downloadIcon, selectedIcon;
        public ProgressWheel progressWheel;
        public TextView durationText, sizeText;
        public int index;

    }
}
