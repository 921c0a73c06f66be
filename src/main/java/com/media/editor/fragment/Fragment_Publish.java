/*
 * Composes the edited video, or reuses an output file that already exists, then previews it muted
 * and looping with its media details, and lets the user share it or hand it on for publishing.
 * onViewCreated wires the views, starts composing or shows the preview, uploads the cover in the
 * background and fetches the share configuration. Sharing runs as a chain (cover upload, then
 * video upload, then the platform share), and its steps pass state through the thumbnailUrl,
 * shareData and shareMedia fields. composeState decides what Back does and whether publishing may
 * start. setContext must be called before the view is created, because onViewCreated already uses
 * context.
 */
package com.media.editor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.dialog.DiscardDialog;
import com.media.editor.helper.BlurProcessor;
import com.media.editor.helper.ConfirmDialogs;
import com.media.editor.helper.UiMessages;
import com.media.editor.helper.EventTracker;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpClient;
import com.media.editor.player.PlayerHelper;
import com.media.editor.publish.PublishPlatformData;
import com.media.editor.publish.ShareData;
import com.media.editor.upload.UploadManager;
import com.media.editor.upload.bo.UploadConfig;
import com.media.editor.util.BitmapSaver;
import com.media.editor.util.FileUtils;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.utils;
import com.media.editor.video.EditorController;
import com.media.editor.video.IEditorListener;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.constants.VideoConfig;
import com.media.editor.view.TitleBar;
import com.media.editor.widget.UploadProgressDialogFragment;
import com.qihoo.videocloud.IMediaPlayer;
import com.qihoo.videocloud.QHVCPlayer;
import com.qihoo.videocloud.view.QHVCTextureView;
import com.qihoo.vue.QhMediaInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.l;
import com.media.editor.login.LoginManager;
import com.solradex.wukongtv.account.UserManager;
import com.solradex.wukongtv.data.UserDataManager;
import common.logger.Logger2;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 合成视频后预览、发布和分享
 */
public class Fragment_Publish extends BaseFragment implements FragmentCallback, PlayerEvents.PlayerEventListener {
    /**
     * Left empty, so switching fragments has no side effect here.
     */
    @Override
    public void onFragmentSwitched() {

    }

    /**
     * Blurs the cover off the UI thread and shows the result on it. Being a static nested class,
     * it holds the fragment only through a WeakReference, so a running task does not keep a closed
     * fragment alive. Both the background step and the UI step return early once the fragment has
     * been collected.
     */
    static class BlurTask extends AsyncTask<Integer, Integer, Bitmap> {
        private WeakReference<Fragment_Publish> publishRef = null;

        @Override
        protected Bitmap doInBackground(Integer... params) {
            return blur(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            showBlur(result);
        }

        public BlurTask(Fragment_Publish publish) {
            publishRef = new WeakReference<>(publish);
        }

        /**
         * Maps a percentage to a radius from 1 to 25: a higher percent gives a lighter blur. For
         * example, 40 gives 25 - 25*40/100 = 15, and 100 gives 0, which is clamped up to 1. A
         * result is produced only when the new radius is strictly smaller than the last one
         * applied. For example, 40% followed by 30% gives 15 and then 25 - 7 = 18, which is
         * skipped and returns null.
         */
        protected Bitmap blur(Integer... percent) {
            Fragment_Publish publish = publishRef.get();
            if (null == publish) return null;
            int maxRadius = 25;
            // Integer arithmetic: the multiplication runs before the division, so 25*30/100 is 7,
            // not 0.
            int radius = maxRadius - (maxRadius * percent[0] / 100);
            radius = radius < 1 ? 1 : radius;
            // Clamps negative percents too; -20 gives 30, which is capped to 25.
            radius = radius > maxRadius ? maxRadius : radius;
            // A lastBlurRadius of 0 means nothing has been applied yet, so the first call always
            // goes on.
            if (publish.lastBlurRadius != 0 && radius >= publish.lastBlurRadius)
                return null;

            // Recorded before decoding, so even if the decode below fails, a later request with
            // the same or a larger radius is still skipped.
            publish.lastBlurRadius = radius;

            Logger2.info(TAG, "blur radiud " + radius);
            // With no cover file there is nothing to blur; the null result makes showBlur keep the
            // current image.
            if (TextUtils.isEmpty(publish.coverPath)) return null;
            Bitmap bitmap = BitmapFactory.decodeFile(publish.coverPath);
            return publish.blurProcessor.blur(radius, bitmap);
        }

        /**
         * Runs on the UI thread through onPostExecute, so it may touch coverView. A null bitmap (a
         * skipped or failed blur) leaves the cover as it is.
         */
        protected void showBlur(Bitmap coverBitmap) {
            super.onPostExecute(coverBitmap);
            if (null == coverBitmap) return;
            Fragment_Publish publish = publishRef.get();
            if (null == publish) return;
            publish.coverView.setImageBitmap(coverBitmap);
        }
    }

