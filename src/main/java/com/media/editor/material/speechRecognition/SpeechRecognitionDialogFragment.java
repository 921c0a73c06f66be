/*
 * Bottom panel that turns a video's speech into subtitles. It extracts the audio track with
 * FFmpeg, uploads it on an executor thread and posts each result back through the handler given in
 * setMediaData. The chain runs extractAudio, ExtractAudioListener, ExtractSuccessRunnable,
 * uploadAudio, UploadAudioRunnable, UploadResultRunnable, showModeSelector and
 * SubtitleModeCallback, and ends in showSubtitleModify or onSubtitleReady. Subtitles already
 * stored for the media skip that chain and go straight to one of those two ends. One shared
 * instance lives in a static field: show adds or re-shows it, dismiss only hides it, and onDestroy
 * clears it.
 */
package com.media.editor.material.speechRecognition;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.R;
import com.media.editor.base.BaseEditFragment;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.ExecutorHelper;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.helper.XunfeiSubtitleManager;
import com.media.editor.material.helper.StickerHelper2;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.view.SubtitleView;
import com.media.editor.xunfei.fragment.FragmentDialogXFSubtitleModify;
import com.media.editor.xunfeiWebapi.WebLfasrData;
import com.qihoo.ffmpegcmd.FFConvertEnum;
import com.qihoo.ffmpegcmd.QhFFmpeg;
import com.qihoo.vue.configs.QhAss;
import com.qihoo.vue.internal.data.Group;

import common.logger.Logger2;

import java.io.File;
import java.util.List;

/**
 * 文件描述：语音识别逻辑
 */
public class SpeechRecognitionDialogFragment extends BaseEditFragment {

    /**
     * Set by setMediaData; when it is null, onViewCreated starts nothing. Its xfSubtitleType and
     * stored subtitle ids decide whether earlier results are reused.
     */
    MediaData mMediaData;

    /**
     * Saved by show and used by dismiss, showSubtitleModify and DialogDismissListener, so show
     * must run before any of them.
     */
    FragmentManager fragmentManager = null;
    public static final String TAG = "SpeechRFragment";
    /**
     * Supplied by setMediaData or setAudioData. Extraction and upload callbacks post their UI work
     * to it from other threads.
     */
    Handler mHandler;

    /**
     * Returns the shared panel and creates it on first use. first is true only for a freshly
     * created instance and false on each reuse, until onDestroy clears the field.
     */
    public static SpeechRecognitionDialogFragment getInstance() {
        if (instance == null) {
            instance = new SpeechRecognitionDialogFragment();
            instance.first = true;
        } else {
            instance.first = false;
        }
        return instance;
    }

    public static SpeechRecognitionDialogFragment instance = null;
    private EditTitleBarHolder titleBar;
    private SubtitleView mSubtitleView;
    TextView statusText;
    private BaseAudioBean audioBean;
    private XunfeiSubtitleManager subtitleHelper;
    /**
     * Container view id that show adds the panel into; set through setContainerId.
     */
    private int dialogPosition;
    /** Set once show() has put the panel on screen. */
    boolean isShowing;

    @Override
    public int getLayoutId() {
        return R.layout.speech_recognition_fragment;
    }

