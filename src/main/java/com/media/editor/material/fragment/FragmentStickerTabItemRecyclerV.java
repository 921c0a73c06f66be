/*
 * Shows one page of sticker materials in a horizontal RecyclerView, downloads sticker files that
 * are not yet on disk, and reports picks to the parent FragmentSticker. newInstance packs the list
 * and page settings into arguments, which onCreate unpacks before the view and adapter are built.
 * A tap runs through selectItem, which either forwards the existing file through a single reused
 * event object or hands off to handleDownloadClick and startDownload. While attached, the fragment
 * listens on the EventBus, and a delete of a dynamic sticker clears the selection both here and in
 * the adapter.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.helper.UiMessages;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.material.adpter.MaterialAdapter;
import com.media.editor.material.adpter.StickerRecyclerAdapter;
import com.media.editor.material.listener.MaterialListener;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.bean.PIPMaterialBean;
import com.media.editor.material.helper.MaterialLayoutConfig;
import com.media.editor.material.helper.VideoStickerPlayer;
import com.media.editor.util.EventLogger;
import com.media.editor.util.FileUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.video.GestureDetector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentStickerTabItemRecyclerV extends Fragment {
    private ArrayList<PIPMaterialBean> materialList;
    private int tabNum;
    private int pageNum;
    private String cacheKey;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private RecyclerViewNoBugLinearLayoutManager layoutManager;
    Context context;
    StickerRecyclerAdapter adapter;
    long downloadStartTime;
    MaterialListener listener;
    private EventbusEvents.StickerSelectEvent2 stickerEvent;
    private MaterialLayoutConfig materialHelper;

    /**
     * Overwrites the one StickerSelectEvent2 made in onCreate on every call, so it must not run
     * before onCreate. The event reaches the parent only when the parent is a FragmentSticker;
     * otherwise it is dropped.
     */
    void dispatchStickerEvent(int selPosition, PIPMaterialBean material, String filePath) {
        stickerEvent.position = selPosition;
        stickerEvent.pageNum = pageNum;
        stickerEvent.tabNum = tabNum;
        stickerEvent.setMaterial(material);
        stickerEvent.path = filePath;
        stickerEvent.showRatio = showRatio;
        if (getParentFragment() != null && getParentFragment() instanceof FragmentSticker) {
            ((FragmentSticker) getParentFragment()).onSelectionEvent(stickerEvent);
        }
    }

    /**
     * Runs only from handleDownloadClick when the status is NONE, after downloadStartTime is set,
     * so seg_time is the time since that tap.
     */
    private void startDownload(final PIPMaterialBean material, final View view, final int position) {
        final HashMap<String, String> eventParams = new HashMap<>();
        boolean connected = NetworkUtil.isConnected(MediaApplication.getContext());
        // Offline, the failure is logged with reason "no_network" and the selected position is
        // cleared, so the status stays NONE and a later tap retries.
        if (!connected) {
            UiMessages.showNetDisconnectIfOffline(getActivity());
            eventParams.put("action", material.getCategoryid());
            eventParams.put("attr", material.getTitle());
            eventParams.put("seg_time", String.valueOf(System.currentTimeMillis() - downloadStartTime));
            eventParams.put("ext2", "fail");
            eventParams.put("ext3", "no_network");
            EventLogger.logEvent(getActivity(), "qhme_video_sticker_download", eventParams);
            selectedPosition = -1;
            return;
        }
        // The row view must carry its StickerRecyclerViewHolder as its tag, because the icon and
        // progress bar are switched from here before the download starts.
        final StickerRecyclerAdapter.StickerRecyclerViewHolder holder = ((StickerRecyclerAdapter.StickerRecyclerViewHolder) view.getTag());
        // The status is set to DOWNLOADING before the request, so further taps on this item fall
        // into the DOWNLOADING case and are ignored.
        material.setDownloadStatus(DownloadStatus.DOWNLOADING);
        holder.downloadIcon.setVisibility(View.GONE);
        if (!isEmoji)
            holder.downloadProgress.setVisibility(View.VISIBLE);
        FileDownloadHelper fileDownloadHelper = new FileDownloadHelper();
        // The file is named by md5, or by the material id when md5 is empty, then given the suffix
        // FileUtil takes from the URL. For example, dir "/s/", md5 "ab12" and a ".png" URL give
        // "/s/ab12.png".
        String md5 = material.getMd5();
        if (TextUtils.isEmpty(md5)) {
            md5 = material.getId();
        }
        final String realPath = materialDir + md5 + FileUtil.getSuffixFromUrl(material.getDownurl());
        // The fourth argument is the negation of FragmentPIP.mobileDataBlocked. Completion,
        // failure and progress are all left to StickerRecyclerDownloadCallback, which gets this
        // fragment and the target path.
        fileDownloadHelper.downloadFile(getActivity(), material.getDownurl(), realPath, !FragmentPIP.mobileDataBlocked,
                new StickerRecyclerDownloadCallback(this, holder, fileDownloadHelper, material, eventParams, realPath, position));
    }

    /**
     * Clears the selected flag on each bean only; the adapter is not notified here.
     */
    private void clearSelection() {
        if (materialList != null && !materialList.isEmpty()) {
            for (PIPMaterialBean material : materialList) {
                material.setSelected(false);
            }
        }
    }

    /**
     * Does nothing until both the fragment's context and the stored context are present. It sets a
     * horizontal layout manager and then installs an adapter wired to
     * StickerRecyclerItemClickListener.
     */
    private void setupRecyclerView() {
        if (getContext() == null || context == null) {
            return;
        }
        layoutManager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new StickerRecyclerAdapter(materialList, context, this);
        recyclerView.setAdapter(adapter);
        adapter.setItemSelectListener(new StickerRecyclerItemClickListener(this));
    }

    /**
     * -1 means no item is selected, and selectItem compares against it to ignore repeat taps.
     */
    private int selectedPosition = -1;
    private String materialDir;
    /**
     * When true, the download progress bar is kept hidden while a file loads.
     */
    boolean isEmoji = false;
    /**
     * Passed on with each selection event and to addBitmapStickerToView; it defaults to 1.0 when
     * no argument is given.
     */
    private float showRatio = 1.0f;

    /**
     * Needs a non-null path to a file that exists; otherwise nothing is changed. The grandparent
     * fragment is cast to FragmentStickerClassify and the activity to MainActivity, so both must
     * be those types.
     */
    private void applyMaterial(String path, String iconPath) {
        if (path == null) {
            return;
        }
        if (!new File(path).exists()) {
            return;
        }

        if (getParentFragment() != null) {
            FragmentStickerClassify fragmentStickerClassify = (FragmentStickerClassify) getParentFragment().getParentFragment();
            if (fragmentStickerClassify != null) {
                final String previousFilePath = fragmentStickerClassify.getStickerPath();
                final String previousType = FileUtil.getFileType(previousFilePath);
                int position = fragmentStickerClassify.getPosition();
                // A negative position from FragmentStickerClassify means no sticker is placed, so
                // there is nothing to remove. The old file's type decides how to remove it: video
                // goes through Fragment_Edit's overlay and player, pic through cancelSticker.
                if (position >= 0) {
                    // 移除旧贴纸
                    if ("video".equals(previousType)) {
                        Fragment_Edit fragmentEdit = (Fragment_Edit) ((MainActivity) getActivity()).findFragmentByName(Fragment_Edit.class.getName());
                        if (fragmentEdit != null) {
                            fragmentEdit.deletePipOverlay();
                            VideoStickerPlayer helper = fragmentEdit.getMaterialHelper();
                            if (helper != null) {
                                helper.stop();
                            }
                        }
                    } else if ("pic".equals(previousType)) {
                        fragmentStickerClassify.cancelSticker();
                    }
                }
            }

        }

        // Only "video" and "pic" types are applied; any other type leaves the old sticker removed
        // and adds nothing.
        final String type = FileUtil.getFileType(path);
        // 使用选中贴纸
        if ("video".equals(type)) {
            Fragment_Edit fragmentEdit = (Fragment_Edit) ((MainActivity) getActivity()).findFragmentByName(Fragment_Edit.class.getName());
            if (fragmentEdit != null) {
                fragmentEdit.addMedia(false, path, iconPath, 0, -1, FragmentStickerClassify.stickerStartTime, false, true, null);
            }

        } else if ("pic".equals(type)) {
            if (getParentFragment() != null) {
                FragmentStickerClassify fragmentStickerClassify = (FragmentStickerClassify) getParentFragment().getParentFragment();
                if (fragmentStickerClassify != null) {
                    fragmentStickerClassify.addBitmapStickerToView(path, showRatio);
                }
            }
        }

    }

    /**
     * Also serves as the Bundle key for the material list, so it must match the key newInstance
     * writes.
     */
    private final String TAG = "FragmentSubtitleTabItem";

    /**
     * The cache key is tabNum_pageNum_millis_n, where n is from 0 to 49. For example, tab 2 and
     * page 0 give "2_0_<millis>_17".
     */
    public static FragmentStickerTabItemRecyclerV newInstance(ArrayList<PIPMaterialBean> materialBeans, int tabNum, int pageNum, String materialDir, boolean isEmoji, float showRatio) {
        Bundle args = new Bundle();
        args.putSerializable("FragmentSubtitleTabItem", materialBeans);
        args.putInt("pageNum", pageNum);
        args.putInt("tabNum", tabNum);
        args.putString("dir", materialDir);
        args.putBoolean("isEmoji", isEmoji);
        args.putFloat("showRatio", showRatio);
        FragmentStickerTabItemRecyclerV fragment = new FragmentStickerTabItemRecyclerV();
        fragment.setArguments(args);
        fragment.setCacheKey(tabNum + "_" + pageNum + "_" + System.currentTimeMillis() + "_" + ((int) (Math.random() * 50)));
        return fragment;
    }

    /**
     * The VIP sign is refreshed before the repeat check, so it updates even when the same item is
     * tapped again. It is only shown once the chain FragmentSticker, FragmentStickerClassify and
     * FragmentSubtitleStickerContainer is matched and has an editFragment.
     */
    final void selectItem(final int position, final View view, boolean confirmApplyMaterial) {
        // adjust the VIP sign of the edit fragment
        if (materialList != null && materialList.size() > position) {
            final PIPMaterialBean material2 = materialList.get(position);
            if (material2.getVip() == 1) {
                //vip
                if (getParentFragment() != null && getParentFragment() instanceof FragmentSticker &&
                        getParentFragment().getParentFragment() != null && getParentFragment().getParentFragment() instanceof FragmentStickerClassify
                        && getParentFragment().getParentFragment().getParentFragment() != null && getParentFragment().getParentFragment().getParentFragment() instanceof FragmentSubtitleStickerContainer &&
                        ((FragmentSubtitleStickerContainer) getParentFragment().getParentFragment().getParentFragment()).editFragment != null) {
                    ((FragmentSubtitleStickerContainer) getParentFragment().getParentFragment().getParentFragment()).editFragment.showVipTopSign(true, "sticker");
                }

            } else {
                //not vip
                if (getParentFragment() != null && getParentFragment() instanceof FragmentSticker &&
                        getParentFragment().getParentFragment() != null && getParentFragment().getParentFragment() instanceof FragmentStickerClassify
                        && getParentFragment().getParentFragment().getParentFragment() != null && getParentFragment().getParentFragment().getParentFragment() instanceof FragmentSubtitleStickerContainer &&
                        ((FragmentSubtitleStickerContainer) getParentFragment().getParentFragment().getParentFragment()).editFragment != null) {
                    ((FragmentSubtitleStickerContainer) getParentFragment().getParentFragment().getParentFragment()).editFragment.showVipTopSign(false, "sticker");
                }
            }
        }
        // Tapping the item that is already selected does nothing else.
        if (position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        // This call has no bounds check, so callers must pass a valid index.
        final PIPMaterialBean material = materialList.get(position);
        // 统计贴纸预览
        if (getContext() != null && !MediaApplication.isStatisticsDisabled()) {
            HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put("materialId", material.getId());
            EventTracker.onEvent(getContext(), "qhme_video_preview_sticker", eventParams);
        }
        // With confirmApplyMaterial set, the position is recorded and the preview is logged, but
        // nothing is downloaded or dispatched.
        if (confirmApplyMaterial) {
            return;
        }
        if (material == null) {
            return;
        }
        final String path = material.getFilePath();
        // A missing or deleted file sends the tap to the download path instead of the selection
        // event.
        if (path == null || !new File(path).exists()) {
            handleDownloadClick(position, material, view);
        } else {
            // 使用选中贴纸
            dispatchStickerEvent(position, material, path);
        }
    }

    /**
     * Positions at or beyond the list size are ignored. The status is read from the list entry,
     * but the LOADED case writes to the material that was passed in, then refreshes every row.
     */
    public void handleDownloadClick(int position, PIPMaterialBean material, View view) {
        if (position < materialList.size()) {
            final PIPMaterialBean material2 = materialList.get(position);

            switch (material2.getDownloadStatus()) {
                case NONE:
                    downloadStartTime = System.currentTimeMillis();
                    startDownload(material2, view, position);
                    break;
                case DOWNLOADING:
                    break;
                case LOADED:
                    material.setDownloadStatus(DownloadStatus.LOADED);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    public void setSelectionListener(MaterialListener listener) {
        this.listener = listener;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    /**
     * Exactly one bean is left marked after this, but rows are not redrawn here.
     */
    public void selectMaterial(PIPMaterialBean currSelectSticker) {
        clearSelection();
        currSelectSticker.setSelected(true);
    }


    /**
     * The MaterialLayoutConfig singleton is fetched lazily. Either holder may be null when its row
     * is not laid out, and a null background is then passed to updateHighlight.
     */
    public void refreshVisibleHolders(int oldPos, int newPos) {

        if (materialHelper == null) {
            materialHelper = MaterialLayoutConfig.getInstance();
        }

        // 根据 pos 拿到当前 ViewHolder
        StickerRecyclerAdapter.StickerRecyclerViewHolder oldHolder = (StickerRecyclerAdapter.StickerRecyclerViewHolder) materialHelper.findViewHolderAt(recyclerView, layoutManager, oldPos);

        StickerRecyclerAdapter.StickerRecyclerViewHolder newHolder = (StickerRecyclerAdapter.StickerRecyclerViewHolder) materialHelper.findViewHolderAt(recyclerView, layoutManager, newPos);

        // 更新高亮
        materialHelper.updateHighlight(oldHolder == null ? null : oldHolder.bgLayout, newHolder != null ? newHolder.bgLayout : null, layoutManager, newPos);
    }

    /**
     * selectedPosition is always reset, so the next tap on any item is handled. The adapter is
     * refreshed and its own selection cleared only when isRemoveSticker is true and an adapter
     * exists.
     */
    public void resetSelection(boolean isRemoveSticker) {
        clearSelection();
        if (null != adapter && isRemoveSticker) {
            adapter.notifyDataSetChanged();
            adapter.selectedPosition = -1;
        }
        selectedPosition = -1;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public FragmentStickerTabItemRecyclerV() {
        isEmoji = false;
        showRatio = 1.0f;
        selectedPosition = -1;
    }

    /**
     * EventBus registration here is paired with unregistering in onDetach, so events arrive only
     * while attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        EventBusHelper.register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            materialList = (ArrayList<PIPMaterialBean>) getArguments().getSerializable(TAG);
            pageNum = getArguments().getInt("pageNum");
            tabNum = getArguments().getInt("tabNum");
            materialDir = getArguments().getString("dir");
            isEmoji = getArguments().getBoolean("isEmoji");
            showRatio = getArguments().getFloat("showRatio");
        } else {
            materialList = new ArrayList<>();
        }
        stickerEvent = new EventbusEvents.StickerSelectEvent2();
        if (getParentFragment() != null) {
            ((FragmentSticker) getParentFragment()).addTabItemRecyclerView(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sticker_tab_item_recycler_v, container, false);
        recyclerView = rootView.findViewById(R.id.rv);
        progressBar = rootView.findViewById(R.id.progressBar);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetSelection(true);
        if (getParentFragment() != null) {
            ((FragmentSticker) getParentFragment()).removeTabItemRecyclerView(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
        EventBusHelper.unregister(this);
    }

    /**
     * Runs on the main thread and reacts only to a DELETE control on a DYNAMIC_STICKER; a null
     * event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSticker(final EventbusEvents.StickerControlEvent event) {
        if (event == null)
            return;
        if (event.controlView == GestureDetector.ControlView.DELETE && event.materialType == MaterialTypeEnum.DYNAMIC_STICKER)
            resetSelection(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new StickerRecyclerAdapter(materialList, context,this);
        recyclerView.setAdapter(adapter);
        setupRecyclerView();
    }

    /**
     * Simulates a tap on the row's itemRoot so the normal click listener handles it. Nothing
     * happens if the adapter has no cached view or holder for that position.
     */
    public void performItemClick(int position) {
        if (materialList != null && materialList.size() > position) {
            View childView = adapter.getCachedView(position);
            if (childView != null) {
                StickerRecyclerAdapter.StickerRecyclerViewHolder holder = (StickerRecyclerAdapter.StickerRecyclerViewHolder) childView.getTag();
                if (holder != null) {
                    holder.itemRoot.performClick();
                }
            }
        }
    }

    public static boolean wifiOnlyDownload = false;
}
