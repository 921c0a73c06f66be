/*
 * Drives a segmented camera recording against a reference video. The camera view gets
 * jsScreenInfo.filePath as its data source, and each recording start writes a new mp4 segment
 * under segmentDir. onViewCreated wires the views, hands segments saved in mFileItem back to the
 * recorder, sums their durations into pauseTime and then restores the last filter.
 * onRecordButtonClick starts or stops recording, optionally after a three-second countdown. The
 * recorder reports back through the RecordCallback methods, which post their UI work to
 * mUIHandler, and segment lists are saved through RecordProjectManager on pause, before preview
 * and in saveSegmentsDelayed.
 */
package com.media.editor.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.mp4parser.authoring.Movie;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.GravityDialog;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.lut.LutConfig;
import com.media.editor.material.lut.LutItem;
import com.media.editor.material.lut.LutSelectionListener;
import com.media.editor.record.RecordItem;
import com.media.editor.record.RecordBeautyDialog;
import com.media.editor.record.RecordGridLineView;
import com.media.editor.record.RecordLutDialog;
import com.media.editor.record.RecordProjectManager;
import com.media.editor.util.AppConfigUtil;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.FileUtil;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.PlayerFilterPreviewView;
import com.media.editor.widget.progress.button.CircleProgressBar;
import com.qihoo.recorder.business.CameraMultiEffectView;
import com.qihoo.recorder.business.VideoAudioComposer;
import com.qihoo.recorder.transcode.RecorderCallback;
import com.qihoo.render.ve.OrientationManager;
import com.qihoo.vue.configs.QhLut;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Implements the recorder and media-player callbacks itself, so cameraView calls back into this
 * instance once onViewCreated registers it.
 */
public class Fragment_Separate extends BaseFragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener, RecorderCallback.RecordCallback {


    View countDownPage;
    ImageView countDownIcon;
    PlayerFilterPreviewView previewView;
    View topView;
    View bottomBtnArea;
    View moreView;
    TextView lampButton;
    RecordLutDialog lutDialog;
    JsScreenInfo jsScreenInfo;
    ImageView beautyButton;
    ImageView filterButton;
    private TextView convertButton;

    /**
     * True between a start and a stop in toggleRecording; onPause also clears it when the fragment
     * leaves the foreground.
     */
    boolean mIsRecording = false;
    boolean countdownEnabled = false;
    boolean pendingStart = false;
    /**
     * Working filter; applyLut stores deep copies of it in mFileItem, so the item never holds this
     * instance.
     */
    public QhLut currentLut = new QhLut();
    /**
     * onRecordProgress compares elapsedSeconds with the whole-second value of totalDuration, while
     * recordedSeconds receives the raw totalDuration cast to int.
     */
    int elapsedSeconds = 0;
    int recordedSeconds = 0;
    /**
     * Set in onViewCreated to a segments directory on external storage; toggleRecording appends a
     * per-segment file name to it.
     */
    private String segmentDir;
    private int mDegree = 0;
    private RecordBeautyDialog mBeautyDialog;
    /**
     * Raised by pauseForSegment and stopForSegment before they ask the recorder to combine
     * segments.
     */
    boolean segmentPauseRequested = false;
    boolean segmentStopRequested = false;
    /**
     * Cleared on the first recording start, so the thumbnail size is set on the recorder once per
     * fragment instance.
     */
    private boolean firstStart = true;
    boolean recordingComplete = false;
    /**
     * Sum of the durations of the segments restored in onViewCreated, passed to
     * cameraView.setPauseTime and used for the first progress percentage.
     */
    long pauseTime = 0;
    /**
     * Project record for this session; applyLut and the segment saves write into it, and
     * onViewCreated creates one when none was set.
     */
    RecordItem mFileItem;
    TextView durationText;
    private ImageView durationOval;
    private ImageView closeButton;
    private ImageView moreButton;
    private String pendingPath;

