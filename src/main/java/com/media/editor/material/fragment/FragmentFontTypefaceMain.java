/*
 * Lets the user pick a typeface for a subtitle and applies it to the subtitle's view. bindSubtitle
 * (reached through onTypefaceClick) should run first: it sets the target view, the current
 * typeface path and whether the subtitle is a Xunfei sticker. onViewCreated then calls init, which
 * asks TypefaceHelper2 for the font list. The helper calls back onDataLoaded, which splits the
 * list into pages of six, posts the pager setup to the main thread, and finds the page holding the
 * current font. Page fragments register through addFragment and report taps through setSelection.
 * Downloads and direct calls end in applyFont or applyTypeface, which take either the Xunfei
 * sticker path or the TypefaceHelper2 path.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.UiMessages;
import com.media.editor.material.adpter.FontTypefacePagerAdapter;
import com.media.editor.material.adpter.TypefaceAdapter;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.bean.TypefaceBean;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.helper.TypefaceHelper2;
import com.media.editor.material.helper.WordartCreate2Helper;
import com.media.editor.material.listener.FontDownloadListener;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.material.view.IndicatorView;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.SubtitleView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import common.MainThreadHandler;
import common.logger.Logger2;

/**
 * Acts as the FontDownloadListener of its own TypefaceHelper2, so loaded and failed font lists
 * come back into this fragment.
 */
public class FragmentFontTypefaceMain extends FontEditBaseFragment implements FontDownloadListener {

    private final String TAG = "FragmentDialogFontOutline";

    private RelativeLayout containerLayout;
    private RelativeLayout rootView;
    private RelativeLayout titleLayout;
    private TextView titleText;
    /**
     * The font categories from the last onDataLoaded; only the first category's list is ever paged
     * or searched.
     */
    private List<TypefaceBean> dataList;

    /**
     * The item last reported by setSelection; null until a page fragment reports a tap.
     */
    TypefaceBean.ListBean selectedItem;

    private ProgressBar progressBar;
    private HorizontalScrollView scrollView;
    private GridView gridView;
    private TypefaceAdapter gridAdapter;
    private ArrayList<TypefaceBean.ListBean> itemList;
    private SubtitleSticker sticker;
    /**
     * The first category's items in chunks of six, handed to FontTypefacePagerAdapter as one page
     * each.
     */
    private ArrayList<ArrayList<TypefaceBean.ListBean>> pages;
    private FontTypefacePagerAdapter pagerAdapter;
    private IndicatorView indicatorView;
    /**
     * Page fragments registered through addFragment; setSelection searches them by page number to
     * reset the page that loses the selection.
     */
    private List<FragmentFontTypeface> fragments = new ArrayList<>();
    private EditTitleBarHolder titleBar;
    /**
     * Page of the current selection, or -1 when none is known; set by findSelectedPage or
     * setSelection.
     */
    int pageIndex = -1;
    private int indexInPage = -1;
    /**
     * Must match the literal 6 used to chunk pages in onDataLoaded, since findSelectedPage turns a
     * flat index into a page and slot with it.
     */
    private final int pageSize = 6;
    private boolean titleVisible = true;
    WordartCreate2Helper stickerHelper;
    View contentView;
    private MaterialTypeEnum materialType;
    /**
     * Despite its name, bindSubtitle stores the sticker's typeface path here, and findSelectedPage
     * compares it with resolved local font paths.
     */
    String selectedFontId;
    private boolean isXunfei = false;
    private SubtitleView subtitleView;
    private SubtitleView.BaseChildView baseChildView;
    /**
     * Holds the font id given to bindSubtitle; it is passed as the third argument of every
     * applyTypeface and applyToSubtitle call.
     */
    String fontPath;
    TypefaceHelper2 fontHelper;
    private Context context;

    /**
     * Where the editor was opened from; onViewCreated falls back to VIDEO_EDIT when none was set,
     * and XUNFEI changes the pager and indicator margins.
     */
    public  enum FromTypeEnum{
        VIDEO_EDIT(0, "精剪"),
        EDIT(1, "字幕样式"),
        XUNFEI(2, "讯飞字幕样式");

        private String name;
        private int id;

        private FromTypeEnum(int id, String name) {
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

        /**
         * Replaces the display name, not a date.
         */
        public void setDate(String date) {
            this.name = date;
        }
    }

    private FromTypeEnum fromType;

