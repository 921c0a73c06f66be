/*
 * Runs the music strip at the bottom of the split-screen editor. It starts with an add button, and
 * once MaterialManager reports an added audio bean it shows the track name and a CutMusicSlideView
 * inside a horizontal scroll panel with a time ruler. The fragment is the MaterialManager change
 * listener from onViewCreated until onDestroyView. When the panel's scroll goes idle, the slide
 * view's scroll offset becomes the audio's play offset and is pushed back to MaterialManager. The
 * owner supplies the split screen through setSplitScreen, and it can change the selected duration,
 * which moves the audio's end time.
 */
package com.media.editor.simpleEdit.split;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.AudioStickerListener;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.simpleEdit.Fragment_SplitScreen;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.view.SlideHorizontalScrollView;
import com.media.editor.view.OnSlideScrollListener;
import com.media.editor.view.frameslide.CutMusicSlideView;
import com.media.editor.view.frameslide.NewTimeSlideView;
import com.media.editor.widget.SlowScrollView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_MusicFrame extends Fragment implements AudioStickerListener, OnSlideScrollListener, SlowScrollView.ScrollStateListener {
    private static final String TAG = "Fragment_MusicFrame";
    private TextView musicNameView;
    private Context mContext;
    SlideHorizontalScrollView mSlidePanel;
    Fragment_SplitScreen splitScreen;
    View addButton;
    private View deleteButton;
    CutMusicSlideView musicSlideView;
    NewTimeSlideView mTimeView;
    View slideLayout;
    BaseAudioBean currentAudio;
    List<PIPVideoSticker> stickers = new ArrayList<>();
    private long selDuration;
    private long lTimeStart;


    private void refreshSlideView() {
        CutMusicSlideView slideView = musicSlideView;
    }

    private void updatePlayPosition(long lTime) {

    }

    public void setSplitScreen(Fragment_SplitScreen splitScreen) {
        this.splitScreen = splitScreen;
        // The context comes from the split screen; onCreateView falls back to the application
        // context when this was not called first.
        mContext = this.splitScreen.getContext();
    }

    public void refreshSlide() {
        // Does nothing until an audio bean has been added. Otherwise it reloads the audio and
        // schedules the scroll task 50 ms later on the main looper.
        if (currentAudio != null) {
            musicSlideView.reloadAudio();

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new MusicFrameScrollTask(this), 50);


        }
    }

    public BaseAudioBean getCurrentAudio() {
        return currentAudio;
    }

    public void notifySplitScreen() {
        splitScreen.hideCurCoverBitmap();
    }


    @Override
    public void onPipStickerAdded(PIPVideoSticker sticker) {
    }

    public void setStickers(List<PIPVideoSticker> stickers, long lStartTime, long selDuration) {
        // The list is copied, so later changes to the caller's list do not reach this fragment.
        this.stickers.clear();
        this.stickers.addAll(stickers);
        this.selDuration = selDuration;
        lTimeStart = lStartTime;
    }

    /**
     * 更新滑动条的播放位置
     * @param time
     */
    public void seekTo(long time) {
        // Ignored until onAudioBeanAdded has made the slide layout visible.
        if (musicSlideView != null && slideLayout.getVisibility() == View.VISIBLE) {
            musicSlideView.setSeekPos(time);
        }
    }

    /**
     * Measures with UNSPECIFIED in both directions, so the view reports its natural size. The
     * returned array holds width then height.
     */
    public int[] measureView(View v) {
        int[] ret = new int[2];
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        ret[0] = v.getMeasuredWidth();
        ret[1] = v.getMeasuredHeight();
        return ret;
    }

    @Override
    public void onAudioBeanAdded(BaseAudioBean audio) {
        // A new bean replaces the current one. The author is prefixed only when non-empty, and
        // showing the slide layout is what lets seekTo take effect.
        currentAudio = audio;
        if (!TextUtils.isEmpty(audio.getAuthor())) {
            musicNameView.setText(audio.getAuthor() + " - " + audio.getTitle());
        } else {
            musicNameView.setText(audio.getTitle());
        }
        musicSlideView.setAudioData(audio);
        addButton.setVisibility(View.GONE);
        slideLayout.setVisibility(View.VISIBLE);

        if (!MediaApplication.isTrackingDisabled()) {
            EventTracker.onEvent(getContext(), "qhme_split_screen_music_add_success");
        }
    }

    @Override
    public void onPipStickerRemoved(PIPVideoSticker sticker) {

    }

    @Override
    public void onAudioBeanRemoved(BaseAudioBean audio) {

    }

    @Override
    public void onPipStickerChanged(PIPVideoSticker sticker) {

    }

    @Override
    public void onAudioBeanUpdated(BaseAudioBean audioSticker) {

    }

    public void onPlayStateChanged(boolean bPlaying) {
        //暂停时刷新slide
        if (!bPlaying) {
            if (musicSlideView != null) {
                if (currentAudio != null) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new PlayStateTask(this), 0);
                }
            }
        }
    }

    public void updateSlideWidth(int width) {
        ViewGroup.LayoutParams layoutParams = musicSlideView.getLayoutParams();
        // The content width is the selection width plus two shares of the visible width, and never
        // less than the panel. Example: width 1000, visibleWidth 600, boundDivisor 4 gives 1300;
        // with a 1080 panel it stays 1300.
        layoutParams.width = width + musicSlideView.visibleWidth * 2 / CutMusicSlideView.boundDivisor;
        //不小于滑动面板的宽度
        layoutParams.width = Math.max(layoutParams.width, mSlidePanel.getMeasuredWidth());
        if (musicSlideView != null) {
            musicSlideView.requestLayout();
        }
        if (mTimeView != null) {
            mTimeView.requestLayout();
        }
    }

    public void updateSelDuration(long selDuration, boolean bUpdateAudio) {
        this.selDuration = selDuration;
        refreshSlide();
        // The end is moved only on request. Example: start 2000 and duration 5000 give end 7000.
        if (currentAudio != null && bUpdateAudio) {
            currentAudio.setEndTime(currentAudio.getStartTime() + selDuration);
            MaterialManager.getInstance().updateAudioStart(currentAudio);
        }
    }

    @Override
    public void onPointerDown(MotionEvent event) {

    }

    @Override
    public void onPointerMove(MotionEvent event) {

    }

    @Override
    public void onPointerUp(MotionEvent event) {

    }

    @Override
    public void onScrollChanged(SlowScrollView.ScrollType scrollType) {
        // Work is done only when scrolling has settled. The pixel offset becomes a time, and it is
        // 0 when there is no slide view.
        if (scrollType == SlowScrollView.ScrollType.IDLE) {
            long lTime = musicSlideView != null ? musicSlideView.getDataController().pixelsToTime(musicSlideView.scrollOffset) : 0;
            if (currentAudio != null) {
                currentAudio.setPlayOffsetTime(lTime);
                MaterialManager.getInstance().updateAudioStart(currentAudio);
                updatePlayPosition(currentAudio.getStartTime());
            }
            if (!MediaApplication.isTrackingDisabled()) {
                EventTracker.onEvent(getContext(), "qhme_split_screen_music_scrollend");
            }
        }
    }

    @Override
    public void onSlideScrollChanged(int n1, int n2, int n3) {
        // Any scroll movement pauses playback.
        PlayerLayoutControler.getInstance().pause();
        refreshSlideView();
        CutMusicSlideView slideView = musicSlideView;
        long lTime = slideView.getDataController().pixelsToTime(musicSlideView.scrollOffset);
        if (PlayerLayoutControler.getInstance().mbPausingByDrag || PlayerLayoutControler.getInstance().getCurState() != PlayerLayoutControler.PLAY_STATE.STARTED) {
            updatePlayPosition(currentAudio.getStartTime());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_split_bottom_music, container, false);
        View viewParent = view.findViewById(R.id.slidepanel);
        if (viewParent != null) {
            // The measured size is not kept; the call only forces a measure pass on the panel.
            measureView(viewParent);
        }
        if (mContext == null) {
            this.mContext = MediaApplication.getContext();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing sets the manager's listener to null, whatever listener it holds at that point.
        MaterialManager.getInstance().setChangeListener(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After this, onAudioBeanAdded can be called by MaterialManager.
        MaterialManager.getInstance().setChangeListener(this);
        addButton = view.findViewById(R.id.iv_add_btn);
        addButton.setOnClickListener(new AddClickListener(this));
        slideLayout = view.findViewById(R.id.slide_layout);
        musicNameView = (TextView)view.findViewById(R.id.music_name);
        deleteButton = view.findViewById(R.id.music_delete);
        deleteButton.setOnClickListener(new DeleteClickListener(this));

        mSlidePanel = (SlideHorizontalScrollView) view.findViewById(R.id.slidepanel);
        musicSlideView = (CutMusicSlideView) view.findViewById(R.id.slideview);
        musicSlideView.setSlideFrame(this);
        musicSlideView.setHighlighted(false);
        mTimeView = (NewTimeSlideView) view.findViewById(R.id.timeview);
        // The ruler shares the slide view's data controller, so both map pixels to time the same
        // way.
        mTimeView.setDataController(musicSlideView.getDataController());
        mTimeView.setSimpleMode(true);
        mSlidePanel.setScrollViewStateChange(this);
        // Every scroll of the panel goes to the slide view, to this fragment and to the ruler, in
        // that order of registration.
        mSlidePanel.addSlideScrollListener(musicSlideView);
        mSlidePanel.addSlideScrollListener(this);
        mSlidePanel.addSlideScrollListener(mTimeView);

        mSlidePanel.getViewTreeObserver().addOnGlobalLayoutListener(new MusicFrameLayoutListener(this));
    }
}
