/*
 * Controller that a web page host delegates to for screen sizing, logo loading, the settings menu
 * popup, network-change registration, page show and hide events, startup config and signature
 * checks, and online-time reporting. The logo, menu and config methods read AdManager's cached
 * ConfigData and stop or refetch when the parts they need are missing. Online timing begins with
 * startOnlineTiming, which runs a 20-second OnlineTimeTask; that task and TimerHandler later
 * switch to a 60-second one. reportExitTime stops both and reports the seconds since the last
 * periodic report. The helper classes in this package keep a reference back to this controller and
 * use its package-private fields.
 */
package com.qihoo.minigame.sdk.webview.base;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qihoo.minigame.sdk.R;
import com.qihoo.minigame.sdk.bean.ConfigData;
import com.qihoo.minigame.sdk.bean.MenuModel;
import com.qihoo.minigame.sdk.bean.PackageSignModel;
import com.qihoo.minigame.sdk.bean.WebMsgCommonInfo;
import com.qihoo.minigame.sdk.common.DisplayInfo;
import com.qihoo.minigame.sdk.manager.AdManager;
import com.qihoo.minigame.sdk.report.EventReporter;
import com.qihoo.minigame.sdk.util.AppUtils2;
import com.qihoo.minigame.sdk.util.DebugLog;
import com.qihoo.minigame.sdk.utils.NetworkChangeReceiver;
import com.qihoo.minigame.sdk.utils.PopupUtils;
import com.qihoo.minigame.sdk.utils.SignatureChecker;
import com.qihoo.minigame.sdk.webview.common.ClientToJSHandler;
import com.qihoo.minigame.sdk.webview.game.GameWebViewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * 通用 WebView 的控制类
 */
public class WebMenuController
{
    /**
     * Host whose isFinishing, getActivity and getWebView results drive these features; the timer
     * classes read it directly.
     */
    BaseAbstractWebFragmentForGameUnion2 activity;
    private NetworkChangeReceiver networkReceiver;

    /**
     * Baseline in milliseconds for the exit report, set on the first 20-second tick and reset
     * after each periodic report.
     */
    long startTime = 0;
    /**
     * Current reporting timer, shared with OnlineTimeTask, which cancels and clears it when
     * switching types or when the activity finishes.
     */
    Timer onlineTimer;
    // 在线时长打点定时任务是否已经启动
    private boolean onlineTimerStarted = false;
    // 在线时长打点定时任务计数器 (1分钟的任务要在20秒的任务执行满4次之后才启动)
    int timerCount = 0;
    // Handler 用于在线时长的每分钟定时打点统计
    Handler mHandler = new TimerHandler(this, Looper.getMainLooper());
    /**
     * Read once from the host at construction and sent as uuid with every online-time event.
     */
    String uuid;

    public WebMenuController(BaseAbstractWebFragmentForGameUnion2 activity)
    {
        this.activity = activity;
        uuid = activity.getUUID();
    }

    /**
     * 定时打点任务
     *
     * @param time 打点类型：0 为每 20 秒一次，1 为每分钟一次
     */
    final void scheduleOnlineTimer(final int time)
    {
        // Period in milliseconds is 60000 for type 1 and 20000 for type 0; any other type leaves
        // 0, which scheduleAtFixedRate rejects with IllegalArgumentException.
        int nextTime = 0;
        if (time == 1)
        {
            nextTime = 60000;
        } else if (time == 0)
        {
            nextTime = 20000;
        }
        // Each call puts a new Timer in the field, and its first run has no delay.
        onlineTimer = new Timer();
        onlineTimer.scheduleAtFixedRate(new OnlineTimeTask(this, time), 0, nextTime);
    }

