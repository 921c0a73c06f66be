/*
 * Keeps one shared manager that decides whether the floating recommendation list and its floating
 * button should be on screen, and shows or hides both windows together. `init` must run first with
 * the Application: it stores the context used for all preference reads and writes, registers the
 * activity lifecycle callbacks and prepares `lastEntity.txt`. Activity start and stop callbacks
 * keep a count of visible activities, and `shouldShowFlow` combines that count with the switch and
 * page flags. The current recommendation lives in memory and is written to the file by
 * `SaveLastEntityTask`. When windows are created without one, `LoadLastEntityTask` restores it
 * from the file and `ShowFlowTask` shows the flow again.
 */
package com.media.editor.flowWindow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.material.MaterialPaths;
import com.media.editor.mediarecorder.MediaRecordDialogActivity;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.util.ScreenUtil;

import common.MainThreadHandler;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 1.应用是否在前台
 * 2.是否开启悬浮窗权限
 * 3.开关信息流悬浮窗口
 * 4.信息流页面是否开启
 */
public class FlowWindowManager implements Application.ActivityLifecycleCallbacks {
    Context context;
    private boolean flowSwitchOn;          //是否有开启过悬浮窗订阅视频列表
    private boolean mainActivityAlive;     //主页面是否启动，用于展示视频列表
    /**
     * Starts true, so until `updateShouldShowFlow` first runs (on a counted activity start, a stop
     * or `setFlowSwitch`), `showFlow` treats the windows as wanted.
     */
    private boolean shouldShowFlow = true;     //活动activity数量大于0时，应该显示悬浮窗
    private boolean flowPageEnabled = true;     //信息流页面开关
    private VideoListRecommend recommend;  //推荐列表
    private FlowPopupWindow popupWindow;   //订阅视频列表窗口
    private SuspendFlowWindow suspendWindow;//悬浮按钮
    /**
     * Raised in `onActivityStarted` and lowered in `onActivityStopped`, with
     * `MediaRecordDialogActivity` skipped in both, so the two stay balanced.
     */
    private int activityStartCount;//打开的activity数量
    private MainActivity mainActivity;
    /**
     * Set by `init` only when the material directory path is non-empty; while it is null,
     * `loadLastEntity` returns early and `SaveLastEntityTask` writes nothing.
     */
    File lastEntityFile;
    public static final String KEY_FLOW_SUSPEND_LAST_X = "flow_suspend_lastX";
    public static final String KEY_FLOW_SUSPEND_LAST_Y = "flow_suspend_lastY";
    public static final String KEY_COLLECT_FLOW = "collect_flow";
    public static final String KEY_FLOW_UNCLOSE_TIME = "flow_unclose_time";

    private static volatile FlowWindowManager instance;

    private FlowWindowManager() {
    }

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock mean
     * concurrent first calls create only one instance.
     */
    public static FlowWindowManager getInstance() {
        if (instance == null) {
            synchronized (FlowWindowManager.class) {
                if (instance == null) {
                    instance = new FlowWindowManager();
                }
            }
        }
        return instance;
    }

    //应该显示
    private void updateShouldShowFlow() {
        // All three must hold. For example, with the switch on and the page enabled but every
        // activity stopped (count 0), the result is false.
        shouldShowFlow = flowSwitchOn && flowPageEnabled && activityStartCount > 0;
    }

    /**
     * Does nothing until both windows exist. It also needs a loaded recommendation, and calls
     * `show` only on a window that is not already showing.
     */
    private void showFlowWindows() {
        if (!isFlowWindowsCreated()) {
            return;
        }
        if (shouldShowFlow && recommend != null) {
            if (!isPopupShowing()) {
                popupWindow.show();
            }
            if (!isSuspendShowing()) {
                suspendWindow.show();
            }
        }
    }

    /**
     * Unlike showing, hiding ignores `shouldShowFlow` and the recommendation, and dismisses
     * whichever window is currently showing.
     */
    private void hideFlowWindows() {
        if (!isFlowWindowsCreated()) {
            return;
        }
        if (isSuspendShowing()) {
            suspendWindow.dismiss();
        }
        if (isPopupShowing()) {
            popupWindow.dismiss();
        }
    }

    public void attachActivity(Activity activity) {
        showFlow(activity);
    }

