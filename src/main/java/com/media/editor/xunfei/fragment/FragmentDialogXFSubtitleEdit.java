/*
 * Shows the recognized speech lines of a speech-to-text subtitle job as a scrolling lyric list and
 * keeps that list in step with the subtitle stickers on the editing timeline. A caller first
 * supplies the lines through setMediaData or setVoiceTransfer; onViewCreated then fills the
 * LrcView, converting each line's clip start time into timeline time. Sticker events arriving over
 * EventBus move the highlighted line, and a batch id-map event re-links the edit panel to a
 * sticker before the dialog is hidden. A PlaybackListener plays a single line's audio from its
 * start to its end, and a main-thread handler ticks progress while it plays. The editor dialogs
 * for a line are opened from this class as well.
 */
package com.media.editor.xunfei.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseDialogFragment;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.audio.music_new.PlayState;
import com.media.editor.material.fragment.ProgressEditTextFragment;
import com.media.editor.material.helper.BatchCreateModifySubtitleHelper;
import com.media.editor.record.RecordEditDialogFragment;
import com.media.editor.record.RecordSubtitleStickerNew;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.SubtitleView;
import com.media.editor.xunfei.lrc.LrcLine;
import com.media.editor.xunfei.lrc.LrcView;
import com.media.editor.xunfei.record.XfSubtitleVoiceTransfer;
import com.media.editor.xunfeiWebapi.WebLfasrData;

