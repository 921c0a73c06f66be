/*
 * Runs the main screen-recording screen: a start button, a 3-2-1 countdown, an elapsed-time label,
 * a stop button, and switches for microphone, floating window and recording orientation, whose
 * settings live in MediaFileStore. The start tap only relaunches MainActivity with a "recordState"
 * extra. The countdown begins when setRecordState is called with any state other than
 * STATE_STOPPED. countDownRunnable then ticks once a second on the main looper and, at zero,
 * either asks MainActivity for a media projection (resumed by onProjectionGranted) or starts
 * recording and the timer runnable. recordState and countDownSeconds are shared by the runnables,
 * the click handler and the lifecycle callbacks: onResume resyncs from MediaFileStore.isRecording,
 * and onPause starts recording at once if a countdown is mid-way.
 */
package com.media.editor.mediarecorder;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.engine.logger.ServiceStarter;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.ImageTipHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.util.CommonDialog;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.DeviceInfo;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.util.ToastUtil;
import com.umeng.socialize.utils.ContextUtil;

import java.lang.reflect.Method;
import java.util.HashMap;

public class Fragment_Media_Record_Main extends Fragment implements View.OnClickListener {

    private static final String TAG = "FragmentMediaRecordMain";

    // Counting down before the recording starts
    public static int STATE_TIMED;
    /**
     * STATE_TIMED above has no initializer, so it holds the int default 0. Together with 1 here
     * and 2 for STATE_STOPPED, the three states stay distinct values.
     */
    static int STATE_RECORDING = 1;
    public static int STATE_STOPPED = 2;
    /**
     * Starts as stopped. It is changed by startCountDown, countDownRunnable, the stop branch of
     * onClick, onResume, onPause and setRecordState.
     */
    int recordState = STATE_STOPPED;
    /**
     * Request code 1 is the only one onActivityResult acts on. The vendor and app-details
     * permission screens are launched with 11, which it ignores.
     */
    private int overlayRequestCode = 1;

    ImageView folderButton;
    private FrameLayout recorderStartView;
    ImageView recorderStopView;
    TextView audioText;
    ImageView audioAnimView;

