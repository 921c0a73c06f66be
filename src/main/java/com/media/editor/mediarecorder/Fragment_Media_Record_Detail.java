/*
 * Shows one recorded media item with an inline player and sends it on to the editor. setMediaBean
 * fixes the item and its orientation before the view exists, and onViewCreated then binds the
 * views, sizes the four action buttons and fills in the thumbnail, total time and seek range. The
 * first tap on play builds a QHVCPlayer, and later taps reuse it. Once the player is prepared, a
 * 100 ms Timer posts progress through handler. Back press, the overlay back button and the
 * full-screen button all change mode through setVideoLayout followed by setFullScreenUi. Each
 * action button closes the player before openEditWithAction resets shared editor state and starts
 * the optimize step.
 */
package com.media.editor.mediarecorder;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.bottom.BottomBarFragment_new;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.Fragment_Sort;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.fragment.MediaResFragment;
import com.media.editor.frames.FrameSize;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.ExecutorHelper;
import com.media.editor.helper.FrameSizeHelper;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.homepage.HomePageFragment;
import com.media.editor.mainedit.Fragment_MainEdit;
import com.media.editor.scan.MediaBean;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.simpleEdit.SimpleEditConfig;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.TitleMediaController;
import com.media.editor.video.VideoSettingController;
import com.qihoo.qme_glue.QhMediaInfo;
import com.qihoo.videocloud.QHVCPlayer;
import com.qihoo.videocloud.view.QHVCTextureView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class Fragment_Media_Record_Detail extends Fragment implements View.OnClickListener, BackPressHandler {

    private static final String TAG = "Fragment_Media_Record_D";
    private RelativeLayout titleBar;
    private ImageView backButton;
    private ImageView deleteButton;
    private LinearLayout bottomArea;
    private LinearLayout editLayout;
    private LinearLayout speedLayout;
    private LinearLayout audioLayout;
    private LinearLayout musicLayout;
    MediaBean mediaBean;   //待编辑的媒体文件
    /**
     * Set through setRecordFolder, which returns this so it can be chained with setMediaBean.
     */
    Fragment_Media_Record_Folder recordFolder;
    /**
     * mTimer is null whenever no progress timer runs; onPlayerPrepared depends on this to start
     * only one timer, and playerClose sets it back to null.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Taken from the play button on the first updatePlayIcon call, then resized in place for each
     * mode.
     */
    private FrameLayout.LayoutParams playButtonParams;
    /**
     * Created with the Looper of the thread that builds the fragment, normally the main thread, so
     * its callback can touch views while the timer ticks run elsewhere.
     */
    Handler handler = new Handler(new ProgressUpdateCallback(this));
    /**
     * Written only by setVideoLayout; back handling and the full-screen toggle read it to decide
     * which way to switch.
     */
    private boolean isFullScreen = false;
    /**
     * Set to true only in setMediaBean, when width exceeds height; square and portrait items keep
     * false, and nothing resets it.
     */
    private boolean isLandScape = false;
    /**
     * Created on the first play tap by startPlay and set back to null by playerClose, so null
     * means no player currently exists.
     */
    QHVCPlayer mQhvcPlayer;
    ImageView thumbView;
    private ImageView backButtonFullScreen;
    private ImageView fullScreenButton;
    ImageView playButton;
    TextView currentTimeTv;
    private TextView totalTimeTv;
    private FrameLayout mediaLayout;
    QHVCTextureView playerContainer;
    SeekBar seekBar;
    LinearLayout layoutPlay;

    /**
     * The four action buttons pass these codes to openEditWithAction, and openInEditor passes its
     * action on to Fragment_Edit.setAction.
     */
    public final static int ACTION_EDIT = 1;   // 编辑视频
    public final static int ACTION_SPEED = 2;  // 视频变速
    public final static int ACTION_AUDIO = 3;  // 视频音量
    public final static int ACTION_MUSIC = 4;  // 视频音乐
    /**
     * Delete confirmation dialog, built on the first delete tap and reused for every later one.
     */
    CommonBottomDialog cd;
    /**
     * Positive-button listener of the delete dialog; it is created once with the fragment and
     * holds a reference to it.
     */
    private View.OnClickListener deleteListener = new DetailSaveClickListener(this);


    /**
     * Sizes the player frame and records the mode in isFullScreen. expandOnRotate matters only for
     * an inline landscape item: callers pass true right after asking for portrait from landscape
     * full screen, and the code then uses heightPixels as the base width instead of widthPixels.
     */
    private void setVideoLayout(boolean expand, boolean expandOnRotate) {
        if (getContext() == null) {
            return;
        }
        isFullScreen = expand;

        ViewGroup.LayoutParams vp = mediaLayout.getLayoutParams();
        // Same object as vp, cast so the margins can be set; the cast throws ClassCastException
        // unless the frame's parent supplies FrameLayout params.
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) vp;
        if (expand) {
            if (isLandScape) {
                // 横屏全屏时宽高取屏幕的高和宽
                vp.width = getContext().getResources().getDisplayMetrics().heightPixels;
                vp.height = getContext().getResources().getDisplayMetrics().widthPixels;
            } else {
                // Portrait full screen takes the whole width and the display height minus the
                // status bar height.
                vp.width = getContext().getResources().getDisplayMetrics().widthPixels;
                vp.height = getContext().getResources().getDisplayMetrics().heightPixels
                    - com.dratalia.videoplayer.utils.i.getStatusBarHeight(getContext());
            }
            // Full screen drops the 15dp margins that inline mode applies below.
            flp.setMargins(0, 0, 0, 0);
        } else {
            if (isLandScape) {
                if (expandOnRotate) {
                    // Width is the base side minus 30dp, which covers the 15dp left and right
                    // margins, and height keeps the screen ratio. For example, with widthPixels
                    // 1080, heightPixels 2340 and density 3, the non-rotate branch gives width
                    // 1080 - 90 = 990 and height 990 * 1080 / 2340 = 456.
                    vp.width = (int) (getContext().getResources().getDisplayMetrics().heightPixels
                        - 30 * getContext().getResources().getDisplayMetrics().density);
                    vp.height = vp.width * getContext().getResources().getDisplayMetrics().heightPixels / getContext()
                        .getResources().getDisplayMetrics().widthPixels;
                } else {
                    vp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels
                        - 30 * getContext().getResources().getDisplayMetrics().density);
                    vp.height = vp.width * getContext().getResources().getDisplayMetrics().widthPixels / getContext()
                        .getResources().getDisplayMetrics().heightPixels;
                }
            } else {
                // Portrait inline leaves 281dp for the title bar and the controls. For example, at
                // 1080x2340 and density 3, height is 2340 - 843 = 1497 and width is 1497 * 1080 /
                // 2340 = 690.
                vp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels
                    - 281 * getContext().getResources().getDisplayMetrics().density);
                vp.width = vp.height * getContext().getResources().getDisplayMetrics().widthPixels / getContext()
                    .getResources().getDisplayMetrics().heightPixels;
            }
            flp.setMargins((int) (15 * getContext().getResources().getDisplayMetrics().density),
                (int) (15 * getContext().getResources().getDisplayMetrics().density),
                (int) (15 * getContext().getResources().getDisplayMetrics().density),
                (int) (15 * getContext().getResources().getDisplayMetrics().density));
        }

        // Re-applying the params requests a new layout. The play icon is resized after
        // isFullScreen was assigned above, because updatePlayIcon reads it.
        mediaLayout.setLayoutParams(vp);
        updatePlayIcon();
    }

    /**
     * Schedules ProgressTimerTask on the Timer's own background thread, first at once and then
     * every 100 ms. mTimer is overwritten without cancelling an earlier timer, so callers go
     * through the null check in onPlayerPrepared.
     */
    final void startProgressTimer() {
        mTimer = new Timer();
        mTimerTask = new ProgressTimerTask(this);
        mTimer.schedule(mTimerTask, 0, 100);
    }

    /**
     * The player is prepared: the progress timer starts following it (once per player;
     * playerClose cancels it).
     */
    final void onPlayerPrepared() {
        if (mTimer == null) {
            startProgressTimer();
        }
    }

    /**
     * Gives the four action buttons equal widths of (screen width - 40dp) / 4; for example, 1080
     * px at density 3 gives (1080 - 120) / 4 = 240 px. All four layouts receive the same params
     * instance.
     */
    private void updateButton() {
        if (getContext() == null) {
            return;
        }

        LinearLayout.LayoutParams leParams = (LinearLayout.LayoutParams) editLayout.getLayoutParams();
        leParams.width = (int) ((getContext().getResources().getDisplayMetrics().widthPixels - getContext()
            .getResources().getDisplayMetrics().density * 40) / 4);
        editLayout.setLayoutParams(leParams);
        speedLayout.setLayoutParams(leParams);
        audioLayout.setLayoutParams(leParams);
        musicLayout.setLayoutParams(leParams);
    }

    /**
     * Full screen uses a 64dp icon and inline mode a 44dp icon, each with its own drawable; the
     * cached params object is changed and then set again.
     */
    private void updatePlayIcon() {
        if (getContext() == null) {
            return;
        }

        if (playButtonParams == null) {
            playButtonParams = (FrameLayout.LayoutParams) playButton.getLayoutParams();
        }

        if (isFullScreen) {
            playButtonParams.width = (int) (getContext().getResources().getDisplayMetrics().density * 64);
            playButtonParams.height = (int) (getContext().getResources().getDisplayMetrics().density * 64);
            playButton.setImageResource(R.drawable.home_find_player_play);
        } else {
            playButtonParams.width = (int) (getContext().getResources().getDisplayMetrics().density * 44);
            playButtonParams.height = (int) (getContext().getResources().getDisplayMetrics().density * 44);
            playButton.setImageResource(R.drawable.video_play);
        }
        playButton.setLayoutParams(playButtonParams);
    }

    /**
     * Hands DeleteMediaFileTask to the shared executor, so its work runs off the calling thread.
     */
    final void prepareDataInBackground() {
        ExecutorHelper executorHelper = ExecutorHelper.getInstance();
        executorHelper.getExecutor().execute(new DeleteMediaFileTask(this));
    }

    /**
     * Wraps each bean in a ResourceItem that records its list index, applies each clip's crop
     * range to the editor, takes the preview size from the video settings and shows a new
     * Fragment_Edit with the given action.
     */
    final void openInEditor(List<MediaBean> mediaBeans, int action) {
        ArrayList<MediaResFragment.ResourceItem> imageList = new ArrayList<>();
		for(int i = 0;i < mediaBeans.size();i++) {
			MediaBean mediaBean = mediaBeans.get(i);
			MediaResFragment.ResourceItem resourceItem = new MediaResFragment.ResourceItem();
			// A bean of type 0 is marked as a video.
			resourceItem.isVideo = (mediaBean.type==0);
			resourceItem.mediaBean = mediaBean;
			resourceItem.index = i;
			resourceItem.tag = "";
			imageList.add(resourceItem);
		}
        for (int i = 0; i < mediaBeans.size(); i++) {
            MediaData data = mediaBeans.get(i).mediaData;
            // A clip is cropped unless its data is type 2 with endCropTime of zero or less. For
            // example, type 2 with endCropTime 0 is skipped, while type 0 is always cropped. The
            // clip index i follows list order.
            if (data != null && (data.type != 2 || data.endCropTime > 0)) {
                EditorController.getInstance().cropClip(i, data.beginCropTime, data.endCropTime);
                data.beginTime = data.beginCropTime;
                // endTime takes the crop end, except for type 1 data whose endTimeOld equals
                // 10000000, which keeps its endTime.
                if (data.type != 1 || data.endTimeOld != 10000000) {
                    data.endTime = data.endCropTime;
                }
            }
        }
        for (int i = 0; i < mediaBeans.size(); i++) {
            if (mediaBeans.size() <= i) {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(
                    R.string.sorry_select_bug_please_return));
                return;
            }

            imageList.get(i).mediaBean.path = mediaBeans.get(i).path;
        }
        // Shows the waiting dialog and starts a fresh flow log in the record-screen draft
        // directory before the settings are written out and reset.
        EditorHelper.getInstance().showDialogInChildThread(getActivity());
        FlowLogToFile.getInstance().createNewFileLog(FlowLogToFile.DEFAULT_FROM, FlowLogToFile.RECORD_SCREEN_DRAFT_DIR);
        VideoSettingController.getInstance().listToFile();
        TitleMediaController.getInstance().setIndexName("");
        // The preview size is read from the current resolution before reset() below, because that
        // call comes after these reads.
        Fragment_SimpleEdit.previewWidth = VideoSettingController.getInstance().getResolutionWidth();
        Fragment_SimpleEdit.previewHeight = VideoSettingController.getInstance().getResolutionHeight();
        Fragment_SimpleEdit.previewAspect = Fragment_SimpleEdit.previewWidth / Fragment_SimpleEdit.previewHeight;
        VideoSettingController.getInstance().reset();
        Fragment_Sort sort = new Fragment_Sort();
        sort.setContext(getContext());
        sort.setMediaList(mediaBeans, imageList);
        // A new edit fragment gets the shared imageList and the action, and is then shown through
        // FragmentNavigator with all four extra arguments set to 0.
        Fragment_Edit edit = new Fragment_Edit();
        edit.setContext(getContext());
        edit.resetEditState();
        edit.setResourceList(imageList, getContext());
        edit.setAction(action);
        FragmentNavigator.showFragment(edit, 0, 0, 0, 0);
    }

    /**
     * Changes only visibility and icons: full screen hides the title and bottom bars and shows the
     * overlay back button, and inline mode does the reverse. Sizing is left to setVideoLayout.
     */
    private void setFullScreenUi(boolean fullScreen) {
        if (fullScreen) {
            bottomArea.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
            fullScreenButton.setImageResource(R.drawable.home_find_video_screen);
            backButtonFullScreen.setVisibility(View.VISIBLE);
        } else {
            bottomArea.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
            fullScreenButton.setImageResource(R.drawable.home_create_function_screencap_fullscreen);
            backButtonFullScreen.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when a bean was set. It loads the thumbnail, shows the duration as total time,
     * lays out inline without the axis swap, and sets the seek bar maximum to the duration cast to
     * int; any exception from that last step is logged.
     */
    private void initData() {
        if (mediaBean != null) {
            ImageLoader.loadUrl(getContext(), mediaBean.path, thumbView);
            com.dratalia.videoplayer.utils.i.d(currentTimeTv);
            com.dratalia.videoplayer.utils.i.d(totalTimeTv);
            totalTimeTv.setText(TimeFormatUtil.formatMillis(mediaBean.duration));
            setVideoLayout(false, false);
            try {
                seekBar.setMax((int) mediaBean.duration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds views and registers this fragment as click listener for the buttons and the player
     * surface. onViewCreated calls it before updateButton and initData, which both use these
     * fields.
     */
    private void initView(View view) {
        backButton = view.findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        backButtonFullScreen = view.findViewById(R.id.fill_back_btn);
        backButtonFullScreen.setOnClickListener(this);
        deleteButton = view.findViewById(R.id.delete_btn);
        deleteButton.setOnClickListener(this);
        editLayout = view.findViewById(R.id.recorder_detail_edit);
        editLayout.setOnClickListener(this);
        speedLayout = view.findViewById(R.id.recorder_detail_speed);
        speedLayout.setOnClickListener(this);
        audioLayout = view.findViewById(R.id.recorder_detail_audio);
        audioLayout.setOnClickListener(this);
        musicLayout = view.findViewById(R.id.recorder_detail_music);
        musicLayout.setOnClickListener(this);
        thumbView = view.findViewById(R.id.media_recorder_thumb);
        fullScreenButton = view.findViewById(R.id.fill_screen_btn);
        fullScreenButton.setOnClickListener(this);
        playButton = view.findViewById(R.id.start_play);
        playButton.setOnClickListener(this);
        currentTimeTv = view.findViewById(R.id.cur_time_tv);
        totalTimeTv = view.findViewById(R.id.total_time_tv);
        mediaLayout = view.findViewById(R.id.media_recorder_frame);
        playerContainer = view.findViewById(R.id.playView);
        playerContainer.setOnClickListener(this);
        seekBar = view.findViewById(R.id.progressBar);
        titleBar = view.findViewById(R.id.title_bar);
        bottomArea = view.findViewById(R.id.bottom_area);
        layoutPlay = view.findViewById(R.id.play_control_lin);

        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
    }

    /**
     * Cancels the progress timer before stopping rendering and stopping and releasing the player.
     * Exceptions are logged, and after a normal close both fields are null, so a second call does
     * nothing.
     */
    void playerClose() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        try {
            if (mQhvcPlayer != null) {
                playerContainer.stopRender();
                mQhvcPlayer.stop();
                mQhvcPlayer.release();
                mQhvcPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears shared static flags and editor controllers, builds an original-size frame from the
     * item's dimensions, then runs the optimize step on a one-item list with a listener that
     * carries the action.
     */
    private void openEditWithAction(int action) {
        Fragment_MainEdit.isDraftShown = false;
        BottomBarFragment_new.bottomBarFlag = false;
        HomePageFragment.hasPendingAction = true;
        HomePageFragment.hasPendingRefresh = true;
        PlayerLayoutControler.getInstance().reset(true);
        TitleMediaController.getInstance().clearAllMedia();
        FlowLogToFile.getInstance().clearFile();
        FrameSize ratio = new FrameSize();
        ratio.displayName = ResourceUtil.getStringResource(R.string.original_size);
        List<MediaBean> list = new ArrayList<>();
        list.add(mediaBean);
        QhMediaInfo info = new QhMediaInfo(list.get(0).path);
        // A direction of 90 or 270 swaps width and height; for example, a 1920x1080 bean with
        // direction 90 yields a 1080x1920 frame.
        if (info.getDirect() == 90 || info.getDirect() == 270) {
            ratio.width = list.get(0).height;
            ratio.height = list.get(0).width;
        } else {
            ratio.width = list.get(0).width;
            ratio.height = list.get(0).height;
        }
        FrameSizeHelper.setFrameSize(ratio);
        SimpleEditConfig.getInstance().optimizeWithLevel(true, getActivity(), list,
            new RecordDetailLoadListener(this, action));
    }

    /**
     * Builds a new player tied to the texture view, sets the bean path as source with mute off,
     * attaches listeners and prepares asynchronously. The surface is made visible even when the
     * context is gone and no player is built.
     */
    private void startPlay() {
        playerContainer.setVisibility(View.VISIBLE);
        if (getContext() == null) {
            return;
        }

        mQhvcPlayer = new QHVCPlayer(getContext());
        playerContainer.onPlay();
        playerContainer.setPlayer(mQhvcPlayer);
        mQhvcPlayer.setDisplay(playerContainer);
        try {
            Map<String, Object> options = new HashMap<>();
            options.put("com.qihoo.videocloud.QHVCPlayer.mute", false);
            mQhvcPlayer.setDataSource(1, mediaBean.path, "kjj", options);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Listeners are attached before prepareAsync, which returns at once, so no callback
        // arrives before its listener exists.
        mQhvcPlayer.setOnPreparedListener(new PlayerPreparedListener2(this));
        mQhvcPlayer.setOnErrorListener(new PlayerErrorListener(this));
        mQhvcPlayer.setOnInfoListener(new PlayerInfoListener(this));
        mQhvcPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
        mQhvcPlayer.setOnCompletionListener(new PlaybackEndListener(this));
        mQhvcPlayer.prepareAsync();
    }

    public Fragment_Media_Record_Detail setRecordFolder(Fragment_Media_Record_Folder folder) {
        recordFolder = folder;
        return this;
    }

    /**
     * Call before the view is created, because initData reads the bean. A null bean throws
     * NullPointerException on the width check.
     */
    public Fragment_Media_Record_Detail setMediaBean(MediaBean mediaBean) {
        this.mediaBean = mediaBean;
        if (mediaBean.width > mediaBean.height) {
            isLandScape = true;
        }
        return this;
    }

    /**
     * In full screen it consumes the press by returning to inline mode, first asking for portrait
     * for a landscape item. Otherwise it closes the player and returns false so the caller's own
     * back handling continues.
     */
    @Override
    public boolean onBackPressed() {
        Log.e(TAG, "onBackPressed: ");
        if (isFullScreen) {
            if (isLandScape && getActivity() != null) {
                // 旋转
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            setVideoLayout(false, true);
            setFullScreenUi(false);
            return true;
        } else {
            playerClose();
            return false;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The overlay back button acts only in full screen.
            case R.id.fill_back_btn:
                if (isFullScreen) {
                    if (isLandScape && getActivity() != null) {
                        // 旋转
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    setVideoLayout(false, true);
                    setFullScreenUi(false);
                }
                break;
            // Closes the player before the fragment is removed.
            case R.id.back_btn:
                playerClose();
                FragmentNavigator.removeFragment(this);
                break;
            case R.id.delete_btn:
                // Pause errors are logged so that the thumbnail reset and the dialog still follow.
                try {
                    if (mQhvcPlayer != null && mQhvcPlayer.isPlaying()) {
                        mQhvcPlayer.pause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                thumbView.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                layoutPlay.setVisibility(View.GONE);
                playerContainer.setVisibility(View.GONE);

                //暂停播放并恢复缩略图，再弹出删除确认框
                if (getContext() != null) {
                    // The dialog is built once and reused on later taps.
                    if (cd == null) {
                        cd = new CommonBottomDialog(getContext())
                            .setMessage(ResourceUtil.getStringResource(
                                R.string.whether_delete_files_in_the_list))
                            .setPositiveButton(deleteListener, ResourceUtil.getStringResource(R.string.delete),
                                "#fffe3a30")
                            .setNegativeButton(new DetailCloseClickListener(this),
                                ResourceUtil.getStringResource(R.string.cancel), "");
                    }
                    cd.showDialog();
                }
                break;
            // Toggles the mode. Entering full screen asks for landscape for a landscape item
            // before resizing; leaving asks for portrait and passes expandOnRotate.
            case R.id.fill_screen_btn:
                if (isFullScreen) {
                    if (isLandScape && getActivity() != null) {
                        // 旋转
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    setVideoLayout(false, true);
                    setFullScreenUi(false);

                } else {
                    if (isLandScape && getActivity() != null) {
                        // 旋转
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    setVideoLayout(true, false);
                    setFullScreenUi(true);
                }
                break;
            // Each of the four actions logs its event unless tracking is disabled, closes the
            // player and then starts the edit flow with its own action code.
            case R.id.recorder_detail_edit:
                try {
                    if (getContext() != null && !MediaApplication.isTrackingDisabled()) {
                        EventTracker.onEvent(getContext(), "qhme_screen_record_detail_click_edit");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                playerClose();
                openEditWithAction(ACTION_EDIT);
                break;
            case R.id.recorder_detail_speed:
                try {
                    if (getContext() != null && !MediaApplication.isTrackingDisabled()) {
                        EventTracker.onEvent(getContext(), "qhme_screen_record_detail_click_speed");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                playerClose();
                openEditWithAction(ACTION_SPEED);
                break;
            case R.id.recorder_detail_audio:
                try {
                    if (getContext() != null && !MediaApplication.isTrackingDisabled()) {
                        EventTracker.onEvent(getContext(), "qhme_screen_record_detail_click_audio");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                playerClose();
                openEditWithAction(ACTION_AUDIO);
                break;
            case R.id.recorder_detail_music:
                try {
                    if (getContext() != null && !MediaApplication.isTrackingDisabled()) {
                        EventTracker.onEvent(getContext(), "qhme_screen_record_detail_click_music");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                playerClose();
                openEditWithAction(ACTION_MUSIC);
                break;
            // Shows the controls and surface and hides the thumbnail; the first tap creates the
            // player, and later taps resume the existing one.
            case R.id.start_play:
                layoutPlay.setVisibility(View.VISIBLE);
                thumbView.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                playerContainer.setVisibility(View.VISIBLE);
                try {
                    if (mQhvcPlayer == null) {
                        startPlay();
                    } else {
                        mQhvcPlayer.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Tapping the surface pauses a playing player and brings back the play button; a
            // paused or missing player is left as it is.
            case R.id.playView:
                try {
                    if (mQhvcPlayer != null && mQhvcPlayer.isPlaying()) {
                        mQhvcPlayer.pause();
                        playButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout attributes on the XML root are not applied to the
        // returned view.
        View view = inflater.inflate(R.layout.fragment_media_record_detail, null);
        return view;
    }

    /**
     * Pauses playback when the fragment leaves the foreground. The player is kept, so the play
     * button resumes it later.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mQhvcPlayer != null && mQhvcPlayer.isPlaying()) {
                mQhvcPlayer.pause();
                playButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Logs a show event on every resume unless tracking is disabled; failures are only
            // logged.
            if (getContext() != null && !MediaApplication.isTrackingDisabled()) {
                EventTracker.onEvent(getContext(), "qhme_screen_record_detail_show");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A click listener on the root view, set before the child views are bound.
        view.setOnClickListener(new DetailClickListener(this));
        initView(view);
        updateButton();
        initData();
    }
}