import common.MainThreadHandler;
import common.logger.Logger2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentDialogXFSubtitleEdit extends BaseDialogFragment {

    private LinearLayout editLayout;
    /**
     * Filled by refreshLrcView. Line i of this view always comes from wordList entry i, because
     * buildLrcLines adds them in list order.
     */
    LrcView lrcView;
    /**
     * Recognized lines. An index into this list also indexes the LrcView lines and the
     * mlstXunfeiSubtilteIds list of whichever source is active.
     */
    List<WebLfasrData> wordList;
    private MediaData mMediaData;//兼容媒体素材

    private XfSubtitleVoiceTransfer xfSubtitleVoiceTransfer;//讯飞语音转文字

    FragmentDialogXFSubtitleModify modifyFragment;

    BatchCreateModifySubtitleHelper batchSubtitleHelper;

    /**
     * Index of the current line, shared by the LrcView, the sticker id lists and the editor
     * dialogs. It is set by the setters, by StickerIdEvent, and by the selection sync when a
     * sticker is already chosen.
     */
    int selectedIndex;
    /**
     * suppressStickerEvent swallows exactly one following StickerIdEvent and then clears itself.
     */
    boolean seekPending = false, suppressStickerEvent = false;
    /**
     * 0 means the data came from setMediaData, 1 means it came from setVoiceTransfer. The
     * SubtitleIdMapEvent handler uses it to choose which sync method runs.
     */
    int sourceMode = 0;

    public final String TAG = FragmentDialogXFSubtitleEdit.class.getSimpleName();

    public FragmentDialogXFSubtitleEdit() {}

    /**
     * Written by each PlaybackListener constructor, so it always refers to the most recently
     * created listener's line.
     */
    private int playIndex = -1;
    /**
     * The active playback wrapper. releasePlayer recycles it and then clears the field.
     */
    PlaybackListener player;

    /**
     * Builds one LrcLine per word, made from its text and its lStart mapped to timeline time and
     * then formatted. A null or empty wordList yields an empty list, which leaves the view with no
     * lines.
     */
    private List<LrcLine> buildLrcLines() {
        List<LrcLine> result = new ArrayList<>();
        if(null != wordList && wordList.size() > 0) {
            for(int i = 0; i < wordList.size(); i++) {
                long start = adjustTimeByEdit(wordList.get(i).lStart, wordList.get(i).mediaBean);
                String timeText = TimeFormatUtil.formatMillis(start);
                result.add(new LrcLine(wordList.get(i).strText, timeText));
            }
        }
        return result;
    }

    /**
     * Recycles the player first, then drops every pending callback on mHandler, progressRunnable
     * included, so no tick runs after teardown.
     */
    private void releasePlayer(){
        CourseLogger.info("wjw02", "RecordEditDialogFragment-dealDestroy-01->");

        if (player != null) {
            player.recycle();
            player = null;
        }
        if(mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The argument bundle is left empty. All data must be handed in through setMediaData or
     * setVoiceTransfer before the view is created.
     */
    public static FragmentDialogXFSubtitleEdit newInstance() {
        Bundle args = new Bundle();
        FragmentDialogXFSubtitleEdit fragment = new FragmentDialogXFSubtitleEdit();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_xf_subtitle_edit;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered on attach and unregistered on detach, so sticker events are only received
        // while the fragment is attached.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放MediaPlayer资源
        releasePlayer();
        // Posted only after releasePlayer, so playback and progress ticks have already stopped
        // when subscribers receive the id -1.
        EventbusEvents.StickerSelectEvent3  stickerSelect = new EventbusEvents.StickerSelectEvent3();
        stickerSelect.stickerId = -1;
        EventBusHelper.post(stickerSelect);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusHelper.unregister(this);
    }

    /**
     * Runs on the main thread. It finds the first word whose stickerId matches, scrolls the list
     * to it over 300 ms and records it as selected. A match at the index that is already selected
     * is skipped and the search continues: with id 7 at indices 2 and 5 and index 2 selected, the
     * list moves to 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.StickerIdEvent stickerIdEvent) {
        if (stickerIdEvent == null) return;

        // One-shot: this event is consumed and the flag is reset, so only the next event is
        // processed normally.
        if (suppressStickerEvent) {
            suppressStickerEvent = false;
            return;
        }
        final int selectId = stickerIdEvent.stickerId;
        if(null != wordList && wordList.size() > 0) {
            for(int i = 0; i < wordList.size(); i++) {
                if(wordList.get(i).stickerId == selectId && selectedIndex != i) {
                    lrcView.animateToLine(i,300,false);
                    selectedIndex = i;
                    return;
                }
            }
        }
    }


    /**
     * Passes the new sticker id map to the modify panel, then re-links the panel's sticker with
     * isInit true, using the source chosen by sourceMode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.SubtitleIdMapEvent mapEvent) {
        if (mapEvent == null) return;

        int size = 0;
        if(null != mapEvent.idMap && mapEvent.idMap.size() > 0) {
            size = mapEvent.idMap.size();
            if(null != modifyFragment) {
                modifyFragment.updateStickerIds(mapEvent.idMap);
            }
        }
        if(sourceMode == 0) {
            syncMediaSubtitleSelection(true);
        } else if(sourceMode == 1) {
            syncVoiceSubtitleSelection(true,1);
        }
        // A non-empty map delays PlayerReleaseRunnable by 22 ms per entry, so 10 entries give a
        // 220 ms wait. An empty or null map hides the dialog at once.
        if(size > 0) {
            MainThreadHandler.postDelayed(new PlayerReleaseRunnable(this),size * 22);
        } else {
            EditorHelper.getInstance().hideDialogInChildThread();
        }
        Logger2.e("mtest", "批量生成字幕完成  FragmentDialogXFSubtitleEdit hideDialogInChildThread");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wraps one MediaPlayer for a single line. The usual path is onPrepared, which seeks to
     * lStart, then onSeekComplete, which starts playback and reports playing so the progress timer
     * runs. Once recycle sets abandon, every later callback returns without acting.
     */
    class PlaybackListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {
        private MediaPlayer mediaPlayer;
        public WebLfasrData data;
        public boolean prepared = false;
        public boolean abandon;

        /**
         * Writes the outer playIndex, so creating a listener changes which line the state
         * callbacks report.
         */
        public PlaybackListener(MediaPlayer mediaPlayer, int index, WebLfasrData d) {
            this.mediaPlayer = mediaPlayer;
            playIndex = index;
            this.data = d;
        }

        public void logPlayerProgress() {
            if (mediaPlayer != null && player != null && player.prepared) {
                int currentDuration = mediaPlayer.getCurrentPosition();
                int duration = mediaPlayer.getDuration();
            }
        }

        /**
         * Stops at the clip end by recycling the outer current player once the position reaches
         * lEnd; for example, lEnd 5000 and position 5010 triggers it. It is checked right after
         * every start.
         */
        public void stopAtClipEnd() {
            if (mediaPlayer != null && player != null && player.prepared && mediaPlayer.getCurrentPosition() >= data.lEnd) {
                player.recycle();
            }
        }

        /**
         * Reports loading unless this listener was abandoned. IllegalStateException is caught so a
         * failed state update does not propagate.
         */
        public void notifyLoading() {
            if (abandon) return;

            try {
                onPlayStateChanged(playIndex, PlayState.loading);
            }catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        /**
         * Starts playback from the prepared position without the seek to lStart that the
         * onPrepared path performs.
         */
        public void startPlayback(MediaPlayer mp) {
            CourseLogger.info("wjw02", "RecordEditDialogFragment-OnMMediaPlayerListener-onPrepared-abandon->" + abandon);
            if (abandon) return;

            prepared = true;
            try{
                if(mediaPlayer != null)
                    mediaPlayer.start();

                onPlayStateChanged(playIndex, PlayState.playing);
                stopAtClipEnd();
            }catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            CourseLogger.info("wjw02", "RecordEditDialogFragment-OnMMediaPlayerListener-onCompletion-abandon->" + abandon);
            if (abandon) return;

            onPlayStateChanged(playIndex, PlayState.pause);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            CourseLogger.info("wjw02", "RecordEditDialogFragment-OnMMediaPlayerListener-onError-what->" + what + "-extra->" + extra);
            // Returning false lets MediaPlayer go on to call onCompletion after an error, which
            // reports pause again.
            if (abandon) return false;

            onPlayStateChanged(playIndex, PlayState.pause);
            return false;
        }

        /**
         * Does not start playback itself. It only seeks, and playback begins in onSeekComplete.
         */
        @Override
        public void onPrepared(MediaPlayer mp) {
            CourseLogger.info("wjw02", "RecordEditDialogFragment-OnMMediaPlayerListener-onPrepared-abandon->" + abandon);
            if (abandon) return;

            prepared = true;
            try{
                if(mediaPlayer != null)
                    mediaPlayer.seekTo((int) data.lStart);
            }catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            CourseLogger.info("wjw02", "RecordEditDialogFragment-OnMMediaPlayerListener-onSeekComplete-abandon->" + abandon);
            if (abandon) return;
            prepared = true;
            try{
                if(mediaPlayer != null)
                    mediaPlayer.start();
                onPlayStateChanged(playIndex, PlayState.playing);
                stopAtClipEnd();
            }catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        /**
         * pause() is guarded on its own so a player in a bad state is still released. The
         * reference is nulled so stopAtClipEnd and start skip it afterwards, and abandon makes
         * queued callbacks no-ops. Reporting pause stops the timer, and it is stopped again
         * directly as well.
         */
        public void recycle() {
            try {
                if(mediaPlayer != null) {
                    try {
                        mediaPlayer.pause();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.release();  //释放播放器
                    mediaPlayer = null;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            abandon = true;
            onPlayStateChanged(playIndex, PlayState.pause);
            stopProgressTimer();
        }
    }

    private WebLfasrData currentData;
    private MediaPlayer mediaPlayer;

    /**
     * The index is ignored; only the state drives the progress timer.
     */
    public void onPlayStateChanged(int index, PlayState state) {
        updatePlayState(state);
    }

    public void onWordChanged(int index, WebLfasrData data) {
    }

    /**
     * Playing starts the progress tick and pause stops it. Loading leaves the timer unchanged.
     */
    public void updatePlayState(PlayState state) {
        if (state == PlayState.loading) {

        } else if (state == PlayState.playing) {
            startProgressTimer();
        } else if (state == PlayState.pause) {
            stopProgressTimer();
        }
    }


    /**
     * Must run after a setter has supplied wordList, because refreshLrcView reads it.
     * bindListeners needs the two views found first.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        lrcView = view.findViewById(R.id.lrc_view);
        editLayout = view.findViewById(R.id.llEdit);
        bindListeners();
        refreshLrcView();
        try{
            // Reporting is skipped when event reports are disabled, and any failure is swallowed
            // so it cannot break showing the view.
            if(!MediaApplication.isEventReportDisabled())
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_xf_voice_transfer_edit_show");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setModifyFragment(FragmentDialogXFSubtitleModify modifyFragment) {
        this.modifyFragment = modifyFragment;
    }

    /**
     * Media-material source: its mlstXunfeiSubtilteIds drive the sticker sync, and the mode is set
     * to 0.
     */
    public void setMediaData(List<WebLfasrData> wordList, MediaData mediaData, int selectedIndex) {
        this.wordList = wordList;
        this.mMediaData = mediaData;
        this.selectedIndex = selectedIndex;
        sourceMode = 0;
    }

    /**
     * Voice-transfer source: its mlstXunfeiSubtilteIds drive the sticker sync and its filePath
     * feeds the record dialog. The mode is set to 1.
     */
    public void setVoiceTransfer(List<WebLfasrData> wordList, XfSubtitleVoiceTransfer xfSubtitle, int selectedIndex) {
        this.wordList = wordList;
        this.xfSubtitleVoiceTransfer = xfSubtitle;
        this.selectedIndex = selectedIndex;
        sourceMode = 1;
    }



    /**
     * 媒体素材
     * 剪贴板长度转化为轴时间
     */
    long adjustTimeByEdit(long timeInClip, MediaData data) {
        // Delegates the conversion to the editing fragment when the host is MainActivity and that
        // fragment is found. Otherwise the clip time is returned unchanged.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            Fragment fragEditNew = ((MainActivity) getActivity()).findFragmentByName(Fragment_Edit.class.getName());
            if (fragEditNew != null && fragEditNew instanceof Fragment_Edit) {
                Fragment_Edit fragment_edit = (Fragment_Edit) fragEditNew;
                return fragment_edit.convertToAxisTime(timeInClip, data);
            }
        }
        return timeInClip;
    }


    /**
     * Three cases. With no sticker chosen, it takes the first id whose child view exists, holds an
     * XunfeiSubtitleSticker and has RelativeLayout content, and sets both sticker and view. With a
     * sticker chosen and isInit false, it finds that sticker's invariant id and sets
     * selectedIndex. With isInit true, it sets only the sticker at selectedIndex if that index is
     * in range.
     */
    private void syncMediaSubtitleSelection(boolean isInit) {

        if(null == modifyFragment || null == modifyFragment.subtitleView) return;
        if(null == modifyFragment.subtitleSticker) {
            if(null == modifyFragment.subtitleView) return;
            LinkedHashMap<Integer, SubtitleView.BaseChildView> imageViewMap = modifyFragment.subtitleView.getImageViewMap();
            if(null != imageViewMap && imageViewMap.size() != 0) {
                if(null != mMediaData && null != mMediaData.mlstXunfeiSubtilteIds && mMediaData.mlstXunfeiSubtilteIds.size() > 0) {
                    for(int s = 0; s < mMediaData.mlstXunfeiSubtilteIds.size(); s++) {
                        SubtitleView.BaseChildView baseChildView = imageViewMap.get(mMediaData.mlstXunfeiSubtilteIds.get(s)); // 定位正确的字幕id
                        if(null != baseChildView) {
                            BaseSticker sticker = baseChildView.getBaseSticker(); // 根据BaseChildView获取片段
                            if (null != sticker && sticker instanceof XunfeiSubtitleSticker) {
                                // 初始化时选中第一条字幕
                                View view = baseChildView.getViewContent();
                                if(null != view && view instanceof RelativeLayout) {
                                    modifyFragment.subtitleSticker = (SubtitleSticker) sticker;
                                    modifyFragment.baseChildView = baseChildView;   // 选中当前字幕
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } else if(isInit == false) {
            if(modifyFragment.subtitleSticker instanceof XunfeiSubtitleSticker) { //判断当前素材是否为讯飞语音转字幕素材
                int lastStickId = ((XunfeiSubtitleSticker)modifyFragment.subtitleSticker).getInvariantId();
                if(null != mMediaData && null != mMediaData.mlstXunfeiSubtilteIds && mMediaData.mlstXunfeiSubtilteIds.size() > 0) {
                    for(int s = 0; s < mMediaData.mlstXunfeiSubtilteIds.size(); s++) {
                        // The Integer from the list is unboxed against the int, so ids are
                        // compared by value.
                        if(mMediaData.mlstXunfeiSubtilteIds.get(s) == lastStickId) {
                            selectedIndex = s;
                            return;
                        }
                    }
                }
            }
        } else {
            if(null == modifyFragment.subtitleView) return;
            LinkedHashMap<Integer, SubtitleView.BaseChildView> imageViewMap = modifyFragment.subtitleView.getImageViewMap();
            if(null != imageViewMap && imageViewMap.size() != 0) {
                if(null != mMediaData && null != mMediaData.mlstXunfeiSubtilteIds && mMediaData.mlstXunfeiSubtilteIds.size() > 0) {
                    if(selectedIndex >= 0 && selectedIndex < mMediaData.mlstXunfeiSubtilteIds.size()) {
                        // The child view is not updated here, only the sticker.
                        SubtitleView.BaseChildView baseChildView = imageViewMap.get(mMediaData.mlstXunfeiSubtilteIds.get(selectedIndex)); // 定位正确的字幕id
                        if(null != baseChildView) {
                            BaseSticker sticker = baseChildView.getBaseSticker(); // 根据BaseChildView获取片段
                            if (null != sticker && sticker instanceof XunfeiSubtitleSticker) {
                                XunfeiSubtitleSticker xfSubtitleSticker = (XunfeiSubtitleSticker) sticker;
                                modifyFragment.subtitleSticker = xfSubtitleSticker;
                            }
                        }
                    }
                }
            }
        }
    }



    /**
     * 讯飞语音转字幕
     */
    private void syncVoiceSubtitleSelection(boolean isInit, int type) {

        if(null == modifyFragment || null == modifyFragment.subtitleView) return;
        if(null == modifyFragment.subtitleSticker) {
            if(null == modifyFragment.subtitleView) return;
            LinkedHashMap<Integer, SubtitleView.BaseChildView> imageViewMap = modifyFragment.subtitleView.getImageViewMap();
            if(null != imageViewMap && imageViewMap.size() != 0) {
                if(null != xfSubtitleVoiceTransfer && null != xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds && xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds.size() > 0) {
                    for(int s = 0; s < xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds.size(); s++) {
                        SubtitleView.BaseChildView baseChildView = imageViewMap.get(xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds.get(s)); // 定位正确的字幕id
                        if(null != baseChildView) {
                            BaseSticker sticker = baseChildView.getBaseSticker(); // 根据BaseChildView获取片段
                            if (null != sticker && sticker instanceof XunfeiSubtitleSticker) {
                                // 初始化时选中第一条字幕
                                View view = baseChildView.getViewContent();
                                if(null != view && view instanceof RelativeLayout) {
                                    modifyFragment.subtitleSticker = (SubtitleSticker) sticker;
                                    modifyFragment.baseChildView = baseChildView;   // 选中当前字幕
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } else if(isInit == false) {
            if(modifyFragment.subtitleSticker instanceof XunfeiSubtitleSticker) { //判断当前素材是否为讯飞语音转字幕素材
                int lastStickId = ((XunfeiSubtitleSticker)modifyFragment.subtitleSticker).getInvariantId();
                if(null != xfSubtitleVoiceTransfer && null != xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds && xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds.size() > 0) {
                    for(int s = 0; s < xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds.size(); s++) {
                        // The Integer is unboxed, so this is a value comparison.
                        if(xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds.get(s) == lastStickId) {
                            selectedIndex = s;
                            return;
                        }
                    }
                }
            }
        } else {
            if(null == modifyFragment.subtitleView) return;
            LinkedHashMap<Integer, SubtitleView.BaseChildView> imageViewMap = modifyFragment.subtitleView.getImageViewMap();
            if(null != imageViewMap && imageViewMap.size() != 0) {
                if(null != xfSubtitleVoiceTransfer && null != xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds && xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds.size() > 0) {
                    if(selectedIndex >= 0 && selectedIndex < xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds.size()) {
                        SubtitleView.BaseChildView baseChildView = imageViewMap.get(xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds.get(selectedIndex)); // 定位正确的字幕id
                        if(null != baseChildView) {
                            BaseSticker sticker = baseChildView.getBaseSticker(); // 根据BaseChildView获取片段
                            if (null != sticker && sticker instanceof XunfeiSubtitleSticker) {
                                XunfeiSubtitleSticker xfSubtitleSticker = (XunfeiSubtitleSticker) sticker;
                                modifyFragment.subtitleSticker = xfSubtitleSticker;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removing the callback first keeps at most one tick pending. The first tick runs after 10 ms.
     */
    public void startProgressTimer() {
        mHandler.removeCallbacks(progressRunnable);
        mHandler.postDelayed(progressRunnable, 10);
    }

    /**
     * Also called from recycle, so it must tolerate being called when no tick is pending.
     */
    public void stopProgressTimer() {
        mHandler.removeCallbacks(progressRunnable);
    }

    /**
     * reset() comes first so repeated calls replace the lines instead of appending duplicates.
     */
    public void refreshLrcView() {
        lrcView.reset();
        lrcView.addLines(buildLrcLines());
        lrcView.setScrollCurrentLineInf(new LrcScrollListener(this));
    }

    /** Scrolls the lyric list to the selected line once the list has been drawn again. */
    final void locateCurrentLine() {
        // The draw-done listener is installed before invalidate() so it is already in place when
        // the redraw happens.
        lrcView.setDrawOverInf(new LrcSeekDoneListener(this));
        lrcView.invalidate();
    }

    /**
     * Bound to the main looper, so progress ticks run on the UI thread. releasePlayer clears it.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    Runnable progressRunnable = new PlaybackTickRunnable(this);

    private void showVoiceTransferDialog() {

        // Needs the voice-transfer source and at least one line. Media-source data never opens
        // this dialog.
        if(null == xfSubtitleVoiceTransfer || null == wordList || wordList.size() <= 0) return;

        RecordEditDialogFragment dialog = RecordEditDialogFragment.getInstance();
        List<RecordSubtitleStickerNew> subtitles = new ArrayList<>();
        for (int i = 0; i < wordList.size(); i++) {
            WebLfasrData data = wordList.get(i);

            RecordSubtitleStickerNew sub = new RecordSubtitleStickerNew();
            sub.strText = data.strText;
            // Clip times are passed unconverted, unlike buildLrcLines, which maps them to timeline
            // time.
            sub.lStartTimeInClip = data.lStart;
            sub.lEndTimeInClip = data.lEnd;

            subtitles.add(sub);
        }

        // A text list parallel to subtitles, index for index, handed to the sync runnable.
        List<String> lstContent = new ArrayList<>();
        for (int i = 0; i < wordList.size(); i++) {
            lstContent.add(wordList.get(i).strText);
        }
        SubtitleTextSyncRunnable sync = new SubtitleTextSyncRunnable(this, subtitles, lstContent);
        dialog.setCallback(new SubtitleLineSelectListener(this));
        // Opens the dialog on the line currently selected in the list.
        dialog.setInitialSelection(selectedIndex);
        dialog.showWithStickers(
                getChildFragmentManager(),
                RecordEditDialogFragment.class.getSimpleName(),
                xfSubtitleVoiceTransfer.filePath,
                subtitles,
                sync
        );
        try{
            if(!MediaApplication.isEventReportDisabled())
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_xf_voice_transfer_modify_show");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * index must be valid for a non-empty wordList, or get throws. With an empty or null list the
     * editor opens with empty text.
     */
    final void showWordEditDialog(int index) {

        String currentText = "";
        if (wordList != null && wordList.size() > 0) {
            currentText = wordList.get(index).strText;
        }

        ProgressEditTextFragment progressFragment = new ProgressEditTextFragment();
        Fragment_Edit fragment = null;
        // Looks two parent levels up for the editing fragment. If it is not found, a null fragment
        // is passed on.
        if (getParentFragment() != null && getParentFragment().getParentFragment() instanceof Fragment_Edit) {
            fragment = (Fragment_Edit) getParentFragment().getParentFragment();
        }
        progressFragment.setFragment_Edit(fragment);
        progressFragment.setEditData(index, currentText);
        // Passed as -1 rather than a positive limit.
        progressFragment.setMaxLength(-1);
        progressFragment.setOnProgressEditTextListener(new SubtitleTextEditListener(this));
        progressFragment.showFromFragment(fragment, R.id.fl_music_container);
        try{
            if(!MediaApplication.isEventReportDisabled())
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_xf_voice_transfer_modify_show");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires editLayout and lrcView to be bound first, which is why onViewCreated calls it right
     * after findViewById.
     */
    final void bindListeners() {
        editLayout.setOnClickListener(new EditLineClickListener(this));
        lrcView.setDrawOverInf(new LrcSeekDoneListener(this));
    }



}
