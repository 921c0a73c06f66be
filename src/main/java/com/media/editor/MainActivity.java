package com.media.editor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.media.editor.aialbum.AiAlbumHelper;
import com.media.editor.aialbum.AiAlbumLocalManager;
import com.media.editor.aialbum.AiAlbumManager;
import com.media.editor.aialbum.ModelDownloader;
import com.media.editor.bottom.BaseBottomBarFragment;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.flowWindow.FlowWindowManager;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.fragment.Fragment_Record;
import com.media.editor.fragment.Fragment_SelectItems;
import com.media.editor.scan.MediaScanner;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.ShareHelper;
import com.media.editor.update.UpdateHelper;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.homepage.BannerResInfo;
import com.media.editor.homepage.Fragment_Recommend;
import com.media.editor.homepage.HomePageFragment;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.homepage.recommend.VerticalVpCommentFragment;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.login.LoginManager;
import com.media.editor.maincutsame.Fragment_MainCutSame;
import com.media.editor.mainedit.Fragment_MainEdit;
import com.media.editor.mediarecorder.FloatWindowService;
import com.media.editor.mediarecorder.Fragment_Media_Record_Main;
import com.media.editor.mediarecorder.MediaFileStore;
import com.media.editor.mediarecorder.SlideHintListener;
import com.media.editor.base.AddNewDialog;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.widget.TabTitleView;
import com.media.editor.widget.WebViewFragment;
import com.media.editor.scan.AudioScanner;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * The single host activity. It shows the home page (three bottom tabs and the "+" sheet) as the
 * first page of {@link FragmentNavigator}'s stack; every other screen is a page pushed over it.
 * Launch extras: "AuthorityActivityType" (117 opens the picker on the template tab), "mH5" (a web
 * page) and "videoId" (a video of the creation home).
 */
public class MainActivity extends AppCompatActivity implements TabTitleView.TabSelectListener {

    public static MainActivity instance;
    public static MainActivity mainActivity;
    /** The home's A/B theme ("A" light). */
    public static String homeThemeVariant = "A";
    /** True while the home page is on top and resumed. */
    public static boolean isHomeShowing;
    /** Set when a project is opened for sharing from the editor. */
    public static boolean isShareFromEdit;