    /**
     * On the first show the panel is added into dialogPosition; later calls only un-hide it,
     * because dismiss hides instead of removing. commitAllowingStateLoss lets this run even after
     * the host's state is saved.
     */
    @Override
    public void show(FragmentManager fm, String tag) {
        this.isShowing = true;
        this.fragmentManager = fm;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
        if (this.isAdded()) {
            ft.show(this);
        } else {
            ft.add(this.dialogPosition, this);
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void setContainerId(int id) {
        this.dialogPosition = id;
    }

    @Override
    public int getContainerId() {
        return this.dialogPosition;
    }

    @Override
    public void onDestroy() {
        // Clearing the static field makes the next getInstance build a new panel instead of
        // returning a destroyed one.
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.titleBar = new EditTitleBarHolder(view);
        this.titleBar.setTitle(ResourceUtil.getStringResource(R.string.voice_subtitle));
        this.titleBar.getCancelView().setOnClickListener(new PrimaryActionClickListener(this));
        this.titleBar.getConfirmView().setOnClickListener(new SecondaryActionClickListener(this));
        this.statusText = view.findViewById(R.id.tv_state);
        // Without media data, for example when only setAudioData was called, no recognition starts
        // here.
        if (this.mMediaData != null) {
            if (this.subtitleHelper == null) {
                this.subtitleHelper = new XunfeiSubtitleManager();
            }
            if (this.mMediaData.mlstXunfeiSubtilteIds != null) {
                List<WebLfasrData> localsubtitles = StickerHelper2.getSubtitleData(this.mMediaData, this.mSubtitleView);
                // Stored subtitles are reused only if the list is non-empty. Type 0 reopens the
                // editor, type 1 passes them to onSubtitleReady, and any other type does nothing,
                // yet the return still skips extraction.
                if (localsubtitles != null && localsubtitles.size() != 0) {
                    if (this.mMediaData.xfSubtitleType == 0) {
                        showSubtitleModify(localsubtitles);
                    } else if (mMediaData.xfSubtitleType == 1) {
                        onSubtitleReady(localsubtitles, this.mMediaData.getId());
                    }
                    return;
                }
                // Ids were present but yielded no subtitles, so recognition runs again from the
                // audio.
                extractAudio(this.mMediaData.path);
            } else {
                extractAudio(this.mMediaData.path);
            }
        }
    }

    // 标题栏第一个按钮点击后、关闭前调用，目前无额外处理
    final void onPrimaryAction() {
    }

    /**
     * @param strPath      目录
     * @param strCachePath 文件名
     * @return 返回文件路径
     */
    public static String findOrBuildFilePath(String strPath, String strCachePath) {
        if (TextUtils.isEmpty(strCachePath)) {
            return "";
        }
        // An existing file is returned as is. Otherwise the asset named strCachePath is copied
        // into strPath; for example, strPath /x/font/ with a.ttf gives /x/font/a.ttf.
        File file = new File(strPath, strCachePath);
        if (file.exists()) {
            //如果存在相同文件名的文件返回路径
            return file.getPath();
        }
        if (TextUtils.isEmpty(strCachePath)) {
            return "";
        } else {
            //查找assets中对应文件名文件生成路径
            return buildFilePath(strPath, strCachePath);
        }
    }

    /**
     * Creates the base directory if needed, copies the asset with the relative name to
     * base/relative and returns that target path.
     */
    private static String buildFilePath(String base, String relative) {
        if (TextUtils.isEmpty(relative)) {
            return "";
        }
        File file = new File(base);
        if (!file.exists()) {
            file.mkdirs();
        }
        File copyFile = new File(base, relative);
        // The copy result is only logged, so the returned path may name a file that was not
        // written.
        boolean copied = ResourceUtil.copyAssetsRecursively(relative, copyFile.getPath());
        Logger2.e(TAG, " " + copied);
        return copyFile.getPath();
    }

    // 标题栏第二个按钮点击后、关闭前调用，目前无额外处理
    final void onSecondaryAction() {

    }

    private Group<QhAss> mAssSubtitlesGroup = new Group<>();
    String mstrFontsConfContent;

    /**
     * For each ASS entry, makes sure its font file exists in the font folder. It fills the cached
     * fonts.conf template, replacing the xxxx token with the font folder and yyyy with the cache
     * folder. It writes the result to the one shared fonts.conf and points the entry's configPath
     * at it.
     */
    private void handleAssFileInfo() {
        String strCacheFontDir = createFontCacheFolder();
        String strFontConfigPath = "";
        if (TextUtils.isEmpty(mstrFontsConfContent)) {
            // The template is read from assets only once and then kept in mstrFontsConfContent.
            mstrFontsConfContent = ResourceUtil.readAssetText("fonts.conf");
        }
        for (int i = 0; i < mAssSubtitlesGroup.size(); i ++) {
            QhAss qhAss = mAssSubtitlesGroup.get(i);
            String localfontsConfContent = mstrFontsConfContent;
            String strFontDir1 = MaterialPaths.fontDirPath + "font";
            findOrBuildFilePath(strFontDir1 + File.separator, qhAss.fontName);
            String fontConfigStr = localfontsConfContent.replace("xxxx", strFontDir1).replace("yyyy", strCacheFontDir);
            //重新保存字体配置文件
            File dest = new File(MaterialPaths.fontConfigDir, "fonts.conf");
            // If the filled template is empty, nothing is written and the entry keeps the path an
            // earlier iteration set, or an empty string.
            if (!TextUtils.isEmpty(fontConfigStr)) {
                FileUtil.writeString(dest, fontConfigStr);
                strFontConfigPath = dest.getPath();
            }
            qhAss.configPath = strFontConfigPath;
        }
    }

    /**
     * Returns the fontconfig cache path with .fontconfig appended, creating that directory if it
     * is missing.
     */
    private String createFontCacheFolder() {
        String fontCacheFolder = MaterialPaths.getCachePath("fontconfig") + ".fontconfig";
        if (!FileUtil.exists(fontCacheFolder)) {
            FileUtil.mkdirs(fontCacheFolder);
        }
        return fontCacheFolder;
    }


    /**
     * 提取视频 音轨
     */
    private void extractAudio(String videoPath) {
        statusText.setText(ResourceUtil.getStringResource(R.string.RecordSpeechRecognitionHelper6));
        String filename = FileUtil.getFileName(videoPath);
        // The audio cache folder plus the video's file name without extension plus .m4a.
        // ExtractAudioListener carries this path on to the upload step.
        String audioPath = MaterialPaths.getCachePath("audio") + FileUtil.getFileNameNoExt(filename) + ".m4a";
        //提取视频音轨
        QhFFmpeg.getInstance().doHandleMedia(FFConvertEnum.EXTRACT_AUDIO, videoPath, audioPath, -1, new ExtractAudioListener(this, audioPath));
    }

    /**
     * 音频上传服务器
     */
    final void uploadAudio(String audioPath) {
        // The upload runs on the shared executor, off the calling thread; UploadAudioRunnable
        // posts the result back through mHandler.
        ExecutorHelper.getInstance().getExecutor().execute(new UploadAudioRunnable(this, audioPath));
    }

    //语言识别结果
    final void showModeSelector(List<WebLfasrData> subtitleList) {
        // SubtitleModeCallback holds the recognized list until a mode is confirmed in the picker.
        Fragment_SelSTMode fragmentStmode = new Fragment_SelSTMode();
        fragmentStmode.setInteractive(false);
        fragmentStmode.setModeListener(new SubtitleModeCallback(this, subtitleList));
        FragmentNavigator.show(fragmentStmode, 0, 0, 0, 0);
    }

    // 第二种字幕模式的结果处理，目前为空
    final void onSubtitleReady(List<WebLfasrData> webLfasrData, String mediaId) {
    }

    //语音识别结果编辑界面
    final void showSubtitleModify(List<WebLfasrData> subtitleList) {
        if (this.mMediaData != null) {
            // Marking type 0 makes a later onViewCreated reopen this editor directly when stored
            // subtitles are found.
            this.mMediaData.xfSubtitleType = 0;
        }
        // Without a context and an activity the editor is skipped. Otherwise it is shown into
        // video_progress_container through the fragmentManager saved by show.
        if (this.getContext() != null && this.getActivity() != null) {
            FragmentDialogXFSubtitleModify fragmentDialogXFSubtitleModify = FragmentDialogXFSubtitleModify.newInstance();
            fragmentDialogXFSubtitleModify.setData(this, subtitleList, this.mMediaData);
            fragmentDialogXFSubtitleModify.setSticker(null, this.mSubtitleView);
            fragmentDialogXFSubtitleModify.show(fragmentManager, fragmentDialogXFSubtitleModify.getClass().getName(), R.id.video_progress_container);
        }
    }

    /**
     * Must run before the view is created, since onViewCreated reads the media and the extraction
     * callbacks need the handler.
     */
    public void setMediaData(MediaData mediaData, Handler handler, SubtitleView subtitleView) {
        this.mHandler = handler;
        this.mMediaData = mediaData;
        this.mSubtitleView = subtitleView;
    }

    public void setAudioData(BaseAudioBean audioData, Handler handler, SubtitleView subtitleView) {
        this.mHandler = handler;
        this.audioBean = audioData;
        this.mSubtitleView = subtitleView;
    }

    @Override
    public void dismiss() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(
                R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
        // Hides rather than removes, so the shared instance and its state survive for the next
        // show. The stored DialogDismissListener removes the panel when an animation it is
        // attached to ends.
        dismissAnimationListener = new DialogDismissListener(this);
        if (this.isAdded()) {
            ft.hide(this);
            ft.commitAllowingStateLoss();
        }
    }
}
