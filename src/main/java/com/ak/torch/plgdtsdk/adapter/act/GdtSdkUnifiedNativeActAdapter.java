/*
 * Wraps one native ad from the com.qq.e SDK as a Torch unified native ad, so callers can bind
 * their own views to it and receive Torch-style events. The constructor registers this object as
 * the SDK's event listener. It also builds the shared report builder `tk` from the ad's fields and
 * creates an `AdEventHandler` around it. `setBuilder` must run before any SDK callback can fire:
 * it collects the click views, finds or inserts a `NativeAdContainer` under the root view, binds
 * the ad, and optionally binds a `MediaView` for video. SDK callbacks then report through
 * `adReporter` or `tk` and forward to the listeners through `AppContext2.post`.
 */
package com.ak.torch.plgdtsdk.adapter.act;

import android.app.Activity;
import android.view.View;

import com.ak.base.log.Log2;
import com.ak.base.app.AppContext2;
import com.ak.base.utils.JsonUtils;
import com.ak.base.utils.TimeUtils;
import com.ak.torch.base.bean.AdConfig;
import com.ak.torch.base.bean.NativeAdBean;
import com.ak.torch.base.bean.ReportBuilder;
import com.ak.torch.base.listener.TorchAdUnifiedEventListener;
import com.ak.torch.base.util.AkInsertViewUtil;
import com.ak.torch.common.presenter.TorchVideoListener;
import com.ak.torch.core.ad.TorchInfo;
import com.ak.torch.core.ad.TorchUnifiedNativeAd;
import com.ak.torch.core.event.AdEventHandler;
import com.ak.torch.core.loader.TorchVideoOption;
import com.ak.torch.core.report.ReportEvent;
import com.ak.torch.core.key.KeyGenerator;
import com.ak.torch.core.view.GdtStubView;
import com.ak.torch.core.view.TorchNativeMediaView;
import com.ak.torch.core.view.TorchUnifiedRootView;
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

public class GdtSdkUnifiedNativeActAdapter implements TorchUnifiedNativeAd, NativeADEventListener, NativeADMediaListener {
    /**
     * Held weakly and read only when a click is reported, so `get()` can return null there once
     * the activity is gone.
     */
    private final WeakReference<Activity> activityRef;
    TorchInfo torchInfo;
    private NativeUnifiedADData nativeAd;
    private AdConfig adInfo;
    private NativeAdContainer adContainer;
    private MediaView mediaView;
    TorchVideoListener<TorchUnifiedNativeAd> videoListener;
    /**
     * Guards the download-start report so it is sent at most once for the life of this adapter,
     * however many status callbacks arrive.
     */
    private boolean downloadReported = false;
    /**
     * Report builder shared by the constructor's `AdEventHandler` and by every `ReportEvent` sent
     * from `onADStatusChanged`.
     */
    private ReportBuilder tk;
    TorchAdUnifiedEventListener eventListener;
    private AdEventHandler adReporter;
    /**
     * Views handed to the SDK as clickable; rebuilt from scratch on each `setBuilder` call.
     */
    private List<View> clickViews;
    private TorchVideoOption videoOption;

    public GdtSdkUnifiedNativeActAdapter(AdConfig adInfo, WeakReference<Activity> activityRef, TorchAdUnifiedEventListener eventListener, NativeUnifiedADData nativeAd, int eCPM, TorchVideoOption videoOption) {
        // `nativeAd` and `adInfo` must be assigned before `buildTk` runs, because `buildTk` reads
        // both through the getters and `this.adInfo`.
        this.nativeAd = nativeAd;
        this.adInfo = adInfo;
        nativeAd.setNativeAdEventListener(this);
        this.activityRef = activityRef;
        //如果元素为null用默认配置
        this.videoOption = videoOption;
        // A null option falls back to a default-built `TorchVideoOption`, so `videoOption` is
        // never null after construction.
        if (this.videoOption == null) {
            this.videoOption = new TorchVideoOption.Builder().build();
        }
        tk = buildTk(nativeAd, eCPM);
        clickViews = new ArrayList<>();
        this.eventListener = eventListener;
        // Created after `tk` because the handler takes the finished report builder.
        adReporter = new AdEventHandler(this.adInfo.getTorchAdSpaceId(), tk, 0);
        torchInfo = new TorchInfo(this.adInfo.getSourceSpace().getSpaceId(), this.adInfo.getTorchAdSpaceId(), 6);

    }

