/*
 * Wraps one GDT unified native ad as a semi-native torch ad. The constructor registers the adapter
 * as the ad's event listener, copies the creative into a NativeAdBean, and builds the
 * ReportBuilder and AdEventHandler that every later report uses. Getters expose the GDT data
 * mapped to torch codes. bindAdToView places a NativeAdContainer, and where needed a GdtStubView,
 * inside the caller's root view and hands the click views to GDT; bindMediaView does the same for
 * a MediaView. GDT then calls the listener methods, which forward impressions, clicks, video state
 * and download status to adEventHandler, ReportEvent and the torch listeners, posting listener
 * calls through AppContext2.
 */
package com.ak.torch.plgdtsdk.adapter.act;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.ak.base.app.AppContext2;
import com.ak.base.log.Log2;
import com.ak.base.utils.JsonUtils;
import com.ak.base.utils.TimeUtils;
import com.ak.torch.base.bean.NativeAdBean;
import com.ak.torch.base.bean.AdConfig;
import com.ak.torch.base.bean.ReportBuilder;
import com.ak.torch.base.util.AkInsertViewUtil;
import com.ak.torch.core.key.KeyGenerator;
import com.ak.torch.core.event.AdEventHandler;
import com.ak.torch.core.loader.TorchVideoOption;
import com.ak.torch.core.loader.semi.SemiAdapter;
import com.ak.torch.core.report.ReportEvent;
import com.ak.torch.core.view.GdtStubView;
import com.ak.torch.core.view.TorchNativeMediaView;
import com.ak.torch.core.view.TorchNativeRootView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GdtSdkSemiNativeActAdapter extends SemiAdapter<NativeUnifiedADData> implements
        NativeADEventListener, NativeADMediaListener {
    /**
     * Shared with GdtDownloadProgressTask, which sets it on the first zero-progress update so the
     * start is reported once; nothing here resets it.
     */
    public boolean downloadStarted = false;
    public boolean downloadCompleted = false;
    /**
     * Package-private so the download tasks can send ReportEvents with it; it is assigned once in
     * the constructor and returned by getTk.
     */
    ReportBuilder trackInfo;
    private MediaView mediaView;
    private AdEventHandler adEventHandler;

    /**
     * ad is used right after super, which receives unifiedADData. adEventHandler is created last
     * because it takes the finished trackInfo.
     */
    public GdtSdkSemiNativeActAdapter(AdConfig adInfo, WeakReference<Activity> activity,
                                      NativeUnifiedADData unifiedADData, int size, TorchVideoOption customNativeAdVideo) {
        super(adInfo, activity, unifiedADData, customNativeAdVideo);
        // Registering here is what makes GDT deliver onADClicked, onADExposed and
        // onADStatusChanged to this adapter.
        ad.setNativeAdEventListener(this);
        NativeUnifiedADData adData = ad;
        ReportBuilder statsEventInfo = ReportBuilder.create(adConfig);
        statsEventInfo.setSize(size);
        NativeAdBean nativeAdBean = new NativeAdBean();
        nativeAdBean.setContentImg(getContentImg());
        // Each image becomes an object with a single url key. getImageList never returns null, so
        // an ad without a list simply skips this block.
        if (getImageList().size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (String icon : getImageList()) {
                JSONObject image = new JSONObject();
                JsonUtils.put(image, "url", icon);
                jsonArray.put(image);
            }
            nativeAdBean.setImageList(jsonArray);
            nativeAdBean.setImageWidth(228);
            nativeAdBean.setImageHeight(150);
        }
        nativeAdBean.setImageWidth(getImageWidth());
        nativeAdBean.setImageHeight(getImageHeight());
        nativeAdBean.setTitle(getTitle());
        nativeAdBean.setAdLogo(getAdLogo());
        nativeAdBean.setDescription(getDescription());
        nativeAdBean.setAdSourceName("广点通");
        nativeAdBean.setAdSourceIcon("http://static.example/d/gdt/gdt.png");
        nativeAdBean.setAdSourceId(6);
        nativeAdBean.setButtonText(getButtonText());
        // The key mixes the ad key, the description joined with the current time, and the action
        // type, so it changes with the time of construction.
        String combinationAddr = KeyGenerator.generate(adConfig.getAdKey(), nativeAdBean.getDescription() + TimeUtils.now(), getActionType());
        statsEventInfo.setEcpm(adData.getECPM());
        statsEventInfo.setRequestInfo(adConfig.getRequestInfo());
        statsEventInfo.setAdKey(combinationAddr).setNativeBean(nativeAdBean).setExtraInfo(adConfig.getExtraInfo()).setClickType(getMarkPointClickType());
        trackInfo = statsEventInfo;
        adEventHandler = new AdEventHandler(adInfo.getTorchAdSpaceId(), trackInfo, 0);
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    /**
     * App ads get the download label and all others the detail label; getActionType and
     * getMarkPointClickType split on the same isAppAd test.
     */
    @Override
    public String getButtonText() {
        if (ad.isAppAd()) {
            return "立即下载";
        } else {
            return "查看详情";
        }
    }

    @Override
    public String getDescription() {
        return ad.getDesc();
    }

    @Override
    public String getContentImg() {
        return ad.getImgUrl();
    }

    @Override
    public String getAdLogo() {
        return ad.getIconUrl();
    }

    @Override
    public String getAdSourceName() {
        return "广点通";
    }

    @Override
    public String getAdSourceIcon() {
        return "http://static.example/d/gdt/gdt.png";
    }

    @Override
    public int getAdSourceId() {
        return 6;
    }

    @Override
    public ReportBuilder getTk() {
        return trackInfo;
    }

    @Override
    public int getActionType() {
        if (ad.isAppAd()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getImageWidth() {
        return ad.getPictureWidth();
    }

    @Override
    public int getImageHeight() {
        return ad.getPictureHeight();
    }

    /**
     * Never returns null: a missing GDT list becomes a new empty list, so callers can iterate the
     * result directly.
     */
    @Override
    public List<String> getImageList() {
        List<String> imgList = ad.getImgList();
        return imgList == null ? new ArrayList<String>() : imgList;
    }

    /**
     * Maps the GDT pattern type: 2 gives 13, 3 gives 12, and any other value falls back to 10.
     */
    @Override
    public int getShowMode() {
        switch (ad.getAdPatternType()) {
            case 2:
                return 13;
            case 3:
                return 12;
        }
        return 10;
    }

    @Override
    public int getZjs() {
        return ad.getECPM();
    }

    @Override
    public int getMarkPointClickType() {
        return ad.isAppAd() ? 1 : 0;
    }

    /**
     * Returns -1 for non-app ads and 0 for an app status missing from the table. For example, GDT
     * status 8 becomes 3, which onADStatusChanged treats as download complete.
     */
    @Override
    public int getAPPStatus() {
        if (ad.isAppAd()) {
            // Maps the GDT app status flags to the torch download status codes
            switch (ad.getAppStatus()) {
                case 1:
                    return 6;
                case 2:
                    return 7;
                case 4:
                    return 1;
                case 8:
                    return 3;
                case 16:
                    return 4;
                case 32:
                    return 2;
            }
            return 0;
        }
        return -1;
    }

    @Override
    public void changeDownloadStatus() {
    }

    /**
     * Both Activity overloads run the superclass version first, then fall through to the overloads
     * below, which do the GDT binding.
     */
    @Override
    public void bindAdToView(Activity activity, @NonNull TorchNativeRootView rootView, @NonNull List<View> clickViews) {
        super.bindAdToView(activity, rootView, clickViews);
        bindAdToView(rootView, clickViews);
    }

    @Override
    public void bindAdToView(Activity activity, @NonNull TorchNativeRootView rootView, @NonNull List<View> clickViews, @NonNull List<View> creativeViews) {
        super.bindAdToView(activity, rootView, clickViews, creativeViews);
        bindAdToView(rootView, clickViews, creativeViews);
    }

    @Override
    public void bindAdToView(@NonNull TorchNativeRootView rootView, @NonNull List<View> clickViews, @NonNull List<View> creativeViews) {
        // The creative views are added into the caller's own list, so the list passed in is
        // changed; all of them are then bound as click views.
        clickViews.addAll(creativeViews);
        bindAdToView(rootView, clickViews);
    }

    /**
     * Null until bindAdToView runs; onADClicked and onADExposed pass it to adEventHandler as it
     * stands.
     */
    private NativeAdContainer adContainer;

    @Override
    public void bindAdToView(@NonNull TorchNativeRootView rootView, @NonNull List<View> clickViews) {
        super.bindAdToView(rootView, clickViews);
        AkInsertViewUtil.insertSourceLogo(rootView, 6);
        View child = rootView.getChildAt(0);
        // Works on a copy, so replacing the root view below does not alter the caller's list.
        List<View> finalClickViews = new ArrayList<>(clickViews);
        // A container left from an earlier bind is reused and reset rather than wrapping the root
        // a second time; in that branch the click list goes on unchanged.
        if (child instanceof NativeAdContainer) {//adContainer已存在
            adContainer = (NativeAdContainer) child;
            AkInsertViewUtil.resetContainer(adContainer);
        } else {
            // The root view itself is not handed to GDT as a click view. A GdtStubView inside it
            // takes its place, reusing one from an earlier bind when present.
            if (finalClickViews.indexOf(rootView) >= 0) {
                finalClickViews.remove(rootView);
                GdtStubView stubView = findStubView(rootView);
                if (stubView == null) {
                    stubView = new GdtStubView(rootView.getContext());
                    AkInsertViewUtil.insertView(rootView, stubView);
                }
                finalClickViews.add(stubView);
                Log2.debug("replace gdt root click view");
            }

            adContainer = new NativeAdContainer(rootView.getContext().getApplicationContext());
            AkInsertViewUtil.insertView(rootView, adContainer);
        }

        // GDT receives the container, the logo layout params and the adjusted click list; its
        // click and exposure events then arrive through the listener set in the constructor.
        ad.bindAdToView(rootView.getContext(), adContainer, new AkInsertViewUtil.GdtSdkLogoLayoutParams(), finalClickViews);
    }

    @Override
    public void bindMediaView(@NonNull TorchNativeMediaView mediaViewContainer) {
        // An existing MediaView in the first slot is reused; anything else is cleared out, so the
        // container holds only the new MediaView.
        View child = mediaViewContainer.getChildAt(0);
        if (child instanceof MediaView) {
            mediaView = (MediaView) child;
        } else {
            mediaViewContainer.removeAllViews();
            mediaView = new MediaView(mediaViewContainer.getContext().getApplicationContext());
            mediaViewContainer.addView(mediaView);
        }
        // Autoplay is ALWAYS or NEVER, taken from videoOption, and playback starts muted when
        // sound is off. Passing this routes the onVideo callbacks to this adapter.
        ad.bindMediaView(mediaView,
                new VideoOption.Builder()
                        .setAutoPlayPolicy(videoOption.isAutoPlay() ? VideoOption.AutoPlayPolicy.ALWAYS : VideoOption.AutoPlayPolicy.NEVER)
                        .setAutoPlayMuted(!videoOption.getSound())
                        .build(), this);
    }

    /**
     * Checks only direct children and returns the first GdtStubView found, or null when there is
     * none.
     */
    private static GdtStubView findStubView(TorchNativeRootView clickView) {
        for (int i = 0; i < clickView.getChildCount(); i++) {
            if (clickView.getChildAt(i) instanceof GdtStubView) {
                return (GdtStubView) clickView.getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public void onAdGone(View view) {
    }

    /**
     * onAdShow goes to onAdShowed with the given view, while GDT's own exposure callback below
     * uses onAdShowedOther with the container.
     */
    @Override
    public void onAdShow(View view) {
        adEventHandler.onAdShowed(view, false, 0);
    }

    @Override
    public void onADClicked() {
        // The weak activity reference may already be cleared, in which case null is passed. The
        // listener call is posted through AppContext2 rather than made inline.
        adEventHandler.onAdClick(activityRef.get(), adContainer);

        if (clickListener != null) {
            AppContext2.post(new Runnable() {
                @Override
                public void run() {
                    clickListener.onAdClick(GdtSdkSemiNativeActAdapter.this);
                }
            });
        }
    }

    @Override
    public void onADError(AdError adError) {
    }

    @Override
    public void onADExposed() {
        adEventHandler.onAdShowedOther(adContainer, false, 0);

        if (clickListener != null) {
            AppContext2.post(new Runnable() {
                @Override
                public void run() {
                    clickListener.onAdShow(GdtSdkSemiNativeActAdapter.this);
                }
            });
        }
    }

    @Override
    public void onADStatusChanged() {
        // Acts on the mapped code from getAPPStatus: 2 not downloaded, 1 downloading, 3 done, 4
        // failed; 0, -1, 6 and 7 fall through untouched. For example, GDT status 4 maps to 1 and
        // posts a GdtDownloadProgressTask. Reports are sent only when a download listener is set.
        switch (getAPPStatus()) {
            case 2:
                if (downloadListener != null) {
                    AppContext2.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadListener.onUnDownload(GdtSdkSemiNativeActAdapter.this);
                        }
                    });
                    new ReportEvent(trackInfo, 44, 0, 0).setType(2).setStatus(2).send();
                }
                break;
            case 1:
                if (downloadListener != null) {
                    // A new task is posted for each status change; it reads progress and
                    // downloadStarted when it runs, not when it is posted.
                    AppContext2.post(new GdtDownloadProgressTask(this));
                }
                break;
            case 3:
                if (downloadListener != null) {
                    AppContext2.post(new GdtDownloadCompleteTask(this));
                    new ReportEvent(trackInfo, 43, 10000, 0).send();
                }
                break;
            case 4:
                if (downloadListener != null) {
                    AppContext2.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadListener.onDownloadFailed(GdtSdkSemiNativeActAdapter.this);
                        }
                    });
                    new ReportEvent(trackInfo, 47, 10000, 0).setError(11090000, "csj_download_error:").send();
                }
                break;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The ad resumes only for the activity it was created with; resumes of other activities
        // are ignored.
        if (activity == activityRef.get()) {
            ad.resume();
        }
    }

    @Override
    public void onActivityDestroyed() {
        ad.destroy();
    }

    /**
     * Unlike the two-argument overload, this one also runs the superclass close handling before
     * destroying the ad.
     */
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        ad.destroy();
        adEventHandler.onAdClosed(1);
    }

    @Override
    public void onAdClosed(int closeType, String closeDesc) {
        ad.destroy();
        adEventHandler.onAdClosed(closeType, closeDesc, 1);
    }

    @Override
    public void onVideoClicked() {

    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady() {

    }

    /**
     * Each video state change notifies the torch listeners and reports a code: 81 start, 82 pause,
     * 83 resume, 84 error or stop, 85 complete.
     */
    @Override
    public void onVideoError(AdError adError) {
        notifyVideoError(adError.getErrorCode(), "gdt videoAd:" + adError.getErrorMsg());
        adEventHandler.onVideoChanged(84, 0, 0);
    }

    @Override
    public void onVideoPause() {
        notifyVideoPause();
        adEventHandler.onVideoChanged(82, 0, 0);
    }

    @Override
    public void onVideoStart() {
        notifyVideoStart();
        adEventHandler.onVideoChanged(81, 0, 0);
    }

    @Override
    public void onVideoResume() {
        notifyVideoResume();
        adEventHandler.onVideoChanged(83, 0, 0);
    }

    @Override
    public void onVideoCompleted() {
        notifyVideoComplete();
        adEventHandler.onVideoChanged(85, 0, 0);
    }

    /**
     * Stop reports the same code as an error but notifies no listener.
     */
    @Override
    public void onVideoStop() {
        adEventHandler.onVideoChanged(84, 0, 0);
    }

    /**
     * Posted like the other listener calls, and skipped when no video listener is set.
     */
    @Override
    public void onVideoLoaded(int videoDuration) {
        if (videoListener != null) {
            AppContext2.post(new Runnable() {
                @Override
                public void run() {
                    videoListener.onVideoLoad(GdtSdkSemiNativeActAdapter.this);
                }
            });
        }
    }
}
