/*
 * Keeps a playback time bar and its time labels in step with a player, in both directions.
 * Dragging the bar converts its 0..maxProgress position into a time using duration and passes it
 * to the subclass's seekTo, while player reports go the other way through setCurVideoCurProgress
 * or setCurrentProgress. isTouching and tempProgress are shared by all these paths and keep player
 * reports from moving the thumb during a drag and until playback catches up with a seek.
 * setRightTime must supply the duration first; while it is 0 every bar position maps to time 0. An
 * optional full-screen bar mirrors the main one.
 */
package com.media.editor.video;

import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.TimeFormatUtil;
import common.MainThreadHandler;

public abstract class PlayerBarController {
     /**
      * Main timeline; its positions are bar units, not times, so every position goes through
      * duration to become a time.
      */
     SeekBar sbTimeLine;

     private TextView tvLeftTime, tvRightTime;

    private View tvTimeMiddile;
    View rootView;
    /**
     * Seek guard, -1 meaning none; set by the seek paths and cleared by the first progress report
     * at or past it, or by reset, while earlier reports are dropped.
     */
    long tempProgress = -1;
    /**
     * True between touch start and stop on a bar, and for the full-screen bar until 500 ms after
     * stop; while true both progress setters return at once.
     */
    boolean isTouching;
     /**
      * Bar resolution of 2000 steps; both bars use it as their max, so their progress values can
      * be copied between them directly.
      */
     int maxProgress = 2000;

     /**
      * Total length in the same units as the times given to seekTo and setLeftTime; it is assigned
      * only in setRightTime.
      */
     int duration;

    /**
     * Looked up by the first showFullScreenLayout call and null until then, which the main
     * listener checks before mirroring.
     */
    SeekBar    fullScreenSeek;
    public PlayerBarController(View rootView) {
        initView(rootView);
    }

    private void initView(View rootView) {
        this.rootView = rootView;

        tvLeftTime = (TextView) rootView.findViewById(R.id.tv_left_time);
        tvRightTime = (TextView) rootView.findViewById(R.id.tv_right_time);
        tvTimeMiddile = rootView.findViewById(R.id.tv2);
        sbTimeLine = (SeekBar) rootView.findViewById(R.id.media_seekbar);
        // Starts disabled, so it does not respond to touch until setEnabled(true) is called on it.
        sbTimeLine.setEnabled(false);



        // 设置进度条范围为0-maxProgress
        sbTimeLine.setMax(maxProgress);
        // 去掉padding值
        sbTimeLine.setPadding(0,0,0,0);


        sbTimeLine.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the setProgress calls in the player paths also fire this
                // listener, with fromUser false, and must not trigger a seek.
                if (fromUser) {
                    // Bar position to time, e.g. progress 500 with duration 60000 gives
                    // 500*60000/2000 = 15000. The multiply is done in long, so it does not
                    // overflow for long durations.
                    long time = (long) progress * duration / maxProgress;
                    seekTo(time);
                    // This passes the converted time, so the left label shows 15000 in the
                    // example above.
                    setLeftTime(time);
                    // Arms the guard with the target time so that a following player report still
                    // carrying the old position is ignored.
                    tempProgress = time;
                }
                // Mirrors every change, user or programmatic, onto the full-screen bar while it is
                // shown; both bars share maxProgress, so no conversion is needed.
                if (fullScreenSeek != null && fullScreenSeek.getVisibility() == View.VISIBLE) {
                    fullScreenSeek.setProgress(sbTimeLine.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Player reports are ignored from now until stop, so the thumb follows the finger.
                isTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTouching = false;
            }
        });

