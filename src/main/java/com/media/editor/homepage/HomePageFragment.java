/*
 * Hosts the bottom-tab home screen: a ViewPager fed by BottomPagerAdapter, plus overlays for
 * upload progress, PC messages and a red packet. The host must call initRootView first, because
 * onCreateView only returns the view built there; onViewCreated then binds child views, builds the
 * pager and selects page 1. Tab changes from onTabClick or SwitchHomeEvent go through switchTab,
 * which sets the static selectedTab, logs stats, times stays begun on page 1 via
 * StatKeys.clickIntoCoursePlayMillis and tells child pages to refresh. EventBus events registered
 * in onCreate drive uploads and the share dialog.
 */
package com.media.editor.homepage;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.StatKeys;
import com.media.editor.aialbum.AiAlbumManager;
import com.media.editor.bottom.BaseBottomBarFragment;
import com.media.editor.bottom.BottomPagerAdapter;
import com.media.editor.bottom.BottomTabTracker;
import com.media.editor.detailpage.DetailFragment;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.redpacket.RedPacketHelper;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.VideoUploadController;
import com.media.editor.helper.WebPopupHelper;
import com.media.editor.http.BaseHttp;
import com.media.editor.maincutsame.Fragment_MainCutSame;
import com.media.editor.mainedit.BaseFragment_MainEdit;
import com.media.editor.material.bean.VideoFromTypeEnum;
import com.media.editor.pc.PCMsgManager;
import com.media.editor.upload.UploadConfig;
import com.media.editor.util.EventLogger;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.util.UploadResultDialog;
import com.media.editor.widget.TabTitleView;
import com.media.editor.widget.WebViewFragment;

import common.logger.Logger2;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The three page-change callbacks below are empty, so all tab work happens in switchTab.
 */
public class HomePageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TabTitleView.TabSelectListener {
    private View pcMsgView;
    private RelativeLayout uploadLayout;
    private FrameLayout bottomLayout;
    private ProgressBar uploadProgressBar;
    private TextView uploadStateText;
    private View addIcon;
    /**
     * Last page passed to switchTab, shared by every instance because it is static; it stays -1
     * until the first switch, which onViewCreated makes with page 1.
     */
    public static int selectedTab = -1;
    ViewPager viewPager;
    FragmentMy myFragment;
    Fragment_MainCutSame cutSameFragment;
    BaseFragment editFragment;
    BottomPagerAdapter pagerAdapter;
    private View rootView;
    BaseBottomBarFragment bottomBarFragment;
    FrameLayout containerLayout;
    /**
     * Created lazily by the first UploadVideoInfoEvent and reused afterwards, so the share dialog
     * is given the controller that ran the latest upload.
     */
    private VideoUploadController uploadHelper;
    private UploadResultDialog uploadResultDialog;

    /**
     * Both this and started must be true for reportHomeShow to log; this one follows
     * setHomeVisible, started follows onStart and onStop.
     */
    private boolean homeVisible = true;

    private boolean started = true;

    private RedPacketHelper redPacketHelper;

    /**
     * Thin wrapper used by onTabClick and onViewCreated; all the work is in switchTab.
     */
    private void selectTab(int index, boolean isFromClick){

        switchTab(index, isFromClick);
     }

    // 开始显示视频上传进度
    private void showUploadProgress(){
        VideoFromTypeEnum uploadFrom = VideoFromTypeEnum.VIDEO_EDIT;
        if(uploadProgressBar == null || uploadStateText == null || uploadLayout == null) return;
        if(viewPager!=null && !isDetached() && getActivity()!=null) {
            viewPager.setCurrentItem(1);
        }
        VideoUploadController uploadController = new VideoUploadController();
        uploadController.bindUploadArgs(this,uploadProgressBar, uploadStateText,uploadLayout,null );
        uploadController.startUpload();
    }

    private void showPcMessage() {
        PCMsgManager.getInstance().show(this, pcMsgView, null);
    }

