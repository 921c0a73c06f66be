/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.videomanage.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import java.util.Locale;

/** Play controls: back, share and full-screen buttons and the seek bar. */
public class VideoControllerView extends FrameLayout {

    private static View.OnClickListener controllerListener;
    private static View.OnClickListener toFullEvent;
    private static Runnable more10SecondRunnable;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView backView;
    private final ImageView shareView;
    private final SeekBar seekBar;
    private w processChange;

    private final SeekBar.OnSeekBarChangeListener mSeekListener;

    VideoControllerView(Context context, com.dratalia.videoplayer.videomanage.interfaces.a_2 control) {
        super(context);
        backView = new ImageView(context);
        backView.setVisibility(GONE);
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        shareView = new ImageView(context);
        shareView.setVisibility(GONE);
        shareView.setOnClickListener(v -> {
            if (controllerListener != null) {
                controllerListener.onClick(v);
            }
        });
        addView(shareView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView fullView = new ImageView(context);
        fullView.setOnClickListener(v -> {
            if (toFullEvent != null) {
                toFullEvent.onClick(v);
            }
        });
        addView(fullView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mSeekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                control.seekTo(bar.getProgress());
                control.keepPlay();
            }
        };
        seekBar.setOnSeekBarChangeListener(mSeekListener);
    }

    /** Sets the page's listener of the controller's buttons for this list row. */
    public static void a(View.OnClickListener listener, View rowView, VideoBgRelativeLayout rowBg) {
        controllerListener = listener;
    }

    public static void setToFullEvent(View.OnClickListener listener) {
        toFullEvent = listener;
    }

    /** Run once a video has played for ten seconds. */
    public static void set_more_10second_runnable(Runnable runnable) {
        more10SecondRunnable = runnable;
    }

    /** A size in bytes as text, e.g. 12.3M. */
    public static String ab(long size) {
        return String.format(Locale.US, "%.1fM", size / 1024f / 1024f);
    }

    public View getShareView() {
        return shareView;
    }

    public SeekBar.OnSeekBarChangeListener get_mSeekListener() {
        return mSeekListener;
    }

    public void setVideoProcessChange(w processChange) {
        this.processChange = processChange;
    }

    void setBackBtn(boolean show) {
        backView.setVisibility(show ? VISIBLE : GONE);
    }

    void onProgress(int duration, int position) {
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        if (processChange != null) {
            processChange.bv(duration, position);
        }
        handler.removeCallbacksAndMessages(null);
        if (more10SecondRunnable != null && position < 10000) {
            handler.postDelayed(more10SecondRunnable, 10000 - position);
        }
    }
}
