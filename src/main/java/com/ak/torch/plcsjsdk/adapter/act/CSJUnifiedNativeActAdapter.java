/*
 * Wraps one CSJ feed ad as a Torch unified native ad. The constructor copies the feed ad's texts
 * into a NativeAdBean and builds a ReportBuilder from the config, the type index and a generated
 * ad key. An AdEventHandler then uses that ReportBuilder for show, click and close reports.
 * setBuilder registers the host's non-null views with the feed ad, with this adapter as listener,
 * and puts CSJ's own view into the media view for video ads. It also lets the root view call
 * destroy when it leaves the window. CSJ's show and click callbacks report through the handler and
 * notify the host listener on the main thread.
 */
package com.ak.torch.plcsjsdk.adapter.act;

import android.app.Activity;
import android.view.View;

import com.ak.base.app.AppContext2;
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
import com.ak.torch.core.key.KeyGenerator;
import com.ak.torch.core.loader.TorchVideoOption;
import com.ak.torch.core.view.TorchUnifiedRootView;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Unified native adapter over a CSJ feed ad: the host binds its views through a Builder, the feed
 * ad takes the clicks, and show and click go to the host's event listener and Torch's reports.
 */
public class CSJUnifiedNativeActAdapter implements TorchUnifiedNativeAd, TTNativeAd.AdInteractionListener {
    /** CSJ's source id in Torch. */
    private static final int SOURCE_ID = 9;

    private final AdConfig adInfo;
    private final WeakReference<Activity> activityRef;
    private final TorchAdUnifiedEventListener eventListener;
    private final TTFeedAd feedAd;
    private final TorchVideoOption videoOption;
    private final ReportBuilder tk;
    private final AdEventHandler adReporter;
    private final TorchInfo torchInfo;
    private TorchVideoListener<TorchUnifiedNativeAd> videoListener;

    public CSJUnifiedNativeActAdapter(AdConfig adInfo, WeakReference<Activity> activityRef, TorchAdUnifiedEventListener eventListener,
                                      TTFeedAd feedAd, int index, TorchVideoOption videoOption) {
        this.adInfo = adInfo;
        this.activityRef = activityRef;
        this.eventListener = eventListener;
        this.feedAd = feedAd;
        // A null option is replaced by the builder's default, so the field is never null.
        this.videoOption = videoOption != null ? videoOption : new TorchVideoOption.Builder().build();
        // The getters used here read feedAd, so it must be assigned before this point.
        NativeAdBean adBean = new NativeAdBean();
        adBean.setTitle(getTitle());
        adBean.setDescription(getDescription());
        adBean.setAdLogo(getIcon());
        adBean.setButtonText(getCallToAction());
        adBean.setAdSourceId(SOURCE_ID);
        tk = ReportBuilder.create(adInfo);
        tk.setAdType(index);
        tk.setRequestInfo(adInfo.getRequestInfo());
        // The key is built from the config's ad key, the description joined with the current time,
        // and the action type.
        tk.setAdKey(KeyGenerator.generate(adInfo.getAdKey(), adBean.getDescription() + TimeUtils.now(), getActionType()))
                .setNativeBean(adBean).setExtraInfo(adInfo.getExtraInfo());
        adReporter = new AdEventHandler(adInfo.getTorchAdSpaceId(), tk, 0);
        // This TorchInfo is the one object passed to every host show and click callback.
        torchInfo = new TorchInfo(adInfo.getSourceSpace().getSpaceId(), adInfo.getTorchAdSpaceId(), SOURCE_ID);
    }

