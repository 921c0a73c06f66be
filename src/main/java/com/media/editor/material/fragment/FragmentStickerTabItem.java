/*
 * Shows one page of a sticker grid and turns taps into sticker selections. Arguments from
 * newInstance are read in onCreate, and the grid and its StickerTabAdapter are wired in
 * onCreateView and onViewCreated. A tap reaches selectItem, which sets the VIP badge, logs a
 * preview event and highlights the item. If the sticker file already exists on disk, the selection
 * goes to the parent FragmentSticker; otherwise a download starts through FileDownloadHelper. The
 * page registers with the parent in onCreate and unregisters in onDestroy, and it listens on the
 * event bus only between onAttach and onDetach.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.helper.UiMessages;
import com.media.editor.material.adpter.MaterialAdapter;
import com.media.editor.material.adpter.StickerTabAdapter;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.bean.PIPMaterialBean;
import com.media.editor.material.bean.SubtitleOperateStyleEnum;
import com.media.editor.material.helper.TypefaceHelper2;
import com.media.editor.material.helper.VideoStickerPlayer;
import com.media.editor.material.listener.MaterialListener;
import com.media.editor.util.EventLogger;
import com.media.editor.util.FileUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.video.GestureDetector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One page of a sticker category, hosted inside a FragmentSticker, which in turn sits under a
 * FragmentStickerClassify.
 */
public class FragmentStickerTabItem extends Fragment {

    public void onReady() {

    }

    Context context;
    /**
     * Beans shown in the grid; their selected flag and download status are changed in place by
     * this page.
     */
    private ArrayList<PIPMaterialBean> materials;
    private int pageNum;
    private int tabNum;
    StickerTabAdapter adapter;
    private GridView gridView;
    /**
     * A single event object reused for every dispatch; each selection overwrites its fields
     * instead of creating a new event.
     */
    private EventbusEvents.StickerSelectEvent2 selectionEvent;
    private TypefaceHelper2 itemHelper;
    private String itemId;
    /**
     * Also used as the Bundle key for the material list, so it must stay equal to the key written
     * in newInstance.
     */
    private final String TAG = "FragmentSubtitleTabItem";

    private String downloadDir;

    public static boolean wifiOnlyDownload = false;

    private int tabIndex;

    boolean isEmoji;
    private float showRatio = 1;

    MaterialListener listener;

