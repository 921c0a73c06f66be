/*
 * Loads the art-style subtitle presets from a style store, works out each preset's preview image
 * path on disk from the screen density, and splits the presets into pages of 24 for a pager.
 * Loading starts in onViewCreated through loadStyles, and splitIntoPages posts a refresh runnable
 * once pageGroups is filled. bindChildView, usually reached through onStyleClick, has to run
 * before setupAdapter so that the adapter receives the subtitle view, child view and sticker. Page
 * fragments register through addPage and leave through removePage, and they report taps through
 * selectStyle. selectStyle clears the highlight on the page that held the previous selection. init
 * tells the subtitle view to update its control view with false, and onDestroy calls the same
 * update with true.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.adpter.FontArtStylePagerAdapter;
import com.media.editor.material.bean.ArtStyleBean;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.bean.SubtitleEditStyleEnum;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.helper.SubtitleStyleHelper;
import com.media.editor.material.helper.WordartCreate2Helper;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.material.view.IndicatorView;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.SubtitleView;

import common.MainThreadHandler;
import common.logger.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragmentFontArtStyleMain extends FontEditBaseFragment {
    public static boolean artStyleFlag;
    /** Whether a style was applied since the subtitle's own style was last restored. */
    boolean styleChanged;
    private final String TAG = FragmentFontArtStyleMain.class.getSimpleName();
    ProgressBar progressBar;
    private Context context;
    private HorizontalScrollView scrollView;
    private GridView gridView;
    private float density;


    EditTitleBarHolder titleBar;
    private TextView titleView;
    private RelativeLayout titleLayout;
    private RelativeLayout rootView;

    /**
     * Page fragments that are currently alive; each page adds itself in its onCreate and removes
     * itself in its onDestroy, and selectStyle searches this list by page number.
     */
    private List<FragmentFontArtStylePage> pages = new ArrayList<>();
    private View contentView;
    private IndicatorView indicatorView;
    /**
     * Both values are -1 until the first selectStyle call, and selectStyle resets an earlier page
     * only when selectedPage is 0 or more.
     */
    private int selectedPage = -1;
    private int selectedIndex = -1;

    // number of styles shown on one page
    private final int pageSize = 24;
    private ViewPager viewPager;
    /**
     * Stays null until splitIntoPages runs with a non-empty list; setupAdapter passes it to the
     * adapter as it is.
     */
    private ArrayList<ArrayList<ArtStyleBean.ListBean>> pageGroups;
    private FontArtStylePagerAdapter pagerAdapter;
    private RelativeLayout containerLayout;
    private ArtStyleBean.ListBean selectedBean;
    /**
     * onViewCreated reads this, so it has to be set before the view is created.
     */
    private boolean titleVisible = true;
    /**
     * Set by bindChildView from the type of the child's sticker; setupAdapter hands it to the
     * pager adapter.
     */
    private boolean isXunfei = false;
    private SubtitleView subtitleView;
    private SubtitleView.BaseChildView baseChildView;
    private MaterialTypeEnum materialType;
    private SubtitleSticker subtitleSticker;
    private WordartCreate2Helper typefaceHelper;
    private FromTypeEnum fromType;
    SubtitleStyleHelper styleStore;
    String styleKey;
    String imageDirectory;
    private ArrayList<ArtStyleBean.ListBean> styleBeans;


    //加载图片时候获取屏幕密度
    private String getImagePath(ArtStyleBean.ListBean listBean) {
        if (listBean == null) {
            return "";
        }
        if (TextUtils.isEmpty(listBean.image)) {
            return "";
        }
        // Preview images sit under imageDirectory as <name>.imageset/<name>@Nx.png, where name is
        // the image file name without its suffix.
        String imageName = FileUtil.getFileNameWithoutSuffix(listBean.image);
        if (TextUtils.isEmpty(imageName)) {
            return "";
        }
        // The density is read once and cached; a value of 0 or less means it has not been read
        // yet.
        if (this.density <= 0.0f) {
            this.density = getResources().getDisplayMetrics().density;
        }
        // Every early exit returns "" rather than null, so callers always get a string.
        if (TextUtils.isEmpty(imageDirectory)) {
            return "";
        }
        String absolutePath = imageDirectory + File.separator;
        if (density >= 4) {
            absolutePath += imageName + ".imageset" + File.separator + imageName + "@3x.png";
        } else if (density >= 3) {
            absolutePath += imageName + ".imageset" + File.separator + imageName + "@2x.png";
        } else {
            absolutePath += imageName + ".imageset" + File.separator + imageName + "@2x.png";
        }
        return absolutePath;
    }


    // splits the styles into pages of pageSize items
    private void splitIntoPages(ArtStyleBean artStyleBean) {
        // Context is null once the fragment is detached, and in that case nothing is paged.
        if (context == null) {
            return;
        }
        if (artStyleBean == null) {
            return;
        }
        // The list has to be an ArrayList at runtime, otherwise this cast throws.
        ArrayList<ArtStyleBean.ListBean> list = (ArrayList) artStyleBean.list;
        if (list != null && list.size() > 0) {
            pageGroups = new ArrayList<>();
            ArrayList<ArtStyleBean.ListBean> currentSub = new ArrayList<ArtStyleBean.ListBean>();
            pageGroups.add(currentSub);
            // A new group starts whenever the current one holds pageSize items, so 50 styles give
            // groups of 24, 24 and 2; the first group is made before the loop, so no group is ever
            // empty.
            for (int i = 0; i < list.size(); i++) {
                if (currentSub.size() == pageSize) {
                    currentSub = new ArrayList<>();
                    pageGroups.add(currentSub);
                    currentSub.add(list.get(i));
                } else {
                    currentSub.add(list.get(i));
                }
            }

            // The refresh runnable is posted only after the groups are built, and an empty list
            // posts nothing and leaves pageGroups unchanged.
            MainThreadHandler.post(new FontArtStyleRefreshRunnable(this));

        }
    }


    public static FragmentFontArtStyleMain newInstance() {
        Bundle b = new Bundle();
        FragmentFontArtStyleMain fragmentFontTypefaceMain = new FragmentFontArtStyleMain();
        fragmentFontTypefaceMain.setArguments(b);
        return fragmentFontTypefaceMain;
    }


    /**
     * Builds the pager from the current pageGroups and the bound child view, sticker and idList.
     * It does nothing while the fragment has no context.
     */
    final void setupAdapter() {
        if (getContext() == null) {
            return;
        }
        // Any exception thrown while the adapter is built or attached is swallowed, so the pager
        // keeps whatever adapter it had.
        try {
            pagerAdapter = new FontArtStylePagerAdapter(getChildFragmentManager(), pageGroups, contentView, subtitleView, baseChildView, isXunfei, subtitleSticker, idList);
            viewPager.setAdapter(pagerAdapter);
            indicatorView.setViewPager(viewPager);
        } catch (Exception e) {

        }

    }

    /**
     * Shows the progress bar, then hands a FontArtStyleLoadRunnable to the main-thread handler.
     */
    private void loadStyles() {
        progressBar.setVisibility(View.VISIBLE);
        MainThreadHandler.run(new FontArtStyleLoadRunnable(this));
    }

    private void onFontStateChanged(String fontId, String path, boolean isSuccess) {

    }


    /**
     * Needs onCreate to have run first, since styleStore is created there.
     */
    final void init() {
        ArtStyleBean artStyleBean = styleStore.loadStyleBean(styleKey);
        // When the stored bean or its list is missing or empty, this logs and returns, leaving
        // pageGroups and the control view untouched.
        if (artStyleBean == null || artStyleBean.list == null || artStyleBean.list.size() == 0) {
            Logger2.h("mtest", "样式数据解析出错");
            return;
        }
        for (int i = 0; i < artStyleBean.list.size(); i++) {
            ArtStyleBean.ListBean listBean = artStyleBean.list.get(i);
            // Null entries get no image path here but are still paged by splitIntoPages.
            if (listBean != null) {
                listBean.imagePath = getImagePath(listBean);
            }
        }

        splitIntoPages(artStyleBean);

        if (subtitleView != null) {
            subtitleView.updateControlView(baseChildView, false);
        }

    }

    /**
     * Returns the live list; a null page is logged and ignored, and a page that is already present
     * is not checked for.
     */
    public List<FragmentFontArtStylePage> addPage(FragmentFontArtStylePage typefaceAdapter) {
        if (typefaceAdapter == null) {
            Logger2.e(TAG, " addFragment fragment is null " + typefaceAdapter);
            return pages;
        }
        pages.add(typefaceAdapter);

        return pages;
    }


    /**
     * Records the chosen item; when the previous selection was on a different page, that page's
     * highlight is cleared. When the tap is on the same page, the page has already cleared its own
     * items in onItemClick.
     */
    public void selectStyle(int index, ArtStyleBean.ListBean listBean, int pageNum) {
        if (listBean == null) {
            return;
        }
        if (selectedPage >= 0 && pageNum != selectedPage) {
            if (pages != null && pages.size() > 0) {
                // Only the first page whose number matches is reset.
                for (FragmentFontArtStylePage page : pages) {
                    if (page.getPageNum() == selectedPage) {
                        Logger2.e("mtest", " fragmentFontTypeface hash: " + page.hashCode() + " pageNum: " + page.getPageNum());
                        page.resetSelection();
                        break;
                    }
                }
            }
        }

        selectedIndex = index;
        selectedPage = pageNum;
        selectedBean = listBean;

    }

    public void setFromType(FromTypeEnum fromType) {
        this.fromType = fromType;
    }


    /**
     * The source that opened the panel; each constant carries an id and a display name, and
     * onViewCreated falls back to VIDEO_EDIT when none was set.
     */
    public enum FromTypeEnum {
        VIDEO_EDIT(0, "精剪"),
        EDIT(1, "字幕样式"),
        XUNFEI(2, "讯飞字幕样式");

        private String name;
        private int id;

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

        /**
         * Enum constants are shared singletons, so this changes the name for every user of the
         * constant.
         */
        public void setDate(String name) {
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    public void onStyleClick(FragmentFontArtStyleMain fragmentFontArtStyleMain, SubtitleView.BaseChildView baseChildView, BaseSticker sticker, SubtitleView subtitleView) {
        // The event is logged before the checks, so it is recorded even when the method returns
        // early.
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_subtitle_art_style_click");
        if (baseChildView == null || fragmentFontArtStyleMain == null) {
            return;
        }
        MaterialTypeEnum materialType = baseChildView.getType();
        // A null sticker keeps the previously stored subtitleSticker, while a sticker that is not
        // a SubtitleSticker stops the method before binding.
        if (sticker != null) {
            if (sticker instanceof SubtitleSticker == false) {
                return;
            }
            subtitleSticker = (SubtitleSticker) sticker;
        }

        // Binding is done on the fragment that is passed in, which need not be this one.
        fragmentFontArtStyleMain.bindChildView(baseChildView, materialType, subtitleView);
    }

    public void onEditTypeChanged(BaseSubtitleRelativeView baseSubtitleRelativeView, String tag, String willChangeEditType) {
    }


    public void bindChildView(SubtitleView.BaseChildView baseChildView, MaterialTypeEnum materialType, SubtitleView subtitleView) {
        this.baseChildView = baseChildView;
        this.contentView = baseChildView.getViewContent();
        this.materialType = materialType;
        this.subtitleView = subtitleView;

        // isXunfei is true only when the child's sticker is a XunfeiSubtitleSticker.
        if (baseChildView != null) {
            BaseSticker baseSticker = baseChildView.getBaseSticker();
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

    public int getSelectedPage() {
        return selectedPage;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public ArtStyleBean.ListBean getSelectedBean() {
        return selectedBean;
    }

    public void removePage(FragmentFontArtStylePage artStylePage) {
        // Only the first equal entry is removed.
        if (pages.contains(artStylePage)) {
            pages.remove(artStylePage);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_font_art_style_layout;
    }


    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that splitIntoPages can tell whether the fragment is still attached; onDetach
        // clears it.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        styleStore = new SubtitleStyleHelper();
        Logger2.e("mtest", "  FragmentFontArtStyleMain onCreate  this.baseChildView: " + baseChildView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subtitleView != null) {
            // Counterpart to the false update in init, made when the panel goes away.
            subtitleView.updateControlView(baseChildView, true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Defaults to VIDEO_EDIT when setFromType was not called before the view was created.
        if (fromType == null) {
            fromType = FromTypeEnum.VIDEO_EDIT;
        }

        titleLayout = view.findViewById(R.id.rlTitle);
        titleView = view.findViewById(R.id.title);
        viewPager = view.findViewById(R.id.vp);
        progressBar = view.findViewById(R.id.progressBar);
        indicatorView = view.findViewById(R.id.indicator);
        containerLayout = view.findViewById(R.id.rlContainer);
        rootView = view.findViewById(R.id.rlRootView);
        scrollView = view.findViewById(R.id.scrollView);
        gridView = view.findViewById(R.id.gv);
        scrollView.setHorizontalScrollBarEnabled(false);
        typefaceHelper = new WordartCreate2Helper();

        titleBar = new EditTitleBarHolder(view);
        titleBar.setTitle(ResourceUtil.getStringResource(R.string.typeface));
        // containerHeight and backgroundColor come from the base fragment; only a positive height
        // overrides the container's layout height.
        if (containerHeight > 0) {
            ViewGroup.LayoutParams lp = containerLayout.getLayoutParams();
            lp.height = containerHeight;
            containerLayout.setLayoutParams(lp);
            containerLayout.requestLayout();
        }

        if (!TextUtils.isEmpty(backgroundColor)) {
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse.
            containerLayout.setBackgroundColor(Color.parseColor(backgroundColor));
        }

        Logger2.e("mtest", "FragmentFontArtStyleMain onViewCreated");
        // Without an activity the views are found, but styles are not loaded and no listeners are
        // set.
        if (getActivity() == null) {
            return;
        }

        loadStyles();
        titleBar.getCancelView().setOnClickListener(new FontArtStyleClickListener(this));
        titleBar.getConfirmView().setOnClickListener(new FontArtStyleSecondClickListener(this));
        if (!titleVisible) {
            titleLayout.setVisibility(View.GONE);
        }
        // In voice edit, the pager's layout params get a 10dp top margin and no bottom margin and
        // are set on the grid view; the indicator loses its bottom margin and turns invisible,
        // which still keeps its space in the layout.
        if (editStyle != null && editStyle == SubtitleEditStyleEnum.VOICE_EDIT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            params.topMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 10.0f);
            params.bottomMargin = 0;
            gridView.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
            params2.bottomMargin = 0;
            indicatorView.setLayoutParams(params2);
            indicatorView.setVisibility(View.INVISIBLE);
        }
    }
}