    @Override
    public void setBuilder(Builder builder) {
        TorchUnifiedRootView rootView = builder.getRootView();
        AkInsertViewUtil.setAdKey(rootView, adInfo.getAdKey());
        AkInsertViewUtil.insertSourceLogo(rootView, SOURCE_ID);
        List<View> clickViews = new ArrayList<>();
        // Views the host did not set are skipped, so only real views become clickable.
        for (View view : new View[]{builder.getTitleView(), builder.getDescriptionView(), builder.getIconView(),
                builder.getImageView(), builder.getCallToActionView()}) {
            if (view != null) {
                clickViews.add(view);
            }
        }
        // CSJ's view is placed only for video ads with a media view. The indexOfChild check avoids
        // clearing and re-adding the same view when setBuilder runs again.
        if (builder.getMediaView() != null && hasVideo()) {
            View adView = feedAd.getAdView();
            if (adView != null && builder.getMediaView().indexOfChild(adView) < 0) {
                builder.getMediaView().removeAllViews();
                builder.getMediaView().addView(adView);
            }
        }
        // One list serves as both click and creative views; CSJ's two click callbacks lead to the
        // same handling here.
        feedAd.registerViewForInteraction(rootView, clickViews, clickViews, this);
        // When the root is detached it calls destroy, which only drops videoListener.
        rootView.startMonitor(this);
    }

    @Override
    public String getTitle() {
        return feedAd.getTitle();
    }

    @Override
    public String getDescription() {
        return feedAd.getDescription();
    }

    @Override
    public String getIcon() {
        TTImage icon = feedAd.getIcon();
        // A missing icon gives an empty string, which is also what the NativeAdBean logo gets.
        return icon == null ? "" : icon.getImageUrl();
    }

    @Override
    public List<String> getImages() {
        // With no CSJ images the result is an empty list, never null.
        List<String> images = new ArrayList<>();
        List<TTImage> list = feedAd.getImageList();
        if (list != null) {
            for (TTImage image : list) {
                images.add(image.getImageUrl());
            }
        }
        return images;
    }

    @Override
    public String getCallToAction() {
        return feedAd.getButtonText();
    }

    @Override
    public int getAdSourceId() {
        return SOURCE_ID;
    }

    /**
     * CSJ interaction type 4 is an app download (Torch action 2); the others open a page (1).
     */
    @Override
    public int getActionType() {
        return feedAd.getInteractionType() == 4 ? 2 : 1;
    }

    @Override
    public int getShowMode() {
        // Image mode 3 gives 10, mode 4 gives 12, mode 5 (video) gives 13, and any other mode
        // gives 11.
        switch (feedAd.getImageMode()) {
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
    public int getCreativeType() {
        // Unlike getShowMode, this returns CSJ's raw image mode unchanged.
        return feedAd.getImageMode();
    }

    @Override
    public int getZjs() {
        return -1;
    }

    /**
     * CSJ image mode 5 is a video ad.
     */
    @Override
    public boolean hasVideo() {
        return feedAd.getImageMode() == 5;
    }

    @Override
    public String getAdSource() {
        return "穿山甲";
    }

    @Override
    public String getTorchAdSpaceId() {
        return adInfo.getTorchAdSpaceId();
    }

    @Override
    public String getAdSourceSpaceId() {
        return adInfo.getSourceSpace().getSpaceId();
    }

    @Override
    public ReportBuilder getTk() {
        return tk;
    }

    @Override
    public void setVideoListener(TorchVideoListener<TorchUnifiedNativeAd> videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void onAdClosed() {
        // A close is only reported, with argument 1; the host listener is not told.
        adReporter.onAdClosed(1);
    }

    @Override
    public void destroy() {
        videoListener = null;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        // A plain click is handled exactly like a creative click, so each is reported once and
        // reaches the host.
        onAdCreativeClick(view, ad);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        // The report runs on the calling thread and only the host callback is posted; the Activity
        // passed may be null once collected.
        adReporter.onAdClick(activityRef.get(), view);
        if (eventListener != null) {
            AppContext2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    eventListener.onAdClick(torchInfo);
                }
            });
        }
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        // The show is reported with no view, before the host callback is posted to the main
        // thread.
        adReporter.onAdShowed(null, false, 0);
        if (eventListener != null) {
            AppContext2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    eventListener.onAdShow(torchInfo);
                }
            });
        }
    }
}