    CircleProgressBar recordButton;
    private static final String TAG = "Fragment_Record";
    boolean stopRequested = false;
    private Handler mUIHandler;
    private LutSelectionListener touchScrollListener = new FilterScrollCallbackImpl(this);
    private Context mContext;
    private View rootView;
    CameraMultiEffectView cameraView;
    int beautySkin = 0;
    int beautyBigEye = 0;
    /**
     * Starts at 3 and is reset to 3 by every startCountdown call.
     */
    int countdownSeconds = 3;
    TextView countdown3Button;
    TextView gridButton;
    /**
     * Ticks run on the main looper; startCountdown(false) removes a pending countdownTick, so a
     * cancelled countdown fires no further tick.
     */
    Handler countdownHandler = new Handler(Looper.getMainLooper());
    Runnable countdownTick = new CountdownTicker(this);
    RecordGridLineView gridLineView;
    private OrientationManager veGesture;
    TextView previewButton;
    TextView finishButton;
    ImageView deleteButton;

    public void setScreenInfo(JsScreenInfo jsScreenInfo) {
        this.jsScreenInfo = jsScreenInfo;
    }

    /**
     * Does nothing until cameraView is bound. The filter is first cleared with a null path and
     * zero intensity, then the given LUT is applied with its intensity cast to float, and its path
     * is stored under KEY_RECORD_FILTER_PATH, where restoreFilterSelection looks for it on the
     * next start.
     */
    void applyLut(QhLut qhLut) {
        if (cameraView != null) {
            cameraView.setLutFilter(null, false, 0.00f);
            cameraView.setLutFilter(qhLut.sLutPath, qhLut.is_gray, (float) qhLut.dbLutIntensity);
            PreferenceUtil.put(getContext(), "KEY_RECORD_FILTER_PATH", qhLut.sLutPath);
            // mFileItem receives a deep copy of currentLut.
            QhLut localQhLut = new QhLut();
            localQhLut.deepCopy(currentLut);
            mFileItem.mQhLut = localQhLut;
        }
    }

    /**
     * With countdown enabled and no recording running, a press only starts the countdown;
     * otherwise it starts or stops recording directly.
     */
    final void onRecordButtonClick() {
        if (!mIsRecording && countdownEnabled) {
            startCountdown(true);
        } else {
            toggleRecording();
        }

        // The event name is chosen from mIsRecording after the branch above has run.
        if (!MediaApplication.isStatDisabled()) {
            if (mIsRecording) {
                EventTracker.onEvent(getActivity(), "qhme_record_stop_click");
            } else {
                EventTracker.onEvent(getActivity(), "qhme_record_btn_start_click");
            }
        }
    }

    private void requestStopRecording() {
        stopRequested = true;
        toggleRecording();
    }