    /**
     * Called from onViewCreated once viewPager is bound. The listener and offscreen limit are set
     * before the adapter, then page 1 is opened and a TabChangeListener is added as a second
     * listener, so both it and this fragment receive page events.
     */
    private void initViewPager(){
        pagerAdapter = new BottomPagerAdapter(getActivity(),getChildFragmentManager(), this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(BottomPagerAdapter.OFFSCREEN_PAGE_LIMIT);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new TabChangeListener(this));
    }

    /**
     * Moves the pager without animation and records selectedTab before the activity check, so
     * selectedTab is current even when detached. The casts require the host to be a MainActivity.
     * A non-click switch logs one tab event (page 0 as recommend, any other page as manager) and
     * returns, skipping the timing and refresh steps below.
     */
    public void switchTab(int page, boolean isFromClick){
        viewPager.setCurrentItem(page, false);
        HomePageFragment.selectedTab = page;
        if (getActivity() == null) {
            return;
        }
        // Any page other than 1 clears the activity's paused-home flag.
        if( page != 1){
            ((MainActivity)getActivity()).setHomePaused(false);
        }
        if(!isFromClick){
            if (!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(getContext(), page == 0 ? "qhme_mainactivity_btn_recommend" : "qhme_mainactivity_btn_manager");
            }
            return;
        }
        String event = "";
        if (page == 1) {
            // Starts the stay timer only when none is running, so clicking page 1 again keeps the
            // earlier start time.
            if (StatKeys.clickIntoCoursePlayMillis == 0){
                StatKeys.clickIntoCoursePlayMillis = System.currentTimeMillis();
            }
            // The recommend page and list refresh flags are set only while stats are enabled,
            // since the whole block sits under this check.
            if (!MediaApplication.isStatDisabled()) {
                Fragment_Recommend fragmentRecommend = (Fragment_Recommend)getRecommendFragment();
                if (fragmentRecommend != null) {
                    fragmentRecommend.onTabSelected();
                }
                RecommendState.needRefresh = true;
                if (ListState.active) {
                    ListState.needRefresh = true;
                }
            }
            event = "qhme_tab_find_Click";
        } else if (page == 2) {
            // Leaving for page 2 reports how long the timer ran, in whole seconds by integer
            // division: started at 10,000 ms and clicked at 72,500 ms gives "62". The server
            // report is sent even when local stats are disabled.
            if (StatKeys.clickIntoCoursePlayMillis != 0){
                if (!MediaApplication.isStatDisabled()) {
                    HashMap<String, String> tlcMap = new HashMap<>();
                    tlcMap.put("duration", "" + (System.currentTimeMillis() - StatKeys.clickIntoCoursePlayMillis) / 1000);
                    EventTracker.onEvent(getContext(), "qhme_discover_page_duration", tlcMap);
                }
                BaseHttp.reportStat("qhme_discover_page_duration", "", "", "" + (System.currentTimeMillis() - StatKeys.clickIntoCoursePlayMillis) / 1000, "", "", new CreationDurationCallback(HomePageFragment.this));
            }
            // Reset after reporting so a later switch does not report the same stay again.
            StatKeys.clickIntoCoursePlayMillis = 0;
            if (!MediaApplication.isStatDisabled()) {
                Fragment_Recommend fragmentRecommend = (Fragment_Recommend)getRecommendFragment();
                if (fragmentRecommend != null) {//将该推荐视频列表的首帧清除，从而更新视频
                    fragmentRecommend.clearFirstFrame();
                }
                Fragment_MyProject.needRefresh = true;
                if (ListState.active) {
                    ListState.needRefresh = true;
                }
                FragmentMyProjectDraft fragmentMyProjectDraft = (FragmentMyProjectDraft)getDraftFragment();
                if (fragmentMyProjectDraft != null) {
                    fragmentMyProjectDraft.onTabSelected();
                }
                // the my tab is page 2 (BottomPagerAdapter.TAB_MY): its current page reloads
                FragmentMy fragmentMy = (FragmentMy) getMyFragmentItem();
                if (fragmentMy != null) {
                    fragmentMy.onTabSelected();
                }
            }
            event = "qhme_tab_draft_Click";
        } else if (page == 3) {
            // Same timing report as page 2, with a different callback object.
            if (StatKeys.clickIntoCoursePlayMillis != 0){
                if (!MediaApplication.isStatDisabled()) {
                    HashMap<String, String> tlcMap = new HashMap<>();
                    tlcMap.put("duration", "" + (System.currentTimeMillis() - StatKeys.clickIntoCoursePlayMillis) / 1000);
                    EventTracker.onEvent(getContext(), "qhme_discover_page_duration", tlcMap);
                }
                BaseHttp.reportStat("qhme_discover_page_duration", "", "", "" + (System.currentTimeMillis() - StatKeys.clickIntoCoursePlayMillis) / 1000, "", "", new MyDurationCallback(HomePageFragment.this));
            }
            StatKeys.clickIntoCoursePlayMillis = 0;
            // 切tab后清除首帧与列表状态
            if (!MediaApplication.isStatDisabled()) {
                Fragment_Recommend fragmentRecommend = (Fragment_Recommend)getRecommendFragment();
                if (fragmentRecommend != null) {//将该推荐视频列表的首帧清除，从而更新视频
                    fragmentRecommend.clearFirstFrame();
                }
                if (ListState.active) {
                    ListState.needRefresh = true;
                }
                FragmentMy fragmentMy = (FragmentMy) getMyFragmentItem();
                if (fragmentMy != null) {
                    fragmentMy.onTabSelected();
                }
            }
            event = "qhme_home_my";
        } else if (page == 5) {
            event = "qhme_tab_find_clip_click";
        } else {
            event = "qhme_tab_creation_click";
        }
        if (!MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(getContext(), event);
        }

        // 记录上一个页面的驻留时长
        if(page == 0 && StatKeys.clickIntoCoursePlayMillis != 0) {
            // 统计
            if (!MediaApplication.isStatDisabled()) {
                HashMap<String, String> tlcMap = new HashMap<>();
                tlcMap.put("duration", "" + (System.currentTimeMillis() - StatKeys.clickIntoCoursePlayMillis) / 1000);
                EventTracker.onEvent(getContext(), "qhme_discover_page_duration", tlcMap);
            }
            BaseHttp.reportStat("qhme_discover_page_duration", "", "", "" + (System.currentTimeMillis() - StatKeys.clickIntoCoursePlayMillis) / 1000, "", "", new CreationShowCallback(HomePageFragment.this));
        }

        // 统计创作首页曝光次数
        if(page == 0 ) {
            if (!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(getContext(), "qhme_tab_creation_show");
            }
            BaseHttp.reportStat("qhme_tab_creation_show", "", "", "", "", "", new CreationShowResponse(HomePageFragment.this));
            StatKeys.clickIntoCoursePlayMillis = 0;
            if (!MediaApplication.isStatDisabled()) {
                Fragment_Recommend fragmentRecommend = (Fragment_Recommend)getRecommendFragment();
                if (fragmentRecommend != null) {//将该推荐视频列表的首帧清除，从而更新视频
                    fragmentRecommend.clearFirstFrame();
                }
                ListState.needRefresh = false;
            }
        }
    }

