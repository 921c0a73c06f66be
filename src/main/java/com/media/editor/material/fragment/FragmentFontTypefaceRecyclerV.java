/*
 * Shows the font catalogue as a horizontal list inside a panel and applies the chosen font to the
 * subtitle being edited. init creates a TypefaceHelper2 that fetches the catalogue, and
 * onDataLoaded keeps only the first group's items. It then builds the adapter on the main thread
 * and scrolls to the item whose resolved path matches the path given to bindSubtitle. Tapping a
 * downloaded item applies it, either to contentView or, for a XunfeiSubtitleSticker, to the
 * stickers in idList. An item not yet on disk starts a download, and onUnzipped applies the result
 * only if that item is still the selected one. bindSubtitle, usually reached through
 * onSubtitleTypefaceClick, has to run before items are tapped so that contentView and
 * isXunfeiSticker are set.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.UiMessages;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.material.adpter.TypefaceAdapter2;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.bean.TypefaceBean;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.helper.TypefaceHelper2;
import com.media.editor.material.helper.WordartCreate2Helper;
import com.media.editor.material.listener.FontDownloadListener;
import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.material.listener.TypefaceDownloadListener;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.SubtitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import common.MainThreadHandler;
import common.logger.Logger2;

//字体横向recycleview
public class FragmentFontTypefaceRecyclerV extends FontEditBaseFragment
        implements TypefaceDownloadListener, FontDownloadListener {

    private final String TAG = "FragmentDialogFontTypefaceRecyclerV";
    private EditTitleBarHolder titleBarHelper;

    private Context context;
    private MaterialTypeEnum materialType;

    /**
     * Hides the editor controls and the player's progress bars while the panel is open, and
     * defaults fromType to VIDEO_EDIT. It binds the views and applies the stored height only when
     * it is positive. Without an activity it returns before init, so no list is fetched and the
     * buttons get no listeners. Cancel and confirm both only dismiss, because fonts are applied on
     * tap rather than on confirm.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Fragment_Edit.setControlsVisible(false);
        PlayerLayoutControler.getInstance().setPlayerProgressBarsState(false);
        if (fromType == null) {
            fromType = FromTypeEnum.VIDEO_EDIT;
        }

        titleLayout = (RelativeLayout) view.findViewById(R.id.rlTitle);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        containerLayout = (RelativeLayout) view.findViewById(R.id.rlContainer);
        positionHelper = new WordartCreate2Helper();

        titleBarHelper = new EditTitleBarHolder(view);
        titleBarHelper.setTitle(ResourceUtil.getStringResource(R.string.typeface));

        if (maxHeight > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
            layoutParams.height = maxHeight;
            containerLayout.setLayoutParams(layoutParams);
        }

        if (getActivity() == null) {
            return;
        }
        init();
        titleBarHelper.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleBarHelper.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Without a title bar, the container is pinned to the parent's top so that it takes the
        // freed space.
        if(!showTitle){
            titleLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            containerLayout.setLayoutParams(layoutParams);
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_font_typeface_recyclerv_layout;
    }

    private RelativeLayout titleLayout;

    private RelativeLayout containerLayout;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * A value of 0 keeps the layout's own height. setHeight ignores negative values, so a later
     * negative call leaves the previous height in place.
     */
    private int maxHeight;

    @Override
    public void setHeight(int height) {
        if (height < 0) {
            return;
        }
        maxHeight = height;
    }

    /**
     * Read only in onViewCreated, so it has to be set before the view is created to take effect.
     */
    private boolean showTitle = true;
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }
    //记录已选择的ID
    String selectedFontId;
    //已选择的字体路径
    String selectedFontPath;
    /**
     * Holds the items of the first TypefaceBean group only. onDataLoaded sets it, and
     * scrollToSelectedFont assigns the same group list again. The adapter callbacks index it
     * directly by position.
     */
    ArrayList<TypefaceBean.ListBean> beanList;//要显示的数据
    WordartCreate2Helper positionHelper;

    /**
     * Content view of the bound subtitle. handleItemClick casts it to RelativeLayout, and
     * applyFontToPreview returns early while it is null.
     */
    View contentView;//字幕内容视图

    TypefaceBean.ListBean selectedBean;

    TypefaceAdapter2 adapter;

    /**
     * Set only by onSubtitleTypefaceClick, and only when the sticker is a SubtitleSticker. Its
     * index goes to postStickerSizeDefault, or -1 when it is absent.
     */
    private SubtitleSticker subtitleSticker;

    TypefaceHelper2 downloadHelper;

    private List<TypefaceBean> dataList;//recycleview数据

    /**
     * Builds a horizontal layout manager and a TypefaceAdapter2 over beanList. Positions reported
     * by the adapter index beanList directly, so beanList has to stay the list this adapter shows.
     * A ready item goes to handleItemClick with the ViewHolder taken from the view's tag. A
     * selected item starts a download for the item at that position.
     */
    final void setupRecyclerView() {
        // Returns when the fragment is detached, which leaves adapter unset.
        if(getContext() == null){
            return;
        }
        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        recyclerViewNoBugLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        adapter = new TypefaceAdapter2(beanList, context, null);
        adapter.setFragment(this);
        recyclerView.setAdapter(adapter);
        adapter.setItemReadyListener(new TypefaceAdapter2.ItemClickListener() {
            @Override
            public void onItemReady(int position, View view) {
                handleItemClick(position, (TypefaceAdapter2.ItemViewHolder) view.getTag());
            }
        });
        adapter.setItemSelectListener(new TypefaceAdapter2.DownloadActionListener() {
            @Override
            public void onItemSelected(int position, TypefaceBean.ListBean typefaceItem, View view) {
                TypefaceBean.ListBean item = beanList.get(position);
                startDownload(item, view);
            }
        });
    }



    /**
     * Logs a preview event unless tracking is disabled. It then shows or hides the VIP badge on
     * the Fragment_Edit found three parent levels up; nothing happens if that chain is shorter or
     * ends in another type. A font not on disk is handled by the download icon. A font on disk
     * goes through the batch path with saving for Xunfei stickers, and otherwise is applied to
     * contentView before the sticker size is reset.
     */
    private void handleItemClick(int position, TypefaceAdapter2.ItemViewHolder itemViewHolder) {
        TypefaceBean.ListBean selectBean = beanList.get(position);
        if (getContext() != null && !MediaApplication.isTrackingDisabled()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("materialId", selectBean.getId());
            EventTracker.onEvent(getContext(), "qhme_video_preview_font", params);
        }
        if (selectBean.getVip() == 1) {
            if (getParentFragment() != null && getParentFragment().getParentFragment() != null
                    && getParentFragment().getParentFragment().getParentFragment() != null
                    && getParentFragment().getParentFragment().getParentFragment() instanceof Fragment_Edit) {
                Fragment_Edit edit = (Fragment_Edit) getParentFragment().getParentFragment().getParentFragment();
                edit.showVipTopSign(true, "font");
            }
        } else {
            if (getParentFragment() != null && getParentFragment().getParentFragment() != null
                    && getParentFragment().getParentFragment().getParentFragment() != null
                    && getParentFragment().getParentFragment().getParentFragment() instanceof Fragment_Edit) {
                Fragment_Edit edit = (Fragment_Edit) getParentFragment().getParentFragment().getParentFragment();
                edit.showVipTopSign(false, "font");
            }
        }
        // When ensureDownloaded returns false, performClick hands the work to whatever listener
        // the adapter set on the download icon, and no font is applied on this tap.
        if (!downloadHelper.ensureDownloaded(selectBean)) {
            if (itemViewHolder == null)
                return;
            if (itemViewHolder.downloadIcon != null) {
                itemViewHolder.downloadIcon.performClick();
            }
            return;
        }
        if (isXunfeiSticker) {
            applyTypefaceWithCallback(selectBean.getFilePath(), selectBean.getId(), true);

        } else {
            try {
                downloadHelper.applyTypeface((RelativeLayout) contentView, selectBean.getFilePath(), selectBean.getId());
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            // Passes -1 as the index when no SubtitleSticker was bound.
            positionHelper.postStickerSizeDefault((RelativeLayout) contentView, subtitleSticker != null ? subtitleSticker.getIndex() : -1);
        }
    }


    /**
     * When offline, shows a notice and leaves the item unchanged. When online, it marks the item
     * DOWNLOADING and swaps the download icon for the background and progress wheel. Those views
     * go to loadItemView with this fragment as listener.
     */
    private void startDownload(TypefaceBean.ListBean bean, View itemView) {
        if (!NetworkUtil.isConnected(MediaApplication.getContext())) {
            UiMessages.showNetDisconnectIfOffline(getActivity());
            return;
        }
        // The view's tag has to be a TypefaceAdapter2.ItemViewHolder, or this cast throws.
        TypefaceAdapter2.ItemViewHolder itemViewHolder = (TypefaceAdapter2.ItemViewHolder) itemView.getTag();
        bean.setDownloadStatus(DownloadStatus.DOWNLOADING);
        itemViewHolder.downloadIcon.setVisibility(View.GONE);
        itemViewHolder.downloadBgIcon.setVisibility(View.VISIBLE);
        itemViewHolder.progressWheel.setVisibility(View.VISIBLE);
        downloadHelper.loadItemView(bean,
                itemViewHolder.progressWheel,
                itemViewHolder.downloadBgIcon,
                null, null, this);
    }

    /**
     * 自动滚动到选中位置
     */
    private void scrollToSelectedFont() {
        // Needs downloadHelper, a non-empty path from bindSubtitle and loaded data; if any one is
        // missing, no scroll happens.
        if (downloadHelper == null) {
            return;
        }
        if (TextUtils.isEmpty(selectedFontPath)) {
            return;
        }
        if (dataList == null || dataList.size() <= 0) {
            return;
        }

        beanList = (ArrayList<TypefaceBean.ListBean>) dataList.get(0).getList();
        if (beanList == null || beanList.size() <= 0) {
            return;
        }
        int selectedIndex = -1;

        // Matches on resolved file path rather than id, and the first match wins; items whose path
        // resolves empty never match. For example, with selectedFontPath "/f/a.ttf" and item 3
        // resolving to that path, selectedIndex becomes 3.
        for (int i = 0; i < beanList.size(); i++) {
            TypefaceBean.ListBean listBean = beanList.get(i);
            if (listBean == null) {
                continue;
            }
            String idString = listBean.getId();
            String currentFontPath = downloadHelper.resolveFontPath(idString);
            if (!TextUtils.isEmpty(currentFontPath) && currentFontPath.equals(selectedFontPath)) {
                selectedIndex = i;
                break;
            }
        }
        if (selectedIndex > -1) {
            final int finalSelectedIndex = selectedIndex;
            // Queued after the setupRecyclerView runnable that onDataLoaded posts first, so the
            // adapter and layout manager exist when it runs. The selected item is placed 130 dp
            // from the list's start.
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    RecyclerViewNoBugLinearLayoutManager layoutManager = (RecyclerViewNoBugLinearLayoutManager) recyclerView.getLayoutManager();
                    TypefaceBean.ListBean listBean = beanList.get(finalSelectedIndex);

                    if (listBean != null) {
                        adapter.notifyDataSetChanged();
                    }
                    layoutManager.scrollToPositionWithOffset(finalSelectedIndex, ScreenUtil.dpToPx(130));
                }
            });
        }
    }

    /**
     * The arguments bundle is empty, so all configuration comes from setters such as setFromType,
     * setShowTitle, setHeight and bindSubtitle.
     */
    public static FragmentFontTypefaceRecyclerV newInstance() {

        Bundle args = new Bundle();

        FragmentFontTypefaceRecyclerV fragment = new FragmentFontTypefaceRecyclerV();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Where the panel was opened from; each constant carries a numeric id and a display name. Both
     * fields have setters, and a change alters the shared constant for every user.
     */
    public enum FromTypeEnum {
        VIDEO_EDIT(0, "精剪"),
        EDIT(1, "字幕样式"),
        XUNFEI(2, "讯飞字幕样式");
        private int id;
        private String name;

        FromTypeEnum(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setDate(String name) {
            this.name = name;
        }
    }


    /**
     * Set to VIDEO_EDIT in onViewCreated when no value was given; otherwise it is only stored.
     */
    private FromTypeEnum fromType;

    /**
     * Applies a freshly unzipped font. Empty paths and an unbound content view are skipped. If the
     * adapter has a selected item, the font is applied only when that item's id equals fontId, so
     * a finished download cannot replace a different font picked in the meantime. With nothing
     * selected, the font is applied. Xunfei stickers take the batch path and are not saved to the
     * recent list.
     */
    private void applyFontToPreview(String fontPath, String fontId) {
        if (TextUtils.isEmpty(fontPath) || contentView == null) {
            return;
        }
        TypefaceBean.ListBean alreadySelected = adapter.findSelectedItem();

        if (alreadySelected != null) {
            if (alreadySelected.getId().equals(fontId)) {
            } else {
                return;
            }
        }
        //使用字体样式
        if (isXunfeiSticker) {
            applyTypefaceWithCallback(fontPath, fontId, false);
        } else {
            try {
                downloadHelper.applyTypeface((RelativeLayout) contentView, fontPath, fontId);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Path and id must both be non-empty. Only when shouldSave is true, as on a tap, is the font
     * recorded as recently used for Xunfei subtitles, and that happens after the batch finishes.
     */
    private void applyTypefaceWithCallback(String fontPath, String fontId, boolean shouldSave) {
        if (TextUtils.isEmpty(fontPath) || TextUtils.isEmpty(fontId)) {
            return;
        }
        final String fontIdFinal = fontId;
        applyTypefaceToSubtitle(subtitleView, idList, fontPath, fontIdFinal, new TypefaceApplyCallback() {
            @Override
            public void onTypefaceApplied(String fontPath) {
                if (shouldSave) {
                    SaveRecentUsedTypefaceUtil.saveRecentUsed(SaveRecentUsedTypefaceUtil.FontTypefaceTypeEnum.XF_SUBTITLE, fontIdFinal, fontPath);
                }
            }
        });
    }

    /**
     * Puts the font on each subtitle sticker of ids; once the batch is done the callback gets the
     * font path.
     */
    private void applyTypefaceToSubtitle(SubtitleView view, List<Integer> ids, final String fontPath, final String fontId,
                                         final TypefaceApplyCallback callback) {
        // Created here if init has not run yet.
        if (downloadHelper == null) {
            downloadHelper = new TypefaceHelper2(this);
        }
        // Each sticker that visit receives is cast to RelativeLayout, and one that fails the cast
        // is skipped. onBatchFinished then hands the font path to the callback.
        applyToSticker(view, ids, new StickerActionListener() {
            @Override
            public boolean isSelectable() {
                return true;
            }

            @Override
            public void visit(View sticker, XunfeiSubtitleSticker subtitleSticker) {
                try {
                    downloadHelper.applyTypefaceToSticker((RelativeLayout) sticker, fontPath, fontId, true, subtitleSticker);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBatchFinished() {
                callback.onTypefaceApplied(fontPath);
            }
        });
    }

    /**
     * Child typeface fragments registered through addFragment. Null entries are refused;
     * duplicates are accepted.
     */
    private List<FragmentFontTypeface> fragments = new ArrayList<>();

    public void setFromType(FromTypeEnum fromType) {
        this.fromType = fromType;
    }

    /**
     * Fetches the list with progressBar as its indicator, and the results arrive in onDataLoaded.
     * It also updates subtitleView's control view for baseChildView with false, which onDestroy
     * undoes with true.
     */
    private void init() {
        downloadHelper = new TypefaceHelper2(this);
        downloadHelper.setCallback(this);
        if (downloadHelper != null) {
            downloadHelper.fetchList(progressBar);
        }
        if (subtitleView != null) {
            subtitleView.updateControlView(baseChildView, false);
        }
    }


    private SubtitleView subtitleView;
    private SubtitleView.BaseChildView baseChildView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subtitleView != null) {
            subtitleView.updateControlView(baseChildView, true);
        }
    }

    /**
     * Clearing context makes onDataLoaded stop early if results arrive after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onLoadFailed(int type, String id) {

    }

    /**
     * Decides between the batch path over idList and applying the font to contentView directly.
     */
    private boolean isXunfeiSticker = false;

    /**
     * Stores the subtitle being edited and the font it currently uses; selectedFontPath later
     * drives the auto scroll. v is dereferenced before its null check, so it must not be null. The
     * sticker type sets isXunfeiSticker.
     */
    public void bindSubtitle(SubtitleView.BaseChildView v,
                             String selectedFontPath,
                             String selectedFontId,
                             MaterialTypeEnum materialTypeEnum, SubtitleView subtitleView) {
        baseChildView = v;
        contentView = baseChildView.getViewContent();
        this.selectedFontPath = selectedFontPath;
        this.selectedFontId = selectedFontId;
        this.materialType = materialTypeEnum;
        this.subtitleView = subtitleView;
        if (baseChildView != null) {
            BaseSticker baseSticker = baseChildView.getBaseSticker();
            if (baseSticker != null && baseSticker instanceof XunfeiSubtitleSticker) {
                isXunfeiSticker = true;
            } else {
                isXunfeiSticker = false;
            }
        } else {
            isXunfeiSticker = false;
        }
    }

    //点击字幕字体时，把当前字幕的字体信息绑定到目标页面
    public void onSubtitleTypefaceClick(FragmentFontTypefaceRecyclerV fragmentTypeface, SubtitleView.BaseChildView baseChildView, BaseSticker baseSticker, SubtitleView subtitleView) {
        // Logs the event before any check. It reads path and id from a SubtitleSticker and binds
        // them, with the child view and its type, to the given fragment, which may be a different
        // instance. A null sticker binds with a null path and id. Any other sticker type returns
        // without binding.
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_typeface_click");
        if (baseChildView == null || fragmentTypeface == null) {
            return;
        }
        MaterialTypeEnum materialTypeEnum = baseChildView.getType();
        String id = null;
        String path = null;
        if (baseSticker != null) {
            if (baseSticker instanceof SubtitleSticker) {
                subtitleSticker = (SubtitleSticker) baseSticker;
                try {
                    path = ((SubtitleSticker) baseSticker).getFontTypefacePath();
                    id = ((SubtitleSticker) baseSticker).getFontId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return;
            }
        }
        fragmentTypeface.bindSubtitle(baseChildView, path, id, materialTypeEnum, subtitleView);

    }

    /**
     * Only a single extracted file is treated as a font; zero paths or several paths are ignored.
     */
    @Override
    public void onUnzipped(String type, ArrayList<String> paths, String id) {
        if (paths != null && paths.size() == 1) {
            applyFontToPreview(paths.get(0), id);
        }
    }

    public EditTitleBarHolder getTitleBarHelper() {
        return titleBarHelper;
    }

    /**
     * Clears every flag in beanList first so that only bean stays selected. This needs the adapter
     * that setupRecyclerView builds.
     */
    public void selectBean(TypefaceBean.ListBean bean) {
        clearSelection();
        bean.setSelected(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Ignores results once detached. An empty list or an empty first group leaves beanList as it
     * was and builds no adapter. The adapter is built on the main thread, while matching and
     * scroll scheduling run on the calling thread.
     */
    @Override
    public void onDataLoaded(List<TypefaceBean> dataList) {
        if (context == null) {
            return;
        }
        this.dataList = dataList;
        if (this.dataList == null || this.dataList.size() <= 0) {
            return;
        }
        // getList has to return an ArrayList, or this cast throws.
        ArrayList<TypefaceBean.ListBean> inficatorList = (ArrayList<TypefaceBean.ListBean>) this.dataList.get(0).getList();
        if (inficatorList == null || inficatorList.size() <= 0) {
            return;
        }
        beanList = inficatorList;

        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                setupRecyclerView();
            }
        });

        //自动寻找并滚动到已选择的位置
        scrollToSelectedFont();
    }


    /**
     * Public entry for applying a font to a given container, creating helpers on demand. For
     * Xunfei stickers it uses selectedFontId and the batch path without saving, and containerView
     * is not used. Otherwise it applies the font to containerView and resets the sticker's default
     * size.
     */
    public void applyTypeface(BaseSubtitleRelativeView containerView, String path, String id) {

        if (positionHelper == null) {
            positionHelper = new WordartCreate2Helper();
        }
        //使用字体样式
        if (isXunfeiSticker) {
            applyTypefaceWithCallback(path, selectedFontId, false);
        } else {
            if (downloadHelper == null) {
                downloadHelper = new TypefaceHelper2(this);
            }
            try {
                downloadHelper.applyTypeface(containerView, path, id);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            if (positionHelper == null) {
                positionHelper = new WordartCreate2Helper();
            }

            positionHelper.postStickerSizeDefault(containerView, subtitleSticker != null ? subtitleSticker.getIndex() : -1);
        }
    }

    /**
     * Only resets the flags; the caller refreshes the adapter, as selectBean does.
     */
    public void clearSelection() {
        if (beanList != null) {
            for (TypefaceBean.ListBean bean : beanList) {
                bean.setSelected(false);
            }
        }
    }

    public void removeFragment(FragmentFontTypeface fragment) {
        if (fragments.contains(fragment)) {
            fragments.remove(fragment);
        }
    }

    /**
     * Returns the live list rather than a copy, so callers see later changes to it.
     */
    public List<FragmentFontTypeface> addFragment(FragmentFontTypeface fragment) {
        if (fragment == null) {
            Logger2.e(TAG, " addFragment fragment is null " + fragment);
            return fragments;
        }
        fragments.add(fragment);
        return fragments;
    }

}
