/*
 * Shows a dialog with a horizontal list of typefaces and applies the chosen font to the subtitle
 * view bound to it. A caller first binds a target through handleTypefaceClick or bindSubtitle,
 * which stores the view, its current font path and id, and whether the sticker is a
 * XunfeiSubtitleSticker. When the view is created, init creates a TypefaceHelper2 with this
 * fragment as callback and fetches the list. onDataLoaded and scrollToSelectedFont then match the
 * bound font path to a list position. Clicks either apply a font that is already available or
 * start its download, and onUnzipped applies the file once the helper reports it.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.UiMessages;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.material.adpter.TypefaceAdapter2;
import com.media.editor.material.listener.FontDownloadListener;
import com.media.editor.material.listener.TypefaceDownloadListener;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.bean.TypefaceBean;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.helper.TypefaceHelper2;
import com.media.editor.material.helper.WordartCreate2Helper;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.SubtitleView;

import common.MainThreadHandler;
import common.logger.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements both listener interfaces so that TypefaceHelper2 can report the list load
 * (onDataLoaded, onLoadFailed) and finished font unzips (onUnzipped) back to this fragment.
 */
public class FragmentDialogFontTypefaceRecyclerV extends FontEditBaseDialogFragment implements TypefaceDownloadListener, FontDownloadListener {

    /**
     * Only the first group (index 0) of this list is ever read.
     */
    private List<TypefaceBean> dataList;

    private RelativeLayout rlTitle;
    private ProgressBar progressBar;
    private RelativeLayout rlContainer;


    /**
     * Set in onAttach and cleared in onDetach; onDataLoaded treats null as detached and drops late
     * results.
     */
    private Context context;
    private final String TAG = "FragmentDialogFontTypefaceRecyclerV";

    @Override
    public int getLayoutId() {
        return R.layout.dialog_font_typeface_recyclerv_layout;
    }

    /**
     * Created in init, or lazily in applyTypeface when that is called before the view exists.
     */
    TypefaceHelper2 downloadHelper;

    private RecyclerView recyclerView;
    TypefaceAdapter2 adapter;
    private EditTitleBarHolder titleBar;


    /**
     * This field and the ones below through subtitleView are filled by bindSubtitle and read when
     * the list loads and when fonts are applied.
     */
    private SubtitleView.BaseChildView baseChildView;
    View viewContent;
    private SubtitleSticker selectedSticker;
    String fontPath;
    String fontId;
    TypefaceBean.ListBean currentBean;
    /**
     * Items of the first group, assigned in scrollToSelectedFont; click positions from the adapter
     * index into this list.
     */
    ArrayList<TypefaceBean.ListBean> beanList;
    private MaterialTypeEnum materialType;
    private SubtitleView subtitleView;
    private FromTypeEnum fromType;

    private List<FragmentFontTypeface> fragments = new ArrayList<>();

    /**
     * Read only in onViewCreated, so setShowTitle must be called before the view is created.
     */
    private boolean showTitle =  true;

    /**
     * Zero keeps the container height from the layout, and setHeight ignores negative values.
     */
    private int height;

    /**
     * Recomputed on every bindSubtitle; when true, fonts go through applySubtitleFont instead of
     * downloadHelper.applyTypeface.
     */
    private boolean isXunfeiSticker = false;
    WordartCreate2Helper subtitleHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Records where the dialog was opened from. The setters change the shared enum constant
     * itself, so a change is seen by every user of that constant.
     */
    public enum FromTypeEnum {
        VIDEO_EDIT(0, "\u7cbe\u526a"),
        EDIT(1, "\u5b57\u5e55\u6837\u5f0f"),
        XUNFEI(2, "\u8baf\u98de\u5b57\u5e55\u6837\u5f0f");

        private int id;
        private String name;