    /**
     * The cast throws ClassCastException if the fragment is not a FragmentMy.
     */
    public void setMyFragment(Fragment fragment) {
        this.myFragment = (FragmentMy)fragment;
    }

    public void setCutSameFragment(Fragment fragment) {
        this.cutSameFragment = (Fragment_MainCutSame)fragment;
    }

    /**
     * Must run before the fragment creates its view, since it inflates the layout onCreateView
     * returns; context must be a FragmentActivity. The bottomBarFragment argument is replaced by
     * whatever the activity's fragment manager holds under R.id.bottom_bar_fragment, which may be
     * null.
     */
    public void initRootView(Context context,BaseBottomBarFragment bottomBarFragment){
        rootView = View.inflate(context, R.layout.home_page, null);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        addIcon = rootView.findViewById(R.id.add_icon);
        addIcon.setVisibility(View.GONE);
        FragmentManager childFragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
        bottomBarFragment = (BaseBottomBarFragment) childFragmentManager.findFragmentById(R.id.bottom_bar_fragment);
        this.bottomBarFragment = bottomBarFragment;
    }

    /**
     * Returns the adapter's current fragment only when it is a Fragment_Recommend, otherwise null,
     * so callers act only while that page is current.
     */
    public Fragment getRecommendFragment() {
        if(pagerAdapter != null && pagerAdapter.getCount()>0 && pagerAdapter.getCurrentFragment() instanceof Fragment_Recommend){
            return pagerAdapter.getCurrentFragment();
        }

        return null;
    }

