/*
 * Creation home page that wires a header, VIP icons, a top ad and a horizontal tool strip, and
 * routes their clicks to other screens. onCreate registers on the event bus, onViewCreated keeps
 * the root view and context, runs initView, posts a ViewCreatedRunnable 300 ms later and may add a
 * draft-to-template entry. Clicks go through onClick, and tool ids go through dispatchItemAction
 * to MainActivity or CreationShortcutDispatcher. VIP sign-state checks go through
 * requestVipStatus, which pairs a delayed handler message with an HTTP request. User and ad events
 * re-run refreshVipIcons, and static flags let other pages signal this one.
 */
package com.media.editor.mainedit;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.detailpage.WebJSData;
import com.media.editor.download.Fragment_Download_Video;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.FragmentVipClause;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.homepage.recommend.VerticalVpCommentFragment;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.maincutsame.CardPagerAdapter;
import com.media.editor.material.MaterialPaths;
import com.media.editor.mainedit.newmainedit.CardAdapter;
import com.media.editor.mainedit.newmainedit.CreationShortcutDispatcher;
import com.media.editor.mainedit.newmainedit.ToolAdapter;
import com.media.editor.mainedit.newmainedit.model.ToolItem;
import com.media.editor.mainedit.newmainedit.topad.TopAdView;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.DeviceInfo2;
import com.media.editor.util.EventLogger;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.util.gate.FeatureGate;
import com.media.editor.video.template.draft.TemplateFromDraftHelper;
import com.media.editor.vip.VipManager;
import com.media.editor.widget.WebViewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the click listener for the views set up in initView and initCreationCards,
 * so every click on them ends in onClick below.
 */
public class Fragment_MainEdit extends BaseFragment_MainEdit implements View.OnClickListener {
    public static final String TAG = "Fragment_MainEdit";
    public static boolean isFirstEnter;
    public static boolean isCourseOpened;

    /**
     * Opens the course tab (the course entry of the creation page). show=true marks the visit,
     * so the draft hint is shown once when the creation page comes back.
     */
    public static void openCourse(boolean show) {
        // Returns before touching isCourseOpened when no activity instance exists, so the flag
        // only changes when the course tab can actually be shown.
        MainActivity activity = MainActivity.getInstance();
        if (activity == null) {
            return;
        }
        isCourseOpened = show;
        activity.showCourse(true);
    }
    public static boolean isTemplateShown;
    public static boolean isDraftShown;
    /** Set when an edit ends, so the page reloads its drafts. */
    public static boolean needRefresh;

    /**
     * Mirrors the last value passed to setUserVisibleHint, and is false until the first call.
     */
    protected boolean isUserVisible;
    /**
     * Assigned in onViewCreated from the root view, so it is null before the view exists; onClick
     * and openTrackbgCourse read it.
     */
    Context context;

    /**
     * Bound to the main looper, so the delayed ViewCreatedRunnable posted in onViewCreated runs on
     * the UI thread, where it may touch views.
     */
    private Handler mHandler = new LooperHandler(Looper.getMainLooper());
    private RelativeLayout editLayout;

    List<ImageView> dotViews;
    ToolAdapter toolAdapter;

    protected String materialTag = MaterialPaths.DEFAULT_TAG;

    private ImageView mainEditImage;
    private ViewPager cardPager;
    private RecyclerView firstToolGrid;
    private RecyclerView secondToolGrid;
    private RelativeLayout cardContainer;
    private LinearLayout dotContainer;
    private List<VideoListRecommend> recommendList;
    private ImageView vipImage;
    private ImageView helpVipImage;
    private TopAdView topAdManager;
    private ViewGroup rootView;
    /**
     * Written by dispatchItemAction for id "9" and by setPendingSource, and reset to an empty
     * string in onDestroy.
     */
    private String pendingSource;

    /**
     * Draws a fixed text string wrapped to the canvas width, with the layout rebuilt on every
     * draw.
     */
    public class MyView extends View {