    /**
     * Stopping calls stopRecord and pause on the camera view, stops the progress ring and restores
     * the controls. Starting is refused once recordingComplete is set; otherwise each segment gets
     * a file named by elapsedRealtime, e.g. segmentDir + "/" + 845120 + ".mp4", so successive
     * starts get distinct names.
     */
    final void toggleRecording() {
        if (mIsRecording) {
            cameraView.stopRecord();
            cameraView.pause();
            mIsRecording = false;
            postDelayedUiUpdates();
            showControlsAfterStop();
            return;
        }

        if (recordingComplete) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.video_record_complete));
            return;
        }

        String recordPath = segmentDir + "/" + SystemClock.elapsedRealtime() + ".mp4";
        // onViewCreated resets videoRotation to -1, so the first segment fixes the rotation from
        // mDegree and later segments reuse it.
        if (RecordProjectManager.getInstance().videoRotation == -1) {
            RecordProjectManager.getInstance().videoRotation = mDegree;
        }
        cameraView.setRecordOutput(recordPath, RecordProjectManager.getInstance().videoRotation);
        mIsRecording = true;
        startProgressAnim();

        if (firstStart) {
            // The thumbnail is 60dp square, converted to pixels for this screen's density.
            cameraView.setThumbnailSize(DensityUtil.dip2px(getContext(), 60), DensityUtil.dip2px(getContext(), 60));
            firstStart = false;
        }

        resetRecordingUi();
        cameraView.start();
    }

    /**
     * While recording, the duration readout and its oval are shown, and the top bar and the
     * convert, preview, finish and delete buttons are removed with GONE.
     */
    private void resetRecordingUi() {
        durationText.setVisibility(View.VISIBLE);
        durationOval.setVisibility(View.VISIBLE);
        topView.setVisibility(View.GONE);
        convertButton.setVisibility(View.GONE);
        previewButton.setVisibility(View.GONE);
        finishButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
    }

    final void postDelayedUiUpdates() {
        recordButton.stopProgress();
    }

    /**
     * Confirms the picked filter and closes a visible dialog; returns true only when it was visible.
     */
    final boolean dismissLutDialogIfVisible() {
        if (lutDialog != null && lutDialog.isVisible()) {
            lutDialog.confirm();
            lutDialog.onDestroy();
            return true;
        }
        return false;
    }

    /**
     * Unlike dismissLutDialogIfVisible, it calls hideDialog rather than confirm; the return value
     * tells the caller whether a visible dialog was closed.
     */
    final boolean dismissBeautyDialogIfVisible() {
        if (mBeautyDialog != null && mBeautyDialog.isVisible()) {
            mBeautyDialog.hideDialog();
            mBeautyDialog.onDestroy();
            return true;
        }
        return false;
    }

    /**
     * Returns early, leaving lutDialog as it was, when the shared instance's first flag is false.
     * Otherwise it binds the dialog to this root view and camera, registers the cancel and select
     * listeners, seeds it with currentLut and hides the record controls while it is shown.
     */
    final void showLutDialog() {
        RecordLutDialog newDialog = RecordLutDialog.getInstance();
        if (!newDialog.first){
            return;
        }
        lutDialog = newDialog;
        lutDialog.setRootView((RelativeLayout) rootView);
        lutDialog.setCameraView(cameraView);
        lutDialog.setOnLutCancleListener(new LutCancelListener(this));
        lutDialog.setLutSelectListener(new LutChangeListener(this));
        lutDialog.setLut(currentLut);
        lutDialog.show(getChildFragmentManager(), "RecordLutDialog");
        hideRecordControls();
    }

    /**
     * Same flow as showLutDialog, seeded with the stored beautySkin and beautyBigEye levels
     * instead of a filter.
     */
    final void showBeautyDialog() {
        RecordBeautyDialog newDialog = RecordBeautyDialog.getInstance();
        if (!newDialog.first){
            return;
        }
        mBeautyDialog = newDialog;
        mBeautyDialog.setRootView((RelativeLayout) rootView);
        mBeautyDialog.setCameraView(cameraView);
        mBeautyDialog.setOnBeautyCancleListener(new BeautyCancelListener(this));
        mBeautyDialog.setLevels(beautySkin, beautyBigEye);
        mBeautyDialog.show(getChildFragmentManager(), "RecordBeautyDialog");
        hideRecordControls();
    }

    /**
     * Fades moreView out over 100 ms only when it is visible; this method does not set its
     * visibility itself, and MoreViewHideListener is attached to the fade.
     */
    final void hideMoreView() {
        if (moreView.getVisibility() == View.VISIBLE) {
            AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setDuration(100);
            moreView.startAnimation(fadeOut);
            fadeOut.setAnimationListener(new MoreViewHideListener(this));
        }
    }

    final void showMoreView() {
        // Fades from 0.1 to full alpha over 200 ms; visibility is set right after the animation
        // starts, so the view appears at the start of the fade.
        AlphaAnimation fadeIn = new AlphaAnimation((float) 0.1, 1);
        fadeIn.setDuration(200);
        moreView.startAnimation(fadeIn);
        moreView.setVisibility(View.VISIBLE);
    }

    /**
     * With no saved path, the second entry (index 1) becomes the default filter when the list has
     * at least two items. With a saved path, every item whose filename matches is applied in list
     * order, so the last match wins, and if nothing matches, currentLut keeps its prior values.
     */
    private void restoreFilterSelection() {
        String filterPath = (String) PreferenceUtil.get(getContext(), "KEY_RECORD_FILTER_PATH", "");
        // The config is initialised before the list is read; a null list ends the restore with no
        // change.
        LutConfig.getInstance().init();
        List<LutItem> filterList = LutConfig.getInstance().getItems();
        if (filterList == null) {
            return;
        }
        if (TextUtils.isEmpty(filterPath)) {
            if (filterList.size() > 1) {
                LutItem item = filterList.get(1);
                currentLut.sLutPath = item.filename;
                currentLut.is_gray = item.gray;
                currentLut.intensity = item.intensity;
                currentLut.is_CurVideo = true;
                filterButton.setSelected(currentLut.isExistGlobal());
                applyLut(currentLut);
            }
        } else {
            for (int i = 0; i < filterList.size(); i++) {
                LutItem item = filterList.get(i);
                if (item != null && !TextUtils.isEmpty(item.filename) && item.filename.equals(filterPath)) {
                    currentLut.sLutPath = item.filename;
                    currentLut.is_gray = item.gray;
                    currentLut.intensity = item.intensity;
                    currentLut.is_CurVideo = true;
                    filterButton.setSelected(currentLut.isExistGlobal());
                    applyLut(currentLut);
                }
            }
        }
    }

    final void pauseForSegment() {
        // The flag is set before combineSegments is called, so it is already raised during and
        // after the combine request.
        segmentPauseRequested = true;
        this.cameraView.getQHRecoderV2().combineSegments();
    }

    final void stopForSegment() {
        segmentStopRequested = true;
        this.cameraView.getQHRecoderV2().combineSegments();
    }

    /**
     * Saves the recorder's current segment list with the project, then runs SegmentSaveTask 200 ms
     * later on the main thread.
     */
    final void saveSegmentsDelayed() {
        mFileItem.listSegments = cameraView.getQHRecoderV2().getSegments();
        RecordProjectManager.getInstance().saveProjectFile(mFileItem);
        mUIHandler.postDelayed(new SegmentSaveTask(this), 200);
    }

    final void openCombinePreview() {
        // The project is saved before navigating, so the preview fragment receives an item whose
        // segment list matches the recorder.
        mFileItem.listSegments = cameraView.getQHRecoderV2().getSegments();
        RecordProjectManager.getInstance().saveProjectFile(mFileItem);
        Fragment_Separate_Preview_Conbine previewFragment = new Fragment_Separate_Preview_Conbine();
        previewFragment.setRecord(mFileItem);
        FragmentNavigator.showFragment(previewFragment, 0, 0, 0, 0);
    }

    final void showDeleteConfirm() {
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_light_video_confirm, null);
        final Dialog dialog = new GravityDialog(getActivity(), layout, Gravity.CENTER);
        // The dialog closes only through its buttons, since outside touches and back are both
        // disabled; the title carries the delete hint and the body text is hidden.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        layout.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this, dialog));
        layout.findViewById(R.id.sure).setOnClickListener(new SureClickListener(this, dialog));
        ((TextView) layout.findViewById(R.id.title_str)).setText(ResourceUtil.getStringResource(R.string.delete_fragment_hint));
        ((TextView) layout.findViewById(R.id.title_str)).setVisibility(View.VISIBLE);
        ((TextView) layout.findViewById(R.id.text_str)).setVisibility(View.GONE);
        ((TextView) layout.findViewById(R.id.sure)).setText(ResourceUtil.getStringResource(R.string.delete));
        ((TextView) layout.findViewById(R.id.cancel)).setText(ResourceUtil.getStringResource(R.string.cancel));
        dialog.show();
    }

    /**
     * INVISIBLE rather than GONE keeps the layout space of the top and bottom areas while a dialog
     * covers them.
     */
    private void hideRecordControls() {
        topView.setVisibility(View.INVISIBLE);
        durationText.setVisibility(View.GONE);
        durationOval.setVisibility(View.GONE);
        bottomBtnArea.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the idle layout at once, then runs ControlsRestoreTask 200 ms later on the main
     * thread.
     */
    final void showControlsAfterStop() {
        topView.setVisibility(View.VISIBLE);
        durationText.setVisibility(View.GONE);
        durationOval.setVisibility(View.GONE);
        bottomBtnArea.setVisibility(View.VISIBLE);
        convertButton.setVisibility(View.VISIBLE);
        mUIHandler.postDelayed(new ControlsRestoreTask(this), 200);
    }

    private void startProgressAnim() {
        recordButton.startProgress();
    }

    /**
     * show=true starts a countdown at 3 with the first tick one second away; show=false hides the
     * page, shows the top bar again and removes any pending tick.
     */
    final void startCountdown(boolean show) {
        countdownSeconds = 3;
        if (show) {
            countDownPage.setVisibility(View.VISIBLE);
            countDownIcon.setImageResource(R.drawable.record_3);
            topView.setVisibility(View.INVISIBLE);
            countdownHandler.postDelayed(countdownTick, 1000);
        } else {
            countDownPage.setVisibility(View.GONE);
            topView.setVisibility(View.VISIBLE);
            countdownHandler.removeCallbacks(countdownTick);
        }
    }

    /**
     * 保存截图
     */
    @Override
    public void saveThumbnail(Bitmap bitmap) {
        // Writes the bitmap into the record_thumber cache directory under a millisecond timestamp
        // name and records that path in mFileItem before writing. ThumbSaveTask is posted 50 ms
        // later whether or not the write succeeded, and nothing happens when mFileItem is null.
        if (mFileItem != null) {
            BufferedOutputStream bos = null;
            try {
                String pathThum = FileUtil.getCacheDir("record_thumber").toString();
                File dir = new File(pathThum);
                // mkdirs creates the cache subdirectory when it does not exist yet.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String fileName = System.currentTimeMillis() + ".png";
                String filePath = pathThum + File.separator + fileName;
                bos = new BufferedOutputStream(new FileOutputStream(filePath));
                mFileItem.strThumberPath = filePath;
                saveBitmap(filePath, bitmap);
                // PNG is lossless, so Bitmap.compress ignores the quality argument.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, bos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            mUIHandler.postDelayed(new ThumbSaveTask(this), 50);
        }

    }

    @Override
    public void onAudioData(int sampleRate, int channels, byte[] byteBuffer, int start, int end) {
    }

    /**
     * 视频合成回调
     */
    @Override
    public void onMovieReady(boolean success, Movie movie) {
        // Composition runs only for a successful, non-null movie and reads the three paths from
        // jsScreenInfo, so jsScreenInfo must be set. RecordFinishTask is posted to the main thread
        // in every case, carrying the success flag.
        if (success && movie != null) {
            VideoAudioComposer.composeVideoAudio(jsScreenInfo.filePath, 0, jsScreenInfo.fileCombinePath, jsScreenInfo.fileCombinePathFinal, movie);
        }
        mUIHandler.post(new RecordFinishTask(this, success));
    }

    @Override
    public void onPlayPosition(long position) {

    }

    @Override
    public void onRecordStart() {

    }

    @Override
    public void onRecordStop() {

    }

    @Override
    public void onRecordEnd() {

    }

    /**
     * 保存bitmap到本地
     */
    public void saveBitmap(String path, Bitmap bm) {

        try {
            // Returns silently for an empty path or a null bitmap; I/O errors are logged and not
            // rethrown, so the caller cannot tell whether the write failed.
            if (TextUtils.isEmpty(path) || bm == null) {
                return;
            }
            File file = new File(path);
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    public void setFileItem(RecordItem item) {
        // Also takes jsScreenInfo from the item, replacing any value passed to setScreenInfo
        // earlier; whichever call runs last decides what onViewCreated reads.
        mFileItem = item;
        jsScreenInfo = item.jsScreenInfo;
    }

    @Override
    public void onRecordProgress(long curDuration, long totalDuration) {
        // Called by the recorder, so view updates are posted to mUIHandler. totalDuration is
        // treated as milliseconds, and a duration update is posted only when its whole-second
        // value differs from elapsedSeconds.
        recordedSeconds = (int) totalDuration;
        if (elapsedSeconds != totalDuration / 1000) {
            mUIHandler.post(new DurationUpdateTask(this, totalDuration));
        }
        try {
            // Percent of the target length, e.g. totalDuration 4500 with nDuration 15000 gives
            // 450000 / 15000 = 30. Multiplying before dividing keeps integer precision; any
            // exception here is swallowed, so that tick posts no progress update.
            long ret = totalDuration * 100;
            int percent = (int) (ret / jsScreenInfo.nDuration);
            mUIHandler.post(new ProgressUpdateTask(this, percent));
        } catch (Exception e) {
        }
        Log.d("RecordTrace", "totalDuration=" + totalDuration + "total=" + jsScreenInfo.nDuration);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Posts PlaybackCompleteTask at once and PlaybackDelayTask 200 ms later, both on the main
        // thread.
        mUIHandler.post(new PlaybackCompleteTask(this));
        mUIHandler.postDelayed(new PlaybackDelayTask(this), 200);
    }

    @Override
    public void onError(int what) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record_separate, container, false);
    }

    @Override
    public void onDestroy() {
        FragmentNavigator.removeFragment(this);
        // Clears the shared project manager, stops camera playback and resets the init-from value
        // to -1.
        RecordProjectManager.getInstance().clear();
        cameraView.stopPlayback();
        AppConfigUtil.setInitFrom(MediaApplication.getContext(), -1);
        super.onDestroy();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // An active segment is ended and the idle controls are shown; unlike toggleRecording, this
        // does not stop the progress ring or call pause on the camera view.
        if (this.mIsRecording) {
            cameraView.stopRecord();
            this.mIsRecording = false;
            topView.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.GONE);
            durationOval.setVisibility(View.GONE);
            bottomBtnArea.setVisibility(View.VISIBLE);

        }
        // The project is saved only when the recorder holds at least one segment.
        if (cameraView.getQHRecoderV2().getSegments() != null && !cameraView.getQHRecoderV2().getSegments().isEmpty()) {
            mFileItem.listSegments = cameraView.getQHRecoderV2().getSegments();
            RecordProjectManager.getInstance().saveProjectFile(mFileItem);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        rootView.setOnClickListener(new RootClickListener(this));
        bottomBtnArea = view.findViewById(R.id.bottom_btn_area);
        moreView = view.findViewById(R.id.more_view);
        countDownPage = view.findViewById(R.id.count_down_page);
        topView = view.findViewById(R.id.top_view);

        countDownIcon = (ImageView) view.findViewById(R.id.count_down_icon);
        view.findViewById(R.id.count_down_cancel).setOnClickListener(new CountdownCancelListener(this));

        recordButton = (CircleProgressBar) view.findViewById(R.id.btn_record);
        recordButton.setOnClickListener(new RecordButtonListener(this));
        // stopProgress sets the ring idle; the total time is set only when jsScreenInfo was
        // supplied before the view was created.
        recordButton.stopProgress();
        if (jsScreenInfo != null) {
            recordButton.setTotalTime(jsScreenInfo.nDuration);
        }

        gridLineView = (RecordGridLineView) view.findViewById(R.id.grid);
        closeButton = (ImageView) view.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new CloseClickListener(this));
        beautyButton = (ImageView) view.findViewById(R.id.btn_beauty);
        beautyButton.setOnClickListener(new BeautyClickListener(this));
        filterButton = (ImageView) view.findViewById(R.id.btn_filter);
        filterButton.setOnClickListener(new FilterClickListener(this));
        moreButton = (ImageView) view.findViewById(R.id.btn_more);
        moreButton.setOnClickListener(new MoreClickListener(this));
        lampButton = (TextView) view.findViewById(R.id.btn_lamp);
        lampButton.setOnClickListener(new LampClickListener(this));

        countdown3Button = (TextView) view.findViewById(R.id.btn_countdown_3);
        countdown3Button.setOnClickListener(new CountdownClickListener(this));
        gridButton = (TextView) view.findViewById(R.id.btn_grid);
        gridButton.setOnClickListener(new GridClickListener(this));

        durationText = (TextView) view.findViewById(R.id.text_record_duration);
        durationText.setText(TimeFormatUtil.formatMillis(0L));
        durationOval = (ImageView) view.findViewById(R.id.text_record_duration_oval);
        convertButton = (TextView) view.findViewById(R.id.btn_convert);
        convertButton.setOnClickListener(new ConvertClickListener(this));
        previewButton = (TextView) view.findViewById(R.id.btn_preview);
        previewButton.setOnClickListener(new PreviewClickListener(this));
        finishButton = (TextView) view.findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(new FinishClickListener(this));
        deleteButton = (ImageView) view.findViewById(R.id.btn_delete_item);
        deleteButton.setOnClickListener(new SeparateDeleteClickListener(this));

        // Created before cameraView registers this fragment as its record callback, since those
        // callbacks post to this handler.
        mUIHandler = new Handler(Looper.getMainLooper());


        cameraView = (CameraMultiEffectView) view.findViewById(R.id.openGlView);
        // Recording output size is fixed at 720 by 640.
        cameraView.setVideoSize(720, 640);
        cameraView.setRecordCallBack(this);
        cameraView.setOnCompletionListener(this);
        cameraView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        segmentDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/segments";
        File saveDir = new File(segmentDir);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }

        previewView = (PlayerFilterPreviewView) view.findViewById(R.id.rlFilterPreview);
        previewView.setTouchScrollCallback(touchScrollListener);
        previewView.setVisibility(View.VISIBLE);
        // Reset here, so the next recording start records the rotation for the whole project.
        RecordProjectManager.getInstance().videoRotation = -1;

        if (jsScreenInfo != null) {
            // Saved segments are handed back to the recorder in list order and their durations
            // summed, e.g. segments of 4000 and 2000 give pauseTime 6000.
            if (mFileItem != null && mFileItem.listSegments != null) {
                for (int i = 0; i < mFileItem.listSegments.size(); i++) {
                    cameraView.getQHRecoderV2().addSegment(mFileItem.listSegments.get(i));
                    pauseTime += mFileItem.listSegments.get(i).duration;
                }
            }
            cameraView.setPauseTime(pauseTime);
            cameraView.setDataSource(jsScreenInfo.filePath);
            cameraView.setMergeSegmentsPath(jsScreenInfo.fileCombinePath);
        }
        // A fresh RecordItem requires jsScreenInfo to be set, since its final path is read here.
        if (mFileItem == null) {
            mFileItem = new RecordItem();
            QhLut qhLut = new QhLut();
            qhLut.deepCopy(currentLut);
            mFileItem.mQhLut = qhLut;
            mFileItem.strPath = jsScreenInfo.fileCombinePathFinal;
            mFileItem.jsScreenInfo = jsScreenInfo;
        } else if (mFileItem.listSegments != null) {
            // A resumed item shows its segment boundaries and its restored share on the ring, e.g.
            // pauseTime 6000 of nDuration 15000 gives 40 percent.
            int percent = (int) (pauseTime * 100 / jsScreenInfo.nDuration);
            recordButton.setSegmentTimes(cameraView.getQHRecoderV2().getSegmentTimes());
            recordButton.setProgress(percent);
        }
        // Runs after mFileItem is known to be non-null, because applyLut writes the filter into
        // it.
        restoreFilterSelection();
        if (!MediaApplication.isStatDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_separate_show_page");
        }
        AppConfigUtil.setInitFrom(MediaApplication.getContext(), 2);

    }
}
