/*
 * Shows a dimmed full-screen layer with a centred digit image, then posts the countdown runnable.
 * When MediaFileStore holds no MediaProjection, it first asks the system for a screen-capture
 * grant. The grant is stored in MediaFileStore.mediaProjection, so later starts skip the prompt. A
 * launch without the MODE_SHOW_BAR extra, or a refused grant, finishes the activity at once. The
 * runnable is posted on a main-looper handler and removed in onDestroy.
 */
package com.media.editor.mediarecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.media.editor.R;

/**
 * Started from the float window: gets the screen-capture grant if needed, counts 3, 2, 1 over the
 * screen and starts the recording (ScreenRecordCountdownTask).
 */
public class MediaRecordScreenActivity extends Activity {
    /** launchMode extra: show the countdown bar and start a recording. */
    public static final int MODE_SHOW_BAR = 1;
    /**
     * Request code that onActivityResult matches to recognise the answer to the capture prompt.
     */
    private static final int REQUEST_MEDIA_PROJECTION = 1001;

    /**
     * Countdown state read and written by ScreenRecordCountdownTask, which is given this activity;
     * startCountDown resets it to 4 before every run.
     */
    int countDown = 4;
    ImageView countDownImage;
    FrameLayout countDownLayout;
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable countDownRunnable = new ScreenRecordCountdownTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countDownLayout = new FrameLayout(this);
        countDownLayout.setBackgroundColor(Color.parseColor("#66000000"));
        countDownImage = new ImageView(this);
        countDownLayout.addView(countDownImage, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(countDownLayout);
        // A missing extra reads as 0, so any launch that does not ask for mode 1 closes right
        // after setting its layout.
        if (getIntent().getIntExtra("launchMode", 0) != MODE_SHOW_BAR) {
            finish();
            return;
        }
        if (MediaFileStore.mediaProjection == null) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
        } else {
            startCountDown();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            // A cancelled prompt or missing result data ends the activity without a countdown or a
            // recording.
            if (resultCode == RESULT_OK && data != null) {
                MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                MediaFileStore.mediaProjection = manager.getMediaProjection(resultCode, data);
                startCountDown();
            } else {
                finish();
            }
        }
    }

    private void startCountDown() {
        // Resetting the counter and the digit image lets a second countdown in the same activity
        // begin exactly like the first.
        countDown = 4;
        countDownImage.setImageResource(R.drawable.record_3);
        handler.post(countDownRunnable);
    }

    /** One pulse of the countdown digit. */
    void playPulseAnimation(ImageView view) {
        // Scales from 150% down to full size around the view's centre, over 500 ms.
        ScaleAnimation animation = new ScaleAnimation(1.5f, 1f, 1.5f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    @Override
    protected void onDestroy() {
        // Removing the runnable keeps a countdown step that is still pending from running after
        // the activity is destroyed.
        handler.removeCallbacks(countDownRunnable);
        super.onDestroy();
    }
}