        public MyView(Context context) {
            super(context);
        }

        public MyView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        Paint paint;

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // The local TextPaint is recreated on each draw with a size of 50 pixels, so the text
            // does not scale with screen density.
            TextPaint paint = new TextPaint();
            paint.setColor(Color.BLUE);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(50);

            String text = "paint,draw paint指用颜色画,如油画颜料、水彩或者水墨画,而draw 通常指用铅笔、钢笔或者粉笔画,后者一般并不涂上颜料。两动词的相应名词分别为p";

            // Uses the canvas width as the wrap width, a line spacing of 1.0 plus 0, and no font
            // padding, so line breaks depend only on the canvas size.
            StaticLayout layout = new StaticLayout(text, paint, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            int textWidth = layout.getWidth();
            int textHeight = layout.getHeight();
            // Save and restore bracket the draw so any canvas state the layout changes does not
            // leak into later drawing.
            canvas.save();
            layout.draw(canvas);
            canvas.restore();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so the @Subscribe handlers below get events for
        // the fragment's whole lifetime, not just while its view exists.
        EventBusHelper.register(this);

        CourseLogger.verbose("trace02", "190903d-Fragment_MainEdit-onCreate-00-time->" + System.currentTimeMillis());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before inflation so that code in the base class can tell the view has been created.
        viewInitialized = true;
        return inflater.inflate(R.layout.new_fragment_main_edit_new, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);

        // Clears the source recorded by dispatchItemAction or setPendingSource when the fragment
        // is destroyed.
        pendingSource = "";
    }