    /**
     * Radius of the last blur shown; 0 until the first blur.
     */
    private int lastBlurRadius;

    Button publishButton;
    EditText titleInput;
    ImageButton muteButton;
    TextView muteTextView;
    TextView composeProgressText;
    ImageView coverView;
    ProgressBar composeProgressBar;
    TextView mediaInfoView;

    DiscardDialog discardDialog;

    View composeProgressView;
    View shareView;
    TitleBar titleBar;
    UploadProgressDialogFragment uploadProgressDialog;
    View titleLayout;
    LinearLayout bottomMutexLayout;

    /**
     * The field composeState starts at the int default 0, which is STATE_COMPOSING, until compose
     * succeeds or fails, or onViewCreated finds an existing output file.
     */
    private static final int STATE_COMPOSING = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_FAILED = 2;
    private static final String TAG = "Fragment_Publish";

    /**
     * The last medium picked in shareTo. It is set even when shareTo returns early, and the
     * video-upload callback reads it to decide whether to continue into shareToPlatform.
     */
    private SHARE_MEDIA shareMedia;
    /**
     * Must be set before the view is created: onViewCreated, updatePublishButton and showPreview
     * read it to show or hide the title input and the publish button.
     */
    boolean showTitleInput;
    private List<PublishPlatformData> publishPlatforms;
    private long composeStartTime;

    String videoPath;
    String thumbnailUrl;
    QhMediaInfo mediaInfo;

    /**
     * Local path of the cover image. uploadCover re-reads it each time and may switch it to a
     * cache file.
     */
    private String coverPath;

    Context context;
    ShareData shareData;
    ShareData fileShareData;
    QHVCPlayer player;
    QHVCTextureView playView;
    int composeState;
    /**
     * 封面模糊处理
     */
    private BlurProcessor blurProcessor;


    public Fragment_Publish() {
    }

    /**
     * The list is kept as given; publish() later writes the entered title into each non-null
     * entry.
     */
    public void setPublishPlatforms(List<PublishPlatformData> publishPlatforms) {
        this.publishPlatforms = publishPlatforms;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_publish, container, false);
    }

