package com.media.editor.fragment;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.media.editor.R;
import com.media.editor.scan.MediaBean;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter of the picker's strip of selected media: one cell per selected item with its cover and
 * duration; tapping a cell hands it (its position as the view's tag) to the delete listener.
 */
public class MediaResFragment extends BaseAdapter {

    /** One picked medium and where it came from in the picker. */
    public static class ResourceItem {
        public MediaBean mediaBean;
        public boolean isVideo;
        /** Position of the medium in its picker list. */
        public int position;
        /** Order of the item in the selection. */
        public int index;
        public int selectIndex;
        public boolean selected;
        public String sourcePackage;
        public Object tag;
        public Bitmap thumbnail;

        public void copyTo(ResourceItem other) {
            other.mediaBean = mediaBean;
            other.isVideo = isVideo;
            other.position = position;
            other.index = index;
            other.selectIndex = selectIndex;
            other.selected = selected;
            other.sourcePackage = sourcePackage;
            other.tag = tag;
            other.thumbnail = thumbnail;
        }
    }

    private final FragmentActivity activity;
    private final Fragment_SelectItems owner;
    private final ArrayList<ResourceItem> selectedList = new ArrayList<>();
    private View.OnClickListener delClickListener;

    public MediaResFragment(FragmentActivity activity, View root, Fragment_SelectItems owner) {
        this.activity = activity;
        this.owner = owner;
    }

    public void SetDelClickListener(View.OnClickListener listener) {
        delClickListener = listener;
    }

    /** The live list the adapter shows; the picker adds to and removes from it. */
    public ArrayList<ResourceItem> getSelectedList() {
        return selectedList;
    }

    /** Redraws the grid after the selection changed and scrolls to its last cell. */
    public static void refreshSelectedGrid(GridView grid, int count) {
        if (grid == null) {
            return;
        }
        if (grid.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        }
        if (count > 0) {
            grid.smoothScrollToPosition(count - 1);
        }
    }

    @Override
    public int getCount() {
        return selectedList.size();
    }

    @Override
    public ResourceItem getItem(int position) {
        return selectedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_frgament_select_bottom_panel, parent, false);
        ResourceItem item = selectedList.get(position);
        ImageView cover = view.findViewById(R.id.coverImageView);
        TextView time = view.findViewById(R.id.timeTextView);
        if (item.thumbnail != null) {
            cover.setImageBitmap(item.thumbnail);
        } else if (item.mediaBean != null) {
            Glide.with(activity).load(item.mediaBean.path).into(cover);
        }
        if (item.isVideo && item.mediaBean != null) {
            long seconds = item.mediaBean.duration / 1000;
            time.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            time.setVisibility(View.VISIBLE);
        } else {
            time.setVisibility(View.GONE);
        }
        view.setTag(position);
        view.setOnClickListener(delClickListener);
        return view;
    }
}
