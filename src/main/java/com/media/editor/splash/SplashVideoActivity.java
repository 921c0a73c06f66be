/*
 * Plays the bundled asset splash_start.mp4 in a full-window SplashVideoPlayer, with a skip button
 * handled by SkipClickListener. The player finishes this activity on playback errors through
 * goNext. VideoParentFrame resizes the player before each measure so the video keeps a 16:9 shape
 * and covers the whole frame.
 */
package com.media.editor.splash;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.media.editor.Course.CourseLogger;
import com.media.editor.R;

public class SplashVideoActivity extends AppCompatActivity {
    /**
     * Set when Back goes down in this activity and cleared on every key-up.
     */
    private boolean backPressed = false;

    boolean unusedFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_guide_video);

        final SplashVideoPlayer videoView = (SplashVideoPlayer) this.findViewById(R.id.mVideoSurfaceViewPlayer);
        videoView.setPathData("splash_start.mp4");
        this.findViewById(R.id.skip).setOnClickListener(new SkipClickListener(this,videoView));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed here and do not reach super.onKeyDown.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }

        backPressed = true;
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            backPressed = false;
            return super.onKeyUp(keyCode, event);
        }

        if (!backPressed) {
            return super.onKeyUp(keyCode, event);
        }

        backPressed = false;
        return super.onKeyUp(keyCode, event);
    }

    public static class VideoParentFrame extends FrameLayout {
        /**
         * Last measured size; starting at -3 guarantees that the first onMeasure applies the
         * aspect ratio.
         */
        int w_last = -3;
        int h_last = -3;
        LayoutParams layoutParams;

        SplashVideoPlayer videoPlayer;

        public VideoParentFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public VideoParentFrame(@NonNull Context context) {
            super(context);
            init(context);
        }

        protected void init(Context context) {
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            // The layout must contain a SplashVideoPlayer with this id as a child; its
            // LayoutParams object is kept and edited in place.
            videoPlayer = (SplashVideoPlayer) findViewById(R.id.mVideoSurfaceViewPlayer);
            layoutParams = (LayoutParams) videoPlayer.getLayoutParams();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);

            CourseLogger.i("wjw02", "VideoParentFrame--onMeasure--w->" + w + "-h->" + h);

            // The layout params change only when the size changes, and before super.onMeasure, so
            // children are measured with the new size in the same pass.
            if (w_last != w || h_last != h) {
                w_last = w;
                h_last = h;

                applyAspectRatio(w, h);
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            return;
        }

        protected void applyAspectRatio(float measureW, float measureH) {
            final float videoAspectRatio = 16f / 9f;

            // Makes the player cover the frame at 16:9 height over width, overflowing on one side.
            // 1080x1800 (ratio 1.67) gives 1080x1920, and 1080x2340 (ratio 2.17) gives 1316x2340.
            if (videoAspectRatio >= (measureH / measureW)) {
                layoutParams.width = (int) measureW;
                layoutParams.height = (int) (videoAspectRatio * measureW);
            } else {
                layoutParams.height = (int) measureH;
                layoutParams.width = (int) (measureH / videoAspectRatio);
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            return;
        }
    }
}
