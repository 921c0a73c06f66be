/*
 * Plays one video resource in a full-screen dialog fragment, with a seek bar and a loading layout
 * that subclasses supply by ID. onViewCreated finds the views and builds a QHVCPlayer once;
 * VideoPlayBack is registered for all player events and is given this fragment as its CallBack.
 * Position and fraction are saved into a PlaybackState as playback runs and are restored on the
 * first-frame info event. setPlayState must be called before the view is created, because
 * setupPlayer reads the resource from it. onResume and onPause start and pause playback, and
 * onDestroy releases the player.
 */
package com.media.editor.commonui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.flowWindow.FlowWindowManager;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.template.LoadingPerView;
import com.media.editor.video.template.NeedWifiInstance;
import com.media.editor.video.template.VideoPlayBack;
import com.qihoo.videocloud.QHVCPlayer;
import com.qihoo.videocloud.view.QHVCTextureView;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class IndependentPlayerFragment extends DialogFragment implements SeekBar.OnSeekBarChangeListener,
        VideoPlayBack.CallBack {
    /**
     * Holds the resource and the last position, both as a fraction from 0 to 1 and in
     * milliseconds, so that playback can resume where it stopped.
     */
    public interface PlaybackState {
        String getPlayResource();
        float getProcess();
        void setProcess(float process);
        int getProcessPlayTime();
        void setProcessPlayTime(int time);
    }

    protected View rootView;
    protected Context context;
    protected QHVCTextureView textureView;
    protected ImageView coverImageView;
    protected QHVCPlayer qhvcPlayer;
    protected boolean prepared = false;
    protected VideoPlayBack playBack;
    protected SeekBar seekBar;
    private Formatter mFormatter;
    private StringBuilder mFormatBuilder;
    /**
     * Is set once and never reset, so onDurationReady runs only for the first progress event of
     * this fragment instance.
     */
    private boolean progressInitialized = false;
    protected PlaybackState playState;


    /**
     * The texture view is bound to the player before the listeners are set and the source is
     * given; prepareAsync then later leads to onPrepared.
     */
    private void setupPlayer(Context context, QHVCTextureView textureView) {
        qhvcPlayer = new QHVCPlayer(context);
        textureView.onPlay();
        textureView.setPlayer(qhvcPlayer);
        qhvcPlayer.setDisplay(textureView);

        playBack = new VideoPlayBack(getActivity(),qhvcPlayer, textureView, this);
        qhvcPlayer.setOnPreparedListener(playBack);
        qhvcPlayer.setOnErrorListener(playBack);
        qhvcPlayer.setOnInfoListener(playBack);
        qhvcPlayer.setOnSeekCompleteListener(playBack);
        qhvcPlayer.setOnVideoSizeChangedListener(playBack);
        qhvcPlayer.setOnCompletionListener(playBack);
        qhvcPlayer.setOnProgressChangeListener(playBack);
        qhvcPlayer.setOnBufferingEventListener(playBack);

        String playResource = playState.getPlayResource();
        Map<String, Object> qhparams = new HashMap<>();
        qhparams.put("com.qihoo.videocloud.QHVCPlayer.mute", false);
        // A failing setDataSource is only printed; prepareAsync is still called.
        try {
            qhvcPlayer.setDataSource(1, playResource, "kjj", qhparams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        qhvcPlayer.prepareAsync();
    }

    /**
     * The subclass hook runs only when a PlaybackState has been set.
     */
    private void updateCover(){
        if(playState == null) {
            return;
        }
        onCoverUpdated(coverImageView);
    }

    protected void onCoverUpdated(ImageView coverImageView){
    }

    public void setPlayState(PlaybackState playState) {
        this.playState = playState;
    }

    protected abstract int getPageStateLayoutId();

    protected abstract int getTextureViewId();

    protected abstract int getCoverViewId();

    protected boolean shouldShowCover(){
        return false;
    }


    protected abstract void initViews(View rootView);

    protected abstract void afterViewCreated(View rootView);

    protected abstract void onPlayingChanged(boolean isPlaying);

    protected abstract @LayoutRes
    int getLayoutId();

    protected abstract SeekBar getSeekBar();


    protected PageStateLayout pageStateLayout;

    /**
     * Always reports the stopped state to the subclass, even when no player exists or it was
     * already paused.
     */
    public synchronized void pausePlayback() {
        if (qhvcPlayer != null && qhvcPlayer.isPlaying()) {
            qhvcPlayer.pause();
        }
        onPlayingChanged(false);
    }

    CommonBottomDialog commonBottomDialogUtil;

    public synchronized void startPlayback() {
        // Ask for confirmation before playing over a mobile network when Wi-Fi is required.
        if (getActivity() != null && NeedWifiInstance.getInstance().isNeedWifi() && NetworkUtil.isConnected(MediaApplication.getContext()) && !NetworkUtil.isWifiConnected(MediaApplication.getContext())) {
            // Playback does not start here; the cancel and confirm listeners receive this fragment
            // to act on the user's choice.
            commonBottomDialogUtil = new CommonBottomDialog(getActivity(), false).setTitle(ResourceUtil.getStringResource(R.string.prompt), true).setMessage(ResourceUtil.getStringResource(R.string.whether_watch_video_nowifi)).setNegativeButton(new CancelClickListener(this), ResourceUtil.getStringResource(R.string.cancel), "").setPositiveButton(new ConfirmClickListener(this), ResourceUtil.getStringResource(R.string.confirm), "#0079FF");
            commonBottomDialogUtil.showDialog();
            return;
        }
        if (qhvcPlayer != null && !qhvcPlayer.isPlaying()) {
            qhvcPlayer.start();
        }
        onPlayingChanged(true);
    }

    /**
     * Does nothing until a player exists, and also after releasePlayer has cleared it.
     */
    public synchronized void togglePlayback() {
        if (qhvcPlayer == null) {
            return;
        }
        if (qhvcPlayer.isPlaying()) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is given this fragment; it can be cancelled by back or by a touch outside.
        Dialog dialog = new PlayerDialog(this,getActivity(), R.style.DialogFullShadowFlow);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Turns the flow switch off while this view exists; onDestroyView turns it back on.
        rootView = inflater.inflate(getLayoutId(), container, false);FlowWindowManager.getInstance().setFlowSwitch(false);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        FlowWindowManager.getInstance().setFlowPageEnabled(true);
        pausePlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();

    }
    /**
     * Clearing prepared stops onResume from restarting playback, and nulling the player makes the
     * later null checks skip it.
     */
    public void releasePlayer(){
        prepared = false;
        if (playBack != null) {
            playBack.recycle();
        }
        if (textureView != null) {
            textureView.stopRender();
        }
        if (qhvcPlayer != null) {
            qhvcPlayer.stop();
            qhvcPlayer.release();
            qhvcPlayer = null;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FlowWindowManager.getInstance().setFlowSwitch(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onBufferingProgress(int what, int percent) {
        // The buffering percent reaches the loading view only when it is a LoadingPerView.
        View extraPageView = pageStateLayout.getCurExtraPageView();
        if(extraPageView instanceof LoadingPerView){
            ((LoadingPerView) extraPageView).setLoadingPer(percent);
        }
    }

    @Override
    public void onBufferingStart(int what) {
        pageStateLayout.showLoading();
    }

    @Override
    public void onBufferingStop(int what) {
        pageStateLayout.hideLoading();
    }

    @Override
    public void onCompletionWithHashMap(HashMap<String, String> map) {

    }

    @Override
    public void onInfo(int what, int arg1, int arg2) {
        // 2012: first frame rendered; restore the saved playback position if any.
        if (arg1 == 2012) {
            coverImageView.setVisibility(View.GONE);
            pageStateLayout.hideLoading();
            // After the saved position is restored, the seek completes and onSeekComplete calls
            // startPlayback, so playback resumes from there.
            if(playState.getProcessPlayTime()>0){
                pausePlayback();
                // Example: saved fraction 0.25 with a seek bar max of 1000 sets progress to 250.
                int progress = seekBar != null ? (int) (playState.getProcess()*seekBar.getMax()) : 0;
                if (seekBar != null) seekBar.setProgress(progress);
                if (qhvcPlayer != null) qhvcPlayer.seekTo(playState.getProcessPlayTime());
            }
        }
    }

    @Override
    public void onPrepared() {
        prepared = true;
        onPlayingChanged(true);
    }

    protected abstract void onDurationReady(int totalDuration);

    protected abstract void onSeekPositionChanged(int position);

    /**
     * Takes milliseconds; for example 3725000 gives 3725 seconds, so 1 hour, 2 minutes and 5
     * seconds, shown as "1:02:05"; under an hour it gives "MM:SS".
     */
    protected String formatTime(int position) {
        int seconds = position / 1000 % 60;
        int minutes = position / 1000 / 60 % 60;
        int hours = position / 1000 / 3600;

        // The Formatter appends to this shared builder, so it is cleared first to return only the
        // new text.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds)
                    .toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    @Override
    public void onProgressChange(int what, int duration, int position) {
        // Uses 1000 as the total when the player has been released.
        int totalDuration = qhvcPlayer!=null?qhvcPlayer.getDuration():1000;
        if(!progressInitialized) {
            onDurationReady(totalDuration);
            progressInitialized = true;
        }
        playState.setProcessPlayTime(position);
        // The fraction is saved both for the seek bar and for restoring the position later.
        float process = (float) position / duration;
        playState.setProcess(process);
        if (seekBar != null) {
            int progress = (int) (process * seekBar.getMax());
            seekBar.setProgress(progress);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int total = qhvcPlayer!=null?qhvcPlayer.getDuration():1000;
        // Treats the progress as parts per thousand of the duration: 120000 ms at progress 250
        // gives 30000 ms.
        int newPosition = (int) (total / 1000.0f * progress);
        onSeekPositionChanged(newPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        FlowWindowManager.getInstance().setFlowPageEnabled(false);
        if (prepared) {
            startPlayback();
        }
    }

    @Override
    public void onSeekComplete(int what) {
        startPlayback();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        pausePlayback();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int total = qhvcPlayer!=null?qhvcPlayer.getDuration():1000;
        // The long cast keeps the product out of int overflow, since a one-hour duration of
        // 3600000 times 1000 is larger than the int range.
        int newPosition = (int) (total * (long) seekBar.getProgress() / 1000.0f);
        try {
            qhvcPlayer.seekTo(newPosition);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        pageStateLayout = view.findViewById(getPageStateLayoutId());
        textureView = view.findViewById(getTextureViewId());
        coverImageView = view.findViewById(getCoverViewId());
        // The player, formatter, seek bar listener and subclass views are set up only while no
        // player exists, so a view created again after release builds a new player.
        if (null == qhvcPlayer) {
            mFormatBuilder = new StringBuilder();
            mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
            setupPlayer(context, textureView);
            initViews(view);
            seekBar = getSeekBar();
            if (seekBar != null) seekBar.setOnSeekBarChangeListener(this);
        }
        // The cover stays visible until onInfo hides it on the first frame.
        if(shouldShowCover()) {
            coverImageView.setVisibility(View.VISIBLE);
            updateCover();
        }
        afterViewCreated(view);
    }

    @Override
    public void recycle() {

    }
}
