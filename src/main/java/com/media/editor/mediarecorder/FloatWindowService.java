/*
 * Runs as a started service that drives screen recording and shows a small overlay button with an
 * elapsed-time label. onStartCommand reads two intent extras: "showOrHint" equal to "show" adds
 * the overlay when the MediaFileStore flags allow it, and "startOrStop" of "start" or "quit"
 * builds a ScreenRecorder and starts it, or stops it. startRecord and stopRecording check the
 * shared recording flag first, so repeated calls do nothing. They also start or cancel a
 * one-second Timer and switch the overlay's icon and visibility. onCreate reads the screen metrics
 * that showFloatWindow later uses to place the overlay.
 */
package com.media.editor.mediarecorder;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.engine.logger.LogChannels;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.util.TimeFormatUtil;

import net.grandcentrix.tray.AppPreferences;

import java.util.Timer;
import java.util.TimerTask;

public class FloatWindowService extends Service {
    private ScreenRecorder recorder;

    private TextView timeTextView;

    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Static so getRecordDuration can read the stored duration without a service instance.
     */
    static AppPreferences preferences = new AppPreferences(MediaApplication.getContext());

    /**
     * Reset to zero by startTimer; static, so it is shared by every instance of the service.
     */
    static long recordMillis = 0;
    private int screenWidth;
    private int screenHeight;
    private float density;

    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    // 根view
    View floatView;
    private ImageView floatOpenButton;
    MediaPlayer player;

    /**
     * Message codes for the FloatTimerCallback handler; stopTimer sends MSG_STOP.
     */
    private final int MSG_START = 0;
    private final int MSG_STOP = 1;

    /**
     * The no-Looper constructor binds the handler to the thread that creates the service.
     */
    Handler handler = new Handler(new FloatTimerCallback(this));

