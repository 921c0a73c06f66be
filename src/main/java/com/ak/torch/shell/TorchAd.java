/*
 * Static entry point for host apps. initSdk stores the app key and the debug and test flags in
 * TorchConfig, then starts Core. The setters write global options into TorchConfig, Core or
 * DeviceUtils. The get...Loader methods each build a loader for one ad format from a TorchAdSpace
 * and a listener. Options set by plain assignment are process-wide, so a later call overwrites an
 * earlier one. The private constructor leaves the class usable only through its static members.
 */
package com.ak.torch.shell;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ak.async.task.Task;
import com.ak.base.log.Log2;
import com.ak.base.utils.DeviceUtils;
import com.ak.torch.base.bean.ExpressAdSize;
import com.ak.torch.base.config.TorchConfig;
import com.ak.torch.base.listener.FileProviderAdapter;
import com.ak.torch.base.listener.OnAdProxyUrlListener;
import com.ak.torch.base.listener.TorchAdLoaderListener;
import com.ak.torch.base.listener.TorchAdRewordLoaderListener;
import com.ak.torch.base.listener.TorchAdViewListener;
import com.ak.torch.base.listener.TorchAdViewLoaderListener;
import com.ak.torch.base.util.InnerActionUtil;
import com.ak.torch.base.util.KeyUtil;
import com.ak.torch.core.Core;
import com.ak.torch.core.ad.TorchExpressAd;
import com.ak.torch.core.ad.TorchNativeAd;
import com.ak.torch.core.ad.TorchNativeSplashAd;
import com.ak.torch.core.ad.TorchRewardVideoAd;
import com.ak.torch.core.ad.TorchSemiNativeAd;
import com.ak.torch.core.ad.TorchUnifiedNativeAd;
import com.ak.torch.core.builder.view.RenderSplashLinkAdBuilder;
import com.ak.torch.core.builder.view.TorchRenderSplashLinkAdBuilder;
import com.ak.torch.core.loader.express.ExpressAdLoader;
import com.ak.torch.core.loader.express.TorchExpressAdLoader;
import com.ak.torch.core.loader.nati.MultiNativeAdLoader;
import com.ak.torch.core.loader.nati.TorchNativeAdLoader;
import com.ak.torch.core.loader.semi.SemiNativeAdLoader;
import com.ak.torch.core.loader.semi.TorchSemiNativeAdLoader;
import com.ak.torch.core.loader.splash.NativeSplashAdLoader;
import com.ak.torch.core.loader.splash.RenderSplashAdLoader;
import com.ak.torch.core.loader.splash.TorchNativeSplashAdLoader;
import com.ak.torch.core.loader.splash.TorchRenderSplashAdLoader;
import com.ak.torch.core.loader.unified.TorchUnifiedNativeAdLoader;
import com.ak.torch.core.loader.unified.UnifiedNativeAdLoader;
import com.ak.torch.core.loader.view.reward.RewardVideoAdLoader;
import com.ak.torch.core.loader.view.reward.TorchRewardVideoAdLoader;
import com.ak.torch.core.view.TorchCustomUI;
import com.ak.torch.shell.base.TorchAdSpace;
import com.ak.torch.shell.leave.LeaveAppListener;
import com.lucan.ajtools.annotations.AJDelete;
import com.lucan.ajtools.tag.Indate;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@AJDelete
public class TorchAd {
    @Deprecated
    @AJDelete(indate = {Indate.OUTER, Indate.JIAGU})
    public static final int TYPE_OUTER = 4;
    @Deprecated
    @AJDelete(indate = {Indate.OUTER, Indate.JIAGU})
    public static final int TYPE_DOWNLOAD = 2;
    @Deprecated
    public static final int TYPE_ERROR = -1;
    @Deprecated
    @AJDelete(indate = {Indate.OUTER, Indate.JIAGU})
    public static final int TYPE_DEEPLINK = 8;
    @Deprecated
    @AJDelete(indate = {Indate.OUTER, Indate.JIAGU})
    public static final int TYPE_OPEN = 16;
    @Deprecated
    @AJDelete(indate = {Indate.JIAGU})
    public static final int TYPE_INNER = 1;

    /**
     * Private and empty, so TorchAd cannot be instantiated and serves only as a holder of static
     * calls.
     */
    private TorchAd() {

    }

