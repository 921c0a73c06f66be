/*
 * Lets the user pick a typeface for a subtitle child view, shown as a dialog with pages of font
 * thumbnails. Callers configure it first through setHeight, setShowTitle, setFromType and
 * setupView, often via onTypefaceClick. Then onViewCreated builds the UI, and init starts a list
 * fetch that returns through onDataLoaded. onDataLoaded splits the first font group into pages of
 * six, posts a refresh and locates the current font as a page and item index. A chosen font
 * reaches the view in one of two ways: through applyToSticker with a TypefaceStickerCallback for
 * Xunfei stickers, or straight through TypefaceHelper2.applyTypeface.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.UiMessages;
import com.media.editor.material.adpter.FontTypefacePagerAdapter;
import com.media.editor.material.adpter.TypefaceAdapter;
import com.media.editor.material.listener.FontDownloadListener;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.bean.TypefaceBean;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.helper.TypefaceHelper2;
import com.media.editor.material.helper.WordartCreate2Helper;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.material.view.IndicatorView;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.SubtitleView;

import common.MainThreadHandler;
import common.logger.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 字体样式
 */
public class FragmentDialogFontTypeface extends FontEditBaseDialogFragment implements FontDownloadListener {


    /**
     * Set only by setHeight; onViewCreated applies it only when positive, so 0 keeps the height
     * from the layout XML.
     */
    private int containerHeight;
    /**
     * Held from onAttach to onDetach; onDataLoaded returns early while it is null, so a list that
     * arrives after detach is dropped.
     */
    private Context context;
    private final String TAG = "FragmentDialogFontOutline";
    private RelativeLayout titleLayout;
    private EditTitleBarHolder titleBar;
    private TextView titleView;
    private RelativeLayout containerLayout;
    private GridView gridView;
    private HorizontalScrollView categoryScrollView;
    private ProgressBar progressBar;
    /**
     * Font groups from the last fetch; only the group at index 0 is ever read.
     */
    private List<TypefaceBean> dataList;


    /**
     * clearSelection tolerates this being null, but selectItem and scrollToPosition index into it
     * directly.
     */
    private ArrayList<TypefaceBean.ListBean> beanList;

    ViewPager viewPager;
    private FontTypefacePagerAdapter pagerAdapter;

    /**
     * Page fragments registered through addFragment; updateSelection walks this list to reset
     * pages other than the selected one.
     */
    private List<FragmentFontTypeface> fragments = new ArrayList<>();

    /**
     * Each inner list holds at most PAGE_SIZE fonts; built in onDataLoaded and handed to the pager
     * adapter in setupAdapter.
     */
    private ArrayList<ArrayList<TypefaceBean.ListBean>> pages; //每一页需要显示的字体
    TypefaceHelper2 fontDownloadManager;
    TypefaceBean.ListBean selectedBean;
    /**
     * Compared against resolveFontPath results in scrollToSelectedFont; onTypefaceClick fills it
     * with the sticker's typeface path.
     */
    String selectedFontId;

    private IndicatorView indicatorView;
    private FromTypeEnum fromType;
    private TypefaceAdapter gridAdapter;
    /**
     * -1 means no page is known yet.
     */
    int pageIndex = -1; //在ViewPager中的页位置
    /**
     * With PAGE_SIZE 6, a font at flat index 13 is stored as page 2, item 1.
     */
    private int itemIndex = -1; //当前页中的位置

    View contentView;
    /**
     * onTypefaceClick fills this from the sticker's font id; it is the folder argument to
     * applyTypeface and must be non-empty for applyFontFile.
     */
    String fontDir;
    private SubtitleSticker currentSticker;
    WordartCreate2Helper subtitlePositionHelper;
    private SubtitleView subtitleView;
    private SubtitleView.BaseChildView baseChildView;
    private MaterialTypeEnum materialType;
    private final int PAGE_SIZE = 6;
    private boolean showTitle = true;
    /**
     * Set by setupView when the child view's sticker is a XunfeiSubtitleSticker; picks the
     * applyFontFile route over a direct applyTypeface.
     */
    private boolean isXunfei = false;

