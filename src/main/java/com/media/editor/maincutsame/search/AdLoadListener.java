/*
 * Receives the result of a template-list ad request and binds the first returned ad into the given
 * banner holder and template entry. Failure hides the holder's ad tag. Success is ignored for VIP
 * users; otherwise the wrapped ad is stored on the TemplateData and bound to the holder. Both
 * outcomes report an analytics event unless event reporting is disabled.
 */
package com.media.editor.maincutsame.search;

import com.ak.torch.base.listener.TorchAdLoaderListener;
import com.ak.torch.core.wrapper.SemiNativeAdWrapper;
import com.media.editor.MediaApplication;
import com.media.editor.Course.CourseLogger;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.BannerAdViewHolder;
import com.media.editor.video.template.TemplateData;
import com.media.editor.vip.VipManager;

import java.util.HashMap;
import java.util.List;

class AdLoadListener implements TorchAdLoaderListener<Object> {
    final MainTemplateSearchFragment host;
    final TemplateData templateData;
    final BannerAdViewHolder adHolder;

    AdLoadListener(MainTemplateSearchFragment host, TemplateData templateData, BannerAdViewHolder adHolder) {
        this.host = host;
        this.templateData = templateData;
        this.adHolder = adHolder;
    }

    @Override
    public void onAdLoadFailed(int errorCode, String message) {
        CourseLogger.verbose("wjw02", "MainTemplateRVFragment-onAdLoadSuccess");
        adHolder.hideAdTag();

        if (!MediaApplication.isEventReportDisabled()) {
            EventTracker.onEvent(host.mContext, "ad_templatelist_request_failure");
        }
    }

    @Override
    public void onAdLoadSuccess(Object obj) {
        CourseLogger.verbose("wjw02", "MainTemplateRVFragment-onAdLoadSuccess");
        // The loader's result is cast to a raw list, so a result that is not a list throws
        // ClassCastException here.
        List wrappers = (List) obj;
        // A null or empty result binds nothing and reports nothing.
        if (wrappers != null && wrappers.size() != 0) {
            if (VipManager.getInstance().isVip()) {
                return;
            }
            // Only the first element is used and any further ads in the list are dropped.
            // isAdLoaded is set after binding, marking that this entry now carries a bound ad.
            templateData.mSemiNativeAd = SemiNativeAdWrapper.wrap(wrappers.get(0));
            adHolder.bindAd(templateData.mSemiNativeAd);
            templateData.isAdLoaded = true;

            if (!MediaApplication.isEventReportDisabled() && templateData != null && templateData.mSemiNativeAd != null) {
                HashMap<String, String> stringStringMap = new HashMap<>();
                // The ad source id is sent as a string in the "type" parameter.
                stringStringMap.put("type", "" + templateData.mSemiNativeAd.getAdSourceId());
                EventTracker.onEvent(host.mContext, "ad_templatelist_request_success", stringStringMap);
            }
        }
    }
}
