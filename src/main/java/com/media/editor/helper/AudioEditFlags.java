/*
 * Keeps one persisted boolean per onboarding guide in a private preferences file named guide_info,
 * along with process-wide static flags for the guide round in progress. The named checks read
 * their key with a default of true, so a guide counts as needed until a mark method writes false
 * or a set method writes the caller's value; set methods can therefore turn a guide back on. Every
 * read and write goes through the one LoginPrefs object the singleton creates on first use.
 * dispatchMaterialFingerScale links to the tip layer by posting an event only while its guide is
 * still needed.
 */
package com.media.editor.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.solradex.wukongtv.account.LoginPrefs;

public class AudioEditFlags {

    private final static String TAG = "GuideSpInfoUtils";
    /**
     * Changing this file name or any key string below loses what was stored: the new key is
     * absent, reads as true, and that guide shows again.
     */
    private final static String PREFS_NAME = "guide_info";
    private final static String HOME_GUIDE_KEY = "cache_key_first_home_guide";
    /**
     * The only public key, and callers can hand it to the raw-key methods markGuideShown and
     * isGuideNeeded.
     */
    public final static String HOME_GUIDE_ANIM_KEY = "cache_key_first_home_guide_anim";
    private final static String CREATE_PROJECT_GUIDE_KEY = "cache_key_first_create_project";
    private final static String PROGRESS_TIPS_KEY = "cache_key_first_progress_tips";
    private final static String PROGRESS_TIPS_DIALOG_KEY = "cache_key_first_progress_tips_dialog";
    private final static String ADD_TRANSFER_KEY = "cache_key_first_add_transfer";
    private final static String CHANGE_POSITION_KEY = "cache_key_first_change_position";
    private final static String SCALE_AXIS_KEY = "cache_key_first_finger_scale_axis";

    private final static String MATERIAL_FINGER_SCALE_KEY = "cache_key_first_material_finger_scale";
    // 返回视频编辑主功能栏的引导标识
    private final static String BACK_MAIN_TOOLBAR_KEY = "cache_key_first_back_main_toolbar";
    // 音乐静音引导标识
    private final static String MUSIC_MUTE_KEY = "cache_key_first_music_mute";
    // 各类选中指示删除引导标识
    private final static String SELECT_DELETE_KEY = "cache_key_first_select_delete";

    // 显示官方课程视频
    private static final String OFFICIAL_COURSE_VIDEO_KEY = "cache_key_first_show_official_course_video";

    private static AudioEditFlags instance;

    /**
     * Created lazily; the lock is taken only while instance is still null, and the second null
     * check inside it stops two racing first callers from each building an instance.
     */
    public static AudioEditFlags getInstance() {
        if (instance == null) {
            synchronized (AudioEditFlags.class) {
                if (instance == null) {
                    instance = new AudioEditFlags();
                }
            }
        }
        return instance;
    }

    /**
     * Cached for the life of the singleton and shared by every read and write below.
     */
    private LoginPrefs prefs;

    /**
     * Builds the LoginPrefs on the first call with private file mode and returns the cached object
     * afterwards, so the Context passed on later calls is ignored.
     */
    private LoginPrefs getPrefs(Context context) {
        if (prefs == null) {
            prefs = new LoginPrefs(context, PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * 缓存主页面的引导已展示
     */
    public void markHomeGuideShown() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Writing false is what marks a guide done, because every named check reads with a default
        // of true; apply() updates the in-memory value at once and writes to disk in the
        // background.
        editor.putBoolean(HOME_GUIDE_KEY, false);
        editor.apply();
    }

    /**
     * 是否主页面引导需要显示
     * 读取缓存后固定返回 false
     */
    public boolean isHomeGuideNeeded() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return true;
        }
        return prefs.getBoolean(HOME_GUIDE_KEY,true) && false;
    }

