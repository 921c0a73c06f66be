/*
 * Preview screen for an extracted audio file, built on the play state in FragmentAudioExtratBase.
 * onCreate reads audioPath and duration from the arguments. onViewCreated binds the views and
 * sizes several of them as fractions of the display height. It also fills the name fields,
 * prepares a MediaPlayer through VideoPlayerManager and wires the play button, click listeners and
 * seek bar. While audio plays, the central image can spin. Saving runs through startSaveTimer,
 * which logs an event, schedules a delayed indicator and posts AudioExtractSaveTask to the main
 * thread. save renames the file when its name was edited, copies it into the music output
 * directory, records it with MediaRecordUtil and AudioScanner, and deletes the source.
 */
package com.media.editor.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.DelayedShowTask;
import com.media.editor.helper.VideoPlayerManager;
import com.media.editor.maincutsame.LoadingView;
import com.media.editor.material.helper.BottomPanelHelper;
import com.media.editor.scan.AudioScanner;
import com.media.editor.util.EventLogger;
import com.media.editor.util.FileUtil;
import com.media.editor.util.MediaRecordUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.constants.VideoConfig;
import com.media.editor.widget.LightSeekBarLayoutView;

import java.io.File;
import java.util.HashMap;

/**
 * 播放页面
 */
public class FragmentAudioExtractPreview extends FragmentAudioExtratBase {

    private final String TAG = "FragmentAudioExtractPreview";
    Context context;

    ImageView saveIcon; //保存图标
    TextView saveText; //保存按钮
    LinearLayout saveLayout;//保存layout

    View loadingRoot;
    LoadingView loadingView;

    EditText nameEdit;
    DelayedShowTask timerHelper;

    /**
     * Reset at the start of every save and set by the step that failed; "refresh music media fail"
     * can remain set even when save returns true.
     */
    String errorMessage;

    TextView nameText; //预览名称
    TextView reNameText; //修改音频名称
    View dividerLine; //横线

    TextView discardText; //放弃按钮
    private ImageView backButton;//返回按钮
    private ImageView playRotateView;//中间背景图
    private HorizontalScrollView scrollView;//名称 分割 重命名

    private BottomPanelHelper pickerHelper;

    /**
     * 参数
     */
    private String audioPath;
    /**
     * Taken from the original file name and appended unchanged to the edited base name in save.
     */
    private String fileExtension;
    private RelativeLayout titleLayout;
    private RelativeLayout seekBarLayout;
    private RotateAnimation rotateAnimation;
    private RelativeLayout editLayout;//开始编辑区域

    LightSeekBarLayoutView seekBar;

    /**
     * 提取标志
     */
    public static boolean sEditMode = false;

    public FragmentAudioExtractPreview() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            audioPath = (String) getArguments().get("audioPath");
            // Casting to long unboxes the stored value, so arguments without a "duration" entry
            // throw here; newInstance always supplies both keys.
            duration = (long) getArguments().get("duration");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode lets the keyboard shift the window while the name field is edited; onDetach
        // switches back to ADJUST_NOTHING.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = inflater.inflate(R.layout.fragment_audio_preview, container, false);

        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        view.setOnTouchListener(new TouchConsumer(this));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The context is cleared before the soft-input mode is restored.
        context = null;
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        discardText = view.findViewById(R.id.tvDiscard);
        editLayout=view.findViewById(R.id.rlEdit);
        RelativeLayout.LayoutParams params1= (RelativeLayout.LayoutParams) editLayout.getLayoutParams();
        // The margin scales with display height, e.g. a display height of 1624 gives
        // (int)(1624*20/812) = 40.
        params1.topMargin=(int) ((ScreenUtil.getDisplayHeight(getContext())*20F/812F));
        backButton = view.findViewById(R.id.ivBack);
        saveText = view.findViewById(R.id.tvSave);
        saveIcon= view.findViewById(R.id.tvsave_icon);
        saveLayout= view.findViewById(R.id.save_layout);
        RelativeLayout.LayoutParams params3= (RelativeLayout.LayoutParams) saveLayout.getLayoutParams();
        // With a display height of 1624, the save layout gets a top margin of 236 and a height of
        // 96.
        params3.topMargin=(int) ((ScreenUtil.getDisplayHeight(getContext())*118F/812F));
        params3.height=(int) ((ScreenUtil.getDisplayHeight(getContext())*48F/812F));

        nameEdit = view.findViewById(R.id.eTName);

        titleLayout = view.findViewById(R.id.rlTitle);

        seekBar = view.findViewById(R.id.seekBar);

