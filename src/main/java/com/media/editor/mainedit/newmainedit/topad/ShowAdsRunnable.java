/*
 * Posted onto the pager by parseAdData so that showAds runs on the UI thread. It shows the parsed
 * banner list when there is one. When a network result has no banners, it shows a single built-in
 * banner instead.
 */
package com.media.editor.mainedit.newmainedit.topad;

import java.util.ArrayList;
import java.util.List;

class ShowAdsRunnable implements Runnable {
    final TopAdView manager;
    final CreatePageAd ad;
    final boolean fromNetwork;

    ShowAdsRunnable(TopAdView manager, CreatePageAd ad, boolean fromNetwork) {
        this.manager = manager;
        this.ad = ad;
        this.fromNetwork = fromNetwork;
    }

    @Override
    public void run() {
        if (ad == null || ad.kjj_main_banner == null || ad.kjj_main_banner.list == null ||
                ad.kjj_main_banner.list.size() <= 0) {
            // Only a network result with no banners gets the fallback. An empty or unreadable
            // cache shows nothing and waits for the network.
            if (fromNetwork) {
                CreatePageAd.CreatePageAdBean def = new CreatePageAd.CreatePageAdBean();
                def.imageurl = "";
                def.clicktype = "1";
                def.isNative = true;
                List<CreatePageAd.CreatePageAdBean> list = new ArrayList<>();
                list.add(def);
                // Passed as not from the network, so adLoaded stays false and this single banner
                // never auto-scrolls, while a later non-empty list can still replace it.
                manager.showAds(list, false);
            }
        } else {
            manager.showAds(ad.kjj_main_banner.list, fromNetwork);
        }
    }
}
