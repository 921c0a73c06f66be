/*
 * Plays a recorded clip in a VideoEffectView with a play/pause button, a seek bar and elapsed and
 * total time, and exports it with the clip's LUT filter and subtitle images burned in.
 * setRecordInfo, enableGotoEdit and setContext must be called before the view is created, because
 * onViewCreated and the dialogs read those values. onViewCreated wires every control to a small
 * listener object that is handed this fragment, starts playback when a record is set, and
 * schedules a progress task every 100 ms that onDestroy cancels. onInfo resizes the view to the
 * screen width at the video's aspect ratio. saveVideo turns each subtitle sticker into a
 * SegmentInfo sized to the current preview and hands the list to a builder that writes the output
 * file.
 */
package com.media.editor.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.record.RecordItem;
import com.media.editor.record.RecordEditDialogFragment;
import com.media.editor.record.RecordSubtitleStickerNew;
import com.media.editor.record.RecordSubtitleView;
import com.media.editor.record.SubtitleHelper;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.constants.VideoConfig;
import com.qihoo.recorder.business.SegmentInfo;
import com.qihoo.recorder.business.TimelineSnapPoint;
import com.qihoo.recorder.business.VisualEffectBuilder;
import com.qihoo.render.view.VideoEffectView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 录制预览页
 */