    public void loadLastEntity(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Reading and parsing are handed to `MainThreadHandler.run`; the task itself stores the
        // result and triggers the refresh.
        MainThreadHandler.run(new LoadLastEntityTask(this, file));
    }

    public void showRecommendFlow(Activity activity, VideoListRecommend recommend) {
        // The persisted switch and the saved recommendation are set before the permission check,
        // so the choice is kept even when the user is sent to settings. `onActivityStarted` later
        // shows the windows once the permission is granted.
        setCollectFlow(activity, true);
        FlowWindowManager.getInstance().setRecommend(recommend, true);
        if (OverlayPermissionUtil.canDrawOverlays(activity)) {
            FlowWindowManager.getInstance().attachActivity(activity);
        } else {//请求订阅视频列表的悬浮权限
            OverlayPermissionUtil.openOverlaySettings(activity);
        }
    }

    /**
     * Synchronized on the manager. Pass `isNew` false when the value was just read from the file,
     * so it is not written back.
     */
    public synchronized void setRecommend(VideoListRecommend recommend, boolean isNew) {
        this.recommend = recommend;
        if (isNew) {
            saveRecommend(recommend);
        }
    }

    public void markUnclosedTime() {
        long unCloseTime = (long) PreferenceUtil.getPreference(context, KEY_FLOW_UNCLOSE_TIME, 0L);
        // Zero means no open period is pending, so repeated calls keep the earliest start time
        // until `reportUnclosedTime` resets it.
        if (unCloseTime == 0) {
            PreferenceUtil.putPreference(context, KEY_FLOW_UNCLOSE_TIME, System.currentTimeMillis());
        }
    }

    public void reportUnclosedTime() {
        long unCloseTime = (long) PreferenceUtil.getPreference(context, KEY_FLOW_UNCLOSE_TIME, 0L);
        unCloseTime = System.currentTimeMillis() - unCloseTime;
        // Example: stored 1,000,000 ms and now 1,065,500 ms gives 65,500 ms, which becomes 65
        // seconds after the float division is cast to int.
        int time = (int) (unCloseTime / 1000.0F);
        // Resetting to 0 lets the next `markUnclosedTime` record a fresh start.
        PreferenceUtil.putPreference(context, KEY_FLOW_UNCLOSE_TIME, 0L);
        if (!MediaApplication.isEventReportDisabled()) {
            HashMap<String, String> attrs = new HashMap<>();
            attrs.put("unCloseTime", "" + time);
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_dismiss_flow_playCourse", attrs);
        }
    }

    public boolean isFlowWindowsCreated() {
        return suspendWindow != null && popupWindow != null;
    }

