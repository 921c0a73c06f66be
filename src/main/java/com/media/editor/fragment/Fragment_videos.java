/*
 * Keeps two lists: the scanned media, and the selected ResourceItems in pick order, matched to
 * media by path. refresh fills the media list from the MediaScanner's last phone scan, with videos
 * first and then images when allowed, and pre-selects media when select-all is set. A grid tap
 * goes through toggle, which adds or removes a pick, applies single choice and the cap, tells the
 * Fragment_SelectItems owner, then redraws. Options set after a refresh take effect only at the
 * next refresh.
 */
package com.media.editor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.fragment.MediaResFragment.ResourceItem;
import com.media.editor.scan.MediaBean;
import com.media.editor.scan.MediaScanner;
import com.media.editor.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The grid of the phone's videos and images inside the resource picker. A tap selects or
 * unselects a medium; the selection is kept in pick order and reported to the picker.
 */
public class Fragment_videos extends Fragment {
    /** State while a picked video plays as a preview. */
    public static final int STATE_VIDEO_PLAY_PREVIEW = 1;
    /** State while the grid is shown. */
    public static final int STATE_LIST = 0;

    /** A media folder of one source app and its scan. */
    public static class VideoFolder {
        public MediaScanner.DirScanSession scanSession;
        public String mPackageName;
    }

    private Context mContext;
    Fragment_SelectItems selectItemsFragment;
    Fragment_SelectRes selectRes;
    private AddResListener addResListener;
    private boolean isMultiSelect = true;
    private boolean isSingleChoice;
    private boolean isShowVideo;
    /**
     * Integer.MAX_VALUE stands for no limit.
     */
    private int maxSelectCount = Integer.MAX_VALUE;
    private boolean isAllowImage = true;
    private boolean selectAll;
    private int currentState = STATE_LIST;
    /**
     * Matched to media by path, not by object, through indexOf.
     */
    private final ArrayList<ResourceItem> selectedItems = new ArrayList<>();
    private final Map<String, String> material = new HashMap<>();
    /**
     * Indexes in this list are the grid positions used by toggle and by the adapter.
     */
    private final List<MediaBean> mediaList = new ArrayList<>();
    private GridAdapter adapter;