    /**
     * Fills a `NativeAdBean` from the SDK ad's title, icon, description, images and
     * call-to-action, then puts it on a `ReportBuilder` with request info, extra info, a generated
     * key and the click type.
     */
    private ReportBuilder buildTk(NativeUnifiedADData gdt, int eCPM) {
        ReportBuilder reportBuilder = ReportBuilder.create(this.adInfo);
        reportBuilder.setEcpm(eCPM);
        NativeAdBean adBean = new NativeAdBean();
        adBean.setContentImg(getContentImg());
        List<String> imgList = gdt.getImgList();
        // Each image URL becomes an object of the form {"url": url} in a JSON array; a null or
        // empty list leaves the image list unset and keeps the content image from `getContentImg`.
        if (imgList != null && imgList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (String imgurl : imgList) {
                JSONObject jsonObject = new JSONObject();
                JsonUtils.put(jsonObject, "url", imgurl);
                jsonArray.put(jsonObject);
            }
            adBean.setImageList(jsonArray);
            adBean.setContentImg(gdt.getImgUrl());
            adBean.setImageWidth(228);
            adBean.setImageHeight(150);
        }
        // Width and height always end up as the SDK's picture size, whichever branch ran above.
        adBean.setImageWidth(gdt.getPictureWidth());
        adBean.setImageHeight(gdt.getPictureHeight());
        adBean.setTitle(getTitle());
        adBean.setAdLogo(getIcon());
        adBean.setDescription(getDescription());
        adBean.setAdSourceName("广点通");
        adBean.setAdSourceIcon("http://cdn.example/d/jh_gdt/jh_gdt.png");
        adBean.setAdSourceId(6);
        adBean.setButtonText(getCallToAction());
        // The key is derived from the ad key, the description joined with the current time, and
        // the action type (2 for app ads, 1 otherwise).
        String clickServerUrl = KeyGenerator.generate(this.adInfo.getAdKey(), (adBean.getDescription() + TimeUtils.now()), getActionType());
        reportBuilder.setEcpm(gdt.getECPM());
        reportBuilder.setRequestInfo(this.adInfo.getRequestInfo());
        reportBuilder.setAdKey(clickServerUrl)
                .setNativeBean(adBean)
                .setExtraInfo(this.adInfo.getExtraInfo())
                .setClickType(getMarkPointClickType());
        return reportBuilder;
    }

    /**
     * Requires a non-null root view, since `startMonitor` and the child lookups are called on it
     * without a check. The other views are optional, and each null one is skipped.
     */
    @Override
    public void setBuilder(Builder builder) {
        TorchUnifiedRootView containerView = builder.getRootView();
        View titleView = builder.getTitleView();
        View descriptionView = builder.getDescriptionView();
        View adSourceView = builder.getAdSourceView();
        View adCallToactionView = builder.getCallToActionView();
        View iconView = builder.getIconView();
        View imageView = builder.getImageView();
        TorchNativeMediaView gdtMediaView = builder.getMediaView();
        // Cleared first so that binding again with a new builder does not keep views from an
        // earlier binding.
        this.clickViews.clear();
        if (titleView != null) {
            this.clickViews.add(titleView);
        }
        if (descriptionView != null) {
            this.clickViews.add(descriptionView);
        }
        if (adSourceView != null) {
            this.clickViews.add(adSourceView);
        }
        if (adCallToactionView != null) {
            this.clickViews.add(adCallToactionView);
        }
        if (iconView != null) {
            this.clickViews.add(iconView);
        }
        if (imageView != null) {
            this.clickViews.add(imageView);
        }
        if (gdtMediaView != null) {
            this.clickViews.add(gdtMediaView);
        }
        //开始图层监听
        containerView.startMonitor(this);
        AkInsertViewUtil.setAdKey(containerView, adInfo.getAdKey());
        AkInsertViewUtil.insertSourceLogo(containerView, 6);
        // A `NativeAdContainer` already sitting as the first child, for example from an earlier
        // call, is reset and reused instead of adding a second one.
        View child = containerView.getChildAt(0);
        if (child instanceof NativeAdContainer) {
            adContainer = (NativeAdContainer) child;
            AkInsertViewUtil.resetContainer(adContainer);
        } else {
            /**
             * 如果广点通根容器在点击列表中，为防止事件冲突替换成空的stub view
             */
            if (this.clickViews.indexOf(containerView) >= 0) {
                clickViews.remove(containerView);
                GdtStubView dummyView = null;
                // Reuses the first `GdtStubView` already among the root's children, so repeated
                // binding does not stack stubs.
                for (int i = 0; i < containerView.getChildCount(); i++) {
                    if (containerView.getChildAt(i) instanceof GdtStubView) {
                        dummyView = (GdtStubView) containerView.getChildAt(i);
                        break;
                    }
                }
                //没有可复用的stub view时新建一个
                if (null == dummyView) {
                    dummyView = new GdtStubView(containerView.getContext());
                    AkInsertViewUtil.insertView(containerView, dummyView);
                }
                this.clickViews.add(dummyView);
                Log2.debug("replace gdt root click view");
            }
            // Built with the application context, then inserted under the root by
            // `AkInsertViewUtil`.
            adContainer = new NativeAdContainer(containerView.getContext().getApplicationContext());
            AkInsertViewUtil.insertView(containerView, adContainer);
        }
        // Binds after the click list is final, so the SDK receives the stub in place of the root
        // where the swap above happened.
        nativeAd.bindAdToView(containerView.getContext(), adContainer, new AkInsertViewUtil.GdtSdkLogoLayoutParams(), clickViews);
        if (gdtMediaView != null) {
            // Reuses an existing `MediaView` child. Otherwise the media holder is emptied, so that
            // only the new `MediaView` is inside it.
            View mediaChild = gdtMediaView.getChildAt(0);
            if (mediaChild instanceof MediaView) {
                mediaView = (MediaView) mediaChild;
            } else {
                gdtMediaView.removeAllViews();
                mediaView = new MediaView(gdtMediaView.getContext().getApplicationContext());
                gdtMediaView.addView(mediaView);
            }
            int autoPlayPolicy;
            if (videoOption != null) {
                // For example, autoplay on with sound off gives policy ALWAYS and muted true;
                // autoplay off with sound on gives NEVER and muted false.
                autoPlayPolicy = videoOption.isAutoPlay() ? VideoOption.AutoPlayPolicy.ALWAYS : VideoOption.AutoPlayPolicy.NEVER;
                nativeAd.bindMediaView(mediaView, new VideoOption.Builder().setAutoPlayPolicy(autoPlayPolicy).setAutoPlayMuted(!videoOption.getSound()).build(), this);
            } else {
                nativeAd.bindMediaView(mediaView, new VideoOption.Builder().build(), this);
            }
        }
    }

