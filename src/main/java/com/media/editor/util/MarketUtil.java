package com.media.editor.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.upload.UploadConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarketUtil {

    private static String packageName = MediaApplication.getAppPackageName();
    /**
     * Starts as the configured channel id, but openAppMarket overwrites it for recognized brands;
     * the new value stays for later calls and is the value the event reports.
     */
    private static String channel = UploadConfig.mChannelId;

    private static int composeTime;
    private static int likeTime;
    private static boolean isCompose;//    是否是给合成视频点赞

    private static void openTencentMarket(Context context, String pkg) {
        openMarket(context, pkg);
    }

    private static void openBaiduMarket(Context context, String pkg) {
        openMarket(context, pkg);
    }

    private static void openQihooMarket(Context context, String pkg) {
        openMarket(context, pkg);
    }

    private static void openMarket(Context context, String pkg) {
        if(!MediaApplication.isStatDisabled()) {
            if(pkg.isEmpty()){           //  未指定应用市场时渠道ID记为 "000000"
                HashMap<String,String> map = new HashMap<>();
                map.put("channelId","000000");
                // Only one of the two counts is reported and the other is sent as "0": with
                // isCompose true, composeTime 3 and likeTime 5, the map holds compose_time "3" and
                // like_time "0".
                if(isCompose) map.put("compose_time",composeTime+"");
                else map.put("compose_time","0");
                if(!isCompose) map.put("like_time",likeTime+"");
                else map.put("like_time","0");
                map.put("showType","1");
                EventTracker.onEvent(context,"qhme_encourage_num",map);
            }else{
                HashMap<String,String> map = new HashMap<>();
                map.put("channelId",channel);
                if(isCompose) map.put("compose_time",composeTime+"");
                else map.put("compose_time","0");
                if(!isCompose) map.put("like_time",likeTime+"");
                else map.put("like_time","0");

                map.put("showType","1");
                EventTracker.onEvent(context,"qhme_encourage_num",map);
            }
        }
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!pkg.isEmpty()) {
                intent.setPackage(pkg);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the package names of installed activities that declare the app-market category;
     * returns an empty list for a null context or no matches, and skips entries whose package
     * cannot be read.
     */
    private static List<String> queryMarketPackages(Context context) {
        List<String> ret = new ArrayList<>();
        if (context == null) return ret;

        Intent marketIntent = new Intent();
        marketIntent.setAction(Intent.ACTION_MAIN);
        marketIntent.addCategory(Intent.CATEGORY_APP_MARKET);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resInfoList = pm.queryIntentActivities(marketIntent, 0);
        if (resInfoList == null || resInfoList.size() == 0) return ret;
        for (int i = 0, n = resInfoList.size(); i < n; i++) {
            String pkg = "";
            try {
                ResolveInfo info = resInfoList.get(i);
                pkg = info.activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(pkg)) {
                ret.add(pkg);
            }
        }
        return ret;
    }

    public static void openAppMarket(Context context) {
        // Brands are matched by substring on the lowercased name, and the first matching branch
        // wins.
        String brand = DeviceInfo.getDeviceBrand().toLowerCase();
        if (brand.contains("vivo")) {
            channel = "100107";
            openVivoMarket(context);
        } else if (brand.contains("huawei") || brand.contains("honor")) {
            channel = "100103";
            openHuaweiMarket(context);
        } else if (brand.contains("oppo")) {
            channel = "100108";
            openOppoMarket(context);
        } else if (brand.contains("xiaomi") || brand.contains("miui")) {
            channel = "100106";
            openXiaomiMarket(context);
        } else {
            // For other brands the channel picks a store, which is used only if it is installed;
            // otherwise pkg is empty, which both opens an unrestricted intent and reports the
            // channel id as "000000".
            switch (channel) {
                case "100102":
                    if (isMarketInstalled(context)) {
                        openTencentMarket(context, "com.tencent.android.qqdownloader");
                    }else
                        openTencentMarket(context, "");
                    break;

                case "100104":
                    if (isMarketInstalled(context)) {
                        openBaiduMarket(context, "com.baidu.appsearch");
                    }else
                        openBaiduMarket(context, "");
                    break;

                case "100101":
                    if (isMarketInstalled(context)) {
                        openQihooMarket(context, "com.qihoo.appstore");
                    }else
                        openQihooMarket(context, "");
                    break;

                default:
                    openMarket(context, "");
                    break;
            }

        }
    }

    private static void openHuaweiMarket(Context context) {
        openMarket(context, "com.huawei.appmarket");
    }

    private static void openOppoMarket(Context context) {
        openMarket(context, "com.oppo.market");
    }

    private static void openVivoMarket(Context context) {
        openMarket(context, "com.bbk.appstore");
    }

    private static void openXiaomiMarket(Context context) {
        openMarket(context, "com.xiaomi.market");
    }

    /**
     * True only when the current channel has a store listed here and that store's package appears
     * among the installed market apps; every other channel gives false.
     */
    private static boolean isMarketInstalled(Context context) {
        switch (channel) {
            case "100104":
                return queryMarketPackages(context).contains("com.baidu.appsearch");

            case "100102":
                return queryMarketPackages(context).contains("com.tencent.android.qqdownloader");

            case "100101":
                return queryMarketPackages(context).contains("com.qihoo.appstore");

            default:
                return false;
        }
    }

    /**
     * Stored in static fields and read by the next openMarket call; isComposeVideo decides which
     * of the two counts is reported.
     */
    public static void setEncourageStats(int composeVideosTime, int likeVideoTime, boolean isComposeVideo){
        composeTime = composeVideosTime;
        likeTime = likeVideoTime;
        isCompose = isComposeVideo;
    }
}
