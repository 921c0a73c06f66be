/*
 * Shares a video to Douyin through the bytedance open SDK, using one process-wide instance whose
 * fields carry state between asynchronous steps. startShare records the path, video id, material
 * ids and mini-program flag. If the stored preference is 0 it starts authorization; otherwise it
 * shows a dialog and queries the authorization status, and the callbacks in this package then call
 * requestShareId or shareVideo on the main thread. The share-id callback stores shareId, which
 * shareMedia sends as the request state; shareVideo validates the file, builds and sends the
 * request, clears shareId and logs a success event. getShareCheckResult runs the same checks as
 * canShareVideo but returns a numeric reason.
 */
package com.qihoo.qeditor.bdopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.media.editor.MediaApplication;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.scan.MediaBean;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.MediaBeanUtil;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.util.CloudConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DouyinShareHelper {

    /**
     * Of these preference keys, this class only reads KEY_SHARE_DY_GETCODE.
     */
    public static String KEY_SHARE_DY_WITH_MINI_PROGRAM = "SHARE_DY_WITH_MINI_PROGRAM";
    public static String KEY_SHARE_DY_DIALOGSHOW_TIME = "SHARE_DY_DIALOGSHOW_TIME";
    public static String KEY_SHARE_DY_GETCODE = "SHARE_DY_GETCODE";                           //为0时先请求授权
    public static String KEY_SHARE_DY_HAD_TRIGGER_STATUS = "SHARE_DY_HAD_TRIGGER_STATUS_3";

    final String TAG = "DYShareHelper";
    /**
     * Replaced by getInstance with an API bound to the latest non-null activity;
     * isDouyinInstalled, isAppSupportShare and authorize check it for null before use.
     */
    DouYinOpenApi douyinApi;

    private volatile static DouyinShareHelper instance;
    /**
     * Server share id: when empty, shareMedia sends a fixed state string instead, and shareVideo
     * resets it to empty after each attempt that reaches the SDK.
     */
    String shareId = "";
    /**
     * Main-looper handler that the HTTP callbacks post their runnables to, so authorize,
     * requestShareId and shareVideo run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private WeakReference<Activity> activityRef = null;
    /**
     * Set by startShare; the callbacks read it when they go on to, or fall back to, shareVideo.
     */
    String path;
    /**
     * Reused list that holds exactly one path per share: shareVideo clears and refills it before
     * shareMedia reads it.
     */
    private ArrayList<String> mediaPaths;
    /**
     * Tag list from the last shareMedia call; shareVideo reports its first entry and then nulls
     * it.
     */
    private ArrayList<String> hashTags;
    /**
     * When true, the cloud-configured mini-program is attached even if the cloud checkbox setting
     * is non-zero; see shareMedia.
     */
    private boolean miniAppFlag;
    /**
     * A value of -1 means no video id, so requestShareId leaves out the vid parameter.
     */
    private int videoId = -1;   //默认值为-1
    private String materialId;

    /**
     * Set true each time authorize runs; otherwise it changes only through setAuthorized.
     */
    private boolean authorized = false;

    /**
     * The cast holds because getInstance, the only caller, passes an Activity.
     */
    private DouyinShareHelper(Context context) {
        douyinApi = DouYinOpenApiFactory.create((Activity) context);
    }

    /**
     * Double-checked locking on the volatile field. Each non-null activity passed here rebinds the
     * Douyin API to that activity.
     */
    public static DouyinShareHelper getInstance(Activity activity) {

        if (instance == null) {

            synchronized (DouyinShareHelper.class) {
                if (instance == null) {
                    instance = new DouyinShareHelper(activity);
                }
            }
        }
        // A null activity keeps the API bound to whichever activity was used before.
        if (activity != null) {
            instance.douyinApi = DouYinOpenApiFactory.create(activity);
        }
        return instance;

    }

    //获取已经选择的音乐
    public static String getAudioWebIds(){
        // Builds a comma-joined list: webIds 12 and 34 give "12,34," and the trailing comma is
        // then cut to leave "12,34".
        String webIds = "";
        List<BaseAudioBean> list = MaterialManager.getInstance().getAudioList();
        if (list != null && list.size() > 0) {
            for (BaseAudioBean bab : list) {
                // Only audio entries of type 0 with mType 1 add their webId.
                if (bab.getType() == 0 && bab.mType == 1) {
                    webIds = webIds +bab.webId +",";
                }
            }
        }

        // No matching audio leaves the string empty, so "" is returned instead of cutting a
        // character from it.
        if(webIds == null || webIds.isEmpty() ){
            return "";
        }else{
            //去掉最后一个逗号
            return webIds.substring(0,webIds.length()-1);

        }
    }


    //获取默认抖音的小程序信息
    public static boolean hasMiniAppInfo(){
        // True only when the cloud status is non-zero and both the default title and description
        // are non-empty; shareMedia opens its showDefaultMiniProgram test with the same three
        // conditions.
        return !(CloudConfig.getDefaultMicroinfoStatus() == 0 || CloudConfig.getDefaultMicroinfoTitle().isEmpty() || CloudConfig.getDefaultMicroinfoDesc().isEmpty()) ;
    }

    //编辑中用户设置的抖音小程序信息，目前总是返回false
    public static boolean hasEditorMiniAppInfo(){
        if (editor_context.getInstance().shareType != 0 && !editor_context.getInstance().douyinTitle.isEmpty() && !editor_context.getInstance().douyinDesc.isEmpty()) {
        }
        return false;
    }


    //分享类型可取图片和视频,视频0 图片1
    private boolean shareMedia(int mediaType) {

        // mediaType 0 wraps mediaPaths as a video and 1 as images; any other value sends a request
        // without media content.
        Share.Request request = new Share.Request();

        if (mediaType == 0) {
            VideoObject video = new VideoObject();
            video.mVideoPaths = this.mediaPaths;

            MediaContent mediaContent = new MediaContent();
            mediaContent.mMediaObject = video;

            request.mMediaContent = mediaContent;
            // A share id from the server, when present, is sent as the request state; otherwise a
            // fixed video state is used.
            request.mState = shareId.isEmpty()?"ss":shareId;

            //设置视频分享话题
            if(editor_context.getInstance().getPendingTag()!=null && !editor_context.getInstance().getPendingTag().isEmpty() ){
                ArrayList<String> hashTagList = new ArrayList<>();
                hashTagList.add(editor_context.getInstance().getPendingTag());
                request.mHashTagList = hashTagList;// 设置分享话题
            }else{
                if(CloudConfig.getSubject() != null && !CloudConfig.getSubject().isEmpty() ){
                    ArrayList<String> hashTagList = new ArrayList<>();
                    hashTagList.add(CloudConfig.getSubject());//默认分享话题
                    request.mHashTagList = hashTagList;// 设置分享话题
                }
            }

        } else if (mediaType == 1) {
            ImageObject image = new ImageObject();
            image.mImagePaths = this.mediaPaths;

            MediaContent mediaContent = new MediaContent();
            mediaContent.mMediaObject = image;
            request.mMediaContent = mediaContent;
            request.mState = shareId.isEmpty()?"ww":shareId;

            //设置图片分享话题
            if(editor_context.getInstance().getPendingTag()!=null && !editor_context.getInstance().getPendingTag().isEmpty() ){
                ArrayList<String> hashTagList = new ArrayList<>();
                hashTagList.add(editor_context.getInstance().getPendingTag());
                request.mHashTagList = hashTagList;// 设置分享话题
            }else{
                if(CloudConfig.getSubject() != null && !CloudConfig.getSubject().isEmpty() ){
                    ArrayList<String> hashTagList = new ArrayList<>();
                    hashTagList.add(CloudConfig.getSubject());//默认分享话题
                    request.mHashTagList = hashTagList;// 设置分享话题
                }
            }

        }

        request.callerLocalEntry = "com.qihoo.qeditor.bdopen.BdEntryActivity";   //点击返回

        // Lets shareVideo report the first tag after a successful share; it stays null when no tag
        // was set.
        hashTags = request.mHashTagList;

        //设置视频分享小程序（优先用户编辑设置 > 系统云控，状态为0的不带）
        boolean showDefaultMiniProgram = false;
        // The default mini-program needs the same cloud conditions as hasMiniAppInfo, plus either
        // a checkbox setting of 0 or miniAppFlag from the caller.
        if(CloudConfig.getDefaultMicroinfoStatus() != 0 && !CloudConfig.getDefaultMicroinfoTitle().isEmpty() && !CloudConfig.getDefaultMicroinfoDesc().isEmpty()
                && (CloudConfig.getDefaultShowProgramCheckbox() == 0 || miniAppFlag)
        ){
            showDefaultMiniProgram = true;
        }

        // Editor-set info wins when shareType is non-zero and both title and description are
        // present; otherwise the cloud default is attached only if showDefaultMiniProgram holds.
        if( editor_context.getInstance().shareType ==0 || editor_context.getInstance().douyinTitle.isEmpty() || editor_context.getInstance().douyinDesc.isEmpty() ) {
            if (showDefaultMiniProgram) {
                MicroAppInfo miniAppInfo = new MicroAppInfo();
                miniAppInfo.setAppId("YOUR_DOUYIN_MINI_APP_ID");//抖音小程序的appid
                miniAppInfo.setAppTitle(CloudConfig.getDefaultMicroinfoTitle());
                miniAppInfo.setDescription(CloudConfig.getDefaultMicroinfoDesc());
                miniAppInfo.setAppUrl(CloudConfig.getDefaultMicroinfoUrl());
                request.mMicroAppInfo = miniAppInfo;
            }
        }else{
            MicroAppInfo miniAppInfo = new MicroAppInfo();
            miniAppInfo.setAppId("YOUR_DOUYIN_MINI_APP_ID");//抖音小程序的appid
            miniAppInfo.setAppTitle(editor_context.getInstance().douyinTitle);
            miniAppInfo.setDescription(editor_context.getInstance().douyinDesc);
            miniAppInfo.setAppUrl(editor_context.getInstance().douyinUrl);
            request.mMicroAppInfo = miniAppInfo;
        }

        // Records in the editor context the title of the attached mini-program, or clears that
        // record when none was attached.
        if(request.mMicroAppInfo != null){
            editor_context.getInstance().setMiniAppShareInfo(true,request.mMicroAppInfo.getAppTitle() );
        }else {
            editor_context.getInstance().clearMiniAppShareInfo();
        }


        // The SDK result is returned as is; shareVideo uses it to decide whether to log the
        // success event.
        return douyinApi.share(request);
    }

    //分享类型可取图片和视频,视频0 图片1
    private boolean shareImage(int mediaType) {

        // A fixed state, no hashtags and no mini-program; a mediaType other than 1 sends a request
        // without media content.
        Share.Request request = new Share.Request();
        if (mediaType == 1) {
            ImageObject image = new ImageObject();
            image.mImagePaths = this.mediaPaths;

            MediaContent mediaContent = new MediaContent();
            mediaContent.mMediaObject = image;
            request.mMediaContent = mediaContent;
            request.mState = "ww";
        }
        return douyinApi.share(request);

    }

    /**
     * 带授权获取code的分享：未获取过权限时先授权，否则查询授权状态后分享
     */
    public void startShare(Activity activity, String path ,int videoId,boolean miniAppFlag,String materialId) {

        this.videoId = videoId;
        this.materialId = materialId;
        // With no material id given, the ids of the selected audio are used instead; these may
        // also be empty.
        if(materialId == null || materialId.isEmpty()){
            this.materialId = getAudioWebIds();
        }

        this.path = path;
        this.miniAppFlag = miniAppFlag;

        // A stored value of 0, which is also the default when nothing is stored, sends the flow to
        // authorization instead of the status query.
        int getcode = (int) PreferenceUtil.getPreference(MediaApplication.getContext(), KEY_SHARE_DY_GETCODE,0);

        if(getcode == 0){
            //没有权限则请求权限
            authorize();

        }else{
            // The dialog stays up across the status and share-id requests, and the callbacks hide
            // it; a null activity skips the dialog but still queries.
            if(activity != null) {
                EditorHelper.getInstance().showDialogInChildThread(activity);
            }

            //已经获取权限，直接请求分享
            activityRef = new WeakReference<>(activity);

            //查询授权状态
            BaseHttp.requestDouyinAuthorizeStatus( new DouyinAuthCallback(this,activity));

        }
    }
    /**
     * Passes no material id, so startShare falls back to the ids of the selected audio.
     */
    public void startShareSimple(Activity activity, String path,int videoId,boolean miniAppFlag) {
        startShare(activity,path,videoId,miniAppFlag,"");
    }
    //判断用户是否安装抖音
    public boolean isDouyinInstalled(){
        // Returns false instead of failing when no API object exists.
        if(douyinApi == null){
            return false;
        }
        return douyinApi.isAppInstalled();
    }

    /**
     * 抖音授权
     */
    public void authorize() {

        // The flag is set before the SDK call, and whether or not douyinApi exists.
        authorized = true;

        Authorization.Request request = new Authorization.Request();
        //state做唯一标识，返回第三方做校验
        request.scope = "user_info,video.data";
        request.state = "ww";

        // Names the activity that the Douyin app returns to after authorization.
        request.callerLocalEntry = "com.qihoo.qeditor.bdopen.BdEntryActivity";

        if (douyinApi != null) {
            douyinApi.authorize(request);
        }
    }

    public boolean isAuthorized(){
        return authorized;
    }

    public String getPath(){
        return path;
    }

    public boolean isAppSupportShare(){
        if(douyinApi == null){
            return false;
        }
        return  douyinApi.isAppSupportShare();
    }

    public void setAuthorized(boolean authorized){
        this.authorized = authorized;
    }


    //获取分享id
    public void requestShareId(Activity activity,String code){
        //请求接口，获取到shareid后分享

        String args = "";

        // Builds the query from whatever values are present: videoId 7, materialId "12,34" and
        // code "abc" give "vid=7&mrid=12,34&code=abc".
        if(videoId != -1) {
            args = "vid=" + videoId;
        }
        if(materialId != null && !materialId.isEmpty() ) {
            args  += "&mrid=" + materialId;
        }

        if( code != null && !code.isEmpty() ) {
            args += "&code=" + code;
        }

        // On success the callback stores the returned id and shares on the main thread; on failure
        // it shares without an id.
        BaseHttp.requestDouyinShareId(args, new DouyinShareIdCallback(this));
    }
    /**
     * 判断给定的视频是否满足可进行分享的条件.
     *
     * @param path 视频路径
     * @return true, 视频满足分享条件, false:否则
     */
    public boolean canShareVideo(String path) {
        //是否已安装抖音
        if (!isDouyinInstalled()) {
            Log.d("DYShareHelper", "抖音未安装");
            return false;
        }
        //抖音版本是否支持分享
        if (!isAppSupportShare()) {
            Log.d("DYShareHelper", "抖音版本不支持分享");
            return false;
        }
        //视频路径是否有问题
        MediaBean bean = getMediaBean(path);
        if (bean == null) {
            Log.d("DYShareHelper", "视频有问题");
            return false;
        }
        //视频时长不小于3秒
        if (bean.duration < 3000) {
            Log.d("DYShareHelper", "视频时长小于3秒");
            return false;
        }
        //视频宽高比满足条件, 1/2.2 <= 宽高像素比 <= 2.2
        float ratio = 1.0f * bean.width / bean.height;
        if (ratio < 1 / 2.2f || ratio > 2.2f) {
            Log.d("DYShareHelper", "视频宽高比不满足 1/2.2<=宽高像素比<=2.2");
            return false;
        }

        return true;
    }

    /**
     * 根据视频路径获取媒体信息
     *
     * @param path 视频路径
     * @return null表示视频有问题
     */
    public MediaBean getMediaBean(String path) {
        // A null or empty path gives the same null result as an unreadable file.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return MediaBeanUtil.getMediaBean(path);
    }

    /**
     * 帮助类直接分享视频.
     *
     * @param path 视频地址
     */
    public void shareVideo(String path) {

        // Each guard returns silently, so a failed check leaves shareId as it was and posts no
        // event.
        if (TextUtils.isEmpty(path))
            return;
        if (douyinApi == null) return;
        if (!canShareVideo(path)) return;

        boolean result = false;
        // After this step the list holds only the current path when shareMedia reads it.
        if (mediaPaths == null) {
            mediaPaths = new ArrayList<>();
        } else {
            mediaPaths.clear();
        }

        mediaPaths.add(path);
        result = this.shareMedia(0);
        Log.d("mtest","跳到了抖音");
        // The event is posted whether or not the SDK accepted the request.
        EventBusHelper.post(new EventbusEvents.y());

        // Cleared after each attempt, so a later share without a new server id uses the fixed
        // state string.
        shareId = "";
        if (result){
            HashMap<String, String> maps = new HashMap<>();
            // Only the first tag is reported, and hashTags is reset so it cannot leak into the
            // next event.
            if(hashTags != null && hashTags.size() > 0){
                maps.put("hashtag", hashTags.get(0));//话题打点


                hashTags = null;
            }

            //点击打开抖音成功，统计
            if(editor_context.getInstance().shareEnabled) {
                // Always "1" here, because it is written only inside the shareEnabled check.
                maps.put("mpInfo", editor_context.getInstance().shareEnabled?"1":"0");//小程序开关,0关1开
                maps.put("mpTitle",editor_context.getInstance().shareSourceId);
            }


            // No event is sent when statistics are disabled; with an empty map the event is sent
            // without parameters.
            if(!MediaApplication.isStatDisabled()){
                if (maps.size() > 0) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_douyin_open_success", maps);
                } else {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_douyin_open_success");
                }
            }


        }


    }

    /**
     * 检测给定的视频路径是否满足可分享的条件.
     *
     * @param path 视频路径
     * @return 0 表示可分享，1表示抖音未安装，2表示抖音版本不支持分享，3表示视频路径错误, 4表示视频时长小于3秒,
     * 5表示视频宽高比不满足 1/2.2<=宽高像素比<=2.2
     */
    public int getShareCheckResult(String path) {

        //是否已安装抖音
        if (!isDouyinInstalled()) {
            Log.d("DYShareHelper", "抖音未安装");
            return 1;
        }
        //抖音版本是否支持分享
        if (!isAppSupportShare()) {
            Log.d("DYShareHelper", "抖音版本不支持分享");
            return 2;
        }
        //视频路径是否有问题
        MediaBean bean = getMediaBean(path);
        if (bean == null) {
            Log.d("DYShareHelper", "视频有问题");
            return 3;
        }
        //视频时长不小于3秒
        if (bean.duration < 3000) {
            Log.d("DYShareHelper", "视频时长小于3秒");
            return 4;
        }
        //视频宽高比满足条件, 1/2.2 <= 宽高像素比 <= 2.2
        float ratio = 1.0f * bean.width / bean.height;
        if (ratio < 1 / 2.2f || ratio > 2.2f) {
            Log.d("DYShareHelper", "视频宽高比不满足 1/2.2<=宽高像素比<=2.2");
            return 5;
        }

        return 0;
    }


}
