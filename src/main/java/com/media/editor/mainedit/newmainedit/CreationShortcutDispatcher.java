/*
 * Routes home-screen creation shortcuts, identified by the integer SHORTCUT_ constants, to editor
 * tabs, fragments or MainActivity bottom tabs, and reports analytics events along the way.
 * dispatchShortcut is the main switch: most cases put a numeric from code into a map, send
 * qhme_do_video, then open the destination, and some also log a named click event.
 * reportCreationClick is a second, separate mapping that ties four of the same constants to other
 * destinations and adds an abtest value. Several methods cast the given Context to Activity or
 * MainActivity, so callers must pass that activity.
 */
package com.media.editor.mainedit.newmainedit;

import android.app.Activity;
import android.content.Context;

import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.ClickGuard;
import com.media.editor.homepage.bean.PlayCourseCategoryBean;
import com.media.editor.maincutsame.FragmentCollectionCategory;
import com.media.editor.material.helper.FragmentStack;
import com.media.editor.mediarecorder.Fragment_Media_Record_Main;
import com.media.editor.simpleEdit.Fragment_MultiJoint;
import com.media.editor.simpleEdit.Fragment_SplitScreen;
import com.media.editor.mainedit.MainTabHelper;
import com.media.editor.util.EventLogger;
import com.media.editor.xunfei.speech.SpeechFragmentMain;

import java.util.HashMap;

/**
 * 创作快捷入口
 */
public class CreationShortcutDispatcher {

    /**
     * These values are switched on directly and are not contiguous, so each must stay distinct;
     * SHORTCUT_RECORD_CAMERA is 117, far outside the 1 to 23 range of the others.
     */
    public static final int SHORTCUT_TEXT = 6;

    public static final int SHORTCUT_MUSIC_CLIP = 14;

    public static final int SHORTCUT_FILTER = 13;

    public static final int SHORTCUT_MOSAIC = 12;

    public static final int SHORTCUT_RECORD_CAMERA = 117;

    public static final int SHORTCUT_TEMPLATE = 1;

    public static final int SHORTCUT_TUTORIAL = 2;

    public static final int SHORTCUT_CAMERA = 3;

    public static final int SHORTCUT_BEAUTY = 4;

    public static final int SHORTCUT_EDIT_CUT = 5;


    public static final int SHORTCUT_JOINT = 7;

    public static final int SHORTCUT_SCREEN_RECORD = 8;

    public static final int SHORTCUT_SPEED = 9;

    public static final int SHORTCUT_SPLIT_SCREEN = 10;

    public static final int SHORTCUT_MOTION = 11;

    public static final int SHORTCUT_SPEECH = 15;

    public static final int SHORTCUT_EFFECT = 18;

    public static final int SHORTCUT_SHOOT = 19;

    public static final int SHORTCUT_MUSIC = 20;

    public static final int SHORTCUT_STICKER = 21;

    public static final int SHORTCUT_CUTOUT = 22;

    public static final int SHORTCUT_EXTRACT = 23;

    /**
     * The field is volatile, so under the double-checked locking in getInstance other threads see
     * a fully constructed instance.
     */
    private static volatile CreationShortcutDispatcher instance = null;

