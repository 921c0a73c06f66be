/*
 * Shows a bottom-anchored dialog that shares the exported video to social platforms and offers
 * publishing and upload entry points. The host configures it through setters before it is shown.
 * onViewCreated then reads the output path from VideoSettingController, wires the platform click
 * listeners, loads the cover and share config, fills the publish-platform icons and requests
 * publish info. A platform click goes through checkInstallAndShare, which records the chosen
 * SHARE_MEDIA and calls shareToPlatform; that method builds platform-specific parameters and logs
 * tracking events. Asynchronous results arrive in callback classes that hold this fragment and
 * call back into its package-level methods, and successful ShareResultEvents arrive over EventBus.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.MediaNotifier;
import com.media.editor.helper.ShareHelper;
import com.media.editor.helper.UiMessages;
import com.media.editor.homepage.task.HomepageTaskHelper;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.helper.CreditTaskTipHelper;
import com.media.editor.publish.FileShareData;
import com.media.editor.publish.FragmentCompose;
import com.media.editor.publish.PublishHelper;
import com.media.editor.publish.PublishPlatformData;
import com.media.editor.publish.PublishPlatformIconView;
import com.media.editor.publish.ShareData;
import com.media.editor.publish.TipData;
import com.media.editor.scan.MediaBean;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.upload.UploadUrlHelper;
import com.media.editor.util.MediaBeanUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.TitleMediaController;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.template.TemplateFileConverter;
import com.media.editor.weiboshare.WeiboShareActivity;
import com.media.editor.widget.UploadProgressDialogFragment;
import com.qihoo.qme_glue.QhMediaInfo;
import com.qihoo.qmev3.debug.QmeDebugHelper;
import com.qihoo.videocloud.QHVCPlayer;
import com.qihoo.videocloud.view.QHVCTextureView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.solradex.wukongtv.account.UserManager;

import common.MainThreadHandler;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most behaviour branches on mStatus, so setStatus, setUploadCourse, setTipData-style fields and
 * the credit flags must be set before the view is created, because onViewCreated reads them once.
 */
public class FragmentDialogSharePublish extends DialogFragment {
    public static final String TAG = "FragmentDialogSharePublish";

    /**
     * When mStatus equals this value, the dialog hides share_broad_layout_3, shows the done row
     * and back button, and uses the "unpublish" event names; any other value hides the back button
     * and uses the "after_publish_to_kuai" names.
     */
    public static final int MODE_SHARE = 1;

    View shareView;
    View titleView;
    UploadProgressDialogFragment uploadProgressDialog;
    QhMediaInfo mediaInfo;
    HashMap<String, PublishPlatformIconView> platformIcons;
    private List<PublishPlatformData> platformList;
    TextView mediaInfoText;
    ImageView coverImage;
    private View mediaInfoTipView;
    private Button doneButton;
    private LinearLayout doneLayout;
    boolean isQuickShare;
    FileShareData fileShareData;
    private QHVCTextureView mPlayView;
    private QHVCPlayer mQhvcPlayer;
    Context mContext;
    TextView secondTitleText;
    private TextView firstTitleText;
    public TipData tipData;
    TextView nextButton;
    /**
     * Defaults to 0, which is not MODE_SHARE, so a dialog whose status is never set takes the
     * non-share layout and event names.
     */
    int mStatus;
    private CreditTaskTipHelper creditTipHelper;
    private HomepageTaskHelper homepageTaskHelper;
    private RelativeLayout creditTipRoot;
    /**
     * Both this flag and a positive creditScore are required before onViewCreated shows the credit
     * tip and creates homepageTaskHelper.
     */
    public boolean showCreditTip = false;
    public int creditScore = 0;
    /**
     * Passed unchanged to WeiboShareActivity.startShare and to both reportTask calls; -1 is the
     * value when the host never sets it.
     */
    public int shareRequestCode = -1;
    /**
     * When null, every tracking call falls back to the overload without parameters.
     */
    HashMap<String, String> eventParams;
    String thumbUrl;
    private TemplateFileConverter mTemplateFileConvert;
    private int publishState;

    String shareSource;
    public String mTitle;
    String mVideoPath;
    private String tag;