    public BaseFragment getEditFragment() {
        return editFragment;
    }

    /**
     * Reads viewPager directly, so it is valid only after onViewCreated.
     */
    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    public ViewGroup getContainer() {
        return containerLayout;
    }

    public BaseBottomBarFragment getBottomBarFragment() {
        return bottomBarFragment;
    }

    public FrameLayout getBottomLayout() {
        return bottomLayout;
    }

    public int getSelectedTab(){
        return HomePageFragment.selectedTab;
    }

    /**
     * Logs one home-show event only when home is visible and the fragment is started; any
     * exception from logging is printed and dropped so lifecycle callers keep running.
     */
    public void reportHomeShow() {
        if (!homeVisible || !started) {
            return;
        }
        try {
            HashMap<String, String> args = new HashMap<>();
            args.put("action", "1");
            args.put("attr", "0");
            EventLogger.logEvent(getContext(), "qhme_all_home_show", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rule as getRecommendFragment, for FragmentMyProjectDraft.
     */
    public Fragment getDraftFragment() {
        if(pagerAdapter != null && pagerAdapter.getCount()>0 && pagerAdapter.getCurrentFragment() instanceof FragmentMyProjectDraft){
            return pagerAdapter.getCurrentFragment();
        }

        return null;
    }

    public Fragment getCutSameFragmentItem() {
        if(pagerAdapter != null && pagerAdapter.getCount()>0 && pagerAdapter.getItem(0) instanceof Fragment_MainCutSame){
            return pagerAdapter.getCurrentFragment();
        }

        return null;
    }

    public Fragment getMyFragmentItem() {
        // Checks the fragment at position 2 and returns the current fragment only when it is a
        // FragmentMy.
        if(pagerAdapter != null && pagerAdapter.getCount()>0 && pagerAdapter.getItem(2) instanceof FragmentMy
                && pagerAdapter.getCurrentFragment() instanceof FragmentMy){
            return pagerAdapter.getCurrentFragment();
        }

        return null;
    }

    public BottomPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    public static boolean hasPendingRefresh = false;
    public static boolean hasPendingAction = false;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setEditFragment(BaseFragment editFragment) {
        this.editFragment = editFragment;
    }

    /**
     * Hiding home asks the edit fragment to add its player view, showing home schedules its
     * removal. The flag is stored before reportHomeShow so the report sees the new state.
     */
    public void setHomeVisible(boolean visible) {
        if ((editFragment != null)) {
            if (!visible) {
                if (editFragment instanceof BaseFragment_MainEdit) {
                    ((BaseFragment_MainEdit)editFragment).addPlayerView();
                }
            } else {
                if (editFragment instanceof BaseFragment_MainEdit) {
                    ((BaseFragment_MainEdit)editFragment).schedulePlayerRemoval();
                }
            }
        }
        homeVisible = visible;
        reportHomeShow();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Tracks whether the tapped tab was already current (a reselect) before switching, because
     * switchTab changes the current item. Taps are ignored until viewPager exists.
     */
    @Override
    public void onTabClick(int tabIndex) {
        if(viewPager!=null){
            if(viewPager.getCurrentItem() == tabIndex){

                BottomTabTracker.trackTabClick(tabIndex, true);
            }else{
                BottomTabTracker.trackTabClick(tabIndex, false);
            }
            selectTab(tabIndex, true);
        }
    }

    /**
     * Pairs with unregistering in onDestroy, so events reach the fragment for its whole created
     * life, even while hidden or stopped.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.PcMsgNotificationEvent event) {
        CourseLogger.i("hp02","HomePageFragment-PCMsgNotificationClickEvent-01->");
    }

    /**
     * Opens the receive page only when WebPopupHelper has one pending, then clears the flag so
     * each pending request opens it once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.WebReceiveEvent webReceiveEvent) {
        if (WebPopupHelper.getInstance().pendingReceivePage) {
            WebViewFragment.createForUrl(getContext(), "http://photo.videoapp.example/fw/h5/receive.html");
            WebPopupHelper.getInstance().pendingReceivePage = false;
        }
    }

    /**
     * Type 1 acts as a tap on page 1 unless a fragment of exactly DetailFragment's class is in the
     * fragment manager; subclasses do not match the getClass comparison. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.SwitchHomeEvent event) {
        if (event != null) {
            if (event.type == 1){
                List<Fragment> fragmentList = getFragmentManager().getFragments();
                for (int i=0;i<fragmentList.size();i++){
                    if (fragmentList.get(i).getClass() == DetailFragment.class){
                        return;
                    }
                }
                onTabClick(1);
            }
        }
    }

    /**
     * Needs the upload views bound in onViewCreated; without them the event is dropped. The single
     * controller is rebound to each new event, and the pager jumps to page 1 only while attached
     * to an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.UploadVideoInfoEvent event){
        if(event == null) return;

        if (uploadProgressBar == null || uploadStateText == null || uploadLayout == null) return;

        if (uploadHelper == null){
            uploadHelper = new VideoUploadController();
        }
        if(viewPager!=null && !isDetached() && getActivity()!=null) {
            viewPager.setCurrentItem(1);
        }
        uploadHelper.bindUploadArgs(this,uploadProgressBar, uploadStateText,uploadLayout,event);
        uploadHelper.startUpload();
        Logger2.log("mtest_upload", "onEvent UploadVideoInfoEvent");
    }

    /**
     * Shows the upload result dialog only when this fragment is the activity's current fragment
     * and no earlier dialog is still showing. A new dialog is built each time but shown only after
     * an upload event has created uploadHelper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.ShareDialogEvent event){
        if(event == null) return;

        if(getActivity() == null) return;

        if(!(((MainActivity)getActivity()).getCurrentFragment() instanceof HomePageFragment)) return;

        if (uploadResultDialog != null && uploadResultDialog.isShowing()){
            return;
        }

        uploadResultDialog = new UploadResultDialog(getActivity());
        if (uploadHelper != null){


            uploadResultDialog.setUploadController(uploadHelper);
            uploadResultDialog.showDialog();
        }
    }

    /**
     * Each hide or show clears the activity's paused-home flag. On show, a channel-specific web
     * page may open first and end the call early.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        CourseLogger.i("hp02","HomePageFragment-onHiddenChanged-hidden->"+hidden);
        ((MainActivity)getActivity()).setHomePaused(false);
        if(!hidden){
            try {
                // Only numeric channel ids from 700101 up to but not including 700200 qualify; a
                // non-numeric id throws, is printed and skips this step. Both preference keys
                // default to 1, so with nothing stored the page stays closed; it opens when the
                // open flag is 1 and the edit flag is anything else, and the open flag is then set
                // to 0 so it opens once.
                long chargeID = Long.parseLong(UploadConfig.mChannelId);
                if ((chargeID >= 700101) && (chargeID < 700200)) {
                    int open = (Integer)PreferenceUtil.get(getContext(), "KEY_ACTIVITY_GAME_HAVE_OPEN", Integer.valueOf(1));
                    if (open == 1 && (Integer)PreferenceUtil.get(getContext(), "KEY_ACTIVITY_GAME_HAVED_EDIT", Integer.valueOf(1)) != 1) {
                        WebViewFragment.createForUrl(getContext(), "http://activity.videoapp.example/activity/m/gameplayer.html");
                        PreferenceUtil.put(getContext(), "KEY_ACTIVITY_GAME_HAVE_OPEN", Integer.valueOf(0));
                        // Returning here skips the PC message, red-packet refresh and edit
                        // fragment forwarding for this show.
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // redPacketHelper is created in onViewCreated, which must have run before the fragment is
        // shown.
        if (!hidden) {
            showPcMessage();
            redPacketHelper.refresh();
            if(selectedTab ==1 ){
                ((MainActivity)getActivity()).onFindTabShown();
            }
            if ((editFragment != null) && (editFragment instanceof BaseFragment_MainEdit)) {
                ((BaseFragment_MainEdit)editFragment).addPlayerView();
            }
        } else {
            PCMsgManager.getInstance().clear();
            if ((editFragment != null) && (editFragment instanceof BaseFragment_MainEdit)) {
                ((BaseFragment_MainEdit)editFragment).schedulePlayerRemoval();
            }
        }

        // The edit fragment receives the same hidden state after its player view has been handled
        // above.
        if (editFragment != null) {
            editFragment.onHiddenChanged(hidden);
        }
        if(!hidden && !AiAlbumManager.getInstance().isActive()){
            Log.d("xxxxxx", "onHiddenChanged: ");
        }
    }

    /**
     * Binds the views that uploads and PC messages use, builds the pager, then selects page 1 as a
     * non-click switch, which sets selectedTab to 1 and logs one tab event. The bottom bar is told
     * to select tab 1 too, and the red packet helper is created last.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pcMsgView = view.findViewById(R.id.v_pc_msg_notification);
        viewPager = view.findViewById(R.id.view_pager);
        containerLayout = view.findViewById(R.id.layout_container_in);
        uploadProgressBar = view.findViewById(R.id.pb_video_upload);
        uploadStateText = view.findViewById(R.id.tv_upload_video_state);
        uploadLayout = view.findViewById(R.id.rl_video_upload_pb);
        initViewPager();
        selectTab(1, false);
        if(bottomBarFragment!=null) {
            bottomBarFragment.selectTab(1, true);
        }
        redPacketHelper = new RedPacketHelper();
        redPacketHelper.mActivity = getActivity();
        redPacketHelper.bindFloatingView((ImageView)view.findViewById(R.id.iv_red_packet_floating));
    }

    @Override
    public void onResume() {
        // The PC message and red packet refresh only while not hidden, but onFindTabShown is sent
        // whenever selectedTab is 1.
        super.onResume();
        CourseLogger.i("hp02","HomePageFragment-onResume-01->");
        if (!isHidden()) {
            showPcMessage();
            redPacketHelper.refresh();
        }
        if(selectedTab ==1 ){
            ((MainActivity)getActivity()).onFindTabShown();
        }
    }

    @Override
    public void onPause() {
        // Marks home paused; switchTab and onHiddenChanged clear the flag again.
        super.onPause();
        CourseLogger.i("hp02","HomePageFragment-onPause-01->");
        ((MainActivity)getActivity()).setHomePaused(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before reportHomeShow so the report can fire on each start while home is visible.
        started = true;
        reportHomeShow();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops further home-show reports until the next onStart; the PC message is cleared as it
        // is on hide.
        started = false;
        PCMsgManager.getInstance().clear();
        CourseLogger.i("hp02","HomePageFragment-onStop-01->");
    }
}
