/*
 * Shows the videos returned by Fragment_videos.getAllVideos as rows of three cells, split into a
 * "today" section and an "other time" section, each led by a header row. loadVideoLists fills the
 * two lists once per view creation, dropping files that no longer exist and sorting the rest by
 * whether their last-modified time falls in the current 86,400,000 ms day bucket. The adapter maps
 * each list position to a header or a row with getRowStartIndex, isTodayHeader, isOtherHeader and
 * isTodayRow, and binds three cells per row. Selection is kept in a static list of (section,
 * index) pairs shared by every instance, which the cell click listener and bindItem read and
 * change through isSelected, addSelectedItem and removeSelected.
 */
package com.media.editor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.media.editor.R;
import com.media.editor.scan.MediaBean;
import com.media.editor.scan.ThumbLoader;
import com.media.editor.util.ResourceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频选择列表
 */
public class Fragment_SelectMovieTitle extends Fragment {

    private View panelView;
    private ListView mListView;
    private GridView gridView;
    private Context mContext;
    VideoGridAdapter adapter;
    /**
     * Both lists are cleared and refilled by loadVideoLists; cells index into them directly.
     */
    List<MediaBean> todayVideos = new ArrayList<>();
    List<MediaBean> otherVideos = new ArrayList<>();
    /**
     * Static, so shared by every instance of this fragment and kept across recreation.
     */
    public static int scrollOffsetY;
    public static int scrollOffsetX;
    /**
     * Static and shared across instances; each entry names a video by section flag and index into
     * todayVideos or otherVideos, not by file, so it only matches while the lists keep the same
     * order.
     */
    public static ArrayList<SelectedItem> selectedItems = new ArrayList<>();