    /**
     * 自定义广告ui
     * Torch广告可修改的自定义ui
     */
    public static void customUI(TorchCustomUI torchCustomUI) {
        Core.getInstance().setCustomUI(torchCustomUI);
    }

    /**
     * The varargs array goes to Core unchanged. Calling with no arguments passes an empty array.
     */
    public static void directDownloadNetworkType(int... types) {
        Core.getInstance().setDirectDownloadNetworkTypes(types);
    }

    @AJDelete(indate = {Indate.JIAGU})
    @Nullable
    public static TorchExpressAdLoader getExpressAdLoader(Activity activity, TorchAdSpace torchAdSpace, ExpressAdSize adSize, TorchAdLoaderListener<List<TorchExpressAd>> torchAdLoaderListener) {
        return new ExpressAdLoader(activity, torchAdSpace, adSize, torchAdLoaderListener);
    }

    @AJDelete(indate = Indate.JIAGU)
    public static InnerActionUtil getInnerActionUtil(String className) {
        return Core.getInstance().getInnerActionUtil(className);
    }

    @AJDelete(indate = Indate.JIAGU)
    public static TorchNativeAdLoader getNativeAdLoader(Context context, TorchAdLoaderListener<List<TorchNativeAd>> torchAdLoaderListener, TorchAdSpace torchAdSpace) {
        // The context argument is not used. The loader is built from the listener and ad space
        // alone.
        return new MultiNativeAdLoader(torchAdLoaderListener, torchAdSpace);
    }

    @AJDelete(indate = Indate.JIAGU)
    public static TorchNativeSplashAdLoader getNativeSplashAd(Context context, TorchAdSpace torchAdSpace, TorchAdLoaderListener<TorchNativeSplashAd> torchAdLoaderListener) {
        // context is ignored. Only the ad space and listener reach the loader.
        return new NativeSplashAdLoader(torchAdSpace, torchAdLoaderListener);
    }

    /**
     * 获取开屏广告加载器
     */
    @AJDelete(indate = Indate.JIAGU)
    public static TorchRenderSplashAdLoader getRenderSplashAdLoader(Activity activity, TorchAdSpace torchAdSpace, TorchAdViewLoaderListener torchAdViewLoaderListener) {
        return new RenderSplashAdLoader(activity, torchAdSpace, torchAdViewLoaderListener);
    }

    @AJDelete(indate = Indate.JIAGU)
    public static TorchRenderSplashLinkAdBuilder getRenderSplashLinkedAdLoader(TorchAdSpace torchAdSpace, TorchAdViewListener torchAdViewListener) {
        // Any NullPointerException thrown while the builder is constructed is replaced by a new
        // one carrying only the message "No Ad", so the original stack trace is lost to the
        // caller.
        try {
            return new RenderSplashLinkAdBuilder(torchAdSpace, torchAdViewListener);
        } catch (NullPointerException npe) {
            throw new NullPointerException("No Ad");
        }
    }

    /**
     * 获取激励视频广告加载器
     */
    @AJDelete(indate = Indate.JIAGU)
    @Nullable
    public static TorchRewardVideoAdLoader getRewardVideoAdLoader(Activity activity, TorchAdSpace torchAdSpace, TorchAdRewordLoaderListener<TorchRewardVideoAd> torchAdLoaderListener) {
        return new RewardVideoAdLoader(activity, torchAdSpace, torchAdLoaderListener);
    }

    /**
     * 获取半插广告加载器
     */
    @AJDelete(indate = Indate.JIAGU)
    public static TorchSemiNativeAdLoader getSemiNativeAdLoader(Context context, TorchAdLoaderListener<List<TorchSemiNativeAd>> torchAdLoaderListener, TorchAdSpace torchAdSpace) {
        // The loader gets an activity only when the given context is one. Any other context,
        // including null, yields a loader built with a null activity.
        if (context instanceof Activity) {
            return new SemiNativeAdLoader((Activity) context, torchAdLoaderListener, torchAdSpace);
        } else {
            return new SemiNativeAdLoader(null, torchAdLoaderListener, torchAdSpace);
        }
    }

    /**
     * 获取模版广告加载器
     */
    @AJDelete(indate = Indate.JIAGU)
    public static TorchUnifiedNativeAdLoader getUnifiedNativeAdLoader(Activity activity, TorchAdLoaderListener<List<TorchUnifiedNativeAd>> torchAdLoaderListener, TorchAdSpace torchAdSpace) {
        // Unlike the semi-native variant, the activity goes straight to the loader without a type
        // check.
        return new UnifiedNativeAdLoader(activity, torchAdLoaderListener, torchAdSpace);
    }