    /**
     * Null is logged and ignored. Duplicates are not checked, so a fragment added twice is visited
     * twice by updateSelection. Returns the live list, not a copy.
     */
    public List<FragmentFontTypeface> addFragment(FragmentFontTypeface fragment) {
        if (fragment == null) {
            Logger2.e(TAG, " addFragment fragment is null " + fragment);
            return fragments;
        }
        fragments.add(fragment);
        return fragments;
    }

    /**
     * List.remove drops only the first matching entry.
     */
    public void removeFragment(FragmentFontTypeface fragment) {
        if (fragments.contains(fragment)) {
            fragments.remove(fragment);
        }
    }

    /**
     * Chosen through setFromType before the view is created. onViewCreated treats null as
     * VIDEO_EDIT, and XUNFEI changes the pager and indicator margins.
     */
    public enum FromTypeEnum {
        VIDEO_EDIT(0, "精剪"), EDIT(1, "字幕样式"), XUNFEI(2, "讯飞字幕样式");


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
     * The arguments bundle stays empty; all configuration comes through setters, which must run
     * before onViewCreated to affect height, title and layout.
     */
    public static FragmentDialogFontTypeface newInstance() {
        Bundle args = new Bundle();
        FragmentDialogFontTypeface fragment = new FragmentDialogFontTypeface();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_font_typeface_layout;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    /**
     * Passes true to updateControlView, pairing with the false passed in init, then notifies the
     * dismiss listener with this dialog.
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

    private void releaseResources() {

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing this makes a list callback that arrives late return without touching views.
        context = null;
    }

    /**
     * Views are bound and sized before the activity check, so a detached fragment still gets its
     * layout. Fetching, editing state and button listeners only happen when an activity is
     * present.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (!keepEditState) {
            Fragment_Edit.setControlsVisible(false);
        }
        PlayerLayoutControler.getInstance().setPlayerProgressBarsState(false);
        if (fromType == null) {
            fromType = FromTypeEnum.VIDEO_EDIT;
        }
        titleLayout = view.findViewById(R.id.rlTitle);
        titleView = view.findViewById(R.id.title);
        viewPager = view.findViewById(R.id.vp);
        progressBar = view.findViewById(R.id.progressBar);
        indicatorView = view.findViewById(R.id.indicator);
        containerLayout = view.findViewById(R.id.rlContainer);
        categoryScrollView = view.findViewById(R.id.scrollView);
        gridView = view.findViewById(R.id.gv);
        categoryScrollView.setHorizontalScrollBarEnabled(false);
        subtitlePositionHelper = new WordartCreate2Helper();
        titleBar = new EditTitleBarHolder(view);
        titleBar.setTitle(ResourceUtil.getStringResource(R.string.typeface));

        // setHeight rejects negative values, but 0 can get through and is skipped here.
        if (containerHeight > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
            params.height = containerHeight;
            containerLayout.setLayoutParams(params);
        }
        // Returning here skips init, so no font list is fetched and the title buttons get no
        // listeners.
        if (getActivity() == null) {
            return;
        }
        init();

        setEditing(true);
        //titleBar
        titleBar.getCancelView().setOnClickListener(new TypefaceCancelClick(this));
        titleBar.getConfirmView().setOnClickListener(new TypefaceApplyClick(this));

        // With the title bar gone, the container is pinned to the parent's top so no empty gap is
        // left.
        if (!showTitle) {
            titleLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            containerLayout.setLayoutParams(params);
        }
        // For XUNFEI, a 10dp top margin with zero bottom margin is set, and the indicator's bottom
        // margin is cleared.
        if (fromType == FromTypeEnum.XUNFEI) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            params.topMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 10);
            params.bottomMargin = 0;
            gridView.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
            params.bottomMargin = 0;
            indicatorView.setLayoutParams(params);
        }

    }


    /**
     * The helper gets this fragment both as owner and as FontDownloadListener. fetchList drives
     * the progress bar, and its result comes back through onDataLoaded or onLoadFailed.
     */
    private void init() {
        fontDownloadManager = new TypefaceHelper2(this);
        fontDownloadManager.setCallback(this);
        if (fontDownloadManager != null) {
            fontDownloadManager.fetchList(progressBar);
        }
        if (subtitleView != null) {
            subtitleView.updateControlView(baseChildView, false);
        }

    }


    /**
     * Negative heights are ignored and keep any earlier value.
     */
    public void setHeight(int heightPixel) {
        if (heightPixel < 0) {
            return;
        }
        this.containerHeight = heightPixel;
    }


    public void setShowTitle(boolean show) {
        this.showTitle = show;
    }


    /**
     * Needs an added fragment with a context. It builds the pager from pages and the current view
     * and sticker, then binds the indicator. Any exception is swallowed, so the pager may be left
     * without an adapter.
     */
    final void setupAdapter() {
        if (getContext() == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        try {
            pagerAdapter = new FontTypefacePagerAdapter(getChildFragmentManager(), pages, contentView, subtitleView, baseChildView, this.isXunfei,
                        currentSticker);
            viewPager.setAdapter(pagerAdapter);
            indicatorView.setViewPager(viewPager);
        } catch (Exception e) {}
    }


    /**
     * Nothing happens without a helper, a selected path or a non-empty first group. It scans the
     * first group in order and takes the first font whose resolved path equals selectedFontId. For
     * example, a match at 8 gives page 1, item 2. With no match, the fields keep their old values
     * and nothing is posted.
     */
    private void scrollToSelectedFont() {
        if (fontDownloadManager == null || TextUtils.isEmpty(selectedFontId)) {
            return;
        }
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        TypefaceBean groupTypefaces = dataList.get(0);
        ArrayList<TypefaceBean.ListBean> beans = (ArrayList<TypefaceBean.ListBean>) groupTypefaces.getList();
        if (beans == null || beans.size() <= 0) {
            return;
        }
        // This local shadows the field, which is assigned only when a match is found.
        int itemIndex = -1;
        for (int i = 0; i < beans.size(); i++) {
            TypefaceBean.ListBean bean = beans.get(i);
            if (bean == null) {
                continue;
            }
            String id = bean.getId();
            String filePath = fontDownloadManager.resolveFontPath(id);
            if (!TextUtils.isEmpty(filePath) && filePath.equals(selectedFontId)) {
                itemIndex = i;
                break;
            }
        }
        if (itemIndex > -1) {
            this.pageIndex = itemIndex / PAGE_SIZE;
            this.itemIndex = itemIndex % PAGE_SIZE;
            MainThreadHandler.post(new TypefacePageRunnable(this));
        }
    }

    /**
     * When offline, it shows the disconnected message and returns before the status changes.
     * Otherwise the item view's tag must be a TypefaceAdapter.ViewHolder. The bean is marked
     * DOWNLOADING, the plain icon is swapped for the background and progress wheel, and completion
     * goes to TypefaceDownloadCallback.
     */
    private void startDownload(TypefaceBean.ListBean bean, View itemView) {
        if (!NetworkUtil.isConnected(MediaApplication.getContext())) {
            UiMessages.showNetDisconnectIfOffline(getActivity());
            return;
        }
        TypefaceAdapter.ViewHolder holder = (TypefaceAdapter.ViewHolder) itemView.getTag();
        bean.setDownloadStatus(DownloadStatus.DOWNLOADING);
        Logger2.log(TypefaceAdapter.class.getName(), " holder : " + holder.hashCode());
        holder.downloadIcon.setVisibility(View.GONE);
        holder.downloadBgIcon.setVisibility(View.VISIBLE);
        holder.progressWheel.setVisibility(View.VISIBLE);
        fontDownloadManager.loadItemView(
                    bean,
                    holder.progressWheel, holder.downloadBgIcon,
                    null, null,
                    new TypefaceDownloadCallback(this, bean));

    }

    /**
     * Fourteen fonts become pages of 6, 6 and 2. An empty first page is added up front so the
     * first font has somewhere to go. A null or empty list leaves pages unchanged and posts
     * nothing.
     */
    @Override
    public void onDataLoaded(List<TypefaceBean> resourceBeans) {
        if (context == null) {
            return;
        }

        this.dataList = resourceBeans;
        if (dataList != null && dataList.size() > 0) {
            TypefaceBean groupTypefaces = dataList.get(0);
            ArrayList<TypefaceBean.ListBean> beanList = (ArrayList<TypefaceBean.ListBean>) groupTypefaces.getList();
            if (beanList != null && beanList.size() > 0) {
                pages = new ArrayList<>();
                ArrayList<TypefaceBean.ListBean> pageList = new ArrayList<>();
                pages.add(pageList);
                for (int i = 0; i < beanList.size(); i++) {
                    // A page is closed only once it holds exactly PAGE_SIZE fonts, so only the
                    // last page can be short.
                    if (pageList.size() == PAGE_SIZE) {
                        pageList = new ArrayList<>();
                        pages.add(pageList);
                        pageList.add(beanList.get(i));
                    } else {
                        pageList.add(beanList.get(i));
                    }
                }
                // The refresh is posted to the main thread, while scrollToSelectedFont runs right
                // away on the current thread and posts its own runnable.
                MainThreadHandler.post(new TypefaceRefreshRunnable(this));
                scrollToSelectedFont();
            }
        }

    }

    /**
     * Load failures are ignored, so pages keep whatever they held before.
     */
    @Override
    public void onLoadFailed(int loadingStatus, String msg) {
    }


    /**
     * Clears every flag first so only one font stays selected, then redraws the grid. A downloaded
     * font is applied at once: Xunfei uses a refreshing applyFontFile, and other stickers use
     * applyTypeface plus a default size pass with the sticker index, or -1 when there is none. A
     * font not yet downloaded triggers a click on its download icon instead.
     */
    private void selectItem(int position, View itemView) {
        TypefaceBean.ListBean currentBean = beanList.get(position);
        clearSelection();
        currentBean.setSelected(true);
        gridAdapter.notifyDataSetChanged();
        boolean isDownloaded = fontDownloadManager.ensureDownloaded(currentBean);
        if (isDownloaded) {
            if (isXunfei) {
                applyFontFile(currentBean.getFilePath(), fontDir, true);
            } else {
                try {
                    fontDownloadManager.applyTypeface((RelativeLayout) contentView, currentBean.getFilePath(), fontDir);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                subtitlePositionHelper.postStickerSizeDefault((RelativeLayout) contentView, currentSticker != null ? currentSticker.getIndex() : -1);
            }
        } else {
            if (itemView != null) {
                ImageView iv = itemView.findViewById(R.id.ivDownload);
                if (iv != null) {
                    iv.performClick();
                }
            }
        }
    }

    /**
     * Null-safe; only the selection flags change.
     */
    private void clearSelection() {
        if (beanList == null) return;
        for (TypefaceBean.ListBean bean : beanList) {
            bean.setSelected(false);
        }
    }


    /**
     * Needs a non-empty path and a bound content view. The Xunfei branch applies listBean's own
     * file path instead of listFilePath and does not refresh.
     */
    void applyFont(String listFilePath, TypefaceBean.ListBean listBean) {
        if (TextUtils.isEmpty(listFilePath)) {
            return;
        }
        if (contentView == null) {
            return;
        }
        if (isXunfei) {
            applyFontFile(listBean.getFilePath(), fontDir, false);
        } else {
            try {
                fontDownloadManager.applyTypeface((RelativeLayout) contentView, listFilePath, fontDir);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * For position 3, the offset is (96dp + 6dp) times 2, so the chosen item ends up one slot in
     * from the left edge. Positions of 0 or less, which would give a negative offset, and
     * positions past half the list are not scrolled.
     */
    private void scrollToPosition(int position) {
        int itemWidth = ScreenUtil.dpToPixel(context, 96);
        int margin = ScreenUtil.dipConvertPx(context, 6);
        int scrollPosition = (itemWidth + margin) * (position - 1);
        if (position > 0 && position <= beanList.size() / 2) {
            categoryScrollView.smoothScrollTo(scrollPosition, 0);
        }
    }


    /**
     * A null bean is ignored. Otherwise it stores the new page and item, then resets every
     * registered fragment whose page number differs, so only one page shows a selection.
     */
    public void updateSelection(int itemIndex, TypefaceBean.ListBean bean, int positionInViewPager) {
        if (bean == null) return;
        this.itemIndex = itemIndex;
        this.pageIndex = positionInViewPager;
        this.selectedBean = bean;
        if (fragments != null && fragments.size() > 0) {
            for (FragmentFontTypeface fragment : fragments) {
                if (fragment.getPageNum() != this.pageIndex) {
                    fragment.reset();
                }
            }
        }
    }

    public void setFromType(FromTypeEnum fromType) {
        this.fromType = fromType;
    }

    /**
     * The click event is logged before the null checks, so it counts even when nothing follows. A
     * sticker that is not a SubtitleSticker stops the call, and a null sticker passes null path
     * and id. currentSticker is kept on this instance, while setupView runs on the fragment
     * argument.
     */
    public void onTypefaceClick(FragmentDialogFontTypeface fragment, SubtitleView.BaseChildView baseChildView, BaseSticker sticker, SubtitleView subtitleView) {
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_typeface_click");
        String typefacePath = null;
        String fontId = null;
        if (baseChildView == null || fragment == null) {
            return;
        }
        MaterialTypeEnum currentType = baseChildView.getType();
        if (sticker != null) {
            if (!(sticker instanceof SubtitleSticker)) {
                return;
            }
            currentSticker = (SubtitleSticker) sticker;
            try {
                typefacePath = ((SubtitleSticker) sticker).getFontTypefacePath();
                fontId = ((SubtitleSticker) sticker).getFontId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fragment.setupView(baseChildView, typefacePath, fontId, currentType, subtitleView);
    }

    /**
     * Helpers are created on demand, so this works before onViewCreated has run. In the Xunfei
     * branch the fontDir field is used, not fontFolderPath.
     */
    public void applyFontToView(BaseSubtitleRelativeView contentView, String fontFilePath, String fontFolderPath) {
        if (subtitlePositionHelper == null) {
            subtitlePositionHelper = new WordartCreate2Helper();
        }
        if (isXunfei) {
            applyFontFile(fontFilePath, fontDir, false);
        } else {
            if (fontDownloadManager == null) {
                fontDownloadManager = new TypefaceHelper2(this);
            }
            try {
                fontDownloadManager.applyTypeface(contentView, fontFilePath, fontFolderPath);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            if (subtitlePositionHelper == null) {
                subtitlePositionHelper = new WordartCreate2Helper();
            }
            subtitlePositionHelper.postStickerSizeDefault(contentView, currentSticker != null ? currentSticker.getIndex() : -1);
        }

    }

    /**
     * Both the path and the folder must be non-empty. The sticker update goes through the
     * inherited applyToSticker with the inherited idList, and the callback carries the path,
     * folder and refresh flag.
     */
    private void applyFontFile(String listFilePath, String fontDir, boolean refresh) {
        if (TextUtils.isEmpty(listFilePath) || TextUtils.isEmpty(fontDir)) {
            return;
        }
        applyToSticker(subtitleView, idList, new TypefaceStickerCallback(this, listFilePath, fontDir, refresh));
    }

    public EditTitleBarHolder getTitleBar() {
        return titleBar;
    }

    /**
     * The first parameter is the child view whose content receives fonts; the last is the parent
     * SubtitleView. isXunfei follows the child's sticker type and is false for a null child,
     * though contentView has already been read from it.
     */
    public void setupView(SubtitleView.BaseChildView subtitleView, String currentSelectedFontId, String fontDir, MaterialTypeEnum type, SubtitleView subtitle) {
        baseChildView = subtitleView;
        contentView = subtitleView.getViewContent();
        this.selectedFontId = currentSelectedFontId;
        this.fontDir = fontDir;
        this.materialType = type;
        this.subtitleView = subtitle;
        if (subtitleView != null) {
            BaseSticker baseSticker = subtitleView.getBaseSticker();
            if (baseSticker != null && baseSticker instanceof XunfeiSubtitleSticker) {
                this.isXunfei = true;
            } else {
                this.isXunfei = false;
            }
        } else {
            isXunfei = false;
        }
    }

    /**
     * Stays -1 until updateSelection or a match in scrollToSelectedFont sets it.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public int getItemIndex() {
        return itemIndex;
    }


}