    /**
     * 调整 Layout 的大小
     *
     * @param view 需要调整尺寸的 View
     */
    public void adjustLayoutSize(View view)
    {
        // Precondition: the view's layout params are RelativeLayout.LayoutParams, or the cast
        // throws.
        if (view == null)
        {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (AppUtils2.isLandscape())
        {
            // Landscape sets width to w*w/h with integer division and height to w, e.g. w 1080 and
            // h 1920 give 607 by 1080; portrait fits a 9:16 box to the height, e.g. h 1920 gives
            // 1080 by 1920.
            layoutParams.width = DisplayInfo.getScreenWidth() * DisplayInfo.getScreenWidth() / DisplayInfo.getScreenHeight();
            layoutParams.height = DisplayInfo.getScreenWidth();
        } else
        {
            layoutParams.width = DisplayInfo.getScreenHeight() * 9 / 16;
            layoutParams.height = DisplayInfo.getScreenHeight();
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * 加载 Logo
     *
     * @param ivLogo logo 对应的 ImageView
     * @param screenType 1 使用游戏 logo，0 使用大厅 logo
     */
    public void loadLogo(ImageView ivLogo, int screenType)
    {
        // Needs a cached config with a logo section; without it the ImageView is left unchanged.
        ConfigData cache = AdManager.getInstance().getCache();
        if (cache == null || cache.data == null || cache.data.logo == null)
        {
            return;
        }
        // The hall logo is the default, so a screenType other than 0 or 1 also uses it; an empty
        // chosen URL stops here.
        String logoUrl = cache.data.logo.hall;
        if (screenType == 1)
        {
            logoUrl = cache.data.logo.game;
        } else if (screenType == 0)
        {
            logoUrl = cache.data.logo.hall;
        }
        if (TextUtils.isEmpty(logoUrl))
        {
            return;
        }
        // The 15dp left margin is applied only in landscape, and only when the layout params are
        // RelativeLayout params.
        if (AppUtils2.isLandscape() && ivLogo.getLayoutParams() instanceof RelativeLayout.LayoutParams)
        {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivLogo.getLayoutParams();
            lp.leftMargin = AppUtils2.dp2px(15f);
            ivLogo.setLayoutParams(lp);
        }
        // Glide loads asynchronously and hands the bitmap to ImageBitmapTarget together with the
        // URL.
        Glide.with(activity)
            .asBitmap()
            .load(logoUrl)
            .into(new ImageBitmapTarget(this, ivLogo, logoUrl));
    }

    /**
     * 调整 Layout 的大小（铺满屏幕）
     *
     * @param view 需要调整尺寸的 View
     */
    public void adjustLayoutSizeReversed(View view)
    {
        if (view == null)
        {
            return;
        }
        // Same cast precondition as adjustLayoutSize.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (AppUtils2.isLandscape())
        {
            // Landscape swaps the reported dimensions, so width takes the screen height and height
            // the screen width; portrait uses them as they are.
            layoutParams.width = DisplayInfo.getScreenHeight();
            layoutParams.height = DisplayInfo.getScreenWidth();
        } else
        {
            layoutParams.width = DisplayInfo.getScreenWidth();
            layoutParams.height = DisplayInfo.getScreenHeight();
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * 缓存配置不完整时重新拉取配置
     */
    public void clearInvalidConfig()
    {
        // Refetches with no callback when the cache, data, package_sign or game_ad_list is
        // missing; a complete cache triggers nothing.
        ConfigData cache = AdManager.getInstance().getCache();
        if (cache == null || cache.data == null || cache.data.package_sign == null || cache.data.game_ad_list == null)
        {
            AdManager.getInstance().fetchConfig(null);
        }
    }

    /**
     * 注册网络变化广播
     */
    public void registerNetworkReceiver()
    {
        if (activity == null)
        {
            return;
        }
        // The receiver instance is kept until unregisterNetworkReceiver, so a later call reuses
        // it.
        if (networkReceiver == null)
        {
            networkReceiver = new NetworkChangeReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(networkReceiver, filter);
    }

    /**
     * 反注册网络变化广播
     */
    public void unregisterNetworkReceiver()
    {
        if (activity == null)
        {
            return;
        }
        // Clearing the field turns a second call into a no-op and lets the next register create a
        // fresh receiver.
        if (networkReceiver != null)
        {
            activity.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * 开始计时
     */
    public void startOnlineTiming()
    {
        // 开始在线时长打点定时任务
        scheduleOnlineTimer(0);
        // Tells reportExitTime that a baseline exists; nothing in this class sets it back to
        // false.
        onlineTimerStarted = true;
    }

    /**
     * 上报退出时间
     */
    public void reportExitTime()
    {
        // Drops a pending switch to the one-minute timer so it cannot start after exit.
        mHandler.removeMessages(100);
        // 取消在线时长定时任务
        if (onlineTimer != null)
        {
            onlineTimer.cancel();
            onlineTimer = null;
        }
        if (onlineTimerStarted)
        {
            HashMap<String, Object> params = new HashMap<>();
            params.put("uuid", uuid);
            // Seconds since the baseline as a float, e.g. 12,400 ms gives 12.4, which is rounded
            // to zero decimals and sent as a long.
            float diff = (System.currentTimeMillis() - startTime) / 1000f;
            DebugLog.d("game_time", "退出时间差 = " + diff);
            params.put("online_time", (long) AppUtils2.round(diff, 0));
            if (activity instanceof GameWebViewActivity)
            {
                params.put("game_key", ((GameWebViewActivity) activity.getActivity()).getGameKey());
                params.put("game_name", ((GameWebViewActivity) activity.getActivity()).getGameName());
            }
            DebugLog.logEvent("game_time", "游戏打点退出 = " + DisplayInfo.gson.toJson(params));
            EventReporter.onEvent("online_time_exit", params);
        }
    }

    /**
     * 展示设置菜单窗口
     */
    public void showMenuPopup()
    {
        // Precondition: the host has a title_layout containing menu_icon, which anchors the popup.
        View anchor = activity.findViewById(R.id.title_layout).findViewById(R.id.menu_icon);
        // 加载菜单布局
        RelativeLayout popupView = (RelativeLayout) View.inflate(activity, R.layout.qh_sdk_h5_market_menu, null);
        LinearLayout menuList = (LinearLayout) popupView.findViewById(R.id.menu_linear);
        popupView.setTag(R.id.offset_x, AppUtils2.dp2px(-70.0f));
        final PopupWindow popupWindow = PopupUtils.showPopup(activity, anchor, popupView, -2, AppUtils2.dp2px(120.0f));
        // 显示阴影
        final ViewGroup group = (ViewGroup) activity.findViewById(android.R.id.content);
        final View shadowView = new View(activity);
        shadowView.setBackgroundResource(R.color.qh_sdk_menu_shadow_bg);
        group.addView(shadowView);

        // Items are rebuilt from the cached menu list on every call.
        menuList.removeAllViews();
        // 动态添加子view
        List<MenuModel> data = null;
        ConfigData cache = AdManager.getInstance().getCache();
        if (cache != null && cache.data != null && cache.data.menus != null)
        {
            data = cache.data.menus;
        }
        if (data == null || data.size() <= 0)
        {
            return;
        }
        // Both listeners remove the shadow, so it disappears whether the popup closes by a shadow
        // tap or in some other way.
        popupWindow.setOnDismissListener(new MenuDismissListener(this, group, shadowView));
        shadowView.setOnClickListener(new MenuShadowClickListener(this, popupWindow, group, shadowView));
        for (int i = 0; i < data.size(); i++)
        {
            View itemView = View.inflate(activity, R.layout.qh_sdk_h5_market_menu_item, null);
            menuList.addView(itemView);
            // The last item hides its divider line, so n items show n-1 dividers.
            if (i == data.size() - 1)
            {
                itemView.findViewById(R.id.line).setVisibility(View.GONE);
            }
            TextView menuTv = (TextView) itemView.findViewById(R.id.menu_text);
            final MenuModel model = data.get(i);
            menuTv.setText(model.title + "");
            // 设置item的点击监听
            itemView.setOnClickListener(new MenuItemClickListener(this, popupWindow, model));
        }
    }

    /**
     * 发送网页 onShow 事件
     */
    public void sendOnShowEvent()
    {
        // The web view receives the event through ClientToJSHandler; sendOnHideEvent does the same
        // with onHide.
        WebMsgCommonInfo msgCommonInfo = new WebMsgCommonInfo();
        msgCommonInfo.setEvtType("onShow");
        ClientToJSHandler.eventToWeb(activity.getWebView(), msgCommonInfo);
    }

    /**
     * 发送网页 onHide 事件
     */
    public void sendOnHideEvent()
    {
        WebMsgCommonInfo msgCommonInfo = new WebMsgCommonInfo();
        msgCommonInfo.setEvtType("onHide");
        ClientToJSHandler.eventToWeb(activity.getWebView(), msgCommonInfo);
    }

    /**
     * 更新设置按钮的显示状态
     */
    public void updateMenuIconVisibility(ImageView menuIcon)
    {
        // The icon is visible only when the cached menu list is non-empty; INVISIBLE keeps its
        // space, so the title layout does not shift.
        ConfigData cache = AdManager.getInstance().getCache();
        if (cache != null && cache.data != null && cache.data.menus != null && cache.data.menus.size() > 0)
        {
            menuIcon.setVisibility(View.VISIBLE);
        } else
        {
            menuIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示网页加载错误
     *
     * @param message 需要展示的提示信息
     */
    public void showWebEror(String message)
    {
        // Does nothing once the host is null or finishing; otherwise it shows error page mode 2
        // with the message and hides loading when the host activity is an H5MarketActivity.
        if (activity != null && !activity.isFinishing())
        {
            activity.showWebErrorPage(2, message);
            if (activity.getActivity() != null && activity.getActivity() instanceof H5MarketActivity)
            {
                ((H5MarketActivity) activity.getActivity()).hideLoading();
            }
        }
    }

    /**
     * 初始化
     *
     * @return 为 false 时表示出错，不加载 H5 页面
     */
    public boolean startInitState()
    {
        DebugLog.d("fw_action", "startInitState start");
        // The checks run in order, so errno 20001 fails first even when the data is incomplete.
        ConfigData cache = AdManager.getInstance().getCache();
        if (cache != null && cache.errno == 20001)
        {
            showWebEror("渠道非在线状态");
            return false;
        }
        // An incomplete config still returns true so the page loads; the fetch result goes to
        // ConfigFinishListener, which can show the error page later.
        if (cache == null || cache.data == null || cache.data.package_sign == null || cache.data.game_ad_list == null)
        {
            DebugLog.d("fw_action", "no data ");
            // 由 SDK 自行请求配置
            AdManager.getInstance().fetchConfig(new ConfigFinishListener(this));

            return true;
        }
        PackageSignModel packageSign = AdManager.getInstance().getPackageSign();
        // Missing signer data passes; with a signer present, only a true result from
        // checkSignature lets the page load, and otherwise the signature error is shown and false
        // is returned.
        if (packageSign == null || TextUtils.isEmpty(packageSign.signer) || SignatureChecker.checkSignature(activity, packageSign.signer))
        {
            return true;
        }
        showWebEror("渠道签名错误");
        return false;
    }

}