    public static CreationShortcutDispatcher getInstance() {
        // The first check skips the lock once the instance exists, and the second check inside the
        // lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (CreationShortcutDispatcher.class) {
                if (instance == null) {
                    instance = new CreationShortcutDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * This method is static, so it needs no instance. The context must be a MainActivity or the
     * cast throws ClassCastException; it then selects bottom tab 2 with a second argument of 0.
     */
    public static void openDraftMore(Context context) {
        MainActivity activity = (MainActivity) context;
        activity.selectBottomTab(2, 0);
    }

    private void openSpeedTab(Context context) {
        // Opens MainTabHelper tab 1 for this activity; the context must be an Activity.
        MainTabHelper.getInstance((Activity) context).openTab(1);
    }

    /**
     * The context is not used here. The fragment is shown first and then pushed onto FragmentStack
     * so the stack tracks it.
     */
    public void openCourseCategory(Context context, PlayCourseCategoryBean info) {
        FragmentCollectionCategory fragmentCollectionCategory = FragmentCollectionCategory.newInstance(info);
        FragmentNavigator.showFragment(fragmentCollectionCategory, false);
        FragmentStack.getInstance().push(fragmentCollectionCategory);
    }

    public void dispatchShortcut(int shortcutType, Context context) {
        // A new map is built on each call, and every reporting case puts a single from code into
        // it before sending.
        HashMap<String, String> map = new HashMap<>();
        switch (shortcutType) {
            // SHORTCUT_TEXT and SHORTCUT_SPEECH both report from code 15.
            case SHORTCUT_TEXT:
                map.put("from", "15");
                EventTracker.onEvent(MediaApplication.getContext(),"qhme_do_video", map);
                MainTabHelper.getInstance((Activity)context).openTab(5);
                EventLogger.logEventByName("qhme_shortcut_addText_click");
                break;
            case SHORTCUT_MOSAIC:
                map.put("from", "14");
                EventTracker.onEvent(MediaApplication.getContext(),"qhme_do_video", map);
                // SHORTCUT_MOSAIC and SHORTCUT_EDIT_CUT both open tab 3.
                MainTabHelper.getInstance((Activity)context).openTab(3);
                EventLogger.logEventByName("qhme_shortcut_mosaic_click");
                break;
            case SHORTCUT_FILTER:
                map.put("from", "4");
                EventTracker.onEvent(MediaApplication.getContext(),"qhme_do_video", map);
                // openBeautyTab opens MainTabHelper tab 4, which is the same tab that
                // SHORTCUT_CUTOUT opens.
                openBeautyTab(context);
                break;
            case SHORTCUT_MOTION:
                map.put("from", "17");
                EventTracker.onEvent(MediaApplication.getContext(),"qhme_do_video", map);
                MainTabHelper.getInstance((Activity)context).openTab(6);
                EventLogger.logEventByName("qhme_shortcut_motion_click");
                break;
            case SHORTCUT_CAMERA:
                map.put("from", "2");
                EventTracker.onEvent(MediaApplication.getContext(),"qhme_do_video", map);
                openCameraRecorder(context);
                EventLogger.logEventByName("qhme_shortcut_camera_click");
                break;
            // The template and tutorial cases send no qhme_do_video event here, because their
            // helpers send their own click events.
            case SHORTCUT_TEMPLATE:
                openCreationTemplate(context);
                break;
            case SHORTCUT_RECORD_CAMERA:
                // The order matters here. First, media selection starts on MainActivity.instance
                // and from code 1 is reported. Then bottom tab 0 is selected and the template
                // click is sent.
                openRecordCamera(context);
                openCreationTemplate(context);
                break;
            case SHORTCUT_TUTORIAL:
                openTutorial(context);
                break;
            case SHORTCUT_JOINT:
                map.put("from", "5");
                EventTracker.onEvent(MediaApplication.getContext(),"qhme_do_video", map);
                openJointEditor(context);
                EventLogger.logEventByName("qhme_shortcut_videoMerge_click");
                break;
            case SHORTCUT_SPLIT_SCREEN:
                map.put("from", "7");
                EventTracker.onEvent(MediaApplication.getContext(),"qhme_do_video", map);
                openSplitScreen(context);
                break;
            case SHORTCUT_BEAUTY:
                map.put("from", "11");
                EventTracker.onEvent(MediaApplication.getContext(),"qhme_do_video", map);
                // In this switch, SHORTCUT_BEAUTY opens tab 2, while openBeautyTab opens tab 4.
                MainTabHelper.getInstance((Activity)context).openTab(2);
                break;
            case SHORTCUT_SCREEN_RECORD:
                map.put("from", "10");
                EventTracker.onEvent(MediaApplication.getContext(),"qhme_do_video", map);
                openScreenRecording(context);
                EventLogger.logEventByName("qhme_shortcut_screenRecording_click");
                break;
            case SHORTCUT_EDIT_CUT:
                map.put("from", "12");
                EventTracker.onEvent(MediaApplication.getContext(),"qhme_do_video", map);
                MainTabHelper.getInstance((Activity)context).openTab(3);
                break;
            case SHORTCUT_SPEECH:
                map.put("from", "15");
                EventTracker.onEvent(MediaApplication.getContext(),"qhme_do_video", map);
                openSpeechInput(context);
                break;
            case SHORTCUT_SPEED:
                map.put("from", "6");
                EventTracker.onEvent(MediaApplication.getContext(),"qhme_do_video", map);
                openSpeedTab(context);
                EventLogger.logEventByName("qhme_shortcut_speed_click");
                break;
            case SHORTCUT_EFFECT:
                map.put("from", "18");
                EventTracker.onEvent(MediaApplication.getContext(),"qhme_do_video", map);
                MainTabHelper.getInstance((Activity)context).openTab(7);
                break;
            case SHORTCUT_SHOOT:
                map.put("from", "19");
                EventTracker.onEvent(MediaApplication.getContext(),"qhme_do_video", map);
                MainTabHelper.getInstance((Activity)context).openTab(8);
                break;
            case SHORTCUT_MUSIC:
                map.put("from", "20");
                EventTracker.onEvent(MediaApplication.getContext(),"qhme_do_video", map);
                MainTabHelper.getInstance((Activity)context).openTab(9);
                break;
            case SHORTCUT_STICKER:
                map.put("from", "21");
                EventTracker.onEvent(MediaApplication.getContext(),"qhme_do_video", map);
                MainTabHelper.getInstance((Activity)context).openTab(10);
                break;
            case SHORTCUT_CUTOUT:
                // SHORTCUT_CUTOUT reports from code 21, the same code as SHORTCUT_STICKER.
                map.put("from", "21");
                EventTracker.onEvent(MediaApplication.getContext(),"qhme_do_video", map);
                MainTabHelper.getInstance((Activity)context).openTab(4);
                break;
            case SHORTCUT_EXTRACT:
                map.put("from", "23");
                EventTracker.onEvent(MediaApplication.getContext(),"qhme_do_video", map);
                MainTabHelper.getInstance((Activity)context).openTab(12);
                EventLogger.logEventByName("qhme_shortcut_extract_click");
                break;
            // Any unlisted type opens nothing and sends no event.
            default:
                break;
        }
    }

    public void openBeautyTab(Context context) {
        MainTabHelper.getInstance((Activity)context).openTab(4);
    }

    public void openRecordCamera(Context context) {
        // This uses the static MainActivity.instance rather than the given context, so that field
        // must already be set.
        MainActivity.instance.startSelectMedia();
        HashMap<String, String> map = new HashMap<>();
        map.put("from", "1");
        EventTracker.onEvent(MediaApplication.getContext(),"qhme_do_video", map);
    }

    public void openCameraRecorder(Context context) {
        // This also goes through MainActivity.instance and ignores the context argument.
        MainActivity.instance.checkRecordPermissions();
    }

    public void openJointEditor(Context context) {
        // Repeated taps inside ClickGuard's interval are dropped before any fragment is built.
        if (ClickGuard.isFastClick()) {
            return;
        }
        Fragment_MultiJoint fragmentMultiJoint = new Fragment_MultiJoint();
        fragmentMultiJoint.setContext(context);
        // dealAddRes receives two callbacks: ShowJointFragmentRunnable adds this fragment through
        // FragmentNavigator, and NoOpRunnable does nothing.
        fragmentMultiJoint.dealAddRes(new ShowJointFragmentRunnable(this,fragmentMultiJoint), new NoOpRunnable(this));
    }

    public void openSplitScreen(Context context) {
        // This is the same fast-click guard as the joint editor, so quick double taps add only one
        // split-screen fragment.
        if (ClickGuard.isFastClick()) {
            return;
        }
        Fragment_SplitScreen f = new Fragment_SplitScreen();
        f.setContext(context);
        FragmentNavigator.addFragment(f, 0, 0, 0, 0);
    }

    public void openScreenRecording(Context context) {
        // Unlike the joint and split-screen entries, this method has no ClickGuard check, so each
        // call adds a new fragment.
        FragmentNavigator.addFragment(new Fragment_Media_Record_Main(), 0, 0, 0, 0);
    }

    public void openSpeechInput(Context context) {
        FragmentNavigator.addFragment(new SpeechFragmentMain(), 0, 0, 0, 0);
    }

    /**
     * The context must be a MainActivity. This selects bottom tab 0 with a second argument of 0,
     * then reports the template click.
     */
    public void openCreationTemplate(Context context) {
        ((MainActivity)context).selectBottomTab(0, 0);
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_creation_template_click");
    }

    /**
     * The context must be a MainActivity. This selects bottom tab 0 with a second argument of 2,
     * then reports the tutorial click.
     */
    public void openTutorial(Context context) {
        ((MainActivity)context).selectBottomTab(0, 2);
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_creation_tutorial_click");
    }

    /**
     * This is a separate mapping from dispatchShortcut. SHORTCUT_CAMERA opens tab 4,
     * SHORTCUT_BEAUTY opens the joint editor, SHORTCUT_EDIT_CUT opens tab 1 and SHORTCUT_TEXT
     * opens split screen; any other value does nothing. In each case the destination opens first,
     * and events are sent only when reporting is not disabled, each carrying homeThemeVariant as
     * abtest.
     */
    public void reportCreationClick(int shortcutType, Context context) {
        if (shortcutType == SHORTCUT_CAMERA) {
            openBeautyTab(context);
            if (!MediaApplication.isEventReportDisabled()) {
                EventTracker.onEvent(context, "qhme_creation_beauty_click");
                HashMap<String, String> map = new HashMap<>();
                map.put("from", "4");
                map.put("abtest", MainActivity.homeThemeVariant);
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_do_video", map);
            }
        } else if (shortcutType == SHORTCUT_BEAUTY) {
            // openJointEditor can return early on a fast click, but the events below are still
            // sent.
            openJointEditor(context);
            if (!MediaApplication.isEventReportDisabled()) {
                EventTracker.onEvent(context, "qhme_creation_joint_click");
                HashMap<String, String> map = new HashMap<>();
                map.put("from", "5");
                map.put("abtest", MainActivity.homeThemeVariant);
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_do_video", map);
            }
        } else if (shortcutType == SHORTCUT_EDIT_CUT) {
            openSpeedTab(context);
            if (!MediaApplication.isEventReportDisabled()) {
                EventTracker.onEvent(context, "qhme_creation_speed_click");
                HashMap<String, String> map = new HashMap<>();
                map.put("from", "6");
                map.put("abtest", MainActivity.homeThemeVariant);
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_do_video", map);
            }
        } else if (shortcutType == SHORTCUT_TEXT) {
            openSplitScreen(context);
            if (!MediaApplication.isEventReportDisabled()) {
                EventTracker.onEvent(context, "qhme_creation_spilt_screen_click");
                HashMap<String, String> map = new HashMap<>();
                map.put("from", "7");
                map.put("abtest", MainActivity.homeThemeVariant);
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_do_video", map);
            }
        }
    }
}
