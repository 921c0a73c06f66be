/*
 * Builds a music-picking screen over the editor's shared preview player, swapping online-music,
 * local-music and sound-effect child fragments into one frame and opening a recording dialog.
 * onViewCreated runs initView, initData and initPlayer in that order: initData reads the tab views
 * that initView found, and initPlayer mounts the singleton PlayerLayoutControler view into the
 * play area. The setters (setMode, setEditFragment or setSplitScreen, setStickerData,
 * setMusicAdded, setSelectedIndex, setMusicCallback) are read only while the view is created, so
 * callers must set them first. Each tab switch pauses the preview, seeks back to the page's start
 * position and replaces the child fragment. Preview progress callbacks stop playback at the next
 * music clip or at the end of the sticker window, and exitMusicSelect restores the player and
 * removes the page.
 */
package com.media.editor.material.audio.music_new;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.PlayerHelper;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.audio.music.MusicBean;
import com.media.editor.material.audio.music.MusicManager;
import com.media.editor.material.audio.record.RecordFragment;
import com.media.editor.material.audio.sound.SoundFragment;
import com.media.editor.simpleEdit.Fragment_SplitScreen;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.OnPreviewListener;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.view.SurfaceOutRelative;
import com.media.editor.vip.VipManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 音乐主页面
 */
public class Fragment_Music extends BaseFragment implements View.OnClickListener, BackPressHandler, OnPreviewListener {

    private static final String TAG = "Fragment_Music";
    private ImageView back;
    private TextView netMusicTab;
    private TextView localMusicTab;
    private TextView audioTab;

    private TextView recordTab;
    /**
     * Values for setMode. MODE_DEFAULT hides the sound and record tabs, and any other value
     * creates the sound child and shows those tabs by region.
     */
    public static int MODE_DEFAULT = 0;
    public static int MODE_ALT = 1;
    private Fragment_Music_Type netMusicFragment;
    private Fragment_Music_Local localMusicFragment;
    SoundFragment soundFragment;

    private int mode = MODE_DEFAULT;
    /**
     * Tab indices match updateTabColors' index argument: 0 is net, 1 is local and 2 is sound.
     * Recording has no index: it opens a dialog over the current tab and leaves currentTab
     * unchanged.
     */
    int TAB_NET = 0;
    int TAB_LOCAL = 1;
    int TAB_SOUND = 2;
    int currentTab = TAB_NET;

    LinearLayout vipSignLayout;

    /**
     * 是否已经添加了音乐
     */
    private boolean musicAdded = false;
    /**
     * Passed to the net child when initData creates it. -1 is the default when no setter call is
     * made.
     */
    private int selectedIndex = -1;
    /**
     * Passed to the sound child only when an editor fragment is set.
     */
    private int soundSelectedIndex = -1;
    /**
     * Stopped and removed by onBackPressed through dismissSearchDialog while searchDialogShowing
     * is true.
     */
    Fragment_Music_Search_Dialog searchDialog;

    private TextView muteButton;
    private Drawable muteOnDrawable;
    private Drawable muteOffDrawable;

    /**
     * These two are static, so every instance shares them and a registered listener outlives the
     * page until a setter replaces it. onBack is called on back for the matching tab, and
     * onTabSwitch is called when another tab is chosen.
     */
    static MusicFragmentCallback netBackListener;
    static MusicEventListener localBackListener;
    MusicSelectCallback musicCallback;
    MusicPlayListener musicPickListener;//播放音乐
    PlayStateListener playbackListener;//音乐播放状态
    MusicRefreshListener fragmentSwitchListener;//Fragment 切换监听
    /**
     * Created with the instance and handed to both music children at creation.
     */
    SearchDialogListener musicEventListener = new SearchDialogCallback(this);

    private View rootView;

    //起始时间
    private long stickerStart = 0;
    //持续时间
    long stickerDuration = 0;
    /**
     * Set only by setStickerData. It makes getCurrentPosition return stickerStart and makes the
     * progress handler stop at the end of the sticker window.
     */
    private boolean hasStickers = false;
    /**
     * Replaced by reference in setStickerData, so the mute and unmute methods change the caller's
     * sticker objects.
     */
    List<PIPVideoSticker> stickers = new ArrayList<>();
    Fragment_Edit editFragment;
    private Fragment_SplitScreen splitScreenFragment;
    /**
     * The progress handler acts only while this is true and clears it when it stops playback, so
     * each armed playback stops once.
     */
    boolean pendingEnd;
    private FrameLayout searchFrame;
    /**
     * onBackPressed checks this first, so back closes the search dialog before it leaves the page.
     */
    boolean searchDialogShowing = false;

