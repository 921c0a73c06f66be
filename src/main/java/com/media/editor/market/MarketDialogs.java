/*
 * Drives a chain of rating prompts through one shared instance. showMarketPrompt counts calls per
 * app version and may open the enjoy dialog. Its yes button leads to showRateDialog and its no
 * button to showFeedbackDialog; a five-star rating leads to showThanksDialog, whose button can
 * open the store page. The four dialog fields hold the dialog last built for each step, and the
 * listener classes read them back through their manager field to dismiss it. Two preferences keyed
 * by version code keep state across runs: a call counter and a done flag.
 */
package com.media.editor.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.util.DeviceInfo2;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.util.CloudConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketDialogs {
    private static MarketDialogs instance;

    /**
     * Replaced on every getInstance call; each show method does nothing while it is null.
     */
    Activity activity;

    /**
     * Each dialog field is set by its show method and read by a listener, so a listener must not
     * fire before the matching show call.
     */
    RatingDialog enjoyDialog = null;

    RatingDialog rateDialog = null;

    RatingDialog thanksDialog = null;

    RatingDialog feedbackDialog = null;

    public MarketDialogs(Activity activity){
        this.activity = activity;
    }

    /**
     * Keeps one shared instance; each call replaces its activity with the one passed.
     */
    public static MarketDialogs getInstance(Activity activity){
        if (instance == null) {
            synchronized (MarketDialogs.class) {
                if (instance == null) {
                    instance = new MarketDialogs(activity);
                }
            }
        }
        instance.activity = activity;
        return instance;
    }

    public void showMarketPrompt(){
        if(activity == null){
            return;
        }
        int composenum = (Integer) PreferenceUtil.getPreference(MediaApplication.getContext(), "KEY_VERSIONCODE" + DeviceInfo2.getVersionCode(MediaApplication.getContext()), 0);
        // This version's stored count plus this call. Stored 0 gives 1, which can prompt; 1 gives
        // 2, which cannot; 2 gives 3, which can; after that 6, 9 and so on. Showing also needs the
        // done flag unset and CloudConfig.isScorePopup() true.
        composenum = composenum + 1;
        //composenum=3的倍数或composenum=1并且云控开关也打开，弹出评分弹窗
        if ((composenum % 3 == 0 || composenum == 1) && !(Boolean) PreferenceUtil.getPreference(MediaApplication.getContext(), "KEY_MARKET" + DeviceInfo2.getVersionCode(MediaApplication.getContext()), false) && CloudConfig.isScorePopup()) {
            enjoyDialog = new RatingDialog(activity).setTitle(ResourceUtil.getStringResource(R.string.enjoy_using_storycut), false)
                    .setCancelButton(ResourceUtil.getStringResource(R.string.not_really), new NotReallyClickListener(this))
                    .setSureButton(ResourceUtil.getStringResource(R.string.yes), new YesClickListener(this));
            enjoyDialog.showDialog();
        }

        // Saved whether or not the dialog showed, so the next call continues the count.
        PreferenceUtil.putPreference(MediaApplication.getContext(), "KEY_VERSIONCODE" + DeviceInfo2.getVersionCode(MediaApplication.getContext()), composenum);
        if(activity != null){
            Map statMap = new HashMap();
            // Reads back the value just stored, so the logged count equals composenum.
            statMap.put("composenum",""+((Integer) PreferenceUtil.getPreference(activity, "KEY_VERSIONCODE" + DeviceInfo2.getVersionCode(MediaApplication.getContext()), 0)).intValue());
            EventTracker.onEvent(activity,"qhme_compose_market_dialog_show_A",statMap);
        }
    }


    public void showRateDialog(){
        if(activity == null){
            return;
        }
        // The sure button gets no click listener; the chosen stars arrive through the rate
        // listener set below.
        rateDialog = new RatingDialog(activity).setTitle(ResourceUtil.getStringResource(R.string.rate_us),false)
                .setCancelButton(ResourceUtil.getStringResource(R.string.rate_cancel), new RateCancelClickListener(this))
                .setSureButton(ResourceUtil.getStringResource(R.string.rate_rate), null);
        rateDialog.setupRatingBar();
        rateDialog.setRateListener(new RatingSubmitListener(this));
        rateDialog.showDialog();

        if(activity != null){
            Map statMap = new HashMap();
            statMap.put("composenum",""+((Integer) PreferenceUtil.getPreference(activity, "KEY_VERSIONCODE" + DeviceInfo2.getVersionCode(MediaApplication.getContext()), 0)).intValue());
            EventTracker.onEvent(activity,"qhme_compose_market_dialog_show_B",statMap);
        }
    }

    public void showThanksDialog(){
        if(activity == null){
            return;
        }
        thanksDialog = new RatingDialog(activity).setTitle(ResourceUtil.getStringResource(R.string.thanks_for_rating_title),true)
                .setContent(ResourceUtil.getStringResource(R.string.thanks_for_rating_content),0)
                .setSureButton(ResourceUtil.getStringResource(R.string.rate_cancel), new ThanksCancelClickListener(this));
        // The store-rating handler goes in through setDialogTypeC, while the sure button only
        // closes the dialog.
        thanksDialog.setDialogTypeC(new ThanksRateClickListener(this));
        thanksDialog.showDialog();

        if(activity != null){
            Map statMap = new HashMap();
            statMap.put("composenum",""+((Integer) PreferenceUtil.getPreference(activity, "KEY_VERSIONCODE" + DeviceInfo2.getVersionCode(MediaApplication.getContext()), 0)).intValue());
            EventTracker.onEvent(activity,"qhme_compose_market_dialog_show_C",statMap);
        }
    }

    public void showFeedbackDialog(){
        if(activity == null){
            return;
        }
        feedbackDialog = new RatingDialog(activity).setTitle(ResourceUtil.getStringResource(R.string.feedback_title),false)
                .setCancelButton(ResourceUtil.getStringResource(R.string.rate_cancel), new FeedbackCancelClickListener(this))
                .setSureButton(ResourceUtil.getStringResource(R.string.feedback_feedback), new FeedbackSubmitClickListener(this));
        feedbackDialog.showDialog();

        if(activity != null){
            Map statMap = new HashMap();
            statMap.put("composenum",""+((Integer) PreferenceUtil.getPreference(activity, "KEY_VERSIONCODE" + DeviceInfo2.getVersionCode(MediaApplication.getContext()), 0)).intValue());
            EventTracker.onEvent(activity,"qhme_compose_market_dialog_show_D",statMap);
        }
    }

    /**
     * Scans all installed packages for either of the two store package names and stops at the
     * first match; activity must be non-null.
     */
    public boolean isStoreInstalled() {
        boolean returnbool = false;
        PackageManager pm = activity.getPackageManager();
        List<PackageInfo> appList = pm
                .getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo pi : appList) {
            if(pi.packageName.equals("com.android.vending")||pi.packageName.equals("com.google.market")){
                returnbool=true;
                break;
            }
        }
        return returnbool;
    }

    public void jumpToGooglePlay(Context context, String packageNames) {
        try {
            // A null or empty package name returns without navigating.
            if (TextUtils.isEmpty(packageNames))
                return;
            Uri uri = Uri.parse("market://details?id=" + packageNames);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // Restricting the intent to the store package means only that app can resolve it;
            // NEW_TASK lets a non-activity context start it.
            it.setPackage("com.android.vending");
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        } catch (Exception e) {
            ToastUtil.showShortToast("jump_googleplay_fail");
        }
    }

}
