/*
 * Builds a home screen for video editing: a scrolling header with edit and camera buttons, a grid
 * of feature entries, an optional course strip and a banner carousel, placed above a tabbed pager
 * of template categories. onViewCreated looks up the views, calls initBannerView to wire the
 * header, and then starts the template and course requests. Network callbacks parse JSON into
 * bannerList, templateList and playCourse, then rebuild the carousel, the pager or the course
 * strip from those fields. When the pager settles, onTemplateScrollIdle records curIndex and
 * currentTemplateFragment, so flings and update events reach the page that is showing. EventBus
 * subscribers, registered in onCreate and removed in onDestroy, react to login, VIP, favorite and
 * sign-in changes by toggling header views.
 */
package com.media.editor.mainedit;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.Course.AppChecker;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.EditorCleanup;
import com.media.editor.Course.ViewUtil;
import com.media.editor.detailpage.WebJSData;
import com.media.editor.dialog.ActivateCodeDialog;
import com.media.editor.download.Fragment_Download_Video;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.ClickGuard;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.BannerResInfo;
import com.media.editor.homepage.BannerViewPager;
import com.media.editor.homepage.ListState;
import com.media.editor.homepage.TemplateResInfo;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.homepage.credit.CreditGuideHelper;
import com.media.editor.homepage.credit.ExchangeCodeHelper;
import com.media.editor.homepage.credit.HomeEntranceHelper;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.login.LoginStateManager;
import com.media.editor.mainedit.dragopen.MHorizontalScrollView;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.RecyclerViewNoBugLinearLayoutManager;
import com.media.editor.material.adpter.PlayCourseAdapter;
import com.media.editor.material.bean.CloadConfigBean;
import com.media.editor.material.bean.PlayCourseBean;
import com.media.editor.material.fragment.FragmentVideoBeautify;
import com.media.editor.material.fragment.MoreViewHideListener;
import com.media.editor.material.helper.PlayCourseHelper;
import com.media.editor.mediarecorder.Fragment_Media_Record_Main;
import com.media.editor.mediarecorder.MediaFileStore;
import com.media.editor.simpleEdit.Fragment_MultiJoint;
import com.media.editor.simpleEdit.Fragment_SplitScreen;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.vip.VipManager;
import com.media.editor.widget.WebViewFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.solradex.wukongtv.account.UserManager;
import com.solradex.wukongtv.event.WKTVLoginEvents;
import common.MainThreadHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 视频编辑的首页面，包含美颜、拼接、变速、分屏、快速录屏等功能入口，
 * 各个功能点有相应的统计打点。
 */
public class Fragment_MainEditOld extends BaseFragment_MainEdit implements NestedRelativeLayoutParent.FlingListener {

    public static final String TAG = "Fragment_MainEdit";

    public static boolean isLoadedFlag;
    public static boolean isOpenedFlag;
    public static boolean isPausedFlag;
    public static boolean isFinishedFlag;
    /**
     * Mirrors the last value passed to setUserVisibleHint; nothing else in this class writes it.
     */
    protected boolean isUserVisible;

    private RecyclerView barRecycler;
    RelativeLayout playCourseLayout;
    private TextView playCourseTitle;
    private TextView playCourseMore;
    private PlayCourseHelper courseHelper;
    PlayCourseAdapter playCourseAdapter;
    private RecyclerView playCourseRecycler;
    private MHorizontalScrollView playCourseScroll;
    private LinearLayout playCourseOutLayout;
    private TextView dragOpenHint;
    private View dragOpenLayout;
    private ImageView courseTitleBanner;
    private ImageView courseBanner;
    private ViewGroup rootView;
    private ViewGroup bannerView;
    NestedRelativeLayoutParent nestedParent;

    List<VideoListRecommend> videoRecommendList;

    private View topBtnArea;
    private View clipBanner;
    private LinearLayout bannerSnapLayout;

    TextView helpVipText;
    LinearLayout homeVipLayout;
    private LottieAnimationView homeVipAnimation;
    private RecyclerView topBarRecycler;
    private ViewPager templatePager; // 模板（拍同款） viewpager
    private SmartTabLayout tabLayout; // 和模板（拍同款） 配合使用的
    private ImageView singleBanner; // 当只有一个banner的时候，有这个view显示

    private RelativeLayout activateCodeLayout;
    private ImageView activateCodeImage;
    private RelativeLayout guideSignCreditLayout;
    CreditGuideHelper guideHelper;
    private HomeEntranceHelper signCreditView;

    /**
     * Sliding window of click timestamps in milliseconds, kept to at most seven entries by
     * checkRapidClicks.
     */
    private List<Long> clickTimes = new ArrayList<>();
    private ImageView netRetryButton;
    BannerViewPager recommendBanner; // 可以自动轮播的banner

    /**
     * 轮播图的adapter
     */
    ListState bannerAdapter;
    Context context;
    private HttpCallback categoryRequest;
    HttpCallback videoRequest;
    private HttpCallback templateListRequest;

    private TemplatePagerAdapter templateAdapter; // 模板（拍同款） viewpager 的adapter
    private CutSamePagerAdapter loadingPagerAdapter; // 模板（拍同款） viewpager 的loading显示使用的
    /**
     * Template id to open once template data is present; set from outside through
     * setPendingTemplateId and reset to an empty string in onDestroy. Every reader checks both
     * null and empty, so either value means nothing is pending.
     */
    private String pendingTemplateId;

    /**
     * Banner beans picked from cloud config by bindPlayCourse (position 2 for this one, position 1
     * for the next). Both stay null until then, and handleBannerClick ignores a null bean, so a
     * tap before binding does nothing.
     */
    CloadConfigBean.RecommendBean.Banner1Bean titleBannerBean = null;
    CloadConfigBean.RecommendBean.Banner1Bean courseBannerBean = null;

    RelativeLayout netErrorLayout;
    private RelativeLayout bannerOutLayout;
    protected String defaultMaterialTag = MaterialPaths.defaultTag;
    /**
     * Bound to the main looper, so the delayed onTemplateScrollIdle calls posted here touch the
     * pager on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    // 首页轮播图的集合
    private ArrayList<BannerResInfo> bannerList = new ArrayList<>();

    // 模板（拍同款）的 数据源 在线请求 包含json解析
    private ArrayList<TemplateResInfo> templateList = new ArrayList<>();
    /**
     * Rebuilt by parseTemplateTypes with one title per templateList entry, in the same order.
     */
    private ArrayList<String> templateTitles = new ArrayList<>();

    MainTemplateRVFragment currentTemplateFragment; // 模板（拍同款）当前选中的 viewpager 的fragment

    PlayCourseBean playCourse; // 播放课程数据

    boolean isChecked = false;
    /**
     * Set once parseBannerJson has stored at least one banner. The retry button reads it to choose
     * between redrawing the carousel and sending a new request.
     */
    boolean isBannerLoaded = false;

