/*
 * Shows the device's scanned audio in a list, previews one picked track at a time through a single
 * MediaPlayer, and opens search or the video picker for audio extraction. Chained setters store
 * listeners, the max duration and flags; onViewCreated reads them when it builds the adapter. The
 * previewed track is tracked twice, in playingBean here and in adapter.playingBean, and stop() and
 * onDestroyView() clear both together. stop() runs on pause, before search and before extraction,
 * so a preview never keeps playing behind another screen. startPlay() needs playingBean set first,
 * then replaces any old player with a new one.
 */
package com.media.editor.material.audio.music_new;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.engine.logger.FileUriHelper;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.fragment.Fragment_SelectRes;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.audio.music_new.animation.MusicItemViewUtil;
import com.media.editor.scan.AudioScanner;
import com.media.editor.scan.MediaScanCache;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.util.EventLogger;
import com.media.editor.vip.VipManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 本地音乐Fragment
 */

public class Fragment_Music_Local extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "Fragment_Music_Local";
    private RecyclerView musicList;
    private ImageView searchImage;
    private List<MusicSingleBean> localMusicList;
    private LinearLayout extractLayout;
    private RelativeLayout extractButton;
    private Fragment_Music parentFragment;
    MusicSelector adapter;
    boolean showExtract;
    private TranslateAnimation slideAnimation;
    int scrollState = 0;
    /**
     * Track being previewed, or null when nothing plays; stop() and onDestroyView() reset it
     * together with adapter.playingBean.
     */
    MusicSingleBean playingBean;
    /**
     * Built in onViewCreated and passed to pauseListener.onPause in stop(); while it is still
     * null, stop() sends no pause notice.
     */
    PlayStateListener pausedItem;
    MusicPlayListener pauseListener;
    MusicSelectCallback musicCallback;
    MusicRefreshListener selectListener;
    private SearchDialogListener searchListener;
    //列表选择回调
    MusicSelector.MusicSelectListener adapterListener = new LocalMusicSelectListener(this);
    //播放
    MediaPlayer mMediaPlayer;
    //点击播放完毕监听
    MediaPlayer.OnCompletionListener completionListener = new LocalCompletionListener(this);

    /**
     * 播放准备监听
     */
    MediaPlayer.OnPreparedListener preparedListener = new LocalPreparedListener(this);

    /**
     * 播放异常监听
     */
    MediaPlayer.OnErrorListener errorListener = new LocalErrorListener(this);
    private ImageView vip_tag;
    /**
     * Defaults to -1 and is handed to adapter.setMaxDuration only in onViewCreated, so
     * setStickerDuration must run before the view is created to have any effect.
     */
    private long initialPosition=-1;

    public Fragment_Music_Local setFragmentSwitchListener(MusicRefreshListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public Fragment_Music_Local setMusicPlayListener(MusicPlayListener pauseListener) {
        this.pauseListener = pauseListener;
        return this;
    }

    public Fragment_Music_Local setSearchDialogListener(SearchDialogListener searchListener) {
        this.searchListener = searchListener;
        return this;
    }

    /** Whether the picker was opened from the editor. */
    boolean fromEdit;

    public Fragment_Music_Local setFromEdit(boolean fromEdit) {
        this.fromEdit = fromEdit;
        return this;
    }

    public Fragment_Music_Local setMusicCallback(MusicSelectCallback musicCallback) {
        this.musicCallback = musicCallback;
        return this;
    }

    /**
     * Stores the value later given to adapter.setMaxDuration; a call made after onViewCreated does
     * not reach the adapter already built.
     */
    public Fragment_Music_Local setStickerDuration(long initialPosition) {
        this.initialPosition = initialPosition;
        return this;
    }
    public Fragment_Music_Local setShowExtract(boolean showExtract) {
        this.showExtract = showExtract;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Both handled buttons call stop() first, so the preview is released before search or the
        // extraction picker takes over.
        switch (view.getId()) {
            case R.id.search_img:
                if (getContext() != null) {
                    // The search tracking event is sent only when statistics are not disabled and
                    // a context exists.
                    if (!MediaApplication.isStatDisabled()) {
                        EventTracker.onEvent(getContext(), "qhme_local_music_search_enter_click");
                    }
                }
                stop();
                if (searchListener != null) {
                    searchListener.onEnableChanged(true);
                }
                break;
            case R.id.extract_rl_layout:
                stop();
                openMusicSelector();
                break;
        }
    }

    /**
     * 打开音频提取列表
     */
    private void openMusicSelector() {
        // The tracking event for extraction always carries type "2".
        HashMap<String, String> extractHashMap = new HashMap<>();
        extractHashMap.put("type", String.valueOf(2));
        if (getContext() != null) {
            EventTracker.onEvent(getContext(), "qhme_video_edit_music_extract_click", extractHashMap);
            EventLogger.logEventWithContext(getContext(), "qhme_video_extract_show");
        }
        // Shared static selection state and the scan cache are cleared before the picker is built,
        // so it opens without items selected in an earlier visit.
        Fragment_SelectRes.mediaItemMap.clear();
        Fragment_SelectRes.setSelectedItems(null);
        MediaScanCache.clear();
        Fragment_Select fragment = Fragment_Select.newInstance(true, 4, 1, 1, false);
        fragment.setNoop(true);
        // The picked result comes back through ExtractResultListener, which keeps a reference to
        // this fragment.
        fragment.setAddResListener(new ExtractResultListener(this));
        FragmentNavigator.showFragment(fragment, 0, 0, 0, 0);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_local, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player and resets the opened item, then marks the adapter's bean paused so
        // a recreated view shows nothing as playing; unlike stop(), it sends no pause notice and
        // does not collapse the item view.
        releasePlayer();
        MusicItemViewUtil.openedPosition = -1;
        if (playingBean != null) {
            playingBean = null;
            if (adapter != null && adapter.playingBean != null) {
                adapter.playingBean.state = PlayState.pause;
                adapter.playingBean = null;
            }
        }
    }

    /**
     * 释放播放器
     */
    final void releasePlayer() {
        // pause() has its own catch because MediaPlayer throws IllegalStateException when paused
        // in a state such as idle or error; catching it lets release() still run. A null player
        // afterwards means nothing is loaded.
        try {
            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer.pause();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground stops the preview and clears the playing state.
        stop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 提取栏滑动动画
     */
    final void slideExtractLayout(boolean isShow) {
        // With isShow true the layout moves from its place up by one of its own heights; with
        // false it moves from one height above back down into place. setFillAfter keeps it at the
        // end point once the 300 ms animation ends.
        if (isShow) {
            slideAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        } else {
            slideAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        }
        slideAnimation.setDuration(300);
        slideAnimation.setFillAfter(true);
        extractLayout.startAnimation(slideAnimation);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        musicList = view.findViewById(R.id.music_local_ry);
        adapter = new MusicSelector(getContext());
        adapter.setMaxDuration(initialPosition);
        adapter.setFilterEnabled(false);
        musicList.setAdapter(adapter);
        extractLayout = view.findViewById(R.id.extract_layout);
        extractButton = view.findViewById(R.id.extract_rl_layout);
        extractButton.setOnClickListener(this);
        searchImage = view.findViewById(R.id.search_img);
        searchImage.setOnClickListener(this);
        localMusicList = AudioScanner.getInstance().getMusicList();
        // A null or empty scan result hides the list. The adapter is still given whatever
        // localMusicList holds below.
        if (localMusicList == null || localMusicList.size() == 0) {
            musicList.setVisibility(View.GONE);
        } else {
            // 列表首尾各加一个空项
            localMusicList.clear();
            localMusicList.add(new MusicSingleBean());
            localMusicList.addAll(AudioScanner.getInstance().getMusicList());
            localMusicList.add(new MusicSingleBean());
        }
        adapter.clearList();
        adapter.addMusicList(localMusicList, true);
        adapter.notifyDataSetChanged();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        musicList.setLayoutManager(layoutManager);
        // The adapter listener, the scroll listener and pausedItem all keep a reference to this
        // fragment, so item clicks and scrolling can reach playingBean and the player.
        adapter.setListener(adapterListener);
        musicList.setOnScrollListener(new LocalScrollListener(this));
        pausedItem = new LocalPlayStateListener(this);
        // Registers a static back-press listener on Fragment_Music that is bound to this instance.
        Fragment_Music.setOnLocalBackListener(new LocalMusicListener(this));
        vip_tag = view.findViewById(R.id.vip_tag);
        VipManager.getInstance().showViewIfVip(vip_tag);
        EventLogger.logEventWithContext(getContext(), "qhme_video_localMusic_show");
    }

    /**
     * Returns early when no bean is chosen or its path is empty. Otherwise it releases the old
     * player in the same way as releasePlayer() and builds a new one. The listeners are attached
     * before prepare(), which blocks until the player is ready and then calls preparedListener. An
     * IOException is only printed, which leaves the new player unprepared.
     */
    final void startPlay() {

        if (playingBean == null || TextUtils.isEmpty(playingBean.getFilePath())) {
            return;
        }
        try {
            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer.pause();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(completionListener);
        mMediaPlayer.setOnPreparedListener(preparedListener);
        mMediaPlayer.setOnErrorListener(errorListener);
        try {
            // FileUriHelper turns the file path into a Uri that the player's data source can take.
            Uri uri = FileUriHelper.getUri(getContext(), new File(playingBean.getFilePath()));
            mMediaPlayer.setDataSource(getContext(), uri);
            mMediaPlayer.prepare();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setMusicFragment(Fragment_Music parentFragment) {
        this.parentFragment = parentFragment;
    }

    /*
     * 停止当前所有播放音乐
     * */
    final void stop() {
        // The player is released first, then the bean is marked paused, the parent is told through
        // pauseListener, and the item view is collapsed if the bean is still bound to a holder.
        // The adapter's copy is cleared last. openedPosition is reset even when nothing was
        // playing.
        releasePlayer();
        if (playingBean != null) {
            playingBean.state = PlayState.pause;
            if (pauseListener != null && pausedItem != null) {
                pauseListener.onPause(pausedItem);
            }
            if (playingBean.mainViewHolder != null) {
                MusicItemViewUtil.hideItem(playingBean.mainViewHolder, playingBean.mainViewHolder.getItemView(), false);
            }
            playingBean = null;
            if (adapter != null && adapter.playingBean != null) {
                adapter.playingBean.state = PlayState.pause;
                adapter.playingBean = null;
            }
        }
        MusicItemViewUtil.openedPosition = -1;
    }
}