    /**
     * Shared by the mute row and the mute button. After either action, the button's selected state
     * and label are rebuilt from the controller's current mute flag, so the UI follows the
     * controller whichever path changed it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The row passes the inverse of the button's selected state, while the button itself
            // uses the no-argument mute().
            if (id == R.id.ll_bottom_mutex) {
                VideoSettingController.getInstance().mute(!muteButton.isSelected());
            } else if (id == R.id.ib_mute_single) {
                VideoSettingController.getInstance().mute();
            }
            boolean isMute = VideoSettingController.getInstance().ismMuteOpen();
            // The button is selected when mute is off, and the label text follows the same flag.
            muteButton.setSelected(!isMute);
            if (!isMute) {
                muteTextView.setText(getString(R.string.video_mute_close));
            } else {
                muteTextView.setText(getString(R.string.video_mute_open));
            }
        }
    };


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ADJUST_PAN pans the window for the keyboard instead of resizing it, so the square
        // preview keeps its size while the title is being typed.
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        playView = view.findViewById(R.id.playView);
        composeProgressText = (TextView) view.findViewById(R.id.tv_compose_progress);
        shareView = view.findViewById(R.id.v_share);
        composeProgressView = view.findViewById(R.id.v_compose_progress);
        publishButton = (Button) view.findViewById(R.id.btnPublish);
        titleLayout = view.findViewById(R.id.v_title);
        mediaInfoView = (TextView) view.findViewById(R.id.tv_media_info);
        composeProgressBar = (ProgressBar) view.findViewById(R.id.pb_compose);

        coverView = (ImageView) view.findViewById(R.id.ivCover);
        View v_share_wx = view.findViewById(R.id.v_share_wx);
        View v_share_wx_timeline = view.findViewById(R.id.v_share_wx_timeline);
        View v_share_weibo = view.findViewById(R.id.v_share_weibo);
        View v_share_qq = view.findViewById(R.id.v_share_qq);
        View v_share_qzone = view.findViewById(R.id.v_share_qzone);
        View v_share_file_wx = view.findViewById(R.id.v_share_file_wx);

        // Starts in the composing layout: sharing and publishing stay hidden until showPreview
        // reveals them.
        shareView.setVisibility(View.GONE);
        composeProgressView.setVisibility(View.VISIBLE);
        publishButton.setVisibility(View.GONE);
        v_share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(SHARE_MEDIA.WEIXIN);
            }
        });
        v_share_wx_timeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        v_share_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(SHARE_MEDIA.SINA);
            }
        });
        v_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(SHARE_MEDIA.QQ);
            }
        });
        v_share_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(SHARE_MEDIA.QZONE);
            }
        });
        v_share_file_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChatFile();
            }
        });

        // Created once and reused for every cover and video upload. It cannot be cancelled, so it
        // stays until an upload callback dismisses it.
        uploadProgressDialog = new UploadProgressDialogFragment();
        uploadProgressDialog.setCancelable(false);

        RelativeLayout titleBarLayout = (RelativeLayout) view.findViewById(R.id.title_publish);
        // Back from the title bar: once the video is ready, it stops the preview and closes; while
        // composing or after a failure, it asks for confirmation to discard. onKeyDown applies the
        // same rule.
        titleBar = new TitleBar(titleBarLayout) {
            @Override
            public void onBackClick() {
                if (composeState == STATE_READY) {
                    resumePreview();
                } else {
                    confirmDiscard();
                }
            }
        };
        titleBar.setTitle("");
        titleBar.hideRightButton();
        titleBar.showLeftButton();
        titleBar.setStyle(0);
        //修改封面布局宽高比例
        RelativeLayout rlPublishPro = (RelativeLayout) view.findViewById(R.id.rlPublishPro);
        // Sets the preview container's height to the screen width, making it square, for example
        // 1080 by 1080 on a 1080-pixel-wide screen.
        WindowManager wm = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        if (null != wm) {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            display.getMetrics(dm);
            int deviceWidth = dm.widthPixels;
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) rlPublishPro
                    .getLayoutParams();
            param.height = deviceWidth;
            rlPublishPro.setLayoutParams(param);
        }
        //标题输入框
        titleInput = (EditText) view.findViewById(R.id.etTitle);
        // The title field is shown and focused only in publish mode. Focusing it on API 21 and
        // later also recolors the status bar, an API that older versions lack.
        if (showTitleInput) {
            titleInput.setVisibility(View.VISIBLE);
            titleInput.setHint(Html.fromHtml("请输入作品的标题(必填)<font color='#f54b4c'>*</font>"));
            titleInput.requestFocus();
            titleInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus || Build.VERSION.SDK_INT < 21) return;
                    Window window = getActivity().getWindow();
                    window.setStatusBarColor(getResources().getColor(
                            R.color.video_publish_status_bar));
                }
            });
        } else {
            titleInput.setVisibility(View.GONE);
            View dividerView = view.findViewById(R.id.divider_line);
            dividerView.setVisibility(View.GONE);
        }

        //发布按钮
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPublishClick();
            }
        });
        // Read here so the cover path is known before the first upload; uploadCover reads it again
        // anyway.
        coverPath = Fragment_packaging_cover.getCoverPath();

        blurProcessor = new BlurProcessor(context);
        // Runs after the earlier publish listener has been set, and replaces it in publish mode.
        updatePublishButton();
        bottomMutexLayout = (LinearLayout) view.findViewById(R.id.ll_bottom_mutex);
        muteButton = (ImageButton) view.findViewById(R.id.ib_mute_single);
        muteTextView = (TextView) view.findViewById(R.id.tv_mute_single);
        // Starts selected, which the click handler treats as mute being off.
        muteButton.setSelected(true);
        bottomMutexLayout.setOnClickListener(clickListener);
        muteButton.setOnClickListener(clickListener);
        // A local variable that shadows the field. A non-empty output path means a composed file
        // already exists, so composing is skipped.
        String videoPath = VideoSettingController.getInstance().getOutputFilePath();

        if (TextUtils.isEmpty(videoPath)) {
            startCompose();
        } else {
            // composeState is set right after showPreview, which only posts its work to the UI
            // thread, so the state is already READY by the time that work runs.
            mediaInfo = new QhMediaInfo(videoPath);
            showPreview();
            composeState = STATE_READY;
        }
        //封面
        refreshCover();

        // Loads the share configuration in the background. Until it arrives, shareData stays null
        // and shareToPlatform returns without sharing.
        fetchPlatforms();
        FragmentNavigator.attach(this, view, 0, 0, 0, 0);
    }

    /**
     * 获取分享配置
     */
    private void fetchPlatforms() {
        // Keeps only a non-null result; errors are ignored, so the previous shareData, possibly
        // null, remains.
        BaseHttp.requestShareData(new BaseHttp.ResultCallback<ShareData>() {
            @Override
            public void done(ShareData result) {
                if (null == result) return;
                shareData = result;
            }

            @Override
            public void error(Error error) {

            }
        });
    }