    /**
     * Delivered on the main thread because refreshVipIcons changes view visibility and images.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.UserChangeEvent user) {
        if (user != null) {
            Log.i("TRACE", "Fragment_MainEdit-EventbusEvents.UserChangeEvent>");
            refreshVipIcons();
        }
    }

    /**
     * Ad hiding re-runs the same icon refresh as a user change, so both icons follow the current
     * config and VIP state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.HideAdEvent user) {
        if (user != null) {
            Log.i("TRACE", "Fragment_MainEdit-EventbusEvents.UserChangeEvent>");
            refreshVipIcons();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CourseLogger.verbose("trace02", "190903d-Fragment_MainEdit-onCreate-01-time->" + System.currentTimeMillis());
        // The inflated layout's root must be a ViewGroup, since addDraftToTemplateEntry adds a
        // child view to it.
        rootView = (ViewGroup) view;
        context = view.getContext();
        // initView reads views through getView(), which is non-null here because onCreateView has
        // already returned the inflated layout.
        initView();
        // The runnable gets this fragment and the view, and runs 300 ms later on the main looper,
        // after the first layout pass has been queued.
        mHandler.postDelayed(new ViewCreatedRunnable(this, view), 300);

        // Called last, so the added text view sits after the inflated children and draws on top of
        // them.
        addDraftToTemplateEntry();//添加草稿转模板的入口
    }

    public void addDraftToTemplateEntry(){
        // The preference defaults to false, so without the key the entry appears only in debug
        // mode.
        boolean isCanDrafttotemplate =  (boolean)PreferenceUtil.getPreference(MediaApplication.getContext(), "KEY_SHOW_DRAFTTOTEMPLATE_20210923", false);
        if (!(ViewUtil.isDebugMode() || isCanDrafttotemplate)){
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setText("草稿转模板");
        textView.setBackgroundColor(Color.argb(155, 0,0,0));
        textView.setTextColor(Color.GREEN);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        int padding = ViewUtil.dip2px(getContext(), 10);
        // Top padding is 60dp against 10dp on the other sides, which pushes the label down below
        // the header area.
        textView.setPadding(padding, ViewUtil.dip2px(getContext(), 60), padding, padding);
        // Added without explicit layout params, so the root ViewGroup's default params decide its
        // size and position.
        rootView.addView(textView);
        textView.setOnClickListener(new DraftToTemplateClickListener(this));
    }

    // 根据配置和VIP状态切换顶部的VIP图标与帮助图标
    private void refreshVipIcons() {
        if(!CloudConfig.isVipDisabled()){
            int vipPromoType = CloudConfig.getVipPromoType();
            if(vipPromoType!=0){
                vipImage.setImageResource(R.drawable.home_icon_vip_gold);
                helpVipImage.setVisibility(View.GONE);
            } else {
                boolean vip = VipManager.getInstance().isVip();
                if(vip) {
                    helpVipImage.setImageResource(R.drawable.home_icon_help);
                    vipImage.setVisibility(View.GONE);
                    helpVipImage.setVisibility(View.VISIBLE);
                } else {
                    vipImage.setImageResource(R.drawable.home_icon_vip);
                    vipImage.setVisibility(View.VISIBLE);
                    helpVipImage.setVisibility(View.GONE);
                }
            }
        } else {
            vipImage.setVisibility(View.GONE);
            helpVipImage.setVisibility(View.GONE);
        }
    }

    // 根据入口id分发跳转
    final void dispatchItemAction(String id,String url,String title) {
        switch (id) {
            case "1":
                CreationShortcutDispatcher.getInstance().openRecordCamera(getContext());
                break;
            case "2":
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).showCourse(true);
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
                if(getActivity()!=null && getActivity() instanceof MainActivity){
                    ((MainActivity) getActivity()).selectBottomTab(1, 0);
                }
                break;
            case "8":
                if(getActivity()!=null && getActivity() instanceof MainActivity){
                    ((MainActivity) getActivity()).handleJumpType(4,url,title);
                }
                break;
            case "9":
                if(getActivity()!=null && getActivity() instanceof MainActivity){
                    ((MainActivity) getActivity()).handleJumpType(9,url,title);
                }
                // Recorded even when the activity check above failed, so pendingSource holds the
                // title whether or not the jump happened.
                pendingSource = title;

                break;
            case "10":
                if(getActivity()!=null && getActivity() instanceof MainActivity){
                    ((MainActivity) getActivity()).handleJumpType(7,url,title);
                }
                break;
            case "11":
                WebViewFragment.createWithJump(getContext(),title,true);
                break;
            case "13":
            {
                // Only a VIP whose sign status is off triggers a status request; all other cases,
                // including non-VIP users, go straight to the VIP banner.
                if (VipManager.getInstance().isVip()) {
                    if (!CloudConfig.isVipSignStatus()) {
                        requestVipStatus(false);
                    } else {
                        VipManager.getInstance().showBannerVip();
                    }
                } else {
                    VipManager.getInstance().showBannerVip();
                }
                break;
            }

            case "15":
            {
                if(getActivity()!=null && getActivity() instanceof MainActivity){
                    ((MainActivity) getActivity()).handleJumpType(5,url,title);
                }
            }
            break;
            case "14":
            {
                if (getActivity() != null) {
                    // The fragment is shown first and tracking comes after it, and the try/catch
                    // keeps a tracking exception from escaping this click handler.
                    showFragment(new Fragment_Download_Video());
                    try {
                        if(!MediaApplication.isAnalyticsDisabled())
                            EventTracker.onEvent(getContext(), "qhme_download_page_show");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Relies on toolAdapter created in initView, so it must run after initView. Calling setItems
     * here replaces the items of the same adapter that initView attached to the horizontal strip.
     */
    public void initCreationCards() {
        dotViews = new ArrayList<ImageView>();

        getView().findViewById(R.id.new_maincard_a).setVisibility(View.VISIBLE);
        mainEditImage = getView().findViewById(R.id.main_edit_image);
        // Both pages inflate the same grid layout with no parent, so CardPagerAdapter can attach
        // each one as its own page.
        firstToolGrid = (RecyclerView) getActivity().getLayoutInflater().inflate(R.layout.new_maincard_a_page1, null);
        secondToolGrid = (RecyclerView) getActivity().getLayoutInflater().inflate(R.layout.new_maincard_a_page1, null);

        cardContainer = getView().findViewById(R.id.main_edit_card);
        dotContainer = getView().findViewById(R.id.main_edit_dot);
        cardPager = getView().findViewById(R.id.pageview);
        mainEditImage = getView().findViewById(R.id.main_edit_image);
        editLayout = getView().findViewById(R.id.main_edit_layout);
        editLayout.setOnClickListener(this);

        List<ToolItem> items = new ArrayList<>();
        items.add(new ToolItem(R.drawable.icons_creation_tools_template,
                ResourceUtil.getStringResource(R.string.main_new_template), 1));
        items.add(new ToolItem(R.drawable.icons_creation_tools_course,
                ResourceUtil.getStringResource(R.string.main_new_course),2));
        items.add(new ToolItem(R.drawable.icons_creation_tools_splicing,
                ResourceUtil.getStringResource(R.string.main_new_splicing),7));
        items.add(new ToolItem(R.drawable.icons_creation_tools_frame,
                ResourceUtil.getStringResource(R.string.main_new_vedio_sameframe),10));
        items.add(new ToolItem(R.drawable.icons_creation_tools_double_subtitles,
                ResourceUtil.getStringResource(R.string.main_new_double_subtitles),6));
        items.add(new ToolItem(R.drawable.icons_creation_tools_mosaic,
                ResourceUtil.getStringResource(R.string.main_new_watermark),12));
        items.add(new ToolItem(R.drawable.icons_creation_tools_speed,
                ResourceUtil.getStringResource(R.string.main_new_vedio_shift),9));
        items.add(new ToolItem(R.drawable.icons_creation_tools_shot,
                ResourceUtil.getStringResource(R.string.main_new_shot),3));
        // Eight items in a four-column grid fill two rows on the first page.
        toolAdapter.setItems(items);

        firstToolGrid.setAdapter(toolAdapter);
        firstToolGrid.setLayoutManager(new GridLayoutManager(getContext(), 4));

        List<ToolItem> items2 = new ArrayList<>();
        items2.add(new ToolItem(R.drawable.icons_creation_tools_zoom,
                ResourceUtil.getStringResource(R.string.main_new_rotate_scale),4));
        items2.add(new ToolItem(R.drawable.icons_creation_tools_screen_record,
                ResourceUtil.getStringResource(R.string.main_new_fast_screen),8));
        items2.add(new ToolItem(R.drawable.icons_creation_tools_filter,
                ResourceUtil.getStringResource(R.string.main_new_singlebeauty),13));
        // The second page gets its own CardAdapter with three items, which fill one row of the
        // four-column grid.
        CardAdapter secondAdapter = new CardAdapter(getContext());
        secondAdapter.setItems(items2);

        secondToolGrid.setAdapter(secondAdapter);
        secondToolGrid.setLayoutManager(new GridLayoutManager(getContext(), 4));

        List<RecyclerView> grids = new ArrayList<>();
        grids.add(firstToolGrid);
        grids.add(secondToolGrid);
        CardPagerAdapter pagerAdapter = new CardPagerAdapter(grids);
        cardPager.setAdapter(pagerAdapter);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(getContext(), 12),
                DensityUtil.dip2px(getContext(), 4));
        params.setMargins(DensityUtil.dip2px(getContext(), 2), 0, DensityUtil.dip2px(getContext(), 2), 0);