    /**
     * Response handler for requestHomeData. It dismisses the loading dialog first, so the dialog
     * also closes on failure. On success bannerList must be parsed before showBannerLayout,
     * because setupBannerViews reads that list; on failure the net-error layout with its retry
     * button is shown.
     */
    HttpCallback bannerRequest = new HttpCallback() {
        @Override
        protected void handle(boolean success, String response, Throwable throwable) {
            EditorHelper.getInstance().dismissDialog();
            if (success) {
                parseBannerJson(response);
                showBannerLayout();
            } else {
                netErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Maps a cloud-config banner to the arguments of MainActivity.handleJumpType: clicktype 8
     * gives 4 with templateId, 9 gives 3 with categoryId, 10 gives 7 with recommendId, and 11
     * gives 1 with the url. Example: clicktype 9 with categoryId "12" calls handleJumpType(3,
     * "12", ""). Any other clicktype, or a missing clickparam, still calls it, with jumpType -1
     * and empty strings.
     */
    private void handleBannerClick(CloadConfigBean.RecommendBean.Banner1Bean bean) {
        if (bean == null) {
            return;
        }
        int clickType = bean.getClicktype();
        CloadConfigBean.RecommendBean.Banner1Bean.ClickparamBean clickParam = bean.getClickparam();
        int jumpType = -1;
        String url = "";
        String targetId;
        if (clickParam != null) {
            if (clickType == 8) {
                targetId = clickParam.templateId;
                jumpType = 4;
            } else if (clickType == 9) {
                targetId = clickParam.categoryId;
                jumpType = 3;
            } else if (clickType == 10) {
                targetId = clickParam.recommendId;
                jumpType = 7;
            } else if (clickType == 11) {
                url = clickParam.getUrl();
                jumpType = 1;
                targetId = "";
            } else {
                targetId = "";
            }
        } else {
            targetId = "";
        }
        // Only a null activity is checked before the cast; a detached fragment skips the jump.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).handleJumpType(jumpType, targetId, url);
        }
    }

    /**
     * Dispatches string type codes. "8", "9", "10" and "15" forward id and url to handleJumpType
     * as 4, 3, 7 and 5. "2" opens the edit page, "11" opens the url in a web view, "13" opens the
     * VIP page and "14" opens the download fragment. Unknown codes fall to default and do nothing.
     */
    private void handleClickType(String type, String id, String url, int index) {
        switch (type) {
            case "2":
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).openEditPage(true);
                }
                break;
            case "8":
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).handleJumpType(4, id, url);
                }
                break;
            case "9":
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).handleJumpType(3, id, url);
                }
                // For category jumps with a pending template id, the header is collapsed and the
                // pager moved to that template. scrollToTemplate returns quietly when templateList
                // does not yet hold the id.
                if (pendingTemplateId != null && !TextUtils.isEmpty(pendingTemplateId)) {
                    nestedParent.collapseHeader();
                }
                if (pendingTemplateId != null && !TextUtils.isEmpty(pendingTemplateId)) {
                    scrollToTemplate(pendingTemplateId);
                }
                break;
            case "10":
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).handleJumpType(7, id, url);
                }
                break;
            case "11":
                WebViewFragment.openUrl(getContext(), url);
                break;
            case "13":
                VipManager.getInstance().openVipPage();
                break;
            case "14":
                if (getActivity() != null) {
                    openFragment(new Fragment_Download_Video());
                    // The page has already been opened at this point, so an exception from the
                    // stat call is caught and only printed, and navigation is unaffected.
                    try {
                        if (!MediaApplication.isStatDisabled()) {
                            EventTracker.onEvent(getContext(), "qhme_download_page_show");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "15":
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).handleJumpType(5, id, url);
                }
                break;
            default:
                break;
        }
    }

    public void openVideoFromWeb(WebJSData webData) {
        // Passes goCam false; openVideoById handles the empty-id, detached and offline cases.
        openVideoById(webData.videoId, false);
    }

    // 点播放课程的点击
    public void openCourseTrack(List<VideoListRecommend> trackList, boolean showTitle, boolean... isVertil) {
        CourseLogger.i("dev02", "Fragment_MainEdit-openTrackbgCourse-01->");
        // Returns at once on a null or empty list, so get(0) below is only reached when there is
        // at least one item. When showTitle is set, the cast requires context to be a
        // MainActivity.
        if (trackList == null || trackList.size() == 0) {
            return;
        }
        int[] wh = new int[2];
        wh[0] = trackList.get(0).width;
        wh[1] = trackList.get(0).height;
        if (showTitle) {
            MainActivity menuActivity = (MainActivity) context;
            menuActivity.getHomePageFragment();
        }
    }

    public void openVideoById(String videoInfoId, boolean goCam) {

        // The guards run in this order: empty id, then no attached context, then no network (which
        // shows a toast). The dialog and the request are only created once all three pass.
        if (videoInfoId == null || videoInfoId.length() <= 0)
            return;

        if (getContext() == null) {
            return;
        }

        if (!ViewUtil.isNetworkConnected(getContext())) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.maybe_net_disconnect));
            return;
        }

        // 取消按钮
        EditorHelper.getInstance().showCancelDialog(getActivity(), new EditorHelper.CancelListener() {
            @Override
            public void onCancel() {
                // 取消对视频的请求
                if (videoRequest != null) {
                    videoRequest.abandon();
                    videoRequest = null;
                }
            }
        });
        videoRequest = new HttpCallback() {
            @Override
            protected void handle(boolean success, String response, Throwable throwable) {
                // Whatever the outcome, the dialog is dismissed first; the error toast appears
                // only on failure and only while a context is attached.
                EditorHelper.getInstance().dismissDialog();
                if (!success && getContext() != null) {
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.string_material_download_error));
                }
            }
        };
        BaseHttp.requestVideoInfo(getContext(), videoInfoId, videoRequest);
        CourseLogger.i("dev02", "Fragment_MainEdit-openVideoById-start-video_id->" + videoInfoId);
    }

    public void openVideoByAnHaoId(String id) {
        Log.i("dev02", "Fragment_MainEdit-dealKuaiAnHao-id->" + id);
        // Same empty-id guard as openVideoById, which repeats it; this entry differs only in
        // passing goCam true.
        if (id == null || id.length() <= 0) {
            return;
        }
        openVideoById(id, true);
    }

    public void requestTemplateCategories() {
        // A previous category callback is abandoned before the field is replaced, so the field
        // holds only the latest request's callback.
        if (categoryRequest != null) {
            categoryRequest.abandon();
        }
        categoryRequest = new HttpCallback() {
            @Override
            protected void handle(boolean success, String response, Throwable throwable) {
                // Failure is only logged, and only when a throwable is supplied. Success goes to
                // parseTemplateTypes, with any exception caught here so a bad response cannot
                // crash the callback.
                if (!success) {
                    if (throwable != null) {
                        CourseLogger.i("dev02", "Fragment_MainEdit-requestTemplateCategories-showError->" + throwable.getLocalizedMessage());
                    }
                } else {
                    try {
                        parseTemplateTypes(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        BaseHttp.requestTemplateTypes(categoryRequest);
    }

    /**
     * 首页推荐数据
     */
    final void requestHomeData() {
        // The dialog is shown and a timeout message is queued for 3000 ms later, before the banner
        // request is sent. Whichever comes first, timeoutHandler or bannerRequest, dismisses the
        // dialog, so it cannot stay up if the request stalls.
        EditorHelper.getInstance().showDialogInChildThread(getActivity());

        if (timeoutHandler != null) {
            timeoutHandler.sendEmptyMessageDelayed(0, 3000);
        }

        BaseHttp.requestHomeBanner(bannerRequest);
    }

    public void requestTemplateList() {
        // Hides the loading pages before the request goes out. The previous list callback is then
        // abandoned, as in requestTemplateCategories.
        if (loadingPagerAdapter != null) {
            loadingPagerAdapter.setVisible(false);
        }
        if (templateListRequest != null) {
            templateListRequest.abandon();
        }
        templateListRequest = new HttpCallback() {
            @Override
            protected void handle(boolean success, String response, Throwable throwable) {
                CourseLogger.i("dev02", "Fragment_MainEdit-requestTemplates-A1-success->" + success);

                // Handled the same way as the category response. Both responses feed
                // parseTemplateTypes, so the last non-empty one to arrive decides templateList and
                // the pager.
                if (!success) {
                    if (throwable != null) {
                        CourseLogger.i("dev02", "Fragment_MainEdit-requestTemplateList-showError->" + throwable.getLocalizedMessage());
                    }
                } else {
                    try {
                        parseTemplateTypes(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        BaseHttp.requestTemplateList(templateListRequest);
    }

    public void openMultiJoint() {
        // ClickGuard drops a repeat tap that comes too soon, so a double tap cannot open two joint
        // screens.
        if (ClickGuard.isFastClick()) {
            return;
        }
        Fragment_MultiJoint fragmentMultiJOint = new Fragment_MultiJoint();

        fragmentMultiJOint.initContext(context);
        // The fragment is not shown here. FragmentNavigator.showFragment runs only when dealAddRes
        // reports a media selection through selMediaExec, and the finish callback is left empty.
        fragmentMultiJOint.dealAddRes(new MainActivity.ISelMediaList() {
            @Override
            public void selMediaExec(List mediaList) {
                FragmentNavigator.showFragment(fragmentMultiJOint, 0, 0, 0, 0);
            }
        }, new MoreViewHideListener.IFinishCanShow() {
            @Override
            public void execute() {
            }
        });
    }

    // 请求首页数据超时
    Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            EditorHelper.getInstance().dismissDialog();
            return false;
        }
    });

    public void stopVideoPlayback() {
        MainActivity menuActivity = (MainActivity) context;
        // The player layout is hidden through MainActivity first. The further calls run only when
        // the lookup on menuActivity returns a non-null object.
        menuActivity.setPlayerLayoutVisibility(View.GONE);
        if (com.dratalia.videoplayer.tracker.f.o(menuActivity) != null) {
            com.dratalia.videoplayer.tracker.f.o(menuActivity).Mz();
            com.dratalia.videoplayer.tracker.f.cy(true);
        }
    }

    private void openBeautify() {
        // Beautify and speed share one path: a fresh MoreViewHideListener with a different
        // FromTypeEnum, shown over the activity, behind the same fast-click guard.
        if (ClickGuard.isFastClick()) {
            return;
        }
        MoreViewHideListener hideListener = new MoreViewHideListener();
        hideListener.setFromType(FragmentVideoBeautify.FromTypeEnum.VIDEO_BEAUTIFY);
        hideListener.show(getActivity(), false);
    }

    private void openSpeed() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        MoreViewHideListener hideListener = new MoreViewHideListener();
        hideListener.setFromType(FragmentVideoBeautify.FromTypeEnum.VIDEO_SPEED);
        hideListener.show(getActivity(), false);
    }

    private void openSplitScreen() {
        if (ClickGuard.isFastClick()) {
            return;
        }

        // initContext must run before showFragment so the split-screen fragment has the context
        // when it is shown.
        Fragment_SplitScreen splitScreenFrag = new Fragment_SplitScreen();

        splitScreenFrag.initContext(context);

        FragmentNavigator.showFragment(splitScreenFrag, 0, 0, 0, 0);
    }


    public void addSnapDot() {

        // Every dot starts 4 dp wide; updateSnapDots widens the selected one to 12 dp afterwards.
        int minWidth = ViewUtil.dip2px(getContext(), 4);

        View snapChild = View.inflate(getContext(), R.layout.main_snap_item, null);

        // The view is inflated with a null root, so it has no layout params until addView supplies
        // them; the cast on the next line depends on this order.
        bannerSnapLayout.addView(snapChild);
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) snapChild.getLayoutParams();
        llp.leftMargin = minWidth;
        // White background with rounded corners of 3 dp; selection is shown only through width and
        // alpha in updateSnapDots.
        snapChild.setBackgroundDrawable(ViewUtil.getCornerDrawable(0xffffffff, ViewUtil.dip2px(context, 3 * 1)));

    }

    // 2.6 秒内连续点击 7 次时弹出正版提示
    private void checkRapidClicks() {

        try {

            // Trace: taps at 0, 400, 800, 1200, 1600, 2000 and 2400 ms fill the seven slots, and
            // 2400 - 0 < 2600, so the list is cleared and the dialog shown. If the seventh tap
            // came at 2700 ms instead, nothing happens; the next tap drops the 0 ms entry and the
            // window is measured again.
            clickTimes.add(System.currentTimeMillis());
            if (clickTimes.size() > 7) {
                clickTimes.remove(0);
            }
            if (clickTimes.size() == 7) {
                if (clickTimes.get(6) - clickTimes.get(0) < 2600) {
                    clickTimes.clear();
                    showOfficialAppDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes one of three paths. Logged in with a cached code and channel opens ActivateCodeDialog
     * directly. Logged in without them runs an exchange request. Not logged in shows the exchange
     * dialog.
     */
    final void showActivateDialog() {
        if (UserManager.getInstance(MediaApplication.getContext()).isLoggedIn()) {
            // 用户已登录，则进行激活码请求
            if (!TextUtils.isEmpty(ExchangeCodeHelper.cachedChannel) && !TextUtils.isEmpty(ExchangeCodeHelper.cachedCode)) {
                ActivateCodeDialog dialog = new ActivateCodeDialog(getActivity(), ExchangeCodeHelper.cachedCode, ExchangeCodeHelper.cachedChannel);
                dialog.showDialog();
            } else {
                ExchangeCodeHelper clickHelper = new ExchangeCodeHelper();
                clickHelper.exchange(getActivity(), null, new ExchangeCodeHelper.ExchangeCodeCallback() {
                    @Override
                    public void success(String result) {
                        // On success the entry is hidden only for a non-empty result and only if
                        // the layout has been looked up; cancel and failure show different toasts.
                        if (!TextUtils.isEmpty(result) && activateCodeLayout != null) {
                            activateCodeLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void cancel(String msg) {
                        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.activation_canceled));
                    }

                    @Override
                    public void failed(String msg) {
                        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.exchange_fail));
                    }
                });
            }
        } else {
            // 用户未登录，则先弹出激活码弹窗
            ExchangeCodeHelper clickHelper = new ExchangeCodeHelper();
            clickHelper.showExchangeDialog(getActivity());
        }
    }

    final void showOfficialAppDialog() {
        // The alert appears only when AppChecker reports that the app is not official; otherwise
        // the method has no visible effect.
        AppChecker helper = new AppChecker(getContext(), "");
        if (!helper.isOfficialApp()) {
            new AlertDialog.Builder(getContext())
                    .setMessage("请前往官方渠道下载正版 app， http://.....")
                    .setPositiveButton("确定", null)
                    .show();
        }
    }


    /**
     * Pairs an icon resource id with its label for one cell of the function grid.
     */
    private class FunctionItem {
        int iconRes;
        String text;

        public FunctionItem(int iconRes, String text) {
            this.iconRes = iconRes;
            this.text = text;
        }
    }

    /**
     * The array order is the contract with itemClickListener's switch: index 0 beauty, 1 merge, 2
     * speed, 3 split screen, 4 screen recording. Reordering entries means changing the switch
     * cases to match. Labels are resolved when the fragment instance is built.
     */
    private FunctionItem[] functionItems = new Fragment_MainEditOld.FunctionItem[]{

            new Fragment_MainEditOld.FunctionItem(R.drawable.home_create_function_beauty,
                    ResourceUtil.getStringResource(R.string.function_beauty)),
            new Fragment_MainEditOld.FunctionItem(R.drawable.home_create_function_merge,
                    ResourceUtil.getStringResource(R.string.function_merge)),
            new Fragment_MainEditOld.FunctionItem(R.drawable.home_create_function_speed,
                    ResourceUtil.getStringResource(R.string.function_speed)),
            new Fragment_MainEditOld.FunctionItem(R.drawable.home_create_function_splitscreen,
                    ResourceUtil.getStringResource(R.string.function_splitscreen)),
            new Fragment_MainEditOld.FunctionItem(R.drawable.home_create_function_screencap,
                    "快速录屏")
    };

    /**
     * Grid adapter for functionItems. Each holder stores its bound position, and a single click
     * listener reads that position back from the item root's tag.
     */
    class FunctionAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLiLayoutInflater;

        public FunctionAdapter() {
            // Uses the outer context field, so the adapter can only be built after onViewCreated
            // has set it; initBannerView builds it there.
            mLiLayoutInflater = LayoutInflater.from(context);
        }

        class FunctionHolder extends RecyclerView.ViewHolder {
            View itemRoot;
            ImageView iconView;
            TextView titleView;
            public int position;

            public FunctionHolder(View v) {
                super(v);
                itemRoot = v;

                iconView = (ImageView) v.findViewById(R.id.image);
                titleView = (TextView) v.findViewById(R.id.text);
                // The shared listener is a field initializer of the adapter, so it already exists
                // when RecyclerView creates holders after the adapter is constructed.
                itemRoot.setOnClickListener(itemClickListener);
            }
        }

        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is set in bindFunctionHolder, so a view clicked before it is bound has
                // no tag and the click is ignored.
                Fragment_MainEditOld.FunctionAdapter.FunctionHolder fh = (Fragment_MainEditOld.FunctionAdapter.FunctionHolder) view.getTag();
                if (fh == null)
                    return;
                // Positions follow the functionItems order; any position beyond 4 falls to default
                // and does nothing.
                switch (fh.position) {
                    case 0:
                        onBeautyClick();
                        break;

                    case 1:
                        onJointClick();
                        break;

                    case 2:
                        onSpeedClick();
                        break;

                    case 3:
                        onSplitClick();
                        break;
                    case 4:
                        openMediaRecord();
                        break;
                    default:
                        break;
                }
            }
        };

        // 打开录制
        final void openMediaRecord() {
            // The recorder opens only when the activity reports a current fragment that is not
            // already a Fragment_Media_Record_Main. This keeps a second recorder off the stack; a
            // null current fragment also skips it.
            Fragment fragment = ((MainActivity) getActivity()).getCurrentFragment();
            if (fragment != null && !(fragment instanceof Fragment_Media_Record_Main)) {
                FragmentNavigator.showFragment(new Fragment_Media_Record_Main(), 0, 0, 0, 0);
            }
        }

        /**
         * Each entry helper opens its feature first and then, unless stats are disabled, logs its
         * own click event plus the shared "qhme_do_video" event. The "from" attribute (4 to 7)
         * tells the entries apart. performFunctionClick reuses these helpers.
         */
        public void onBeautyClick() {
            Fragment_MainEditOld.this.openBeautify();

            if (!MediaApplication.isStatDisabled()) {
                //点击目录栏的美颜时触发
                EventTracker.onEvent(Fragment_MainEditOld.this.getContext(), "qhme_creation_beauty_click");
                HashMap<String, String> attr = new HashMap<>();
                attr.put("from", "4");
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_do_video", attr);
            }
        }

        /**
         * Same pattern as onBeautyClick, with "from" set to 5.
         */
        public void onJointClick() {
            Fragment_MainEditOld.this.openMultiJoint();

            if (!MediaApplication.isStatDisabled()) {
                //点击视频拼接时
                EventTracker.onEvent(Fragment_MainEditOld.this.getContext(), "qhme_creation_joint_click");
                HashMap<String, String> attr = new HashMap<>();
                attr.put("from", "5");
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_do_video", attr);
            }
        }

        /**
         * Same pattern, with "from" set to 6; it is the only helper here without an inline note on
         * its event.
         */
        public void onSpeedClick() {
            Fragment_MainEditOld.this.openSpeed();

            if (!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(Fragment_MainEditOld.this.getContext(), "qhme_creation_speed_click");
                HashMap<String, String> attr = new HashMap<>();
                attr.put("from", "6");
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_do_video", attr);
            }
        }

        /**
         * Same pattern, with "from" set to 7.
         */
        public void onSplitClick() {
            Fragment_MainEditOld.this.openSplitScreen();

            if (!MediaApplication.isStatDisabled()) {
                //点击目录栏的分屏时触发
                EventTracker.onEvent(Fragment_MainEditOld.this.getContext(), "qhme_creation_spilt_screen_click");

                HashMap<String, String> attr = new HashMap<>();
                attr.put("from", "7");
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_do_video", attr);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createFunctionHolder(parent, viewType);
        }

        public Fragment_MainEditOld.FunctionAdapter.FunctionHolder createFunctionHolder(ViewGroup group, int viewType) {
            return new Fragment_MainEditOld.FunctionAdapter.FunctionHolder(mLiLayoutInflater.inflate(R.layout.fragment_main_edit_rv_item, group, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindFunctionHolder((Fragment_MainEditOld.FunctionAdapter.FunctionHolder) holder, position);
        }

        /**
         * Taking the position modulo the array length keeps the index in range. Because
         * getItemCount equals that length it changes nothing in practice, for example 3 % 5 = 3.
         * The tag is set last, so a click always sees the holder's current position.
         */
        public void bindFunctionHolder(Fragment_MainEditOld.FunctionAdapter.FunctionHolder holder, int position) {
            holder.position = position;
            holder.position %= functionItems.length;

            holder.iconView.setImageResource(functionItems[holder.position].iconRes);
            holder.titleView.setText(functionItems[holder.position].text);

            holder.itemRoot.setTag(holder);
        }

        @Override
        public int getItemCount() {
            return functionItems.length;
        }

    }

    /**
     * Single-row adapter whose only item is bannerView, which lets the whole header scroll inside
     * topBarRecycler. Every holder wraps the same bannerView instance, which fits the item count
     * of one.
     */
    class TopBarAdapter extends RecyclerView.Adapter {

        private LayoutInflater mLiLayoutInflater;

        public TopBarAdapter() {
            mLiLayoutInflater = LayoutInflater.from(context);
        }

        class TopBarHolder extends RecyclerView.ViewHolder {
            View itemRoot;

            public int position;

            public TopBarHolder(View v) {
                super(v);
                itemRoot = v;

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTopHolder(parent, viewType);
        }

        public Fragment_MainEditOld.TopBarAdapter.TopBarHolder createTopHolder(ViewGroup group, int viewType) {
            return new Fragment_MainEditOld.TopBarAdapter.TopBarHolder(bannerView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTopHolder((Fragment_MainEditOld.TopBarAdapter.TopBarHolder) holder, position);
        }

        /**
         * Only records the position and sets the tag. The header content is filled in by
         * initBannerView, bindPlayCourse and setupBannerViews, not here.
         */
        public void bindTopHolder(Fragment_MainEditOld.TopBarAdapter.TopBarHolder holder, int position) {
            holder.position = position;
            holder.position %= functionItems.length;


            holder.itemRoot.setTag(holder);
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }

    private void initBannerView() {
        // Must run after context is set and before bindPlayCourse, setupBannerViews or the VIP
        // setup in onViewCreated, because they all look up views inside bannerView.
        bannerView = (ViewGroup) View.inflate(context, R.layout.fragment_main_edit_banner, null);

        // The hidden rapid-click check on the logo is attached only in debuggable builds.
        if (ViewUtil.isApkDebugable(context)) {
            bannerView.findViewById(R.id.kuaiyingji_logo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkRapidClicks();
                }
            });
        }

        topBtnArea = bannerView.findViewById(R.id.top_btn_area);

        // Rounded white card behind the edit and camera buttons, with a 12 dp corner radius.
        topBtnArea.setBackground(ViewUtil.getCornerDrawable(0xffffffff, ViewUtil.dip2px(context, 12)));

        bannerView.findViewById(R.id.line1_btn_area).setVisibility(View.VISIBLE);

        topBtnArea.findViewById(R.id.btn_edit).setOnClickListener(new MainActivity.AvoidFastListener() {
            @Override
            public void onClicked(View v) {
                ((MainActivity) context).checkStorageAndTip(true);
            }
        });

        topBtnArea.findViewById(R.id.btn_camera).setOnClickListener(new MainActivity.AvoidFastListener() {
            @Override
            public void onClicked(View v) {
                ((MainActivity) context).checkCameraAndRecord(true);
            }
        });

        barRecycler = (RecyclerView) bannerView.findViewById(R.id.rvBar);
        barRecycler.setVisibility(View.VISIBLE);

        netErrorLayout = (RelativeLayout) bannerView.findViewById(R.id.banner_out_net_error);
        netRetryButton = (ImageView) netErrorLayout.findViewById(R.id.banner_net_again);

        netRetryButton.setOnClickListener(new MainActivity.AvoidFastListener() {
            @Override
            public void onClicked(View view) {
                // After a failed load, retry sends a new request. If banners were parsed earlier,
                // it only rebuilds the carousel from bannerList, which also hides the error
                // layout.
                if (isBannerLoaded) {
                    showBannerLayout();
                } else {
                    requestHomeData();
                }
            }
        });

        bannerOutLayout = (RelativeLayout) bannerView.findViewById(R.id.banner_out);
        bannerSnapLayout = (LinearLayout) bannerOutLayout.findViewById(R.id.banner_snap_layout);

        tabLayout = (SmartTabLayout) bannerView.findViewById(R.id.tabLayout);

        // Both edge shadows fade from opaque white to transparent. The right one uses RIGHT_LEFT
        // so it mirrors the left.
        int[] colorArray = {0xffffffff, 0x00000000};

        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, colorArray);
        gd.setShape(GradientDrawable.RECTANGLE);
        bannerView.findViewById(R.id.shadow_left).setBackground(gd);

        GradientDrawable gd2 = new GradientDrawable(
                GradientDrawable.Orientation.RIGHT_LEFT, colorArray);
        gd2.setShape(GradientDrawable.RECTANGLE);
        bannerView.findViewById(R.id.shadow_right).setBackground(gd2);

        // Span count is 5 or 4. With the five function entries, four columns push screen recording
        // onto a second row.
        barRecycler.setLayoutManager(new GridLayoutManager(
                context,
                MediaFileStore.useFiveColumns() ? 5 : 4
        ));

        FunctionAdapter functionAdapter = new FunctionAdapter();
        barRecycler.setAdapter(functionAdapter);


        // 播放课程
        playCourseLayout = (RelativeLayout) bannerView.findViewById(R.id.rlPlayCourse);
        playCourseTitle = (TextView) bannerView.findViewById(R.id.tvPlayCourse);
        playCourseMore = (TextView) bannerView.findViewById(R.id.tvPlayCourseMore);
        dragOpenHint = (TextView) bannerView.findViewById(R.id.rvPlayCourseDragOpen);
        dragOpenLayout = (View) bannerView.findViewById(R.id.CourseDragOpenLayout);
        playCourseOutLayout = (LinearLayout) bannerView.findViewById(R.id.rvPlayCourseOut);
        playCourseRecycler = (RecyclerView) bannerView.findViewById(R.id.rvPlayCourse);

        playCourseScroll = (MHorizontalScrollView) bannerView.findViewById(R.id.hsvPlayCourse);
        // A provisional width equal to the screen; bindPlayCourse replaces it with the adapter's
        // content width on its first binding.
        playCourseRecycler.getLayoutParams().width = ScreenUtil.getScreenWidth(playCourseRecycler.getContext());

        // The course strip and both course banners start hidden and become visible only in
        // bindPlayCourse once data is valid.
        playCourseLayout.setVisibility(View.GONE);

        courseTitleBanner = (ImageView) bannerView.findViewById(R.id.ivCourseTitleBanner);
        courseBanner = (ImageView) bannerView.findViewById(R.id.ivCourseBanner);

        courseTitleBanner.setVisibility(View.GONE);
        courseBanner.setVisibility(View.GONE);
    }

    // 绑定播放课程
    final void bindPlayCourse() {
        // Click listeners are attached before the data checks, so they are in place even when the
        // method returns early. The banners stay hidden in that case.
        playCourseMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).handleJumpType(7, "", "");
                }
            }
        });

        courseBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBannerClick(courseBannerBean);
            }
        });
        courseTitleBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBannerClick(titleBannerBean);
            }
        });

        // Returns without showing the strip when no course has arrived, no helper exists, the list
        // is null or empty, or the title is empty.
        if (this.playCourse == null || courseHelper == null) {
            return;
        }
        List<PlayCourseBean.ListBean> list = this.playCourse.getList();
        String title = this.playCourse.getTitle();

        if (list == null || list.size() == 0 || TextUtils.isEmpty(title)) {
            return;
        }
        videoRecommendList = PlayCourseHelper.covertToVideoListRecommend(list);

        playCourseLayout.setVisibility(View.VISIBLE);
        playCourseTitle.setText(playCourse.getTitle());


        boolean hasCourseBanner = false;
        // Reads a JSON list of banners from cloud config. Position 1 fills courseBanner and sets
        // hasCourseBanner; position 2 fills the title banner. Each needs a non-empty image,
        // clicktype >= 0 and a clickparam. A later entry with the same position overwrites the
        // earlier bean and image. A parse failure is caught and leaves both banners as they were.
        String jsonData1 = CloudConfig.getCourseBannerJson();
        if (!TextUtils.isEmpty(jsonData1)) {
            try {
                List<CloadConfigBean.RecommendBean.Banner1Bean> banner1 =
                        JsonUtil.parseArray(jsonData1, CloadConfigBean.RecommendBean.Banner1Bean.class);
                for (int i = 0; i < banner1.size(); i++) {
                    CloadConfigBean.RecommendBean.Banner1Bean itemBean = banner1.get(i);
                    if (itemBean.getPosition() == 1) {
                        String imageUrl = itemBean.getImage();
                        if (!TextUtils.isEmpty(imageUrl) && itemBean.getClicktype() >= 0 && itemBean.getClickparam() != null) {
                            courseBanner.setVisibility(View.VISIBLE);
                            courseBannerBean = itemBean;
                            ImageLoader.loadUrl(MediaApplication.getContext(), imageUrl, courseBanner);
                            hasCourseBanner = true;
                        }
                    } else if (itemBean.getPosition() == 2) {
                        String imageUrl = itemBean.getImage();
                        if (!TextUtils.isEmpty(imageUrl) && itemBean.getClicktype() >= 0 && itemBean.getClickparam() != null) {
                            courseTitleBanner.setVisibility(View.VISIBLE);
                            titleBannerBean = itemBean;
                            ImageLoader.loadUrl(MediaApplication.getContext(), imageUrl, courseTitleBanner);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Header height for nestedParent is picked from two flags. With line1 visible: 630 with a
        // course banner, 552 without. With line1 hidden: 546 with, 468 without. The course banner
        // adds 78 in both cases (630 - 552, 546 - 468) and line1 adds 84 (630 - 546, 552 - 468).
        // initBannerView makes line1 visible, so the first pair applies unless something hides it
        // later.
        if (bannerView.findViewById(R.id.line1_btn_area).getVisibility() == View.VISIBLE) {
            if (hasCourseBanner) {
                nestedParent.setTopViewHeight(630);
            } else {
                nestedParent.setTopViewHeight(552);
            }

        } else {
            if (hasCourseBanner) {
                nestedParent.setTopViewHeight(546);
            } else {
                nestedParent.setTopViewHeight(468);
            }
        }

        // With a template pending, the header is collapsed so the template pager stays in view
        // after the strip changes the header height.
        if (pendingTemplateId != null && !TextUtils.isEmpty(pendingTemplateId)) {
            nestedParent.collapseHeader();
        }
        // Only the first binding creates the layout manager, the adapter and the drag-open widths;
        // later bindings swap the data and refresh. The drag-open widths therefore come from the
        // first list's content width.
        if (playCourseAdapter == null) {
            RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(MediaApplication.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            playCourseAdapter = new PlayCourseAdapter(list);
            playCourseRecycler.getLayoutParams().width = playCourseAdapter.getContentWidth();
            playCourseRecycler.setLayoutManager(layoutManager);
            playCourseRecycler.setAdapter(playCourseAdapter);

            // 拉出打开的宽度设置
            int autoOpenWidth = playCourseRecycler.getLayoutParams().width +
                    getResources().getDimensionPixelSize(R.dimen.dragopen_min_width);
            int rvWidth = playCourseRecycler.getLayoutParams().width + ((LinearLayout.LayoutParams) dragOpenLayout.getLayoutParams()).leftMargin;
            int openWidth = autoOpenWidth + ((LinearLayout.LayoutParams) dragOpenLayout.getLayoutParams()).leftMargin;
            playCourseScroll.setData(playCourseOutLayout, dragOpenLayout, dragOpenHint, openWidth, rvWidth);
            // Pulling the strip past the open width jumps with type 7, the same target as the
            // "more" text.
            playCourseScroll.setOpenRunnable(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).handleJumpType(7, "", "");
                    }
                }
            });
            playCourseAdapter.setListener(new PlayCourseAdapter.IPlayCourseListener() {
                @Override
                public void onClick(int position) {
                    // A null item at the tapped position is ignored. Otherwise the whole
                    // videoRecommendList is passed to openCourseTrack, not only the tapped entry.
                    PlayCourseBean.ListBean itemDate = playCourseAdapter.getData().get(position);
                    if (itemDate == null) {
                        return;
                    }
                    openCourseTrack(videoRecommendList, true, true);
                }
            });
        } else {
            playCourseAdapter.setData(list);
            playCourseAdapter.notifyDataSetChanged();
        }

    }

    private void setupBannerViews(View netBannerView) {


        // Both the carousel container and the single-image view get this 165 dp height.
        int height = ViewUtil.dip2px(context, 165);

        // An empty bannerList leaves the header untouched; more than one banner builds the
        // auto-scrolling carousel, and exactly one shows a static image.
        if (bannerList != null && bannerList.size() > 0) {

            clipBanner = netBannerView.findViewById(R.id.clip_banner);
            singleBanner = (ImageView) netBannerView.findViewById(R.id.single_banner);

            if (bannerList.size() > 1) {
                bannerSnapLayout.setVisibility(View.VISIBLE);
                ViewUtil.dip2px(getContext(), 1);
                // One dot per banner is added, then updateSnapDots(0) widens the first.
                for (int i = 0; i < bannerList.size(); i++) {
                    addSnapDot();
                }

                updateSnapDots(0);

                clipBanner.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) clipBanner.getLayoutParams();
                lp.height = height;

                singleBanner.setVisibility(View.GONE);

                // 设置banner轮播图
                recommendBanner = (BannerViewPager) netBannerView.findViewById(R.id.recommend_banner);

                // A new ListState adapter is created on each call and handed the same bannerList
                // reference that removeAdBanners later edits in place.
                bannerAdapter = new ListState(context, recommendBanner, this);
                recommendBanner.setCurrentItem(0);
                bannerAdapter.setBannerList(bannerList);
                recommendBanner.setAdapter(bannerAdapter);
                bannerAdapter.notifyDataSetChanged();
                recommendBanner.startAutoScroll();
                recommendBanner.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(int position) {
                        // Bounds check, because bannerList can shrink after the pager was built,
                        // for example in removeAdBanners.
                        if (bannerList == null || bannerList.size() <= position) {
                            return;
                        }
                        BannerResInfo bannerResInfo = (BannerResInfo) bannerList.get(position);
                        if (bannerResInfo == null) {
                            return;
                        }
                        WebViewFragment.openUrl(getContext(), bannerResInfo.clickparam);
                    }
                });
                recommendBanner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        updateSnapDots(position);
                    }
                });

            } else {
                bannerSnapLayout.setVisibility(View.GONE);
                // 只有一个轮播图的时候不自动轮播，显示一个静态图片

                BannerResInfo bannerResInfo = (BannerResInfo) bannerList.get(0);
                // A null single entry returns before the visibility switch, leaving both views as
                // they were.
                if (bannerResInfo == null) return;

                clipBanner.setVisibility(View.GONE);
                singleBanner.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) singleBanner.getLayoutParams();
                lp.height = height;

                // The image loads with the common default icon as its fallback.
                ImageLoader.loadUrlWithBorder(MediaApplication.getContext(), bannerResInfo.imageUrl, singleBanner, R.drawable.common_default_icon_big, 0);
                singleBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebViewFragment.openUrl(getContext(), bannerResInfo.clickparam);
                    }
                });
            }
        }
    }

    /**
     * Clamps the index to the range 0 to count - 1; for example, 3 dots and index 5 give 2. With
     * no dots the index becomes -1 and the loop does not run.
     */
    public void updateSnapDots(int index) {
        if (index < 0) index = 0;
        if (index >= bannerSnapLayout.getChildCount()) {
            index = bannerSnapLayout.getChildCount() - 1;
        }
        // 更新第index个snap样式

        for (int i = 0; i < bannerSnapLayout.getChildCount(); ++i) {
            View snapChild = bannerSnapLayout.getChildAt(i);
            // The selected dot is 12 dp wide and fully opaque; the others are 4 dp at half alpha.
            // Widths are changed on the existing layout params, so requestLayout is needed to
            // apply them.
            if (index == i) {
                snapChild.getLayoutParams().width = ViewUtil.dip2px(getContext(), 12);
                snapChild.setAlpha(1.0f);

            } else {
                snapChild.getLayoutParams().width = ViewUtil.dip2px(getContext(), 4);
                snapChild.setAlpha(0.5f);
            }

        }
        bannerSnapLayout.requestLayout();
    }


    // 隐藏网络错误页，显示轮播图
    final void showBannerLayout() {
        // Hides the error layout before rebuilding. Any exception while building is caught and
        // printed, so a missing view cannot crash the response callback.
        try {
            netErrorLayout.setVisibility(View.GONE);
            setupBannerViews(bannerOutLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * templateList is replaced only when the parse returns a non-empty list; otherwise the
     * previous templates stay. The titles are always rebuilt from templateList. The pager is
     * rebuilt whenever templateList is non-empty, even when this response was empty and the old
     * data is reused.
     */
    final void parseTemplateTypes(String response) {
        CourseLogger.i("dev02", "Fragment_MainEdit-dealTemplateTypeData-response->" + response);
        try {
            List<TemplateResInfo> dataList = JsonUtil.parseArray(response, TemplateResInfo.class);
            if (dataList != null && dataList.size() > 0) {
                templateList.clear();
                templateList.addAll(dataList);
            }

            templateTitles.clear();
            for (int i = 0; i < templateList.size(); ++i) {
                templateTitles.add(templateList.get(i).title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (templateList.size() > 0) {
            dealTemplateViewPager();
        }
        CourseLogger.i("dev02", "Fragment_MainEdit-dealTemplateTypeData-99->");
    }

    /**
     * Clears the loading pages and removes the pager's child views before installing a new
     * TemplatePagerAdapter over templateList.
     */
    private void dealTemplateViewPager() {
        CourseLogger.i("dev02", "Fragment_MainEdit-dealTemplateViewPager-01->");
        if (loadingPagerAdapter != null) {
            loadingPagerAdapter.clearPages();
            loadingPagerAdapter.notifyDataSetChanged();
        }
        templatePager.removeAllViews();

        templateAdapter = new TemplatePagerAdapter(context, this, getChildFragmentManager(), templateList);
        templatePager.setAdapter(templateAdapter);
        templateAdapter.notifyDataSetChanged();

        // Selected tab text is opaque black; the default state is black with 0x66 alpha, so the
        // empty state array matches every tab that is not selected.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{},
        };

        int[] colors = new int[]{
                0xff000000,
                0x66000000
        };
        ColorStateList colorList = new ColorStateList(states, colors);
        tabLayout.setDefaultTabTextColor(colorList);

        tabLayout.getSmartTabStrip().setIndicatorFixedWidth(ViewUtil.dip2px(context, 5));
        tabLayout.getSmartTabStrip().setIndicatorBottomMargin(ViewUtil.dip2px(context, 14));
        tabLayout.setViewPager(templatePager);
        // Jumps to page 0 without animation, so no scroll-state callback triggers the idle
        // handling here.
        templatePager.setCurrentItem(0, false);
        EditorCleanup.waiting();
        // Resetting curIndex to -1 makes the next idle check treat page 0 as new, so it is loaded
        // even when index 0 was selected before the rebuild.
        curIndex = -1;

        // The check is posted 300 ms later rather than run now. onTemplateScrollIdle only matches
        // pages whose child view already carries its fragment as a tag, and a miss simply leaves
        // curIndex at -1.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTemplateScrollIdle();
            }
        }, 300);

        // Runs after the rebuild so the lookup sees the new templateList.
        if (pendingTemplateId != null && !TextUtils.isEmpty(pendingTemplateId)) {
            scrollToTemplate(pendingTemplateId);
        }
    }

    /**
     * 解析首页轮播图数据
     */
    final void parseBannerJson(String response) {

        // Reads the array at kjj_index_banner.list. If that path is missing, the JSON exception is
        // caught and printed.
        String topJson = "";
        // 获取接口里面 json数据中kjj_index_banner内的数据
        try {
            JSONObject rootObject = new JSONObject(response);
            topJson = rootObject.getJSONObject("kjj_index_banner")
                    .getJSONArray("list").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<BannerResInfo> dataList = null;
        try {
            dataList = JsonUtil.parseArray(topJson, BannerResInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only a non-empty parsed list replaces bannerList and sets isBannerLoaded; otherwise the
        // earlier banners and flag stay as they were.
        if (dataList != null && dataList.size() > 0) {
            bannerList.clear();
            bannerList.addAll(dataList);

            isBannerLoaded = true;

            try {
                // In a test environment a clone of the first banner, with its clickparam replaced,
                // is inserted at index 0, so the carousel shows one extra page. Clone errors are
                // caught and the parsed list is kept.
                if (ViewUtil.isTestEnv()) {
                    BannerResInfo copyBean = (BannerResInfo) dataList.get(0).clone();
                    copyBean.clickparam = "http://activity.example/m/ceshi-ua.html";

                    copyBean.clickparam = "https://activity.example/m/crux_h5_01.html";
                    bannerList.add(0, copyBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    final void showTemplatePager() {
        // The loading adapter is created and installed once; later calls only make it visible.
        // onViewCreated relies on this to have a non-null loadingPagerAdapter right after the
        // call.
        if (loadingPagerAdapter == null) {
            loadingPagerAdapter = new CutSamePagerAdapter(context, this, getChildFragmentManager());
            templatePager.setAdapter(loadingPagerAdapter);
            templatePager.setCurrentItem(0, false);
        }
        loadingPagerAdapter.setVisible(true);
    }

    public void loadPlayCourse() {
        // One helper is reused across calls, so login events reuse it rather than creating a new
        // one.
        if (courseHelper == null) {
            courseHelper = new PlayCourseHelper();
        }

        courseHelper.loadCourses(Fragment_MainEditOld.this, new PlayCourseHelper.CourseCallback() {
            @Override
            public void onCourseReturned(PlayCourseBean course) {
                // A result that arrives after the fragment detached, or a null course, is dropped
                // before playCourse is touched.
                if (getActivity() == null || course == null) {
                    return;
                }
                playCourse = course;
                bindPlayCourse();
            }
        });
    }

    public DragOpenHelper.DragOpenListener getNestedParent() {
        // Returns the nested layout under its DragOpenListener type; it is null until
        // onViewCreated has looked it up.
        return nestedParent;
    }

    /**
     * Removes entries flagged isAd and returns without touching the pager when none were removed.
     * The pager is refreshed only when recommendBanner and bannerAdapter exist, which only happens
     * after setupBannerViews saw more than one banner.
     */
    public void removeAdBanners() {
        if (bannerList == null || bannerList.size() <= 0) {
            return;
        }
        ArrayList<BannerResInfo> tmpList = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); ++i) {
            BannerResInfo item = (BannerResInfo) bannerList.get(i);
            if (!item.isAd) {
                tmpList.add(item);
            }
        }

        // tmpList can never be larger than bannerList, so equal sizes mean no banner was flagged
        // and nothing changes.
        if (bannerList.size() <= tmpList.size()) { // 没有广告
            return;
        }

        bannerList.clear();
        bannerList.addAll(tmpList);
        if (recommendBanner == null || bannerAdapter == null) {
            return;
        }
        // Setting the same adapter again makes the pager drop its pages and rebuild them from the
        // shortened list.
        recommendBanner.setAdapter(bannerAdapter);
        bannerAdapter.notifyDataSetChanged();

        if (bannerSnapLayout != null && bannerSnapLayout.getChildCount() > 0) {
            bannerSnapLayout.removeViewAt(0);
        }
        updateSnapDots(0);

        recommendBanner.setCurrentItem(0);
    }

    public void scrollToTemplate(String id) {
        // Expects a non-null id; every caller here checks that pendingTemplateId is non-empty
        // first. Surrounding spaces are trimmed before the exact match on TemplateResInfo.id.
        id = id.trim();
        int position = -1;
        for (int i = 0; i < templateList.size(); ++i) {
            TemplateResInfo item = templateList.get(i);
            if (item.id.equals(id)) {
                position = i;
                break;
            }
        }
        // An unknown id returns without moving the pager or collapsing the header.
        if (position < 0 || position >= templateList.size()) {
            return;
        }

        // The jump has no animation, so the page listener's idle callback may not fire; the posted
        // runnable below makes sure the selected page is loaded.
        templatePager.setCurrentItem(position, false);
        nestedParent.collapseHeader();

        Runnable requestRunnable = new Runnable() {
            @Override
            public void run() {
                onTemplateScrollIdle();
            }
        };

        mHandler.postDelayed(requestRunnable, 100);
    }

    public void setPendingTemplateId(String id) {
        // Only stores the id; the next template rebuild, course binding or category click acts on
        // it.
        pendingTemplateId = id;
    }

    @Override
    public void onFling(int velocityX, int velocityY) {
        MainTemplateRVFragment templateFragment = currentTemplateFragment;
        if (templateFragment == null) {
            templateFragment = findVisibleTemplateFragment();
        }
        if (templateFragment != null) {
            templateFragment.fling(velocityX, velocityY);
        }
    }

    /**
     * Each pager child is expected to carry its MainTemplateRVFragment as its tag. A page that is
     * not attached yet yields null, and onFling then does nothing.
     */
    private MainTemplateRVFragment findVisibleTemplateFragment() {
        int currentPosition = templatePager.getCurrentItem();
        int childCount = templatePager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = templatePager.getChildAt(i);
            if (childView.getTag() instanceof MainTemplateRVFragment) {
                MainTemplateRVFragment fragment = (MainTemplateRVFragment) childView.getTag();
                if (fragment.getIndex() == currentPosition) {
                    return fragment;
                }
            }
        }

        return null;
    }

    /**
     * Index of the page last passed to lazyLoad; -1 means none. dealTemplateViewPager resets it.
     */
    private int curIndex = -1;

    /**
     * Out-of-range or unchanged indexes return early. Trace: after a rebuild curIndex is -1 and
     * page 0 is current; once page 0's view is tagged, curIndex becomes 0, its fragment is
     * lazy-loaded and a category event is logged with its title. Swiping to page 2 and settling
     * repeats this for 2.
     */
    public void onTemplateScrollIdle() {

        CourseLogger.i("dev02", "Fragment_MainEdit-dealScrollIdle-01-curIndex->" + curIndex);
        int index = templatePager.getCurrentItem();
        if (index >= templateList.size() || index < 0) {
            return;
        }
        if (curIndex == index) { // 已选中
            return;
        }

        boolean isFound = false;
        MainTemplateRVFragment templateFragment = null;
        int childCount = templatePager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = templatePager.getChildAt(i);
            if (childView.getTag() instanceof MainTemplateRVFragment) {
                templateFragment = (MainTemplateRVFragment) childView.getTag();
                if (templateFragment.getIndex() == index) {
                    isFound = true;
                    break;
                }
            }
        }
        // templateFragment can still hold the last non-matching page when the loop ends, so
        // isFound decides. curIndex changes only on a match, so a miss is retried at the next
        // idle.
        if (isFound && templateFragment != null) {
            curIndex = index;
            currentTemplateFragment = templateFragment;
            templateFragment.lazyLoad();
            CourseLogger.i("dev02", "Fragment_MainEdit-dealScrollIdle-99-curIndex->" + curIndex);
            // Stat errors are swallowed silently so they cannot undo the selection above.
            try {
                if (!MediaApplication.isStatDisabled()) {
                    //点击模板名称时触发
                    HashMap<String, String> attr = new HashMap<>();
                    attr.put("name", "" + templateList.get(index).title);
                    EventTracker.onEvent(getContext(), "qhme_creation_category_click", attr);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * External type codes 3 to 6 map to the beauty, joint, speed and split entries. Other codes,
     * including any for screen recording, are ignored, as is any call before initBannerView has
     * installed the adapter.
     */
    public void performFunctionClick(int type) {
        if (barRecycler != null) {
            FunctionAdapter adapter = (FunctionAdapter) barRecycler.getAdapter();
            if (adapter != null) {
                if (type == 3) {
                    adapter.onBeautyClick();
                } else if (type == 4) {
                    adapter.onJointClick();
                } else if (type == 5) {
                    adapter.onSpeedClick();
                } else if (type == 6) {
                    adapter.onSplitClick();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so subscribers can run while the
        // view is gone; they check their views for null.
        EventBusHelper.register(this);
        CourseLogger.v("dev02", "190903d-Fragment_MainEdit-onCreate-00-time->"
                + System.currentTimeMillis());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The flag is set before inflating, as soon as the view is requested.
        viewInitialized = true;
        return inflater.inflate(R.layout.fragment_main_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CourseLogger.v("dev02", "190903d-Fragment_MainEdit-onCreate-01-time->"
                + System.currentTimeMillis());

        rootView = (ViewGroup) view;
        // context is captured here and used by initBannerView, both adapters and the course code,
        // all of which run after this line.
        context = view.getContext();


        nestedParent = rootView.findViewById(R.id.parent_relative);
        topBarRecycler = (RecyclerView) rootView.findViewById(R.id.topRvBar);
        templatePager = (ViewPager) rootView.findViewById(R.id.viewPager);

        // 设置rv在划动边界后滑动的监听
        nestedParent.setRvFling(this);

        // Must come before topBarRecycler's adapter is set, because TopBarAdapter hands out
        // bannerView as its only row.
        initBannerView();
        topBarRecycler.setLayoutManager(new LinearLayoutManager(context));
        TopBarAdapter topBarAdapter = new TopBarAdapter();
        topBarRecycler.setAdapter(topBarAdapter);

        // 配置模板轮播图
        templatePager.setPageMargin(0);
        templatePager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(android.R.color.holo_green_dark)));
        // Three pages on each side of the current one stay attached, so the tag lookups in
        // findVisibleTemplateFragment and onTemplateScrollIdle can reach nearby pages.
        templatePager.setOffscreenPageLimit(3);
        templatePager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Selection is settled only when scrolling stops, so a fast swipe through several
                // tabs loads just the final page.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    onTemplateScrollIdle();
                }
            }
        });

        requestTemplateCategories();
        loadPlayCourse();
        // Creates the loading adapter and installs it on the pager, and then hides it at once;
        // requestTemplateList hides it again before sending.
        showTemplatePager();


        loadingPagerAdapter.setVisible(false);

        requestTemplateList();

        RelativeLayout signCreditLayout = (RelativeLayout) view.findViewById(R.id.rlFloatSignCredit);
        activateCodeLayout = (RelativeLayout) view.findViewById(R.id.rlActivateCode);
        activateCodeImage = (ImageView) view.findViewById(R.id.ivActivateCode);

        signCreditLayout.setVisibility(View.VISIBLE);
        activateCodeLayout.setVisibility(View.GONE);

        // Default: the sign entry is visible and the activation entry hidden. An exchange channel
        // swaps them, and a channel whose code is already activated swaps them back.
        if (ExchangeCodeHelper.isExchangeChannel()) {
            signCreditLayout.setVisibility(View.GONE);
            activateCodeLayout.setVisibility(View.VISIBLE);

            if (LoginStateManager.getInstance().isActivateCodeSuc()) {
                signCreditLayout.setVisibility(View.VISIBLE);
                activateCodeLayout.setVisibility(View.GONE);
            } else {
                activateCodeImage.setVisibility(View.VISIBLE);
                HomeEntranceHelper clickHelper = new HomeEntranceHelper();
                clickHelper.bindImage(activateCodeImage, true);
                activateCodeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showActivateDialog();
                    }
                });

                // For an exchange channel that is not yet activated, the activation flow starts as
                // soon as the view is created, not only on tap.
                showActivateDialog();
            }
        }



        guideSignCreditLayout = (RelativeLayout) view.findViewById(R.id.rlViewGuideSignCredit);

        // The credit guide and the sign entry are created only after a successful activation.
        // Otherwise guideHelper and signCreditView stay null, and the sign, home-enter and login
        // handlers skip them.
        if (LoginStateManager.getInstance().isActivateCodeSuc()) {
            guideHelper = new CreditGuideHelper();
            guideHelper.bind(this, guideSignCreditLayout);
            guideHelper.init();

            // 签到
            int signOpen = CloudConfig.getSignOpen();
            // The sign entry appears only when the guide is not showing and the cloud switch
            // equals 1.
            if (!guideHelper.guideShowing) {
                if (signOpen == 1) {
                    LottieAnimationView lottieV = (LottieAnimationView) view.findViewById(R.id.lottieV);
                    signCreditView = new HomeEntranceHelper();
                    signCreditView.init(getActivity(), (ImageView) view.findViewById(R.id.ivSignCredit), lottieV);
                    signCreditView.show();
                }
            }
        }


        CourseLogger.v("dev02", "190903d-Fragment_MainEdit-onCreate-99-time->"
                + System.currentTimeMillis());

        helpVipText = bannerView.findViewById(R.id.help_vip);
        helpVipText.setText("会员帮助");
        // The 18 dp icon gets its bounds set before setCompoundDrawables, because that method
        // draws using the drawable's own bounds; 6 dp separates icon and text.
        int size = ViewUtil.dip2px(getContext(), 18);
        Drawable img = ViewUtil.getDrawable(context.getResources(), R.drawable.home_icon_vip);
        img.setBounds(0, 0, size, size);
        helpVipText.setCompoundDrawablePadding(ViewUtil.dip2px(getContext(), 6));
        helpVipText.setCompoundDrawables(img, null, null, null);
        helpVipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipManager.getInstance().openVipPage();
            }
        });
        homeVipLayout = bannerView.findViewById(R.id.home_vip_layout);
        homeVipAnimation = bannerView.findViewById(R.id.home_vip_iv);
        // When VIP is closed or the user is already VIP, the promo is hidden, the help text is
        // shown only for a logged-in user, and kN is called if the animation is running. Otherwise
        // the help text is hidden and the promo shown, with the asset, image folder and infinite
        // repeat set before kJ. onResume and the VIP and user events repeat this branch.
        if (CloudConfig.isVipClosed() || VipManager.getInstance().isVip()) {
            homeVipLayout.setVisibility(View.GONE);
            if (UserManager.getInstance(MediaApplication.getContext()).isLoggedIn()) {
                helpVipText.setVisibility(View.VISIBLE);
            }

            if (homeVipAnimation.isAnimating()) {
                homeVipAnimation.kN();
            }
        } else {
            helpVipText.setVisibility(View.GONE);
            homeVipLayout.setVisibility(View.VISIBLE);
            homeVipAnimation.setAnimation("lottie_home_vip.json");
            homeVipAnimation.setImageAssetsFolder("images/");
            homeVipAnimation.setRepeatCount(ValueAnimator.INFINITE);
            homeVipAnimation.kJ();
        }

        homeVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipManager.getInstance().openVipPage();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // Cleared to an empty string, which the pending checks treat the same as null.
        pendingTemplateId = "";
    }

    // 收藏变化的通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.FavoriteChangedEvent event) {
        // Finds the first course whose recommend id matches the event and changes its favorite
        // flag only if it differs from the event. Example: favority 1 with isFavorite false
        // becomes 0 and refreshes row i; favority 1 with isFavorite true refreshes nothing.
        if (event == null) {
            return;
        }
        if (playCourseAdapter != null) {
            List<PlayCourseBean.ListBean> dataList = playCourseAdapter.getData();
            if (dataList != null && !dataList.isEmpty()) {
                int min = dataList.size();
                for (int i = 0; i < min; i++) {
                    PlayCourseBean.ListBean item = dataList.get(i);
                    if (item.getRecommendid() == event.id) {
                        int fav = item.getFavority();
                        if (fav == 1 && !event.isFavorite) {
                            item.setFavority(0);
                            playCourseAdapter.notifyItemChanged(i);
                        } else if (fav == 0 && event.isFavorite) {
                            item.setFavority(1);
                            playCourseAdapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }
        }

        // The same update is applied to videoRecommendList, which bindPlayCourse converted from
        // the course list, and the adapter row at the same index i is refreshed.
        if (videoRecommendList != null && !videoRecommendList.isEmpty()) {
            int min = videoRecommendList.size();
            for (int i = 0; i < min; i++) {
                VideoListRecommend item = videoRecommendList.get(i);
                if (item.recommendid == event.id) {
                    if (item.favority == 1 && !event.isFavorite) {
                        item.favority = 0;
                        playCourseAdapter.notifyItemChanged(i);
                    } else if (item.favority == 0 && event.isFavorite) {
                        item.favority = 1;
                        playCourseAdapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
    }

    //点击激活码成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.ActivateCodeEvent event) {
        if (event == null) {
            return;
        }

        // Ignored while detached. Only a successful activation hides the entry; a failure leaves
        // it visible.
        if (getActivity() == null || getContext() == null) {
            return;
        }

        if (activateCodeLayout != null && event.success) {
            activateCodeLayout.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.TemplateUpdateEvent event) {
        if (event == null) {
            return;
        }

        // Only the currently selected template page is refreshed; other attached pages keep their
        // data.
        if (currentTemplateFragment != null) {
            currentTemplateFragment.update();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            isUserVisible = true;
        } else {
            isUserVisible = false;
        }
    }

    @Override
    public void addPlayerView() {

    }

    @Override
    public void schedulePlayerRemoval() {

    }

    // 用户登录退出消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.UserChangeEvent event) {

        if (event == null) {
            return;
        }

        // Logging in reloads the course data, which rebinds the strip. Logging out clears every
        // local favorite flag in both lists. The VIP block then runs in either case, and its early
        // returns end the method.
        if (event.isLogin) {
            loadPlayCourse();
        } else {
            if (videoRecommendList != null && !videoRecommendList.isEmpty()) {
                int min = videoRecommendList.size();
                for (int i = 0; i < min; i++) {
                    VideoListRecommend item = videoRecommendList.get(i);
                    item.favority = 0;
                }
            }
            if (playCourseAdapter != null) {
                List<PlayCourseBean.ListBean> dataList = playCourseAdapter.getData();
                if (dataList != null && !dataList.isEmpty()) {
                    int min = dataList.size();
                    for (int i = 0; i < min; i++) {
                        PlayCourseBean.ListBean item = dataList.get(i);
                        item.setFavority(0);
                    }
                    playCourseAdapter.notifyDataSetChanged();
                }
            }
        }

        // Same VIP toggle as onViewCreated, except that here a missing layout or animation returns
        // from the whole handler.
        if (!CloudConfig.isVipClosed() && !VipManager.getInstance().isVip()) {
            if (homeVipLayout == null || homeVipAnimation == null) {
                return;
            }
            homeVipLayout.setVisibility(View.VISIBLE);
            homeVipAnimation.setAnimation("lottie_home_vip.json");
            homeVipAnimation.setImageAssetsFolder("images/");
            homeVipAnimation.setRepeatCount(ValueAnimator.INFINITE);
            homeVipAnimation.kJ();
            helpVipText.setVisibility(View.GONE);
        } else {

            if (homeVipLayout == null || homeVipAnimation == null) {
                return;
            }
            homeVipLayout.setVisibility(View.GONE);
            if (homeVipAnimation.isAnimating()) {
                homeVipAnimation.kN();
            }
            if (UserManager.getInstance(MediaApplication.getContext()).isLoggedIn()) {
                helpVipText.setVisibility(View.VISIBLE);
            }
        }
    }

    // 会员配置更新的通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.VipConfigEvent event) {
        if (event == null) {
            return;
        }
        // Becoming VIP or having VIP closed also runs removeAdBanners, so banners flagged as ads
        // leave the carousel.
        if (!CloudConfig.isVipClosed() && !VipManager.getInstance().isVip()) {
            if (homeVipLayout == null || homeVipAnimation == null) {
                return;
            }
            homeVipLayout.setVisibility(View.VISIBLE);
            helpVipText.setVisibility(View.GONE);
            homeVipAnimation.setAnimation("lottie_home_vip.json");
            homeVipAnimation.setImageAssetsFolder("images/");
            homeVipAnimation.setRepeatCount(ValueAnimator.INFINITE);
            homeVipAnimation.kJ();
        } else {

            if (homeVipLayout != null && homeVipAnimation != null) {
                homeVipLayout.setVisibility(View.GONE);
                if (UserManager.getInstance(MediaApplication.getContext()).isLoggedIn()) {
                    helpVipText.setVisibility(View.VISIBLE);
                }
                if (homeVipAnimation.isAnimating()) {
                    homeVipAnimation.kN();
                }
            }
            removeAdBanners();

        }
    }

    // 签到配置更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.SignConfigEvent event) {
        if (event == null) {
            return;
        }

        // A no-op unless the sign entry was created in onViewCreated. A cloud value of 1 opens
        // sign-in; any other value closes it.
        if (signCreditView == null) {
            return;
        }

        int openVc = CloudConfig.getSignOpen();
        if (openVc == 1) {
            signCreditView.setSignOpen(true);

        } else {
            signCreditView.setSignOpen(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.ComposeFinishedEvent msg) {
        if (msg == null) {
            return;
        }
        // Refreshes the credit guide after a compose finishes, if the guide exists.
        if (guideHelper != null) {
            guideHelper.refresh();
        }

    }

    // 已进入首页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.HomeEnterEvent event) {
        if (event == null) {
            return;
        }

        // 签到需要延时
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (guideHelper != null) {
                    guideHelper.refresh();
                }
            }
        }, 3000);

        if (signCreditView != null && !signCreditView.shown) {
            signCreditView.show();
        }
    }

    // 登录成功事件，显示签到模块
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WKTVLoginEvents.LoginSuccessEvent loginEvent) {
        if (loginEvent == null) {
            return;
        }
        // Shows the sign entry on every login, without checking its shown flag as the home-enter
        // handler does.
        if (signCreditView != null) {
            signCreditView.show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-evaluates VIP state each time the fragment resumes, so a purchase made on another
        // screen hides the promo on return.
        if (!CloudConfig.isVipClosed() && !VipManager.getInstance().isVip()) {
            if (homeVipLayout != null && homeVipAnimation != null) {
                homeVipLayout.setVisibility(View.VISIBLE);
                helpVipText.setVisibility(View.GONE);
                homeVipAnimation.setAnimation("lottie_home_vip.json");
                homeVipAnimation.setImageAssetsFolder("images/");
                homeVipAnimation.setRepeatCount(ValueAnimator.INFINITE);
                homeVipAnimation.kJ();
            }
        } else {
            if (homeVipLayout != null && homeVipAnimation != null) {
                homeVipLayout.setVisibility(View.GONE);
                if (UserManager.getInstance(MediaApplication.getContext()).isLoggedIn()) {
                    helpVipText.setVisibility(View.VISIBLE);
                }
                if (homeVipAnimation.isAnimating()) {
                    homeVipAnimation.kN();
                }
            }
        }
    }
}
