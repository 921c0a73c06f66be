/*
 * Lists downloadable intro clips in a horizontal row, led by a "no intro" entry, and loads the
 * picked clip as an overlay in the preview. onViewCreated computes the aspect ratio. onResume, or
 * a tap on the empty page, then has FilmTitlesHelper request titles for that ratio.
 * onFilmListResult fills the list, restores the selection recorded in TitleMediaController and
 * loads it. Tapping a downloaded row selects and loads it. A row not yet downloaded goes through
 * startDownload and unzipMaterial, and is then selected and loaded. Per-row UI state lives in
 * itemStates keyed by adapter position and is pushed to rows as partial-bind payloads; most list
 * changes are posted to the main-looper handler.
 */
package com.media.editor.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.commonui.BaseRecyclerAdapter;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.FilmTitleBean;
import com.media.editor.material.callback.FilmTitlesListener;
import com.media.editor.material.helper.FilmTitlesHelper;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.DownloadUtil;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.PreviewMediaController;
import com.media.editor.video.TitleMediaController;
import com.media.editor.view.DonutProgressView;
import com.qihoo.vue.internal.data.ConfigUpdateVideoType;
import com.qihoo.vue.internal.data.ConfigsCallback;

import java.util.List;

import common.logger.Logger2;

/**
 * 片头
 */

public class Fragment_packaging_title extends Fragment implements FilmTitlesListener, ConfigsCallback {
    private RecyclerView recyclerView;
    FilmTitleAdapter adapter;
    /**
     * Bound to the main looper in onCoverBitmap's sibling lifecycle step onCreate; callbacks from
     * the download, unzip and title requests post their UI work here, and onDestroy clears it.
     */
    Handler handler;
    private Fragment_Packaging packagingHost;
    private LayoutInflater inflater;

    /**
     * Created in onResume or on an empty-page tap; it resolves video paths and runs downloads.
     */
    FilmTitlesHelper materialHelper;
    String materialDir;// 如3_4对应的本地目录
    /**
     * Replaced in onViewCreated by TitleMediaController's ratio before onResume requests titles,
     * so requests and path lookups use the computed ratio.
     */
    String ratio = "1_1";