    /**
     * Base64-encodes the UTF-8 bytes of the path with NO_WRAP, so there are no line breaks in the
     * URL segment, and then queries the download address. The outcome is only written to the log.
     */
    private void requestDownloadUrl(String videoPath) {
        String base64Path = null;
        try {
            base64Path = new String(
                    Base64.encode(videoPath.getBytes("utf-8"), Base64.NO_WRAP));
        } catch (UnsupportedEncodingException e) {
            Logger2.info(TAG, "get download failed:" + e.getMessage());
        }

        String finalUrl = "http://storage.example/Object.getDownloadUrl"
                + "/upload4cutter/"
                + base64Path;

        Request request = new Request.Builder()
                .url(finalUrl)
                .build();
        HttpClient.getInstance().newCall(request).enqueue(new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Logger2.info(TAG, "get download failed:" + e.getMessage());
            }

            @Override
            public void onResponse(Response response, String document) {
                try {
                    JSONObject data = new JSONObject(document);
                    // A missing errno reads as -1, and BaseHttp.doResult decides whether the code
                    // counts as success.
                    int code = data.optInt("errno", -1);
                    if (BaseHttp.doResult(code)) {
                        Logger2.info(TAG, "url is " + data.optString("data"));
                    } else {
                        Logger2.info(TAG, "error code " + code);
                    }
                } catch (JSONException e) {
                    Logger2.info(TAG, "get download " + e.getMessage());
                }
            }
        });
    }

    /**
     * 分享视频到微信好友
     */
    final void shareToWeChatFile() {
        // Sends the local file straight to a WeChat chat, without uploading. It checks the
        // network, then whether the com.tencent.mm app is installed, then the size limit,
        // returning at the first check that fails.
        if (!NetworkUtil.isConnected(getContext())) {
            UiMessages.showNetDisconnect();
            return;
        }

        if (!utils.isAppInstalled(getActivity(), "com.tencent.mm")) {
            UiMessages.showShareFailAppNotInstalled(getContext());
            return;
        }
        WXFileObject file = new WXFileObject();
        file.filePath = videoPath;
        // The limit is 25*1024*1024 = 26,214,400 bytes; checkArgs rejects a file above it.
        file.setContentLengthLimit(25 * 1024 * 1024);
        // For an oversized file, the dialog's confirm action falls back to
        // shareTo(SHARE_MEDIA.WEIXIN), which uploads the video and shares a link instead of the
        // file.
        if (!file.checkArgs()) {
            // 文件大于25m
            ConfirmDialogs.show(getActivity(), "知道了", "上传分享",
                    "微信仅支持分享25MB以内的视频文件，您可选择上传到平台并分享",
                    new ConfirmDialogs.Callback() {
                        @Override
                        public void done() {
                            shareTo(SHARE_MEDIA.WEIXIN);
                        }
                    });
            return;
        }
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = file;

        final String title = "我创作了一个小短片，有点意思！你也来试试？";
        final String desc = "一起和我用快剪辑，创作属于自己的小短片，so easy！";
        // fileShareData is never assigned in this class, so it stays null here and the fixed title
        // and description are used.
        mediaMessage.title = (null == fileShareData) ? title : fileShareData.title;
        mediaMessage.description = (null == fileShareData) ? desc : fileShareData.desc;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;
        // WXSceneSession sends to a single chat, not to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.sendReq(req);
    }

    /**
     * 分享text to微信、微博
     */
    final void shareToPlatform() {

        // Does nothing until fetchPlatforms has stored shareData, even when the uploads have
        // finished.
        if (null == shareData) return;

        l media = new l(shareData.url);

        // Uses the server's thumbnail when one is given, otherwise the cover URL returned by
        // uploadCover.
        UMImage image = new UMImage(context,
                TextUtils.isEmpty(shareData.thumbimage) ? thumbnailUrl : shareData.thumbimage);
        //封面的图片
        media.a(image);

        final String title = "我创作了一个小短片，有点意思！你也来试试？";
        final String desc = "一起和我用快剪辑，创作属于自己的小短片，so easy！";
        // Each text falls back to the fixed title or description when the server value is empty.
        media.b(TextUtils.isEmpty(shareData.title) ? title : shareData.title);

        //分享的文字说明
        if (shareMedia == SHARE_MEDIA.SINA) {
            String content = "#快剪辑#  快来看看我用@快剪辑 做的视频吧~";
            // For SHARE_MEDIA.SINA, the combined text is used only when both title and desc are
            // non-empty; otherwise the fixed text above stays.
            if (!TextUtils.isEmpty(shareData.desc) && !TextUtils.isEmpty(shareData.title)) {
                content = "#快剪辑#" + shareData.title + shareData.desc + "@快剪辑";
            }
            media.a(content);
        } else {
            media.a(TextUtils.isEmpty(shareData.desc) ? desc : shareData.desc);
        }

        // The share callbacks are empty, so success, failure and cancel give the user no feedback
        // from this screen.
        new ShareAction(getActivity())
                .withMedia(media)
                .setPlatform(shareMedia)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {

                    }
                })
                .share();

    }

    /**
     * 分享url的媒介
     */
    private void shareTo(SHARE_MEDIA medium) {
        // The checks run in order: network, app installed, login, Wi-Fi. The first one that fails
        // shows a message or a dialog and returns, and the dialog's confirm action continues where
        // that check stopped.
        shareMedia = medium;
        if (!NetworkUtil.isConnected(getContext())) {
            UiMessages.showNetDisconnect();
            return;
        }

        if (null != getActivity()) {
            boolean result = false;
            // QZONE is checked through the QQ app, which handles that medium.
            if (medium == SHARE_MEDIA.QZONE) {
                result = UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.QQ);

            } else {
                result = UMShareAPI.get(getActivity()).isInstall(getActivity(), medium);
            }
            if (!result) {
                UiMessages.showShareFailAppNotInstalled(getActivity());
                return;
            }
        }

        // If the user is not logged in, the dialog only starts login; sharing does not resume by
        // itself afterwards.
        if (!UserManager.getInstance(context).isLoggedIn()) {
            ConfirmDialogs.showLoginTip(false, getActivity(), new ConfirmDialogs.Callback() {
                @Override
                public void done() {
                    LoginManager.getInstance().startLogin(getActivity());
                }
            });
            return;
        }

        if (!NetworkUtil.isWifiConnected(getContext())) {
            ConfirmDialogs.showNonWifiTip(getActivity(), new ConfirmDialogs.Callback() {
                @Override
                public void done() {
                    // Same dispatch as below, run only after the user accepts mobile data. No
                    // cover URL starts the whole chain (cover, then video, then share); a cover
                    // URL without shareData starts at the video upload; otherwise it shares at
                    // once.
                    if (TextUtils.isEmpty(thumbnailUrl)) {
                        uploadProgressDialog.show(getChildFragmentManager(),
                                "UploadProgressDialogFragment");
                        uploadCover(true);
                    } else if (null == shareData) {
                        uploadProgressDialog.show(getChildFragmentManager(),
                                "UploadProgressDialogFragment");
                        uploadVideo(videoPath);
                    } else
                        shareToPlatform();
                }
            });
            return;
        }

        if (TextUtils.isEmpty(thumbnailUrl)) {
            uploadProgressDialog.show(getChildFragmentManager(), "UploadProgressDialogFragment");
            uploadCover(true);
        } else if (null == shareData) {
            uploadProgressDialog.show(getChildFragmentManager(), "UploadProgressDialogFragment");
            uploadVideo(videoPath);
        } else shareToPlatform();
    }


    public void setShowTitleInput(boolean showTitleInput) {
        this.showTitleInput = showTitleInput;
    }

    /**
     * 发布
     */
    final void publish() {
        // With no platforms set, publishing silently does nothing.
        if (null == publishPlatforms) return;
        for (PublishPlatformData data : publishPlatforms) {
            if (null == data) continue;
            // Every non-null platform gets the same title text; it may be empty when called
            // directly, because only onPublishClick checks for an empty title.
            String title = titleInput.getText().toString();
            data.title = title;
        }
        //发布中
        Fragment_Publishing fragmentPublishing = new Fragment_Publishing();
        // Passes the context on before opening, because the next fragment needs it the same way
        // this one does.
        fragmentPublishing.setContext(context);
        //将发布配置传递过去
        fragmentPublishing.setPublishData(publishPlatforms, thumbnailUrl);
        // The cover URL goes along as the thumbnail, so it may still be null if the cover upload
        // has not finished.
        FragmentNavigator.open(fragmentPublishing, 0, 0, 0, 0);
    }

    /**
     * May be called from a compose callback thread, so all view work is posted to the UI thread.
     * It fills the videoPath field that the sharing methods read.
     */
    final void showPreview() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both lines read from the mediaInfo field, so it must be set before showPreview
                // is called.
                videoPath = mediaInfo.getFilePath();
                playPreview(mediaInfo.getFilePath());

                // The duration is divided by 1000 before formatting.
                String durString = "时长:" + utils.formatDuration(mediaInfo.getDuration() / 1000);

                String resoultionString =
                        "分辨率:" + mediaInfo.getWidth() + "X" + mediaInfo.getHeight();
                String sizeString = "大小:" + utils.formatSize(mediaInfo.fileSize);
                String vFormatString = "视频格式" + mediaInfo.mVideoCodec + "/" + mediaInfo.getFPS() + "fps"
                        + "/" + utils.formatSize(mediaInfo.mVideoBitrate);

                String aFormatString =
                        "音频格式" + mediaInfo.mAudioCodec + "/" + mediaInfo.mAudioSampleRate + "hz"
                                + "/" +
                                utils.formatSize(mediaInfo.mAudioBitrate);

                // Lays the details out as three lines: duration, resolution and size; the video
                // format; the audio format.
                String mediaTemplate = durString + " " + resoultionString + " " + sizeString + '\n'
                        + vFormatString + '\n' + aFormatString;
                mediaInfoView.setText(mediaTemplate);
                shareView.setVisibility(View.VISIBLE);
                composeProgressView.setVisibility(View.GONE);
                // The publish button appears only in publish mode, while the share panel is always
                // shown.
                if (showTitleInput) publishButton.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 开始合成
     */
    private void startCompose() {

        EventTracker.onEvent(MediaApplication.getInstance(), "QEdit_compose_start");

        // The listener is registered before compose() starts, so no progress or result event comes
        // before it is in place. Each UI update checks getActivity(), so callbacks arriving after
        // the fragment has detached are dropped.
        EditorController.getInstance().setOnComposeListener(
                new IEditorListener.OnComposeListener() {
                    @Override
                    public void onCompose(int composeProgress) {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                composeProgressBar.setProgress(composeProgress);
                                composeProgressText.setText(
                                        getString(R.string.video_encoading) + composeProgress +
                                                "%");
                            }
                        });

                    }

                    @Override
                    public void onComposeSuc() {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // READY is set on the UI thread, at the same point the preview is
                                // built, so Back and Publish see the new state together with the
                                // new view.
                                composeState = STATE_READY;
                                String videoPath = VideoSettingController.getInstance()
                                        .getOutputFilePath();
                                // Re-reads the output path set in startCompose, rather than using
                                // a captured value.
                                mediaInfo = new QhMediaInfo(videoPath);
                                showPreview();
                            }
                        });

                    }

                    @Override
                    public void onComposeFailed() {
                        // Runs on the callback's own thread without an activity check. Both Back
                        // and Publish then treat the state as failed.
                        composeState = STATE_FAILED;
                        Toast.makeText(context, R.string.video_compose_fail, Toast
                                .LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        // The directory is created and a unique output path is set before compose() so that the
        // composer writes there; "QV_" plus the current time in milliseconds keeps the names from
        // clashing.
        FileUtils.createDir(VideoConfig.getVideoOutputDir());
        VideoSettingController.getInstance().setOutputFilePath(
                VideoConfig.getVideoOutputDir()
                        + File.separator
                        + "QV_" + System.currentTimeMillis());

        EditorController.getInstance().compose();
        // Taken after compose() returns.
        composeStartTime = System.currentTimeMillis();
    }

    /**
     * 取消发布，放弃视频
     */
    final void confirmDiscard() {
        // The dialog is built once and then reused, so its message and listeners are fixed from
        // the first call. The first listener closes the dialog and removes this fragment; the
        // second only closes the dialog.
        if (getActivity() == null) return;
        if (discardDialog == null) {
            discardDialog = new DiscardDialog(getActivity());
            discardDialog.setMessage("确定要放弃合成视频吗？");
            discardDialog.setButton(null, new DiscardDialog.DiscardListener() {
                @Override
                public void onClick(View view) {
                    discardDialog.hide();
                    FragmentNavigator.remove(Fragment_Publish.this);
                }
            });
            discardDialog.setButton(null, new DiscardDialog.DiscardListener() {
                @Override
                public void onClick(View view) {
                    discardDialog.hide();
                }
            });
            discardDialog.show();
        } else {
            discardDialog.show();
        }
    }

    /**
     * 刷新封面
     */
    private void refreshCover() {
        // Uploads the cover without sharing, so that thumbnailUrl is usually ready before the user
        // shares or publishes. The progress dialog blocks the screen meanwhile.
        uploadProgressDialog.show(getChildFragmentManager(), "UploadProgressDialogFragment");
        uploadCover(false);
    }

    /**
     * 提交封面
     */
    private void uploadCover(final boolean isShareUpload) {
        // Without a chosen cover, a fixed temp.jpg in the external cache's cover folder is used.
        // If that file does not exist, the default_cover drawable is written there first, so there
        // is always a file to upload.
        coverPath = Fragment_packaging_cover.getCoverPath();
        if (TextUtils.isEmpty(coverPath)) {
            String cacheCoverDir = context.getExternalCacheDir() + File.separator + "cover";
            FileUtils.createDir(cacheCoverDir);
            coverPath = cacheCoverDir + File.separator + "temp.jpg";
        }
        File cover = new File(coverPath);
        if (!cover.exists()) {
            //封面的根路径下文件不存在的时候就生成
            BitmapSaver.save(
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.default_cover), coverPath);
        }
        // On success, it stores the URL and then either continues the share chain into the video
        // upload or just closes the dialog. On error, it only closes the dialog, so a share
        // request that started here ends without sharing.
        UploadManager.getInstance(context).uploadFile(coverPath,
                new UploadManager.UploadListener() {
                    @Override
                    public void done(final String url) {
                        // Set on the callback thread before posting to the UI thread, so it is
                        // stored even when the activity is gone.
                        thumbnailUrl = url;
                        if (null != getActivity()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isShareUpload) {
                                        uploadVideo(videoPath);
                                        return;
                                    }
                                    uploadProgressDialog.dismissAllowingStateLoss();
                                }
                            });

                        }

                    }

                    @Override
                    public void onProgress(int precent) {
                    }

                    @Override
                    public void onError(final int error) {
                        if (null != getActivity()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadProgressDialog.dismissAllowingStateLoss();
                                }
                            });
                        }

                    }
                });
    }

    /**
     * 提交视频
     */
    private void uploadVideo(String filePath) {

        // Builds a single upload config for the "ugc" platform. Its title is read from a fresh
        // PublishPlatformData, the desc copies that title, and the tag is fixed.
        List<UploadConfig> configList = new ArrayList<>();
        //上传配置写死
        PublishPlatformData swtc = new PublishPlatformData();
        swtc.name = "快视频";
        swtc.platformId = "ugc";
        UploadConfig swtcUploadConfig = new UploadConfig(swtc.getPlatformId());
        swtcUploadConfig.type = String.valueOf(swtc.getType());
        swtcUploadConfig.title = swtc.getTitle();
        swtcUploadConfig.tag = "生活";
        swtcUploadConfig.desc = swtcUploadConfig.title;
        swtcUploadConfig.ch = swtc.getPlatformId();

        configList.add(swtcUploadConfig);

        // The cover URL goes with the video, which is why the share chain uploads the cover first.
        // On success, it closes the dialog and shares only if a medium was chosen; progress is
        // sent to the dialog; an error only closes the dialog.
        UploadManager.getInstance(context).uploadVideo(configList, filePath, thumbnailUrl,
                UserDataManager.Q, UserDataManager.T,
                new UploadManager.MutiUploadListener() {
                    @Override
                    public void done(final List<UploadConfig> uploadConfigList) {

                        if (null != getActivity()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadProgressDialog.dismissAllowingStateLoss();
                                    if (null != shareMedia) {
                                        shareToPlatform();
                                    }
                                }
                            });
                        }

                    }

                    @Override
                    public void onProgress(final int precent) {
                        if (null != getActivity()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadProgressDialog.setProgress(precent);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(final int error) {
                        if (null != getActivity()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadProgressDialog.dismissAllowingStateLoss();
                                }
                            });
                        }
                    }
                });

    }

    @Override
    public void pausePlayer() {
        PlayerLayoutControler.getInstance().pause();
    }

    /**
     * 预览视频
     */
    final void playPreview(String videoPath) {
        // Builds a new player each time it is called. Playback is muted through the "mute" entry
        // passed with the data source, and if setting the source throws, the error is only printed
        // while the setup continues.
        playView.setVisibility(View.VISIBLE);
        player = new QHVCPlayer(getContext());
        playView.onPlay();
        playView.setPlayer(player);
        player.setDisplay(playView);
        try {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("mute", true);
            player.setDataSource(1, videoPath, null, hashMap);
        } catch (IOException e) {
            e.printStackTrace();
        }

        player.setOnPreparedListener(
                new QHVCPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer iMediaPlayer) {
                        // Playback starts once async preparation finishes.
                        player.start();
                    }
                }
        );
        player.setOnErrorListener(
                new QHVCPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(IMediaPlayer mediaPlayer, int what, Bundle extra) {
                        // Both handlers return false, leaving errors and info events to the
                        // player's default handling.
                        return false;
                    }
                }
        );
        player.setOnInfoListener(
                new QHVCPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra, Bundle bundle) {
                        return false;
                    }
                }
        );
        player.setOnVideoSizeChangedListener(
                new QHVCPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(IMediaPlayer mediaPlayer, int width, int height, int sarNum, int sarDen) {

                    }
                }
        );
        //循环播放
        player.setOnCompletionListener(new QHVCPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // Seeking back to 0 on completion makes the preview loop.
                player.seekTo(0);
            }
        });
        // Called last, so every listener is in place before preparation can complete.
        player.prepareAsync();
    }

    private void updatePublishButton() {
        if (showTitleInput) {
            publishButton.setText("发布视频");
            // Replaces the listener set in onViewCreated with one that also checks that the
            // fragment still has an activity.
            publishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() == null) return;
                    onPublishClick();
                }
            });
        } else {
            publishButton.setVisibility(View.GONE);
        }
    }

    /**
     * The checks run in a fixed order: empty title, still composing, compose failed, no network,
     * not on Wi-Fi. The non-Wi-Fi path publishes only from the dialog's confirm action.
     */
    final void onPublishClick() {
        if (TextUtils.isEmpty(titleInput.getText().toString())) {
            Toast.makeText(context, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }

        if (composeState == STATE_COMPOSING) {
            Toast.makeText(context, "请等待视频生成", Toast.LENGTH_SHORT).show();
            return;
        }

        if (composeState == STATE_FAILED) {
            Toast.makeText(context, "视频生成出错，请重试", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!NetworkUtil.isConnected(context)) {
            UiMessages.showNetDisconnect();
            return;
        }

        if (!NetworkUtil.isWifiConnected(context)) {
            ConfirmDialogs.show(getActivity(), "取消", "继续发布", "您正在使用非WIFI网络，上传发布将产生流量费用，是否继续上传发布？",
                    new ConfirmDialogs.Callback() {
                        @Override
                        public void done() {
                            publish();
                        }
                    });
            return;
        }

        publish();

        // Logged only on the direct Wi-Fi path; publishing after the mobile-data dialog does not
        // send this event.
        EventTracker.onEvent(context, "QEdit_publish_start");

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hides the keyboard when another fragment covers this one.
        if (hidden) {
            hideSoftInput();
        }
    }

    private void releasePlayer() {
        if (null != player) {
            // Rendering stops before the player is stopped and released. Clearing the field makes
            // the null checks in onStart and onPause skip a released player.
            playView.stopRender();
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden and the fragment removed from the navigator before the player is
        // released and the superclass runs.
        hideSoftInput();
        FragmentNavigator.remove(this);
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Resumes only a player that onPause paused, so a player that is still preparing is left
        // alone.
        if (null != player && player.isPaused()
                ) {
            player.start();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (null != player && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same rule as the title bar's back button. The method returns false in
        // every case, including after handling Back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (composeState == STATE_READY) {
                resumePreview();
            } else {
                confirmDiscard();
            }
        }
        return false;
    }

    @Override
    public void setContext(Context c) {
        // Must be called before onViewCreated, which uses this context for the screen size, the
        // blur processor and the cover upload.
        this.context = c;

    }

    public void showSoftInputDelayed(final Context context) {
        // Waits 800 ms before asking the input method to show the keyboard for the title field.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) context.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput((View) titleInput, 0);
            }

        }, 800);
    }


    public void hideSoftInput() {
        // Uses the field context and the title field's window token; titleInput must already be
        // bound, as onDestroy and onHiddenChanged assume.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titleInput.getWindowToken(), 0);
    }

    public void resumePreview() {
        // Stops the preview player and closes this screen without discarding the composed file.
        PlayerHelper.stop(player, playView);
        FragmentNavigator.remove(Fragment_Publish.this);
    }
}