        if(MediaApplication.isStatDisabled()){
            tvRightTime.setVisibility(View.GONE);
            tvTimeMiddile.setVisibility(View.GONE);
        }else{
            tvRightTime.setVisibility(View.VISIBLE);
            tvTimeMiddile.setVisibility(View.VISIBLE);
        }
    }

    public abstract void seekTo(long progress);

    /**
     * The clip-relative time is timeStamp minus curVideoStartTime; e.g. timeStamp 25000, start
     * 10000, duration 60000 gives 2000*15000/60000 = 500 on the bar.
     */
    public void setCurVideoCurProgress(long timeStamp, long curVideoStartTime) {
        Log.d("aaa", " timeStamp: " + timeStamp + "  curVideoStartTime: " + curVideoStartTime);
        if (isTouching) {
            return;
        }
        // Compares a time against tempProgress; the report is ignored
        // until time reaches that value, then the guard is cleared.
        if (timeStamp < tempProgress) {
            return;
        }
        // Playback has caught up with the last seek, so the guard is cleared for later reports.
        tempProgress = -1;

        if (duration == 0) {
            sbTimeLine.setProgress(0);
        } else {
            // The long subtraction promotes maxProgress to long, so the product cannot overflow
            // before the division.
            sbTimeLine.setProgress((int) ((maxProgress * (timeStamp - curVideoStartTime)) / duration));
        }
        setLeftTime((timeStamp - curVideoStartTime));
    }

    /**
     * Same guard and clearing as setCurVideoCurProgress, but currentPosition is already relative
     * to the start.
     */
    public void setCurrentProgress( int frameTotalNumber, long currentPosition) {
        if (isTouching) {
            return;
        }
        if (currentPosition < tempProgress) {
            return;
        }
        tempProgress = -1;
        if (duration == 0) {
            sbTimeLine.setProgress(0);
        } else if(duration>1000){
            sbTimeLine.setProgress((int) (maxProgress * currentPosition / duration));
        } else {
            sbTimeLine.setProgress(frameTotalNumber*20);
        }

        setLeftTime(currentPosition);
    }

    public long getSeekBarProgress(){
        // Inverse of the seek mapping, truncated to whole units. The multiply is done in long for
        // long durations.
        return (long) sbTimeLine.getProgress()*duration/maxProgress;
    }

    /**
     * Clamps to duration so the left label never passes the right one; 61000 with duration 60000
     * shows 60000.
     */
    final void setLeftTime(long progress) {
        if (progress > duration) {
            progress = duration;
        }
        tvLeftTime.setText(TimeFormatUtil.formatTime(progress));
    }

    public TextView getTvLeftTime() {
        return tvLeftTime;
    }

    /**
     * Sets the duration used by every conversion in this class; with 0 the left label is also
     * reset to the formatted 0.
     */
    public void setRightTime(int rightTime) {
        duration = rightTime;
        tvRightTime.setText(TimeFormatUtil.formatTime((long) rightTime));
        if (rightTime==0)  tvLeftTime.setText(TimeFormatUtil.formatTime((long) rightTime));
    }

    /**
     * Showing follows the same stat-disabled switch as initView, which keeps the right label and
     * separator hidden; hiding hides all three.
     */
    public void setTimeVisible(boolean visible) {
        if (visible) {
            tvLeftTime.setVisibility(View.VISIBLE);
            if(!MediaApplication.isStatDisabled()) {
                tvRightTime.setVisibility(View.VISIBLE);
                tvTimeMiddile.setVisibility(View.VISIBLE);
            }
        } else {
            tvLeftTime.setVisibility(View.GONE);
            tvRightTime.setVisibility(View.GONE);
            tvTimeMiddile.setVisibility(View.GONE);
        }
    }

    public void setMultiJointState() {
        rootView.setVisibility(View.GONE);
    }

    public void byeToMultiJointState() {
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears both guards so the next player report is applied at once, then puts the bar and the
     * left label at 0.
     */
    public void reset() {
        isTouching = false;
        tempProgress = -1;
        sbTimeLine.setProgress(0);
        setLeftTime(0);
    }

    /**
     * The first call finds and wires the full-screen bar and copies the main bar's position; later
     * calls only swap visibility so one bar is shown at a time.
     */
    public void showFullScreenLayout(boolean show) {
        if (fullScreenSeek == null) {
            fullScreenSeek = (SeekBar) rootView.findViewById(R.id.full_screen_seek);
            fullScreenSeek.setMax(maxProgress);
            fullScreenSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


                private boolean isPlaying = false;

                private long lastSeekTime = 0;
                private Runnable unlockTouchRunnable = new Runnable() {
                    @Override
                    public void run() {
                        isTouching = false;
                    }
                };

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Limits seeks during a drag to one per 200 ms; lastSeekTime of 0 lets the
                    // first change of a drag through.
                    if (fromUser && System.currentTimeMillis() - lastSeekTime > 200) {
                        seekTo(progress * duration / maxProgress);
                        setLeftTime(progress * duration / maxProgress);
                        tempProgress = progress;
                        lastSeekTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    isPlaying = PlayerLayoutControler.getInstance().isPlaying();
                    // Cancels a pending unlock from the previous drag so it cannot clear
                    // isTouching in the middle of this one.
                    MainThreadHandler.removeCallbacks(unlockTouchRunnable);
                    isTouching = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The final position is sought on release even if the last change was
                    // throttled out.
                    seekTo(fullScreenSeek.getProgress() * duration / maxProgress);
                    setLeftTime(fullScreenSeek.getProgress() * duration / maxProgress);
                    tempProgress = fullScreenSeek.getProgress();
                    // Resets the throttle so the first change of the next drag seeks at once.
                    lastSeekTime = 0;
                    PlayerLayoutControler.getInstance().dealStartPlay();
                    // isTouching stays true for 500 ms after release, so player reports sent
                    // before the seek settles cannot pull the thumb back.
                    MainThreadHandler.postDelayed(unlockTouchRunnable, 500);
                }
            });

            fullScreenSeek.setProgress(sbTimeLine.getProgress());
        }
        if (show) {
            fullScreenSeek.setVisibility(View.VISIBLE);
            sbTimeLine.setVisibility(View.INVISIBLE);
        } else {
            fullScreenSeek.setVisibility(View.INVISIBLE);
            sbTimeLine.setVisibility(View.VISIBLE);
        }
    }

    // 记录开始时间
    private long fps_start = 0;
    // 记录当前时刻时间
    private long fps_now = 0;
    // 单位时间间隔
    private long fps_max_interval = 1000*1000*1000;
    // 保存最新fps
    private long fps = 0;
    // 帧数统计
    int fps_frameCount = 0;

    /**
     * Call before get_fps so the first interval is measured from now.
     */
    public void fps_start(){
        fps_start = System.nanoTime();
        fps_frameCount = 0;
    }

    // 每帧调用一次；每满一个时间间隔返回该间隔内的帧数，否则返回-1
    public double get_fps(){
        fps_frameCount++;
        // The first call made at least 1e9 ns after fps_start returns every call since then,
        // itself included (e.g. 30), and its time starts the next interval.
        fps_now = System.nanoTime();
        if( fps_now - fps_start < fps_max_interval)
            return -1;
        else{
            fps = fps_frameCount;
            fps_frameCount = 0;
            fps_start = fps_now;
            return fps;
        }
    }
}