    boolean hasShown = false;
    private String thumbPath;
    private boolean isUploadCourse = false;

    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds a platform code from 1 to 5 that sharePendingPlatform maps to a SHARE_MEDIA; -1 means
     * nothing pending.
     */
    int pendingSharePlatform = -1;
    /**
     * shareToPlatform does nothing while this is null, and for WEIXIN and WEIXIN_CIRCLE its url
     * must contain "id=".
     */
    ShareData shareData;
    FragmentCompose composeFragment;
    /**
     * Written by checkInstallAndShare before shareToPlatform reads it, so shareToPlatform must not
     * be called without going through that method first.
     */
    SHARE_MEDIA shareMedia;

    /**
     * The arguments bundle stays empty; all configuration travels through the setters as plain
     * fields.
     */
    public static FragmentDialogSharePublish newInstance() {
        Bundle args = new Bundle();
        FragmentDialogSharePublish fragment = new FragmentDialogSharePublish();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called on view creation and whenever the fragment becomes unhidden; the result is handled by
     * LoadPublishInfoCallback, which holds this fragment.
     */
    private void loadPublishInfo() {
        PublishHelper.loadPublishInfo( getContext(), new LoadPublishInfoCallback(this) );
    }

    /**
     * True only when MediaBeanUtil has a bean for mVideoPath and both limits hold; for example
     * duration 8000 with bitrate 4000000 passes, bitrate 6000000 fails, and a missing bean always
     * fails. The bitrate cap 5242880 equals 5 × 1024 × 1024.
     */
    final boolean isVideoWithinLimits() {
        MediaBean mediaBean = MediaBeanUtil.getMediaBean(mVideoPath);
        return mediaBean != null
                && mediaBean.duration <= 10000L
                && mediaBean.bitrate <= 5242880;
    }

    /**
     * The response is handled by RequestShareConfigCallback, which holds this fragment.
     */
    private void requestShareConfig() {
        BaseHttp.getShareConfig( new RequestShareConfigCallback(this) );
    }

    /**
     * Listener instance bound to this fragment, created once per fragment.
     */
    ShareHelper.ShareListener shareCallback = new SubtitleHelper2( this );

    /**
     * Requires shareMedia and shareData to be set; it first dispatches the share by platform and
     * then records a click event, and tracking runs even when the share branch caught an
     * exception.
     */
    final void shareToPlatform() {
        if (shareData == null) {
            return;
        }
        // The offline check is skipped when the fragment is detached, in which case the share
        // continues.
        if( getActivity()!=null && !NetworkUtil.isConnected(getActivity())){
            UiMessages.showNetDisconnectIfOffline( getActivity() );
            return;
        }
        // The first string is the fallback description and the second the fallback title whenever
        // shareData lacks its own.
        String defaultContent = "一起和我用快剪辑，创作属于自己的小短片，so easy！";
        String translator = "我创作了一个小短片，有点意思！你也来试试？";
        // For WEIXIN the params are prepared here, but the share itself happens in
        // ShareUrlCallback once the share URL for the video id is returned.
        if( shareMedia==SHARE_MEDIA.WEIXIN ){
            ShareHelper.ShareParams params = new ShareHelper.ShareParams();
            params.title = TextUtils.isEmpty(shareData.title) ? translator : shareData.title;
            params.desc = defaultContent;
            params.url = shareData.url;
            params.shareMedia = shareMedia;
            params.image = new UMImage( mContext, TextUtils.isEmpty(shareData.thumbimage) ? thumbUrl : shareData.thumbimage);
            // The id is taken as the text after the first "=" that follows "id="; for a url ending
            // in "?id=123", substring gives "id=123" and split gives "123".
            String videoId=shareData.url.substring(shareData.url.indexOf("id="));
            String vid = videoId.split("=")[1];
            BaseHttp.getShareUrl("" + vid, new ShareUrlCallback(this,params,vid));
        }else if( shareMedia==SHARE_MEDIA.WEIXIN_CIRCLE ){
            // A waiting indicator is shown before the request; WechatTimelineCallback receives
            // only the id and builds its own parameters.
            if(getActivity()!=null) EditorHelper.getInstance().showWaiting(getActivity());
            String videoId=shareData.url.substring(shareData.url.indexOf("id="));
            String vid = videoId.split("=")[1];
            BaseHttp.getShareUrl("" + vid, new WechatTimelineCallback(this,vid));
        }else if( shareMedia==SHARE_MEDIA.SINA ){
            // Weibo sharing goes through WeiboShareActivity rather than ShareAction, and any
            // exception only prints a stack trace.
            try {
                ShareHelper.ShareParams sparams = new ShareHelper.ShareParams();
                sparams.title = TextUtils.isEmpty(shareData.title) ? translator : shareData.title;
                if (!TextUtils.isEmpty(shareData.desc) && !TextUtils.isEmpty(shareData.title)) {
                    sparams.desc = "#快剪辑#" + shareData.title + shareData.desc + "@快剪辑";
                } else {
                    sparams.desc = "#快剪辑#" + "  快来看看我用@快剪辑 做的视频吧~";
                }
                sparams.url = shareData.url;
                sparams.shareMedia = shareMedia;
                sparams.image = new UMImage(mContext, TextUtils.isEmpty(shareData.thumbimage) ? thumbUrl : shareData.thumbimage);
                // The image falls back to thumbUrl when shareData has no thumbimage, the same rule
                // used for the UMImage above.
                String image = TextUtils.isEmpty(shareData.thumbimage) ? thumbUrl : shareData.thumbimage;

                // The literal 2 here matches the shareType value that onEvent accepts from
                // ShareResultEvent.
                WeiboShareActivity.startShare(getActivity(), shareRequestCode, sparams.title, image,
                        sparams.url, 2, sparams.weibo_title, sparams.qid);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            //WEB网页分享
            UMWeb web = new UMWeb(shareData.url);
            web.setThumb( new UMImage(mContext, TextUtils.isEmpty(shareData.thumbimage) ? thumbUrl : shareData.thumbimage) );
            web.setTitle( TextUtils.isEmpty(shareData.title) ? translator : shareData.title );
            if( shareMedia == SHARE_MEDIA.SINA ){
                String weiboDec = "";
                if (!TextUtils.isEmpty(shareData.desc)
                        && !TextUtils.isEmpty(shareData.title)) {
                    weiboDec = "#快剪辑#" + shareData.title
                            + shareData.desc + "@快剪辑";
                } else {
                    weiboDec = "#快剪辑#" + "  快来看看我用@快剪辑 做的视频吧~";
                }
                web.setDescription(weiboDec);
            }else{
                // Uses the first fallback string when shareData has no description.
                if( !TextUtils.isEmpty(shareData.desc) )
                    web.setDescription(shareData.desc);
                else
                    web.setDescription(defaultContent);
            }
            try {
                // ShareActionCallback holds this fragment and receives the result; a thrown
                // exception is printed and the share is abandoned.
                new ShareAction(getActivity()).withMedia(web)
                        .setPlatform(shareMedia)
                        .setCallback(new ShareActionCallback(this))
                        .share();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        //记录分享点击的次数
        if(!MediaApplication.isStatisticsDisabled()) {
            if (shareMedia == SHARE_MEDIA.WEIXIN) {
                if( mStatus==MODE_SHARE ) {
                    if (eventParams != null)
                        EventTracker.onEvent(mContext, "qhme_unpublish_click_share_wechat", eventParams);
                    else
                        EventTracker.onEvent(mContext, "qhme_unpublish_click_share_wechat");
                }else{
                    if (eventParams != null)
                        EventTracker.onEvent(mContext, "qhme_after_publish_to_kuai_click_share_wechat", eventParams);
                    else
                        EventTracker.onEvent(mContext, "qhme_after_publish_to_kuai_click_share_wechat");
                }
                // An extra tip event, tagged with the platform type, is logged only while the
                // credit tip layout is visible.
                if ( creditTipRoot != null && creditTipRoot.getVisibility() == View.VISIBLE ) {
                    try {
                        if (!MediaApplication.isStatisticsDisabled()) {
                            HashMap<String, String> param = new HashMap<>();
                            param.put("type", "WEIXIN");
                            EventTracker.onEvent(MediaApplication.getContext(),
                                    "qhme_share_dialog_tip_show", param);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                if( mStatus==MODE_SHARE ) {
                    if (eventParams != null)
                        EventTracker.onEvent(mContext, "qhme_unpublish_click_share_timeline", eventParams);
                    else
                        EventTracker.onEvent(mContext, "qhme_unpublish_click_share_timeline");
                }else{
                    if (eventParams != null)
                        EventTracker.onEvent(mContext, "qhme_after_publish_to_kuai_click_share_timeline", eventParams);
                    else
                        EventTracker.onEvent(mContext, "qhme_after_publish_to_kuai_click_share_timeline");
                }
                if ( creditTipRoot != null && creditTipRoot.getVisibility() == View.VISIBLE ) {
                    try {
                        if (!MediaApplication.isStatisticsDisabled()) {
                            HashMap<String, String> param = new HashMap<>();
                            param.put("type", "WEIXIN_CIRCLE");
                            EventTracker.onEvent(MediaApplication.getContext(),
                                    "qhme_share_dialog_tip_show", param);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (shareMedia == SHARE_MEDIA.QQ) {
                if( mStatus==MODE_SHARE ) {
                    if (eventParams != null)
                        EventTracker.onEvent(mContext, "qhme_unpublish_click_share_tencent", eventParams);
                    else
                        EventTracker.onEvent(mContext, "qhme_unpublish_click_share_tencent");
                }else{
                    if (eventParams != null)
                        EventTracker.onEvent(mContext, "qhme_after_publish_to_kuai_click_share_tencent", eventParams);
                    else
                        EventTracker.onEvent(mContext, "qhme_after_publish_to_kuai_click_share_tencent");
                }
                if ( creditTipRoot != null && creditTipRoot.getVisibility() == View.VISIBLE ) {
                    try {
                        if (!MediaApplication.isStatisticsDisabled()) {
                            HashMap<String, String> param = new HashMap<>();
                            param.put("type", "QQ");
                            EventTracker.onEvent(MediaApplication.getContext(),
                                    "qhme_share_dialog_tip_show", param);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (shareMedia == SHARE_MEDIA.QZONE) {
                if( mStatus==MODE_SHARE ) {
                    if (eventParams != null)
                        EventTracker.onEvent(mContext, "qhme_unpublish_click_share_qzone", eventParams);
                    else
                        EventTracker.onEvent(mContext, "qhme_unpublish_click_share_qzone");
                }else{
                    if (eventParams != null)
                        EventTracker.onEvent(mContext, "qhme_after_publish_to_kuai_click_share_qzone", eventParams);
                    else
                        EventTracker.onEvent(mContext, "qhme_after_publish_to_kuai_click_share_qzone");
                }
                if ( creditTipRoot != null && creditTipRoot.getVisibility() == View.VISIBLE ) {
                    try {
                        if (!MediaApplication.isStatisticsDisabled()) {
                            HashMap<String, String> param = new HashMap<>();
                            param.put("type", "QZONE");
                            EventTracker.onEvent(MediaApplication.getContext(),
                                    "qhme_share_dialog_tip_show", param);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (shareMedia == SHARE_MEDIA.SINA) {
                if( mStatus==MODE_SHARE ) {
                    if (eventParams != null)
                        EventTracker.onEvent(mContext, "qhme_unpublish_click_share_weibo", eventParams);
                    else
                        EventTracker.onEvent(mContext, "qhme_unpublish_click_share_weibo");
                }else{
                    if (eventParams != null)
                        EventTracker.onEvent(mContext, "qhme_after_publish_to_kuai_click_share_weibo", eventParams);
                    else
                        EventTracker.onEvent(mContext, "qhme_after_publish_to_kuai_click_share_weibo");
                }
                if ( creditTipRoot != null && creditTipRoot.getVisibility() == View.VISIBLE ) {
                    try {
                        if (!MediaApplication.isStatisticsDisabled()) {
                            HashMap<String, String> param = new HashMap<>();
                            param.put("type", "SINA");
                            EventTracker.onEvent(MediaApplication.getContext(),
                                    "qhme_share_dialog_tip_show", param);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Skips loading when detached; CoverLoadRunnable runs on the activity's UI thread and holds
     * this fragment.
     */
    private void loadCoverAsync() {
        if( getActivity()==null ) {
            return;
        }
        getActivity().runOnUiThread( new CoverLoadRunnable(this) );
    }

    /**
     * Delegates to startPublish with the flag set to false.
     */
    private void dismissPublishProgress() {
        startPublish(false);
    }

    /**
     * PublishHelper receives the thumb URL, video path, a false flag, the type "qme", the title,
     * the tag and 0; the result is handled by PublishCallback.
     */
    final void publishVideo() {
        PublishHelper.publishVideo( getActivity(), thumbUrl,
                    mVideoPath, false, "qme", mTitle, tag, 0,
                    new PublishCallback(this) );
    }

    /**
     * Hands the upload to the app's feed to the home page, which runs it with its progress bar
     * and offers a retry when it fails.
     */
    final void uploadToFeed() {
        // The event carries the output path, title, type "qme" and whether this is a course
        // upload.
        EventbusEvents.UploadVideoInfoEvent event = new EventbusEvents.UploadVideoInfoEvent();
        event.mVideoPath = mVideoPath;
        event.title = mTitle;
        event.publishType = "qme";
        event.isCourseFlow = isUploadCourse;
        EventBusHelper.post(event);
        // The dialog closes right after posting, so nothing here waits for the upload outcome.
        dismiss();
    }

    /**
     * Clears watermark, credits, title media, the player and PublishHelper, all held outside this
     * fragment, and then records a checkpoint under this class's TAG.
     */
    final void releasePublishState() {
        //清空发布相关信息
        editor_context.getInstance().clearWatermark();
        editor_context.getInstance().clearProjectCredits();
        TitleMediaController.getInstance().clearAllMedia();
        PlayerLayoutControler.getInstance().resetPlayer();
        PublishHelper.reset();
        editor_context.getInstance().check_point(TAG, "package back end.");
    }

    final void refreshUi() {
        // Posts the work through MainThreadHandler rather than running it inline, so callbacks can
        // request a refresh without touching views themselves.
        MainThreadHandler.post( new RefreshUiRunnable(this) );
    }

    final void checkInstallAndShare( SHARE_MEDIA shareMedi ) {
        // The platform is stored before any check, so a rejected attempt still leaves shareMedia
        // changed.
        this.shareMedia = shareMedi;
        //判断网络状况
        if( !NetworkUtil.isConnected( getContext() ) ){
            UiMessages.showNetDisconnectIfOffline( getContext() );
            return;
        }
        if(getActivity()==null){
            return;
        }
        boolean isInstalled = false;
        // QZONE is checked against the QQ app, because it is shared through that app.
        if ( shareMedi == SHARE_MEDIA.QZONE){
            isInstalled = (UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.QQ));
        }else{
            isInstalled = (UMShareAPI.get(getActivity()).isInstall(getActivity(), shareMedi));
        }
        // SINA skips the install check and is always treated as installed, since shareToPlatform
        // opens WeiboShareActivity for it.
        if ( shareMedi == SHARE_MEDIA.SINA) {
            isInstalled = true;
        }
        if( !isInstalled ) {
            UiMessages.showShareFailAppNotInstalled( getActivity() );
            return;
        }else {
            shareToPlatform();
            // The credit tip is dismissed only after a share was dispatched, not when the platform
            // check fails.
            if (creditTipHelper != null) {
                creditTipHelper.dismiss();
            }
        }
    }

    /**
     * Paired with endWait; both print a debug trace so show and hide calls can be matched.
     */
    private void beginWait(){
        QmeDebugHelper.printTrace();
        EditorHelper.getInstance().showWaiting( getActivity() );
    }

    private void endWait(){
        QmeDebugHelper.printTrace();
        EditorHelper.getInstance().hideWaiting();
    }

    /**
     * The template converter and output path go to PublishHelper; PublishStartCallback receives
     * the flag saying whether this start belongs to a share.
     */
    private void startPublish( boolean isSharePublish ) {
        PublishHelper.startPublish(getActivity(), mVideoPath, mTemplateFileConvert,
                new PublishStartCallback(this, isSharePublish) );
    }

    /**
     * Does nothing unless onViewCreated created homepageTaskHelper, which happens only when the
     * credit tip was shown.
     */
    final void handleShareResult( String qid ) {
        if( homepageTaskHelper==null ) {
            return;
        }
        homepageTaskHelper.setCallback( new HomepageTaskCallback(this) );
        // Task 15 is reported when the returned qid equals the signed-in user's qid, otherwise
        // task 4; both use shareRequestCode.
        if( UserManager.getInstance( MediaApplication.getContext() ).getQid().equals( qid ) ) {
            homepageTaskHelper.reportTask( 15, shareRequestCode, 0, "", 0 );
        }else{
            homepageTaskHelper.reportTask( 4, shareRequestCode, 0, "", 0 );
        }
        try {
            // The dismiss is wrapped so a failure while closing cannot escape the event handler.
            dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The tip text is the first string, then the score, then the second string, for example a
     * score of 20 gives that prefix, "20", that suffix; it is centered on firstTitleText with zero
     * offsets.
     */
    private void showCreditTaskTip( int creditScore ){
        if( creditTipHelper==null ) {
            creditTipHelper = new CreditTaskTipHelper();
        }
        creditTipHelper.setContent( ResourceUtil.getString( R.string.share_you_could_get ) + creditScore
                + ResourceUtil.getString(R.string.score_o),
                CreditTaskTipHelper.PositionEnum.CENTER,
                firstTitleText, 0, 0 );
        // The tip is drawn inside creditTipRoot, whose visibility shareToPlatform later checks for
        // the tip tracking events.
        creditTipHelper.setTipLayout(creditTipRoot);
        creditTipHelper.show( null );
        try {
            if(!MediaApplication.isStatisticsDisabled()){
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_share_dialog_tip_show");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setComposeFragment(FragmentCompose composeFragment) {
        this.composeFragment = composeFragment;
    }

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    public void setTemplateConverter( TemplateFileConverter converter ) {
        mTemplateFileConvert = converter;
    }

    public void sharePendingPlatform() {
        // Codes map 1 to WEIXIN, 2 to WEIXIN_CIRCLE, 3 to SINA, 4 to QQ and 5 to QZONE; any other
        // value shares nothing.
        if( pendingSharePlatform==1 ) {
            checkInstallAndShare( SHARE_MEDIA.WEIXIN );
        }else if( pendingSharePlatform==2 ) {
            checkInstallAndShare( SHARE_MEDIA.WEIXIN_CIRCLE );
        }else if( pendingSharePlatform==3 ) {
            checkInstallAndShare( SHARE_MEDIA.SINA );
        }else if( pendingSharePlatform==4 ) {
            checkInstallAndShare( SHARE_MEDIA.QQ );
        }else if( pendingSharePlatform==5 ) {
            checkInstallAndShare( SHARE_MEDIA.QZONE );
        }
        // Reset on every call, so a pending share runs at most once.
        pendingSharePlatform = -1;
    }

    public void setEventParams( HashMap<String, String> params ) {
        eventParams = params;
    }

    @Override
    public void dismiss() {
        // Clearing the window animation first makes the dialog close without its slide-out style;
        // a missing dialog only prints a stack trace.
        try {
            if( getDialog().getWindow()!=null ) {
                getDialog().getWindow().setWindowAnimations(R.style.AnimaDialogNull);
            }
        }catch( Exception e ) {
            e.printStackTrace();
        }
        super.dismiss();
    }

    public void setQuickShare(boolean quickShare) {
        isQuickShare = quickShare;
    }

    public void setUploadCourse(boolean uploadCourse) {
        isUploadCourse = uploadCourse;
    }

    public void setThumbUrl( String thumb ){
        thumbUrl = thumb;
    }

    public void setShareSource( String source ) {
        this.shareSource = source;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context given earlier through setContext is kept and not replaced by the attach
        // context.
        if( mContext==null )
            mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {super.onCreate(savedInstanceState);
        // The no-frame full-screen style is set here, before the dialog is built; the window is
        // sized later in onViewCreated.
        setStyle( DialogFragment.STYLE_NO_FRAME, R.style.DialogFullScreen2 );
        // Registration is balanced by the unregister in onDestroy, so events reach only a live
        // fragment.
        EventBusHelper.register( this );
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fview = inflater.inflate(R.layout.fragment_dialog_share_publish_share_file, container, false );
        return fview;
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister( this );
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the compose fragment's reference to this dialog on dismissal.
        if( composeFragment!=null ) {
            composeFragment.setShareDialog( null );
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent( EventbusEvents.ShareResultEvent event ){
        if( event==null ) {
            return;
        }
        // Only shareType 2 with isSuccess set reaches handleShareResult; failures and other types
        // are ignored.
        if( event.shareType==2) {
            if( event.isSuccess ) {
                handleShareResult( event.qid );
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if( !hidden ) {
            // Publish info is reloaded each time the dialog becomes visible again.
            loadPublishInfo();
        }
        if( hidden ) {
            // The player, when present, pauses while hidden and resumes only if it was paused.
            if( (mQhvcPlayer!=null) && (mQhvcPlayer.isPlaying()) ) {
                mQhvcPlayer.pause();
            }
        }else{
            if( (mQhvcPlayer!=null) && (mQhvcPlayer.isPaused()) ) {
                mQhvcPlayer.start();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The window height is the screen height minus the status bar; for example 1920 − 60 gives
        // a 1860-pixel window anchored to the bottom.
        int height = ScreenUtil.getScreenHeight(MediaApplication.getContext())
                - ScreenUtil.getStatusBarHeight(MediaApplication.getContext());
        if( getDialog().getWindow()!=null ){
            getDialog().getWindow().setBackgroundDrawable(
                    new ColorDrawable( Color.parseColor("#80000000")));
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setWindowAnimations(R.style.AnimaDialogEditBottom);
        }
        if( getActivity()!=null ){
            // Pan mode keeps the soft keyboard from resizing the activity while the dialog is
            // open.
            getActivity().getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN );
        }
        if( mStatus== MODE_SHARE ){
            view.findViewById(R.id.share_broad_layout_3).setVisibility(View.GONE);
        }
        doneLayout = view.findViewById( R.id.llDone );
        doneButton = view.findViewById( R.id.btnDone );
        shareView = view.findViewById( R.id.v_share );
        titleView = view.findViewById( R.id.v_title );
        mediaInfoText = view.findViewById( R.id.tv_media_info );
        coverImage = view.findViewById( R.id.ivCover );
        mediaInfoTipView = view.findViewById(R.id.v_publish_media_info_tip);
        closeIcon = view.findViewById(R.id.ivClose);
        firstTitleText = view.findViewById(R.id.tvFirstTitle);
        secondTitleText = view.findViewById(R.id.tvSecondTitle);
        View kjjView = view.findViewById( R.id.v_share_kjj );
        View kjjShareLine = view.findViewById( R.id.v_line_share_kjj );
        View wxView = view.findViewById( R.id.v_share_wx );
        View wxTimelineView = view.findViewById( R.id.v_share_wx_timeline );
        View wbView = view.findViewById( R.id.v_share_weibo );
        View qqView = view.findViewById( R.id.v_share_qq );
        View qqZoneView = view.findViewById( R.id.v_share_qzone );
        creditTipRoot = view.findViewById( R.id.rlCreditTaskTipRootView );
        // Course uploads hide the kjj share entry and its divider.
        if( isUploadCourse ) {
            kjjView.setVisibility( View.GONE );
            kjjShareLine.setVisibility( View.GONE );
        }
        if( mStatus== MODE_SHARE) {
            doneLayout.setVisibility( View.VISIBLE );
            doneButton.setOnClickListener(new DoneClickListener(this));
        }
        kjjView.setOnClickListener( new KjjClickListener( this ) );
        wxView.setOnClickListener( new WxClickListener( this ) );
        wxTimelineView.setOnClickListener( new WxTimelineClickListener( this ) );
        wbView.setOnClickListener( new WeiboClickListener( this ) );
        qqView.setOnClickListener( new QqClickListener( this ) );
        qqZoneView.setOnClickListener( new QzoneClickListener( this ) );
        closeIcon.setVisibility( View.VISIBLE );
        closeIcon.setOnClickListener( new SharePublishCloseListener(this) );
        back_btn = view.findViewById( R.id.back_btn );
        back_btn.setOnClickListener( new SharePublishDismissListener(this) );
        nextButton = view.findViewById( R.id.next_btn );
        nextButton.setOnClickListener(new NextClickListener(this));
        nextButton.setVisibility(View.GONE);
        // The back button stays visible only in MODE_SHARE; the close icon is always shown.
        if( mStatus!= MODE_SHARE) {
            back_btn.setVisibility(View.GONE);
        }
        thumbPath = MediaNotifier.getThumbPath();
        VideoSettingController videoSettingmController = VideoSettingController.getInstance();
        // The video path comes from the VideoSettingController singleton, so the export must
        // already have written it; mediaInfo is built from that same path.
        mVideoPath = videoSettingmController.getOutputFilePath();
        mediaInfo = new QhMediaInfo( mVideoPath );

        loadCoverAsync();
        requestShareConfig();

        //初始化各个平台图标
        PublishPlatformIconView platformView = view.findViewById(R.id.v_publish_icon_ugc);
        if ( platformView != null ) {
            // Each icon is initialised with a platform key, and platformIcons below maps the same
            // keys to the same views.
            platformView.init( getActivity() ).setPlatform( "ugc" );
        }
        platformView = view.findViewById(R.id.v_publish_icon_baijiahao);
        platformView.init( getActivity() ).setPlatform( "baijiahao" );
        platformView = view.findViewById(R.id.v_publish_icon_iqiyi);
        platformView.init( getActivity() ).setPlatform( "iqiyi" );
        platformView = view.findViewById(R.id.v_publish_icon_uc);
        platformView.init( getActivity() ).setPlatform( "uc" );
        platformView = view.findViewById(R.id.v_publish_icon_toutiao);
        platformView.init( getActivity() ).setPlatform( "toutiao" );
        platformView = view.findViewById(R.id.v_publish_icon_youku);
        platformView.init( getActivity() ).setPlatform( "youku" );
        platformView = view.findViewById(R.id.v_publish_icon_penguin);
        platformView.init( getActivity() ).setPlatform( "penguin" );
        platformIcons = new HashMap<>();
        platformIcons.put( "ugc", view.findViewById(R.id.v_publish_icon_ugc) );
        platformIcons.put( "baijiahao", view.findViewById(R.id.v_publish_icon_baijiahao) );
        platformIcons.put( "iqiyi", view.findViewById(R.id.v_publish_icon_iqiyi) );
        platformIcons.put( "uc", view.findViewById(R.id.v_publish_icon_uc) );
        platformIcons.put( "toutiao", view.findViewById(R.id.v_publish_icon_toutiao) );
        platformIcons.put( "penguin", view.findViewById(R.id.v_publish_icon_penguin) );
        platformIcons.put( "youku", view.findViewById(R.id.v_publish_icon_youku) );

        // Runs after platformIcons is filled, so the publish info result can find its icons.
        loadPublishInfo();
        UploadUrlHelper.init(getContext());
        // tipData is optional; without it the quick-publish title and note keep their layout text.
        if( (tipData!=null) && (tipData.publish_quick!=null) ) {
            TextView tv = view.findViewById( R.id.tv_publish_quick_title );
            if( tv!=null ) {
                tv.setText( tipData.publish_quick.title );
            }
            tv = view.findViewById( R.id.tv_publish_quick_note );
            if( tv!=null ) {
                tv.setText( tipData.publish_quick.note );
            }
        }

        //打赏提示
        if((showCreditTip)&&(creditScore>0)){
            showCreditTaskTip(creditScore);
            // homepageTaskHelper is bound to the parent fragment and created only here, which is
            // why handleShareResult returns early when no credit tip was shown.
            homepageTaskHelper = new HomepageTaskHelper();
            homepageTaskHelper.bindFragment(getParentFragment());
        }
    }

    private TextView back_btn;

    /**
     * Must be set before sharing, since both the Weibo share and task reporting read it.
     */
    public void setShareRequestCode(int shareRequestCode) {
        this.shareRequestCode = shareRequestCode;
    }

    public void setContext( Context mContext ) {
        // Set before attach, this context wins over the one onAttach would store.
        this.mContext = mContext;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    /**
     * Kept in its own field, separate from the FragmentManager tag returned by getTag, and passed
     * to publishVideo.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    private ImageView closeIcon;
}