    public void setContext(Context ct) {
        mContext = ct;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_selectitems, container, false);
    }

    @Override
    public void onDestroy() {
        FragmentNavigator.release(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentNavigator.release(this);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private int requestCodeBase = 100;
    private int requestCodeToday = 2000;
    private int requestCodeOther = 2001;
    private int requestCodeAll = 2002;

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);


        // The lists are filled before the adapter is created, so its first getCount already sees
        // both sections.
        loadVideoLists();


        mListView = (ListView) rootView.findViewById(R.id.items_list);


        ImageButton btnNext = (ImageButton) rootView.findViewById(R.id.button_next);
        // Null checks let layouts without these buttons still work.
        if (btnNext != null) {
            btnNext.setOnClickListener(new MovieNextClickListener(this));
        }

        ImageButton btnReturn = (ImageButton) rootView.findViewById(R.id.button_return);
        if (btnReturn != null) {
            btnReturn.setOnClickListener(new MovieReturnClickListener(this));
        }
        rootView.findViewById(R.id.select_scroll_panel);


        adapter = new VideoGridAdapter(getActivity(), rootView, Fragment_SelectMovieTitle.this);
        // The adapter is set on the ListView; each list row holds three cells.
        mListView.setAdapter(adapter);

        ImageView btnDeleteAll = (ImageView) rootView.findViewById(R.id.videoRecord);
        // The view with id videoRecord is hidden whenever the layout contains it.
        if (btnDeleteAll != null) {
            btnDeleteAll.setVisibility(View.GONE);
        }

        FragmentNavigator.applyPadding(this, rootView, 0, 0, 0, 0);
    }

    /**
     * One listener serves every cell; each clicked view carries its ItemHolder as the tag, which
     * tells the listener which video was tapped.
     */
    private View.OnClickListener itemClickListener = new MovieItemClickListener(this);

    /**
     * Identifies a selection by section flag and index within that section's list.
     */
    class SelectedItem {
        boolean today;
        int position;
    }

    /**
     * Linear search; both the section flag and the index must match, so index 2 in "today" and
     * index 2 in "other" are different items.
     */
    final boolean isSelected(boolean today, int position) {
        for (int i = 0; i < selectedItems.size(); ++i) {
            SelectedItem item = selectedItems.get(i);
            if (item.today == today && item.position == position) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a 1-based place in the selection order, or 0 when absent; for example the second
     * selected item returns 2.
     */
    private int indexOfSelected(boolean today, int position) {
        for (int i = 0; i < selectedItems.size(); ++i) {
            SelectedItem item = selectedItems.get(i);
            if (item.today == today && item.position == position) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Removes only the first matching entry and leaves the order of the rest unchanged.
     */
    final void removeSelected(boolean today, int position) {
        for (int i = 0; i < selectedItems.size(); ++i) {
            SelectedItem item = selectedItems.get(i);
            if (item.today == today && item.position == position) {
                selectedItems.remove(i);
                break;
            }
        }
    }

    /**
     * Appends without checking for an existing entry, so calling it for an item that is already
     * selected adds a duplicate.
     */
    final void addSelectedItem(SelectedItem item) {
        selectedItems.add(item);
    }

    /**
     * 加载今天和之前视频的信息
     */
    private void loadVideoLists() {
        todayVideos.clear();
        otherVideos.clear();
        // The current time is read once, so every file is compared against the same day bucket.
        long currentMillis = System.currentTimeMillis();
        List<MediaBean> all = Fragment_videos.getAllVideos();
        // With no source list both lists stay empty and the adapter reports no rows.
        if (all == null) {
            return;
        }
        for (int i = 0; i < all.size(); ++i) {
            File f = new File(all.get(i).path);
            // Missing files are skipped and appear in neither section.
            if (!f.exists()) {
                continue;
            }
            long lm = f.lastModified();
            // Integer division by 86,400,000 ms puts times into whole-day buckets counted from the
            // epoch in UTC. Example: now at 90,000,000 is bucket 1; a file at 86,400,001 is also
            // bucket 1 and goes to today, while one at 86,399,999 is bucket 0 and goes to other.
            if (currentMillis / 86400000 == lm / 86400000) {
                todayVideos.add(all.get(i));
            } else {
                otherVideos.add(all.get(i));
            }
        }
    }

    public class VideoGridAdapter extends BaseAdapter {
        private FragmentActivity activity;
        private Fragment fragment;
        private LayoutInflater mLayoutInflater;
        private View mView;

        public VideoGridAdapter(FragmentActivity activity, View view, Fragment frag) {
            super();
            this.mView = view;
            this.activity = activity;
            this.fragment = frag;
            mLayoutInflater = LayoutInflater.from(activity);
        }


        /**
         * Binds one cell; isToday picks the list and itemPosition indexes into it.
         */
        private void bindItem(boolean isToday, int itemPosition, ItemHolder holder,
                              View convertView) {
            // Slots past the end of the list, in a section's last row, are made INVISIBLE rather
            // than GONE, so the remaining cells keep their column widths.
            if (isToday && itemPosition >= todayVideos.size()) {
                convertView.setVisibility(View.INVISIBLE);
                return;
            } else if (!isToday && itemPosition >= otherVideos.size()) {
                convertView.setVisibility(View.INVISIBLE);
                return;
            }
            convertView.setVisibility(View.VISIBLE);
            if (isToday) {
                // With no usable cached bitmap the cell is cleared and the bean is handed to
                // ThumbLoader to display; otherwise the cached bitmap is shown directly.
                if (todayVideos.get(itemPosition).thumbImage == null || todayVideos.get(itemPosition).thumbImage.isRecycled()) {
                    holder.thumbView.setImageBitmap(null);
                    holder.mediaBean = todayVideos.get(itemPosition);
                    ThumbLoader.getInstance().display(todayVideos.get(itemPosition), holder.thumbView);
                } else {
                    holder.thumbView.setImageBitmap(todayVideos.get(itemPosition).thumbImage);
                }
            } else {
                if (otherVideos.get(itemPosition).thumbImage == null || otherVideos.get(itemPosition).thumbImage.isRecycled()) {
                    holder.thumbView.setImageBitmap(null);
                    holder.mediaBean = otherVideos.get(itemPosition);
                    ThumbLoader.getInstance().display(otherVideos.get(itemPosition), holder.thumbView);
                } else {
                    holder.thumbView.setImageBitmap(otherVideos.get(itemPosition).thumbImage);
                }
            }

            // Both states hide the index panel and show the check image; only its drawable
            // differs.
            if (isSelected(isToday, itemPosition)) {
                holder.indexPanel.setVisibility(View.INVISIBLE);
                holder.selectImage.setVisibility(View.VISIBLE);
                holder.selectImage.setImageResource(R.drawable.videoedit_common_select);
            } else {
                holder.indexPanel.setVisibility(View.INVISIBLE);
                holder.selectImage.setVisibility(View.VISIBLE);
                holder.selectImage.setImageResource(R.drawable.videoedit_select_unselected);
            }
            // The section and index are stored on the holder so the shared click listener can tell
            // which item the tapped cell shows.
            holder.today = isToday;
            holder.imageDescView.setVisibility(View.VISIBLE);
            holder.videoDescView.setVisibility(View.INVISIBLE);
            holder.itemPosition = itemPosition;

            holder.selectImage.setTag(holder);
            holder.selectImage.setOnClickListener(itemClickListener);

            holder.infoView.setTag(holder);
            holder.infoView.setOnClickListener(itemClickListener);

            holder.thumbView.setTag(holder);
            holder.thumbView.setOnClickListener(itemClickListener);
        }

        public int getItemIndex(int column, int row) {
            int s = 0;
            if (todayVideos != null && todayVideos.size() > 0) {
                s = todayVideos.size() * row + column;
            }
            if (todayVideos != null && todayVideos.size() > 0) {
                s += todayVideos.size() * row + column;
            }
            return s;
        }

        /**
         * Each non-empty section takes one header row plus its item count divided by 3, rounded
         * up. Example: 4 today and 5 other videos give (2 + 1) + (2 + 1) = 6 rows.
         */
        public int getCount() {
            int s = 0;
            if (todayVideos != null && todayVideos.size() > 0) {
                s = (todayVideos.size() + 2) / 3 + 1;
            }
            if (otherVideos != null && otherVideos.size() > 0) {
                s += (otherVideos.size() + 2) / 3 + 1;
            }
            return s;
        }

        /**
         * Rows are built straight from the two lists, so item lookups are not used.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // The header checks run first; the today/other test matters only for item rows.
            boolean forOther = isOtherHeader(position);
            boolean forToday = isTodayHeader(position);
            boolean isToday = false;
            boolean isHeader = forToday || forOther;
            if (!isHeader) {
                isToday = isTodayRow(position);
            }

            RowHolder row;
            // A recycled view is reused only when its tag is the same kind of holder as the row
            // needed; otherwise a new view is inflated.
            if (convertView != null && (!isHeader || convertView.getTag() instanceof HeaderHolder)
                    && (isHeader || convertView.getTag() instanceof RowHolder)) {
                if (isHeader) {
                    HeaderHolder holder = (HeaderHolder) convertView.getTag();
                    if (forToday) {
                        holder.titleView.setText(ResourceUtil.getStringResource(R.string.today));
                    } else {
                        holder.titleView.setText(ResourceUtil.getStringResource(R.string.other_time));
                    }
                    return convertView;
                }
                row = (RowHolder) convertView.getTag();
            } else {
                if (isHeader) {
                    convertView = mLayoutInflater.inflate(R.layout.select_restitle, null);
                    HeaderHolder holder = new HeaderHolder();
                    holder.titleView = (TextView) convertView.findViewById(R.id.title);
                    convertView.setTag(holder);
                    if (forToday) {
                        holder.titleView.setText(ResourceUtil.getStringResource(R.string.today));
                    } else {
                        holder.titleView.setText(ResourceUtil.getStringResource(R.string.other_time));
                    }
                    return convertView;
                }
                // Each item row inflates one line layout that holds three cells, with ids
                // resitem_1 to resitem_3, and caches each cell's subviews in an ItemHolder.
                convertView = mLayoutInflater.inflate(R.layout.select_resline, null);
                row = new RowHolder();
                convertView.setTag(row);
                row.leftItem = new ItemHolder();
                row.middleItem = new ItemHolder();
                row.rightItem = new ItemHolder();

                row.leftView = convertView.findViewById(R.id.resitem_1);
                row.leftItem.thumbView = (ImageView) (convertView.findViewById(R.id.resitem_1).findViewById(R.id.resImage));
                row.leftItem.durationView = (TextView) (convertView.findViewById(R.id.resitem_1).findViewById(R.id.video_time));
                row.leftItem.imageDescView = convertView.findViewById(R.id.resitem_1).findViewById(R.id.image_desc);
                row.leftItem.videoDescView = convertView.findViewById(R.id.resitem_1).findViewById(R.id.video_desc);
                row.leftItem.selectImage = (ImageView) (convertView.findViewById(R.id.resitem_1).findViewById(R.id.select));
                row.leftItem.indexPanel = convertView.findViewById(R.id.resitem_1).findViewById(R.id.index_panel);
                row.leftItem.infoView = (TextView) (convertView.findViewById(R.id.resitem_1).findViewById(R.id.resinfo));

                row.middleView = convertView.findViewById(R.id.resitem_2);
                row.middleItem.thumbView = (ImageView) (convertView.findViewById(R.id.resitem_2).findViewById(R.id.resImage));
                row.middleItem.durationView = (TextView) (convertView.findViewById(R.id.resitem_2).findViewById(R.id.video_time));
                row.middleItem.imageDescView = convertView.findViewById(R.id.resitem_2).findViewById(R.id.image_desc);
                row.middleItem.videoDescView = convertView.findViewById(R.id.resitem_2).findViewById(R.id.video_desc);
                row.middleItem.selectImage = (ImageView) (convertView.findViewById(R.id.resitem_2).findViewById(R.id.select));
                row.middleItem.indexPanel = convertView.findViewById(R.id.resitem_2).findViewById(R.id.index_panel);
                row.middleItem.infoView = (TextView) (convertView.findViewById(R.id.resitem_2).findViewById(R.id.resinfo));


                row.rightView = convertView.findViewById(R.id.resitem_3);
                row.rightItem.thumbView = (ImageView) (convertView.findViewById(R.id.resitem_3).findViewById(R.id.resImage));
                row.rightItem.durationView = (TextView) (convertView.findViewById(R.id.resitem_3).findViewById(R.id.video_time));
                row.rightItem.imageDescView = convertView.findViewById(R.id.resitem_3).findViewById(R.id.image_desc);
                row.rightItem.videoDescView = convertView.findViewById(R.id.resitem_3).findViewById(R.id.video_desc);
                row.rightItem.selectImage = (ImageView) (convertView.findViewById(R.id.resitem_3).findViewById(R.id.select));
                row.rightItem.indexPanel = convertView.findViewById(R.id.resitem_3).findViewById(R.id.index_panel);
                row.rightItem.infoView = (TextView) (convertView.findViewById(R.id.resitem_3).findViewById(R.id.resinfo));
            }

            row.position = position;
            // Index in the section's list of the row's leftmost cell; the middle and right cells
            // take the next two.
            int pos = getRowStartIndex(position);
            bindItem(isToday, pos, row.leftItem, row.leftView);
            bindItem(isToday, pos + 1, row.middleItem, row.middleView);
            bindItem(isToday, pos + 2, row.rightItem, row.rightView);
            return convertView;
        }

        public class HeaderHolder {
            public TextView titleView;
        }

        public class ItemHolder {
            public ImageView thumbView;
            public MediaBean mediaBean;
            public TextView durationView;
            public TextView infoView;
            public View imageDescView;
            public View videoDescView;
            public ImageView selectImage;
            public View indexPanel;
            public int itemPosition;
            public boolean today;
        }

        public class RowHolder {
            /**
             * Stays -1 until getView binds the row.
             */
            int position = -1;
            View leftView;
            View middleView;
            View rightView;
            ItemHolder leftItem;
            ItemHolder middleItem;
            ItemHolder rightItem;
        }
    }

    /**
     * Maps a list position to the first list index of its row. With 4 today videos, today rows are
     * positions 1 and 2 and return 0 and 3; the other header is position 3, so other row 5 gives
     * (5 - 3 - 1) * 3 = 3.
     */
    private int getRowStartIndex(int position) {
        int rows = 0;
        int result = -1;
        if (todayVideos != null && todayVideos.size() > 0) {
            rows = (todayVideos.size() + 2) / 3;
            // Position 0 is the today header, so the first today row starts at index 0.
            if (position > 0 && position <= rows) {
                return (position - 1) * 3;
            }
            // Adds one for the today header so the other section's offset covers all rows above
            // it.
            rows = rows + 1;
        }
        if (otherVideos != null && otherVideos.size() > 0) {
            position = position - rows;
            return (position - 1) * 3;
        }
        // Returns -1 only when neither section has videos.
        return result;
    }

    private boolean isOtherHeader(int position) {
        int rows = 0;
        if (todayVideos != null && todayVideos.size() > 0) {
            rows = (todayVideos.size() + 2) / 3 + 1;
        }
        // The other header sits right after the today header and its rows, or at position 0 when
        // today is empty.
        if (otherVideos != null && otherVideos.size() > 0 && position == rows) {
            return true;
        }
        return false;
    }

    private boolean isTodayHeader(int position) {
        if (todayVideos != null && todayVideos.size() > 0 && position == 0) {
            return true;
        }
        return false;
    }

    private boolean isTodayRow(int position) {
        boolean result = false;
        if (todayVideos != null && todayVideos.size() > 0) {
            // Counts the today header plus its rows; positions strictly between 0 and that count
            // are today item rows.
            int todayRows = (todayVideos.size() + 2) / 3 + 1;
            if (position > 0 && position < todayRows) {
                result = true;
            }
        }
        return result;
    }

    private SelectedItem getSelectedItem(int position) {
        // Returns null for any index at or past the end of the selection list.
        if (position >= selectedItems.size()) {
            return null;
        }
        return selectedItems.get(position);
    }

    private boolean isTodayItemPosition(int position) {
        int rows = 0;
        if (todayVideos != null && todayVideos.size() > 0) {
            // With today videos, rows is the number of today rows plus 2; for 4 videos rows is 4,
            // so positions 5 to 8 return true.
            rows = (todayVideos.size() + 2) / 3 + 2;
        }
        if (todayVideos != null && todayVideos.size() > 0 && position > rows && position <= rows + todayVideos.size()) {
            return true;
        }
        return false;
    }
}