    public static final int JUMP_OPEN_PICKER = 117;
    private static final int REQUEST_PERMISSION_SELECT = 201;
    private static final int REQUEST_PERMISSION_RECORD = 202;
    private static final int REQUEST_MEDIA_PROJECTION = 203;

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] RECORD_PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The top container over all pages (R.id.layout_top); overlays are added to it. */
    public View topScaleView;
    private FrameLayout pageContainer;
    private HomePageFragment homePageFragment;
    private boolean homePaused;
    /** A feed page has taken over the shared video tracker. */
    private boolean trackerAttached;
    private boolean tutorialMode;
    private String tutorialVideoId;

    /** The page of an editing screen that needs the activity reference again. */
    public static void attachContext(Context context) {
        if (context instanceof MainActivity) {
            instance = (MainActivity) context;
            mainActivity = instance;
        }
    }

    public static void refreshFromContext(Context context) {
        attachContext(context);
    }

    public static MainActivity getInstance() {
        return instance;
    }

    /** Starts MainActivity from the launch screen with the push/H5 extras. */
    public static void startVideoDetail(List<VideoListRecommend> recommendList, List<BannerResInfo> bannerList,
                                        String h5, String videoId, String dstPage, Intent intent) {
        intent.putExtra("mH5", h5);
        intent.putExtra("videoId", videoId);
        intent.putExtra("dstPage", dstPage);
        MediaApplication.getContext().startActivity(intent);
    }

    /** Starts MainActivity from the permission gate with its media tag and jump type. */
    public static void startWithParams(List<VideoListRecommend> recommendList, List<BannerResInfo> bannerList,
                                       String mediaTag, String videoId, String mediaExtra, Intent intent) {
        intent.putExtra("mediaTag", mediaTag);
        intent.putExtra("videoId", videoId);
        intent.putExtra("mediaExtra", mediaExtra);
        MediaApplication.getContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        mainActivity = this;
        FragmentNavigator.clear();

        FrameLayout root = new FrameLayout(this);
        pageContainer = new FrameLayout(this);
        pageContainer.setId(View.generateViewId());
        root.addView(pageContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        FrameLayout top = new FrameLayout(this);
        top.setId(R.id.layout_top);
        root.addView(top, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        topScaleView = top;
        fullScreenLayout = new FrameLayout(this);
        fullScreenLayout.setVisibility(View.INVISIBLE);
        root.addView(fullScreenLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);

        homePageFragment = new HomePageFragment();
        homePageFragment.initRootView(this, null);
        BaseBottomBarFragment bar = homePageFragment.getBottomBarFragment();
        if (bar != null) {
            bar.setOnTabClickListener(this);
        }
        FragmentNavigator.showFragment(homePageFragment, 0, 0, 0, 0);
        // the AI albums work for this activity, with the model they need; local music reads the device's audio
        AiAlbumManager.getInstance().setActivity(this);
        AiAlbumHelper.getInstance().setActivity(this);
        AiAlbumLocalManager.getInstance().setActivity(this);
        new ModelDownloader().checkModel(new WeakReference<Activity>(this));
        AudioScanner.getInstance().scanAudio(this, null);
        scanDeviceMedia();
        pageContainer.post(new Runnable() {
            @Override
            public void run() {
                handleLaunchExtras(getIntent());
            }
        });
        UpdateHelper.checkRemote(this);
        EventBusHelper.register(this);
    }

    /** "Make the same" on a course or a detail page: a new project starts with the picker. */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(EventbusEvents.StartProjectEvent event) {
        if (instance == this) {
            startSelectMedia();
        }
    }

    /** The frame over all pages that holds the editor's preview while it plays full screen. */
    private FrameLayout fullScreenLayout;

    /** The player's full-screen button: the preview moves into the full-screen frame or back. */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(EventbusEvents.FullScreenClickEvent event) {
        if (instance != this) {
            return;
        }
        if (event.fullScreen) {
            com.media.editor.helper.FullScreenPlayHelper.enterFullScreen(fullScreenLayout);
        } else {
            com.media.editor.helper.FullScreenPlayHelper.exitFullScreen(fullScreenLayout);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleLaunchExtras(intent);
    }

    private void handleLaunchExtras(Intent intent) {
        if (intent == null || isFinishing()) {
            return;
        }
        handleRecordState(intent);
        if (intent.getIntExtra("AuthorityActivityType", -1) == JUMP_OPEN_PICKER) {
            intent.removeExtra("AuthorityActivityType");
            selectBottomTab(0, 0);
            startSelectMedia();
        }
        String h5 = intent.getStringExtra("mH5");
        if (!TextUtils.isEmpty(h5)) {
            intent.removeExtra("mH5");
            WebViewFragment.createForUrl(this, h5);
        }
        String videoId = intent.getStringExtra("videoId");
        if (!TextUtils.isEmpty(videoId)) {
            intent.removeExtra("videoId");
            Fragment edit = homePageFragment.getEditFragment();
            if (edit instanceof Fragment_MainEdit) {
                ((Fragment_MainEdit) edit).openVideoById(videoId, false);
            }
        }
    }

    /**
     * The screen-record page's start button and the floating button relaunch the activity with
     * the extra "recordState": "startRecording" starts the page's countdown, "stopRecording" stops
     * the recording through the page's stop path (or directly when the page is closed).
     */
    private void handleRecordState(Intent intent) {
        String state = intent.getStringExtra("recordState");
        if (TextUtils.isEmpty(state)) {
            return;
        }
        intent.removeExtra("recordState");
        Fragment page = findFragmentByName(Fragment_Media_Record_Main.class.getName());
        Fragment_Media_Record_Main recordPage = page instanceof Fragment_Media_Record_Main ? (Fragment_Media_Record_Main) page : null;
        if ("startRecording".equals(state) && recordPage != null) {
            recordPage.setRecordState(Fragment_Media_Record_Main.STATE_TIMED);
        } else if ("stopRecording".equals(state)) {
            if (recordPage != null) {
                recordPage.setRecordState(Fragment_Media_Record_Main.STATE_STOPPED);
            } else {
                stopScreenRecord();
            }
        }
    }

    /** The id of the container the pages are added to. */
    public int getPageContainerId() {
        return pageContainer.getId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isHomeShowing = getCurrentFragment() == homePageFragment;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isHomeShowing = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (instance == this) {
            instance = null;
            mainActivity = null;
            FragmentNavigator.clear();
        }
    }

    // ---- tabs and the page stack ----

    public HomePageFragment getHomePageFragment() {
        return homePageFragment;
    }

    /** The bottom bar's tab taps go to the home page. */
    @Override
    public void onTabClick(int index) {
        homePageFragment.onTabClick(index);
    }

    /**
     * Brings the home page back to the top and selects a bottom tab; on the template tab (0),
     * {@code sub} picks its inner tab (0 templates, 1 materials, 2 tutorials).
     */
    public void selectBottomTab(int tab, int sub) {
        FragmentNavigator.backToFragment(HomePageFragment.class);
        BaseBottomBarFragment bar = homePageFragment.getBottomBarFragment();
        if (bar != null) {
            bar.selectTab(tab, false);
        } else {
            homePageFragment.onTabClick(tab);
        }
        if (tab == 0 && homePageFragment.getPagerAdapter() != null) {
            Fragment current = homePageFragment.getPagerAdapter().getCurrentFragment();
            if (current instanceof Fragment_MainCutSame) {
                ((Fragment_MainCutSame) current).setCurrentTab(sub);
            }
        }
    }

    public void switchTab(int tab, int sub) {
        selectBottomTab(tab, sub);
    }

    public void selectTab(int tab) {
        selectBottomTab(tab, 0);
    }

    /** Re-applies the selected tab to the bottom bar. */
    public void refreshBottomTab() {
        BaseBottomBarFragment bar = homePageFragment.getBottomBarFragment();
        if (bar != null && homePageFragment.getSelectedTab() >= 0) {
            bar.setSelected(homePageFragment.getSelectedTab());
        }
    }

    /** Opens the creation tab; with {@code select} the picker too. */
    public void openMainEdit(boolean select) {
        selectBottomTab(1, 0);
        if (select) {
            startSelectMedia();
        }
    }

    public void showCenterAddDialog() {
        new AddNewDialog(this).show();
    }

    public Fragment getCurrentFragment() {
        return FragmentNavigator.getTopFragment();
    }

    public Fragment getCurFragment() {
        return getCurrentFragment();
    }

    public Fragment findFragmentByName(String className) {
        return FragmentNavigator.findFragmentByName(className);
    }

    public Fragment findFragment(String className) {
        return findFragmentByName(className);
    }

    public int getFragmentCount() {
        return FragmentNavigator.getCount();
    }

    /** Shows or hides the home page under a full-screen page. */
    public void setMainVisible(boolean visible) {
        View home = homePageFragment.getView();
        if (home != null) {
            home.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** The template preview closed: mode 0 shows the home again. */
    public void setPageMode(int mode) {
        if (mode == 0) {
            setMainVisible(true);
        }
    }

    /** A web page shows or hides the home's bottom bar. */
    public void setVisibleRounndLayout(int visibility) {
        if (homePageFragment.getBottomLayout() != null) {
            homePageFragment.getBottomLayout().setVisibility(visibility);
        }
    }

    // ---- jumps ----

    /**
     * Opens a banner, cloud-config or deep-link target: 1 the web page {@code url}; 3 and 9 the
     * template category {@code id}; 4 the template tab; 5 the tutorials; 7 the course feed.
     */
    public void handleJumpType(int type, String id, String url) {
        switch (type) {
            case 1:
                if (!TextUtils.isEmpty(url)) {
                    WebViewFragment.createForUrl(this, url);
                }
                break;
            case 3:
            case 9:
                selectBottomTab(0, 0);
                if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)) {
                    EventbusEvents.TemplateJumpEvent event = new EventbusEvents.TemplateJumpEvent();
                    event.id = Integer.parseInt(id);
                    EventBusHelper.post(event);
                }
                break;
            case 4:
                selectBottomTab(0, 0);
                break;
            case 5:
            case 7:
                selectBottomTab(0, 2);
                break;
            default:
                break;
        }
    }

    public void openPage(int type, String id, String url) {
        handleJumpType(type, id, url);
    }

    public void showCourse(boolean show) {
        if (show) {
            selectBottomTab(0, 2);
        }
    }

    // ---- creation ----

    private boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Opens the media picker (asking for storage first). */
    public void startSelectMedia() {
        if (!hasPermissions(STORAGE_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, REQUEST_PERMISSION_SELECT);
            return;
        }
        scanDeviceMedia();
        Fragment_SelectItems selectItems = new Fragment_SelectItems();
        selectItems.setContext(this);
        FragmentNavigator.showFragment(selectItems, 0, 0, 0, 0);
    }

    /** Scans the device's media for the picker once storage may be read (a running scan goes on). */
    private void scanDeviceMedia() {
        if (hasPermissions(STORAGE_PERMISSIONS)) {
            MediaScanner.getInstance(this).sdcardSource.start();
        }
    }

    /** Opens the camera once camera, microphone and storage are granted. */
    public void checkRecordPermissions() {
        if (!hasPermissions(RECORD_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, RECORD_PERMISSIONS, REQUEST_PERMISSION_RECORD);
            return;
        }
        Fragment_Record record = new Fragment_Record();
        record.setContext(this);
        FragmentNavigator.showFragment(record, 0, 0, 0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_SELECT && hasPermissions(STORAGE_PERMISSIONS)) {
            startSelectMedia();
        } else if (requestCode == REQUEST_PERMISSION_RECORD && hasPermissions(RECORD_PERMISSIONS)) {
            checkRecordPermissions();
        }
    }

    /** The editor's background changed: its preview is redrawn. */
    public void refreshEditor() {
        editor_context.getInstance().notifyClipChanged();
    }

    // ---- feed and courses ----

    /** Opens the vertical feed from the discover list. */
    public void openVideoDetail(Fragment_Recommend fragment, List<VideoListRecommend> list, int[] size, int position, boolean animate) {
        VerticalVpCommentFragment page = new VerticalVpCommentFragment();
        page.initWithRecommend(this, list, fragment, size, position);
        page.setFromType(VerticalVpCommentFragment.FromTypeEnum.FROM_RECOMMEND);
        FragmentNavigator.showFragment(page, animate);
    }

    /** Opens the vertical feed on a list of videos (courses, works...). */
    public void openVerticalVideos(List<VideoListRecommend> list, int[] size, int position,
                                   VerticalVpCommentFragment.FromTypeEnum fromType, boolean... isLive) {
        VerticalVpCommentFragment page = new VerticalVpCommentFragment();
        page.initWithoutRecommend(this, list, size, position);
        page.setFromType(fromType);
        FragmentNavigator.showFragment(page, false);
    }

    /** The feed covers the home once the online video detail is shown. */
    public void showOnlineVideoDetail() {
        setMainVisible(false);
    }

    /** The video now watched in the feed is kept for the floating window. */
    public void openRecommend(VideoListRecommend recommend) {
        FlowWindowManager.getInstance().setRecommend(recommend, true);
    }

    public void handVpFragmentAdd(View feedView) {
        setMainVisible(false);
    }

    public void handVpFragmentRemove() {
        setMainVisible(true);
    }

    public void setHomePaused(boolean paused) {
        homePaused = paused;
    }

    public void onTrackerAttach() {
        trackerAttached = true;
    }

    public void onTrackerRestore() {
        trackerAttached = false;
    }

    /** Resumes the home's video unless the home is paused or a feed page holds the player. */
    public void resumeMainVideo() {
        if (!homePaused && !trackerAttached && com.dratalia.videoplayer.tracker.f.o(this) != null) {
            com.dratalia.videoplayer.tracker.f.resumeVideo();
        }
    }

    public void onFindTabShown() {
        resumeMainVideo();
    }

    /** Back to the course feed the user came from. */
    public void openCourseTarget() {
        selectBottomTab(0, 2);
    }

    /** Back to the creation home. */
    public void openEditTarget() {
        selectBottomTab(1, 0);
    }

    /** Sends a like ("1") or its removal ("0") as the video's vote. */
    public void sendLikeRequest(String videoId, boolean liked, boolean fromFeed) {
        if (TextUtils.isEmpty(videoId) || !TextUtils.isDigitsOnly(videoId)) {
            return;
        }
        BaseHttp.postVoteInfo(this, liked ? "1" : "0", Integer.parseInt(videoId), new HttpCallback());
    }

    public void setFloatVisible(boolean visible) {
        FlowWindowManager.getInstance().setFlowSwitch(visible);
    }

    public void refreshFlowState() {
        FlowWindowManager.getInstance().refreshFlowIfCollected();
    }

    // ---- share ----

    /** The next share reports the tutorial video it belongs to. */
    public void setTutorialMode(boolean tutorial, String videoId) {
        tutorialMode = tutorial;
        tutorialVideoId = videoId;
    }

    /** Shares a feed video to a platform. */
    public void shareTo(int type, SHARE_MEDIA media, VideoListRecommend video, ShareHelper.ShareListener listener,
                        boolean fromDetail, int sourceType) {
        ShareHelper.shareVideo(this, media, video, listener);
        if (!MediaApplication.isStatDisabled()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", String.valueOf(type));
            map.put("platform", String.valueOf(media));
            map.put("source", String.valueOf(sourceType));
            map.put("id", tutorialMode ? String.valueOf(tutorialVideoId) : video == null ? "" : String.valueOf(video.id));
            EventTracker.onEvent(this, "qhme_share_video", map);
        }
        tutorialMode = false;
    }

    public void shareRecommend(int type, SHARE_MEDIA media, VideoListRecommend video, ShareHelper.ShareListener listener, boolean fromWeb) {
        shareTo(type, media, video, listener, fromWeb, type);
    }

    /** Shares prepared params (the "about" page's app share). */
    public void shareWithCallback(int type, ShareHelper.ShareParams params) {
        ShareHelper.shareText(this, params, null);
    }

    // ---- account ----

    /** Opens the sign-in page (request code 100, routed back in onActivityResult). */
    public void showLogin() {
        LoginManager.getInstance().startLogin(this);
    }

    /** Asks for sign-in when an action needs an account. */
    public void logoutAccount() {
        showLogin();
    }

    // ---- screen recording ----

    public void requestMediaProjection() {
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
    }

    public void startScreenRecord() {
        int[] size = SlideHintListener.getScreenSize(this);
        boolean portrait = SlideHintListener.isPortraitRecord();
        startService(new Intent(this, FloatWindowService.class)
                .putExtra("startOrStop", "start")
                .putExtra("width", portrait ? size[0] : size[1])
                .putExtra("height", portrait ? size[1] : size[0])
                .putExtra("bit", SlideHintListener.getBitRate(this)));
    }

    public void stopScreenRecord() {
        startService(new Intent(this, FloatWindowService.class).putExtra("startOrStop", "quit"));
    }

    public void showFloatWindow() {
        startService(new Intent(this, FloatWindowService.class).putExtra("showOrHint", "show"));
    }

    public void hideFloatWindow() {
        if (!MediaFileStore.isRecording()) {
            stopService(new Intent(this, FloatWindowService.class));
        }
    }

    // ---- results and keys ----

    /**
     * Results of requests the activity itself started (sign-in 100, pay 8100/8101...) go to the
     * top page; fragments' own requests are routed by the fragment manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                MediaFileStore.mediaProjection = manager.getMediaProjection(resultCode, data);
                Fragment page = findFragmentByName(Fragment_Media_Record_Main.class.getName());
                if (MediaFileStore.mediaProjection != null && page instanceof Fragment_Media_Record_Main) {
                    ((Fragment_Media_Record_Main) page).onProjectionGranted();
                }
            } else if (findFragmentByName(Fragment_Media_Record_Main.class.getName()) instanceof Fragment_Media_Record_Main) {
                // refused: the countdown that asked for it ends, the page goes back to stopped
                ((Fragment_Media_Record_Main) findFragmentByName(Fragment_Media_Record_Main.class.getName()))
                        .setRecordState(Fragment_Media_Record_Main.STATE_STOPPED);
            }
            return;
        }
        if ((requestCode >> 16) != 0) {
            return;
        }
        Fragment top = getCurrentFragment();
        if (top != null && top.isAdded()) {
            top.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Keys go to the top page first when it listens for them (KeyEventListener): a key-down it
     * returns true for is taken; back is always finished at key-up.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment top = getCurrentFragment();
        if (top instanceof KeyEventListener) {
            boolean taken = ((KeyEventListener) top).OnKeyDown(keyCode, event);
            if (taken || keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A listening top page returns false from OnKeyUp when it handled the key itself; otherwise
     * back goes on to {@link #onBackPressed}.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Fragment top = getCurrentFragment();
        if (top instanceof KeyEventListener) {
            if (!((KeyEventListener) top).OnKeyUp(keyCode, event)) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * A shown panel listening through the editor's key list, then the top page, may handle back;
     * otherwise the top page is popped, and on the home the app closes.
     */
    @Override
    public void onBackPressed() {
        Fragment top = getCurrentFragment();
        // a shown panel that listens through the editor's key list (the VIP clause over the home)
        // takes back first; a top page that listens for keys (the editor) asks that list itself
        List<KeyEventListener> keys = Fragment_Edit.getListeners();
        KeyEventListener last = keys.isEmpty() ? null : keys.get(keys.size() - 1);
        if (!(top instanceof KeyEventListener) && last instanceof Fragment && ((Fragment) last).isVisible()
                && last.OnKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))) {
            return;
        }
        if (top instanceof BackPressHandler && ((BackPressHandler) top).onBackPressed()) {
            return;
        }
        if (FragmentNavigator.getCount() > 1) {
            FragmentNavigator.removeFragment(top);
            return;
        }
        super.onBackPressed();
    }
}