    @Override
    public void onDataLoaded(List<TypefaceBean> typefaceBeans) {

        // context is null after onDetach, so a list that arrives after detaching is dropped before
        // any state changes.
        if (context == null) {
            return;
        }
        dataList = typefaceBeans;

        if (dataList != null && dataList.size() > 0) {
            ArrayList<TypefaceBean.ListBean> data = (ArrayList<TypefaceBean.ListBean>) dataList.get(0).getList();
            if (data != null && data.size() > 0) {
                pages = new ArrayList<>();
                ArrayList<TypefaceBean.ListBean> pageList = new ArrayList<>();
                pages.add(pageList);
                // Starts a new page each time the current one holds six items; 14 items give pages
                // of 6, 6 and 2.
                for (int i = 0; i < data.size(); i++) {
                    if (pageList.size() == 6) {
                        pageList = new ArrayList<>();
                        pages.add(pageList);
                        pageList.add(data.get(i));
                    } else {
                        pageList.add(data.get(i));
                    }
                }

                // The adapter is built on the main thread; the SelectedPageRunnable that
                // findSelectedPage may post is queued behind this one.
                MainThreadHandler.post(new PagerAdapterInitRunnable(this));

                findSelectedPage();
            }
        }
    }

    /**
     * Needs the helper, a non-empty selectedFontId and loaded data; if any is missing, or no item
     * matches, pageIndex and indexInPage stay as they were.
     */
    private void findSelectedPage() {
        if (fontHelper == null || TextUtils.isEmpty(selectedFontId)) {
            return;
        }
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        ArrayList<TypefaceBean.ListBean> data = (ArrayList<TypefaceBean.ListBean>) dataList.get(0).getList();
        if (data == null || data.size() <= 0) {
            return;
        }
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            TypefaceBean.ListBean bean = data.get(i);
            if (bean != null) {
                //本地路径
                String key = bean.getId();
                // Each item id is resolved to a local font file path, and the first path equal to
                // the bound typeface path wins.
                String path = fontHelper.resolveFontPath(key);
                if (!TextUtils.isEmpty(path) && path.equals(selectedFontId)) {
                    index = i;
                    break;
                }
            }
        }
        if (index > -1) {
            // For example, a match at flat index 13 gives page 13 / 6 = 2 and slot 13 % 6 = 1.
            pageIndex = index / pageSize;
            indexInPage = index % pageSize;
            MainThreadHandler.post(new SelectedPageRunnable(this));
        }
    }

    /**
     * Skips the work once the fragment is detached. Any exception while building is dropped, so
     * the pager keeps whatever adapter it had.
     */
    final void initPagerAdapter() {

        if (getContext() == null) {
            return;
        }
        try {
            pagerAdapter = new FontTypefacePagerAdapter(getChildFragmentManager(), pages, contentView, subtitleView, baseChildView, isXunfei, sticker);
            viewPager.setAdapter(pagerAdapter);
            // The indicator is bound after the adapter is set, so it can read the page count from
            // the pager.
            indicatorView.setViewPager(viewPager);
        } catch (Exception e) {
        }
    }


    /**
     * Arguments are an empty Bundle; the source and the target subtitle come later through
     * setFromType and bindSubtitle.
     */
    public static FragmentFontTypefaceMain newInstance() {
        Bundle args = new Bundle();
        FragmentFontTypefaceMain fragment = new FragmentFontTypefaceMain();
        fragment.setArguments(args);
        return fragment;
    }

    private void resetState() {
    }