        // One indicator per page the adapter reports. The first starts 14x4dp with the selected
        // background and the rest start 4x4dp, each with a 6dp left margin.
        for (int a = 0; a < pagerAdapter.getCount(); a++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams dotParams = null;
            if (a == 0) {
                dotParams = new LinearLayout.LayoutParams(
                        DensityUtil.dip2px(getContext(), 14),
                        DensityUtil.dip2px(getContext(), 4));
            } else {
                dotParams = new LinearLayout.LayoutParams(
                        DensityUtil.dip2px(getContext(), 4),
                        DensityUtil.dip2px(getContext(), 4));
            }
            dotParams.setMargins(DensityUtil.dip2px(getContext(), 6), 0, 0, 0);
            dot.setBackgroundResource(a == 0 ? R.drawable.homecarda_slide_select_bg : R.drawable.homecarda_slide_default_bg);
            dot.setLayoutParams(dotParams);
            dotViews.add(dot);
            dotContainer.addView(dot);
        }

        cardPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Params are rebuilt for every dot on each selection, so only the dot at the
                // selected position is wide and highlighted.
                for (int a = 0; a < dotViews.size(); a++) {
                    dotViews.get(a).setBackgroundResource(a == position ? R.drawable.homecarda_slide_select_bg : R.drawable.homecarda_slide_default_bg);
                    LinearLayout.LayoutParams params = null;
                    if (a == position) {
                        params = new LinearLayout.LayoutParams(
                                DensityUtil.dip2px(getContext(), 14),
                                DensityUtil.dip2px(getContext(), 4));
                    } else {
                        params = new LinearLayout.LayoutParams(
                                DensityUtil.dip2px(getContext(), 4),
                                DensityUtil.dip2px(getContext(), 4));
                    }
                    params.setMargins(DensityUtil.dip2px(getContext(), 6), 0, 0, 0);
                    dotViews.get(a).setLayoutParams(params);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Shows a dialog, then queues a message on delayHandler 3000 ms later, with what=1 for true
     * and what=0 for false, then sends the sign-status request. The flag also picks vipCallback or
     * nonVipCallback, so the delayed message and the callback always follow the same path. What
     * the message does is decided by DelayHandlerCallback.
     */
    private void requestVipStatus(boolean isVip) {
        EditorHelper.getInstance().showDialogInChildThread(getActivity());
        if (delayHandler != null) {
            if (isVip) {
                delayHandler.sendEmptyMessageDelayed(1, 3000);
            } else {
                delayHandler.sendEmptyMessageDelayed(0, 3000);
            }
        }
        if (isVip) {
            BaseHttp.requestVipSignStatus(vipCallback);
        } else {
            BaseHttp.requestVipSignStatus(nonVipCallback);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            isUserVisible = true;
        } else {
            isUserVisible = false;
        }
    }

    @Override
    public void addPlayerView() {

    }

    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs the
     * fragment; DelayHandlerCallback handles the delayed messages from requestVipStatus.
     */
    Handler delayHandler = new Handler(new DelayHandlerCallback(this));
    /**
     * Both callbacks are created along with the fragment and hold it, so the callback
     * requestVipStatus picks already exists before any request is sent.
     */
    HttpCallback nonVipCallback = new NonVipStatusCallback(this);

    HttpCallback vipCallback = new VipStatusCallback(this);

    /**
     * Web pages always open by real video id, so bIsNoId is false here, unlike openByQuickId.
     */
    public void openVideoFromWebJs(WebJSData webJSData) {
        String strVideoId = webJSData.videoId;
        openVideoById(strVideoId, false);
    }

    /**
     * Replaced on each openVideoById call; the cancel listener reads this field when the user
     * cancels, so it resets whichever request is current at that moment.
     */
    HttpCallback openVideoCallback;

    public void openVideoById(String strVideoId, boolean bIsNoId) {
        // Returns silently on a null or empty id or a detached fragment; only a missing network
        // gives the user a toast.
        if (null == strVideoId || strVideoId.length() <= 0) return;
        if (null == getContext()) return;
        if (!ViewUtil.isNetworkConnected(getContext())) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.maybe_net_disconnect));
            return;
        }