    Context context;
    private String TAG = "Fragment_packaging_title";
    boolean pendingUpdate = false;
    class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Base gap converted from 4 dp to pixels; every row inset is a multiple of it.
         */
        private int spacing = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 4);// 边距（px）

        public SpacingItemDecoration() {
        }

        /**
         * Gives the first row a 3x left and 2x right inset, the last row a 3x right inset, and
         * others 1x right. At 4 dp = 8 px that is 24/16 px, 24 px and 8 px. A single-row list
         * takes the first-row branch.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int itemCount = parent.getAdapter().getItemCount();
            if (position == 0) {
                outRect.left = 3 * spacing;
                outRect.right = 2 * spacing;
            } else {
                if (position == itemCount - 1) {
                    outRect.right = 3 * spacing;
                } else {
                    outRect.right = spacing;
                }
            }
        }
    }

    private SpacingItemDecoration itemDecoration;
    /**
     * Position-keyed row state shared by the download, unzip and selection paths. It is cleared
     * whenever a new list is set, because inserting the "no intro" row shifts positions.
     */
    SparseArray<ItemState> itemStates;
    /**
     * Adapter position of the selected row; 0 is the "no intro" row once a list is loaded.
     */
    int curSelectPosition = 0;
    PageStateLayout pageStateLayout;

    public class FilmTitleAdapter extends BaseRecyclerAdapter {

        public FilmTitleAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateItem(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Uses the inflater captured in onAttach, so rows can only be created after attach.
         */
        public FilmItemHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.packaging_headitem, parent, false);
            return new FilmItemHolder(itemView);
        }

        @Override
        public void onBindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((Fragment_packaging_title.FilmItemHolder) holder, position);
        }

        /**
         * Full bind. The red bar follows the item's selected flag. The "no intro" row, matched by
         * its name string, gets the fixed none icon and no download icon. Other rows load their
         * thumbnail and show the download icon only while the status is NONE.
         */
        public void bindItem(Fragment_packaging_title.FilmItemHolder holder, int position) {
            FilmTitleBean item = (FilmTitleBean) getItemAt(position);
            if (item == null) {
                return;
            }
            if (item.isSelected()) {
                holder.bottomRedBar.setVisibility(View.VISIBLE);
            } else {
                holder.bottomRedBar.setVisibility(View.GONE);
            }
            if (ResourceUtil.getStringResource(R.string.no_film_title).equals(item.getName())) {
                holder.headImage.setImageResource(R.drawable.videoedit_function_material_none);
                holder.downloadIcon.setVisibility(View.GONE);
            } else {
                ImageLoader.loadUrl(context, item.getThumbUrl(), holder.headImage);
                if (item.getDownloadStatus() == DownloadStatus.NONE) {
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.downloadIcon.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onBindItemWithPayloads(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            bindItemPayloads((Fragment_packaging_title.FilmItemHolder) holder, position, payloads);
        }

        /**
         * With no payload this falls back to the base adapter's full bind. With payloads only row
         * state changes, so the thumbnail is not reloaded.
         */
        public void bindItemPayloads(@NonNull FilmItemHolder holder, int position, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                FilmTitleBean item = (FilmTitleBean) getItemAt(position);
                if (item == null) {
                    return;
                }
                // Row 0 never shows the download icon, whatever its status.
                if (position == 0 || item.getDownloadStatus() != DownloadStatus.NONE) {
                    holder.downloadIcon.setVisibility(View.GONE);
                } else {
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                }
                // Each ItemState payload sets the bar, progress ring and unzip label in turn, so a
                // later payload in the same batch overrides an earlier one.
                for (int i = 0, j = payloads.size(); i < j; i++) {
                    Object payload = payloads.get(i);
                    if (payload instanceof ItemState) {
                        ItemState n = (ItemState) payload;
                        holder.bottomRedBar.setVisibility(n.isSelect ? View.VISIBLE : View.GONE);
                        holder.progressView.setVisibility(n.isDownloading ? View.VISIBLE : View.GONE);
                        holder.progressView.setProgress(n.progress);
                        holder.unzipText.setVisibility(n.isUnzipping ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    public class FilmItemHolder extends RecyclerView.ViewHolder {
        public View coverContainer;
        public ImageView headImage;
        public View bottomRedBar;
        public ImageView downloadIcon;
        public DonutProgressView progressView;
        public TextView unzipText;

        public FilmItemHolder(View itemView) {
            super(itemView);
            coverContainer = itemView.findViewById(R.id.coverContainer);
            headImage = (ImageView) itemView.findViewById(R.id.headImg);
            bottomRedBar = itemView.findViewById(R.id.bottomRed);
            downloadIcon = (ImageView) itemView.findViewById(R.id.ivDownload);
            progressView = (DonutProgressView) itemView.findViewById(R.id.donutProgressView);
            unzipText = (TextView) itemView.findViewById(R.id.tvUnZip);
        }
    }

    /**
     * Transient UI state for one row, sent to the adapter as the payload of refreshItem.
     */
    public class ItemState {
        public boolean isSelect, isDownloading, isUnzipping, isReady;
        public int progress;

        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * Posts the overlay load to the main thread and skips it if the fragment has been detached by
     * then. Any Throwable from the load is caught and dropped.
     */
    private void scheduleLoad(long delayMillis, String path, long timeOffset) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    return;
                }
                try {
                    PreviewMediaController.getInstance().loadoverlay(path, timeOffset);
                } catch (Throwable t) {

                }
            }
        });
    }

    /**
     * 下载
     */
    final void startDownload(int position, FilmTitleBean n) {
        // Status becomes DOWNLOADING before the request, so further clicks on this row match
        // neither the LOADED nor the NONE branch and are ignored until a failure sets it back to
        // NONE.
        n.setDownloadStatus(DownloadStatus.DOWNLOADING);

        // Shows the ring at 0% while keeping the row's current selection bar.
        ItemState itemState;
        itemState = getOrCreateState(position);
        itemState.isSelect = n.isSelected();
        itemState.isDownloading = true;
        itemState.progress = 0;
        adapter.refreshItem(position, itemState);

        // The zip is saved under materialDir with the file name taken from its URL.
        materialHelper.download(n.getVideoZipUrl(),
                materialDir, FileUtil.getFileNameFromUrl(n.getVideoZipUrl()), new
                        FilmTitlesHelper.DownloadCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onProgress(int currentLength, int totalLength, int i) {
                                ItemState t = itemStates.get(position);
                                // Progress is applied only while the row is still downloading.
                                // Once unzipMaterial clears isDownloading, late progress reports
                                // no longer touch the row.
                                if (t != null && t.isDownloading) {
                                    t.progress = i;
                                    adapter.refreshItem(position, t);
                                }
                            }

                            @Override
                            public void onFinished(String filePath, String unzipPath) {
                                unzipMaterial(position, filePath, unzipPath);
                            }

                            // A failed download goes back to NONE on the main thread, which hides
                            // the ring and lets another tap start the download again.
                            @Override
                            public void onError(String errorMsg) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        n.setDownloadStatus(DownloadStatus.NONE);
                                        ItemState itemState = getOrCreateState(position);
                                        itemState.isDownloading = false;
                                        adapter.refreshItem(position, itemState);
                                    }
                                });
                            }
                        });
    }

    /**
     * Loads the clip found for the current ratio in the folder derived from the zip's file name,
     * starting at offset 0. It then records the zip URL in TitleMediaController, which later list
     * loads read to restore the selection.
     */
    private void selectAndLoad(FilmTitleBean n) {
        if (n == null) {
            return;
        }
        scheduleLoad(0, materialHelper.findVideoFile(materialDir + FileUtil.getFileNameWithoutSuffix(FileUtil.getFileNameFromUrl
                (n.getVideoZipUrl())), ratio), 0);
        TitleMediaController.getInstance().setIndexName(n.getVideoZipUrl());
    }

    public void setPackagingHost(Fragment_Packaging packagingHost) {
        this.packagingHost = packagingHost;
    }

    /**
     * Restores a previous choice on a list that is already shown. An empty record, no matching
     * URL, or a match at row 0 all end with selectPosition 0 and return without changes.
     */
    final void selectCurrentFilm(List<FilmTitleBean> dataList) {
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        String oldSelectUrl = TitleMediaController.getInstance().getIndexName();
        if (TextUtils.isEmpty(oldSelectUrl)) {
            return;
        }
        int selectPosition = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (oldSelectUrl.equals(dataList.get(i).getVideoZipUrl())) {
                selectPosition = i;
                break;
            }
        }
        if (selectPosition == 0) {
            return;
        }
        final FilmTitleBean n = dataList.get(selectPosition);
        if (n == null) {
            return;
        }

        // 还原选中状态
        if (n.getDownloadStatus() == DownloadStatus.LOADED) {
            String targetFolderPath = materialDir + FileUtil.getFileNameWithoutSuffix(FileUtil.getFileNameFromUrl(n.getVideoZipUrl
                    ()));// 如3_4目录下载存到哪
            String path = materialHelper.findVideoFile(targetFolderPath, ratio);
            final int finalSelectPosition = selectPosition;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    curSelectPosition = finalSelectPosition;
                    FilmTitleBean select = (FilmTitleBean) adapter.getItemAt(curSelectPosition);//每个item都有自己的selected状态
                    if (select != null) {
                        select.setSelected(true);
                    }
                    //设置选中状态
                    ItemState itemState = getOrCreateState(curSelectPosition);
                    itemState.isSelect = true;
                    adapter.refreshItem(curSelectPosition, itemState);
                }
            });
            scheduleLoad(0, path, 1000);
        }

    }

    /**
     * 解压
     */
    final void unzipMaterial(final int position, final String filePath, String
            unzipPath) {
        // Without a context nothing is unzipped and the failure is only logged.
        try {
            if (context == null) {
                Logger2.log(Fragment_packaging_title.class.getName(), " unZipFile " +
                        "context is null");
                return;
            }

            // Swaps the ring for the unzip label on the main thread before extraction starts.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ItemState itemState = getOrCreateState(position);
                    itemState.isDownloading = false;
                    itemState.isUnzipping = true;
                    adapter.refreshItem(position, itemState);
                }
            });

            DownloadUtil.unzip(filePath, unzipPath, new
                    DownloadUtil.DecompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onProgress(int current, int total) {

                        }

                        @Override
                        public void onFinished(String filePath) {
                            // The row's selection switch runs on the main thread. The status
                            // change and selectAndLoad run in the callback itself, and the overlay
                            // load is posted again by scheduleLoad.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ItemState itemState = getOrCreateState(position);
                                    itemState.isUnzipping = false;
                                    selectItem(position);
                                }
                            });
                            //赋值是否下载
                            FilmTitleBean n = (FilmTitleBean) adapter.getItemAt(position);
                            // Marking the item LOADED makes later taps select it instead of
                            // downloading it.
                            if (n != null) {
                                n.setDownloadStatus(DownloadStatus.LOADED);
                            }

                            //     選中状态下，下载了就预加载视频
                            selectAndLoad(n);
                        }

                        // Extraction failed: the status goes back to NONE so a tap retries the
                        // whole download, and both indicators are hidden.
                        @Override
                        public void onError(String msg) {
                            FilmTitleBean n = (FilmTitleBean) adapter.getItemAt(position);
                            if (n != null) {
                                n.setDownloadStatus(DownloadStatus.NONE);
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ItemState itemState = getOrCreateState(position);
                                    itemState.isDownloading = false;
                                    itemState.isUnzipping = false;
                                    adapter.refreshItem(position, itemState);
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the host's loading indicator; does nothing when no host is set.
     */
    final void setLoading(boolean show) {
        if (show) {
            if (packagingHost != null) {
                packagingHost.showLoading();
            }
        } else {
            if (packagingHost != null) {
                packagingHost.hideLoading();
            }
        }
    }

    /**
     * Clears the selected flag and red bar on the previous row, then sets them on the new one.
     * Both are refreshed through payloads. Selecting the current row deselects it and selects it
     * again.
     */
    final void selectItem(int position) {
        FilmTitleBean n = (FilmTitleBean) adapter.getItemAt(position);
        if (n == null) {
            return;
        }
        if (curSelectPosition >= 0) {
            ((FilmTitleBean) adapter.getItemAt(curSelectPosition)).setSelected(false);
            ItemState state = getOrCreateState(curSelectPosition);
            state.isSelect = false;
            adapter.refreshItem(curSelectPosition, state);
        }
        curSelectPosition = position;
        n.setSelected(true);

        ItemState state = getOrCreateState(curSelectPosition);
        state.isSelect = true;
        adapter.refreshItem(curSelectPosition, state);
    }


    /**
     * Synchronized, lazy per-position lookup: the first call for a position stores a new empty
     * state, and later calls return that same object, so changes made through it persist.
     */
    final synchronized ItemState getOrCreateState(int position) {
        Fragment_packaging_title.ItemState brciRateClickStateArrayDataInfo = itemStates.get(position);
        if (brciRateClickStateArrayDataInfo == null) {
            brciRateClickStateArrayDataInfo = new Fragment_packaging_title.ItemState();
            itemStates.put(position, brciRateClickStateArrayDataInfo);
        }
        return brciRateClickStateArrayDataInfo;
    }

    @Override
    public void onFilmListResult(List<FilmTitleBean> dataList) {
        // the list comes on the request's thread: its rows are set on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-enters itself on the main thread, so the code below always runs there.
            handler.post(() -> onFilmListResult(dataList));
            return;
        }
        // A result that arrives after the fragment has left its activity is ignored.
        if (context == null || getActivity() == null || !isAdded()) {
            return;
        }
        // With no titles the page shows its empty state and the overlay loader gets an empty path.
        if (dataList == null || dataList.size() == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    pageStateLayout.showEmptyContent("");
                }
            });

            scheduleLoad(0, "", 0);

        } else {
            // 加一个“不使用片头”条目
            FilmTitleBean n = new FilmTitleBean();
            n.setName(ResourceUtil.getStringResource(R.string.no_film_title));
            // nothing to download: picked, it loads no video, which takes the intro off
            n.setDownloadStatus(DownloadStatus.LOADED);
            // The added row goes first, which shifts every downloaded title one position to the
            // right.
            dataList.add(0, n);


            // Finds the row whose URL matches the recorded choice. Rows before the match are
            // deselected; if nothing matches, all are deselected and position 0 is used. For
            // example, a match at row 3 deselects rows 0 to 2 and selects row 3.
            String oldSelectUrl = TitleMediaController.getInstance().getIndexName();
            boolean hit = !TextUtils.isEmpty(oldSelectUrl);
            int selectPosition = 0;
            for (int i = 0; i < dataList.size(); i++) {
                FilmTitleBean info = dataList.get(i);
                if (hit && oldSelectUrl.equals(info.getVideoZipUrl())) {
                    selectPosition = i;
                    info.setSelected(true);
                    break;
                }
                info.setSelected(false);
            }
            curSelectPosition = selectPosition;
            adapter.setData(dataList);
            pageStateLayout.showContent();

            // 刷新后 清除状态
            itemStates.clear();
            FilmTitleBean n1 = dataList.get(curSelectPosition);
            if (n1 == null) {
                return;
            }
            // The restored row is loaded only if its files are present. Row 0 is always LOADED, so
            // with no match its path is loaded.
            if (n1.getDownloadStatus() == DownloadStatus.LOADED) {
                String targetFolderPath = materialDir + FileUtil.getFileNameWithoutSuffix(FileUtil.getFileNameFromUrl
                        (n1.getVideoZipUrl()));// 如3_4目录下载存到哪
                String path = materialHelper.findVideoFile(targetFolderPath, ratio);
                scheduleLoad(0, path, 0);
            }


        }
    }

    /**
     * Second list callback: it only reapplies the recorded choice on the main thread through
     * selectCurrentFilm.
     */
    @Override
    public void onFilmListLoaded(List<FilmTitleBean> dataList) {
        if (context == null || getActivity() == null || !isAdded()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {

                selectCurrentFilm(dataList);
            }
        });
    }

    @Override
    public void onLoadStart() {
        pageStateLayout.showLoading();
    }

    /**
     * The context and inflater set here are what the row binding and the detach checks rely on.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        itemStates = new SparseArray<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.packaging_movietitle, container, false);

    }

    /**
     * Drops every pending post, so no queued row update or overlay load runs after destruction.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        editor_context.getInstance().setConfigsCallback2(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * Request failures show the error page, but only while the fragment is still attached.
     */
    @Override
    public void onError(int requestType, String responseMessage) {
        if (context != null && getActivity() != null && isAdded()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    pageStateLayout.showError();
                }
            });
        }
    }


    /**
     * Requests titles only while the list is empty, so returning to the page after a successful
     * load does not fetch again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter.isEmpty()) {
            materialHelper = new FilmTitlesHelper(this, this);
            materialHelper.requestTitles(ratio);
            materialDir = materialHelper.getCacheDir();
        }
    }

    @Override
    public void onVideoStoped() {

    }

    /**
     * One-shot: when pendingUpdate is set, the next video update re-seeks the preview to its
     * current progress 400 ms later, and the flag is cleared.
     */
    @Override
    public void onVideoUpdated() {
        if (pendingUpdate) {
            pendingUpdate = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PreviewMediaController.getInstance().seekto(PreviewMediaController.getInstance().getProgressPosition(), false);
                }
            }, 400);

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout's root view is itself the PageStateLayout, so the cast relies on
        // packaging_movietitle's root element.
        pageStateLayout = (PageStateLayout) view;
        pageStateLayout.setOnStatePageClickListener(new PageStateLayout.OnStatePageClickListener() {
            @Override
            public void onEmptyClickListener(View view) {
                materialHelper = new FilmTitlesHelper(Fragment_packaging_title.this, Fragment_packaging_title.this);
                materialHelper.requestTitles(ratio);
                materialDir = materialHelper.getCacheDir();
            }

            @Override
            public void onErrorClickListener(View view) {

            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        if (itemDecoration == null) {
            itemDecoration = new Fragment_packaging_title.SpacingItemDecoration();
        }
        // Removing before adding keeps a single copy of the decoration on the list when the view
        // is built again.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new FilmTitleAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                FilmTitleBean filmTitle = (FilmTitleBean) adapter.getItemAt(position);
                if (filmTitle == null) {
                    return;
                }
                // A downloaded row is selected and loaded only once a host is set. A NONE row
                // starts its download. A row that is downloading is ignored.
                if (filmTitle.getDownloadStatus() == DownloadStatus.LOADED) {
                    if (packagingHost != null) {
                        selectItem(position);
                        selectAndLoad(filmTitle);

                        // Animates the row changes on API 19 and up, where TransitionManager is
                        // available.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            TransitionManager.beginDelayedTransition(recyclerView);
                        }
                    }

                } else {
                    if (filmTitle.getDownloadStatus() == DownloadStatus.NONE) {
                        startDownload(position, filmTitle);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            TransitionManager.beginDelayedTransition(recyclerView);
                        }
                    }
                }
            }
        });
        // Registers for the editor's config callbacks; ratio is read right after, which is before
        // onResume issues a request.
        editor_context.getInstance().setConfigsCallback(this);
        ratio = TitleMediaController.getInstance().calculateRatio();

    }

    public int getCurrentPosition() {
        return curSelectPosition;
    }

    @Override
    public void onVideoUpdateType(ConfigUpdateVideoType configUpdateVideoType) {
    }

    /**
     * True when the selected row is the "no intro" entry, matched by its name string.
     */
    public boolean isNoneSelected() {
        FilmTitleAdapter adapter = this.adapter;
        if (adapter != null) {
            FilmTitleBean oldSelect = (FilmTitleBean) this.adapter.getItemAt(curSelectPosition);
            if (oldSelect != null && ResourceUtil.getStringResource(R.string.no_film_title).equals(oldSelect.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ConfigUpdateVideoType getConfigUpdateVideoType() {
        return null;
    }
}