    ImageView settingButton;
    private TextView recordingTimeText;
    private ImageView recordingSign;
    TextView floatingText;
    ImageView floatingCheckbox;
    FrameLayout oriFrame;
    ImageView oriSelect;
    TextView oriVerText;
    TextView oriHorText;
    TextView folderNewSign;
    ImageView audioImage;
    FrameLayout audioFrame;
    private ImageView backButton;
    private AnimationDrawable audioDrawable;
    /**
     * Main-looper handler that drives the elapsed-time runnable and the delayed RecordStopTask
     * after a stop.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each tick reads the duration from MediaFileStore and formats it into the label. It re-posts
     * itself every second even while the fragment is detached, in which case isAdded skips the
     * text update. Only the removeCallbacks in onDestroy ends the loop.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                recordingTimeText.setText(TimeFormatUtil.formatTime(MediaFileStore.getRecordDuration()));
            }
            // Clears any pending post of this runnable before re-posting, so repeated posts of
            // this runnable leave only one tick queued.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Set by updateOriSelect and animateOriSelect to their second argument, which updateOriState
     * passes as MediaFileStore.isRecordVertical(). onClick uses it to ignore a tap on the side
     * already selected.
     */
    boolean isHorizontal = false;
    private ImageView newFileSign;
    ImageView countDownImage;
    /**
     * 3 means the countdown has not ticked yet, 2 or 1 means it is mid-way, and 0 means it reached
     * zero. Stop, onResume outside a countdown, and onPause all reset it to 3.
     */
    int countDownSeconds = 3;
    Handler countDownHandler = new Handler(Looper.getMainLooper());
    /**
     * Trace from startCountDown: the first run takes 3 to 2 and shows record_2, the second takes 2
     * to 1 and shows record_1, and the third takes 1 to 0 and tries to start recording. That third
     * run comes about three seconds after the start.
     */
    Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            countDownSeconds--;
            if (countDownSeconds == 0) {
                try {
                    // Without a projection, MainActivity is asked for one and the runnable returns
                    // without re-posting. The state stays STATE_TIMED with a count of 0, which is
                    // exactly what onProjectionGranted waits for and what onPause leaves alone.
                    if (MediaFileStore.mediaProjection == null) {
                        ((MainActivity) getActivity()).requestMediaProjection();
                    } else {
                        recordState = STATE_RECORDING;
                        countDownImage.setVisibility(View.GONE);
                        recorderStopView.setVisibility(View.VISIBLE);
                        // The notification is switched to its recording state before the screen
                        // recording is started, and the counting-down flag is cleared only after
                        // the start call returns.
                        NotificationController.getInstance().updateNotificationState(getActivity(), true);
                        ((MainActivity) getActivity()).startScreenRecord();
                        MediaFileStore.setCountingDown(false);
                        handler.post(runnable);
                        MediaFileStore.setRecordAction(3);
                    }
                } catch (Exception e) {
                    Log.d("", "");
                }
                // Returning here skips both the re-post and the animation, so the countdown ends
                // at zero.
                return;
            } else if (countDownSeconds == 1) {
                countDownImage.setImageResource(R.drawable.record_1);
            } else if (countDownSeconds == 2) {
                countDownImage.setImageResource(R.drawable.record_2);
            }
            // The next tick is queued before this tick's digit animation starts, so ticks stay one
            // second apart whatever the animation does.
            countDownHandler.postDelayed(this, 1000);
            playScaleFadeAnimation(countDownImage);
        }
    };
    private View adaptationViewTop;
    private View adaptationViewMiddle;
    private View adaptationViewBottom;
    private ImageView questionImage;
    CommonDialog questionDialog;
    ImageTipHelper tipHelper;

    /**
     * The first argument chooses animated or instant. Instant: gravity jumps to LEFT when the
     * second argument is true and RIGHT when false, and the field is set here. Animated with true:
     * gravity is set to LEFT first, so the slide ends at the left. Animated with false: gravity is
     * left as it is and animateOriSelect slides the selector one own width to the right, with
     * fillAfter keeping it there. On both animated paths the field is set inside animateOriSelect.
     */
    private void updateOriSelect(boolean isBus, boolean isHorizontal) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) oriSelect.getLayoutParams();
        if (isHorizontal) {
            if (isBus) {
                layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                oriSelect.setLayoutParams(layoutParams);
                animateOriSelect(isHorizontal);
            } else {
                layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                oriSelect.setLayoutParams(layoutParams);
                this.isHorizontal = isHorizontal;
            }
        } else {
            if (isBus) {
                animateOriSelect(isHorizontal);
            } else {
                layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                oriSelect.setLayoutParams(layoutParams);
                this.isHorizontal = isHorizontal;
            }
        }
    }

    /**
     * A fresh main-looper Handler posts MainRecordStateUpdater. Even when called on the main
     * thread, it runs only after the current click or lifecycle callback has returned.
     */
    private void postUiRefresh() {
        new Handler(Looper.getMainLooper()).post(new MainRecordStateUpdater(this));
    }

    final void updateNewFileSign() {
        if (MediaFileStore.hasNewFile()) {
            newFileSign.setVisibility(View.VISIBLE);
        } else {
            newFileSign.setVisibility(View.GONE);
        }
    }

    /**
     * The badge shows only when there is a new file and the stored sign state is still 0.
     * MainDelayedHideTask runs on a background thread while the badge is shown.
     */
    final void updateFolderNewSign() {
        if (MediaFileStore.hasNewFile()) {
            if (MediaFileStore.getFolderNewSignState() == 0) {
                // A new thread is started every time the badge is shown, so the calls from
                // onResume and from the folder click can each start one.
                new Thread(new MainDelayedHideTask(this)).start();
                folderNewSign.setVisibility(View.VISIBLE);
            } else {
                folderNewSign.setVisibility(View.GONE);
            }
        } else {
            folderNewSign.setVisibility(View.GONE);
        }
    }

    /**
     * Tries to start an audio recording to find out whether the microphone is usable.
     */
    public static boolean checkAudioRecordAvailable() {
        // Any exception, including one from the AudioRecord constructor, ends in false.
        try {
            int samppleRate = 16000;
            int channelConfig = AudioFormat.CHANNEL_IN_MONO;
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            // The buffer size is asked for at 160000 Hz (16000 × 10), mono, 16-bit, and is then
            // used as the buffer of a 16000 Hz record.
            int minBufferSize = AudioRecord.getMinBufferSize(samppleRate * 10, channelConfig, audioFormat);
            AudioRecord getAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                    samppleRate, channelConfig, AudioFormat.ENCODING_DEFAULT, minBufferSize);
            // A failed startRecording is only printed; the state check that follows turns it into
            // a false result.
            try {
                getAudioRecord.startRecording();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            if (getAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            // On success the record is stopped and released before returning true.
            getAudioRecord.stop();
            getAudioRecord.release();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Worked example: with density 3, a height of 1920 px and a 72 px status bar, okWindowHeight
     * is 1431 + 72 = 1503. 1920 is not below 640 dp (1920 px), and it is below 1503 + 444 = 1947,
     * so the third branch runs. The bottom view becomes 144 px and the top view becomes 1920 −
     * 1503 − 156 − 144 = 117 px.
     */
    private void adjustAdaptationViewHeights() {
        int windowHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        float density = getContext().getResources().getDisplayMetrics().density;
        // Height taken by the fixed content (477dp) plus the status bar
        int okWindowHeight = (int) (477 * density) + com.dratalia.videoplayer.utils.i.getStatusBarHeight(getContext());
        LinearLayout.LayoutParams paramsTop = (LinearLayout.LayoutParams) adaptationViewTop.getLayoutParams();
        LinearLayout.LayoutParams paramsMiddle = (LinearLayout.LayoutParams) adaptationViewMiddle.getLayoutParams();
        LinearLayout.LayoutParams paramsBottom = (LinearLayout.LayoutParams) adaptationViewBottom.getLayoutParams();
        // Screens under 640 dp get a 28 dp top and a 48 dp bottom, and the middle view takes
        // whatever height remains.
        if (windowHeight < 640 * density) {
            paramsTop.height = (int) (density * 28);
            adaptationViewTop.setLayoutParams(paramsTop);
            paramsBottom.height = (int) (density * 48);
            adaptationViewBottom.setLayoutParams(paramsBottom);
            paramsMiddle.height = windowHeight - okWindowHeight - paramsTop.height - paramsBottom.height;
            adaptationViewMiddle.setLayoutParams(paramsMiddle);
        } else if (windowHeight > okWindowHeight + 148 * density) {
            paramsTop.height = (int) (density * 100);
            adaptationViewTop.setLayoutParams(paramsTop);
        } else if (windowHeight < okWindowHeight + 148 * density) {
            paramsBottom.height = (int) (density * 48);
            adaptationViewBottom.setLayoutParams(paramsBottom);
            paramsTop.height = (int) (windowHeight - okWindowHeight - density * 52 - paramsBottom.height);
            adaptationViewTop.setLayoutParams(paramsTop);
        }
    }

    /**
     * The flag and state are set before the start button is hidden. The first tick comes one
     * second later. updateRecordTime(0) runs while the state is STATE_TIMED, so it shows the
     * auto-start hint instead of a time.
     */
    private void startCountDown() {
        MediaFileStore.setCountingDown(true);
        recordState = STATE_TIMED;
        recorderStartView.setVisibility(View.GONE);
        countDownImage.setVisibility(View.VISIBLE);
        countDownImage.setImageResource(R.drawable.record_3);
        countDownHandler.postDelayed(countDownRunnable, 1000);
        playScaleFadeAnimation(countDownImage);
        updateRecordTime(0);
        postUiRefresh();
    }

    private void toggleAudioEnabled() {
        // Inverts the current microphone setting: 0 when it is on, 1 when it is off.
        int open = MediaFileStore.isAudioOpen() ? 0 : 1;
        MediaFileStore.setAudioOpen(open);
    }

    private void toggleFloatWindow() {
        boolean open = MediaFileStore.isFloatWindowOpen();
        // Writes the opposite of the current floating-window setting.
        MediaFileStore.setFloatWindowOpen(getContext(), open ? 0 : 1);
    }

    /**
     * Called right after toggleFloatWindow, so it acts on the value just written.
     */
    private void handleFloatWindowCheck() {
        if (MediaFileStore.isFloatWindowOpen()) {
            if (!hasOverlayPermission(getContext())) {
                // The checkbox is not refreshed on this path. onActivityResult refreshes it once
                // permission is granted, and onResume refreshes it in any case.
                requestOverlayPermission();
            } else {
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof MainActivity) {
                    ((MainActivity) getActivity()).showFloatWindow();
                }
                updateFloatCheckbox();
            }
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof MainActivity) {
                ((MainActivity) getActivity()).hideFloatWindow();
            }
            updateFloatCheckbox();
        }
    }

    private void requestOverlayPermission() {
        try {
            // On API levels below 23 neither branch runs and no screen opens. Any exception is
            // printed and nothing is opened.
            int currentApiVersion = Build.VERSION.SDK_INT;
            // android 8.0
            if (currentApiVersion >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // On API 26 and up the settings intent carries no package Uri. Its result returns
                // under overlayRequestCode.
                startActivityForResult(intent, overlayRequestCode);
            } else if (currentApiVersion >= Build.VERSION_CODES.M) {
                // android 6.0
                if ("Meizu".equals(Build.MANUFACTURER)) {
                    openMiuiPermissionEditor();
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + ContextUtil.getPackageName()));
                    startActivityForResult(intent, overlayRequestCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps in the animation-list drawable and starts it. The cast requires that resource to
     * inflate to an AnimationDrawable.
     */
    private void startAudioAnimation() {
        audioAnimView.setImageResource(R.drawable.media_recorder_audio_anim);
        audioDrawable = (AnimationDrawable) audioAnimView.getDrawable();
        audioDrawable.start();
    }

    private void toggleOriOrientation() {
        // Inverts the orientation setting: 1 is written when recording is currently vertical, 0
        // otherwise.
        int hor = MediaFileStore.isRecordVertical() ? 1 : 0;
        MediaFileStore.setRecordHorizontal(hor);
    }

    /**
     * Checks the overlay (system alert window) app op through reflection.
     */
    public static boolean hasOverlayPermission(Context context) {
        try {
            // Calls AppOpsManager.checkOp(int, int, String) through reflection. Any exception
            // along the way yields false.
            Object appOps = context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOps == null) {
                return false;
            }
            Class appOpsClass = appOps.getClass();
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Integer.TYPE;
            paramTypes[1] = Integer.TYPE;
            paramTypes[2] = String.class;
            Method method = appOpsClass.getMethod("checkOp", paramTypes);
            if (method == null) {
                return false;
            }
            Object[] args = new Object[3];
            // The arguments are the op code 24, the uid from Binder.getCallingUid (this process's
            // own uid outside a binder call) and this package's name.
            args[0] = 24;
            args[1] = Binder.getCallingUid();
            args[2] = context.getPackageName();
            int mode = (Integer) method.invoke(appOps, args);
            // Only MODE_ALLOWED counts as granted; every other mode returns false.
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * Scales the view from 1 to 2 around its centre while fading it from opaque to transparent,
     * both over 500 ms. fillAfter leaves it enlarged and invisible until the next startAnimation.
     * Each countdown tick swaps the digit first and then restarts this, so every digit appears in
     * full and fades out within the first half of its second.
     */
    final void playScaleFadeAnimation(View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 2f, 1f, 2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(500);
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media_record_main, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(new RootViewClickListener(this));
        view.setPadding(0, ScreenUtil.getStatusBarHeight(MediaApplication.getContext()), 0, 0);
        initView(view);
        adjustAdaptationViewHeights();
        updateAudioState(false);
        updateFloatCheckbox();
        updateOriState(false);
        try {
            if (getContext() != null) {
                if (!MediaApplication.isTrackingDisabled())
                    EventTracker.onEvent(getContext(), "qhme_screen_record_main_show");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The notification permission dialog appears only while notifications are disabled and the
        // stored flag, which defaults to true, is still set.
        if (getActivity() != null) {
            if (!NotificationController.getInstance().isNotificationEnabled()) {
                if ((boolean) PreferenceUtil.get(getActivity(), "KEY_ASKFOR_NOTIFICATION_NEW", true)) {
                    NotificationController.getInstance().showPermissionDialog(getActivity());
                }
            }
        }

        // If the floating window is enabled but not showing, it is shown. If the window is
        // disabled, FloatWindowService is started through ServiceStarter instead.
        if (MediaFileStore.isFloatWindowOpen()) {
            if (!MediaFileStore.isFloatWindowShowing(getContext())) {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).showFloatWindow();
                }
            }
        } else {
            Intent intent = new Intent(getActivity(), FloatWindowService.class);
            ServiceStarter.startService(getContext(), intent);
        }
    }

    private void initView(View view) {
        backButton = view.findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        folderButton = view.findViewById(R.id.media_recorder_folder);
        folderButton.setOnClickListener(this);
        newFileSign = view.findViewById(R.id.new_file_sign);
        settingButton = view.findViewById(R.id.media_recorder_setting);
        settingButton.setOnClickListener(this);
        floatingCheckbox = view.findViewById(R.id.media_recorder_floating_checkbox);
        floatingCheckbox.setOnClickListener(this);
        floatingText = view.findViewById(R.id.media_recorder_floating_tv);
        oriFrame = view.findViewById(R.id.media_ori_frame);
        oriSelect = view.findViewById(R.id.ori_select);
        oriVerText = view.findViewById(R.id.ori_ver);
        oriVerText.setOnClickListener(this);
        oriHorText = view.findViewById(R.id.ori_hor);
        oriHorText.setOnClickListener(this);
        audioImage = view.findViewById(R.id.audio_img);
        audioAnimView = view.findViewById(R.id.audio_anim);
        audioText = view.findViewById(R.id.audio_tv);
        audioFrame = view.findViewById(R.id.audio_frame_layout);
        audioFrame.setOnClickListener(this);
        recordingSign = view.findViewById(R.id.recording_sign);
        recordingTimeText = view.findViewById(R.id.recording_time_tv);
        recorderStartView = view.findViewById(R.id.recorder_start);
        recorderStartView.setOnClickListener(this);
        recorderStopView = view.findViewById(R.id.recorder_stop);
        recorderStopView.setOnClickListener(this);
        countDownImage = view.findViewById(R.id.count_down_img);
        folderNewSign = view.findViewById(R.id.media_recorder_folder_new);
        adaptationViewTop = view.findViewById(R.id.adaptation_view1);
        adaptationViewMiddle = view.findViewById(R.id.adaptation_view2);
        adaptationViewBottom = view.findViewById(R.id.adaptation_view3);
        questionImage = view.findViewById(R.id.question_img);
        questionImage.setOnClickListener(this);
        try {
            // The flag defaults to 0 and is written as 1 before the tip is shown, so the guide
            // appears at most once, even if showing it throws.
            int removeQuestionTip = (int) PreferenceUtil.get(getContext(), "Key_media_record_tip", 0);
            if (removeQuestionTip == 0) {
                PreferenceUtil.put(getContext(), "Key_media_record_tip", 1);
                // An existing helper means the tip was already set up, and the method returns
                // without building a second one.
                if (tipHelper != null) {
                    return;
                }
                // Guide image shown once, pointing at the question icon
                tipHelper = new ImageTipHelper();
                tipHelper.setNeedDim(false);
                tipHelper.setImageTip(R.drawable.videoedit_guide_record, (ViewGroup) view, ImageTipHelper.PositionEnum.CENTER, questionImage, 120, 57);
                tipHelper.setOffsets(0, 100);
                tipHelper.show(new RecordTipListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateFloatCheckbox() {
        if (!MediaFileStore.isFloatWindowOpen()) {
            floatingCheckbox.setImageResource(R.drawable.home_create_function_screencap_off);
        } else {
            floatingCheckbox.setImageResource(R.drawable.home_create_function_screencap_on);
        }
    }

    /**
     * Opens a permission editor by its explicit component. If that activity is missing, it falls
     * back to the app details settings. Both use request code 11, which onActivityResult does not
     * handle.
     */
    public void openMiuiPermissionEditor() {
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            ComponentName componentName = new ComponentName("com.miui.securitycenter",
                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.setComponent(componentName);
            intent.putExtra("extra_pkgname", ContextUtil.getPackageName());
            startActivityForResult(intent, 11);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", ContextUtil.getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, 11);
        }
    }

    /**
     * overTime is used only in the recording state. STATE_STOPPED uses INVISIBLE rather than GONE,
     * so the label and sign keep their layout space.
     */
    public void updateRecordTime(long overTime) {
        if (recordState == STATE_RECORDING) {
            recordingSign.setVisibility(View.VISIBLE);
            recordingTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            recordingTimeText.setText(TimeFormatUtil.formatTime(overTime));
            recordingTimeText.setVisibility(View.VISIBLE);
        } else if (recordState == STATE_TIMED) {
            recordingSign.setVisibility(View.GONE);
            recordingTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            recordingTimeText.setText(ResourceUtil.getString(R.string.three_minute_after_auto_shoot));
            recordingTimeText.setVisibility(View.VISIBLE);
        } else if (recordState == STATE_STOPPED) {
            recordingTimeText.setVisibility(View.INVISIBLE);
            recordingSign.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == overlayRequestCode) {
            if (hasOverlayPermission(getContext())) {
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof MainActivity) {
                    ((MainActivity) getActivity()).showFloatWindow();
                }
                updateFloatCheckbox();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back_btn:
                Log.d("ssssss", "MediaRecorderConfig.getAudioOpen():" + MediaFileStore.isAudioOpen());
                FragmentNavigator.removeFragment(this);
                break;
            case R.id.media_recorder_setting:
                FragmentNavigator.addFragment(new Fragment_Media_Record_Setting(), 0, 0, 0, 0);
                break;
            case R.id.media_recorder_folder:
                updateNewFileSign();
                updateFolderNewSign();
                FragmentNavigator.addFragment(new Fragment_Media_Record_Folder(), 0, 0, 0, 0);
                break;
            case R.id.ori_ver:
                // Vertical is ignored when the field is already true, and horizontal when it is
                // already false. Only a real change toggles the stored orientation and animates
                // the selector.
                if (isHorizontal) {
                    return;
                }
                toggleOriOrientation();
                updateOriState(true);
                break;
            case R.id.ori_hor:
                if (!isHorizontal) {
                    return;
                }
                toggleOriOrientation();
                updateOriState(true);
                break;
            case R.id.media_recorder_floating_checkbox:
                // On OPPO devices, show the float window permission hint once
                if (DeviceInfo.getManufacturer().toLowerCase().contains("oppo") && MediaFileStore.getOppoTipState() == 0) {
                    ToastUtil.showToast(com.media.editor.util.ResourceUtil.getString(R.string.permission_floatWindow));
                    MediaFileStore.setOppoTipState(1);
                }
                // The toggle must come before handleFloatWindowCheck, which reads the new value.
                toggleFloatWindow();
                handleFloatWindowCheck();
                break;
            case R.id.recorder_start:
                try {
                    if (getContext() != null) {
                        if (!MediaApplication.isTrackingDisabled())
                            EventTracker.onEvent(getContext(), "qhme_screen_record_main_start");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // No countdown starts here. MainActivity is brought up with the "recordState"
                // extra, and the countdown begins only through setRecordState.
                startActivity(new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).
                        putExtra("recordState", "startRecording"));
                break;
            case R.id.recorder_stop:
                MediaFileStore.setRecordAction(1);
                try {
                    if (!MediaApplication.isTrackingDisabled()) {
                        HashMap<String, String> weumengMap = new HashMap<>();
                        weumengMap.put("openAudio", MediaFileStore.isAudioOpen() ? "1" : "0");
                        weumengMap.put("recordOriVer", MediaFileStore.isRecordVertical() ? "1" : "0");
                        EventTracker.onEvent(MediaApplication.getContext(),
                                "qhme_screen_record_main_success", weumengMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The UI is put back in the stopped state before MainActivity is told to stop.
                // RecordStopTask runs one second later on the timer handler.
                recordState = STATE_STOPPED;
                recorderStopView.setVisibility(View.GONE);
                recorderStartView.setVisibility(View.VISIBLE);
                // Resetting to 3 and showing record_3 prepares the next countdown to start from
                // three.
                countDownSeconds = 3;
                countDownImage.setImageResource(R.drawable.record_3);
                updateRecordTime(0);
                postUiRefresh();
                ((MainActivity) getActivity()).stopScreenRecord();
                NotificationController.getInstance().updateNotificationState(MediaApplication.getContext(), false);
                NotificationController.getInstance().updateTime(0);
                handler.postDelayed(new RecordStopTask(this), 1000);
                break;
            case R.id.audio_frame_layout:
                // Without microphone permission, the request is made and the tap returns without
                // toggling, so the user must tap again after granting.
                if (!ViewUtil.hasPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
                    ViewUtil.requestPermissions(getContext(), ResourceUtil.getString(R.string.permission_record),
                            new String[]{Manifest.permission.RECORD_AUDIO});
                    return;
                }
                toggleAudioEnabled();
                updateAudioState(true);
                break;
            case R.id.question_img:
                // The dialog is created on the first tap and reused afterwards; its button
                // listener is set again on every tap.
                if (questionDialog == null) {
                    questionDialog = new CommonDialog(getContext());
                }
                questionDialog.setSureButton(new QuestionDialogListener(this), ResourceUtil.getString(R.string.i_know), "");
                questionDialog.showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * When the microphone is off, a fixed wave frame is shown. When it is on, the frame animation
     * runs only if animation is asked for, as after a tap; otherwise another fixed frame is used,
     * as on first layout.
     */
    final void updateAudioState(boolean animation) {
        boolean isOpen = MediaFileStore.isAudioOpen();
        if (!isOpen) {
            audioImage.setImageResource(R.drawable.home_create_function_screencap_mic_off);
            audioText.setText(ResourceUtil.getString(R.string.macrophone_had_closed));
            audioAnimView.setImageResource(R.drawable.home_create_function_screencap_mic_wave001);
        } else {
            audioImage.setImageResource(R.drawable.home_create_function_screencap_mic_on);
            audioText.setText(ResourceUtil.getString(R.string.macrophone_had_opned));
            if (animation) {
                startAudioAnimation();
            } else {
                audioAnimView.setImageResource(R.drawable.home_create_function_screencap_mic_wave004);
            }
        }
    }

    /**
     * The selected label is opaque white and the other is #80FFFFFF, half-transparent white. The
     * stored vertical flag is passed on as the second argument of updateOriSelect.
     */
    private void updateOriState(boolean animation) {
        boolean isOpen = MediaFileStore.isRecordVertical();
        if (isOpen) {
            oriVerText.setTextColor(Color.parseColor("#FFFFFFFF"));
            oriHorText.setTextColor(Color.parseColor("#80FFFFFF"));
            updateOriSelect(animation, true);
        } else {
            oriVerText.setTextColor(Color.parseColor("#80FFFFFF"));
            oriHorText.setTextColor(Color.parseColor("#FFFFFFFF"));
            updateOriSelect(animation, false);
        }
    }

    /**
     * With true, the selector starts one own width to the right and slides back to its layout
     * position. With false, it slides from its layout position one width to the right. The slide
     * lasts 200 ms, and fillAfter keeps the end position.
     */
    private void animateOriSelect(boolean isHorizontal) {
        TranslateAnimation translateAnimation;
        if (isHorizontal) {
            translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f);
        } else {
            translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f);
        }
        this.isHorizontal = isHorizontal;
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        oriSelect.startAnimation(translateAnimation);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An active recording in MediaFileStore resyncs the buttons and restarts the timer. The
        // runnable's own removeCallbacks keeps a second post from doubling the ticks.
        if (MediaFileStore.isRecording()) {
            recordState = STATE_RECORDING;
            recorderStartView.setVisibility(View.INVISIBLE);
            recorderStopView.setVisibility(View.VISIBLE);
            handler.post(runnable);
            postUiRefresh();
        } else if (recordState != STATE_TIMED) {
            recordState = STATE_STOPPED;
            recorderStopView.setVisibility(View.GONE);
            recorderStartView.setVisibility(View.VISIBLE);
            updateRecordTime(0);
            postUiRefresh();
            countDownSeconds = 3;
        }
        // On API 23 and up, a missing overlay permission switches the stored floating-window
        // setting off before the checkbox is redrawn.
        if (Build.VERSION.SDK_INT >= 23 && !hasOverlayPermission(getContext())) {
            MediaFileStore.setFloatWindowOpen(getContext(), 0);
        }
        updateFloatCheckbox();
        updateNewFileSign();
        updateFolderNewSign();
        Log.d("ssssss", "onResume: main");
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // If the countdown has already ticked at least once and is not waiting for the capture
            // grant, leaving the screen starts recording at once instead of waiting. The countdown
            // is then cancelled and reset to 3.
            if (recordState == STATE_TIMED && countDownSeconds != 3 && countDownSeconds != 0) {
                NotificationController.getInstance().updateNotificationState(getActivity(), true);
                FragmentActivity activity = getActivity();
                // The instanceof check is also false when the activity is null, so the start call
                // is skipped, but the state still becomes STATE_RECORDING.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).startScreenRecord();
                }
                recordState = STATE_RECORDING;
                countDownHandler.removeCallbacks(countDownRunnable);
                countDownImage.setImageResource(R.drawable.record_3);
                countDownSeconds = 3;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the timer runnable is removed here.
        handler.removeCallbacks(runnable);
        Log.d(TAG, "onDestroy: ");
    }

    /**
     * The capture grant asked for at the end of the countdown has arrived: the countdown's last
     * step runs again and now starts the recording.
     */
    public void onProjectionGranted() {
        if (recordState == STATE_TIMED && countDownSeconds == 0) {
            // Setting the counter to 1 lets the runnable's decrement land on 0, so it takes the
            // start branch. The call runs synchronously on the caller's thread.
            countDownSeconds = 1;
            countDownRunnable.run();
        }
    }

    public void setRecordState(int state) {
        recordState = state;
        // STATE_STOPPED goes through performClick, so the whole stop branch of onClick runs,
        // including tracking and stopScreenRecord. Any other value, STATE_RECORDING included,
        // starts the countdown.
        if (state == STATE_STOPPED) {
            recorderStopView.performClick();
        } else {
            startCountDown();
        }
    }
}