public class Fragment_Record_Preview extends Fragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Also used as the fragment tag when the subtitle edit dialog is shown.
     */
    private static final String TAG = "Fragment_Record_Preview";
    Fragment hostFragment;
    VideoEffectView effectView;
    SeekBar seekBar;
    ImageButton playPauseButton;
    TextView timePlay;
    TextView timeTotal;
    View editButton;
    View gotoEditButton;
    RecordItem recordInfo;
    CommonBottomDialog deleteDialog;
    Timer mTimer;
    Handler mUIHandler;
    private Context mContext;
    /**
     * Holds the last value passed to onHiddenChanged.
     */
    private boolean hidden;
    /**
     * 字幕编辑功能相关
     */
    private RecordSubtitleView subtitleView;
    /**
     * Created only when the record has AI subtitle data and at least one sticker; otherwise it
     * stays null.
     */
    SubtitleHelper subtitleHelper;

    public void setHostFragment(Fragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    /**
     * 该页面需要在完成后跳转再编辑，配置按钮
     */
    public void enableGotoEdit() {
        // Read once in onViewCreated to show or hide the goto-edit button, so calling this after
        // the view exists changes nothing on screen.
        canGotoEdit = true;
    }

    public void setRecordInfo(RecordItem info) {
        // Read in onViewCreated to start playback; setting it after the view is created does not
        // load the new clip here.
        recordInfo = info;
    }

    @Override
    public void onCompletion(MediaPlayer unuse) {
        // Only the icon changes when playback reaches the end; the position is left where playback
        // stopped.
        playPauseButton.setImageResource(R.drawable.record_p_play);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record_preview, container, false);
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer first stops the 100 ms progress task before the player it works
        // with is stopped.
        mTimer.cancel();
        FragmentNavigator.release(this);
        effectView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        super.onHiddenChanged(hidden);
    }

    @Override
    public boolean onInfo(MediaPlayer unuse, int what, int extra) {
        // Example: a 1080 px wide screen and a 720x1280 video give a height of 1280 / 720 * 1080 =
        // 1920 px. Returning false reports the info event as not handled.
        int maxWidth = getResources().getDisplayMetrics().widthPixels;
        // 需要跟原始view保持等比例
        int maxHeight = (int) (1.0f * effectView.getVideoHeight() / effectView.getVideoWidth() * maxWidth);

        effectView.getLayoutParams().width = maxWidth;
        effectView.getLayoutParams().height = maxHeight;
        effectView.requestLayout();
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only while playing keeps the icon unchanged when the clip is already paused or
        // finished.
        if (effectView.isPlaying()) {
            effectView.pause();
            playPauseButton.setImageResource(R.drawable.record_p_play);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek; progress values set from code are ignored, so they cannot
        // trigger a seek loop. Progress is divided by 100, so a progress of 25 seeks to 0.25 of
        // the clip.
        if (fromUser) {
            effectView.seekToRatio(progress / 100.0f);
            // Redraws the frame at the new position, since the player may be paused; the icon then
            // shows play.
            effectView.refreshFrame();
            playPauseButton.setImageResource(R.drawable.record_p_play);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false lets touches on the video fall through to default handling.
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Bound to the main looper, so anything posted through it runs on the UI thread even when
        // posted from the timer thread.
        mUIHandler = new Handler(Looper.getMainLooper());

        effectView = rootView.findViewById(R.id.effect_view);
        effectView.setOnTouchListener(this);
        effectView.setOnInfoListener(this);

        effectView.setOnCompletionListener(this);

        rootView.findViewById(R.id.btn_back).setOnClickListener(new RecordPreviewBackListener(this));

        editButton = rootView.findViewById(R.id.edit);
        editButton.setOnClickListener(new RecordPreviewEditListener(this));

        gotoEditButton = rootView.findViewById(R.id.btn_goto_edit);
        gotoEditButton.setVisibility(canGotoEdit ? View.VISIBLE : View.GONE);
        gotoEditButton.setOnClickListener(new RecordPreviewGotoEditListener(this));

        playPauseButton = rootView.findViewById(R.id.btn_play_pause);
        playPauseButton.setOnClickListener(new RecordPreviewPlayListener(this));

        rootView.findViewById(R.id.save).setOnClickListener(new RecordPreviewSaveListener(this));

        timePlay = rootView.findViewById(R.id.time_play);
        timeTotal = rootView.findViewById(R.id.time_total);
        seekBar = rootView.findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(this);

        rootView.findViewById(R.id.btn_delete).setOnClickListener(new RecordPreviewDeleteListener(this));

        // Without a record nothing is loaded, the total time stays unset and no layout listener is
        // added.
        if (recordInfo != null) {
            effectView.setDataSource(recordInfo.strPath);
            effectView.start();
            // lTime is treated as milliseconds and formatted as the total duration.
            timeTotal.setText(TimeFormatUtil.formatMillis(Long.valueOf(recordInfo.lTime)));
            playPauseButton.setImageResource(R.drawable.record_p_pause);

            effectView.getViewTreeObserver().addOnGlobalLayoutListener(new RecordPreviewLayoutListener(this));
        }

        mTimer = new Timer();
        RecordPreviewProgressTask timerTask = new RecordPreviewProgressTask(this);
        // The task first runs immediately, then every 100 ms on the Timer's own background thread.
        mTimer.schedule(timerTask, 0, 100);

        // The edit button appears only when there are subtitle stickers to edit.
        if (recordInfo == null || recordInfo.listSubtile.isEmpty()) {
            editButton.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.VISIBLE);
        }

        /**
         * 创建通用字幕处理类
         */
        subtitleView = rootView.findViewById(R.id.subtitle);
        if (recordInfo != null && recordInfo.aiSubtitleBean != null && recordInfo.listSubtile.size() > 0) {
            subtitleHelper = new SubtitleHelper();
            subtitleHelper.attach(getContext(), subtitleView, recordInfo.aiSubtitleBean, false);
        }
    }

    public void setContext(Context ct) {
        mContext = ct;
    }

    final void showEditDialog() {
        RecordEditDialogFragment instance = RecordEditDialogFragment.getInstance();
        // When the shared dialog instance's first flag is false, nothing is paused or shown.
        if (!instance.first) {
            return;
        }
        // Playback is paused and rewound to the start before the editor opens, and the icon
        // switches to play to match.
        effectView.pause();
        effectView.seekTo(0);
        playPauseButton.setImageResource(R.drawable.record_p_play);

        RecordPreviewResetHandler resetCallback = new RecordPreviewResetHandler(this);
        List<String> titles = new ArrayList<>();
        // Sticker texts are copied in list order, so index i in titles matches sticker i.
        for (int i = 0; i < recordInfo.listSubtile.size(); ++i) {
            titles.add(recordInfo.listSubtile.get(i).strText);
        }
        RecordPreviewEditCallback dialogCallback = new RecordPreviewEditCallback(this, titles, resetCallback);

        // The dialog gets the clip path and the sticker list itself, plus a callback that carries
        // the original titles and a reset handler.
        instance.showWithStickers(getChildFragmentManager(), TAG, recordInfo.strPath, recordInfo.listSubtile, dialogCallback);
    }

    final void showDeleteDialog() {
        // Requires setContext first; without a context no dialog is shown.
        if (mContext == null) {
            return;
        }
        // The dialog is built on first use and reused on later calls.
        if (deleteDialog == null) {
            deleteDialog = new CommonBottomDialog(mContext)
                    .setMessage(ResourceUtil.getStringResource(R.string.delete_all_fragment_hint))
                    .setPositiveButton(new RecordPreviewDeleteConfirmListener(this), ResourceUtil.getStringResource(R.string.delete), "")
                    .setNegativeButton(new RecordPreviewDeleteCancelListener(this), ResourceUtil.getStringResource(R.string.cancel), "");
        }
        deleteDialog.showDialog();
    }

    boolean stateFlag = false;
    /**
     * While true, saveVideo refuses to start another export; saveVideo sets it before starting the
     * builder.
     */
    boolean saving = false;
    boolean canGotoEdit = false;
    int stateIndex = 0;

    /**
     * 录屏导出 加入字幕处理
     *
     * @param recordInfo
     */
    final void saveVideo(RecordItem recordInfo) {
        // A second tap during an export shows a wait toast and returns without building anything.
        if (saving) {
            ToastUtil.showLongToast(ResourceUtil.getStringResource(R.string.saving_be_wait));
            return;
        }
        saving = true;

        FileUtil.createDirs(VideoConfig.getVideoOutputDir());
        // A name is generated only when none exists: the output directory, a separator,
        // "QV_RECORD" and the current time in milliseconds, so each new export gets a distinct
        // file.
        if (TextUtils.isEmpty(recordInfo.strEffectFilePath)) {
            recordInfo.strEffectFilePath = VideoConfig.getVideoOutputDir() + File.separator + "QV_RECORD" + System.currentTimeMillis();
        }
        List<SegmentInfo> listSp = buildSubtitleList();
        TimelineSnapPoint builder = new VisualEffectBuilder(MediaApplication.getContext(), recordInfo.strPath, recordInfo.strEffectFilePath, new RecordPreviewSaveCallback(this, recordInfo));
        // 添加lut滤镜
        builder.setLut(null, false, 0);
        builder.setLut(this.recordInfo.mQhLut.sLutPath, this.recordInfo.mQhLut.is_gray, (float) this.recordInfo.mQhLut.dbLutIntensity);
        // 添加字幕
        builder.setSubtitles(listSp);
        builder.setCodec(4194304);
        // prepare is called before start.
        builder.prepare();
        builder.start();
        ToastUtil.showToast(ResourceUtil.getStringResource(R.string.saving), 100000);
    }

    /**
     * 字幕列表
     *
     * @return
     */
    final List<SegmentInfo> buildSubtitleList() {
        // One SegmentInfo per sticker, in sticker order, carrying its image path and start and end
        // times within the clip.
        List<SegmentInfo> listSp = new ArrayList<>();
        for (int i = 0; i < recordInfo.listSubtile.size(); ++i) {
            RecordSubtitleStickerNew stickerBean = recordInfo.listSubtile.get(i);
            SegmentInfo text = new SegmentInfo();
            text.bmpPath = stickerBean.strSubtitleBmpPath;
            text.startTimeMs = stickerBean.lStartTimeInClip;
            text.endTimeMs = stickerBean.lEndTimeInClip;
            // Converts the fraction to a whole percent by truncation: 0.15 gives 15 and 0.159 also
            // gives 15.
            text.yRatio = (int) (stickerBean.fRatioToBottom * 100);
            // 先对齐预览窗口
            text.previewHeight = effectView.getHeight();
            text.previewWidth = effectView.getWidth();
            listSp.add(text);
        }
        return listSp;
    }
}
