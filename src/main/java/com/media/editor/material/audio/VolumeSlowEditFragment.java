/*
 * Lets the user edit the volume and the fade-in/fade-out of one timeline item held in mData, which
 * is either a MediaData clip, a BaseAudioBean audio track or a PIPVideoSticker. setData must come
 * before the view is created. onViewCreated then copies the item's settings into fields, starts an
 * asynchronous wave load for the clip's time range, and builds a two-page pager whose page
 * controls receive this fragment. Public methods such as updateVolume, applyFadeIn, applyFadeOut
 * and saveFadeValues write straight to the model and push it to the manager for its type. The
 * cancel button restores the loaded volume and re-saves the fields, while confirm reports the
 * result and runs the OK runnable.
 */
package com.media.editor.material.audio;

import android.graphics.Path;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.NoSlideViewPager;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.BaseEditFragment;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.record.RecordFragment;
import com.media.editor.material.audio.slow.SlowIntoControl;
import com.media.editor.material.audio.slow.VolumeControl;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.view.frameslide.FrameSlideCallback;
import com.media.editor.view.frameslide.NewFrameSlideView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.qihoo.qme.biz.AudioWaveManager;
import com.qihoo.qme.wave.WavePainter;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmeengine.core.media;
import com.qihoo.qmev3.deferred.Promise;
import com.qihoo.qmev3.deferred.Schedule;
import com.qihoo.vue.configs.QhElement;
import com.qihoo.vue.configs.QhVideo;
import com.qihoo.vue.internal.controller.WaveLevel;

import java.util.HashMap;

public class VolumeSlowEditFragment extends BaseEditFragment {
    private final static String DATA_KEY = "data";
    public static final String TAG = "VolumeSlowEditFragment";
    private NoSlideViewPager viewPager;
    private SmartTabLayout tabLayout;
    private EditTitleBarHolder titleBar;
    /**
     * Container id stored by setContainerId and returned by getContainerId; nothing else in this
     * class reads it.
     */
    private int type;
    /**
     * Baseline volume: loadOldData or setVolume sets it, and updateVolume leaves it alone. It is
     * therefore the value that dealLeaveFalse restores and that saveVolumeSettings and
     * hasVolumeChanged use. It stays -1 until loaded.
     */
    private int volume = -1;
    public int selectedVolume = -1;
    private Runnable confirmRunnable;
    private Runnable cancelRunnable;

    private RecordFragment.RecordResultCallback recordDoneListener;
    NewFrameSlideView frameSlideView;
    public VolumeWaveView.InflexionBean inflexionBean;
    VolumePagerAdapter pagerAdapter;
    WavePainter mediaPlayer;
    AudioWaveManager waveLoader;
    /**
     * Allocated only on the first loadAudioWave call, with two slots per frame of the clip; later
     * loads keep that first allocation.
     */
    public int waveSamples[];
    public byte[] waveBuffer;
    /**
     * Shared fragment handed out by obtain and set back to null in onDestroy.
     */
    public static VolumeSlowEditFragment instance = null;
    /**
     * confirmLeave sets this to true; loadStarted makes loadWaveOnce proceed only on its first
     * call.
     */
    private boolean leaving = false;
    private boolean loadStarted = false;
    int num=0;
    /**
     * Clip range in milliseconds, computed by loadAudioWave. It is -1 until that has run, and
     * applyFadeIn and applyFadeOut copy it into the model as the fade range.
     */
    public long clipBeginTime=-1;
    public long clipEndTime=-1;
    /**
     * Both page controls are constructed with this same pair of paths.
     */
    Path volumeCurvePath=new Path();
    Path slowCurvePath = new Path();
    Object mData;
    Runnable mRunable;
    /**
     * Static, so the pixel scales set in onViewCreated are shared by every instance and visible
     * without a reference to the fragment.
     */
    public static float secondPx;
    public static float trackHeightPx;
    /**
     * Not assigned in this class; notifyDataSetChanged truncates it to an int and hands it to both
     * pages.
     */
    public static float levelScale;
    public static float framePx;
    /**
     * Set only by loadOldData, so saveVolumeSettings writes back the flags exactly as they were
     * loaded.
     */
    private boolean easeIn = false;
    private boolean easeOut = false;
    /**
     * Fade lengths in frames. The default 25 is one second at the 25 frames per second used in
     * loadAudioWave, but loadOldData overwrites these and forces 0 when the matching ease flag is
     * off.
     */
    public int fadeInTime = 25;
    public int fadeOutTime = 25;
    public String fadeInTimeStr = "";
    public String fadeOutTimeStr = "";

