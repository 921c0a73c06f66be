/*
 * Shares a single video to Kuaishou through the Kwai open SDK, using a lazily created shared
 * instance. init must run first: it creates the KwaiOpenAPI, sets how the SDK behaves when the app
 * is missing, and registers a KuaishouEventListener. Until init has run, shareSingleVideo returns
 * without doing anything. checkVideoShareable checks install state, readable media, duration, file
 * size and aspect ratio, and callers use it before sharing.
 */
package com.qihoo.qeditor.bdopen;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.open.aweme.utils.AppUtil;
import com.kwai.opensdk.sdk.model.postshare.PostShareMediaInfo;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoClip;
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI;
import com.media.editor.scan.MediaBean;
import com.media.editor.util.MediaBeanUtil;

import java.util.ArrayList;

public class KuaishouShareHelper {

    private KwaiOpenAPI openApi;
    private static final String TAG = "KSShareHelper";

    private static KuaishouShareHelper instance;

    public static KuaishouShareHelper getInstance() {
        if (instance == null) {
            synchronized (KuaishouShareHelper.class) {
                if (instance == null) {
                    instance = new KuaishouShareHelper();
                }
            }
        }
        return instance;
    }

    public void shareSingleVideo(String videoPath, Activity activity) {
        if (openApi == null) {
            return;
        }
        SingleVideoClip.Req request = new SingleVideoClip.Req();
        // The request carries the session id of the API created in init, plus a fixed transaction
        // name.
        request.sessionId = openApi.getOpenAPISessionId();
        request.transaction = "SingleVideoClip";
        request.mediaInfo = new PostShareMediaInfo();
        ArrayList<String> assets = new ArrayList<>();
        assets.add(videoPath);
        request.mediaInfo.mMultiMediaAssets = assets;
        request.mediaInfo.mDisableFallback = true;
        // The request is sent from the activity passed here, not the one given to init.
        openApi.sendReq(request, activity);
    }

    /**
     * 初始化快手OpenAPI
     *
     * @param activity Activity
     */
    public void init(Activity activity) {
        openApi = new KwaiOpenAPI(activity);
        //设置未安装应用时是否显示快手官方的默认loading层
        openApi.setShowDefaultLoading(true);
        openApi.setShowDefaultLoading(false);
        //设置未安装应用时，是否自动触发跳转到应用市场，第二个true表示是否显示确认弹框
        openApi.setAutoGotoMarket(true, true);
        //设置openAPI回调监听
        openApi.addKwaiAPIEventListerer(new KuaishouEventListener(this));
    }

    public boolean checkVideoShareable(Activity activity, String path) {
        //是否已安装快手
        if (!AppUtil.isAppInstalled(activity, "com.smile.gifmaker")) {
            Log.d(TAG, "快手未安装");
            return false;
        }
        //视频路径是否有问题
        MediaBean bean = getMediaBean(path);
        if (bean == null) {
            Log.d(TAG, "视频有问题");
            return false;
        }
        //视频时长不小于3秒
        if (bean.duration < 3000) {
            Log.d(TAG, "视频时长小于3秒");
            return false;
        }
        //视频时长不大于15分
        if (bean.duration >= 15 * 60 * 1000) {
            Log.d(TAG, "视频时长大于15分");
            return false;
        }
        //视频大小不大于1G
        if (bean.size > 1024 * 1024 * 1024) {
            Log.d(TAG, "视频大于1G");
            return false;
        }
        //视频宽高比满足条件, 1/2.2 <= 宽高像素比 <= 2.2
        float ratio = 1.0f * bean.width / bean.height;
        if (ratio < 1 / 2.2f || ratio > 2.2f) {
            Log.d(TAG, "视频宽高比不满足 1/2.2<=宽高像素比<=2.2");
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
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return MediaBeanUtil.getMediaBean(path);
    }

}