    interface MusicFragmentCallback {
        void onBack();

        void onTabSwitch();
    }

    interface MusicEventListener {
        void onBack();

        void onTabSwitch();
    }

    private SurfaceOutRelative playArea;
    /**
     * A singleton shared with the editor. It stays null if getInstance returned null, and every
     * use in this class checks for that.
     */
    PlayerLayoutControler plController;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_select, container, false);
        return view;
    }

    /**
     * Hands the shared controller back with setOldState(true) and initPlayAnim(false). This is
     * skipped when initPlayer never got an instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != plController) {
            plController.setOldState(true);
            plController.initPlayAnim(false);
        }
    }

    /**
     * The order matters: initData sets visibility on the tab views found by initView, and
     * initPlayer adds its view to playArea, which initView also finds.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        initView(view);
        initData();
        initPlayer();
        // Wrapped so that an exception here is printed and view creation still finishes.
        try {
            EditorHelper.getInstance().hideDialogInChildThread();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mounts the controller's view in this page's play area with the play controls hidden, and
     * registers this fragment for preview callbacks that drive the stop logic.
     */
    private void initPlayer() {

        plController = PlayerLayoutControler.getInstance();
        if (plController == null) {
            return;
        }
        plController.setSubtitleViewEditable(false);
        playArea.addView(plController.getView());
        plController.hidePlayControlLayout();
        plController.setOnPreviewListener(this);
        plController.setCurrentPlayIndex(-1);
        plController.previewPrepare(-1);
        plController.refresh();
    }

    /**
     * 当前位置之后第一段音乐的开始时间，没有则为总时长
     */
    private long getMusicEndTime() {
        // Returns the start of the first MusicBean clip that starts strictly after the current
        // position, minus 40 ms, or the total duration otherwise. For example, with clips starting
        // at 5000 and 2000 and a position of 3000, the sorted order is 2000 then 5000 and the
        // result is 4960. A position of 6000 falls through to the duration.
        List<BaseAudioBean> itemList = MaterialManager.getInstance().getAudioList();
        if (itemList == null || itemList.size() == 0) {
            return PlayerLayoutControler.getInstance().getDuration();
        } else {
            List<BaseAudioBean> timeList = new ArrayList();
            for (BaseAudioBean audio : itemList) {
                // Only MusicBean entries count, so other BaseAudioBean subclasses never set an end
                // point.
                if (audio instanceof MusicBean) {
                    timeList.add(audio);
                }
            }
            if (timeList.size() == 0) {
                return PlayerLayoutControler.getInstance().getDuration();
            }
            // Sorting comes first because the loop returns the first clip after the position,
            // which is the nearest one only in start order.
            sort(timeList);
            long playPos = getCurrentPosition();
            for (BaseAudioBean info : timeList) {
                if (playPos < info.getStartTime()) {
                    return info.getStartTime() - 40;
                }
            }
        }
        return PlayerLayoutControler.getInstance().getDuration();
    }

    /**
     * Without stickers this is the editor's static play position. With stickers it is the fixed
     * stickerStart, so every seek back returns to the start of the window.
     */
    final long getCurrentPosition() {
        if (!hasStickers) {
            return Fragment_Edit.getPlayPosition();
        }

        return stickerStart;
    }

    /**
     * Creates each child only while its field is null, so existing children are reused when the
     * view is recreated. It sets tab visibility from the mode and region and then commits the
     * first child. The net child is built only outside overseas builds, whose net tab is hidden.
     */
    private void initData() {
        musicPickListener = new MusicPlayCallback(this);
        fragmentSwitchListener = new RefreshCallback(this);
        if (!MediaApplication.isOverseas() && null == netMusicFragment) {
            netMusicFragment = new Fragment_Music_Type()
                    .setStickerDuration(stickerDuration)
                    .setMusicCallback(musicCallback)
                    .setFragmentSwitchListener(fragmentSwitchListener)
                    .setMusicPlayListener(musicPickListener)
                    .setSearchDialogListener(musicEventListener)
                    .setFromEdit(null != editFragment)
                    .setSelectedIndex(selectedIndex);
        }

        if (null == localMusicFragment) {
            localMusicFragment = new Fragment_Music_Local()
                    .setStickerDuration(stickerDuration)
                    .setMusicCallback(musicCallback)
                    .setFragmentSwitchListener(fragmentSwitchListener)
                    .setSearchDialogListener(musicEventListener)
                    .setMusicPlayListener(musicPickListener)
                    .setFromEdit(null != editFragment);
            localMusicFragment.setMusicFragment(this);

        }
        // Any mode other than MODE_DEFAULT creates the sound child. In MODE_DEFAULT only the net
        // tab (domestic builds) and the local tab can show.
        if (mode != MODE_DEFAULT) {
            if (null == soundFragment) {
                soundFragment = new SoundFragment();
            }

            // The selected index and the back reference are wired only when this page opens from
            // the editor, not from split screen.
            if (null != editFragment) {
                soundFragment.setSelectedIndex(soundSelectedIndex);
                soundFragment.setMusicFragment(this);
            }

            // Overseas builds hide record and net and show sound only when the cloud config allows
            // it. Domestic builds show all three.
            recordTab.setVisibility(MediaApplication.isOverseas() ? View.GONE : View.VISIBLE);
            netMusicTab.setVisibility(MediaApplication.isOverseas() ? View.GONE : View.VISIBLE);
            if (MediaApplication.isOverseas()) {
                if (CloudConfig.isOverseasCloudSound()) {
                    audioTab.setVisibility(View.VISIBLE);
                } else {
                    audioTab.setVisibility(View.GONE);
                }
            } else {
                audioTab.setVisibility(View.VISIBLE);
            }

        } else {
            recordTab.setVisibility(View.GONE);
            audioTab.setVisibility(View.GONE);
            netMusicTab.setVisibility(MediaApplication.isOverseas() ? View.GONE : View.VISIBLE);
        }

        // Child transactions need an attached host, so an unattached fragment stops after setting
        // visibility.
        if (getHost() == null) {
            return;
        }
        // With music already added, the page opens on the sound tab because the net and local tabs
        // refuse a second song. Otherwise overseas builds open on local and domestic builds open
        // on net.
        if (musicAdded) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_layout, soundFragment);
            // commitNow attaches the child synchronously, so it is in place before the tab colours
            // and currentTab are set. The click handlers use the asynchronous
            // commitAllowingStateLoss instead.
            fragmentTransaction.commitNowAllowingStateLoss();

            updateTabColors(TAB_SOUND);
            currentTab = TAB_SOUND;
            if (MediaApplication.isOverseas()) {
                HashMap<String, String> map = new HashMap<>();
                // "1" marks entry from the editor and "2" marks entry without one, such as split
                // screen.
                map.put("type", (editFragment == null) ? "2" : "1");
                EventTracker.onEvent(getContext(), "qhme_video_start_sound", map);
            }
        } else {
            if (MediaApplication.isOverseas()) {

                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_layout, localMusicFragment);
                fragmentTransaction.commitNowAllowingStateLoss();

                updateTabColors(TAB_LOCAL);
                currentTab = TAB_LOCAL;
                HashMap<String, String> map = new HashMap<>();
                map.put("type", (editFragment == null) ? "2" : "1");
                EventTracker.onEvent(getContext(), "qhme_video_local_music_entry", map);

            } else {
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_layout, netMusicFragment);
                fragmentTransaction.commitNowAllowingStateLoss();

                updateTabColors(TAB_NET);
                currentTab = TAB_NET;
            }
        }
    }


    /**
     * Looks up the views and wires clicks. The mute button is configured only for sticker data,
     * and vipSignLayout is assumed to exist in the layout.
     */
    private void initView(View view) {
        back = (ImageView) view.findViewById(R.id.back);/**back*/
        back.setOnClickListener(this);

        netMusicTab = (TextView) view.findViewById(R.id.net_music_tv);/**net music*/
        netMusicTab.setOnClickListener(this);

        localMusicTab = (TextView) view.findViewById(R.id.local_music_tv);/**local music*/
        localMusicTab.setOnClickListener(this);

        audioTab = (TextView) view.findViewById(R.id.audio_tv);/**sound fx*/
        audioTab.setOnClickListener(this);
        recordTab = (TextView) view.findViewById(R.id.record_tv);/**record*/
        recordTab.setOnClickListener(this);

        // Becomes true at the first non-null sticker, whatever its volume, so the mute button
        // shows for any sticker list that has a real entry.
        boolean hasAudibleStickerFromExt = false;
        for (int i = 0; i < stickers.size(); i++) {
            PIPVideoSticker stickerModel = stickers.get(i);
            if (stickerModel != null) {
                hasAudibleStickerFromExt = true;
                break;
            }
        }

        muteButton = (TextView) view.findViewById(R.id.mute);

        if (hasStickers && hasAudibleStickerFromExt) {

            if (muteButton != null) {
                muteButton.setVisibility(View.VISIBLE);
                muteButton.setBackground(ViewUtil.getCornerDrawable(0x1AFFFFFF, DensityUtil.dip2px(getContext(), 2f) * 2));

                muteOffDrawable = ViewUtil.getDrawable(getContext().getResources(), R.drawable.home_function_split_mute_off);
                // Bounds are set here because setCompoundDrawables draws with the drawable's own
                // bounds. Both icons are 16 dp squares.
                muteOffDrawable.setBounds(0, 0, DensityUtil.dip2px(getContext(), 16), DensityUtil.dip2px(getContext(), 16));

                muteOnDrawable = ViewUtil.getDrawable(getContext().getResources(), R.drawable.home_function_split_mute_on);
                muteOnDrawable.setBounds(0, 0, DensityUtil.dip2px(getContext(), 16), DensityUtil.dip2px(getContext(), 16));

                muteButton.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 0));
                muteButton.setCompoundDrawables(muteOnDrawable, null, null, null);
                muteButton.setOnClickListener(new MuteClickListener(this));

                // Picks the on or off icon from the stickers' current volumes, not from a stored
                // flag.
                updateMuteIcon();
            }
        }
        playArea = view.findViewById(R.id.play_area);
        searchFrame = view.findViewById(R.id.music_search_frame);

        vipSignLayout = view.findViewById(R.id.vip_top_sign_layout);
        vipSignLayout.setOnClickListener(new VipSignClickListener(this));
    }

    /**
     * Pager adapter over parallel fragment and title lists. getCount is 0 for a null fragment
     * list, and getPageTitle prints any exception, such as an index past the titles, and returns
     * an empty title.
     */
    private class FragmentTabAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {

            if (this.fragments == null)
                return 0;
            else
                return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            try {
                return this.titles.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Builds the tracking map once per click. Each tab case returns early if that tab is already
     * current, tells the other tabs' listeners to stop, pauses the preview, seeks the editor to
     * its start and the player to getCurrentPosition, records the tab, replaces the child,
     * recolours the tabs and hides the VIP sign.
     */
    @Override
    public void onClick(View v) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", (editFragment == null) ? "2" : "1");
        switch (v.getId()) {
            case R.id.audio_tv:/**sound fx*/
                // Unlike net and local, the sound tab stays reachable after music is added.
                if (TAB_SOUND == currentTab) {
                    return;
                }
                //停止播放
                if (null != netBackListener) {
                    netBackListener.onTabSwitch();
                }
                if (null != localBackListener) {
                    localBackListener.onTabSwitch();
                }
                //停止播放，并回到开始点
                if (null != plController) {
                    plController.dealStartPause();
                }
                if (null != editFragment) {
                    editFragment.seekToStart();
                }
                // This runs after the editor's seekToStart. getCurrentPosition reads the editor's
                // play position, or stickerStart when sticker data was given.
                if (null != plController) {
                    plController.seekTo(getCurrentPosition());
                }

                currentTab = TAB_SOUND;
                if (null != soundFragment) {
                    soundFragment.stopPlay();
                }

                FragmentManager fragmentManager1 = getChildFragmentManager();
                FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                fragmentTransaction1.replace(R.id.frame_layout, soundFragment);
                // An asynchronous commit, so the new child attaches on a later main-thread pass
                // after the colours are updated.
                fragmentTransaction1.commitAllowingStateLoss();

                updateTabColors(TAB_SOUND);
                EventTracker.onEvent(getContext(), "qhme_video_start_sound", map);
                // Passing false only hides the sign, but the source is still recorded in
                // VipManager.
                showVipSign(false, "audio");
                break;
            // Net and local leave through their registered listeners. The sound tab has none, so
            // it stops audio preview and exits directly.
            case R.id.back:
                if (null != plController) {
                    plController.resetPlayer();
                    plController.dealStartPause();
                }
                if (currentTab == TAB_NET) {
                    if (null != netBackListener) {
                        netBackListener.onBack();
                    }

                } else if (currentTab == TAB_LOCAL) {
                    if (null != localBackListener) {
                        localBackListener.onBack();
                    }
                } else if (currentTab == TAB_SOUND) {
                    PlayerHelper.getInstance().stop();
                    exitMusicSelect();

                }
                break;
            case R.id.net_music_tv:/**net music*/
                //音乐已添加过了直接提示
                if (musicAdded) {
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.music_added_cannot_add));
                    return;
                }
                if (currentTab == TAB_NET) {
                    return;
                }
                if (null != localBackListener) {
                    localBackListener.onTabSwitch();
                }
                //停止播放，并回到开始点
                if (null != plController) {
                    plController.dealStartPause();
                }
                if (null != editFragment) {
                    editFragment.seekToStart();
                }
                if (null != plController) {
                    plController.seekTo(getCurrentPosition());
                }

                currentTab = TAB_NET;
                // Stops any audio preview from the previous tab before the child is swapped.
                PlayerHelper.getInstance().stop();

                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_layout, netMusicFragment);
                fragmentTransaction.commitAllowingStateLoss();

                updateTabColors(TAB_NET);
                // The net-entry event is sent only in domestic builds. The local-entry event below
                // is always sent.
                if (!MediaApplication.isOverseas()) {
                    EventTracker.onEvent(getContext(), "qhme_video_net_music_entry", map);
                }
                showVipSign(false, "");
                break;
            case R.id.local_music_tv:/**local music*/
                //音乐已添加过了直接提示
                if (musicAdded) {
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.music_added_cannot_add));
                    return;
                }
                if (currentTab == TAB_LOCAL) {
                    return;
                }
                if (null != netBackListener) {
                    netBackListener.onTabSwitch();
                }
                //停止播放，并回到开始点
                if (null != plController) {
                    plController.dealStartPause();
                }
                if (null != editFragment) {
                    editFragment.seekToStart();
                }
                if (null != plController) {
                    plController.seekTo(getCurrentPosition());
                }
                currentTab = TAB_LOCAL;
                PlayerHelper.getInstance().stop();

                FragmentManager fragmentManager2 = getChildFragmentManager();
                FragmentTransaction fragmentTransaction2 = fragmentManager2.beginTransaction();
                fragmentTransaction2.replace(R.id.frame_layout, localMusicFragment);
                fragmentTransaction2.commitAllowingStateLoss();

                updateTabColors(TAB_LOCAL);
                EventTracker.onEvent(getContext(), "qhme_video_local_music_entry", map);
                showVipSign(false, "audio");
                break;
            // Recording never changes currentTab or the tab colours. startRecord shows its dialog
            // in record_frame over the current child.
            case R.id.record_tv:
                if (null != netBackListener) {
                    netBackListener.onTabSwitch();
                }
                if (null != localBackListener) {
                    localBackListener.onTabSwitch();
                }
                //停止播放，并回到开始点
                if (null != plController) {
                    plController.dealStartPause();
                }
                if (null != editFragment) {
                    editFragment.seekToStart();
                }
                if (null != plController) {
                    plController.seekTo(getCurrentPosition());
                }

                if (null != soundFragment) {//交互为tab的地方都停止播放音效
                    soundFragment.stopPlay();
                }
                showVipSign(false, "");
                startRecord(this, R.id.record_frame);
                break;
        }
    }

    /**
     * The selected tab gets opaque white text and the selection background, and the others get
     * 50%-alpha white text (#80) and no background. The record tab is not recoloured. Any
     * exception, such as a colour parse failure, is printed and ignored.
     */
    private void updateTabColors(int index) {
        try {
            if (netMusicTab != null) {
                netMusicTab.setTextColor(0 == index ? 0xFFFFFFFF : Color.parseColor("#80FFFFFF"));
                if (0 == index) {
                    netMusicTab.setBackgroundResource(R.drawable.music_select_bg);
                } else {
                    netMusicTab.setBackground(null);
                }
            }

            if (localMusicTab != null) {
                localMusicTab.setTextColor(1 == index ? 0xFFFFFFFF : Color.parseColor("#80FFFFFF"));
                if (1 == index) {
                    localMusicTab.setBackgroundResource(R.drawable.music_select_bg);
                } else {
                    localMusicTab.setBackground(null);
                }
            }

            if (audioTab != null) {
                audioTab.setTextColor(2 == index ? 0xFFFFFFFF : Color.parseColor("#80FFFFFF"));
                if (2 == index) {
                    audioTab.setBackgroundResource(R.drawable.music_select_bg);
                } else {
                    audioTab.setBackground(null);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回
     */
    @Override
    public boolean onBackPressed() {

        // An open search dialog is stopped and closed first, and that back press goes no further.
        if (searchDialogShowing) {
            if (null != searchDialog) {
                searchDialog.stop();
            }
            dismissSearchDialog();
            return true;
        }

        // Unlike the back button, this also calls setOldState(true) before resetting the shared
        // player.
        if (null != plController) {
            plController.setOldState(true);
            plController.resetPlayer();
            plController.dealStartPause();
        }
        if (currentTab == TAB_NET) {
            if (null != netBackListener) {
                netBackListener.onBack();
            }
        } else if (currentTab == TAB_LOCAL) {
            if (null != localBackListener) {
                localBackListener.onBack();
            }
        } else if (currentTab == TAB_SOUND) {
            PlayerHelper.getInstance().stop();
            exitMusicSelect();
        }

        // Always true, so the host never handles a back press that reaches this page.
        return true;
    }

    /**
     * Each call replaces the shared listener, and null clears it.
     */
    public static void setOnLocalBackListener(MusicEventListener listener) {
        localBackListener = listener;
    }

    public static void setOnNetBackListener(MusicFragmentCallback listener) {
        netBackListener = listener;
    }

    /**
     * Fluent, and read only in initData when the children are created, so it must be called before
     * the view exists.
     */
    public Fragment_Music setMusicCallback(MusicSelectCallback callback) {
        this.musicCallback = callback;
        return this;
    }

    /**
     * Without RECORD_AUDIO this only requests it, and the user must tap again. With it granted,
     * editFragment must be set because its frame slide gives the start time. Recording needs at
     * least 100 ms left: with a duration of 10000 and a current time of 9950, dt is 50 and only a
     * toast shows.
     */
    public void startRecord(Fragment_Music music, int replaceId) {

        CourseLogger.i("dev02", "Fragment_Edit--showRecord-onRecord-->");
        boolean present = ViewUtil.hasPermission(getContext(), "android.permission.RECORD_AUDIO");
        if (!present) {
            ViewUtil.requestPermissions(getContext(), ResourceUtil.getStringResource(R.string.permission_record), new String[]{"android.permission.RECORD_AUDIO"});
        } else {
            long lastPos = editFragment.getFrameSlide().getCurrentTime();
            long dt = PlayerLayoutControler.getInstance().getDuration() - lastPos;
            if (dt < 100) {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.record_reach_edit_tail_cannot_add));
                return;
            }
            RecordFragment fragment = RecordFragment.newInstance();
            // Returns without showing the dialog when the new instance's first flag is false.
            if (!fragment.first) {
                return;
            }
            if (!MediaApplication.isOverseas()) {
                //录音入口点
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_record_enter_click");
            }
            // The preview is paused before the dialog opens. Both runnables get lastPos, the time
            // at which the recording was requested.
            PlayerLayoutControler.getInstance().dealStartPause();
            fragment.setCallbacks(music, new SeekRunnable(this, lastPos), new DelayedSeekRunnable(this, lastPos), new RecordAddCallback(this));
            fragment.setContainerId(replaceId);
            fragment.show(getChildFragmentManager(), RecordFragment.TAG);
        }
    }

    /**
     * Split screen and editor are mutually exclusive hosts, and setting one clears the other. A
     * null editFragment changes the tracking type to "2", skips seekToStart and keeps the play
     * controls hidden on exit.
     */
    public void setSplitScreen(Fragment_SplitScreen screen) {
        this.splitScreenFragment = screen;
        this.editFragment = null;
    }

    /**
     * Calls dealStartPause, seeks to getCurrentPosition and reports a stop to playbackListener.
     * Any exception is printed and swallowed.
     */
    public void resumePlayback() {
        try {
            if (plController != null) {
                plController.dealStartPause();
                plController.seekTo(getCurrentPosition());
            }

            if (playbackListener != null) {
                playbackListener.onPlayStop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when any non-null sticker has a nonzero volume. An empty or all-null list gives false.
     */
    public boolean hasAudibleStickers() {
        for (int i = 0; i < stickers.size(); i++) {
            PIPVideoSticker stickerModel = stickers.get(i);
            if (stickerModel != null && stickerModel.getVolume() != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sets each sticker's volume to 0 and pushes it to the editor context. unmuteStickers sets 100
     * whatever each sticker's earlier volume was.
     */
    public void muteStickers() {
        for (int i = 0; i < stickers.size(); i++) {
            PIPVideoSticker stickerModel = stickers.get(i);
            if (stickerModel != null) {
                stickerModel.setVolume(0);
                editor_context.getInstance().updatePipSticker(stickerModel);
            }
        }
        updateMuteIcon();
    }

    public void unmuteStickers() {
        for (int i = 0; i < stickers.size(); i++) {
            PIPVideoSticker stickerModel = stickers.get(i);
            if (stickerModel != null) {
                stickerModel.setVolume(100);
                editor_context.getInstance().updatePipSticker(stickerModel);
            }
        }
        updateMuteIcon();
    }

    /**
     * Shows the off icon when no sticker is audible and the on icon otherwise. It needs muteButton
     * and both drawables from initView.
     */
    public void updateMuteIcon() {
        if (!hasAudibleStickers())
            muteButton.setCompoundDrawables(muteOffDrawable, null, null, null);
        else muteButton.setCompoundDrawables(muteOnDrawable, null, null, null);
    }

    /**
     * Does nothing when the page is unattached or no dialog exists, and then searchDialogShowing
     * is left as it is. Otherwise it removes the dialog with the bottom slide animations and posts
     * RefreshRunnable on the main looper 500 ms later.
     */
    public void dismissSearchDialog() {
        if (getHost() == null) {
            return;
        }
        if (null != searchDialog) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
            fragmentTransaction1.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
            fragmentTransaction1.remove(searchDialog);
            fragmentTransaction1.commitAllowingStateLoss();
            searchDialog = null;
            searchDialogShowing = false;


            new Handler(Looper.getMainLooper()).postDelayed(new RefreshRunnable(this), 500);
        }
    }

    /**
     * Reloads whether music is added (skipToMusicNative's rule at the page's position), so the net
     * and local tabs refuse a second song after a pick, closes an open search dialog, and returns
     * to the editor as the sound tab's back does (a child tab's back or pick ends here).
     */
    public void refreshMusic() {
        // A clip counts when its type is 0, its start is 0 or more, its duration is positive and
        // the position lies within start to end, both ends included. For example, position 3000
        // with start 2000 and end 6000 sets the flag. The |= keeps any earlier match.
        musicAdded = false;
        long time = getCurrentPosition();
        for (BaseAudioBean bbb : MaterialManager.getInstance().getAudioList()) {
            musicAdded |= bbb != null && bbb.getStartTime() >= 0 && bbb.getDuration() > 0 && bbb.getType() == 0
                    && time <= bbb.getEndTime() && time >= bbb.getStartTime();
        }
        // The dialog is dismissed before exitMusicSelect removes this fragment, which would take
        // the dialog's host with it.
        dismissSearchDialog();
        exitMusicSelect();
    }

    /**
     * Unlike the click path, this commits synchronously and skips the pause, the seek and the
     * musicAdded check.
     */
    public void showNetMusicTab() {
        if (getHost() == null) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, netMusicFragment);
        fragmentTransaction.commitNowAllowingStateLoss();

        updateTabColors(TAB_NET);
        currentTab = TAB_NET;
    }

    public void setEditFragment(Fragment_Edit editFragment) {
        this.editFragment = editFragment;
        this.splitScreenFragment = null;
    }

    /**
     * Switches the page into sticker mode. Positions then come from startTime, and the progress
     * handler stops at startTime plus duration.
     */
    public void setStickerData(List<PIPVideoSticker> data, long startTime, long duration) {
        hasStickers = true;
        stickers = data;
        stickerStart = startTime;
        stickerDuration = duration;
    }


    /**
     * VIP users get no change at all, not even the recorded source. Showing also sends a tracking
     * event with the source when a context exists, and visibility changes only when it differs.
     */
    public void showVipSign(boolean show, String source) {
        if (VipManager.getInstance().isVip()) {
            return;
        }
        if (show && getContext() != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("from", source);
            EventTracker.onEvent(getContext(), "qhme_vip_top_sign_show", map);
        }
        if (show) {
            if (vipSignLayout.getVisibility() != View.VISIBLE) {
                vipSignLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (vipSignLayout.getVisibility() == View.VISIBLE) {
                vipSignLayout.setVisibility(View.GONE);
            }
        }
        VipManager.getInstance().setSource(source);
    }

    /**
     * Read only in initData, so it must be called before the view is created.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMusicAdded(boolean musicAdded) {
        this.musicAdded = musicAdded;

    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setSoundSelectedIndex(int index) {
        this.soundSelectedIndex = index;
    }

    /**
     * Sorts in place by start time and leaves a null or empty list alone.
     */
    public void sort(List<BaseAudioBean> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        Collections.sort(itemList, new StartTimeComparator());
    }

    /**
     * The short dialog is 457 dp from the editor and 409 dp otherwise, converted with the display
     * density: at density 3 that gives 1371 px or 1227 px. The tall dialog takes the full screen
     * height. The frame is assumed to sit in a RelativeLayout.
     */
    public void resizeSearchFrame(boolean shortDialog) {
        if (getContext() == null) {
            return;
        }
        if (searchFrame != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchFrame.getLayoutParams();
            if (shortDialog) {
                if (editFragment != null) {
                    params.height = (int) (457 * MediaApplication.getContext().getResources().getDisplayMetrics().density);
                } else {
                    params.height = (int) (409 * MediaApplication.getContext().getResources().getDisplayMetrics().density);
                }
            } else {
                params.height = ScreenUtil.getScreenHeight(getContext());
            }
            searchFrame.setLayoutParams(params);
        }
    }

    /**
     * These preview callbacks are required by OnPreviewListener. Only onPreviewUpdateProgress does
     * any work here.
     */
    @Override
    public void onPreviewStarted() {

    }

    @Override
    public void onMltPrepared() {

    }

    @Override
    public void onPreviewPaused() {

    }

    @Override
    public void onPreviewPrepared(String path) {
    }

    @Override
    public void onPreviewStoped() {

    }

    @Override
    public void onPreviewError(int error) {

    }

    /**
     * With sticker data it stops when progress reaches 99 or the time reaches the window end minus
     * 200 ms; for example, start 1000 and duration 3000 stop at 3800. Without sticker data it
     * stops at the next music start from getMusicEndTime, or at progress 99 when that equals the
     * full duration.
     */
    @Override
    public void onPreviewUpdateProgress(int progress, long progressTime) {
        if (hasStickers && pendingEnd) {
            if (progress >= 99 || progressTime >= (stickerStart + stickerDuration - 200)) {
                pendingEnd = false;
                if (plController != null) {
                    // The sticker branch pauses directly and seeks back to stickerStart without
                    // asking the editor for seekToStart.
                    plController.pause();
                    plController.seekTo(getCurrentPosition());
                }

                if (playbackListener != null) {
                    playbackListener.onPlayStop();
                }
            }
        } else if (plController != null
                && (getMusicEndTime() == plController.getDuration() ? progress >= 99 : progressTime >= getMusicEndTime())
                && pendingEnd) {
            pendingEnd = false;
            plController.pause();
            if (editFragment != null) {
                editFragment.seekToStart();
            }
            plController.seekTo(getCurrentPosition());
            if (playbackListener != null) {
                playbackListener.onPlayStop();
            }
        }
    }


    /**
     * Raw comparator that casts both arguments to BaseAudioBean. It returns -1 when the first clip
     * starts earlier and 1 otherwise, so equal starts also give 1.
     */
    public class StartTimeComparator implements Comparator {

        public int compareStartTime(BaseAudioBean obj1, BaseAudioBean obj2) {
            if (obj1.getStartTime() < obj2.getStartTime()) {
                return -1;
            }
            return 1;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return this.compareStartTime((BaseAudioBean) o1, (BaseAudioBean) o2);
        }
    }

    /**
     * Restores the shared player's foreground and resets it, and shows its play controls again
     * only when returning to the editor. It then removes this page, stops audio preview, clears
     * MusicManager, posts ExitFinishRunnable after 200 ms and hides the mute button.
     */
    final void exitMusicSelect() {

        editor_context.getInstance().check_point("Fragment_Music", "music_select back begin...");

        if (null != plController) {
            plController.showForeground();
            plController.resetPlayer();
        }
        if (null == splitScreenFragment) {
            if (null != editFragment) {
                if (null != plController) {
                    plController.showPlayControlLayout();
                }
            }
        }

        removeFragment(this);
        PlayerHelper.getInstance().stop();
        MusicManager.getInstance().clear();

        new Handler(Looper.getMainLooper()).postDelayed(new ExitFinishRunnable(this), 200);
        if (null != muteButton) {
            muteButton.setVisibility(View.GONE);
        }

        editor_context.getInstance().check_point("Fragment_Music", "music_select back end.");
    }


}