    /** Videos of the last finished phone scan, or null before any. */
    public static List<MediaBean> getAllVideos() {
        MediaScanner scanner = MediaScanner.getInstance(com.media.editor.MediaApplication.getContext());
        // The null check covers the time before any scan has finished.
        return scanner.sdcardSource == null ? null : scanner.sdcardSource.resultVideos;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setOptions(Fragment_SelectItems selectItemsFragment, boolean isMultiSelect, boolean isSingleChoice,
                           boolean isShowVideo, boolean isShowDuration, int maxSelectCount, boolean isAllowImage,
                           boolean isShowHeader, boolean isShowPreview, boolean isAutoNext) {
        this.selectItemsFragment = selectItemsFragment;
        this.isMultiSelect = isMultiSelect;
        this.isSingleChoice = isSingleChoice;
        this.isShowVideo = isShowVideo;
        // Example: a cap of 0 or -3 becomes Integer.MAX_VALUE, so a cap that is not positive means
        // unlimited.
        this.maxSelectCount = maxSelectCount > 0 ? maxSelectCount : Integer.MAX_VALUE;
        this.isAllowImage = isAllowImage;
    }

    public void setInitialItems(ArrayList<ResourceItem> items, boolean replace) {
        if (replace) {
            selectedItems.clear();
        }
        // Items are appended as given, with no check by path; toggle removes only the first entry
        // indexOf finds for a path.
        if (items != null) {
            selectedItems.addAll(items);
        }
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public void setSelectRes(Fragment_SelectRes selectRes) {
        this.selectRes = selectRes;
    }

    public void setSelectedItems(ArrayList<ResourceItem> items) {
        setInitialItems(items, true);
        refresh();
    }

    public void setItems(ArrayList<ResourceItem> items) {
        setSelectedItems(items);
    }

    /** Takes the picker's selection after it changed there. */
    public void updateSelectedItems(ArrayList<ResourceItem> items) {
        setSelectedItems(items);
    }

    public void SetAddResListener(AddResListener listener) {
        this.addResListener = listener;
    }

    /** The edit session this pick adds to, or null when the pick starts a new one. */
    public AddResListener getEditSource() {
        return addResListener;
    }

    public ArrayList<ResourceItem> getSelectedItems() {
        // A new list, so callers that change it leave the selection as it is; the items themselves
        // are shared.
        return new ArrayList<>(selectedItems);
    }

    /** The selected items in pick order. */
    public ArrayList<ResourceItem> getLinkedItems() {
        return getSelectedItems();
    }

    public int getCurrentState() {
        return currentState;
    }

    /** Keys of the materials added from this picker. */
    public Map<String, String> getMeterial() {
        // The live map is returned, so callers change this fragment's own map.
        return material;
    }

    /** Reloads the media list and redraws the grid. */
    public void refresh() {
        mediaList.clear();
        MediaScanner scanner = MediaScanner.getInstance(mContext != null ? mContext : com.media.editor.MediaApplication.getContext());
        if (scanner.sdcardSource != null) {
            if (scanner.sdcardSource.resultVideos != null) {
                // Videos come before images, so a position refers to a video whenever it is below
                // the video count.
                mediaList.addAll(scanner.sdcardSource.resultVideos);
            }
            if (isAllowImage && scanner.sdcardSource.resultImages != null) {
                mediaList.addAll(scanner.sdcardSource.resultImages);
            }
        }
        // Runs only when nothing is selected, so a selection handed in first is kept. Example:
        // with select-all on, 5 media and a cap of 3, the media at positions 0, 1 and 2 are added.
        if (selectAll && selectedItems.isEmpty()) {
            for (int i = 0; i < mediaList.size() && i < maxSelectCount; i++) {
                selectedItems.add(newItem(mediaList.get(i), i));
            }
        }
        // The adapter exists only after onCreateView, so an earlier refresh fills the lists
        // without redrawing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GridView grid = new GridView(inflater.getContext());
        // getView sizes each cell to a third of the grid's width, so that size must change along
        // with this count.
        grid.setNumColumns(3);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(position));
        return grid;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the adapter exists, so the first load also redraws the grid.
        refresh();
    }

    private ResourceItem newItem(MediaBean bean, int position) {
        ResourceItem item = new ResourceItem();
        item.mediaBean = bean;
        // Any type other than an image counts as a video.
        item.isVideo = bean.type != MediaBean.TYPE_IMAGE;
        item.position = position;
        item.selected = true;
        return item;
    }

    private int indexOf(MediaBean bean) {
        for (int i = 0; i < selectedItems.size(); i++) {
            MediaBean selected = selectedItems.get(i).mediaBean;
            // A bean with a null path never matches, because equals(null) is false.
            if (selected != null && selected.path != null && selected.path.equals(bean.path)) {
                return i;
            }
        }
        return -1;
    }

    final void toggle(int position) {
        MediaBean bean = mediaList.get(position);
        int index = indexOf(bean);
        boolean remove = index >= 0;
        if (remove) {
            selectedItems.remove(index);
        } else {
            // The old pick is cleared before the cap check, so in single-pick mode a tap on
            // another medium swaps the pick.
            if (isSingleChoice || !isMultiSelect) {
                selectedItems.clear();
            }
            // Example: with a cap of 3 and 3 picks, a fourth tap returns here; nothing is added,
            // the owner is not told and the grid is not redrawn.
            if (selectedItems.size() >= maxSelectCount) {
                return;
            }
            selectedItems.add(newItem(bean, position));
        }
        if (selectItemsFragment != null) {
            // remove tells the owner whether the tap took the medium out or added it.
            selectItemsFragment.refreshSelection(bean, position, remove);
        }
        adapter.notifyDataSetChanged();
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mediaList.size();
        }

        @Override
        public Object getItem(int position) {
            return mediaList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            // The grid's width is 0 before layout, which gives 0-sized cells until the next
            // redraw.
            int size = parent.getWidth() / 3;
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            MediaBean bean = mediaList.get(position);
            ImageLoader.loadUrl(parent.getContext(), bean.path, image);
            // Selected cells are drawn at half opacity; each cell runs a linear search of the
            // selection.
            image.setAlpha(indexOf(bean) >= 0 ? 0.5f : 1f);
            return image;
        }
    }
}
