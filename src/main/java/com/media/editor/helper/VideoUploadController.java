/*
 * Holds the state of one video upload from a publish screen and coordinates it with VideoUploader.
 * bindUploadArgs must run first: it stores the fragment, the progress views and the publish
 * options, then resets the result state. startUpload passes the options to the uploader along with
 * a new UploadCallback. That callback and the runnables it posts read and write these fields and
 * call isFragmentAlive, hideProgressOnUiThread and showRetryDialog. The controller joins the event
 * bus only in a share flow, and leaves it on a close event or when its fragment is found detached.
 */
package com.media.editor.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.material.bean.VideoFromTypeEnum;
import com.media.editor.material.fragment.FragmentVideoBeautify;
import com.media.editor.publish.ShareData;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.UploadResultDialog;

import java.util.HashMap;

import common.MainThreadHandler;
import common.logger.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频上传控制器
 */
public class VideoUploadController {

    /**
     * Created once with the controller; bindUploadArgs clears it instead of replacing it.
     */
    VideoUploader uploader = new VideoUploader();
    Fragment fragment;

    /**
     * Each use of these progress views in this package checks them for null first.
     */
    RelativeLayout progressContainer;
    ProgressBar progressBar;
    TextView progressText;

    /**
     * Set to -1 by clear() and to the parsed id by UploadCallback after a video upload succeeds.
     */
    int videoId;
    String videoUrl;

    /** 分享数据 */
    ShareData shareData;

    String title;

    private VideoFromTypeEnum videoFromType;
    private String publishType;
    private String materialType;
    String courseVideoId;

    String source;
    String from;
    String templateId;

    boolean isTutorial;
    /**
     * After success, isShareToDouyin is checked before isShareFlow; with neither set, the result
     * dialog is shown.
     */
    boolean isShareToDouyin;
    boolean isShareFlow;
    boolean isCourseFlow;

    /** 扩展参数 */
    private HashMap<String, String> extraParams;

    /** 视频来源 (剪辑工具类型) */
    FragmentVideoBeautify.FromTypeEnum fromType;

    // ---- 弹窗 ----
    UploadResultDialog composeDialog;
    /**
     * Replaced on each showRetryDialog call; the cancel and retry listeners dismiss whichever
     * dialog this field holds when clicked.
     */
    CommonBottomDialog retryDialog;

    /** 待上传文件路径 */
    String mVideoPath;

    /**
     * 绑定上传参数
     */
    public void bindUploadArgs(Fragment fragment, ProgressBar progressBar,
                               TextView title, RelativeLayout progressContainer, EventbusEvents.UploadVideoInfoEvent uploadArgs) {
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.progressText = title;
        this.progressContainer = progressContainer;
        this.mVideoPath = uploadArgs.mVideoPath;
        this.publishType = uploadArgs.publishType;
        this.videoFromType = uploadArgs.videoFromType;
        this.title = uploadArgs.title;
        this.materialType = uploadArgs.materialType;
        this.courseVideoId = uploadArgs.courseVideoId;
        this.isShareToDouyin = uploadArgs.isShareToDouyin;
        this.isShareFlow = uploadArgs.isShareFlow;
        this.isCourseFlow = uploadArgs.isCourseFlow;
        this.extraParams = uploadArgs.extraParams;
        this.isTutorial = uploadArgs.isTutorial;
        this.templateId = uploadArgs.templateId;
        this.from = uploadArgs.from;
        this.fromType = uploadArgs.fromType;
        this.source = uploadArgs.source;
        // Resetting runs after the views are stored, so clear() sets the newly bound progress bar
        // to 0; the uploader's own clear follows.
        clear();
        if (uploader != null) {
            uploader.clear();
        }
    }

