/*
 * Timeline strip for placing visual effects on one clip. setMediaData turns a MediaData into a
 * ClipInfo, starts the thumbnail load and cache-directory setup, and hands a one-entry map to
 * VisualEffectVideoSlideView, which draws inside the SlideHorizontalScrollView. Scrolling the
 * panel reads a clip-relative playhead and seeks the shared PlayerLayoutControler offset by
 * clipStartTime; scrollToTime converts the other way. Play and pause go through togglePlayer and
 * the player button, and state changes reach the button icon through StateHandler on the main
 * looper. The views are bound in onViewCreated, and the methods that check effectSlideView do
 * nothing before then.
 */
package com.media.editor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.Md5Util;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.OnSlideScrollListener;
import com.media.editor.view.SlideHorizontalScrollView;
import com.media.editor.view.frameslide.VisualEffectVideoSlideView;
import common.logger.Logger2;

import java.io.File;
import java.util.TreeMap;

public class Fragment_VisualEffectAxis extends Fragment implements OnSlideScrollListener{

    /**
     * Horizontal scroller holding the slide view; its scroll x is the timeline position.
     */
    SlideHorizontalScrollView mSlidePanel;
    Context mContext;
    private ImageView playerImageView;
    ClipInfo  mClipInfo = null;


    /**
     * Static base directory under which setMediaData creates a per-call subdirectory named by an
     * MD5 hash. It must be set before setMediaData.
     */
    public static String mCachePath;

    VisualEffectVideoSlideView effectSlideView;


    /**
     * Player time at which this clip starts. It is added to clip-relative playhead times before
     * seeking and subtracted in scrollToTime.
     */
    private long clipStartTime;

    /**
     * Static, so it is shared by every instance. It is the last player state seen by
     * onPreviewStateChange.
     */
    static PlayerLayoutControler.PLAY_STATE oldState = PlayerLayoutControler.PLAY_STATE.IDLE;

    private final int playStateMessage = 200;

    public Fragment_VisualEffectAxis() {
        // Bound to the main looper, so messages sent from any thread run changePalyerState on the
        // UI thread.
        mHandler = new Fragment_VisualEffectAxis.StateHandler(Looper.getMainLooper());
    }

    private MediaData mMediaData = null;