    /**
     * Packs all settings into arguments so they are restored with the fragment. The item id joins
     * tabNum, pageNum, the current millis and a random 0–49; for example tab 2, page 0 gives
     * "2_0_<millis>_17".
     */
    public static FragmentStickerTabItem newInstance(ArrayList<PIPMaterialBean> materials, int tabNum, int pageNum, String dir, boolean isEmoji, float showRatio) {
        Bundle args = new Bundle();
        args.putSerializable("FragmentSubtitleTabItem", materials);
        args.putInt("pageNum", pageNum);
        args.putInt("tabNum", tabNum);
        args.putString("dir", dir);
        args.putBoolean("isEmoji", isEmoji);
        args.putFloat("showRatio", showRatio);

        FragmentStickerTabItem fragment = new FragmentStickerTabItem();
        fragment.setArguments(args);
        fragment.setItemId(tabNum + "_" + pageNum + "_" + System.currentTimeMillis() + "_" + (int)(Math.random() * 50));
        return fragment;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Clears every item's highlight and redraws the grid. Before onViewCreated the adapter is
     * null, so only the flags change.
     */
    public void resetSelection() {
        clearSelection();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setItemId(String id) {
        itemId = id;
    }

    /**
     * Registering here and unregistering in onDetach limits bus events to the attached period.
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
            // Reads with TAG, which matches the "FragmentSubtitleTabItem" key written by
            // newInstance.
            materials = (ArrayList<PIPMaterialBean>) getArguments().getSerializable(TAG);
            pageNum = getArguments().getInt("pageNum");
            tabNum = getArguments().getInt("tabNum");
            downloadDir = getArguments().getString("dir");
            isEmoji = getArguments().getBoolean("isEmoji");
            showRatio = getArguments().getFloat("showRatio");
        } else {
            materials = new ArrayList<>();

        }
        // The event is created here, so dispatchSticker works only after onCreate.
        selectionEvent = new EventbusEvents.StickerSelectEvent2();
        itemHelper = new TypefaceHelper2(this);
        // The cast assumes the parent is a FragmentSticker; removeTabItem in onDestroy undoes this
        // registration.
        if (getParentFragment() != null) {
            ((FragmentSticker) getParentFragment()).addTabItem(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // Emoji pages use a separate layout, but both layouts must contain a GridView with id gv.
        if (isEmoji) {
            view = inflater.inflate(R.layout.fragment_sticker_emoji_tab_item, container, false);

        } else {
            view = inflater.inflate(R.layout.fragment_sticker_tab_item, container, false);

        }
        gridView = view.findViewById(R.id.gv);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any highlight before the page leaves its parent's list.
        resetSelection();

        if (getParentFragment() != null) {
            ((FragmentSticker) getParentFragment()).removeTabItem(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The adapter still holds the context passed in onViewCreated; only this field is cleared.
        context = null;
        EventBusHelper.unregister(this);
    }

    /**
     * Runs on the main thread because it redraws the grid. Only deleting a dynamic sticker clears
     * the highlight; other control events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSticker(EventbusEvents.StickerControlEvent stickerControlEvent) {
        if (stickerControlEvent == null) return;
        if (stickerControlEvent.controlView == GestureDetector.ControlView.DELETE && stickerControlEvent.materialType == MaterialTypeEnum.DYNAMIC_STICKER) {
            resetSelection();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here rather than in onCreateView because the context comes from onAttach and the
        // list from onCreate. Grid taps go to StickerTabItemClickListener, which holds this page.
        adapter = new StickerTabAdapter(materials, context);
        adapter.setEmojiMode(isEmoji);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new StickerTabItemClickListener(this));

        SubtitleOperateStyleEnum operateStyle = FragmentSubtitleClassify.operateStyle;
        if (operateStyle == SubtitleOperateStyleEnum.ADD)
            return;
    }

    /**
     * Fills the shared event with position, page, tab, bean, local path and display ratio. It then
     * hands the event to the parent FragmentSticker; with any other parent, nothing is sent.
     */
    void dispatchSticker(int pos, PIPMaterialBean item, String filePath) {
        selectionEvent.position = pos;
        selectionEvent.pageNum = pageNum;
        selectionEvent.tabNum = tabNum;
        selectionEvent.setMaterial(item);
        selectionEvent.tabItem = this;
        selectionEvent.path = filePath;
        selectionEvent.showRatio = showRatio;

        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof FragmentSticker) {
            ((FragmentSticker) parent).onSelectionEvent(selectionEvent);
        }
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    long downloadStartTime;

    /**
     *  item 点击事件
     */
    final void selectItem(int pos, View convertView, boolean onlyUi) {
        PIPMaterialBean item = materials.get(pos);

        // Climbs parent → FragmentStickerClassify → FragmentSubtitleStickerContainer to reach the
        // edit screen. The VIP badge is shown for vip == 1 and hidden for any other value; if the
        // chain breaks at any level, the badge is left unchanged.
        if (item.getVip() == 1) {
            if (getParentFragment() != null && getParentFragment() instanceof FragmentSticker) {

                Fragment parentFragment = getParentFragment().getParentFragment();
                if (parentFragment != null && parentFragment instanceof FragmentStickerClassify) {
                    //VIP标记
                    Fragment grandParentFragment = parentFragment.getParentFragment();
                    if (grandParentFragment != null && grandParentFragment instanceof FragmentSubtitleStickerContainer) {
                        if (((FragmentSubtitleStickerContainer) grandParentFragment).editFragment != null) {
                            ((FragmentSubtitleStickerContainer) grandParentFragment).editFragment.showVipTopSign(true, "sticker");
                        }
                    }
                }
            }
        } else {
            if (getParentFragment() != null && getParentFragment() instanceof FragmentSticker) {

                Fragment parentFragment = getParentFragment().getParentFragment();
                if (parentFragment != null && parentFragment instanceof FragmentStickerClassify) {
                    //VIP标记 关闭
                    Fragment grandParentFragment = parentFragment.getParentFragment();
                    if (grandParentFragment != null && grandParentFragment instanceof FragmentSubtitleStickerContainer) {
                        if (((FragmentSubtitleStickerContainer) grandParentFragment).editFragment != null) {
                            ((FragmentSubtitleStickerContainer) grandParentFragment).editFragment.showVipTopSign(false, "sticker");
                        }
                    }
                }
            }
        }

        Context context = getContext();
        // The preview event is sent only while the fragment has a context and tracking is enabled.
        if (context != null && !MediaApplication.isTrackingDisabled()) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("materialId", item.getId());
            EventTracker.onEvent(context, "qhme_video_preview_sticker", hashMap);
        }

        // Clearing every flag before setting one keeps at most one item highlighted on this page.
        clearSelection();
        item.setSelected(true);
        adapter.notifyDataSetChanged();

        if (onlyUi) return;

        if (item == null) return;
        String filePath = item.getFilePath();
        // A non-null path whose file exists skips downloading. A missing or deleted file falls
        // back to the download flow.
        if (filePath != null && new File(filePath).exists()) {
            dispatchSticker(pos, item, filePath);
        } else {
            handleDownloadStatus(pos, item, convertView);
        }
    }

    private void clearSelection() {
        if (materials != null) {
            for (PIPMaterialBean i : materials) {
                i.setSelected(false);
            }
        }
    }

    /**
     *  开始下载
     */
    private void startDownload(final PIPMaterialBean item, final View convertView, final int pos) {
        // The same map is passed to the callback, so success or failure logging can add its own
        // fields.
        final HashMap<String, String> map = new HashMap<>();
        // When offline, the failure is logged with the time since downloadStartTime, which
        // handleDownloadStatus sets just before calling here. No UI state changes.
        if (!NetworkUtil.isConnected(MediaApplication.getContext())) {
            UiMessages.showNetDisconnectIfOffline(getActivity());
            map.put("action", item.getCategoryid());
            map.put("attr", item.getTitle());
            map.put("seg_time", String.valueOf(System.currentTimeMillis() - downloadStartTime));
            map.put("ext2", "fail");
            map.put("ext3", "no_network");
            EventLogger.logEvent(getActivity(), "qhme_video_sticker_download", map);
            return;
        }

        // The tapped view must carry a StickerTabViewHolder as its tag to update its icon and
        // progress bar.
        final StickerTabAdapter.StickerTabViewHolder viewHolder = (StickerTabAdapter.StickerTabViewHolder) convertView.getTag();
        final FileDownloadHelper downloadHelper = new FileDownloadHelper();
        // Marking DOWNLOADING before the request starts makes handleDownloadStatus ignore repeated
        // taps while this download runs.
        item.setDownloadStatus(DownloadStatus.DOWNLOADING);
        viewHolder.downloadIcon.setVisibility(View.GONE);
        // The progress bar is shown only in the non-emoji layout.
        if (!isEmoji) {
            viewHolder.downloadProgress.setVisibility(View.VISIBLE);
        }
        // The file is named by MD5, or by id when the MD5 is empty. The URL's suffix is then
        // appended. Because downloadDir is joined by plain concatenation, it needs a trailing
        // separator.
        String fileName = item.getMd5();
        if (TextUtils.isEmpty(fileName)) {
            fileName = item.getId();
        }
        String filePath = downloadDir + fileName + FileUtil.getUrlSuffix(item.getDownurl());
        // The fourth argument is the inverse of the global FragmentPIP.mobileDataBlocked flag.
        // Completion is handled by StickerTabDownloadCallback, which receives the holder, helper,
        // bean, log map, target path and position.
        downloadHelper.downloadFile(
                getActivity(),
                item.getDownurl(),
                filePath,
                !FragmentPIP.mobileDataBlocked,
                new StickerTabDownloadCallback(this, viewHolder, downloadHelper, item, map, filePath, pos)
        );
    }

    private void ignorePosition(int pos) {

    }

    /**
     *  处理下载
     */
    public void handleDownloadStatus(int pos, final PIPMaterialBean item, final View convertView) {
        // A position past the end of the list does nothing.
        if (pos >= materials.size()) {
            return;
        }
        PIPMaterialBean pipMaterialBean = materials.get(pos);
        // NONE starts a download. DOWNLOADING ignores the tap. LOADED re-marks the passed item and
        // redraws. Any status not listed leaves everything unchanged.
        switch (pipMaterialBean.getDownloadStatus()) {
            case NONE:
                downloadStartTime = System.currentTimeMillis();
                startDownload(pipMaterialBean, convertView, pos);
                break;
            case DOWNLOADING:
                return;
            case LOADED:
                item.setDownloadStatus(DownloadStatus.LOADED);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Restores the highlight without applying anything. It does so only when the parent's current
     * tab page equals the classify id and this page's number equals the classify tab id. It then
     * calls selectItem with onlyUi true for the classify's stored position.
     */
    private void selectCurrentItem() {
        Fragment grandParent;
        if (getParentFragment() != null
                && (grandParent = getParentFragment().getParentFragment()) != null) {
            FragmentStickerClassify stickerFragment = (FragmentStickerClassify) grandParent;
            int activeCategoryId = ((FragmentSticker) getParentFragment()).getTabPageNum();
            int categoryId = stickerFragment.getClassifyId();
            int fragmentTabNum = stickerFragment.getTabId();
            //TODO 该逻辑只用于界面选中状态回显 未用于操作
            int pos = stickerFragment.getPosition();
            if (activeCategoryId == categoryId
                    && pageNum == fragmentTabNum
                    && pos >= 0) {
                // GridView.getChildAt indexes the children currently laid out, not adapter
                // positions.
                View childView = gridView.getChildAt(pos);
                selectItem(pos, childView, true);
            }
        }
    }

    /**
     * Replaces the current sticker with the file at filePathRoot; a missing file leaves everything
     * untouched. A video sticker is first stopped by pausing the editor and stopping its
     * VideoStickerPlayer. A picture sticker is first cancelled through the classify fragment. That
     * removal runs only when the classify position is 0 or more.
     */
    private void openMaterialFile(String filePathRoot, String filePathOverlay) {
        if (filePathRoot == null || !new File(filePathRoot).exists()) {
            return;
        }

        if (getParentFragment() != null) {
            FragmentStickerClassify fragmentStickerClassify = (FragmentStickerClassify) (getParentFragment()).getParentFragment();
            if (fragmentStickerClassify != null) {
                String typeOfLastSticker = FileUtil.getFileType(fragmentStickerClassify.getStickerPath());
                int pos = fragmentStickerClassify.getPosition();
                if (pos >= 0) {
                    if ("video".equals(typeOfLastSticker)) {
                        Fragment_Edit fragment = (Fragment_Edit) ((MainActivity) getActivity()).findFragmentByName(Fragment_Edit.class.getName());
                        if (fragment != null) {
                            fragment.pausePlayer();
                            VideoStickerPlayer videoStickerPlayer = fragment.getMaterialHelper();
                            if (videoStickerPlayer != null) {
                                videoStickerPlayer.stop();
                            }
                        }
                    } else if ("pic".equals(typeOfLastSticker)) {
                        fragmentStickerClassify.cancelSticker();
                    }
                }
            }
        }

        String curType = FileUtil.getFileType(filePathRoot);

        // Videos are added as media at FragmentStickerClassify.stickerStartTime with the overlay
        // path. Pictures are added as a bitmap sticker scaled by showRatio. Any other file type
        // adds nothing.
        if ("video".equals(curType)) {
            Fragment_Edit fragment = (Fragment_Edit) ((MainActivity) getActivity()).findFragmentByName(Fragment_Edit.class.getName());
            if (fragment != null) {
                fragment.addMedia(false, filePathRoot, filePathOverlay, 0, -1, FragmentStickerClassify.stickerStartTime, false, true,null);
            }
        } else if ("pic".equals(curType)) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null) {
                FragmentStickerClassify fragmentStickerClassify = (FragmentStickerClassify) parentFragment.getParentFragment();
                if (fragmentStickerClassify != null) {
                    fragmentStickerClassify.addBitmapStickerToView(filePathRoot, showRatio);
                }
            }
        }
    }

    public void setListener(MaterialListener listener) {
        this.listener = listener;
    }

    public void performItemClick(final int pos){
        // Positions beyond the list are ignored. The click is routed through the grid's item
        // listener so the normal item handling runs.
        if (materials == null || materials.size() <= pos) return;
        // Only a cached view can be clicked; when the adapter has none for pos, the call does
        // nothing.
        final View childAt = adapter.getCachedView(pos);
        if (childAt != null) {
            gridView.performItemClick(childAt, pos, adapter.getItemId(pos));
        }
    }
}