    /**
     * 缓存引导动画已展示
     */
    public void markHomeGuideAnimShown() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(HOME_GUIDE_ANIM_KEY, false);
        editor.apply();
    }

    /**
     * 是否主页面引导动画需要显示
     * 读取缓存后固定返回 false
     */
    public boolean isHomeGuideAnimNeeded() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return true;
        }
        return prefs.getBoolean(HOME_GUIDE_ANIM_KEY,true) && false;
    }

    /**
     * 判断创建项目的引导
     */
    public boolean isCreateProjectGuideNeeded() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return true;
        }
        // Reads true until setCreateProjectGuide(false) runs; GuideTipManager checks this key
        // before showing its more-functions tip.
        return prefs.getBoolean(CREATE_PROJECT_GUIDE_KEY, true);
    }

    /**
     * 判断进度条拖动提示
     */
    public boolean isProgressTipsNeeded() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return true;
        }
        // GuideTipManager checks this before showing the progress-bar bubble on ProgressTipsEvent;
        // setProgressTipsGuide changes it.
        return prefs.getBoolean(PROGRESS_TIPS_KEY, true);
    }

    /**
     * 判断添加转场提示
     */
    public boolean isAddTransferGuideNeeded() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return true;
        }
        // GuideTipManager checks this both before showing the transition tip and before dismissing
        // it, so once false neither path runs.
        return prefs.getBoolean(ADD_TRANSFER_KEY, true);
    }

    /**
     * 判断调整位置/顺序提示
     */
    public boolean isChangePositionGuideNeeded() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return true;
        }
        // Checked by GuideTipManager before showing the change-order tip and before dismissing it
        // on ChangePositionEvent.
        return prefs.getBoolean(CHANGE_POSITION_KEY, true);
    }

    /**
     * 判断进度条拖动提示对话框
     */
    public boolean isProgressTipsDialogNeeded() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return true;
        }
        // A separate key from PROGRESS_TIPS_KEY, so the dialog and the bubble are tracked
        // independently.
        return prefs.getBoolean(PROGRESS_TIPS_DIALOG_KEY, true);
    }

    /**
     * These statics are shared by every caller in the process and are not persisted, so they start
     * false again after a process restart.
     */
    public static boolean guideFlowStarted;
    public static boolean extraGuideShown;
    public static boolean progressTipsPending;
    public static boolean addTransferPending;
    public static boolean changePositionPending;
    public static boolean scaleAxisPending;
    public static boolean materialScalePending;
    /** Set while the home guide's animation hands over to the editor, which takes it once. */
    public static boolean guideAnimShown;

    /**
     * Clears only these three pending flags; scaleAxisPending, materialScalePending and the other
     * statics keep their values.
     */
    public void resetGuideFlags() {
        progressTipsPending = false;
        addTransferPending = false;
        changePositionPending = false;
    }

    /**
     * Marks a round as started and then clears the pending flags, so the progress, transition and
     * position flags begin each round false.
     */
    public void beginGuideRound() {
        guideFlowStarted = true;
        resetGuideFlags();
    }

    //判断双指缩放轴提示
    public boolean isScaleAxisGuideNeeded(){
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return true;
        }
        // GuideTipManager checks this before building the two-finger axis tip.
        return prefs.getBoolean(SCALE_AXIS_KEY, true);
    }

    public boolean isMaterialFingerScaleGuideNeeded() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return true;
        }
        // Read both by dispatchMaterialFingerScale here and by GuideTipManager before it builds
        // the material scale tip.
        return prefs.getBoolean(MATERIAL_FINGER_SCALE_KEY, true);
    }

    public boolean isSelectDeleteGuideNeeded() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return true;
        }

        return prefs.getBoolean(SELECT_DELETE_KEY, true);
    }

    public boolean isBackMainToolbarGuideNeeded() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return true;
        }

        // GuideTipManager.showBackToolbarTip returns early once this reads false.
        return prefs.getBoolean(BACK_MAIN_TOOLBAR_KEY, true);
    }

    public boolean isMusicMuteGuideNeeded() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return true;
        }

        // Gates the mute tip that GuideTipManager builds on MusicMuteEvent.
        return prefs.getBoolean(MUSIC_MUTE_KEY, true);
    }

    /**
     * 缓存官方课程视频已展示
     */
    public void markOfficialCourseVideoShown() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Same false-means-done convention as the home guide keys, after which
        // isOfficialCourseVideoNeeded returns false.
        editor.putBoolean(OFFICIAL_COURSE_VIDEO_KEY, false);
        editor.apply();
    }

    /**
     * 是否显示官方课程视频
     */
    public boolean isOfficialCourseVideoNeeded() {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return true;
        }
        return prefs.getBoolean(OFFICIAL_COURSE_VIDEO_KEY, true);
    }

    /**
     * Writes the caller's value as given, so true shows the create-project guide again and false
     * acts like a mark method; the set methods below follow the same pattern for their own keys.
     */
    public void setCreateProjectGuide(boolean show) {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(CREATE_PROJECT_GUIDE_KEY, show);
        editor.apply();
    }

    public void setProgressTipsGuide(boolean show) {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PROGRESS_TIPS_KEY, show);
        editor.apply();
    }

    public void setAddTransferGuide(boolean show) {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ADD_TRANSFER_KEY, show);
        editor.apply();
    }

    public void setChangePositionGuide(boolean show) {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(CHANGE_POSITION_KEY, show);
        editor.apply();
    }

    public void setProgressTipsDialogGuide(boolean show) {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PROGRESS_TIPS_DIALOG_KEY, show);
        editor.apply();
    }

    public void setScaleAxisGuide(boolean show){
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SCALE_AXIS_KEY, show);
        editor.apply();
    }

    public void setMaterialFingerScaleGuide(boolean show) {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(MATERIAL_FINGER_SCALE_KEY, show);
        editor.apply();
    }

    /**
     * Posts only while the material scale guide is still needed. GuideTipManager returns at once
     * for events whose hide is true, so such posts show nothing and leave any visible tip as it
     * is.
     */
    public void dispatchMaterialFingerScale(boolean hide) {
        if (getInstance().isMaterialFingerScaleGuideNeeded()) {
            EventbusEvents.MaterialFingerScaleEvent event = new EventbusEvents.MaterialFingerScaleEvent();
            event.hide = hide;
            EventBusHelper.post(event);
        }
    }

    public void setBackMainToolbarGuide(boolean show) {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(BACK_MAIN_TOOLBAR_KEY, show);
        editor.apply();
    }

    public void setSelectDeleteGuide(boolean show) {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SELECT_DELETE_KEY, show);
        editor.apply();
    }

    public void setMusicMuteGuide(boolean show) {
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(MUSIC_MUTE_KEY, show);
        editor.apply();
    }

    /**
     * Raw-key form of the mark methods; TextUtils.isEmpty covers both null and "", and either
     * makes this return without writing.
     */
    public void markGuideShown(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, false);
        editor.apply();
    }
    
    /**
     * Unlike the named checks, a null or empty key returns false here, so a bad key hides the
     * guide instead of showing it; a valid key never written reads true.
     */
    public boolean isGuideNeeded(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        LoginPrefs prefs = getPrefs(MediaApplication.getContext());
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(key, true);
    }

}