    public boolean isSuspendShowing() {
        return suspendWindow != null && suspendWindow.isShowing();
    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * 关闭信息流
     */
    public void onFlowClosed() {
        // Order: hide both windows, clear the persisted switch, report how long the flow stayed
        // open, then clear the recommendation. Passing null with `isNew` true makes
        // `SaveLastEntityTask` write empty content, so nothing is restored later.
        hideFlowWindows();
        setCollectFlow(context, false);
        reportUnclosedTime();
        setRecommend(null, true);
    }

    public VideoListRecommend getRecommend() {
        return recommend;
    }

    /**
     * 在开启信息流时为当前页面添加信息流悬浮窗
     */
    public void refreshFlowIfCollected() {
        // Posted rather than run directly; `ShowFlowTask` checks window creation and the persisted
        // switch again when it runs.
        MainThreadHandler.post(new ShowFlowTask(this));
    }

    public void refreshMainActivity() {
        // Copied to a local so the null check and the call use the same reference, even if
        // `onActivityDestroyed` clears the field in between.
        MainActivity mainActivity = this.mainActivity;
        if (mainActivity == null) {
            return;
        }
        mainActivity.refreshFlowState();
    }

    public void showFlow(Context context) {
        // Windows are created on first use; showing them and marking the start time happen only
        // when `shouldShowFlow` is true.
        if (!isFlowWindowsCreated()) {
            createFlowWindows(context);
        }
        if (shouldShowFlow) {
            showFlowWindows();
            markUnclosedTime();
        }
    }

    public void createFlowWindows(Context context) {
        // Both windows are built on the application context, not on the passed activity.
        popupWindow = new FlowPopupWindow(context.getApplicationContext());
        suspendWindow = new SuspendFlowWindow(context.getApplicationContext());
        // The default position is 16 dp on each axis, converted to pixels; a position saved by
        // `saveSuspendPosition` replaces it.
        int defaultX = ScreenUtil.dipConvertPx(context, 16.0F);
        int defaultY = ScreenUtil.dipConvertPx(context, 16.0F);
        int lastX = (int) PreferenceUtil.get(context, KEY_FLOW_SUSPEND_LAST_X, defaultX);
        int lastY = (int) PreferenceUtil.get(context, KEY_FLOW_SUSPEND_LAST_Y, defaultY);
        if (recommend == null) {
            // With no recommendation in memory, the last saved one is reloaded from the file, and
            // its task refreshes the flow once parsing is done.
            loadLastEntity(lastEntityFile);
        }
        suspendWindow.setPosition(lastX, lastY);
        // The floating button needs the popup's size and forwards its touches to the popup, so the
        // popup must be built first.
        suspendWindow.setPopupSize(popupWindow.getPopupSize());
        suspendWindow.setOnSuspendFlowTouchListener(popupWindow);
    }

    public boolean isCollectFlow(Context context) {
        return (boolean) PreferenceUtil.get(context, KEY_COLLECT_FLOW, false);
    }

    public void saveRecommend(VideoListRecommend recommend) {
        //开启线程保存信息流推荐
        MainThreadHandler.run(new SaveLastEntityTask(this, recommend));
    }

    public void saveSuspendPosition(int lastX, int lastY) {
        PreferenceUtil.put(context, KEY_FLOW_SUSPEND_LAST_X, lastX);
        PreferenceUtil.put(context, KEY_FLOW_SUSPEND_LAST_Y, lastY);
    }

    //保存信息流开关
    public void setCollectFlow(Context context, boolean on) {
        PreferenceUtil.put(context, KEY_COLLECT_FLOW, on);
    }

    //设置信息流页面开关
    public void setFlowPageEnabled(boolean enabled) {
        this.flowPageEnabled = enabled;
        // Disabling the page also turns the switch off and hides the windows. Enabling it later
        // does not turn the switch back on.
        if (!enabled) {
            setFlowSwitch(false);
        }
    }

    //设置信息流开关并刷新显示
    public void setFlowSwitch(boolean on) {
        this.flowSwitchOn = on;
        updateShouldShowFlow();
        if (shouldShowFlow) {
            showFlowWindows();
        } else {
            hideFlowWindows();
        }
    }

    public void init(Application application) {
        // Every preference call in the manager uses this context, so calls made before `init` run
        // with a null context.
        context = application;
        application.registerActivityLifecycleCallbacks(this);
        activityStartCount = 0;
        String parent = MaterialPaths.getDirPath("flowFavorite");
        // With no directory path, `lastEntityFile` stays null and the saved recommendation is
        // neither loaded nor written.
        if (TextUtils.isEmpty(parent)) {
            return;
        }
        lastEntityFile = new File(parent + File.separator + "lastEntity.txt");
        if (!lastEntityFile.exists()) {
            try {
                // Created empty ahead of time because `SaveLastEntityTask` writes only to a file
                // that already exists. A failure here is only printed.
                lastEntityFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof MainActivity) {
            mainActivityAlive = true;
            mainActivity = (MainActivity) activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The recording dialog is not counted, so opening it over other screens leaves the count
        // and the windows unchanged.
        if (activity instanceof MediaRecordDialogActivity) {
            return;
        }
        activityStartCount++;
        updateShouldShowFlow();
        // Windows are shown on start only once `MainActivity` has been created and the app can
        // draw overlays.
        if (mainActivityAlive && OverlayPermissionUtil.canDrawOverlays(context)) {
            //已创建则直接显示，未创建则创建后显示
            if (isCollectFlow(activity)) {
                if (isFlowWindowsCreated()) {
                    showFlowWindows();
                } else {
                    showFlow(context);
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity instanceof MediaRecordDialogActivity) {
            return;
        }
        activityStartCount--;
        updateShouldShowFlow();
        // A count of zero means no counted activity is started, so both windows are dismissed.
        if (activityStartCount <= 0) {
            hideFlowWindows();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof MainActivity) {
            mainActivityAlive = false;
            // The reference is cleared only when the destroyed activity is the one held.
            if (mainActivity == activity) {
                mainActivity = null;
            }
        }
    }
}
