/*
 * Settings screen that shows membership status, the current app language, cache cleaning, feedback
 * and policy links, social links and the version label. onViewCreated binds every view in
 * initViews and then calls refreshVipState, which either copies cached pay info from
 * SettingsManager or requests it through loadPayState. Both routes end in updateVipViews, which
 * reads the shared pay_type and vipExpireTime fields. Most taps go to one onClick that switches on
 * the view id, while a separate listener on the test_debug view counts rapid taps to flip the
 * server mode. The attached Context is held only between onAttach and onDetach, and the cache
 * dialog needs it.
 */
package com.media.editor.homepage;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.Course.ViewUtil;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.EventTracker;
import com.media.editor.http.ApiUrls;
import com.media.editor.http.BaseHttp;
import com.media.editor.util.ThirdAppHelper;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.DeviceInfo2;
import com.media.editor.util.LocaleHelper;
import com.media.editor.util.FileUtils;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.settings.SettingsManager;
import com.media.editor.vip.FragmentVipBaseFragment;
import com.media.editor.vip.FragmentVipOverSea;
import com.media.editor.vip.VipManager;
import com.media.editor.widget.WebViewActivity;
import com.media.editor.widget.WebViewFragment;

import org.json.JSONException;
import org.json.JSONObject;

import common.logger.Logger2;

public class FragmentSetting extends BaseFragment implements View.OnClickListener{

    private final String TAG = "FragmentSetting";

    private ImageView backButton;

    private RelativeLayout vipUnpayLayout;
    private RelativeLayout vipPayedLayout;
    private TextView vipTitleText;
    private TextView vipInfoText;
    private TextView updateTimeText;

    private RelativeLayout languageLayout;
    private TextView languageText;

    private RelativeLayout cleanLayout;
    private TextView cacheText;

    private RelativeLayout feedbackLayout;
    private RelativeLayout privacyPolicyLayout;
    private RelativeLayout userPolicyLayout;
    private TextView versionText;

    /**
     * Built on the first tap of the clean row and reused for every later tap, so both of its
     * button listeners are created only once.
     */
    CommonBottomDialog cacheDialog;

    /**
     * Bound to the main looper. The request callbacks use it only to compare its thread with the
     * current thread; nothing is posted to it.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set in onAttach and cleared in onDetach. The clean action checks it for null so the dialog
     * is never built while detached.
     */
    private Context context;

