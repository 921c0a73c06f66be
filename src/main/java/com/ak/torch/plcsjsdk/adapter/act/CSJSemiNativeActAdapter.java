/*
 * Wraps a TTFeedAd as a semi-native ad whose assets, clicks, downloads and video events are routed
 * into the core reporting and UI callbacks. The constructor copies the ad's assets into a
 * NativeAdBean, builds a ReportBuilder under a freshly generated key, and creates an
 * AdEventHandler that is used for all reporting. The bindAdToView overloads register the root view
 * with the SDK and make this object its interaction, download and video listener. SDK callbacks
 * are then forwarded to the AdEventHandler and, on the main thread, to slideMessageHandler or
 * apkListener when those are set. Each kind of download callback is throttled so that a repeat
 * within 1000 ms is only logged.
 */
package com.ak.torch.plcsjsdk.adapter.act;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ak.base.app.AppContext2;
import com.ak.base.log.Log2;
import com.ak.base.utils.JsonUtils;
import com.ak.base.utils.PackageUtils;
import com.ak.base.utils.TimeUtils;
import com.ak.torch.base.bean.AdConfig;
import com.ak.torch.base.bean.NativeAdBean;
import com.ak.torch.base.bean.ReportBuilder;
import com.ak.torch.base.util.AkInsertViewUtil;
import com.ak.torch.core.event.AdEventHandler;
import com.ak.torch.core.key.KeyGenerator;
import com.ak.torch.core.loader.TorchVideoOption;
import com.ak.torch.core.loader.semi.SemiAdapter;
import com.ak.torch.core.report.ReportEvent;
import com.ak.torch.core.view.TorchNativeMediaView;
import com.ak.torch.core.view.TorchNativeRootView;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CSJSemiNativeActAdapter extends SemiAdapter<TTFeedAd>
        implements TTAppDownloadListener, TTFeedAd.VideoAdListener, TTNativeAd.AdInteractionListener {
    /**
     * The SDK's media view, fetched once by bindMediaView and reused by later calls.
     */
    private View adView;
    private AdEventHandler coreAdapter;
    /**
     * Time of the last forwarded callback of each download kind, compared against 1000 ms. They
     * start at 0, and lastInstalledTime == 0 also marks that no install has been reported yet.
     */
    private long lastActiveTime = 0;
    private long lastInstalledTime = 0;
    private long lastFinishedTime = 0;
    private long lastPausedTime = 0;
    private long lastFailedTime = 0;
    /**
     * Assigned at the end of the constructor from the local variable of the same name, and
     * returned by getTk.
     */
    ReportBuilder adInfo;

    public CSJSemiNativeActAdapter(AdConfig adapterAdConfig, WeakReference<Activity> weakReference, TTFeedAd feedAd, int type, TorchVideoOption videoOption) {
        super(adapterAdConfig, weakReference, feedAd, videoOption);

        // The local shadows the field until the assignment below, so the asset getters called in
        // between do not depend on the field.
        final ReportBuilder adInfo = ReportBuilder.create(adConfig);
        adInfo.setAdType(type);

        NativeAdBean adBean = new NativeAdBean();
        adBean.setContentImg(getContentImg());
        // getImageList returns URLs only when the ad has more than one image, so a single-image ad
        // gets no image list here and keeps its picture in the content image.
        if (getImageList().size() > 0) {
            JSONArray coverArray = new JSONArray();
            for (String image : getImageList()) {
                JSONObject imgObj = new JSONObject();
                JsonUtils.put(imgObj, "url", image);
                coverArray.put(imgObj);
            }
            adBean.setImageList(coverArray);
        }
        // Width and height come from the first image, so they are read only when the image list is
        // non-null and non-empty.
        List<TTImage> sizeImgs = ad.getImageList();
        if (sizeImgs != null && !sizeImgs.isEmpty()) {
            adBean.setImageWidth(getImageWidth());
            adBean.setImageHeight(getImageHeight());
        }
        adBean.setTitle(getTitle());
        adBean.setAdLogo(getAdLogo());
        adBean.setDescription(getDescription());
        adBean.setAdSourceName(getAdSourceName());
        adBean.setAdSourceIcon(getAdSourceIcon());
        adBean.setAdSourceId(getAdSourceId());
        adBean.setButtonText(getButtonText());

        // The key is built from the config's ad key, the description followed by the current time,
        // and the action type, so two adapters built at different times get different keys.
        String posId = KeyGenerator.generate(adConfig.getAdKey(), adBean.getDescription() + TimeUtils.now(), getActionType());
        adInfo.setRequestInfo(adConfig.getRequestInfo());
        adInfo.setStatus(-1);
        adInfo.setAdKey(posId)
                .setNativeBean(adBean).setExtraInfo(adConfig.getExtraInfo()).setClickType(getMarkPointClickType());
        this.adInfo = adInfo;

        // Every report in this class goes through this handler, which is built with source type 0.
        coreAdapter = new AdEventHandler(adapterAdConfig.getTorchAdSpaceId(), adInfo, 0);
    }

    @Override
    public void bindAdToView(Activity activity, @NonNull TorchNativeRootView rootView, @NonNull List<View> clickViews) {
        // Runs the base binding that takes an Activity and then this class's binding without one,
        // which also calls the base overload without an Activity.
        super.bindAdToView(activity, rootView, clickViews);
        bindAdToView(rootView, clickViews);
    }

    @Override
    public void bindAdToView(Activity activity, @NonNull TorchNativeRootView rootView, @NonNull List<View> mainClickViews, @NonNull List<View> otherClickViews) {
        super.bindAdToView(activity, rootView, mainClickViews, otherClickViews);
        bindAdToView(rootView, mainClickViews, otherClickViews);
    }


    @Override
    public void bindAdToView(TorchNativeRootView rootView, List<View> clickViews) {
        super.bindAdToView(rootView, clickViews);

        // Inserts the logo with source id 9, the same value getAdSourceId returns.
        AkInsertViewUtil.insertSourceLogo(rootView, 9);
        this.rootView = rootView;
        ArrayList<View> clickViewsList = new ArrayList<>();
        clickViewsList.add(this.rootView);
        // Only the root view is registered as a click view; the caller's views are passed as the
        // creative views.
        ad.registerViewForInteraction(rootView, clickViewsList, clickViews, this);
        ad.setDownloadListener(this);
        ad.setVideoAdListener(this);
    }

    @Override
    public void bindAdToView(@NonNull TorchNativeRootView rootView, @NonNull List<View> mainClickViews, @NonNull List<View> otherClickViews) {
        // Only the main click views are passed to the base method. The SDK registration below
        // receives both lists as given.
        super.bindAdToView(rootView, mainClickViews);

        AkInsertViewUtil.insertSourceLogo(rootView, 9);
        this.rootView = rootView;
        ad.registerViewForInteraction(rootView, mainClickViews, otherClickViews, this);
        ad.setDownloadListener(this);
        ad.setVideoAdListener(this);
    }

    @Override
    public void bindMediaView(TorchNativeMediaView nativeMediaView) {
        // The SDK view is fetched on the first call, so later calls move the same instance.
        if (adView == null)
            adView = ad.getAdView();
        if (nativeMediaView.indexOfChild(adView) < 0) {
            // An Android view can have only one parent, so it is detached from any previous
            // container before it is added here. Nothing happens if it is already a child of this
            // media view.
            if (adView.getParent() != null)
                ((ViewGroup) adView.getParent()).removeView(adView);
            nativeMediaView.removeAllViews();
            nativeMediaView.addView(adView);
        }
    }

    @Override
    public void changeDownloadStatus() {
        if (ad.getDownloadStatusController() != null)
            ad.getDownloadStatusController().changeDownloadStatus();
    }

    @Override
    public int getAPPStatus() {
        // Always -1; this adapter reports no app status.
        return -1;
    }

    @Override
    public int getActionType() {
        int type = -1;
        // Maps the SDK interaction type to the action type: 2 gives 4, 3 gives 1, 4 gives 2, and
        // any other value gives -1.
        switch (ad.getInteractionType()) {
            case 2:
                type = 4;
                break;
            case 3:
                type = 1;
                break;
            case 4:
                type = 2;
                break;
        }
        return type;
    }

    @Override
    public String getAdLogo() {
        return ad.getIcon().getImageUrl();
    }

    @Override
    public String getAdSourceIcon() {
        return "http://img.example/d/jh/icon/csj.png";
    }

    @Override
    public int getAdSourceId() {
        return 9;
    }

    @Override
    public String getAdSourceName() {
        return "穿山甲";
    }

    @Override
    public String getButtonText() {
        return ad.getButtonText();
    }

    @Override
    public String getContentImg() {
        String dataContent = "";
        // Show modes 10 and 11 use the first image, so these modes expect at least one image. Mode
        // 13 uses the video cover, or "" if it has none. Mode 12 leaves the empty string.
        if (getShowMode() == 10
                || getShowMode() == 11)
            dataContent = ad.getImageList().get(0).getImageUrl();
        else if (getShowMode() == 13) {
            if (ad.getVideoCoverImage() == null) return "";
            dataContent = ad.getVideoCoverImage().getImageUrl();
        }
        return dataContent;
    }

    @Override
    public String getDescription() {
        return ad.getDescription();
    }

    @Override
    public int getImageHeight() {
        return ad.getImageList().get(0).getHeight();
    }

    @Override
    public List<String> getImageList() {
        List<TTImage> imgs = ad.getImageList();
        List<String> urlList = new ArrayList<>();
        // A single image gives an empty list here; at least two are needed before any URL is
        // added.
        if (imgs != null && imgs.size() > 1) {
            for (int i = 0; i < imgs.size(); i++)
                urlList.add(imgs.get(i).getImageUrl());
        }
        return urlList;
    }

    @Override
    public int getImageWidth() {
        return ad.getImageList().get(0).getWidth();
    }

    @Override
    public int getMarkPointClickType() {
        // Uses the same interaction types as getActionType but with other codes: 3 gives 0, 4
        // gives 1, 2 gives 2, and any other value gives -1.
        int clickType = -1;
        switch (ad.getInteractionType()) {
            case 3:
                clickType = 0;
                break;
            case 4:
                clickType = 1;
                break;
            case 2:
                clickType = 2;
                break;
        }

        return clickType;
    }

    @Override
    public int getShowMode() {
        switch (ad.getImageMode()) {
            case 3:
                return 10;
            case 4:
                return 12;
            case 5:
                return 13;
            default:
                return 11;
        }
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public ReportBuilder getTk() {
        return adInfo;
    }

    @Override
    public void onActivityDestroyed() {

    }

    @Override
    public void onAdClosed() {
        // The base close handling runs first, then the close is reported with the code 1.
        super.onAdClosed();
        coreAdapter.onAdClosed(1);
    }

    @Override
    public void onAdClosed(int type, String desc) {
        coreAdapter.onAdClosed(type, desc, 1);
    }

    @Override
    public void onAdGone(View view) {
    }

    @Override
    public void onAdShow(View view) {
        // Reports through onAdShowed with the given view. The SDK callback onAdShow(TTNativeAd)
        // reports instead through onAdShowedOther with rootView.
        coreAdapter.onAdShowed(view, false, 0);
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // A totalBytes of 0 or less is treated as the start of a download. Starts are throttled,
        // while progress updates with a known size are all forwarded.
        boolean isFirstStart = totalBytes <= 0;

        if (isFirstStart) {
            long currTime = TimeUtils.now();
            // Example: start callbacks at 5000 and 5600 ms send only the first; one at 6100 ms is
            // sent again because 6100 - 5000 > 1000.
            if (currTime - lastActiveTime > 1000) {
                lastActiveTime = currTime;
                if (slideMessageHandler != null)
                    AppContext2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            slideMessageHandler.onDownloadStart();
                        }
                    });
            } else
                Log2.debug("onDownloadStart < 1000");
        } else {
            // Progress is posted to the main thread, and each update is a separate task.
            if (slideMessageHandler != null)
                AppContext2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        slideMessageHandler.onDownloadProgress(currBytes, totalBytes);
                    }
                });
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        long currTime = TimeUtils.now();
        // Each download kind has its own timestamp, so a failure right after a pause is still
        // forwarded.
        if (currTime - lastFailedTime > 1000) {
            lastFailedTime = currTime;
            if (slideMessageHandler != null)
                AppContext2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        slideMessageHandler.onDownloadFailed(appName);
                    }
                });
        } else
            Log2.debug("onDownloadFailed < 1000");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        long currTime = TimeUtils.now();
        if (currTime - lastFinishedTime > 1000) {
            lastFinishedTime = currTime;
            if (slideMessageHandler != null)
                AppContext2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        slideMessageHandler.onDownloadFinished();
                    }
                });
        } else
            Log2.debug("onDownloadFinished < 1000");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        long currTime = TimeUtils.now();
        if (currTime - lastPausedTime > 1000) {
            lastPausedTime = currTime;
            if (slideMessageHandler != null)
                AppContext2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        slideMessageHandler.onDownloadPaused();
                    }
                });
        } else
            Log2.debug("onDownloadPaused < 1000");
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onInstalled(String fileName, String appName) {
        long currTime = TimeUtils.now();
        if (currTime - lastInstalledTime > 1000) {
            // The install report is sent only for the first install callback, while
            // lastInstalledTime is still 0. The timestamp is updated after this check so that
            // later installs skip the report.
            if (lastInstalledTime == 0)
                new ReportEvent(adInfo, 51, 7, 1).setStep(2).setParams(4, 3, 0).send();
            lastInstalledTime = currTime;
            if (slideMessageHandler != null) {
                // The app label is looked up on the calling thread, and only the label is passed
                // to the main-thread task.
                final String appLabel = PackageUtils.getAppLabel(fileName);
                AppContext2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        slideMessageHandler.onInstalled(appLabel);
                    }
                });
            }
        } else
            Log2.debug("onInstalled < 1000");
    }

    public void onProgressUpdate(long currBytes, long totalBytes) {
    }


    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        // The activity comes from a weak reference and is null once it has been collected. The
        // click is reported before apkListener is notified.
        coreAdapter.onAdClick(activityRef.get(), view);
        if (apkListener != null)
            AppContext2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    apkListener.onApkClick(adConfig.getExtraInfo());
                }
            });
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        coreAdapter.onAdClick(activityRef.get(), view);
        if (apkListener != null)
            AppContext2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    apkListener.onApkClick(adConfig.getExtraInfo());
                }
            });
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        // Reports the showing against the bound rootView, which is null if no bindAdToView ran.
        coreAdapter.onAdShowedOther(rootView, false, 0);

        if (apkListener != null)
            AppContext2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    apkListener.onApkShow(adConfig.getExtraInfo());
                }
            });
    }

    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
        notifyVideoComplete();
        Log2.debug("csj semi video onVideoComplete");
        // Each video state goes to the matching notify method and to onVideoChanged with its own
        // code: start 81, pause 82, resume 83, error 84, complete 85. onVideoLoad only notifies.
        coreAdapter.onVideoChanged(85, 0, 0);
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
        notifyVideoResume();
        coreAdapter.onVideoChanged(83, 0, 0);
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
        notifyVideoPause();
        coreAdapter.onVideoChanged(82, 0, 0);
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
        notifyVideoStart();
        coreAdapter.onVideoChanged(81, 0, 0);
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        // The SDK's errorCode is passed as the code, and extraCode is kept only in the message
        // text.
        notifyVideoError(errorCode, "csj videoAd:" + extraCode);
        coreAdapter.onVideoChanged(84, 0, 0);
    }

    @Override
    public void onVideoLoad(TTFeedAd ttFeedAd) {
        notifyVideoLoad();
    }
}