    public boolean isTutorial() {
        return isTutorial;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public HashMap<String, String> getExtraParams() {
        return extraParams;
    }

    public ShareData getShareData() {
        return shareData;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getCourseVideoId() {
        return courseVideoId;
    }

    public FragmentVideoBeautify.FromTypeEnum getFromType() {
        return fromType;
    }

    public boolean isCourseFlow() {
        return isCourseFlow;
    }

    /**
     * Resets the results of one upload: share data becomes null, videoUrl becomes empty, videoId
     * becomes -1 and the bar goes to 0.
     */
    private void clear() {
        shareData = null;
        videoUrl = "";
        videoId = -1;
        if (this.progressBar != null) this.progressBar.setProgress(0);
    }

    /** 开始上传视频 */
    public void startUpload() {
        // Both checks log and return without touching the UI, so a missing path or an unbound
        // controller starts nothing.
        if (TextUtils.isEmpty(mVideoPath)) {
            Logger2.log("mtest_upload", "upload mVideoPath null " + mVideoPath);
            return;
        }
        if (fragment == null) {
            Logger2.log("mtest_upload", "upload fragment null " + fragment);
            return;
        }
        uploader.setUploadParams(mVideoPath, publishType, videoFromType,
                title, materialType, courseVideoId, templateId, from, fromType);
        // Each call, including a retry from RetryClickListener, installs a new UploadCallback on
        // the same uploader.
        uploader.setUploadListener(new UploadCallback(this));
        if (progressContainer != null) {
            progressContainer.setVisibility(View.VISIBLE);
        }
        if (progressText != null) {
            progressText.setText(ResourceUtil.getString(R.string.video_upload_progressbar));
        }
        uploader.upload(fragment.getActivity());
    }

    public String getFrom() {
        return from;
    }

    public String getTemplateId() {
        return templateId;
    }

    /** Fragment 是否存活 */
    final boolean isFragmentAlive() {
        // A missing activity, a detached fragment or one not added counts as dead; callers skip
        // their UI work on false.
        if (fragment == null || fragment.getActivity() == null || fragment.isDetached() || !fragment.isAdded()) {
            Logger2.log("mtest_upload", "checkLive  error ");
            // On a dead fragment this also removes the controller from the event bus, so the
            // liveness check is not read-only.
            EventBusHelper.unregister(this);
            return false;
        }
        return true;
    }

    /** 在主线程隐藏进度 */
    final void hideProgressOnUiThread() {
        // On the main thread it hides the loading and the container at once; from any other thread
        // the same work is posted as ResetProgressRunnable.
        if (ViewUtil.isMainThread()) {
            EditorHelper.getInstance().hideLoading();
            if (isFragmentAlive()) {
                if (progressContainer != null) {
                    progressContainer.setVisibility(View.GONE);
                }
            }
        } else {
            MainThreadHandler.post(new ResetProgressRunnable(this));
        }
    }

    /** 显示可重试对话框 */
    final void showRetryDialog(FragmentActivity activity) {
        // A null activity shows nothing and leaves the progress container visible.
        if (activity == null) return;
        if (progressContainer != null) {
            progressContainer.setVisibility(View.GONE);
        }
        // Each call builds a new dialog and overwrites retryDialog; Cancel only dismisses, while
        // Retry dismisses and calls startUpload.
        retryDialog = new CommonBottomDialog(activity)
                .setMessage(ResourceUtil.getString(R.string.work_upload_fail_retry))
                .setNegativeButton(new CancelClickListener(this),
                        ResourceUtil.getString(R.string.cancel), "")
                .setPositiveButton(new RetryClickListener(this),
                        ResourceUtil.getString(R.string.retry), "");
        retryDialog.showDialog();
    }

    /** 监听事件总线 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.UploadProgressCloseEvent event) {
        // The annotation delivers this on the main thread. The controller unregisters at once, so
        // only the first close event after a share registration is handled.
        if (event == null) return;
        EventBusHelper.unregister(this);
        EditorHelper.getInstance().hideLoading();
        if (isFragmentAlive()) {
            if (progressContainer != null) {
                progressContainer.setVisibility(View.GONE);
            }
        }
    }
}
