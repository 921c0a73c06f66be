/*
 * Hosts a top banner area above a tabbed pager of template categories. The pager starts with a
 * CutSamePagerAdapter placeholder and switches to a TemplatePagerAdapter once category data is
 * parsed. onViewCreated finds the views, sets up the hidden placeholder pager, starts a config
 * request through refreshTemplates and asks HotSearchManager for data. parseBannerData fills
 * bannerList, which initBanner shows as one image or as an auto-playing carousel with snap dots,
 * while parseTemplateTypes fills templateList and templateTitles and rebuilds the pager. curIndex
 * and currentRvFragment record which category page was last lazily loaded, so onScrollIdle loads
 * each newly settled page once and onFling can pass fling speed to it.
 */
package com.media.editor.maincutsame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.EditorCleanup;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.download.Fragment_Download_Video;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.BannerResInfo;
import com.media.editor.homepage.BannerViewPager;
import com.media.editor.homepage.ListState;
import com.media.editor.homepage.TemplateResInfo;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.maincutsame.search.HotSearchManager;
import com.media.editor.maincutsame.search.TemplateSearchFragment;
import com.media.editor.mainedit.CutSamePagerAdapter;
import com.media.editor.mainedit.MainTemplateRVFragment;
import com.media.editor.mainedit.NestedRelativeLayoutParent;
import com.media.editor.mainedit.TemplatePagerAdapter;
import com.media.editor.mainedit.newmainedit.CreationShortcutDispatcher;
import com.media.editor.material.MaterialPaths;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.JsonUtil;
import com.media.editor.video.template.RoundImageView;
import com.media.editor.vip.VipManager;
import com.media.editor.widget.WebViewFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class Fragment_MainTemplate extends BaseFragment implements NestedRelativeLayoutParent.FlingListener  {
    private final String TAG = "Fragment_MainTemplate";
    private RoundImageView singleBannerImage;
    private RelativeLayout bannerOutLayout;
    BannerViewPager bannerViewPager;
    private ListState bannerAdapter;
    private ViewPager templateViewPager;
    private LinearLayout snapLayout;
    /**
     * Main-looper handler used for the delayed pager setup and for the delayed follow-up after
     * scrollToTemplate.
     */
    Handler mHandler=new Handler(Looper.getMainLooper());
    private LinearLayout parentLayout;
    /**
     * Index of the highlighted snap dot; addSnapDot compares each new dot against it, so it must
     * be set before dots are added.
     */
    private int select;
    private SmartTabLayout tabLayout;
    /**
     * Set to true only when parseBannerData gets a non-empty banner list.
     */
    boolean bannerLoaded = false;
    /**
     * Handed to the banner adapter in initBanner and filtered in place by removeAdBanners, so both
     * see the same list object.
     */
    ArrayList<BannerResInfo> bannerList = new ArrayList<>();
    TextView searchText;
    TextView titleText;

    private TemplatePagerAdapter templatePagerAdapter;
    protected String defaultCover  = MaterialPaths.DEFAULT_COVER;
    Handler timeoutHandler;

    private CutSamePagerAdapter cutSamePagerAdapter;

    MainTemplateRVFragment currentRvFragment;

    /**
     * Handlers and callbacks are built before any view exists. curIndex starts at -1 so the first
     * settled page, even index 0, passes the same-page check in onScrollIdle.
     */
    public Fragment_MainTemplate() {
        timeoutHandler = new Handler(new ScheduleRefreshRunnable(this));
        templateListCallback = new DelayedRefreshRunnable(this);

        templateList = new ArrayList<>();
        templateTitles = new ArrayList<>();
        curIndex  =-1;
    }

    HttpCallback templateListCallback ;
    private ArrayList<TemplateResInfo> templateList;
    private ArrayList<String> templateTitles;
    /**
     * Index of the category page whose fragment was last lazily loaded; -1 means none, and it is
     * reset to -1 whenever the pager is rebuilt.
     */
    private int curIndex;

    /**
     * 按跳转类型处理banner点击
     */
    final void handleBannerClick(String type, String param, String templateId, int position) {
        // The jump type is matched as a string code, and unknown codes fall through to default and
        // do nothing. Codes 1 and 3 to 6 go through CreationShortcutDispatcher, and codes 7 to 10
        // and 15 go through MainActivity. A null type makes the string switch throw
        // NullPointerException.
        switch (type) {
            case "1":
                CreationShortcutDispatcher.getInstance().openRecordCamera(getContext());
                break;
            case "2":
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).openMainEdit(true);
                }
                break;
            case "3":
                CreationShortcutDispatcher.getInstance().openBeautyTab(getContext());
                break;
            case "4":
                CreationShortcutDispatcher.getInstance().openJointEditor(getContext());
                break;
            case "5":
                CreationShortcutDispatcher.getInstance().openScreenRecording(getContext());
                break;
            case "6":
                CreationShortcutDispatcher.getInstance().openSplitScreen(getContext());
                break;
            case "7":
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).switchTab(1, 0);
                }
                break;
            case "8":
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).openPage(4, param, templateId);
                }
                break;
            case "9":
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).openPage(3, param, templateId);
                }
                // Code 9 keeps the id so that a later pager rebuild in dealTemplateViewPager also
                // jumps to it. It scrolls now only if templateList already holds that id.
                this.templateId = templateId;
                if (this.templateId != null && !TextUtils.isEmpty(this.templateId)) {
                    scrollToTemplate(this.templateId);
                }
                break;
            case "10":
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).openPage(7, param, templateId);
                }
                break;
            case "11":
                WebViewFragment.createForUrl(getContext(), templateId);
                break;
            case "13":
                // A VIP user gets a template list reload unless cloud config disables it. Non-VIP
                // users, and VIP users with the reload disabled, get the VIP page.
                if (VipManager.getInstance().isVip()) {
                    if (!CloudConfig.isVipRefreshDisabled()) {
                        loadTemplateList();
                        break;
                    }
                    VipManager.getInstance().openVipPage();
                    break;
                }
                VipManager.getInstance().openVipPage();
                break;
            case "14":
                if (getActivity() != null) {
                    showFragment(new Fragment_Download_Video());
                    // Event tracking is wrapped so that a failure in it cannot undo the page that
                    // was just shown.
                    try {
                        if (!MediaApplication.isStatisticsDisabled()) {
                            EventTracker.onEvent(getContext(), "qhme_download_page_show");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "15":
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).openPage(5, param, templateId);
                }
                break;
            default:
                break;
        }
    }

    final void onBannerRefreshed() {
    }

    /**
     * Shows a progress dialog and queues message 0 on timeoutHandler 3000 ms ahead, then starts
     * the request with templateListCallback. The delayed message is queued before the request
     * starts.
     */
    private void loadTemplateList() {
        EditorHelper.getInstance().showDialogInChildThread(getActivity());
        if (timeoutHandler != null) {
            timeoutHandler.sendEmptyMessageDelayed(0, 3000);
        }
        BaseHttp.refreshTemplateList(templateListCallback);
    }

    /**
     * An offscreen limit of 3 keeps up to three pages on each side alive. That is why onScrollIdle
     * and findCurrentFragment can find the current page's fragment among the pager's child views.
     */
    private void initViewPager() {
        tabLayout = (SmartTabLayout) getView().findViewById(R.id.tabLayout);
        templateViewPager = (ViewPager) getView().findViewById(R.id.viewPager);
        templateViewPager.setPageMargin(0);
        templateViewPager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(android.R.color.holo_green_dark)));
        templateViewPager.setOffscreenPageLimit(3);
        templateViewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    final void setupPager() {

        // The placeholder adapter is created and attached only once. Later calls just make it
        // visible, even after dealTemplateViewPager has put a TemplatePagerAdapter on the pager,
        // because the field stays non-null.
        if (cutSamePagerAdapter == null) {
            cutSamePagerAdapter = new CutSamePagerAdapter(getContext(), Fragment_MainTemplate.this, getChildFragmentManager());
            templateViewPager.setAdapter(cutSamePagerAdapter);
            templateViewPager.setCurrentItem(0, false);
        }
        cutSamePagerAdapter.setVisible(true);
    }

    private void dealTemplateViewPager() {

        CourseLogger.i("LGL", "Fragment_MainEdit-dealTemplateViewPager-01->");
        // The placeholder adapter is emptied and notified before the pager's views are removed and
        // the new adapter is attached.
        if (cutSamePagerAdapter != null) {
            cutSamePagerAdapter.clearPages();

            cutSamePagerAdapter.notifyDataSetChanged();
        }

        templateViewPager.removeAllViews();
        templatePagerAdapter = new TemplatePagerAdapter(getContext(), Fragment_MainTemplate.this, getChildFragmentManager(), templateList);
        templateViewPager.setAdapter(templatePagerAdapter);
        templatePagerAdapter.notifyDataSetChanged();

        TabStripHelper.setBold(tabLayout, true);
        tabLayout.setViewPager(templateViewPager);
        // The tab strip is refreshed only when TabStripHelper can find it inside the tab layout.
        if (TabStripHelper.getSmartTabStrip(tabLayout) != null) {
            TabStripHelper.refresh(tabLayout);
        }
        templateViewPager.setCurrentItem(0, false);
        EditorCleanup.waiting();
        // Reset so the first page that settles under the new adapter is loaded, even if it has the
        // same index as the last page loaded under the old one.
        curIndex = -1;
        mHandler.postDelayed(new DelayedSetupRunnable(this),300);

        // A pending id from setTemplateId or a type 9 banner is applied once the new category list
        // is in place.
        if (templateId != null && !TextUtils.isEmpty(templateId)) {

            scrollToTemplate(templateId);

        }

    }

    /**
     * An empty or unparseable response leaves the previous templateList untouched, and titles are
     * always rebuilt from whatever the list holds. For example, with 5 categories already loaded
     * and a response of an empty array, the list and titles stay at 5 and the pager is rebuilt
     * with those 5. The pager is only rebuilt when the list is non-empty.
     */
    final void parseTemplateTypes(String response) {
        CourseLogger.i("LGL", "Fragment_MainEdit-dealTemplateTypeData-response->" + response);
        try {
            List<TemplateResInfo> templateInfoList;
            templateInfoList = JsonUtil.parseArray(response, TemplateResInfo.class);
            if (templateInfoList != null && templateInfoList.size() > 0) {
                templateList.clear();
                templateList.addAll(templateInfoList);

            }
            templateTitles.clear();
            for (int i = 0; i < templateList.size(); i++) {

                templateTitles.add(templateList.get(i).title);
            }
            if (TabStripHelper.getSmartTabStrip(tabLayout) != null) {
                TabStripHelper.refresh(tabLayout);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if(templateList.size() > 0){
            dealTemplateViewPager();
        }

        CourseLogger.i("LGL", "Fragment_MainEdit-dealTemplateTypeData-99->");
    }

    public Fragment_MainCutSame getCutSameFragment() {
        return cutSameFragment;
    }

    public void updateTitleAlpha() {
        // The AppBarLayout top goes negative as it collapses, so negating it gives the scrolled
        // distance. For example, a range of 200 and a top of -50 give a distance of 50 and an
        // alpha of 0.25.
        int distanceY = -appBarLayout.getTop();

        // A zero scroll range is handled first, so the division below never uses zero. titleText
        // must already be bound through bindSearchText, or this line fails on null.
        if (appBarLayout.getTotalScrollRange() == 0 || TextUtils.isEmpty(titleText.getText().toString())) {
            titleText.setVisibility(View.GONE);
        } else if (distanceY >= appBarLayout.getTotalScrollRange()) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setAlpha(1);
        } else if (distanceY == 0) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setAlpha(distanceY * 1.0f / appBarLayout.getTotalScrollRange());
        }
    }

    public void onPageHidden() {
    }

    private HttpCallback bannerCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events arrive for the whole life of the fragment
        // and not just the life of its view.
        EventBusHelper.register(this);

        CourseLogger.v("LGL", "190903d-Fragment_MainEdit-onCreate-00-time->"+System.currentTimeMillis());


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_main_template2, container, false);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.TemplateJumpEvent event) {
        if ( event == null) {
            return;
        }
        if (event != null) {
            // The numeric event id becomes a string for lookup; scrollToTemplate does nothing if
            // no category has that id.
            scrollToTemplate(String.valueOf(event.id));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.HideAdEvent event) {
        if (event == null) {
            return;
        }
        // Ads are removed when cloud config turns VIP off entirely or when the user is already
        // VIP.
        if ( (CloudConfig.isVipDisabled() || VipManager.getInstance().isVip()) ) {
            removeAdBanners();
        }
    }

    private AppBarLayout appBarLayout;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        parentLayout = (LinearLayout) view.findViewById(R.id.parent_relative);
        // Stores a static start timestamp on MainTemplateRVFragment at view creation.
        MainTemplateRVFragment.mStartTime = System.currentTimeMillis();
        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar);
        // The offset listener receives app bar scroll offsets as the header collapses and expands.
        appBarLayout.addOnOffsetChangedListener(new BannerOffsetListener(this));

        searchText = (TextView) view.findViewById(R.id.search_text);
        searchText.setOnClickListener(new SearchClickListener(this));

        bannerOutLayout = (RelativeLayout) view.findViewById(R.id.banner_out);
        snapLayout = (LinearLayout) bannerOutLayout.findViewById(R.id.banner_snap_layout);

        onPageHidden();
        initViewPager();

        // setupPager makes the placeholder visible, so it is hidden again right away until data
        // arrives.
        setupPager();
        cutSamePagerAdapter.setVisible(false);
        refreshTemplates();

        // Hot-search results come back through HotSearchListener, which holds this fragment.
        HotSearchManager.getInstance().requestData(new HotSearchListener(this));
    }


    public void refreshTemplates() {
        if (cutSamePagerAdapter != null) {

            cutSamePagerAdapter.setVisible(false);
        }
        // Any callback still waiting from an earlier request is abandoned before a new
        // TemplateHttpCallback replaces it.
        if (bannerCallback != null) {
            bannerCallback.abandon();
        }
        bannerCallback = new TemplateHttpCallback(this);
        BaseHttp.requestTemplateConfig(bannerCallback);
    }

    private HttpCallback templateCallback;

    final void initBanner(View view) {

        CourseLogger.v("LGL", "template-initBanner BannerList:" + bannerList.size());
        // Nothing is shown for an empty list. Two or more banners get a carousel with one dot
        // each, and exactly one banner gets a static image.
        if (bannerList != null && bannerList.size() > 0) {
            singleBannerImage = (RoundImageView) view.findViewById(R.id.single_banner);
            if (bannerList.size() > 1) {
                snapLayout.setVisibility(View.VISIBLE);
                // Reset to 0 before the dots are added, so dot 0 is created wide and the rest
                // narrow.
                select = 0;
                for (int i = 0; i < bannerList.size(); i++) {
                    addSnapDot(i);
                }
                selectSnapDot(0);
                singleBannerImage.setVisibility(View.GONE);
                bannerViewPager = (BannerViewPager) view.findViewById(R.id.recommend_banner);
                bannerAdapter = new ListState(getContext(), bannerViewPager, this);
                bannerAdapter.setList(bannerList);

                bannerViewPager.setAdapter(bannerAdapter);
                CourseLogger.v("LGL", "template-initBanner mBannerAdapter.getCount():" + bannerAdapter.getCount());

                bannerAdapter.notifyDataSetChanged();

                bannerViewPager.setCurrentItem(0);
                // Auto-play starts after the adapter is attached and positioned at page 0.
                bannerViewPager.startAutoPlay();

                bannerViewPager.setOnPageClickListener(new SlideHintListener(this));

                bannerViewPager.addOnPageChangeListener(new FrameSlideListener(this));

            } else {
                snapLayout.setVisibility(View.GONE);
                BannerResInfo bannerResInfo = bannerList.get(0);
                if (bannerResInfo != null) {
                    singleBannerImage.setVisibility(View.VISIBLE);
                    // The image loads into the single banner view, with a built-in default icon as
                    // the placeholder.
                    ImageLoader.loadUrlSimple(MediaApplication.getContext(), bannerResInfo.imageUrl, singleBannerImage, R.drawable.common_default_icon_big);
                    singleBannerImage.setOnClickListener(new BannerItemClickListener(this, bannerResInfo));

                }

            }
        }

    }

    /**
     * Expects a JSON object whose kjj_index_banner object holds a list array. If that lookup or
     * the list parse fails, the exception is caught. The banners are replaced and bannerLoaded is
     * set only when the parse gives a non-empty list, so a failed response keeps the previous
     * banners.
     */
    final void parseBannerData(String response) {
        String bannerStr = "";
        try {
            JSONObject rootObj = new JSONObject(response);
            JSONObject bannerObj = rootObj.getJSONObject("kjj_index_banner");
            bannerStr = bannerObj.getJSONArray("list").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<BannerResInfo> bannerList = null;
        try {
            bannerList = JsonUtil.parseArray(bannerStr, BannerResInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bannerList != null && bannerList.size() > 0) {
            this.bannerList.clear();
            this.bannerList.addAll(bannerList);
            bannerLoaded = true;

            try {
                //测试模式下在首位插入测试banner
                if (ViewUtil.isTestMode()) {
                    BannerResInfo bannerResInfo;
                    bannerResInfo = (BannerResInfo) bannerList.get(0).clone();
                    bannerResInfo.clickparam = "http://test.example/activity/m/ceshi-ua.html";

                    bannerResInfo.clickparam = "https://test.example/activity/m/crux_h5_01.html";

                    Fragment_MainTemplate.this.bannerList.add(0,bannerResInfo);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    final void showNetError() {
        // The error layout is looked up lazily on the first call.
        initNetError();
        netErrorLayout.setVisibility(View.VISIBLE);
    }

    private void hideNetError() {
        // Expects initNetError to have run already, since netErrorLayout is null until then.
        netErrorLayout.setVisibility(View.GONE);
    }

    RelativeLayout netErrorLayout;
    private ImageView netRetryButton;

    /**
     * Finds the error layout and wires its retry button only once; later calls reuse the stored
     * views.
     */
    private void initNetError() {
        if (netErrorLayout == null) {
            netErrorLayout = (RelativeLayout) bannerOutLayout.findViewById(R.id.banner_out_net_error);
            netRetryButton = (ImageView) netErrorLayout.findViewById(R.id.banner_net_again);
            netRetryButton.setOnClickListener(new NetRetryClickListener(this));
        }
    }

    private Fragment_MainCutSame cutSameFragment;

    public void addSnapDot(int index) {
        // Each call adds one more dot at the end, with a 4 dp left margin. It is 12 dp wide when
        // its index equals select and 4 dp otherwise, on a white background with 4 dp rounded
        // corners.
        int padding = ViewUtil.dip2px(getContext(), 4);
        View view = View.inflate(getContext(), R.layout.main_snap_item, null);
        snapLayout.addView(view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();

        params.leftMargin = padding;

        if (index == select) {
            params.width = ViewUtil.dip2px(getContext(), 12);
        } else {
            params.width = ViewUtil.dip2px(getContext(), 4);
        }

        view.setBackgroundDrawable(ViewUtil.getCornerDrawable(Color.WHITE, ViewUtil.dip2px(getContext(), 4)));
    }

    public void selectSnapDot(int index) {

        // Clamps the index to the existing dots. With 3 dots, an index of 5 becomes 2 and an index
        // of -1 becomes 0. With no dots, 0 is then pulled down to -1 and select becomes -1.
        if (index < 0) {
            index = 0;
        }
        if (index >= snapLayout.getChildCount()) {
            index = snapLayout.getChildCount() - 1;
        }
        select = index;
        // The selected dot becomes 12 dp wide and fully opaque, and the others become 4 dp wide at
        // half alpha. requestLayout then applies the width changes.
        for (int i = 0; i < snapLayout.getChildCount(); i++) {
            View childAt = snapLayout.getChildAt(i);
            if (index == i) {
                childAt.getLayoutParams().width = ViewUtil.dip2px(getContext(), 12);
                childAt.setAlpha(1f);
            } else {
                childAt.getLayoutParams().width = ViewUtil.dip2px(getContext(), 4);
                childAt.setAlpha(0.5f);
            }
        }
        snapLayout.requestLayout();
    }


    public void removeAdBanners() {
        if (bannerList == null || bannerList.size() <= 0) {
            return;
        }
        // Keeps only entries that are not marked as ads. Nothing changes unless at least one entry
        // was dropped.
        ArrayList<BannerResInfo> newList = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            BannerResInfo temp = bannerList.get(i);
            if (!temp.isAd) {
                newList.add(temp);
            }
        }
        if (bannerList.size() > newList.size()) {
            bannerList.clear();
            bannerList.addAll(newList);
            // With no carousel built, the banner was shown as the single image, so that image is
            // simply hidden.
            if (bannerViewPager == null || bannerAdapter == null) {
                if (singleBannerImage != null) {
                    singleBannerImage.setVisibility(View.GONE);
                }
                return;
            }
            // Setting the same adapter again makes the carousel rebuild its pages from the
            // filtered list. The first snap dot is then removed and selection goes back to page 0.
            bannerViewPager.setAdapter(bannerAdapter);

            bannerAdapter.notifyDataSetChanged();
            if (snapLayout != null && snapLayout.getChildCount() > 0) {
                snapLayout.removeViewAt(0);
            }
            selectSnapDot(0);
            bannerViewPager.setCurrentItem(0);
        }
    }


    public void onScrollIdle() {
        CourseLogger.i("LGL", "Fragment_MainEdit-dealScrollIdle-01-curIndex->"+curIndex);
        // Out-of-range items, and the page already loaded, return early.
        int currentIndex = templateViewPager.getCurrentItem();

        if (currentIndex >= templateList.size() || currentIndex < 0) {
            return;
        }

        if (curIndex == currentIndex) {
            return;
        }

        int childCount = templateViewPager.getChildCount();
        MainTemplateRVFragment fragment = null;
        boolean isRVFragment=false;
        // Finds the page fragment through the tag on the pager's child views, matching on
        // getIndex. If the page is not instantiated yet, curIndex stays as it was, so a later idle
        // call tries again.
        for(int i=0;i<childCount;i++){
            View view = templateViewPager.getChildAt(i);
            if(view.getTag() instanceof MainTemplateRVFragment){
                fragment = (MainTemplateRVFragment) view.getTag();
                if(fragment.getIndex() == currentIndex){
                    isRVFragment = true;
                    break;
                }
            }
        }
        if(!isRVFragment||fragment == null){
            return;
        }
        curIndex = currentIndex;


        currentRvFragment = fragment;
        currentRvFragment.lazyLoad();
        CourseLogger.i("LGL", "Fragment_MainEdit-dealScrollIdle-99-curIndex->"+curIndex);
        // Tracking errors are swallowed so they cannot undo the lazy load that already ran.
        try {
                if (! MediaApplication.isStatisticsDisabled()){
                    HashMap<String,String> map = new HashMap<>();
                    map.put("name","" + templateList.get(currentIndex).title);

                    EventTracker.onEvent(getContext(), "qhme_creation_category_click", map);
                }
        } catch (Exception e) {
        }
    }


    public void setCutSameFragment(Fragment_MainCutSame cutSameFragment) {
        this.cutSameFragment = cutSameFragment;
    }

    /**
     * 惯性滑动速率，用于转发给fragment处理，因为fragment外层有一层可以拦截到惯性拦截的viewGroup
     * @param velocityX
     * @param velocityY
     */
    @Override
    public void onFling(int velocityX, int velocityY) {

        CourseLogger.v("LGL", "Fragment_MainTemplatetemplate-rvFling velocityX:"+velocityX+",velocityY:"+velocityY);
        // Prefers the fragment recorded by onScrollIdle and falls back to scanning the pager. If
        // neither finds one, the fling is dropped.
        MainTemplateRVFragment fragment = currentRvFragment;
        if (fragment == null) {
            fragment = findCurrentFragment();
        }
        if (fragment != null) {
            fragment.fling(velocityX, velocityY);
        }
    }

    private MainTemplateRVFragment findCurrentFragment() {
        // Uses the same tag-and-index match as onScrollIdle and returns null when the current
        // page's view is not among the children.
        int currentItem = templateViewPager.getCurrentItem();
        int childCount = templateViewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = templateViewPager.getChildAt(i);
            if (view.getTag() instanceof MainTemplateRVFragment) {
                MainTemplateRVFragment fragment = (MainTemplateRVFragment) view.getTag();
                if (fragment.getIndex() == currentItem) {
                    return fragment;
                }
            }
        }
        return null;

    }

    public void scrollToTemplate(String templateId) {
        int index = -1;
        // Ids are trimmed and then matched exactly against the category ids. For example, " b "
        // with ids a, b, c gives index 1. A null id throws here, which is why callers check first.
        templateId = templateId.trim();
        for (int i = 0; i < templateList.size(); i++) {
            if (templateList.get(i).id.equals(templateId)) {
                index = i;
                break;
            }
        }
        if (index >= 0 && index < templateList.size()) {
            // Jumps without animation, then posts a follow-up 100 ms later on the main handler.
            templateViewPager.setCurrentItem(index, false);
            mHandler.postDelayed(new ScrollToTemplateRunnable(this), 100);
        }
    }

    public void bindSearchText(TextView titleText) {
        // Keeps the external title view used by updateTitleAlpha and gives it its own click
        // listener.
        this.titleText = titleText;
        titleText.setOnClickListener(new BindSearchClickListener(this));
    }

    /** Opens the template search page with the keyword's results. */
    public void search(String keyword) {
        TemplateSearchFragment searchFragment = new TemplateSearchFragment();
        searchFragment.setKeyword(keyword);
        FragmentNavigator.showFragment(searchFragment, 0, 0, 0, 0);
    }

    /**
     * Pending jump target set from outside or by a type 9 banner. Nothing here clears it, so each
     * pager rebuild scrolls to it again.
     */
    private String templateId;
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Whenever the visibility hint changes, in either direction, a showing network error is
        // hidden.
        if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
            hideNetError();
            onPageHidden();
        }
    }

}