    // -----TorchUnifiedNativeAd接口-----
    @Override
    public String getTorchAdSpaceId() {
        return this.adInfo.getTorchAdSpaceId();
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getAdSourceSpaceId() {
        return this.adInfo.getSourceSpace().getSpaceId();
    }

    @Override
    public String getCallToAction() {
        // App ads get the download label; all others get the view-details label.
        if (nativeAd.isAppAd()) {
            return "立即下载";
        }
        return "查看详情";
    }

    @Override
    public String getDescription() {
        return nativeAd.getDesc();
    }

    @Override
    public int getShowMode() {
        // SDK pattern type 2 maps to show mode 13 and 3 maps to 12; any other type maps to 10.
        switch (nativeAd.getAdPatternType()) {
            case 2:
                return 13;
            case 3:
                return 12;
            default:
                return 10;
        }
    }

    @Override
    public String getAdSource() {
        return "广点通";
    }

    @Override
    public int getAdSourceId() {
        return 6;
    }


    @Override
    public int getCreativeType() {
        return 0;
    }

    @Override
    public boolean hasVideo() {
        // True only when the SDK pattern type is 2, via the mapping in `getShowMode`.
        return getShowMode() == 13;
    }

    @Override
    public String getIcon() {
        return nativeAd.getIconUrl();
    }

    @Override
    public List<String> getImages() {
        // When the SDK gives no images, the result is a one-element list holding `getImgUrl()`, so
        // callers never get an empty list from this path.
        List<String> picList = nativeAd.getImgList();
        if (picList == null) {
            picList = new ArrayList<>();
        }
        if (picList.size() == 0) {
            picList.add(nativeAd.getImgUrl());
        }
        return picList;
    }

    @Override
    public int getZjs() {
        return nativeAd.getECPM();
    }

    @Override
    public ReportBuilder getTk() {
        return this.tk;
    }

    @Override
    public int getActionType() {
        // Also feeds the key generated in `buildTk`.
        if (nativeAd.isAppAd()) {
            return 2;
        }
        return 1;
    }

    public int getMarkPointClickType() {
        // Sent as the report click type in `buildTk`: 1 for app ads, 0 otherwise.
        if (nativeAd.isAppAd()) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns -1 for non-app ads. For app ads it translates the SDK status code: 4→1, 32→2, 8→3,
     * 16→4, 1→6, 2→7, and 0 or any unlisted code →0. Only 1 to 4 lead to a report in
     * `onADStatusChanged`.
     */
    public int getAPPStatus() {
        if (!nativeAd.isAppAd()) {
            return -1;
        }
        int status = nativeAd.getAppStatus();
        switch (status) {
            case 0:
            default:
                return 0;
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
    }

    public String getContentImg() {
        return nativeAd.getImgUrl();
    }

    // -----广点通事件回调-----
    @Override
    public void onADClicked() {
        // Reports the click with the activity, which may be null here, and with the bound
        // container.
        this.adReporter.onAdClick(this.activityRef.get(), this.adContainer);
        if (null != eventListener) {
            // The Torch listener is called on a posted runnable, not inline inside the SDK
            // callback.
            AppContext2.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onAdClick(torchInfo);
                }
            });
        }
    }

