/*
 * Shows a horizontal list of downloadable fonts and applies the tapped font to the subtitle
 * sticker that was bound before the dialog opened. onSubtitleTypefaceClick passes the sticker's
 * font data to bindSubtitle, which stores the child view, its content view, the selected font and
 * whether the sticker is a XunfeiSubtitleSticker. Once the view exists, onViewCreated calls init,
 * which asks TypefaceHelper2 for the font list; onDataLoaded then keeps the first group in
 * fontList, posts initRecyclerView and scrolls to the selected font. A tap goes through
 * handleItemClick, which starts a download for a font that is not yet on disk; a finished download
 * comes back through onUnzipped. The stored Xunfei flag picks the route for every apply: Xunfei
 * stickers go through applyFont and applyToSticker, and other stickers go through
 * TypefaceHelper2.applyTypeface on the stored content view.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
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
import com.media.editor.material.adpter.TypefaceListAdapter;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.bean.TypefaceBean;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.helper.TypefaceHelper2;
import com.media.editor.material.helper.WordartCreate2Helper;
import com.media.editor.material.listener.FontDownloadListener;
import com.media.editor.material.listener.TypefaceDownloadListener;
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

public class FragmentDialogFontTypefaceRecyclerV2 extends FontEditBaseDialogFragment implements TypefaceDownloadListener, FontDownloadListener {
    private final String TAG = "FragmentDialogFontTypefaceRecyclerV";
    private EditTitleBarHolder titleBarHelper;
    private SubtitleSticker subtitleSticker;
    private MaterialTypeEnum materialType;
    private List<TypefaceBean> dataList;
    private RelativeLayout titleLayout;
    private RelativeLayout containerLayout;
    private TypefaceListAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private HorizontalScrollView scrollView;
    private SubtitleView.BaseChildView baseChildView;
    private Context context;
    private int height;

    private List<FragmentFontTypeface> fragments = new ArrayList<>();

    /**
     * Null is logged and ignored, duplicates are accepted, and the caller always gets the live
     * list back, so it also sees later additions and removals.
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

    /**
     * Read only in onViewCreated, so setTitleVisible must be called before the view is created to
     * hide the title bar.
     */
    private boolean showTitle = true;

    /**
     * Each constant pairs an id (0, 1, 2) with a display name.
     */
    public enum FromTypeEnum {
        VIDEO_EDIT(0, "精剪"),
        EDIT(1, "字幕样式"),
        XUNFEI(2, "讯飞字幕样式"),
        ;
        private FromTypeEnum(int id, String name) {
            this.id = id;
            this.name = name;
        }

        private int id;

        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Overwrites name. Enum constants are single shared instances, so the change is seen by
         * every user of that constant, and the same holds for setId.
         */
        public void setDate(String date) {
            this.name = date;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Left null by the constructor; onViewCreated falls back to VIDEO_EDIT when nothing was set.
     */
    private FromTypeEnum fromType;

    TypefaceBean.ListBean selectedItem;

    /**
     * Reads the tapped font from fontList by position, so fontList must already hold the list the
     * adapter shows.
     */
    private void handleItemClick(int position, TypefaceAdapter2.ItemViewHolder holder) {
        TypefaceBean.ListBean curbean = fontList.get(position);
        // The preview event is sent only while attached to a context and when statistics are
        // enabled.
        if (this.getContext() != null && !MediaApplication.isStatisticsDisabled()) {
            HashMap<String, String> me = new HashMap<>();
            me.put("materialId", curbean.getId());
            EventTracker.onEvent(getContext(), "qhme_video_preview_font", me);
        }
        // A font that is not on disk is not applied; the tap is routed to the row's download icon
        // instead, so downloading follows the same path as tapping the icon. With no holder or
        // icon the tap does nothing.
        if (!fontHelper.ensureDownloaded(curbean)) {
            if (holder != null && holder.downloadIcon != null)
                holder.downloadIcon.performClick();
        } else {
            // Xunfei stickers get the font as a preview (isPreview true); other stickers get the
            // typeface set directly on the content view, followed by a reset to the default
            // sticker size.
            if (isXunfeiSticker) {
                applyFont(curbean.getFilePath(), curbean.getId(), true);
            } else {
                try {
                    fontHelper.applyTypeface(((RelativeLayout) contentView), curbean.getFilePath(), curbean.getId());
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                // Passes the bound sticker's index, or -1 when no SubtitleSticker was bound.
                previewHelper.postStickerSizeDefault(((RelativeLayout) contentView), subtitleSticker != null ? subtitleSticker.getIndex() : -1);
            }

        }

    }

    /**
     * When offline it only shows the network message and returns, leaving the item's status and
     * icons unchanged.
     */
    private void startFontDownload(final TypefaceBean.ListBean item, final View v) {
        if (!NetworkUtil.isConnected(MediaApplication.getContext())) {
            UiMessages.showNetDisconnectIfOffline(getActivity());
            return;
        }
        // The clicked view's tag must be the row's ItemViewHolder, because its download icon and
        // progress wheel are used directly below.
        TypefaceAdapter2.ItemViewHolder holder = (TypefaceAdapter2.ItemViewHolder) v.getTag();
        // The item is marked DOWNLOADING and the icon is swapped for the progress wheel before
        // loading starts. This fragment is passed to loadItemView as the listener.
        item.setDownloadStatus(DownloadStatus.DOWNLOADING);
        holder.downloadIcon.setVisibility(View.GONE);
        holder.progressWheel.setVisibility(View.VISIBLE);
        fontHelper.loadItemView(item, holder.progressWheel, null, null, null, this);
    }


    /**
     * Holds bindSubtitle's second argument. Called from onSubtitleTypefaceClick, that is the
     * sticker's typeface path, which is why scrollToSelectedFont compares it with the resolved
     * path of each list item.
     */
    String selectedFontId;

    /**
     * The font list of the first data group. Set by onDataLoaded and scrollToSelectedFont, and
     * used by handleItemClick, clearSelection and the adapter.
     */
    ArrayList<TypefaceBean.ListBean> fontList;

    /**
     * Does nothing until fontHelper exists and a selected font is known.
     */
    private void scrollToSelectedFont() {
        if (fontHelper == null || TextUtils.isEmpty(selectedFontId)) {
            return;
        }
        if (dataList != null && dataList.size() > 0) {
            // Only the first group of the loaded data is searched.
            fontList = (ArrayList<TypefaceBean.ListBean>) dataList.get(0).getList();
            // 找到已选中的字体，并滚动到相应位置
            if (fontList != null && fontList.size() > 0) {
                int checked = -1;
                for (int i = 0; i < fontList.size(); i++) {
                    TypefaceBean.ListBean item = fontList.get(i);
                    if (item != null) {
                        String fontTypefacePath = item.getId();
                        String path = fontHelper.resolveFontPath(fontTypefacePath);
                        // The first match wins. For example, if the third item's id resolves to
                        // the selected path, checked becomes 2 and that row is scrolled to the
                        // start edge (offset 0).
                        if (!TextUtils.isEmpty(path) && path.equals(selectedFontId)) {
                            checked = i;
                            break;
                        }
                    }
                }
                if (checked > -1) {
                    final int finalChecked = checked;
                    // Posted to the main thread, because the scroll touches the RecyclerView's
                    // layout manager.
                    MainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(finalChecked, 0);

                        }
                    });
                }
            }
        }
    }

    public static FragmentDialogFontTypefaceRecyclerV2 newInstance() {
        Bundle args = new Bundle();
        FragmentDialogFontTypefaceRecyclerV2 fragment = new FragmentDialogFontTypefaceRecyclerV2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set by bindSubtitle. It is cast to RelativeLayout whenever a typeface is applied on the
     * non-Xunfei path, and a failed cast is only printed.
     */
    View contentView;
    String fontPath;
    TypefaceHelper2 fontHelper;

    WordartCreate2Helper previewHelper;

    private SubtitleView subtitleView;

    /**
     * Set by bindSubtitle and chooses between the applyFont route and the TypefaceHelper2 route in
     * every apply method.
     */
    private boolean isXunfeiSticker = false;

    public FragmentDialogFontTypefaceRecyclerV2() {
    }

    public void setFromType(FromTypeEnum fromType) {
        this.fromType = fromType;
    }

    /**
     * The click event is logged before any check, so it is sent even when the method returns
     * early. A sticker that is not a SubtitleSticker stops the binding, while a null sticker still
     * binds with a null path and id.
     */
    public void onSubtitleTypefaceClick(FragmentDialogFontTypefaceRecyclerV2 fontTypefaceFrag, SubtitleView.BaseChildView baseChildView, BaseSticker mSticker, SubtitleView subtitleView) {
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_typeface_click");
        if (baseChildView == null) {
            return;
        }
        if (fontTypefaceFrag == null) {
            return;
        }
        MaterialTypeEnum type = baseChildView.getType();
        String typefacePath = null;
        String typefaceId = null;
        if (mSticker != null) {
            if (!(mSticker instanceof SubtitleSticker)) {
                return;
            }
            subtitleSticker = (SubtitleSticker) mSticker;
            // A failing getter is only printed, and the binding goes on with whatever values were
            // read before the failure.
            try {
                typefacePath = ((SubtitleSticker) mSticker).getFontTypefacePath();
                typefaceId = ((SubtitleSticker) mSticker).getFontId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fontTypefaceFrag.bindSubtitle(baseChildView, typefacePath, typefaceId, type, subtitleView);
    }

    /**
     * Helpers are created lazily, so this can run before onViewCreated. For Xunfei stickers the
     * given id is applied.
     */
    public void applyTypeface(BaseSubtitleRelativeView contentView, String filePath, String id) {
        if (previewHelper == null)
            previewHelper = new WordartCreate2Helper();
        if (isXunfeiSticker) {
            applyFont(filePath, id, false);
        } else {
            if (fontHelper == null)
                fontHelper = new TypefaceHelper2(this);
            try {
                fontHelper.applyTypeface(contentView, filePath, id);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            if (previewHelper == null)
                previewHelper = new WordartCreate2Helper();
            previewHelper.postStickerSizeDefault(contentView, subtitleSticker != null ? subtitleSticker.getIndex() : -1);
        }
    }

    /**
     * Must run before the dialog is shown, because the apply methods and scrollToSelectedFont
     * depend on these fields. The Xunfei flag is true only when the child's sticker is a
     * XunfeiSubtitleSticker.
     */
    public void bindSubtitle(SubtitleView.BaseChildView child, String selectedFontId, String fontPath, MaterialTypeEnum type,
                             SubtitleView subtitleView) {
        this.baseChildView = child;
        this.contentView = child.getViewContent();
        this.selectedFontId = selectedFontId;

        this.fontPath = fontPath;
        this.materialType = type;
        this.subtitleView = subtitleView;

        if (child != null) {
            BaseSticker baseSticker = child.getBaseSticker();
            if (baseSticker != null && baseSticker instanceof XunfeiSubtitleSticker) {
                isXunfeiSticker = true;
            } else {
                isXunfeiSticker = false;
            }
        } else {
            isXunfeiSticker = false;
        }
    }


    @Override
    public void onDataLoaded(List<TypefaceBean> dataList) {
        // A null context means the fragment is detached (onDetach clears it), so the loaded data
        // is dropped.
        if (context == null)
            return;
        this.dataList = dataList;
        // If the data or its first group is empty, nothing is built or scrolled.
        if (this.dataList != null && this.dataList.size() > 0) {
            ArrayList<TypefaceBean.ListBean> list = (ArrayList<TypefaceBean.ListBean>) this.dataList.get(0).getList();
            if (list != null && list.size() > 0) {
                fontList = list;
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        initRecyclerView();
                    }
                });
                // Runs right after initRecyclerView is posted; the scroll itself is posted to the
                // main thread as well.
                scrollToSelectedFont();
            }
        }

    }

    public EditTitleBarHolder getTitleBarHelper() {
        return titleBarHelper;
    }

    @Override
    public void onUnzipped(String label, ArrayList<String> paths, String fontTypefacePath) {
        // The font is applied only when the unzip produced exactly one file; zero or several paths
        // are ignored.
        if (paths != null && paths.size() == 1) {
            applyFontPath(paths.get(0), fontTypefacePath);
        }
    }

    /**
     * Unlike handleItemClick, the non-Xunfei branch here does not reset the sticker size.
     */
    private void applyFontPath(String path, String id) {
        if (TextUtils.isEmpty(path) || contentView == null) {
            return;
        }
        if (isXunfeiSticker) {
            applyFont(path, id, false);
        } else {
            try {

                fontHelper.applyTypeface(((RelativeLayout) contentView), path, id);

            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs both a path and an id. It applies to the stickers listed in the inherited idList
     * through a Typeface2StickerCallback that carries the preview flag.
     */
    private void applyFont(String filePath, String id, boolean isPreview) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(id)) {
            return;
        }
        applyToSticker(subtitleView, idList, new Typeface2StickerCallback(this, filePath, id, isPreview));
    }

    /**
     * Clears every item first, so at most one item of fontList stays selected.
     */
    public void selectItem(TypefaceBean.ListBean item) {
        clearSelection();
        item.setSelected(true);
    }

    public void clearSelection() {
        if (fontList != null) {
            for (TypefaceBean.ListBean item : fontList) {
                item.setSelected(false);
            }
        }
    }

    @Override
    public void onLoadFailed(int type, String path) {

    }


    /**
     * The callback is registered before fetchList, so the loaded list reaches onDataLoaded. The
     * control view of the bound child is then switched off, and onDestroy turns it back on.
     */
    private void init() {
        fontHelper = new TypefaceHelper2(this);
        fontHelper.setCallback(this);
        if (fontHelper != null)
            fontHelper.fetchList(progressBar);
        if (subtitleView != null) {
            subtitleView.updateControlView(baseChildView, false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_font_typeface_recyclerv_layout;
    }

    public void setTitleVisible(boolean show) {
        showTitle = show;
    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        // Kept until onDetach clears it; onDataLoaded uses it as its attached check.
        this.context = c;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Switches the control view back on (the reverse of init) and then tells any dismiss
        // listener.
        if (subtitleView != null) {
            subtitleView.updateControlView(baseChildView, true);
        }
        if (getOnDismissListener() != null) {
            getOnDismissListener().onDismiss(getDialog());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The edit screen's controls are hidden unless the inherited keepEditState asks to keep
        // them.
        if (!keepEditState) {
            Fragment_Edit.setControlsVisible(false);
        }

        PlayerLayoutControler.getInstance().setPlayerProgressBarsState(false);
        if (fromType == null) {
            fromType = FromTypeEnum.VIDEO_EDIT;
        }
        titleLayout = (RelativeLayout) view.findViewById(R.id.rlTitle);
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.rv);
        containerLayout = view.findViewById(R.id.rlContainer);
        scrollView = view.findViewById(R.id.hsv);
        previewHelper = new WordartCreate2Helper();
        titleBarHelper = new EditTitleBarHolder(view);
        titleBarHelper.setTitle(ResourceUtil.getStringResource(R.string.typeface));
        // Only a positive height replaces the container height. A stored 0 keeps the layout's own
        // value, and setHeight must be called before the view is created.
        if (height > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
            layoutParams.height = height;
            containerLayout.setLayoutParams(layoutParams);
        }
        // Without an activity the method stops here, so no font list is fetched and the cancel and
        // confirm buttons get no listeners.
        if (getActivity() == null)
            return;
        init();
        setEditing(true);
        titleBarHelper.getCancelView().setOnClickListener(new Typeface2CancelClick(this));

        titleBarHelper.getConfirmView().setOnClickListener(new Typeface2ApplyClick(this));

        // With the title hidden, the container is pinned to the parent's top so it takes the
        // title's space.
        if (!showTitle) {
            titleLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            containerLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Called through MainThreadHandler.post from onDataLoaded. It returns early if the fragment
     * has lost its context by then.
     */
    final void initRecyclerView() {
        if (getContext() == null) {
            return;
        }
        // Horizontal, so the fonts scroll sideways; the adapter is built from fontList and bound
        // to the HorizontalScrollView.
        RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter = new TypefaceListAdapter(fontList, context, this);
        adapter.bind(scrollView);
    }

    public void setHeight(int height) {
        // Negative values are ignored, so the last valid height is kept.
        if (height < 0)
            return;
        this.height = height;
    }
}
