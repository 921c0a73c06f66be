/*
 * Reports ad impressions and clicks from the ad SDK to EventTracker. The event name is chosen from
 * the owning BannerAdViewHolder's mType. BannerAdViewHolder creates one instance per holder and
 * registers it through setEventListener in bindAd, so mType is read at callback time, after the
 * constructor has fixed it. Each callback wraps the raw SDK object and sends at most one event,
 * whose "type" parameter is the ad source id as a string.
 */
package com.media.editor.homepage;

import com.ak.torch.common.presenter.TorchEventListener;
import com.ak.torch.core.wrapper.SemiNativeAdWrapper;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

import java.util.HashMap;

class AdEventListener implements TorchEventListener {
       final BannerAdViewHolder holder;

       AdEventListener(BannerAdViewHolder holder) {
           this.holder = holder;
       }

       @Override
       public void onAdShow(Object torchAd) {
           // Nothing is sent when the wrapper is null or ad reporting is disabled. The id comes from
           // the callback's object, not holder.adSourceId.
           SemiNativeAdWrapper ad = SemiNativeAdWrapper.wrap(torchAd);
           if (null != ad && !MediaApplication.isStatDisabled()) {
               HashMap<String, String> map = new HashMap<String, String>();
               // String concatenation turns the numeric source id into the map value, so id 7
               // becomes "7".
               map.put("type", "" + ad.getAdSourceId());
               // mType values 1 to 8 each map to one screen-specific event name. Any other value
               // falls through every branch, and nothing is sent even though the map was built.
               // Example: mType 3 with source id 7 sends "ad_photobanner_show" with {type=7}.
               if(holder.mType == 1) {
                   EventTracker.onEvent(MediaApplication.getContext(), "ad_homebanner_show", map);
               } else if(holder.mType == 2) {
                   EventTracker.onEvent(MediaApplication.getContext(), "ad_templatelist_show", map);
               } else if(holder.mType == 3) {
                   EventTracker.onEvent(MediaApplication.getContext(), "ad_photobanner_show", map);
               } else if(holder.mType == 4) {
                   EventTracker.onEvent(MediaApplication.getContext(), "ad_snapshotbanner_show", map);
               } else if(holder.mType == 5) {
                   EventTracker.onEvent(MediaApplication.getContext(), "ad_shootbanner_show", map);
               } else if(holder.mType == 6) {
                   EventTracker.onEvent(MediaApplication.getContext(), "ad_clipbanner_show", map);
               } else if(holder.mType == 7) {
                   EventTracker.onEvent(MediaApplication.getContext(), "ad_findflow_show", map);
               } else if(holder.mType == 8) {
                   EventTracker.onEvent(MediaApplication.getContext(), "ad_completeflow_show", map);
               }
           }
       }

       @Override
       public void onAdClick(Object torchAd) {
           SemiNativeAdWrapper ad = SemiNativeAdWrapper.wrap(torchAd);
           // This uses the same guard and id source as onAdShow; only the event names differ,
           // ending in "_click" instead of "_show".
           if (null != ad && !MediaApplication.isStatDisabled()) {
               HashMap<String, String> map = new HashMap<String, String>();
               map.put("type", "" + ad.getAdSourceId());
               // The mType values and their branch order match onAdShow, so the show and click
               // events for a screen share the same prefix.
               if(holder.mType == 1) {
                   EventTracker.onEvent(MediaApplication.getContext(), "ad_homebanner_click", map);
               } else if(holder.mType == 2) {
                   EventTracker.onEvent(MediaApplication.getContext(), "ad_templatelist_click", map);
               } else if(holder.mType == 3) {
                   EventTracker.onEvent(MediaApplication.getContext(), "ad_photobanner_click", map);
               } else if(holder.mType == 4) {
                   EventTracker.onEvent(MediaApplication.getContext(), "ad_snapshotbanner_click", map);
               } else if(holder.mType == 5) {
                   EventTracker.onEvent(MediaApplication.getContext(), "ad_shootbanner_click", map);
               } else if(holder.mType == 6) {
                   EventTracker.onEvent(MediaApplication.getContext(), "ad_clipbanner_click", map);
               } else if(holder.mType == 7) {
                   EventTracker.onEvent(MediaApplication.getContext(), "ad_findflow_click", map);
               } else if(holder.mType == 8) {
                   EventTracker.onEvent(MediaApplication.getContext(), "ad_completeflow_click", map);
               }
           }
       }

       /**
        * Creative clicks are accepted but produce no event, so only onAdShow and onAdClick feed
        * the statistics.
        */
       @Override
       public void onAdCreativeClick(Object torchAd) {

       }
   }
