package com.media.editor.material.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.ArtStyleBean;
import com.media.editor.material.view.CustomRoundAngleImageView;
import com.media.editor.material.view.MGridView;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;

import java.util.List;

/**
 * Grid of art-style thumbnails, eight per row. Items are sized and bound only once the grid
 * reports its layout ready.
 */
public class ArtStyleGridAdapter extends BaseAdapter {

    private final String tag = "FontArtStylePageItemsAdapter";
    private LayoutInflater mLayoutInflater = LayoutInflater.from(MediaApplication.getContext());

    private List<ArtStyleBean.ListBean> dataList;

    private Context context;

    private int pageIndex;

    private float density;
    private int itemHeight;

    public ArtStyleGridAdapter(List<ArtStyleBean.ListBean> dataList, int pageIndex, Context context) {
        this.dataList = dataList;
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        this.pageIndex = pageIndex;
    }

    /**
     * 调整item背景高度，一行8个
     */
    private void adjustItemHeight(ArtStyleViewHolder holder) {
        // Eight columns span the screen minus 32dp and seven 1dp gaps. At 1080px, density 3: (1080
        // - 96 - 21) / 8 = 120px per row.
        int width = ScreenUtil.dp2px(28 + 4);
        int space = ScreenUtil.dp2px(1) * 7;
        int gridWidth = ScreenUtil.getScreenWidth(MediaApplication.getContext()) - width - space;
        itemHeight = gridWidth / 8;
        RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) holder.backgroundLayout.getLayoutParams();
        backgroundParams.height = itemHeight;
        holder.backgroundLayout.setLayoutParams(backgroundParams);
    }


    public class ArtStyleViewHolder {
        public int index;
        public ImageView vip_tag;
        public ImageView selectedIcon;
        public CustomRoundAngleImageView backgroundImage;
        public RelativeLayout backgroundLayout;
    }


    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView still need a list.
        return dataList == null ? 0 : dataList.size();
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
        // The parent must be an MGridView; any other parent throws ClassCastException.
        MGridView gridView = ((MGridView) parent);
        ArtStyleViewHolder holder;
        gridView.isLayoutReady();

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_gv_font_art_style, null);
            holder = new ArtStyleViewHolder();
            holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.rlbg);
            holder.backgroundImage = (CustomRoundAngleImageView) convertView.findViewById(R.id.ivBg);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.ivSelected);
            holder.vip_tag = (ImageView) convertView.findViewById(R.id.vip_tag);
            convertView.setTag(holder);
        } else {
            holder = (ArtStyleViewHolder) convertView.getTag();
        }

        // Before the grid is ready, the view is returned unsized and with no image loaded.
        if (gridView.isLayoutReady()) {
            adjustItemHeight(holder);
        } else {
            return convertView;
        }

        final ArtStyleBean.ListBean listBean = dataList.get(index);
        // Records which position this recycled holder now shows.
        holder.index = index;
        if (dataList.size() > 0 && dataList.size() > index) {
            ImageLoader.loadUrl(context, listBean.imagePath, holder.backgroundImage);
        }

        return convertView;
    }
}
