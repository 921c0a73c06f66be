/*
 * Grid adapter that shows recorded items as square tiles with a thumbnail, duration, subtitle
 * marker and bottom shadow. The tile size and the shared shadow drawable are computed once in the
 * constructor from the screen width. getView reuses row views through a holder kept in the view's
 * tag. On each bind it attaches a new click listener that carries the item and its position.
 */
package com.media.editor.homepage;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.record.RecordItem;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TimeFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordListAdapter extends BaseAdapter {
    private String TAG = RecordListAdapter.class.getSimpleName();

    Context mContext;
    private LayoutInflater inflater;
    /**
     * Replaced as a whole by setRecords, which stores the list reference it is given. It starts as
     * an empty list, so getCount is 0 until records arrive.
     */
    private List<RecordItem> records;
    private int itemSize;
    private GradientDrawable mGradientDrawable;
    Fragment fragment;

    public RecordListAdapter(Context context, Fragment fragment) {
        this.mContext = context;
        this.fragment = fragment;
        inflater = LayoutInflater.from(mContext);
        records = new ArrayList<>();
        //item大小 = (屏幕宽度 - 左右边距 item边距) / 列数
        itemSize = ScreenUtil.getScreenWidth(mContext) - ViewUtil.dip2px(mContext, 54.0F);
        // With three columns and 54 dp of total margins, a 1080 px screen where 54 dp is 162 px
        // gives (1080 - 162) / 3 = 306 px per side. Integer division drops any remainder.
        itemSize = itemSize / 3;
        int radius = ViewUtil.dip2px(mContext, 6.0F);
        // Fades from fully transparent to half-opaque black from top to bottom. The radii array
        // rounds only the bottom-right and bottom-left corners, which are entries four to seven.
        mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, 0x80000000});
        mGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        mGradientDrawable.setCornerRadii(new float[]{0,0,0,0,radius,radius,radius,radius});
    }

    public void setRecords(List<RecordItem> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder = null;
        if (convertView == null) {
            holder = new RecordViewHolder();
            convertView = inflater.inflate(R.layout.item_record, parent, false);
            ViewGroup.LayoutParams lp = convertView.getLayoutParams();
            // Tiles are forced square at the computed item size, and this is set once when the
            // view is inflated.
            lp.height = lp.width = itemSize;
            holder.shadowView = convertView.findViewById(R.id.shadow);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.timeLenView = (TextView) convertView.findViewById(R.id.time_len);
            holder.subtitleIcon = (ImageView) convertView.findViewById(R.id.iv_subtitle);
            holder.shadowView.setBackground(mGradientDrawable);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder, so no view lookups are repeated.
            holder = (RecordViewHolder) convertView.getTag();
        }

        // A position at or past the list size returns the view unbound, so a recycled view keeps
        // its earlier content and click listener.
        if (records.size() > position) {
            RecordItem item = records.get(position);
            if ("A".equals(MainActivity.homeThemeVariant)) {
                ImageLoader.loadUrlSimple(MediaApplication.getContext(), item.strThumberPath, holder.iconView, R.drawable.list_comment_default_bg_w);
            } else {
                ImageLoader.loadUrlSimple(MediaApplication.getContext(), item.strThumberPath, holder.iconView, R.drawable.list_comment_default_bg_b);
            }
            holder.timeLenView.setText(TimeFormatUtil.formatMillis(item.lTime));
            // The subtitle icon shows only when the subtitle list is non-null and non-empty.
            if (item.listSubtile != null && !item.listSubtile.isEmpty()) {
                holder.subtitleIcon.setVisibility(View.VISIBLE);
            } else {
                holder.subtitleIcon.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new RecordItemClickListener(this, item, position));
        }
        return convertView;
    }

    class RecordViewHolder {
        View shadowView;
        ImageView iconView;
        TextView timeLenView;
        ImageView subtitleIcon;
    }

    /**
     * Returns null when the list is null or the position is out of range, for example -1 or
     * records.size().
     */
    public RecordItem getRecord(int position) {
        if (records != null && position >= 0 && position < records.size()) {
            return records.get(position);
        }
        return null;
    }
}