        seekBarLayout = view.findViewById(R.id.rlSeekbar);
        RelativeLayout.LayoutParams params2= (RelativeLayout.LayoutParams) seekBarLayout.getLayoutParams();
        params2.topMargin=(int) ((ScreenUtil.getDisplayHeight(getContext())*44F/812F));
        timePlayText = view.findViewById(R.id.tvPlayTime);
        ivPlay = view.findViewById(R.id.ivPlayBtn);

        loadingView = view.findViewById(R.id.loading_imageView);
        loadingRoot = view.findViewById(R.id.loadingRoot);

        playRotateView = view.findViewById(R.id.ivPlayRotate);
        // Width and height use the same fraction of the display height, so the rotating image
        // stays square.
        playRotateView.getLayoutParams().width= (int) ((ScreenUtil.getDisplayHeight(getContext())*152F/812F));
        playRotateView.getLayoutParams().height= (int) ((ScreenUtil.getDisplayHeight(getContext())*152F/812F));
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) playRotateView.getLayoutParams();
        params.topMargin=(int) ((ScreenUtil.getDisplayHeight(getContext())*44F/812F));

        nameText = view.findViewById(R.id.tvName);
        reNameText = view.findViewById(R.id.tvReName);
        dividerLine = view.findViewById(R.id.vLine);
        scrollView = view.findViewById(R.id.scrollView);
        scrollView.scrollTo(0, 0);

        loadingRoot.setOnTouchListener(new TouchConsumer(this));

        // A positive status-bar height pushes the title bar below the status bar.
        int statusBarHeight = ScreenUtil.getStatusBarHeight(context);
        if (statusBarHeight > 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
        }



        if(!TextUtils.isEmpty(audioPath)){
            File file = new File(audioPath);
            String fileName = file.getName();
            fileExtension = FileUtil.getFileExtension(fileName);
            // Example: for song.mp3 both name fields show the base name, and the extension is kept
            // apart so that save can add it back.
            String baseName =  FileUtil.getFileNameNoExtension(fileName);

            nameEdit.setText(baseName);
            nameText.setText(baseName);
        }


        audioPlayer = new VideoPlayerManager();

        audioPlayer.setOnProgressListener(new PositionRangeListener(this));

        // The returned MediaPlayer is the one that start, pause and seekToPosition drive; the
        // listeners come from the base class.
        mMediaPlayer = audioPlayer.preparePlayer(getContext(), audioPath, completionListener,
                prepareListenr, errorListener);

        // These run last because they use ivPlay, backButton, reNameText, saveLayout and seekBar,
        // which are bound above.
        setupPlayButton();
        bindClickListeners();
        setupSeekBar();
    }

    /**
     * 绑定按钮点击事件，包括返回、重命名、放弃编辑和保存功能
     */
    private void bindClickListeners() {
        // The back arrow and the discard text share the same listener type.
        backButton.setOnClickListener(new PreviewBackClickListener(this));

        reNameText.setOnClickListener(new RenameClickListener(this));

        discardText.setOnClickListener(new PreviewBackClickListener(this));

        saveLayout.setOnClickListener(new SaveClickListener(this));

        setOnStartPlayPauseListener(new MyPlayPauseListener(this));
    }


    /**
     * 设置布局页面具体数据
     */
    private void applyMargins() {
        int statusBarHeight= ScreenUtil.getTopBarHeight(context);
        int screenHeight = ScreenUtil.getScreenHeight(context);
        int bottomHeight = ScreenUtil.getNavigationBarHeight(context);
        ScreenUtil.getTopOffset(context);
        // Fractions below are taken of the height left after removing the top bar and navigation
        // bar, e.g. 2000-100-100 = 1800 gives a rotating-image top margin of
        // (int)(1800*0.08603896) = 154.
        float displayHeight = screenHeight - statusBarHeight - bottomHeight;

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) playRotateView.getLayoutParams();

        layoutParams.topMargin = (int) (displayHeight * 0.08603896f);
        layoutParams = (ViewGroup.MarginLayoutParams) seekBarLayout.getLayoutParams();
        layoutParams.topMargin = (int) (displayHeight * 0.06655844f);
        layoutParams = (ViewGroup.MarginLayoutParams) editLayout.getLayoutParams();
        layoutParams.topMargin = (int) (displayHeight * 0.038961038f);
        layoutParams = (ViewGroup.MarginLayoutParams) discardText.getLayoutParams();
        layoutParams.bottomMargin = (int) (displayHeight * 0.071428575f);
        layoutParams = (ViewGroup.MarginLayoutParams) saveText.getLayoutParams();
        layoutParams.bottomMargin = (int) (displayHeight * 0.025974026f);
    }

    /**
     * 初始化seekbar
     */
    private void setupSeekBar() {
        // The seek bar range equals the duration, cast to int, so seek positions are in the same
        // unit as duration.
        seekBar.setSeekBarMax((int) duration);
        seekBar.setSeekBarEnable(true);
        seekBar.setSeekBarRange(Color.parseColor("#ff92ad"), Color.parseColor("#ff5dea"));
        seekBar.setSeekBarListener(new SeekBarController(this));
    }

    /**
     * 旋转控制
     */
    final void startRotation() {
        // The animation is built on the first call only, with its pivot taken from the view's size
        // at that moment; later calls reuse it.
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(0.0f, 360.0f, playRotateView.getWidth() / 2, playRotateView.getHeight() / 2);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(3000L);
            // Each turn takes 3 s and repeats indefinitely.
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.RESTART);
        }

        playRotateView.startAnimation(rotateAnimation);
    }

    final void stopRotation() {
        playRotateView.clearAnimation();
    }

    /**
     *
     * @param path 音频本地地址
     * @param duration 音频时长
     * @return
     */
    public static FragmentAudioExtractPreview newInstance(String path, long duration) {
        Bundle args = new Bundle();
        FragmentAudioExtractPreview fragment = new FragmentAudioExtractPreview();
        args.putString("audioPath", path);
        args.putLong("duration", duration);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * seekTo pos
     *
     * @param pos
     */
    final void seekToPosition(int pos) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(pos);
            // start only acts when playback is marked playable; otherwise the seek happens and
            // playback stays paused.
            start();
        }
    }
    /**
     * 保存后更新媒体数据
     */
    final boolean save() {
        // Returns false for an empty name, a missing source file, a failed rename or a failed
        // copy, leaving the reason in errorMessage.
        errorMessage = "";
        //保存文件名
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            errorMessage = "fileName cannot be empty";
            common.logger.Logger2.log("mtest", errorMessage);
            return false;
        }
        // Example: edited name clip plus the kept extension gives the target file name.
        String newFileName = nameEdit.getText().toString() + fileExtension;
        File file = new File(audioPath);

        //源文件不存在
        if (TextUtils.isEmpty(audioPath) || !file.exists()) {
            errorMessage = "file not exist";
            common.logger.Logger2.log("mtest", errorMessage);
            return false;
        }

        //源文件和编辑的名字不同，重命名
        String filePath;
        // The rename stays inside the source's own directory; when the name is unchanged, the
        // original path is used.
        if (!file.getName().equals(newFileName)) {
            String newFilePath = file.getParent() + File.separator + newFileName;
            File newFile = new File(newFilePath);
            boolean success = file.renameTo(newFile);
            if (!success) {
                errorMessage = "rename file fail";
                common.logger.Logger2.log("mtest", errorMessage);
                return false;
            }

            filePath = newFilePath;
        } else {
            filePath = file.getPath();
        }

        //目标文件和拷贝
        String outFilePath = VideoConfig.getMusicOutputDir() + newFileName;
        File outDirFile = new File(VideoConfig.getMusicOutputDir());
        if (!outDirFile.exists()) {
            outDirFile.mkdirs();
        }
        // The copy goes from the possibly renamed file, so a failure here leaves the renamed file
        // in place.
        boolean success = FileUtil.copy(filePath, outFilePath);
        if (!success) {
            errorMessage = "save music fail";
            common.logger.Logger2.log("mtest", errorMessage);
            return false;
        }

        // A failure to record the file is logged and noted in errorMessage, but it does not stop
        // the save.
        try {
            MediaRecordUtil.insertMediaRecord(MediaApplication.getContext(), outFilePath,
                    System.currentTimeMillis(), 0, 0, duration);
        } catch (Exception exception) {
            common.logger.Logger2.log("mtest", "save audio exception:" + exception.getMessage());
            errorMessage = "refresh music media fail";
        }

        AudioScanner.getInstance().addAudioFile(outFilePath);

        // The source is deleted only after a successful copy, so the output directory holds the
        // remaining copy.
        FileUtil.delete(filePath);
        return true;
    }

    public void startPicker(Fragment fragment, int containerId) {
        // Each call creates a new helper that shows this fragment in the given container of the
        // host fragment.
        pickerHelper = new BottomPanelHelper(fragment);
        pickerHelper.setContainerId(containerId);
        pickerHelper.setFragment(this);
        pickerHelper.show(false);
    }

    /**
     * 保存的计时器
     */
    public void startSaveTimer() {

        HashMap<String, String> map = new HashMap<>();
        // The event's action value is the duration written as a string.
        map.put("action", duration + "");
        EventLogger.logEvent(getContext(), "qhme_shortcut_extract_save", map);
        timerHelper = new SlideMessageHandler(this);
        // The indicator is scheduled to appear after a delay of 600, so a quick save may finish
        // before it shows.
        timerHelper.showDelayed(600, this);

        common.MainThreadHandler.run(new AudioExtractSaveTask(this));
    }

}
