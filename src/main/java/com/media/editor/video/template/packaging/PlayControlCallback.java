/*
 * Player callback that drives the template preview's seek bar, elapsed-time label and play/pause
 * Lottie icon. The bar uses a 0 to 1000 scale, computed from the timestamp over the duration fixed
 * at construction; alpha and enabled changes are ignored.
 */
package com.media.editor.video.template.packaging;

import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.media.editor.Course.CourseLogger;
import com.media.editor.R;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.video.template.TemplatePlayControl;

// 播放控制回调。
class PlayControlCallback implements TemplatePlayControl.ITemplatePlayControl {
    final Fragment_Packaging_Template owner;
    final LottieAnimationView playImage;
    final long duration;
    final SeekBar mSeekBar;
    final TextView tvLeftTime;

    PlayControlCallback(
            Fragment_Packaging_Template owner,
            LottieAnimationView playImage,
            long duration,
            SeekBar mSeekBar,
            TextView tvLeftTime) {
        this.owner = owner;
        this.playImage = playImage;
        this.duration = duration;
        this.mSeekBar = mSeekBar;
        this.tvLeftTime = tvLeftTime;
    }

    @Override
    public void setCurrentProgress(int progress, long timestamp) {
        // A zero duration would divide by zero, so the bar is kept at 0.
        if (duration == 0) {
            mSeekBar.setProgress(0);
        } else {
            // Progress 100 snaps the bar to full and shows the whole duration; otherwise, e.g.
            // timestamp 2500 of duration 10000 gives 2500*1000/10000 = 250.
            if (progress == 100) {
                mSeekBar.setProgress(1000);
                timestamp = duration;
            } else {
                mSeekBar.setProgress((int) ((timestamp * 1000f) / duration));
            }
        }
        tvLeftTime.setText(TimeFormatUtil.formatTime(timestamp));
        CourseLogger.i("wjw02",
                "Fragment_Packaging-setCurrentProgress-dealTemplateData-differ->"
                        + Math.abs(owner.curTimestamp - duration)
                        + "-progress->" + progress
                        + "-timestamp->" + timestamp
                        + "-duration->" + duration);
    }

    @Override
    public void setImageResource(int resid) {
        // The player's icon request is turned into a Lottie state; only the pause and play
        // drawables are mapped, and any other resource id is ignored.
        if (resid == R.drawable.pause) {
            owner.plController.initLottie(true, playImage);
        } else if (resid == R.drawable.btn_play) {
            owner.plController.initLottie(false, playImage);
        }
    }

    @Override
    public void setAlpha(float alpha) {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }
}