    /**
     * Copied from the model by loadOldData but never written back; applyFadeIn and applyFadeOut
     * store clipBeginTime and clipEndTime instead.
     */
    public long fadeStartTime = -1;
    public long fadeEndTime = -1;

    public int getVolume() {
        return volume;
    }

    /**
     * Sets both the baseline and the current selection. If this is called before onViewCreated and
     * mData is set, loadOldData overwrites both values from the model.
     */
    public void setVolume(int volume) {
        this.selectedVolume = volume;
        this.volume = volume;
    }

    @Override
    public int getLayoutId() {
        return R.layout.volume_dialog_fragment;
    }

    @Override
    public int getContainerId() {
        return this.type;
    }

    @Override
    public void setContainerId(int type) {
        this.type = type;
    }

    @Override
    public void onDestroy() {
        // With the static reference cleared, the next obtain call builds a fresh fragment.
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_volume_click");
        }
        mediaPlayer = new WavePainter(1);
        // Needs mData from setData. With null data, loadOldData returns early and loadAudioWave
        // returns without loading, so the clip range stays at -1.
        loadOldData();
        editor_context.getInstance().startEdit(mData);
        loadAudioWave(mData);
        // secondPx is 5 dp; for example, if that comes to 10 px, framePx is 10 × 10 / 25 = 4 px.
        secondPx = ViewUtil.dip2px(view.getContext(), 5.0f);
        trackHeightPx = ViewUtil.dip2px(view.getContext(), 72.0f);
        // pixels per frame at 25 frames per second
        framePx = secondPx * 10.0f / 25.0f;
        CourseLogger.info("dbg02","VolumeSlowEditFragment-onViewCreated-frame_px->"+framePx);
        CourseLogger.info("dbg02","VolumeSlowEditFragment-onViewCreated-second_0_1_px->"+secondPx);
        int halfWidth = ScreenUtil.getScreenWidth(view.getContext())/2;
        viewPager = (NoSlideViewPager) view.findViewById(R.id.mViewPager);
        titleBar = new EditTitleBarHolder(view);
        titleBar.getTitle().setVisibility(View.GONE);
        // Cancel path: dealLeaveFalse puts the baseline volume back and re-saves the loaded
        // settings before leaving.
        titleBar.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealLeaveFalse(false);
            }
        });
        // Confirm path: dealLeave keeps whatever the pages already wrote to the model, reports it
        // and runs the OK runnable.
        titleBar.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealLeave(false);
            }
        });
        // A limit of 2 keeps both pages instantiated, so each page control is built once and stays
        // alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new VolumePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Only onPageSelected acts; it lets the adapter pause the page being left and refresh the
        // one being shown.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                CourseLogger.info("dbg02","VolumeSlowEditFragment-onPageScrolled-arg1->"+arg1);
                CourseLogger.info("dbg02","VolumeSlowEditFragment-onPageScrolled-arg2->"+arg2);
            }
            @Override
            public void onPageSelected(int position) {
                CourseLogger.info("dbg02","VolumeSlowEditFragment-onPageSelected-arg0->"+position);
                pagerAdapter.onPageSelected(position);
            }
        });
        tabLayout = (SmartTabLayout) view.findViewById(R.id.tabLayout);
        // The adapter is set first because the tab strip builds its tabs from the adapter's page
        // count and titles.
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {

            }
        });
        PlayerLayoutControler.getInstance().setPlayImageViewState(false);
        EventLogger.logEventWithContext(getContext(), "qhme_video_volume_show");
    }

    /**
     * Reads volume, ease flags, fade lengths, labels and fade range from whichever of the three
     * model types mData is. An object of any other type keeps the field defaults but still sets
     * selectedVolume.
     */
    private void loadOldData() {
        if (mData == null) {
            return;
        }
        if (mData instanceof MediaData) {
            MediaData media = (MediaData) mData;
            volume = media.volume;
            easeIn = media.bVolumeEaseIn;
            easeOut = media.bVolumeEaseOut;
            fadeInTime = media.fadeInTime;
            fadeOutTime = media.fadeOutTime;
            fadeInTimeStr = media.fadeInTimeStr;
            fadeOutTimeStr = media.fadeOutTimeStr;
            fadeStartTime = media.fadeStartTime;
            fadeEndTime = media.fadeEndTime;
        } else if (mData instanceof BaseAudioBean) {
            BaseAudioBean audio = (BaseAudioBean) mData;
            volume = audio.getVolume();
            easeIn = audio.getEaseIn();
            easeOut = audio.getEaseOut();
            fadeInTime = audio.getFadeInTime();
            fadeOutTime = audio.getFadeOutTime();
            fadeInTimeStr = audio.getFadeInTimeStr();
            fadeOutTimeStr = audio.getFadeOutTimeStr();
            fadeStartTime = audio.getFadeStartTime();
            fadeEndTime = audio.getFadeEndTime();
        } else if (mData instanceof PIPVideoSticker) {
            PIPVideoSticker pip = (PIPVideoSticker) mData;
            volume = pip.getVolume();
            easeIn = pip.bVolumeEaseIn;
            easeOut = pip.bVolumeEaseOut;
            fadeInTime = pip.fadeInTime;
            fadeOutTime = pip.fadeOutTime;
            fadeInTimeStr = pip.fadeInTimeStr;
            fadeOutTimeStr = pip.fadeOutTimeStr;
            fadeStartTime = pip.fadeStartTime;
            fadeEndTime = pip.fadeEndTime;
        }
        selectedVolume = volume;

        // A fade length counts only while its ease flag is on; for example, easeIn false with a
        // stored 40 frames gives fadeInTime 0.
        if (!easeIn) {
            fadeInTime = 0;
        }
        if (!easeOut) {
            fadeOutTime = 0;
        }
        CourseLogger.info("dbg02","VolumeSlowEditFragment-getOldData-volume->"+volume+"-fadeInTime->"+fadeInTime+"-fadeOutTime->"+fadeOutTime);
    }

    /**
     * Runs at most once per fragment: it clears any earlier wave work on the loader and then
     * starts a new load for mData.
     */
    private void loadWaveOnce() {
        if (loadStarted) {
            return;
        }
        loadStarted = true;
        recycleWaveTask();
        loadAudioWave(mData);
    }

    // the argument is ignored; the wave is always loaded for the current data
    private void loadAudioWave(Object source) {
        // Each model type gives a start and end time in milliseconds plus a media path; any other
        // type returns before any state changes.
        CourseLogger.info("dbg02","VolumeSlowEditFragment-getAudioWave-01->");
        Object mData = this.mData;
        long start = -1;
        long end = -1;
        String path = null;
        if (mData instanceof MediaData) {
            MediaData media = (MediaData) mData;
            start = media.beginTime;
            end = media.endTime;
            path = media.path;
        } else if (mData instanceof BaseAudioBean) {
            BaseAudioBean audio = (BaseAudioBean) mData;
            start = audio.getPlayOffsetTime();
            end = start + audio.getDuration();
            path = audio.getFilePath();
        } else if (mData instanceof PIPVideoSticker) {
            PIPVideoSticker pip = (PIPVideoSticker) mData;
            start = pip.getPlayOffsetTime();
            end = start + pip.getDuration();
            path = pip.getPath();
        } else {
            return;
        }

        WaveLevel.getInstance().getMusicWave(path);
        clipBeginTime = start;
        clipEndTime = end;
       // Clip length in frames at 25 per second, truncated. For example, start 1000 and end 5000
       // ms give 4000 / 1000 × 25 = 100 frames, so buffers of 200 entries.
       int org_duration = (int) ((end-start)/(float)1000 * 25.0f);
        if(null==waveBuffer) {
            waveBuffer = new byte[org_duration * 2];
            waveSamples = new int[org_duration * 2];
        }

        // The loader is created once and reused; recycleWaveTask clears its pending work.
        if (waveLoader == null) {
            waveLoader =AudioWaveManager.create(null,"VolumeSlowEditFragment");
        }
        // Each call creates and loads a new engine media object for the path.
        media m = engine.create_media();
        m.set_uri(path);
        m.load();
        // The loader gets the range in frames at QhElement.FPS, which is separate from the fixed
        // 25 used above for buffer sizes.
        long a_s = QhVideo.ms_to_frame(start,QhElement.FPS);
        long a_e = QhVideo.ms_to_frame(end,QhElement.FPS);

        // Runs asynchronously; the WaveLoadCallback is given this fragment.
        waveLoader.loadMediaRange(m, a_s, a_e).then(new WaveLoadCallback(this)).start(null);
    }
    /**
     * Reports the model's current values, dismisses, then runs the runnable from setOKRunable if
     * one was given.
     */
    private void dealLeave(boolean onKeyMark) {
       CourseLogger.info("dbg02","VolumeSlowEditFragment-dealLeave-01-onKeyMark->"+onKeyMark);
        // the pages wrote the volume and fades to the model as they changed
        reportVolumeAdjust();
        dismiss();
        if (mRunable != null) {
            mRunable.run();
        }
    }
    /**
     * Reached only from dealLeaveFalse. It runs the cancel runnable from setCallbacks, not the
     * confirm one, and then dismisses.
     */
    private void confirmLeave(boolean onKeyMark) {
        CourseLogger.info("dbg02","VolumeSlowEditFragment-dealLeaveTrue-01-onKeyMark->"+onKeyMark);
        leaving = true;
        if (cancelRunnable != null) {
            cancelRunnable.run();
        }
        dismiss();
        CourseLogger.info("dbg02","VolumeSlowEditFragment-dealLeaveTrue-99->");
    }

    /**
     * The order matters here. updateVolume first pushes the baseline volume to the model, and
     * releaseEditor then clears timeline items and wave work. saveVolumeSettings writes all the
     * fields back before confirmLeave runs the cancel runnable and dismisses.
     */
    private void dealLeaveFalse(boolean onKeyMark) {
        // back to the volume and fades loaded when the page opened
        updateVolume(volume);
        releaseEditor();
        saveVolumeSettings();
        confirmLeave(onKeyMark);
    }

    /**
     * Both key hooks return true for every key code without calling dealLeave or dealLeaveFalse.
     */
    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    public void setFrameSlideView(NewFrameSlideView frameSlideView) {
        this.frameSlideView = frameSlideView;
    }

    /**
     * Forwards the callback to the inflexion bean's player-change hook; if inflexionBean has not
     * been assigned yet, nothing happens.
     */
    public void setOnPlayerChange(FrameSlideCallback onPlayerChange) {
        CourseLogger.info("dbg02", "VolumeSlowEditFragment-setOnPlayerChange-mOnPlayerChange_->" + onPlayerChange);
        if (inflexionBean != null) {
            inflexionBean.getSetPlayerChange().onFrameChanged(onPlayerChange);
        }
    }

    public void setCallbacks(Runnable confirm, Runnable cancel, RecordFragment.RecordResultCallback recordResult) {
        confirmRunnable = confirm;
        cancelRunnable = cancel;
        recordDoneListener = recordResult;
    }

    /**
     * Only MediaData carries a silence volume; every other data type, and null, yields 0.
     */
    public int getSilenceVolume() {
        int silenceVolume = 0;
        if (mData instanceof MediaData) {
           silenceVolume = ((MediaData) mData).silenceVolume;
        }
        return silenceVolume;
    }

    /**
     * Reuses the static instance. first is set to true only when a new fragment is built here,
     * which happens after onDestroy has cleared the instance.
     */
    public static VolumeSlowEditFragment obtain() {
        if (instance == null) {
            instance = new VolumeSlowEditFragment();
            instance.first = true;
        } else {
           if (!(instance instanceof VolumeSlowEditFragment)) {
               instance = new VolumeSlowEditFragment();
               instance.first = true;
           } else {
               instance.first = false;
           }
        }
        return instance;
    }
    /**
     * Two fixed pages. Position 0 is the VolumeControl held in slowPage, titled volume_level, and
     * position 1 is the SlowIntoControl held in volumePage, titled slow_in_slow_out.
     */
    public class VolumePagerAdapter extends PagerAdapter {
        private VolumeControl slowPage;
        private SlowIntoControl volumePage;
        /**
         * Builds the position-1 control on first use and caches it, so instantiateItem and
         * destroyItem work with the same root view.
         */
        private View getSlowPageView(View container) {
            if (null == volumePage) {
                volumePage = new SlowIntoControl(VolumeSlowEditFragment.this, container, volumeCurvePath, slowCurvePath);
            }
            return volumePage.getRootView();
        }
        /**
         * Same lazy, cached construction for the position-0 control.
         */
        private View getVolumePageView(View container) {
            if (null == slowPage) {
                slowPage = new VolumeControl(VolumeSlowEditFragment.this, container, volumeCurvePath, slowCurvePath);
            }
            return slowPage.getRootView();
        }
        /**
         * Copies fade frames and labels from the position-1 page into the fragment's fields; if
         * that page was never built, the fields keep their values.
         */
        private void syncFadeFromPage() {
            if (volumePage != null) {
                fadeInTime = volumePage.getFadeInFrames();
                fadeInTimeStr = volumePage.getLeftTimeStr();
                fadeOutTime = volumePage.getFadeOutFrames();
                fadeOutTimeStr = volumePage.getRightTimeStr();
            }
        }
        /**
         * Moves the position-1 page's wave marker to the new level; nothing happens before that
         * page exists.
         */
        private void setVolumeLevel(int level) {
            if (null != volumePage) {
                volumePage.setWavePosition(level);
            }
        }
        /**
         * Leaving a page stops or pauses its playback, and the page being shown is reattached or
         * told to refresh.
         */
        final void onPageSelected(int position) {
            if (0 == position) {
                if (null != volumePage) {
                    volumePage.stopPlayback();
                }
                if (null != slowPage) {
                    slowPage.attachToFragment();
                }
            } else if (1 == position) {
                if (null != slowPage) {
                    slowPage.pausePlay();
                }
                if (null != volumePage) {
                    volumePage.notifyChanged();
                }
            }
        }
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return ResourceUtil.getStringResource(R.string.volume_level);
            } else {
                return ResourceUtil.getStringResource(R.string.slow_in_slow_out);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (position < getCount()) {
                if (position == 0) {
                    view = getVolumePageView(container);
                } else if (position == 1) {

                    view = getSlowPageView(container);
                }
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (position < getCount()) {
                View view = null;
                if (position == 0) {
                    view = getVolumePageView(container);

                } else if (position == 1) {
                    view = getSlowPageView(container);
                }
                container.removeView(view);
            }
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            CourseLogger.info("dbg02","VolumeSlowEditFragment-notifyDataSetChanged-num->"+viewPager.getCurrentItem());
            if(slowPage!=null)
                slowPage.setWaveVolume((int) levelScale);
            if(volumePage!=null)
                volumePage.setContentWidth((int)(levelScale));
        }
    }

    /**
     * Must be called before onViewCreated, which reads this object right away.
     */
    public void setData(Object data) {
        mData = data;
    }

    /**
     * dealLeave runs this after dismissing.
     */
    public void setOKRunable(Runnable okRunable) {
        mRunable = okRunable;
    }

    /**
     * Changes selectedVolume and the model, but not the baseline volume field. The model is pushed
     * to EditorController, MaterialManager or editor_context depending on its type. Null data is
     * ignored entirely.
     */
    public void updateVolume(int volume) {

        if (mData == null) {
            return;
        }
        selectedVolume = volume;
        if (pagerAdapter != null) {
            pagerAdapter.setVolumeLevel(selectedVolume);
        }
        if (mData instanceof MediaData) {
            MediaData data = (MediaData) mData;
            data.volume = volume;
            EditorController.getInstance().updateClipVolumeInfo(data);
        } else if (mData instanceof BaseAudioBean) {
            BaseAudioBean data = (BaseAudioBean) mData;
            data.setVolume(volume);
            MaterialManager.getInstance().moveAudio(data);
        } else if (mData instanceof PIPVideoSticker) {
            PIPVideoSticker data = (PIPVideoSticker) mData;
            data.setVolume(volume);
            editor_context.getInstance().refreshPipSticker2(data, false);
        }
    }

    /**
     * Removes the item's timeline entries, resets player state and clears pending wave work;
     * dealLeaveFalse and applyAndDismiss call this before saveVolumeSettings.
     */
    public void releaseEditor() {
        editor_context.getInstance().removeAllTimelineItems(mData);
        PlayerLayoutControler.getInstance().dealStartPause();

        PlayerLayoutControler.getInstance().setPlayImageViewState(false);

        recycleWaveTask();
    }

    /**
     * clear() returns a promise; the UI-thread continuation is attached before start(). Nothing
     * happens if no wave load has created the loader.
     */
    private void recycleWaveTask() {
        editor_context.getInstance().check_point(TAG, "recycle...");
        if (null != waveLoader) {
            Promise<Void> v = waveLoader.clear();
            v.thenOn(Schedule.UI, new RecycleCallback2(this));
            v.start(null);
        }

    }

    /**
     * Writes the baseline volume, the loaded ease flags and the current fade fields to the model,
     * then pushes it. selectedVolume is not used here, and fadeStartTime and fadeEndTime are not
     * written.
     */
    public void saveVolumeSettings() {
        if (mData == null) {
            return;
        }
        if (mData instanceof MediaData) {
            MediaData data = (MediaData) mData;
            data.volume = volume;
            data.bVolumeEaseIn = easeIn;
            data.bVolumeEaseOut = easeOut;
            data.fadeInTime = fadeInTime;
            data.fadeOutTime = fadeOutTime;
            data.fadeInTimeStr = fadeInTimeStr;
            data.fadeOutTimeStr = fadeOutTimeStr;
            EditorController.getInstance().updateClipVolumeInfo(data);
        } else if (mData instanceof BaseAudioBean) {
            BaseAudioBean data = (BaseAudioBean) mData;
            data.setEaseOut(easeOut);
            data.setEaseIn(easeIn);
            data.setVolume(volume);
            data.setFadeInTime(fadeInTime);
            data.setFadeOutTime(fadeOutTime);
            data.setFadeInTimeStr(fadeInTimeStr);
            data.setFadeOutTimeStr(fadeOutTimeStr);
            MaterialManager.getInstance().moveAudio(data);
        } else if (mData instanceof PIPVideoSticker) {
            PIPVideoSticker data = (PIPVideoSticker) mData;
            data.bVolumeEaseOut = easeOut;
            data.bVolumeEaseIn = easeIn;
            data.fadeInTime = fadeInTime;
            data.fadeOutTime = fadeOutTime;
            data.fadeInTimeStr = fadeInTimeStr;
            data.fadeOutTimeStr = fadeOutTimeStr;
            data.setVolume(volume);
            editor_context.getInstance().refreshPipSticker2(data, false);
        }
    }

    /**
     * Compares the model's current volume and ease flags with the loaded baseline. For example, a
     * baseline of 100 after updateVolume(50) finds 50 in the model and returns true. A data type
     * outside the three compares 0, false and false against the fields.
     */
    final boolean hasVolumeChanged() {
        if (mData == null) {
            return false;
        }
        int v = 0;
        boolean fi = false;
        boolean fo = false;
        if (mData instanceof MediaData) {
            MediaData data = (MediaData) mData;
            v = data.volume;
            fi = data.bVolumeEaseIn;
            fo = data.bVolumeEaseOut;
        } else if (mData instanceof BaseAudioBean) {
            BaseAudioBean data = (BaseAudioBean) mData;
            v = data.getVolume();
            fi = data.getEaseIn();
            fo = data.getEaseOut();
        } else if (mData instanceof PIPVideoSticker) {
            PIPVideoSticker data = (PIPVideoSticker) mData;
            v = data.getVolume();
            fi = data.bVolumeEaseIn;
            fo = data.bVolumeEaseOut;
        }
        return (v != volume || fi != easeIn || fo != easeOut);
    }

    /**
     * Clears the player-change hook with null only after releasing the editor and saving, then
     * dismisses.
     */
    final void applyAndDismiss() {

        releaseEditor();
        saveVolumeSettings();
        if (inflexionBean != null) {
            inflexionBean.getSetPlayerChange().onFrameChanged(null);
        }
        dismiss();
    }

    // 通知更管理器已修改片段的淡入
    public void applyFadeIn(boolean fadein,int fadeInFrame,String fadeInStr) {
        // Writes the flag, frame count and label, stores clipBeginTime and clipEndTime as the fade
        // range, and pushes the model to the manager for its type. Null data does nothing.
        if (mData == null) {
            return;
        }
        if (mData instanceof MediaData) {
            MediaData data = (MediaData) mData;
            data.bVolumeEaseIn = fadein;
            data.fadeInTime = fadeInFrame;
            data.fadeInTimeStr = fadeInStr;
            data.fadeStartTime = clipBeginTime;
            data.fadeEndTime = clipEndTime;
            EditorController.getInstance().updateClipVolumeInfo(data);
        } else if (mData instanceof BaseAudioBean) {
            BaseAudioBean data = (BaseAudioBean) mData;
            data.setEaseIn(fadein);
            data.setFadeInTime(fadeInFrame);
            data.setFadeInTimeStr(fadeInStr);
            data.setFadeStartTime(clipBeginTime);
            data.setFadeEndTime(clipEndTime);
            MaterialManager.getInstance().moveAudio(data);
        } else if (mData instanceof PIPVideoSticker) {
            PIPVideoSticker data = (PIPVideoSticker) mData;
            data.bVolumeEaseIn = fadein;
            data.fadeInTime = fadeInFrame;
            data.fadeInTimeStr = fadeInStr;
            data.fadeStartTime = clipBeginTime;
            data.fadeEndTime = clipEndTime;
            editor_context.getInstance().refreshPipSticker2(data, false);
        }
    }


    // 通知更管理器已修改片段的淡出
    public void applyFadeOut(boolean fadeout,int fadeOutFrame,String fadeOutStr) {
        // Mirror of applyFadeIn for the fade-out values; the same clip range is stored as the fade
        // range.
        if (mData == null) {
            return;
        }
        if (mData instanceof MediaData) {
            MediaData data = (MediaData) mData;
            data.bVolumeEaseOut = fadeout;
            data.fadeOutTime = fadeOutFrame;
            data.fadeOutTimeStr = fadeOutStr;
            data.fadeStartTime = clipBeginTime;
            data.fadeEndTime = clipEndTime;
            EditorController.getInstance().updateClipVolumeInfo(data);
        } else if (mData instanceof BaseAudioBean) {
            BaseAudioBean data = (BaseAudioBean) mData;
            data.setEaseOut(fadeout);
            data.setFadeOutTime(fadeOutFrame);
            data.setFadeOutTimeStr(fadeOutStr);
            data.setFadeStartTime(clipBeginTime);
            data.setFadeEndTime(clipEndTime);
            MaterialManager.getInstance().moveAudio(data);
        } else if (mData instanceof PIPVideoSticker) {
            PIPVideoSticker data = (PIPVideoSticker) mData;
            data.bVolumeEaseOut = fadeout;
            data.fadeOutTime = fadeOutFrame;
            data.fadeOutTimeStr = fadeOutStr;
            data.fadeStartTime = clipBeginTime;
            data.fadeEndTime = clipEndTime;
            editor_context.getInstance().refreshPipSticker2(data, false);
        }
    }
    /**
     * Needs onViewCreated to have created pagerAdapter. The fields are pulled from the position-1
     * page first, then both fades are applied with their flags set to true.
     */
    final void saveFadeValues() {
        pagerAdapter.syncFadeFromPage();
        applyFadeIn(true, fadeInTime, fadeInTimeStr);
        applyFadeOut(true, fadeOutTime, fadeOutTimeStr);
    }
    /**
     * Reads values from the model, not from fields; the local volume shadows the field. Type codes
     * are 1 for a clip, 2 for audio, 4 for audio whose file sits under the record directory, and 3
     * for picture-in-picture. Unknown data reports -1, -1, false, false.
     */
    final void reportVolumeAdjust() {
        HashMap<String, String> map = new HashMap<>();
        int type = -1;
        int volume = -1;
        boolean fadein = false;
        boolean fadeout = false;
        if (mData instanceof MediaData) {
            type = 1;
            volume = ((MediaData) mData).volume;
            // Keeps the last non-zero volume as the silence volume; for example, 80 is stored,
            // while 0 leaves the earlier value in place.
            if (volume != 0) {
                ((MediaData) mData).silenceVolume = volume;
            }
            fadein = ((MediaData) mData).bVolumeEaseIn;
            fadeout = ((MediaData) mData).bVolumeEaseOut;
        } else if (mData instanceof BaseAudioBean) {
            type = 2;
            volume = ((BaseAudioBean) mData).getVolume();
            fadein = ((BaseAudioBean) mData).getEaseIn();
            fadeout = ((BaseAudioBean) mData).getEaseOut();
            // A failing path check, such as a null file path, is printed and leaves the type at 2.
            try {
                if (((BaseAudioBean) mData).getFilePath().startsWith(RecordFragment.RECORD_DIR)) {
                    type = 4;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mData instanceof PIPVideoSticker) {
            type = 3;
            volume = ((PIPVideoSticker) mData).getVolume();
            fadein = ((PIPVideoSticker)mData).bVolumeEaseIn;
            fadeout = ((PIPVideoSticker)mData).bVolumeEaseOut;
        }
        // All four values are sent as strings under fixed keys.
        map.put("type", type + "");
        map.put("value", volume+ "");
        map.put("easeIn", fadein + "");
        map.put("easeOut", fadeout+ "");
        EventTracker.onEvent(getContext(), "qhme_video_edit_volume_adjust", map);
    }

}