    /**
     * On success this parses pay_type and the start and stop times under "data" into the fields,
     * then persists them with savePayInfo. On either outcome the views are redrawn, but only when
     * the callback runs on the main looper's thread.
     */
    private void loadPayState() {
        BaseHttp.requestPayInfo(MediaApplication.getContext(), new HttpCallBackEx(LifecycleOwnerHelper.get()) {
            @Override
            public void onFailure(int status, String strMessage, Throwable t) {
                Logger2.e("mtest", "FragmentSetting  onFailure() " + (mHandler.getLooper().getThread().getId() == Thread.currentThread().getId()));
                // updateVipViews touches views, so it runs only on the main thread. A callback on
                // any other thread leaves the screen as it was.
                if (mHandler.getLooper().getThread().getId() == Thread.currentThread().getId()) {
                    updateVipViews();
                }
            }

            @Override
            public void onSuccess(String strMessage) {
                Logger2.e("mtest", "FragmentSetting  onSuccess() ");
                // An empty response skips parsing, but the views are still redrawn below with
                // whatever the fields hold.
                if (!TextUtils.isEmpty(strMessage)) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(strMessage);
                        // optInt returns 0 when the key is absent, which is the same value
                        // refreshVipState treats as "no cached type".
                        pay_type = object.optInt("pay_type");
                        JSONObject item = object.optJSONObject("data");
                        if (item != null) {
                            // getLong throws when either time is missing or not a number. The
                            // catch then skips savePayInfo, while pay_type keeps the value it was
                            // just given.
                            vipStartTime = item.getLong("start_time");
                            vipExpireTime = item.getLong("stop_time");
                            SettingsManager.getInstance().savePayInfo(pay_type, vipExpireTime, vipStartTime);
                        }
                    } catch (JSONException e) {
                        // 解析失败时保留当前数据
                    }
                }

                Logger2.e("mtest", "FragmentSetting  onSuccess() " + (mHandler.getLooper().getThread().getId() == Thread.currentThread().getId()));
                if (mHandler.getLooper().getThread().getId() == Thread.currentThread().getId()) {
                    updateVipViews();
                }
            }
        });
    }

    /**
     * Uptimes of the last TAP_HISTORY_SIZE taps, oldest first. Slots that were never filled stay
     * 0.
     */
    long [] tapTimes = new long[TAP_HISTORY_SIZE];

    /**
     * Shifts the history left by one, appends the current uptime, and checks whether the oldest of
     * the seven taps falls within TAP_WINDOW_MS of now. For example, with taps at uptime 10000,
     * 10300, …, 11800 ms, the seventh tap finds tapTimes[0] = 10000 ≥ 11800 − 2000 = 9800. That
     * flips ApiUrls debug mode, copies the DeviceInfo2.getM2 value to the clipboard, and shows a
     * toast for the new mode.
     */
    final void handleDebugTap(){
        System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);
        tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();
        if( tapTimes[0] >= (SystemClock.uptimeMillis() - TAP_WINDOW_MS)){
            // Starting from a fresh array means the next toggle needs seven new taps, instead of
            // an eighth tap flipping the mode straight back.
            tapTimes = new long[TAP_HISTORY_SIZE];
            ApiUrls.setDebugMode(!ApiUrls.isDebugMode());
            String m2 = DeviceInfo2.getM2(getContext());
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", m2);
            clipboard.setPrimaryClip(clip);
            if (ApiUrls.isDebugMode()){
                ToastUtil.showToast(ResourceUtil.getString(R.string.reboot_access_test_server));
            }else{
                ToastUtil.showToast(ResourceUtil.getString(R.string.reboot_access_official_server));
            }
        }
    }

    /**
     * Seven taps (TAP_HISTORY_SIZE) inside this many milliseconds toggle debug mode.
     */
    static  final long TAP_WINDOW_MS = 2000;

    static  final int TAP_HISTORY_SIZE = 7;
    /**
     * Filled from SettingsManager or from the latest response. updateVipViews reads pay_type (1
     * gives the monthly label, 2 the annual label) and vipExpireTime, which is in seconds.
     * vipStartTime is stored but not shown on this screen.
     */
    int pay_type = 0;
    long vipStartTime = 0;
    long vipExpireTime = 0;
    /**
     * For a member, a cached pay type of 0 means it is unknown, so it is fetched from the network.
     * Any other cached type is copied into the fields and drawn at once. Non-members are drawn
     * directly. updateVipViews itself decides between layouts with isVipPaid, not isVip.
     */
    private void refreshVipState(){
        if (VipManager.getInstance().isVip()){//会员，查询pay_type
            if (SettingsManager.getInstance().getPay_type() == 0){
                loadPayState();
            }else{
                pay_type = SettingsManager.getInstance().getPay_type();
                vipStartTime = SettingsManager.getInstance().getVipStartTime();
                vipExpireTime = SettingsManager.getInstance().getVipExpireTime();
                updateVipViews();
            }
        }else{
            updateVipViews();
        }
    }

    /**
     * Paid users see the paid layout, with a title and a renewal date; everyone else sees the
     * unpaid layout, which is clickable. For pay_type 2 the title is setting_youare + " " +
     * setting_annually + " " + setting_vip1. With an unknown type it is just setting_youare +
     * setting_vip1, and the text is made INVISIBLE so it keeps its space in the layout.
     */
    final void updateVipViews(){
        //判断是否是会员
        if (SettingsManager.getInstance().isVipPaid()){
            vipUnpayLayout.setVisibility(View.GONE);
            vipPayedLayout.setVisibility(View.VISIBLE);
            //会员
            String vipTitle = ResourceUtil.getString(R.string.setting_youare);
            if (pay_type == 1){
                vipTitle = vipTitle +  " "+ResourceUtil.getString(R.string.setting_monthly)+" ";
                vipInfoText.setVisibility(View.VISIBLE);
            }else if (pay_type == 2){
                vipTitle = vipTitle + " "+ResourceUtil.getString(R.string.setting_annually)+" ";
                vipInfoText.setVisibility(View.VISIBLE);
            }else{
                vipInfoText.setVisibility(View.INVISIBLE);
            }
            vipTitle = vipTitle+ResourceUtil.getString(R.string.setting_vip1);
            vipInfoText.setText(vipTitle);
            //续费日期
            String time =ResourceUtil.getString(R.string.setting_renews)+" "+ViewUtil.formatTime(vipExpireTime * 1000, " yyyy.MM.dd");
            updateTimeText.setText(time);
        }else{
            vipUnpayLayout.setVisibility(View.VISIBLE);
            vipPayedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the stored locale string to a display name. English, Japanese, Korean, Hindi and
     * Spanish are matched by getLanguage, while both Chinese entries are matched by getVariant, so
     * the stored value has to follow the same convention. A value that matches nothing shows the
     * literal "English", not a localized string.
     */
    private void updateLanguageText(){
        String localeLanguage = LocaleHelper.getLocaleLanguage();
        // Null is turned into an empty string before it is logged and compared.
        if (TextUtils.isEmpty(localeLanguage)){
            localeLanguage = "";
        }
        Logger2.e("mtest", "FragmentSetting  setLanguage() localeLanguage: "+localeLanguage);
        String languageName = "English";
        if (LocaleHelper.LOCALE_ENGLISH.getLanguage().equals(localeLanguage)){
            languageName = ResourceUtil.getString(R.string.english);
        }else if (LocaleHelper.LOCALE_CHINESE_SIMPLIFIED.getVariant().equals(localeLanguage)){
            languageName = ResourceUtil.getString(R.string.chineses_simplified);
        }else if (LocaleHelper.LOCALE_CHINESE_TRADITIONAL.getVariant().equals(localeLanguage)){
            languageName = ResourceUtil.getString(R.string.chineses_traditional);
        }else if (LocaleHelper.LOCALE_JAPANESE.getLanguage().equals(localeLanguage)){
            languageName = ResourceUtil.getString(R.string.japanese);
        }else if (LocaleHelper.LOCALE_KOREAN.getLanguage().equals(localeLanguage)){
            languageName = ResourceUtil.getString(R.string.korean);
        }else if (LocaleHelper.LOCALE_HINDI.getLanguage().equals(localeLanguage)){
            languageName = ResourceUtil.getString(R.string.hindi);
        }else if (LocaleHelper.LOCALE_SPANISH.getLanguage().equals(localeLanguage)){
            languageName = ResourceUtil.getString(R.string.spanish);
        }
        languageText.setText(languageName);
    }

    /**
     * Must run before refreshVipState, because updateVipViews uses the layouts and text views
     * bound here. Every row except the test_debug view routes to this fragment's onClick.
     */
    private void initViews(View view){
        backButton = view.findViewById(R.id.iv_back);

        vipUnpayLayout = view.findViewById(R.id.layout_vip_unpay);
        vipPayedLayout = view.findViewById(R.id.layout_vip_payed);
        vipInfoText = view.findViewById(R.id.tv_vip_info);
        updateTimeText = view.findViewById(R.id.tv_update_time);

        languageLayout = view.findViewById(R.id.layout_language);
        languageText = view.findViewById(R.id.tv_language);

        cleanLayout = view.findViewById(R.id.layout_clean);
        cacheText = view.findViewById(R.id.tv_cache);

        feedbackLayout = view.findViewById(R.id.layout_feedback);
        privacyPolicyLayout = view.findViewById(R.id.layout_privacyPolicy);
        userPolicyLayout = view.findViewById(R.id.layout_userPolicy);
        versionText = view.findViewById(R.id.tv_version);

        backButton.setOnClickListener(this);
        vipUnpayLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        cleanLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        userPolicyLayout.setOnClickListener(this);

        String version = DeviceInfo2.getAppVersionName(MediaApplication.getContext());

        // Debug mode is read once, when the view is created. A toggle made through handleDebugTap
        // changes this label only the next time the view is created.
        if (ApiUrls.isDebugMode()){
            versionText.setText(version + "  @测试服务器");
        }else{
            versionText.setText(version);
        }

        view.findViewById(R.id.test_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDebugTap();
            }
        });

        updateLanguageText();

        view.findViewById(R.id.layout_facebook).setOnClickListener(this);
        view.findViewById(R.id.layout_ins).setOnClickListener(this);
        view.findViewById(R.id.layout_youtube).setOnClickListener(this);

        // The cast requires the title's parent to be a LinearLayout. The top margin is set to the
        // status bar height so the title sits below the status bar.
        RelativeLayout title_root = view.findViewById(R.id.setting_title);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title_root.getLayoutParams();
        layoutParams.topMargin = ScreenUtil.getStatusBarHeight(getContext());
    }



    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * initViews has to come first so that refreshVipState finds the bound views.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        refreshVipState();
    }

    /**
     * Dispatches on the clicked view's id. An id with no case does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_facebook:
                ThirdAppHelper.openFacebook(getActivity());
                break;
            case R.id.layout_ins:
                ThirdAppHelper.openInstagram(getActivity());
                break;
            case R.id.layout_youtube:
                ThirdAppHelper.openYoutube(getActivity());
                break;
            case R.id.iv_back:
                removeFragment(this);
                break;
            case R.id.layout_vip_unpay:
                // Overseas builds open FragmentVipOverSea. Other builds open whichever fragment
                // VipManager returns. Both are marked with the source "setting" and set as
                // recycled before being shown.
                if (MediaApplication.isOverseas()){
                    FragmentVipOverSea fragmentVip = new FragmentVipOverSea();
                    fragmentVip.setSource("setting");
                    fragmentVip.setRecycled(true);
                    FragmentNavigator.showFragment(fragmentVip, 0, 0,0,0);
                }else {
                    FragmentVipBaseFragment fragmentVipBaseFragment = new VipManager().getVipFragment();
                    fragmentVipBaseFragment.setFromSource("setting");
                    fragmentVipBaseFragment.setRecycled(true);
                    FragmentNavigator.showFragment(fragmentVipBaseFragment, 0, 0,0,0);
                }
                break;
            case R.id.layout_language:
                EventTracker.onEvent(getContext(), "qhme_setting_click_language");
                FragmentNavigator.showFragment(new FragmentLanguageSetting(), 0,0,0,0);
                break;
            case R.id.layout_clean:
                EventTracker.onEvent(getContext(), "qhme_setting_click_clean");
                // Nothing happens while detached, because the dialog needs a Context.
                if (context != null){
                    if (cacheDialog == null){
                        cacheDialog = new CommonBottomDialog(context)
                                .setTitle(ResourceUtil.getString(R.string.setting_cleancache))
                                .setConfirmButton(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Both dialog buttons dismiss it first and then act, so
                                        // the same dialog instance can be shown again next time.
                                        cacheDialog.dismissDialog();
                                        //清除本地缓存
                                        FileUtils.clearCache();
                                        ToastUtil.showToast(ResourceUtil.getString(R.string.success_clear_cache));
                                        EventTracker.onEvent(getContext(), "qhme_setting_cleancache_confirm");
                                    }
                                }, ResourceUtil.getString(R.string.setting_cleancache_confirm), "")
                        .setCancelButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cacheDialog.dismissDialog();
                                EventTracker.onEvent(getContext(), "qhme_setting_cleancache_cancel");
                            }
                        }, ResourceUtil.getString(R.string.setting_cleancache_cancel), "");
                    }
                    cacheDialog.showDialog();

                }
                break;
            case R.id.layout_feedback:
                EventTracker.onEvent(getContext(), "qhme_setting_click_feedback");
                WebViewFragment.createFeedbackForUpload(getActivity(),"");
                break;

            case R.id.layout_privacyPolicy:
                EventTracker.onEvent(getContext(), "qhme_setting_click_privacypolicy");
                // The policy pages open in WebViewActivity, which receives the page address
                // through the "url" extra.
                startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("url","https://www.app.example/edit/h5/user_privacy.html"));
                break;
            case R.id.layout_userPolicy:
                EventTracker.onEvent(getContext(), "qhme_setting_click_userpolicy");
                startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("url","https://www.app.example/edit/h5/user_agreement.html"));
                break;
        }
    }


}