        FromTypeEnum(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setDate(String name) {
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Registers this fragment as the callback before fetchList, so results reach onDataLoaded. It
     * needs progressBar already looked up, and onViewCreated arranges that. The control view is
     * updated with false here and with true again in onDestroy.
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


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // keepEditState comes from the base class; unless it is set, the edit controls are hidden
        // while this dialog shows.
        if (!keepEditState) {
            Fragment_Edit.setControlsVisible(false);
        }
        PlayerLayoutControler.getInstance().setPlayerProgressBarsState(false);

        // Falls back to VIDEO_EDIT when setFromType was not called before view creation.
        if (fromType == null) {
            fromType = FromTypeEnum.VIDEO_EDIT;
        }


        rlTitle = (RelativeLayout) view.findViewById(R.id.rlTitle);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        rlContainer = (RelativeLayout) view.findViewById(R.id.rlContainer);

        subtitleHelper = new WordartCreate2Helper();
        titleBar = new EditTitleBarHolder(view);

        titleBar.setTitle(ResourceUtil.getString(R.string.typeface));

        // A positive height from setHeight overrides the container height before anything is
        // loaded.
        if (height > 0) {
            RelativeLayout.LayoutParams reparam = (RelativeLayout.LayoutParams) rlContainer.getLayoutParams();
            reparam.height = height;
            rlContainer.setLayoutParams(reparam);
        }


        // Without an activity it returns before init, so no list is fetched and the title buttons
        // get no listeners.
        if (getActivity() == null) {
            return;
        }

        init();

        setEditing(true);


        titleBar.getCancelView().setOnClickListener(new RecyclerTypefaceCancelClick(this));

        titleBar.getConfirmView().setOnClickListener(new RecyclerTypefaceApplyClick(this));


        // With the title hidden, the container is pinned to the parent top so it takes the freed
        // space.
        if (!showTitle) {
            rlTitle.setVisibility(View.GONE);
            RelativeLayout.LayoutParams reparam = (RelativeLayout.LayoutParams) rlContainer.getLayoutParams();
            reparam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rlContainer.setLayoutParams(reparam);
        }
    }


    @Override
    public void onDataLoaded(List<TypefaceBean> list) {
        if (context == null) {
            return;
        }
        this.dataList = list;
        if (dataList != null && dataList.size() > 0) {
            ArrayList<TypefaceBean.ListBean> listBeans = (ArrayList<TypefaceBean.ListBean>) dataList.get(0).getList();
            if (listBeans != null && listBeans.size() > 0) {
                MainThreadHandler.post(new RecyclerTypefaceRefreshRunnable(this));
                scrollToSelectedFont();
            }
        }
    }

    /**
     * 选择当前使用的文字样式
     */
    private void scrollToSelectedFont() {
        // Reaches the beanList assignment only when downloadHelper exists, fontPath is non-empty
        // and data is loaded. It resolves each item id to a local path and stops at the first path
        // equal to fontPath. For example, if item 2 resolves to fontPath, index 2 is posted. Items
        // that are null or resolve to an empty path are skipped, and with no match index stays at
        // -1 and nothing is posted.
        if (downloadHelper != null && !TextUtils.isEmpty(fontPath) && dataList != null && dataList.size() > 0) {
            TypefaceBean typefaceBean = dataList.get(0);
            beanList = (ArrayList<TypefaceBean.ListBean>) typefaceBean.getList();
            if (beanList != null && beanList.size() > 0) {
                int index = -1;
                for (int i = 0; i < beanList.size(); i++) {
                    TypefaceBean.ListBean listBean = beanList.get(i);
                    if (listBean != null) {
                        String id = listBean.getId();
                        String path = downloadHelper.resolveFontPath(id);
                        if (!TextUtils.isEmpty(path)) {
                            if (path.equals(fontPath)) {
                                index = i;
                                break;
                            }
                        }
                    }
                }
                if (index > -1) {
                    MainThreadHandler.post(new RecyclerTypefaceSelectRunnable(this, index));
                }
            }
        }
    }

    @Override
    public void onLoadFailed(int index, String value) {

    }

    /**
     * The arguments bundle is empty; configuration is done through the setters and bindSubtitle.
     */
    public static FragmentDialogFontTypefaceRecyclerV newInstance() {
        FragmentDialogFontTypefaceRecyclerV fragment = new FragmentDialogFontTypefaceRecyclerV();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Lays the list out horizontally and hands beanList to the adapter, with item-ready and
     * item-select listeners that are both built around this fragment. It does nothing when the
     * fragment has no context.
     */
    final void initRecyclerView() {
        if (getContext() == null) {
            return;
        }
        RecyclerViewNoBugLinearLayoutManager mlm = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        mlm.setOrientation(RecyclerView.HORIZONTAL);

        recyclerView.setLayoutManager(mlm);

        adapter = new TypefaceAdapter2(beanList, context, this);

        recyclerView.setAdapter(adapter);
        adapter.setItemReadyListener(new RecyclerTypefaceItemClick(this));


        adapter.setItemSelectListener(new RecyclerTypefaceDownloadListener(this));

    }

    /**
     * Applies an already downloaded font when it was clicked, otherwise starts its download.
     */
    void onItemClicked(int position, TypefaceAdapter2.ItemViewHolder holder) {
        // The position indexes beanList. The preview event is sent only with a context and
        // tracking enabled.
        TypefaceBean.ListBean listBean = beanList.get(position);
        if (getContext() != null && !MediaApplication.isTrackingDisabled()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("materialId", listBean.getId());
            EventTracker.onEvent(getContext(), "qhme_video_preview_font", map);
        }
        if (!downloadHelper.isItemAvailable(listBean.getId())) {
            // For a font that is not yet available, tapping the holder's download icon reuses
            // whatever handler is attached to it instead of starting the download here.
            if (holder != null) {
                ImageView downloadIcon = holder.downloadIcon;
                if (downloadIcon != null) {
                    downloadIcon.performClick();
                }
            }
        } else if (isXunfeiSticker) {
            // Xunfei stickers ask for a refresh on a direct click, while the unzip path in
            // applyDownloadedFont passes false.
            applySubtitleFont(listBean.getFilePath(), listBean.getId(), true);
        } else {
            try {
                downloadHelper.applyTypeface((RelativeLayout) viewContent, listBean.getFilePath(), listBean.getId());
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            // Resets the sticker size for the bound sticker's index, or -1 when no SubtitleSticker
            // is selected.
            subtitleHelper.postStickerSizeDefault((RelativeLayout) viewContent, selectedSticker != null ? selectedSticker.getIndex() : -1);
        }
    }

    /**
     * When offline it only shows the network message and leaves the item status unchanged. The
     * view must carry its ItemViewHolder as its tag.
     */
    void startDownload(TypefaceBean.ListBean listBean, View view) {
        if (!NetworkUtil.isConnected(MediaApplication.getContext())) {
            UiMessages.showNetDisconnectIfOffline(getActivity());
            return;
        }
        TypefaceAdapter2.ItemViewHolder holder = (TypefaceAdapter2.ItemViewHolder) view.getTag();
        // The status is marked DOWNLOADING and the download icon is swapped for the background
        // icon and progress wheel before loading. This fragment is passed as the listener so that
        // completion arrives in onUnzipped.
        listBean.setDownloadStatus(DownloadStatus.DOWNLOADING);
        holder.downloadIcon.setVisibility(View.GONE);
        holder.downloadBgIcon.setVisibility(View.VISIBLE);
        holder.progressWheel.setVisibility(View.VISIBLE);
        downloadHelper.loadItemView(listBean, holder.progressWheel, holder.downloadBgIcon, null, null, this);
    }

    /**
     * 应用自带的或已下载的，当前选中的字体
     */
    private void applyDownloadedFont(String downloadPath, String id) {
        // Needs a non-empty path and a bound view.
        if (!TextUtils.isEmpty(downloadPath)) {
            if (viewContent != null) {
                TypefaceBean.ListBean downloadingBean = adapter.findSelectedItem();
                if (downloadingBean != null) {
                    // If the user has since selected another item, this finished download is
                    // dropped so it does not override the newer choice; with nothing selected it
                    // is applied.
                    if (!downloadingBean.getId().equals(id)) {
                        return;
                    }
                }
                if (isXunfeiSticker) {
                    applySubtitleFont(downloadPath, id, false);
                } else {
                    try {
                        downloadHelper.applyTypeface((RelativeLayout) viewContent, downloadPath, id);
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Both path and id must be non-empty. The callback carries the path, id and refresh flag to
     * applyToSticker together with the base class's idList.
     */
    private void applySubtitleFont(final String downloadPath, final String id, final boolean isNeedRefresh) {
        if (!TextUtils.isEmpty(downloadPath) && !TextUtils.isEmpty(id)) {
            applyToSticker(subtitleView, idList, new RecyclerTypefaceStickerCallback(this, downloadPath, id, isNeedRefresh));
        }
    }


    @Override
    public void onUnzipped(String adapterPosition, ArrayList<String> fontPaths, String fontId) {
        if (fontPaths != null && fontPaths.size() == 1) {
            String downloadPath = fontPaths.get(0);

            if (!TextUtils.isEmpty(downloadPath)) {
                applyDownloadedFont(downloadPath, fontId);
            }
        }
    }

    public EditTitleBarHolder getHelper() {
        return titleBar;
    }


    /**
     * Resets the selected flag on every bean but does not redraw; selectBean adds the adapter
     * notify.
     */
    public void clearSelection() {
        if (beanList != null) {
            for (TypefaceBean.ListBean listBean : beanList) {
                listBean.setSelected(false);
            }
        }
    }

    /**
     * Null fragments are logged and not added. The returned list is the live registry, not a copy.
     */
    public List<FragmentFontTypeface> addFragment(FragmentFontTypeface fragment) {
        if (fragment == null) {
            Logger2.e(TAG, " addFragment fragment is null " + fragment);
            return fragments;
        }

        fragments.add(fragment);
        return fragments;
    }

    public void removeFragment(FragmentFontTypeface fragment) {
        if (fragments.contains(fragment)) {
            fragments.remove(fragment);
        }
    }

    public void setFromType(FromTypeEnum fromTypeEnum) {
        this.fromType = fromTypeEnum;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }


    /**
     * Restores the control view hidden by init and forwards the dismissal to the base class's
     * dismiss listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subtitleView != null) {
            subtitleView.updateControlView(baseChildView, true);
        }
        if (getOnDismissListener() != null) {
            getOnDismissListener().onDismiss(getDialog());
        }
    }


    /**
     * Keeps single selection by clearing every bean before marking this one; the adapter must
     * already exist.
     */
    public void selectBean(TypefaceBean.ListBean listBean) {
        this.clearSelection();
        listBean.setSelected(true);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }


    /**
     * Records the click event before the null checks, so the event is counted even when it returns
     * early. A sticker that is not a SubtitleSticker aborts without binding. A null sticker binds
     * with null path and id, so nothing is preselected. selectedSticker is stored on this
     * instance, while the binding goes to the dialog argument.
     */
    public void handleTypefaceClick(FragmentDialogFontTypefaceRecyclerV dialog, SubtitleView.BaseChildView baseChildView, BaseSticker baseSticker, SubtitleView subtitleView) {
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_typeface_click");

        if (baseChildView == null) {
            return;
        }
        if (dialog == null) {
            return;
        }

        String fontTypefacePath = null;
        String id = null;
        MaterialTypeEnum type = baseChildView.getType();

        if (baseSticker != null) {
            if (baseSticker instanceof SubtitleSticker) {
                selectedSticker = (SubtitleSticker) baseSticker;
            } else {
                return;
            }
            try {
                fontTypefacePath = ((SubtitleSticker) baseSticker).getFontTypefacePath();
                String fontId = ((SubtitleSticker) baseSticker).getFontId();
                id = fontId;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        dialog.bindSubtitle(baseChildView, fontTypefacePath, id, type, subtitleView);
    }

    /**
     * Usable before the view exists because both helpers are created on demand. It uses the same
     * Xunfei or helper routing as onItemClicked, and the size reset applies only to the non-Xunfei
     * path.
     */
    public void applyTypeface(BaseSubtitleRelativeView v, String path, String id) {
        if (subtitleHelper == null) {
            subtitleHelper = new WordartCreate2Helper();
        }

        if (isXunfeiSticker) {
            applySubtitleFont(path, id, false);
        } else {
            if (downloadHelper == null) {
                downloadHelper = new TypefaceHelper2(this);
            }
            try {
                downloadHelper.applyTypeface(v, path, id);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }


            if (subtitleHelper == null) {
                subtitleHelper = new WordartCreate2Helper();
            }

            subtitleHelper.postStickerSizeDefault(v, selectedSticker != null ? selectedSticker.getIndex() : -1);
        }
    }


    /**
     * Captures everything later methods read: viewContent is the font target, and fontPath drives
     * the preselection in scrollToSelectedFont.
     */
    public void bindSubtitle(SubtitleView.BaseChildView baseChildView, String fontTypefacePath, String id, MaterialTypeEnum type, SubtitleView subtitleView) {
        this.baseChildView = baseChildView;
        this.viewContent = baseChildView.getViewContent();
        this.fontPath = fontTypefacePath;
        this.fontId = id;
        this.materialType = type;
        this.subtitleView = subtitleView;

        if (baseChildView != null) {
            BaseSticker baseSticker = baseChildView.getBaseSticker();
            // The Xunfei flag depends only on the bound sticker's runtime type, and it is false
            // when there is no sticker.
            if (baseSticker != null && baseSticker instanceof XunfeiSubtitleSticker) {
                isXunfeiSticker = true;
            } else {
                isXunfeiSticker = false;
            }
        } else {
            isXunfeiSticker = false;
        }
    }

    /**
     * Negative heights are ignored and the previous value is kept; zero means no override in
     * onViewCreated.
     */
    public void setHeight(int height) {
        if (height < 0) {
            return;
        }
        this.height = height;
    }

}