        // The cancel dialog is shown before the new callback is assigned, but its listener reads
        // openVideoCallback only when cancelled, so it reaches the callback created just below.
        EditorHelper.getInstance().showCancelDialog(getActivity(), new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                openVideoCallback.reset();

            }
        });

        openVideoCallback = new OpenVideoCallback(this,bIsNoId);
        BaseHttp.requestVideoById(getContext(), strVideoId, openVideoCallback);
        CourseLogger.info("trace02", "Fragment_MainEdit-openVideoById-start-video_id->" + strVideoId);

    }

    public void openTrackbgCourse(List<VideoListRecommend> vList, boolean bJumpOnlineVideoDetail, boolean... bIsLive) {
        CourseLogger.info("trace02", "Fragment_MainEdit-openTrackbgCourse-01->");

        // Returns on a null or empty list before indexing, because the player size comes from the
        // first item's width and height.
        if (vList == null || vList.size() == 0) return;

        // Always starts playback at index 0 from the course source, and passes the varargs bIsLive
        // flags on unchanged.
        int[] iSize = {vList.get(0).width, vList.get(0).height};
        ((MainActivity) getActivity()).openVerticalVideos(vList, iSize, 0, VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE, bIsLive);

        // Casts the stored context rather than getActivity(), so it needs onViewCreated to have
        // run on a MainActivity.
        if (bJumpOnlineVideoDetail) {
            ((MainActivity)context).showOnlineVideoDetail();
        }
    }

    public void openByQuickId(String qkid) {
        Log.i("trace02", "Fragment_MainEdit-dealKuaiAnHao-id->" + qkid);
        // Quick ids reuse the video-id path with bIsNoId set to true, and null or empty ids are
        // ignored before the network check.
        if (null != qkid && qkid.length() > 0)
            openVideoById(qkid, true);
    }

    public void setPendingSource(String source) {
        this.pendingSource = source;
    }

    public void initView() {
        View top_view = getView().findViewById(R.id.top_view);
        ViewGroup.MarginLayoutParams clp = (ViewGroup.MarginLayoutParams)top_view.getLayoutParams();
        // Moves the header down by the status bar height so it is not drawn under the status bar.
        clp.topMargin = ScreenUtil.getStatusBarHeight(getContext());

        final View viewPagerParent = getView().findViewById(R.id.view_pager_parent);
        // The listener gets the header and pager parent, so it can react each time the parent's
        // layout changes.
        viewPagerParent.addOnLayoutChangeListener(new ViewPagerParentLayoutListener(this, top_view, viewPagerParent));
        vipImage = getView().findViewById(R.id.home_vip_image);
        vipImage.setOnClickListener(this);
        helpVipImage = getView().findViewById(R.id.help_vip);
        helpVipImage.setOnClickListener(this);
        // Runs only after both icon views are found, since refreshVipIcons changes both of them.
        refreshVipIcons();
        // The top ad view is built over the whole fragment view, and its clicks go through
        // TopAdClickListener with a reference to this fragment.
        topAdManager = new TopAdView(getView(),true, new TopAdClickListener(this));

        // Ten items in a single horizontally scrolling row; entries 12 and 23 share the mosaic
        // icon but have different labels.
        List<ToolItem> items = new ArrayList<>();
        items.add(new ToolItem(R.drawable.icons_creation_tools_course,
                ResourceUtil.getStringResource(R.string.main_new_course),2));
        items.add(new ToolItem(R.drawable.icons_creation_tools_splicing,
                ResourceUtil.getStringResource(R.string.main_new_splicing),7));
        items.add(new ToolItem(R.drawable.icons_creation_tools_mosaic,
                ResourceUtil.getStringResource(R.string.main_new_watermark),12));
        items.add(new ToolItem(R.drawable.icons_creation_tools_mosaic,
                ResourceUtil.getStringResource(R.string.feature_vip_new_music_export),23));
        items.add(new ToolItem(R.drawable.icons_creation_tools_frame,
                ResourceUtil.getStringResource(R.string.main_new_vedio_sameframe),10));
        items.add(new ToolItem(R.drawable.icons_creation_tools_speed,
                ResourceUtil.getStringResource(R.string.main_new_vedio_shift),9));
        items.add(new ToolItem(R.drawable.icons_creation_tools_motion,
                ResourceUtil.getStringResource(R.string.main_new_anim),11));
        items.add(new ToolItem(R.drawable.icons_creation_tools_double_subtitles,
                ResourceUtil.getStringResource(R.string.main_new_double_subtitles),6));
        items.add(new ToolItem(R.drawable.icons_creation_tools_shot,
                ResourceUtil.getStringResource(R.string.main_new_shot),3));
        items.add(new ToolItem(R.drawable.icons_creation_tools_screen_record,
                ResourceUtil.getStringResource(R.string.main_new_fast_screen),8));

        firstToolGrid = getView().findViewById(R.id.recyclerview);
        firstToolGrid.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // toolAdapter is created here and nowhere else, which is why initCreationCards must come
        // after this method.
        toolAdapter = new ToolAdapter(getContext());
        firstToolGrid.setAdapter(toolAdapter);
        toolAdapter.setItems(items);

        // Only these three ids and the two VIP icons are registered here, so onClick cases for
        // other ids fire only if those views get this listener elsewhere.
        getView().findViewById(R.id.main_edit_layout).setOnClickListener(this);
        getView().findViewById(R.id.create_image_bg).setOnClickListener(this);
        getView().findViewById(R.id.create_video_template_bg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Logs the show event with its own "from" value before opening the clause page, so
            // help clicks and VIP-icon clicks are counted apart.
            case R.id.help_vip:
                HashMap<String, String> hsp = new HashMap<>();
                hsp.put("from", "home_vip_sign_help");
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_vip_show_time", hsp);
                FragmentVipClause.showClause(getActivity());
                break;
            case R.id.home_vip_image:
                HashMap<String, String> hs = new HashMap<>();
                hs.put("from", "home_vip_sign");
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_vip_show_time", hs);
                // Same rule as dispatch id "13", except the flag is true, so requestVipStatus uses
                // vipCallback and the what=1 delayed message.
                if (VipManager.getInstance().isVip()) {
                    if (!CloudConfig.isVipSignStatus()) {
                        requestVipStatus(true);
                    } else {
                        VipManager.getInstance().checkVipAndShow("home_vip_sign");
                    }
                } else {
                    VipManager.getInstance().checkVipAndShow("home_vip_sign");
                }
                break;
            case R.id.main_draft_card_more:
            case R.id.create_image_bg:
                CreationShortcutDispatcher.getInstance().openDraftMore(getContext());
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_creation_draft_more");
                break;
            case R.id.create_video_template_bg:
                // In debug mode on one specific device model, builds a template from a fixed draft
                // path instead of opening the template page.
                if (ViewUtil.isDebugMode() && DeviceInfo2.getModel().equals("SM-G973U")) {
                    TemplateFromDraftHelper.mark();
                    new TemplateFromDraftHelper().startDraftTemplate(TemplateFromDraftHelper.project_path);
                } else {
                    CreationShortcutDispatcher.getInstance().openCreationTemplate(getContext());
                }
                break;
            case R.id.main_edit_layout:
                // When the config enables it and FeatureGate blocks, the VIP prompt is shown and
                // the method returns before the camera opens, so the click event is logged only
                // when the camera actually opens.
                if (CloudConfig.isJumpVipSecondEdit()) {
                    if (FeatureGate.shouldBlock(context, true)) {
                        VipManager.getInstance().checkVipAndShow("second_edit");
                        return;
                    }
                }
                CreationShortcutDispatcher.getInstance().openRecordCamera(getContext());
                EventLogger.logEventWithContext(getContext(),"qhme_video_new_click");
                break;
            case R.id.main_edit_course:
                CreationShortcutDispatcher.getInstance().openTutorial(getContext());
                break;
            case R.id.main_edit_template:
                CreationShortcutDispatcher.getInstance().openCreationTemplate(getContext());
                break;
            default:
        }
    }

    /**
     * Adds nothing to Handler except a required looper, so it only runs the runnables posted to it
     * on that looper.
     */
    private static class LooperHandler extends Handler {

        public LooperHandler(Looper looper) {
            super(looper);
        }
    }

}