    @Override
    public void onADError(AdError error) {

    }

    @Override
    public void onADExposed() {
        // The exposure is reported against the container set up in `setBuilder`.
        this.adReporter.onAdShowed(this.adContainer, false, 0);
        if (null != eventListener) {
            AppContext2.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onAdShow(torchInfo);
                }
            });
        }
    }

    @Override
    public void onADStatusChanged() {
        // Statuses -1, 0, 6 and 7 match no case and send nothing.
        int appStatus = getAPPStatus();
        switch (appStatus) {
            case 1:
                // SDK status 4 maps to 1. The report is sent only when progress is still 0 and no
                // start has been reported yet, so later progress callbacks with the same status
                // send nothing.
                if (nativeAd.getProgress() == 0 && !downloadReported) {
                    downloadReported = true;
                    new ReportEvent(tk, 42, 10000, 0).send();
                }
                return;
            case 2:
                // Sent each time SDK status 32 arrives; it is not deduplicated like the start
                // report.
                new ReportEvent(tk, 44, 0, 0).setType(2).setStatus(2).send();
                return;
            case 3:
                // Sent each time SDK status 8 arrives.
                new ReportEvent(tk, 43, 10000, 0).send();
                return;
            case 4:
                // Sent with a fixed error code each time SDK status 16 arrives.
                new ReportEvent(tk, 47, 10000, 0).setError(11090000, /*description*/"csj_download_error:").send();
                return;
        }
    }

    @Override
    public void destroy() {
        // Releases the SDK ad; it does not send a close report, unlike `onAdClosed`.
        nativeAd.destroy();
    }


    @Override
    public void setVideoListener(TorchVideoListener<TorchUnifiedNativeAd> videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void onVideoStart() {
        // The listener is checked before posting, and again inside the runnable because
        // `setVideoListener` may replace it with null before the runnable runs.
        if (this.videoListener != null) {
            AppContext2.post(new Runnable() {
                @Override
                public void run() {
                    if (videoListener != null) {
                        videoListener.onVideoStart(GdtSdkUnifiedNativeActAdapter.this);
                    }
                }
            });
        }
        // The video event is reported whether or not a listener is set.
        this.adReporter.onVideoChanged(81, 0, 0);
    }

    @Override
    public void onVideoPause() {
        if (this.videoListener != null) {
            AppContext2.post(new Runnable() {
                @Override
                public void run() {
                    if (videoListener != null) {
                        videoListener.onVideoPaused(GdtSdkUnifiedNativeActAdapter.this);
                    }
                }
            });
        }
        this.adReporter.onVideoChanged(82, 0, 0);
    }

    @Override
    public void onVideoResume() {
        if (this.videoListener != null) {
            AppContext2.post(new Runnable() {
                @Override
                public void run() {
                    if (videoListener != null) {
                        videoListener.onVideoContinue(GdtSdkUnifiedNativeActAdapter.this);
                    }
                }
            });
        }
        this.adReporter.onVideoChanged(83, 0, 0);
    }

    @Override
    public void onVideoStop() {
        // Only reports the stop; no listener method is called.
        this.adReporter.onVideoChanged(84, 0, 0);
    }

    @Override
    public void onVideoLoaded(int videoDuration) {
        if (this.videoListener != null) {
            AppContext2.post(new Runnable() {
                @Override
                public void run() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad(GdtSdkUnifiedNativeActAdapter.this);
                    }
                }
            });
        }
    }

    @Override
    public void onVideoError(AdError adError) {
        if (this.videoListener != null) {
            AppContext2.post(new Runnable() {
                @Override
                public void run() {
                    if (videoListener != null) {
                        videoListener.onVideoError(GdtSdkUnifiedNativeActAdapter.this, adError.getErrorCode(), adError.getErrorMsg());
                    }
                }
            });
        }
        // Reports the same event code as `onVideoStop` after notifying the listener with the SDK
        // error code and message.
        this.adReporter.onVideoChanged(84, 0, 0);
    }

    @Override
    public void onVideoCompleted() {
        if (this.videoListener != null) {
            AppContext2.post(new Runnable() {
                @Override
                public void run() {
                    if (videoListener != null) {
                        videoListener.onVideoCompleted(GdtSdkUnifiedNativeActAdapter.this);
                    }
                }
            });
        }
        // The completion report goes out even when no video listener is set.
        this.adReporter.onVideoChanged(85, 0, 0);
    }

    @Override
    public void onVideoReady() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoClicked() {

    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onAdClosed() {
        // Destroys the SDK ad first, then reports the close with argument 1.
        nativeAd.destroy();
        this.adReporter.onAdClosed(1);
    }
}