    /**
     * Deletes only the direct children of dir, without recursion; File.delete fails on non-empty
     * subdirectories, so those remain. A null or missing dir returns quietly.
     */
    public static void deleteFilesIn(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        String[] files = dir.list();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = new File(dir, files[i]);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public void onSlideScrollChanged(int l, int t, int oldl) {
        if(effectSlideView != null && mMediaData != null) {
            long pos = effectSlideView.getDataController().getPlayheadTime();
            if(pos < 0 || pos >= (mMediaData.endTime - mMediaData.beginTime)) {
                PlayerLayoutControler.getInstance().dealStartPause();
            }
            if (!PlayerLayoutControler.getInstance().isPlaying()) {   // force player update frame
                long targetPos = clipStartTime + pos;
                PlayerLayoutControler.getInstance().seekTo(targetPos);
            }
        }
    }

    /**
     * Restarts the clip from its first frame and shows the pause icon.
     */
    private void seekAndPlay() {
        PlayerLayoutControler.getInstance().seekTo(clipStartTime);
        toPlay();
        playerImageView.setImageResource(R.drawable.inflexion_pause);
    }

    /**
     * Sets the button icon from the player's current state; reached through StateHandler.
     */
    final void changePalyerState(){
        if(PlayerLayoutControler.getInstance().isPlaying()){
            playerImageView.setImageResource(R.drawable.inflexion_pause);
        }else{
            playerImageView.setImageResource(R.drawable.inflexion_play);
        }
    }

    private void toPlay() {
        PlayerLayoutControler.getInstance().clearSeekVector();
        PlayerLayoutControler.getInstance().dealStartPlay();

    }

    /**
     * time is an absolute player time. Example: time 6200 with clipStartTime 5000 becomes 1200 ms
     * into the clip, which the data controller turns into a scroll x. Negative times are ignored.
     */
    public void scrollToTime(long time) {

        if(time < 0) {
            return;
        }
        if(effectSlideView!=null) {
            int x = (int) effectSlideView.getDataController().timeToScrollX(time - clipStartTime);
            mSlidePanel.scrollTo(x, 0);
        }


    }


    public void invalidateSlideView() {
        if (effectSlideView != null) {
            effectSlideView.invalidate();
        }
    }

    /**
     * Clip-relative playhead; needs effectSlideView from onViewCreated.
     */
    public long getPlayPosition() {
        return effectSlideView.getDataController().getPlayheadTime();
    }

    public void pausePlayback() {
        PlayerLayoutControler.getInstance().dealStartPause();
        playerImageView.setImageResource(R.drawable.inflexion_play);
    }

    /**
     * Set by markPendingPlay and cleared at the start of togglePlayer; this class only stores and
     * reports it.
     */
    private boolean playbackPending = false;
    public void markPendingPlay() {
        playbackPending = true;
    }
    public boolean isPlaybackPending() {
        return playbackPending;
    }

    public void refreshSlideView() {
        if(effectSlideView!=null)
            effectSlideView.clearSelection();
    }

    /**
     * Replaces the clip shown on the axis. type 1 marks the clip as flipped. The cache path is an
     * MD5 of the media path plus the current millis, so each call gets a new directory name. When
     * that directory already exists, a second name with the time appended twice is used, and a
     * DirectoryCreator is started on the existing directory. A null data leaves everything
     * unchanged.
     */
    public void setMediaData(MediaData data, long start) {

        if (data == null) {
            return;
        }
        mMediaData = data;
        clipStartTime = start;

        ClipInfo mClipInfo = new ClipInfo();
        mClipInfo.isFlipped = data.type == 1;


        mClipInfo.cropY = 0;
        mClipInfo.videoHeight = data.frame_height;
        mClipInfo.videoWidth = data.frame_width;
        mClipInfo.cropX = mClipInfo.videoHeight;
        mClipInfo.rotation = mClipInfo.videoWidth;
        mClipInfo.thumbPath = data.path;

        mClipInfo.frameTime = data.beginTime;
        mClipInfo.coverTime = data.endTime;
        mClipInfo.durationMs = mClipInfo.frameTime;
        mClipInfo.sourceStart = mClipInfo.coverTime;
        mClipInfo.sourceEnd = data.beginCropTime;
        mClipInfo.timelinePosition = data.endCropTime;
        mClipInfo.coverPath = data.path;
        mClipInfo.videoPath = mCachePath + "/" + Md5Util.md5LowerCase(data.path +  System.currentTimeMillis());
        mClipInfo.mlstEffect = data.mlstEffect;

        File file = new File(mClipInfo.videoPath);
		if(!file.exists()) {
			file.mkdir();
		}
		else {
		    mClipInfo.videoPath = mCachePath + "/" + Md5Util.md5LowerCase(data.path+ System.currentTimeMillis() + System.currentTimeMillis());
		    new DirectoryCreator(this).setDirectory(file).start();
		}

		// modifies video size
        int targetThumbHeight = 250;
        int targetThumbWidth = 175;
        if(mClipInfo.videoHeight != 0) {
            targetThumbWidth = mClipInfo.videoWidth * 250 / mClipInfo.videoHeight;
        } else {
            targetThumbHeight = 175;
        }
        mClipInfo.videoWidth = targetThumbWidth;
        mClipInfo.videoHeight = targetThumbHeight;

        // The callback receives the ClipInfo after its size has been replaced with the thumbnail
        // size.
        ImageLoader.loadBitmapCallback(mContext, mClipInfo.thumbPath, new ThumbnailLoadCallback(this, mClipInfo));

        this.mClipInfo = mClipInfo;

        // The slide view takes a map of clips; this axis always holds one, under key 0.
        TreeMap<Integer, ClipInfo> mapClipInfo = new TreeMap<Integer, ClipInfo>();
        mapClipInfo.put(0,mClipInfo);

        // Starts the new clip at scroll 0 before the view redraws.
        scrollToPosition(0);
        if(effectSlideView != null) {
            effectSlideView.applyEffects(mapClipInfo);
            effectSlideView.notifyAxisChanged();
            effectSlideView.invalidate();
        }
    }

    @Override
    public void onPointerUp(MotionEvent e) {
    }

    @Override
    public void onPointerMove(MotionEvent e) {
    }

    @Override
    public void onPointerDown(MotionEvent e) {

    }
    /**
     * Measures with UNSPECIFIED specs, so the result is the child's natural size. onCreateView
     * discards the returned array and calls this only for the measurement.
     */
    public int[] measureView(View child) {
        int[] res = new int[2];
        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int childheightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        child.measure(childWidthSpec, childheightSpec);
        res[0] = child.getMeasuredWidth();
        res[1] = child.getMeasuredHeight();
        return res;
    }
    /**
     * 跳转到此剪辑片源的开头  或者暂停
     */
    public void togglePlayer(boolean startPlay) {
        playbackPending = false;
        if (startPlay) {
            seekAndPlay();
            CourseLogger.info("dev02","InflexionContentLinear--dealPlayer--01->");
        } else {
            if (PlayerLayoutControler.getInstance().isPlaying()) {//正在播放   暂停
                PlayerLayoutControler.getInstance().dealStartPause();
                playerImageView.setImageResource(R.drawable.inflexion_play);
                CourseLogger.info("dev02","InflexionContentLinear--dealPlayer--02->");
            } else {     //暂停播放
                if(mMediaData == null) {
                    return;
                }
                if (effectSlideView != null && effectSlideView.getDataController() != null) {
                    if (playerImageView != null) {
                        long pos = effectSlideView.getDataController().getPlayheadTime();
                        long duration = mMediaData.endTime - mMediaData.beginTime;
                        if (pos >= duration) {   //pos大于这段视频结束位置 就从头开始
                            seekAndPlay();
                            CourseLogger.info("dev02","InflexionContentLinear--dealPlayer--03->");
                        } else {    //   继续播放
                            toPlay();
                            playerImageView.setImageResource(R.drawable.inflexion_pause);
                            CourseLogger.info("dev02","InflexionContentLinear--dealPlayer--04->");
                        }
                    }
                }
            }
        }

    }

    /**
     * -1 when the slide view is not bound; otherwise the view's own value.
     */
    public int getSelEffect() {
        if(effectSlideView != null) {
            return effectSlideView.getSelEffect();
        }
        return -1;
    }

    /** Removes the effect selected on the axis from the clip, drops the selection and redraws. */
    public void deleteSelEffect() {
        int sel = getSelEffect();
        // Ignores a missing list and out-of-range indices, including -1 for no selection.
        if (mMediaData == null || mMediaData.mlstEffect == null || sel < 0 || sel >= mMediaData.mlstEffect.size()) {
            return;
        }
        // Removing by index shifts every later effect down one place.
        mMediaData.mlstEffect.remove(sel);
        refreshSlideView();
        invalidateSlideView();
        // Redraws the player frame without the removed effect.
        PlayerLayoutControler.getInstance().refresh();
    }

    /**
     * Needs effectSlideView from onViewCreated.
     */
    public long getEffectStartTime(int selEffect) {
        return effectSlideView.snapTimeAt(selEffect);
    }

    public void setSlideWidth(int clipDuration) {
        if(effectSlideView != null) {
            // Width is the clip length plus the panel's measured width, which gives the strip
            // extra room past the clip's end.
            effectSlideView.getLayoutParams().width = clipDuration + mSlidePanel.getMeasuredWidth();
            effectSlideView.requestLayout();
        }
    }

    public void scrollToPosition(int x) {
        if (effectSlideView != null) {
            mSlidePanel.scrollTo(x, 0);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_ve_axis, container, false);

        View slidePanel = res.findViewById(R.id.slidepanel);
        if (slidePanel!=null) {
            measureView(slidePanel);
        }

        playerImageView = (ImageView) res.findViewById(R.id.player_control);
        playerImageView.setOnClickListener(new PlayButtonClickListener(this));
        if(mContext == null) {
            mContext = MediaApplication.getContext();
        }
        return res;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts a message instead of touching the icon directly, so the update runs on the main
     * thread.
     */
    public void onPreviewStateChange() {
        //状态一样的不需要更新
        if (oldState == PlayerLayoutControler.getInstance().getCurState())
            return;

        oldState = PlayerLayoutControler.getInstance().getCurState();
        Message msg = new Message();
        // playStateMessage is the only message StateHandler handles. It is sent only when the
        // player state differs from the last one seen.
        msg.what = playStateMessage;
        mHandler.sendMessage(msg);
    }

    /**
     * 滚动播放时更新UI
     */

    public void onPreviewUpdateProgress(int cur, long duration) {
        if (PlayerLayoutControler.getInstance().isPlaying()) {
            Message msg = new Message();
            msg.obj = duration;
            msg.what = 10001;
            mHandler.sendMessage(msg);
        }
    }
    private class StateHandler extends Handler {
        /**
         * Inner class, so it can call changePalyerState on the owning fragment.
         */
        public StateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case playStateMessage: {
                    changePalyerState();
                    break;
                }
            }
        }
    }

    private Handler mHandler;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.e("Slide ","Fragment_FrameSlide  onViewCreated");
        mSlidePanel = (SlideHorizontalScrollView)view.findViewById(R.id.slidepanel);
        effectSlideView = (VisualEffectVideoSlideView)view.findViewById(R.id.slideview);

        effectSlideView.setScrollView(mSlidePanel);
        effectSlideView.setAxisFragment(this);
        effectSlideView.resetZoomIfChanged();
        effectSlideView.setOnClickListener(effectSlideView);

        mSlidePanel.setSlideView(effectSlideView);
        mSlidePanel.setOnSlideScrollListener(this);
        mSlidePanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

            @Override
            public void onGlobalLayout() {
                effectSlideView.invalidate();

            }
        });
        // scrollTo to the current position does not fire onScrollChanged. Moving to 1 and back to
        // 0 makes the scroll listener run once at the start position.
        mSlidePanel.scrollTo(1, 0);
        mSlidePanel.scrollTo(0, 0);
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

}