    private void startTimer() {
        recordMillis = 0;

        // Clears pending handler messages so a MSG_STOP queued by an earlier stopTimer is not
        // handled after this recording has started.
        handler.removeCallbacksAndMessages(null);

        mTimer = new Timer();
        mTimerTask = new TimerTick(this);
        // A delay of 0 and a period of 1000 ms run the first tick at once, then one tick every
        // second.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    private void stopTimer() {
        // MSG_STOP is sent before the timer is cancelled. The null checks below let this run even
        // when no timer was started.
        handler.sendEmptyMessage(MSG_STOP);

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    /**
     * Drag state, package-private; this class never reads it, while the touch listener is built
     * with a reference to this service.
     */
    float touchDownX;
    float touchDownY;
    float viewOffsetX, viewOffsetY;
    float x;
    float y;

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showFloatWindow() {
        if (Fragment_Media_Record_Main.hasOverlayPermission(MediaApplication.getContext())) {
            windowManager = (WindowManager) MediaApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            layoutParams = new WindowManager.LayoutParams();
            // The window type depends on the API level: 26 and up uses TYPE_APPLICATION_OVERLAY,
            // 19 to 24 uses TYPE_TOAST, and 25 or anything below 19 falls through to TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= 26) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 25) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }

            // FLAG_NOT_FOCUSABLE lets key input go to the app underneath the overlay.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.width = (int) (44.0f * density);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // The overlay is 44 dp wide and starts 56 dp in from the right edge, half way down the
            // screen. For example, at a width of 1080 px and density 3, it is 132 px wide with x =
            // 1080 - 168 = 912.
            layoutParams.x = (int) (screenWidth - density * 56.0f);
            layoutParams.y = screenHeight / 2;

            inflateFloatView();

            // The views are inflated before addView, so floatOpenButton is non-null when the
            // listeners are attached.
            windowManager.addView(floatView, layoutParams);
            floatOpenButton.setOnTouchListener(new FloatWindowTouchListener(this));
            floatOpenButton.setOnClickListener(new FloatWindowClickListener(this));
        }

    }

    private void inflateFloatView() {
        // Inflated with a null parent; the window's layout params come from addView instead.
        floatView = LayoutInflater.from(MediaApplication.getContext()).inflate(R.layout.floating_layout, null);
        floatOpenButton = floatView.findViewById(R.id.floating_open);
        timeTextView = floatView.findViewById(R.id.time_tv);
    }

    public static long getRecordDuration() {
        if (preferences == null) {
            return 0L;
        }
        // Returns 0 when the key "mMilliSecond" has never been stored.
        return preferences.getLong("mMilliSecond", 0);
    }

    private void prepareSound() {
        player = new MediaPlayer();

        try {
            // Builds an android.resource URI from the package name and the raw resource id.
            String uri = "android.resource://" + MediaApplication.getContext().getPackageName() + "/" + R.raw.float_video_start_audio;

            player.setDataSource(MediaApplication.getContext(), Uri.parse(uri));
            // prepareAsync returns at once. Any exception is printed, and recording continues
            // without the sound.
            player.prepareAsync();

            player.setOnPreparedListener(new PlayerPreparedListener(this));
            player.setOnCompletionListener(new PlayerCompletionListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; it cannot be bound.
        return null;
    }

    public static Boolean isKeyguardLocked(Context context) {
        KeyguardManager kgMgr = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return kgMgr.inKeyguardRestrictedInputMode();
    }

    /**
     * 配置录屏信息
     */
    public FloatWindowService configureRecorder(MediaProjection mediaProjection,
                                                int width,
                                                int height, int bit) {
        // Replaces any earlier recorder and returns this so calls can be chained.
        recorder = new ScreenRecorder(mediaProjection, width, height, bit);
        return this;
    }

    public void updateTimeText(long length) {
        // Updates the label only while recording with a visible, enabled overlay. Before
        // showFloatWindow runs, timeTextView is null and the call does nothing.
        if (!MediaFileStore.isHideWindowWhenRecording()
                && MediaFileStore.isFloatWindowEnabled()
                && MediaFileStore.isRecording()) {
            if (timeTextView != null) {
                timeTextView.setVisibility(View.VISIBLE);
                timeTextView.setText(TimeFormatUtil.formatMillis(length));
            }
        }
    }

    @Override
    public void onCreate() {
        Log.d("maofei111", "onCreate");
        super.onCreate();

        // When MediaFileStore asks for a reset, the recording and editing flags are cleared, and
        // the notification is shown if enabled.
        if (MediaFileStore.shouldResetState()) {
            MediaFileStore.setRecording(false);
            MediaFileStore.setStoredRecording(this, false);
            MediaFileStore.setEditing(false);

            if (NotificationController.getInstance().isNotificationEnabled()) {
                NotificationController.getInstance().showNotification(this);
            }
        }

        // These metrics must be read before showFloatWindow, which sizes and positions the overlay
        // from them.
        DisplayMetrics dm = MediaApplication.getContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;

        //显示通知
        LogChannels.showForegroundNotification(this, this, "FloatWindowService", NotificationController.getInstance().getNotification());

    }

    @Override
    public void onDestroy() {
        Log.d("maofei111", "onDestroy");
        super.onDestroy();
        try {
            // The removal is wrapped in a try so a view that is not attached does not stop the
            // window-shown flag from being cleared.
            if (windowManager != null && floatView != null) {
                windowManager.removeView(floatView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        MediaFileStore.setFloatWindowShown(FloatWindowService.this, false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("maofei111", "onStartCommand");

        //显示通知
        LogChannels.showForegroundNotification(this, this, "FloatWindowService", NotificationController.getInstance().getNotification());

        // The intent can be null here, in which case both extras are skipped.
        if (intent != null) {
            String showOrHint = intent.getStringExtra("showOrHint");
            if (showOrHint != null && !showOrHint.isEmpty() && showOrHint.equals("show")) {
                if (MediaFileStore.isFloatWindowEnabled()) {
                    if (MediaFileStore.isFloatWindowAllowed(this)) {
                        // showFloatWindow is annotated for API level M, so the overlay is only
                        // shown on M or later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (MediaFileStore.isRecording()) {
                                // While recording with the hide option set, no overlay is added.
                                if (MediaFileStore.isHideWindowWhenRecording()) {

                                } else {
                                    showFloatWindow();

                                    if (floatOpenButton != null) {
                                        floatOpenButton.setImageResource(R.drawable.home_create_function_screencap_stop);
                                    }
                                }
                            } else {
                                if (MediaFileStore.isFloatWindowEnabled()) {
                                    showFloatWindow();
                                }
                            }

                        }
                    }
                }
            }

            // The same intent can carry both extras; the show request is handled before start or
            // quit.
            String startOrStop = intent.getStringExtra("startOrStop");
            if (startOrStop != null && !startOrStop.isEmpty()) {
                if (startOrStop.equals("quit")) {
                    boolean isFormCompose = intent.getBooleanExtra("isFromCompose", false);
                    stopRecording(isFormCompose);
                } else if (startOrStop.equals("start")) {

                    int width = intent.getIntExtra("width", 0);
                    int height = intent.getIntExtra("height", 0);
                    int bit = intent.getIntExtra("bit", 0);
                    // A missing extra reads as 0, so a start request without a full width, height
                    // and bit value is ignored. The projection comes from the static field in
                    // MediaFileStore.
                    if (width != 0 && height != 0 && bit != 0) {
                        configureRecorder(MediaFileStore.mediaProjection, width, height, bit);
                        startRecord();
                    }
                }
            }
        }

        // START_NOT_STICKY: if the process is killed, the system does not recreate the service.
        return START_NOT_STICKY;
    }

    public void quit() {
        // Stops without the compose flag.
        stopRecording(false);
    }

    public void startRecord() {
        //傻傻的防御
        if (MediaFileStore.isRecording()) {
            return;
        }

        // The flag is set before the recorder check, so a second call returns early whether or not
        // a recorder existed. The order is sound, audio, video, then timer.
        MediaFileStore.setRecording(true);
        if (recorder != null) {
            prepareSound();

            recorder.startAudio();
            recorder.start();
            startTimer();
        }

        // The UI is changed only if the overlay was inflated. With the hide option set, the whole
        // overlay goes invisible; otherwise it shows the stop icon and the time.
        if (floatView != null && floatOpenButton != null && timeTextView != null) {
            if (MediaFileStore.isFloatWindowEnabled()) {
                if (MediaFileStore.isHideWindowWhenRecording()) {
                    timeTextView.setVisibility(View.INVISIBLE);
                    floatOpenButton.setVisibility(View.INVISIBLE);
                    floatView.setVisibility(View.INVISIBLE);
                } else {
                    floatView.setVisibility(View.VISIBLE);
                    floatOpenButton.setImageResource(R.drawable.home_create_function_screencap_stop);

                    timeTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void stopRecording(boolean isFormCompose) {

        if (!MediaFileStore.isRecording()) {
            //傻傻的防御
            return;
        }

        // The flag is cleared first so a second call returns at the guard above.
        MediaFileStore.setRecording(false);
        if (recorder != null) {
            recorder.requestStop(isFormCompose);
        }

        stopTimer();

        if (floatView != null && floatOpenButton != null && timeTextView != null) {
            // An overlay hidden during recording is shown again and marked shown. An error from
            // the tracking call is printed and ignored.
            if (MediaFileStore.isFloatWindowEnabled() && MediaFileStore.isHideWindowWhenRecording()) {
                MediaFileStore.setFloatWindowShown(this, true);
                try {
                    if (!MediaApplication.isStatDisabled()) {
                        EventTracker.onEvent(this, "qhme_screen_record_floatWindow_show");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                floatView.setVisibility(View.VISIBLE);
            }

            // Resets the label to "00:00" and swaps the stop icon back to the logo, ready for the
            // next recording.
            timeTextView.setVisibility(View.INVISIBLE);
            timeTextView.setText("00:00");
            floatOpenButton.setImageResource(R.drawable.home_create_function_screencap_window_logo);
        }
    }
}