    /**
     * SDK初始化
     */
    public static void initSdk(@NonNull Context context, @NonNull String appKey, boolean isDebug, boolean isTestAd) {
        // TextUtils.isEmpty is true for both null and "". Either case logs an error and returns
        // before any config is written or Core is started.
        if (TextUtils.isEmpty(appKey)) {
            Log2.error("初始化失败，AppKey为空");
            return;
        }
        // The key is stored in parsed form, not as the raw string the host passed in.
        TorchConfig.appKey = KeyUtil.parseAppKey(appKey);
        // The debug and test flags are written before Core.init, so they are set by the time
        // initialisation reads config.
        TorchConfig.debug = isDebug;
        TorchConfig.testAd = isTestAd;
        Log.d("TORCH", "initSdk isTestAd " + TorchConfig.testAd);
        Core.getInstance().init(context);
    }

    /**
     * 设置精准屏蔽等级
     *
     * @param level 支持0-2
     */
    public static void setAccurateShieldLevel(@IntRange(from = 0, to = 2) int level) {
        // The annotation limits the range only through lint. At runtime any int is stored as
        // given.
        TorchConfig.accurateShieldLevel = level;
    }

    /**
     * 设置渠道
     */
    public static void setChannel(Context context, String channelId) {
        // The context parameter is unused. Only the channel id is passed on.
        Core.getInstance().setChannel(channelId);
    }

    /**
     * 设置FileProvider替代者
     */
    @AJDelete(indate = {Indate.OUTER, Indate.JIAGU})
    public static void setFileProviderAdapter(FileProviderAdapter fileProviderAdapter) {
        // A single static slot. Each call replaces the previous adapter, and passing null clears
        // it.
        TorchConfig.fileProviderAdapter = fileProviderAdapter;
    }

    @AJDelete(indate = {Indate.OUTER, Indate.JIAGU})
    public static void setIsOpenDownloadNotification(boolean isOpen) {
        TorchConfig.openDownloadNotification = isOpen;
    }

    /**
     * 设置离开listener
     */
    @AJDelete(indate = Indate.JIAGU)
    public static void setLeaveAppListener(Context context, LeaveAppListener listener) {
        // The listener is registered by scheduling a LeaveAppListenerTask rather than inline. The
        // context argument is not used.
        Task.execute(new LeaveAppListenerTask(listener));
    }


    @AJDelete(indate = Indate.JIAGU)
    public static void setLockScreenDisplay(boolean isLockScreenDisplay) {
        // 对于开屏是否展示在锁屏的情况，  1 为始终展示，2为锁屏不展示。
        if (isLockScreenDisplay) {
            // Maps the boolean onto the two codes named above, so true stores 1 and false stores
            // 2. No other value is ever written here.
            TorchConfig.lockScreenDisplay = 1;
        } else {
            TorchConfig.lockScreenDisplay = 2;
        }
    }

    /**
     * 设置设备相关的无法获取的id。
     */
    public static void setM2(String m2) {
        // Forwards the value to DeviceUtils unchanged.
        DeviceUtils.setM2(m2);
    }

    /**
     * 使用中台策略
     */
    public static void setMockStrategy(String version, JSONObject strategy) {
        // Strategies are keyed by version, so several versions can be held at once, each under its
        // own key.
        TorchConfig.mockStrategies.put(version, strategy);
    }

    @Deprecated
    public static void setMockStrategy(JSONArray strategy) {
        // Replaces the whole strategy array in one assignment. Unlike the keyed variant, nothing
        // is kept per version.
        TorchConfig.mockStrategyList = strategy;
    }

    /**
     * 对于广告链接跳转，如果需要判断如果再次跳转之后的链接，或其他需要代理的情况下
     * 可通过此方式设置监听
     */
    @AJDelete(indate = Indate.JIAGU)
    public static void setOnAdProxyUrlListener(OnAdProxyUrlListener onAdProxyUrlListener) {
        TorchConfig.adProxyUrlListener = onAdProxyUrlListener;
    }

    /**
     * 是否为https
     */
    public static void setSecure(boolean isSecure) {
        // Stored as a plain global flag that other code reads. Nothing here acts on it
        // immediately.
        TorchConfig.secure = isSecure;
    }
}