    /**
     * Clears the selected flag on every item in itemList; does nothing while itemList is null.
     */
    private void deselectAll() {
        if (itemList != null) {
            for (TypefaceBean.ListBean item : itemList) {
                item.setSelected(false);
            }
        }
    }

    ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_font_typeface_layout;
    }

    /**
     * Read only in onViewCreated, so it must be called before the view is created to hide the
     * title bar.
     */
    public void setTitleVisible(boolean visble) {
        titleVisible = visble;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that onDataLoaded and scrollToPosition have a context, and cleared in onDetach.
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subtitleView != null) {
            // Passes true, the counterpart of the false that init passes for the same child view.
            subtitleView.updateControlView(baseChildView, true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {

        // A source set through setFromType before the view exists is kept; otherwise VIDEO_EDIT is
        // the default.
        if (fromType == null) {
            fromType = FromTypeEnum.VIDEO_EDIT;
        }

        titleLayout = rootView.findViewById(R.id.rlTitle);
        titleText = rootView.findViewById(R.id.title);
        viewPager = rootView.findViewById(R.id.vp);
        progressBar = rootView.findViewById(R.id.progressBar);
        indicatorView = rootView.findViewById(R.id.indicator);
        containerLayout = rootView.findViewById(R.id.rlContainer);
        this.rootView = rootView.findViewById(R.id.rlRootView);
        scrollView = rootView.findViewById(R.id.scrollView);
        gridView = rootView.findViewById(R.id.gv);

        scrollView.setHorizontalScrollBarEnabled(false);

        stickerHelper = new WordartCreate2Helper();

        titleBar = new EditTitleBarHolder(rootView);
        titleBar.setTitle(ResourceUtil.getStringResource(R.string.typeface));

        // A positive containerHeight overrides the container's layout height; zero or less keeps
        // the height from the layout file.
        if (containerHeight > 0) {
            ViewGroup.LayoutParams layoutParams = containerLayout.getLayoutParams();
            layoutParams.height = containerHeight;
            containerLayout.setLayoutParams(layoutParams);
            containerLayout.requestLayout();
        }

        if (!TextUtils.isEmpty(backgroundColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            containerLayout.setBackgroundColor(Color.parseColor(backgroundColor));
        }

        // Without an activity the fragment returns here: no font list is fetched and the title
        // buttons get no listeners.
        if (getActivity() == null) {
            return;
        }

        init();

        titleBar.getCancelView().setOnClickListener(new BackClickListener(this));

        titleBar.getConfirmView().setOnClickListener(new ConfirmClickListener2(this));

        if (!titleVisible) {
            titleLayout.setVisibility(View.GONE);
        }

        /** 讯飞独有 */
        if (fromType == FromTypeEnum.XUNFEI) {
            // Changes the pager's own params object and then sets that same object on gridView, so
            // the two views share one LayoutParams instance.
            RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            pagerParams.topMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 10);
            pagerParams.bottomMargin = 0;
            gridView.setLayoutParams(pagerParams);

            RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
            indicatorParams.bottomMargin = 0;
            indicatorView.setLayoutParams(indicatorParams);
        }
    }

    /**
     * The helper reports back through this fragment's FontDownloadListener methods; fetchList
     * starts the load that ends in onDataLoaded.
     */
    private void init() {
        fontHelper = new TypefaceHelper2(this);
        fontHelper.setCallback(this);

        if (fontHelper != null) {
            fontHelper.fetchList(progressBar);
        }

        if (subtitleView != null) {
            // Passes false; onDestroy later passes true for the same child view.
            subtitleView.updateControlView(baseChildView, false);
        }
    }

    /**
     * Marks the tapped item as the only selected one and refreshes the grid. If the font file is
     * missing, the row's download icon is clicked to start the download; otherwise the font is
     * applied at once.
     */
    private void selectItem(int position, View view) {
        TypefaceBean.ListBean subtitleStyleBean = itemList.get(position);
        deselectAll();


        subtitleStyleBean.setSelected(true);
        gridAdapter.notifyDataSetChanged();

        TypefaceHelper2 fontHelper = this.fontHelper;
        boolean fileExists = fontHelper.ensureDownloaded(subtitleStyleBean);
        if (!fileExists) {
            if (view != null) {
                ImageView ivDownload = view.findViewById(R.id.ivDownload);
                if (ivDownload != null) {
                    ivDownload.performClick();
                }
            }
        } else {

            if (isXunfei) {
                // Xunfei subtitles take the sticker path with fromClick true; the other path also
                // posts a default sticker size, using -1 when no sticker is bound.
                applyToSubtitle(subtitleStyleBean.getFilePath(), fontPath, true);
            } else {
                try {
                    fontHelper.applyTypeface((RelativeLayout) contentView, subtitleStyleBean.getFilePath(), fontPath);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                stickerHelper.postStickerSizeDefault((RelativeLayout) contentView, sticker != null ? sticker.getIndex() : -1);
            }
        }
    }

    /**
     * One item is 96dp plus a 6dp gap. For position 3 the view scrolls to 2 * itemWidth, so the
     * item before it sits at the left edge. Position 0 and positions past half the list do not
     * scroll.
     */
    private void scrollToPosition(int toPosition) {
        int itemWidth = ScreenUtil.dpToPx(context, 96) + ScreenUtil.dipConvertPx(context, 6);
        if (toPosition > 0 && toPosition <= itemList.size() / 2) {
            scrollView.smoothScrollTo(itemWidth * (toPosition - 1), 0);
        }
    }

    /**
     * Does nothing unless both the material path and the font id are non-empty. The callback
     * carries both values and whether the change came from a tap.
     */
    private void applyToSubtitle(String materialPath, String fontPath, boolean fromClick) {
        if (!TextUtils.isEmpty(materialPath) && !TextUtils.isEmpty(fontPath)) {
            applyToSticker(subtitleView, idList, new SubtitleFontApplyCallback(this, materialPath, fontPath, fromClick));
        }
    }


    @Override
    public void onLoadFailed(int position, String material) {

    }
    
    /**
     * A null fragment is logged and ignored. The same fragment can be added twice, since
     * duplicates are not checked. The live list is returned.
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
     * When a page other than the current one takes the selection, the first registered fragment
     * for the old page is reset. For example, with pageIndex 0 and a tap on page 1, the page-0
     * fragment clears its state before pageIndex becomes 1. A tap on the same page resets nothing
     * here.
     */
    public void setSelection(int indexInPage, TypefaceBean.ListBean item, int page) {
        if (item == null) {
            return;
        }
        if (pageIndex >= 0 && page != pageIndex) {
            if (fragments != null && fragments.size() > 0) {
                Iterator<FragmentFontTypeface> iterator = fragments.iterator();
                while (iterator.hasNext()) {
                    FragmentFontTypeface fragment = iterator.next();
                    if (fragment.getPageNum() == pageIndex) {
                        Logger2.e("mtest", " fragmentFontTypeface hash: " + fragment.hashCode() + " pageNum: " + fragment.getPageNum());
                        fragment.reset();
                        break;
                    }
                }
            }
        }
        this.indexInPage = indexInPage;
        pageIndex = page;
        selectedItem = item;
    }

    /**
     * 设置来源
     * */
    public void setFromType(FromTypeEnum fromType) {
        this.fromType = fromType;
    }

    public void removeFragment(FragmentFontTypeface fragment) {
        // List.remove drops only the first occurrence, so a fragment added twice stays registered
        // once.
        if (fragments.contains(fragment)) {
            fragments.remove(fragment);
        }
    }
    
    public TypefaceBean.ListBean getSelectedItem() {
        return selectedItem;
    }
    
    public int getIndexInPage() {
        return indexInPage;
    }

    /**
     * Offline, it shows a message and leaves the item untouched. Otherwise it marks the item
     * DOWNLOADING and swaps the download icon for the progress wheel. v must carry a
     * TypefaceAdapter.ViewHolder tag. DownloadFinishedCallback takes the result when the download
     * ends.
     */
    private void startDownload(TypefaceBean.ListBean item, View v) {

        if (!NetworkUtil.isConnected(MediaApplication.getContext())) {
            UiMessages.showNetDisconnectIfOffline(getActivity());
            return;
        }
        TypefaceAdapter.ViewHolder holder = (TypefaceAdapter.ViewHolder) v.getTag();
        item.setDownloadStatus(DownloadStatus.DOWNLOADING);
        Logger2.debug(TypefaceAdapter.class.getName(), " holder : " + holder.hashCode());
        holder.downloadIcon.setVisibility(View.GONE);
        holder.downloadBgIcon.setVisibility(View.VISIBLE);
        holder.progressWheel.setVisibility(View.VISIBLE);

        fontHelper.loadItemView(item, holder.progressWheel, holder.downloadBgIcon, null, null, new DownloadFinishedCallback(this, item));
    }

    /**
     * Lets the callback classes reach the private applyFont through a plain static call.
     */
    static void applyDownloadedFont(FragmentFontTypefaceMain fragment, String materialPath, TypefaceBean.ListBean item) {
        fragment.applyFont(materialPath, item);
    }

    /**
     * Needs a non-empty downloaded path and a bound content view. The Xunfei branch uses the
     * item's file path rather than materialPath. Unlike selectItem, neither branch posts a sticker
     * size.
     */
    private void applyFont(String materialPath, TypefaceBean.ListBean item) {

        if (TextUtils.isEmpty(materialPath) || contentView == null) {
            return;
        }

        if (isXunfei) {
            applyToSubtitle(item.getFilePath(), fontPath, false);
        } else {
            try {
                fontHelper.applyTypeface((RelativeLayout) contentView, materialPath, fontPath);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 绑定字幕子view和字体信息
     * @param baseChildView 与item绑定
     * @param sticker 基础贴纸
     * @param subtitleView 字幕父view
     * */
    public void onTypefaceClick(FragmentFontTypefaceMain fragmentTypefaceMain, SubtitleView.BaseChildView baseChildView, BaseSticker sticker,
                                SubtitleView subtitleView) {

        // The click is tracked before the null checks, so it is counted even when nothing gets
        // bound.
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_typeface_click");
        if (baseChildView == null || fragmentTypefaceMain == null) {
            return;
        }
        MaterialTypeEnum materialType = baseChildView.getType();
        String fontTypefacePath = null;
        String fontId = null;
        // A sticker that is not a SubtitleSticker aborts without binding. A null sticker still
        // binds, with a null path and font id.
        if (sticker != null) {
            //数据类型不对
            if (!(sticker instanceof SubtitleSticker)) {
                return;
            }
            // The sticker is stored on this instance, while the binding below goes to the fragment
            // passed in; these can be different objects.
            this.sticker = (SubtitleSticker) sticker;
            try {
                fontTypefacePath = ((SubtitleSticker) sticker).getFontTypefacePath();
                fontId = ((SubtitleSticker) sticker).getFontId();
            } catch (Exception e) {
                e.printStackTrace();
                fontId = null;
            }
        }

        fragmentTypefaceMain.bindSubtitle(baseChildView, fontTypefacePath, fontId, materialType, subtitleView);
    }

    /**
     * 应用于原字幕，自身的editview
     * */
    public void applyTypeface(BaseSubtitleRelativeView editView, String materialPath, String originFontPath) {

        // Helpers are created on demand, so this works even before onViewCreated has run.
        if (stickerHelper == null) {
            stickerHelper = new WordartCreate2Helper();
        }
        //讯飞字幕
        if (isXunfei) {
            // The Xunfei branch uses the bound fontPath field and ignores originFontPath.
            applyToSubtitle(materialPath, fontPath, false);
        } else {
            if (fontHelper == null) {
                fontHelper = new TypefaceHelper2(this);
            }
            try {
                fontHelper.applyTypeface(editView, materialPath, originFontPath);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }

            if (stickerHelper == null) {
                stickerHelper = new WordartCreate2Helper();
            }

            // The sticker size is posted with the last argument false; without a bound sticker the
            // index is -1.
            stickerHelper.postStickerSizeFlagged(editView, sticker != null ? sticker.getIndex() : -1, false);
        }
    }

    /**
     * 更新贴纸尺寸
     * */
    public void updateSticker(SubtitleSticker subtitleSticker, int newWidth, int newHeight) {
        // Does nothing until stickerHelper exists, which happens in onViewCreated or
        // applyTypeface; a null sticker is posted as index -1.
        if (stickerHelper == null) {
            return;
        }
        stickerHelper.postStickerSize(subtitleSticker != null ? subtitleSticker.getIndex() : -1, newWidth, newHeight);
    }

    /**
     * 设置子view以及绑定对象
     * @param childView 子view
     * @param typefacePath 字体路径
     * @param fontId 字体id
     * @param subtitleView 字幕父view
     * */
    public void bindSubtitle(SubtitleView.BaseChildView childView, String typefacePath, String fontId, MaterialTypeEnum materialType,
                             SubtitleView subtitleView) {

        // childView must not be null: getViewContent is called on it before any null check.
        baseChildView = childView;
        contentView = childView.getViewContent();
        selectedFontId = typefacePath;
        fontPath = fontId;
        this.materialType = materialType;
        this.subtitleView = subtitleView;

        if (baseChildView != null) {
            BaseSticker baseSticker = baseChildView.getBaseSticker();
            // The Xunfei flag is worked out again on every bind, so rebinding to a plain subtitle
            // clears it.
            if (baseSticker != null && baseSticker instanceof XunfeiSubtitleSticker) {
                isXunfei = true;
            } else {
                isXunfei = false;
            }
        } else {
            isXunfei = false;
        }
    }

    public EditTitleBarHolder getTitleBar() {
        return titleBar;
    }

    /**
     * Returns -1 while no selection has been found or reported.
     */
    public int getPageIndex() {
        return pageIndex;
    }
}
