/*
 * Shows an overseas VIP subscription page. On view creation it logs a show event and binds the
 * views. It then fills a looping feature carousel, sizes the restore button text by language,
 * appends terms and privacy links, and requests the plan list behind a loading animation. The plan
 * list in vipListBean and the shared selectedIndex drive showVipList, updateBuyButton and buyVip.
 * Restore and buy taps register the fragment on EventBus and set pendingAction, so a later
 * PurchaseEndEvent can open the give-up dialog. Leaving by back press or the close button posts
 * each held return event once, and a Timer runs only between onResume and onPause.
 */
package com.media.editor.vip;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.billing.SettingsManager;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.helper.AuxHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.ranking.MaxRecyclerView;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.LocaleHelper;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TextAutoSizer;
import com.media.editor.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the close, restore, buy and retry views, and as the back-press
 * handler that releases the held events.
 */
public class FragmentVipOverSea extends BaseFragment implements View.OnClickListener, BackPressHandler {

    private static final String TAG = "FragmentVip";
    /**
     * Created anew in showDialog; onEvent checks isShowing on it so a second PurchaseEndEvent
     * cannot stack another dialog while one is open.
     */
    CommonBottomDialog commonBottomDialogUtil;
    ImageView closeButton;
    private TextView retryButton;
    RecyclerView featuresRecycler;
    private VipFeatureAdapter featuresAdapter;
    TextView restoreButton;
    TextView buyButton;
    private TextView messageText;
    private TextView accessAllText;
    private View paramsView;
    private LinearLayout bottomLayout;
    RelativeLayout loadLayout;
    private ImageView loadProgress;
    LinearLayout errorLayout;
    private MaxRecyclerView vipListRecycler;
    VipListAdapter vipListAdapter;
    /**
     * Plan list data, which must be set before showVipList runs; the buy click checks for a null
     * bean or list and an out-of-range selectedIndex before using it.
     */
    VipListOverSeaBean vipListBean;
    /**
     * Created in initTimer and cancelled and nulled in stopTimer, so both are null while the
     * fragment is paused.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Index of the chosen plan in vipListBean's list; starts at 0, and showVipList moves it to the
     * first item flagged as selected.
     */
    int selectedIndex = 0;
    /**
     * Each held return event is posted at most once, when the page is left by back press or close,
     * and is then cleared so it cannot be posted again.
     */
    private EventbusEvents.VipReturnEvent1 pendingEvent1 = null;
    private EventbusEvents.VipReturnEvent2 pendingEvent2 = null;
    private EventbusEvents.VipReturnEvent3 pendingEvent3 = null;
    private EventbusEvents.VipReturnEvent4 pendingEvent4 = null;
    private EventbusEvents.VipReturnEvent5 pendingEvent5 = null;
    private EventbusEvents.VipReturnEvent6 pendingEvent6 = null;
    private EventbusEvents.VipReturnEvent7 pendingEvent7 = null;
    private EventbusEvents.VipReturnEvent8 pendingEvent8 = null;
    /**
     * Unlike the other held events, its isVip flag is refreshed from VipManager just before it is
     * posted.
     */
    private EventbusEvents.VipResultEvent pendingEvent9 = null;
    /**
     * Only onBackPressed posts this one; the close-button path posts the numbered events but
     * leaves this field untouched.
     */
    private Object heldEvent;
    /**
     * Set while VipManager has this page on screen.
     */
    boolean showing;
    private EventbusEvents.VipReturnEvent10 pendingEvent10 = null;
    private EventbusEvents.VipReturnEvent11 pendingEvent11 = null;
    /**
     * Entry source for tracking. An empty value or the literal "ABtest" keeps it out of the from
     * field, and "ABtest" also triggers a separate buy-click event.
     */
    String source = "";//来源

    /**
     * Main-looper handler whose messages go to VipHandlerCallback, which receives this fragment.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new VipHandlerCallback(this));

    /**
     * Shows the free-trial label only when the plan has not been tried and offers a non-zero trial
     * length. For example, has_try 0 with 7 trial days gives try_for_free, while has_try 1 or 0
     * trial days gives continue_btn.
     */
    void updateBuyButton(VipListOverSeaBean.ListBean bean) {
        if (bean.getHas_try() == 0 && bean.getTrial_days() != 0) {
            buyButton.setText(ResourceUtil.getStringResource(R.string.try_for_free));
        } else {
            buyButton.setText(ResourceUtil.getStringResource(R.string.continue_btn));
        }
    }

    /**
     * Records which flow the user last started; onEvent ignores PurchaseEndEvent while this is
     * still IDLE.
     */
    private static final int ACTION_IDLE = 0;
    private static final int ACTION_RESTORE = 1;
    private static final int ACTION_BUY = 2;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    int pendingAction = ACTION_IDLE;

    /**
     * Copies varargs positions 1 to 5 (sku, token, order id, payload and time) into the map,
     * skipping position 0. A short array or a non-String entry ends the copy at that position, so
     * the fields after it stay empty strings, yet each of the five keys is still put.
     */
    public static void putPurchaseInfo(HashMap<String, String> eventMap, Object... objects) {
        String sku = "";
        String purchaseToken = "";
        String orderId = "";
        String developerPayload = "";
        String purchaseTime = "";
        try {
            sku = (String) objects[1];
            purchaseToken = (String) objects[2];
            orderId = (String) objects[3];
            developerPayload = (String) objects[4];
            purchaseTime = (String) objects[5];
        } catch (Exception e) {
            e.printStackTrace();
        }
        eventMap.put("sku", sku);
        eventMap.put("purchaseToken", purchaseToken);
        eventMap.put("orderId", orderId);
        eventMap.put("developerPayload", developerPayload);
        eventMap.put("purchaseTime", purchaseTime);
    }

    /**
     * 停止定时器
     */
    final void stopTimer() {
        // Sends message 0 to VipHandlerCallback's handler, then clears every queued callback and
        // message on that handler.
        handler.sendEmptyMessage(0);
        handler.removeCallbacksAndMessages(null);
        // Task and timer are nulled after cancel so that initTimer builds fresh ones; a cancelled
        // java.util.Timer or TimerTask cannot be scheduled again.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }


    /**
     * Builds the six feature cards in a fixed order and shows them with LooperLayoutManager in
     * loop mode. FeatureScrollListener receives the fragment so it can react to carousel
     * scrolling.
     */
    private void initFeatures() {
        List<FeatureItem2> features = new ArrayList<>();
        features.add(new FeatureItem2(R.drawable.vip_remove_watermark, ResourceUtil.getStringResource(R.string.features_watermark_remove)));
        features.add(new FeatureItem2(R.drawable.vip_auto_caption, ResourceUtil.getStringResource(R.string.features_auto_caption)));
        features.add(new FeatureItem2(R.drawable.vip_adjust, ResourceUtil.getStringResource(R.string.features_adjust)));
        features.add(new FeatureItem2(R.drawable.vip_unlimited_layers, ResourceUtil.getStringResource(R.string.unlimited_layers)));
        features.add(new FeatureItem2(R.drawable.vip_freeze_frame, ResourceUtil.getStringResource(R.string.freeze)));
        features.add(new FeatureItem2(R.drawable.vip_assets, ResourceUtil.getStringResource(R.string.features_more_assets)));
        featuresAdapter = new VipFeatureAdapter(getContext());
        featuresAdapter.setItems(features);
        featuresRecycler.setAdapter(featuresAdapter);
        LooperLayoutManager llm = new LooperLayoutManager();
        llm.setLoopEnabled(true);
        featuresRecycler.setLayoutManager(llm);
        featuresRecycler.addOnScrollListener(new FeatureScrollListener(this));
    }

    /**
     * Returns before building anything when there are no plans, which leaves the buy button text
     * unchanged. Otherwise the first item with selected == 1 wins, and if no item is flagged,
     * selectedIndex keeps its current value.
     */
    final void showVipList() {
        List<VipListOverSeaBean.ListBean> list = vipListBean.getList();
        if (list == null || list.size() == 0) {
            return;
        }

        //如果有默认选择则使用默认选择
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSelected() == 1) {
                selectedIndex = i;
                break;
            }
        }

        // A new adapter and layout manager are set on each call, so calling this again rebuilds
        // the list from scratch.
        vipListAdapter = new VipListAdapter(getContext());
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        vipListRecycler.setLayoutManager(manager);
        vipListAdapter.setItems(list);
        vipListRecycler.setAdapter(vipListAdapter);
        vipListAdapter.setOnItemClickListener(new VipItemClickListener(this));
        // The button label follows the trial state of the plan picked above.
        updateBuyButton(list.get(selectedIndex));
    }

    /**
     * 屏幕高度不足时调整边距和高度
     */
    private void adjustLayoutForSmallScreen() {
        int screenHeight = ScreenUtil.getScreenHeight(getContext());
        if (screenHeight < ScreenUtil.dp2px(647)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) accessAllText.getLayoutParams();
            params.bottomMargin = ScreenUtil.dp2px(624) + messageText.getHeight() / 2 - screenHeight;
            accessAllText.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            params2.topMargin = screenHeight - (ScreenUtil.dp2px(600) + messageText.getHeight() / 2);
            bottomLayout.setLayoutParams(params2);

            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) paramsView.getLayoutParams();
            params3.height = ScreenUtil.dp2px(28);
            paramsView.setLayoutParams(params3);
        }
    }

    private void restorePurchases() {
        // Casts the context to Activity, so the fragment must be attached to an Activity;
        // RestoreCallback receives the fragment to handle the result.
        SettingsManager.getInstance().restorePurchases((Activity) getContext(), new RestoreCallback(this));

    }

    private void buyVip() {
        // Sends the selected plan's id as a string product id; selectedIndex must be inside the
        // list, which the buy click checks first.
        SettingsManager.getInstance().purchase((Activity) getContext(), "" + vipListBean.getList().get(selectedIndex).getId(), new PurchaseCallback(this));
    }

    /**
     * Appends a space, the terms label, " | " and the privacy label to whatever text messageText
     * already holds. Each label is clickable, bold and black over its whole length.
     * LinkMovementMethod is what lets the ClickableSpans receive taps, and a second call would
     * append the links again.
     */
    private void setupPolicyLinks() {
        if (messageText != null) {
            String strTerms = ResourceUtil.getStringResource(R.string.terms_of_use);
            String strPrivacy = ResourceUtil.getStringResource(R.string.privacy_policy);

            SpannableString spannableTerms = new SpannableString(strTerms);
            SpannableString spannablePrivacy = new SpannableString(strPrivacy);

            ClickableSpan clickableSpan1 = new TermsClickSpan(this);

            // 1. 加点击事件
            spannableTerms.setSpan(clickableSpan1, 0, strTerms.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // 2. 加加粗效果
            spannableTerms.setSpan(new StyleSpan(Typeface.BOLD), 0, strTerms.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // 3. 加颜色
            spannableTerms.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)),
                    0, strTerms.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spannablePrivacy.setSpan(new PrivacyClickSpan(this), 0, strPrivacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // 2. 加加粗效果
            spannablePrivacy.setSpan(new StyleSpan(Typeface.BOLD), 0, strPrivacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // 3. 加颜色
            spannablePrivacy.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)),
                    0, strPrivacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            messageText.append(" ");
            messageText.append(spannableTerms);
            messageText.append(" | ");
            messageText.append(spannablePrivacy);

            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    /**
     * Sets the restore button text to 16dip for English, Indonesian and Filipino, and to 14dip for
     * the two Chinese variants, French and Russian; any other language keeps the layout's size.
     * The Chinese cases compare against the locale variant, and the others against the language
     * code.
     */
    private void initData() {
        initFeatures();
        if (restoreButton != null) {
            String strCurLanguage = LocaleHelper.getCurrentLanguage();
            if (strCurLanguage != null && !strCurLanguage.isEmpty()) {
                float fSmallSize = 14;
                float fNormalSize = 16;

                if (strCurLanguage.equals(LocaleHelper.LOCALE_ENGLISH.getLanguage())) {
                    restoreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fNormalSize);
                } else if (strCurLanguage.equals(LocaleHelper.LOCALE_INDONESIAN.getLanguage())) {
                    restoreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fNormalSize);
                } else if (strCurLanguage.equals(LocaleHelper.LOCALE_FILIPINO.getLanguage())) {
                    restoreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fNormalSize);
                } else if (strCurLanguage.equals(LocaleHelper.LOCALE_SIMPLIFIED_CHINESE.getVariant())) {
                    restoreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fSmallSize);
                } else if (strCurLanguage.equals(LocaleHelper.LOCALE_TRADITIONAL_CHINESE.getVariant())) {
                    restoreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fSmallSize);
                } else if (strCurLanguage.equals(LocaleHelper.LOCALE_FRENCH.getLanguage())) {
                    restoreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fSmallSize);
                } else if (strCurLanguage.equals(LocaleHelper.LOCALE_RUSSIAN.getLanguage())) {
                    restoreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fSmallSize);
                }
            }
        }

        setupPolicyLinks();
    }


    /**
     * 初始化定时器
     */
    final void initTimer() {
        try {
            if (mTimer == null) mTimer = new Timer();
            if (mTimerTask == null) {
                mTimerTask = new VipTimerTask(this);
            }
            if (mTimer != null && mTimerTask != null)
                mTimer.schedule(mTimerTask, 0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views and makes this fragment the click listener for close, restore, buy and
     * retry; these views must exist in the inflated layout.
     */
    private void initView(View root) {
        closeButton = root.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(this);
        restoreButton = root.findViewById(R.id.btn_restore);
        restoreButton.setOnClickListener(this);
        buyButton = root.findViewById(R.id.buy_btn);
        buyButton.setOnClickListener(this);
        featuresRecycler = root.findViewById(R.id.features_recycler);
        messageText = root.findViewById(R.id.message_vip_tv);
        accessAllText = root.findViewById(R.id.access_all_features_and_assets);
        paramsView = root.findViewById(R.id.params_view);
        bottomLayout = root.findViewById(R.id.bottom_layout);
        vipListRecycler = root.findViewById(R.id.vip_list_recycler);
        errorLayout = root.findViewById(R.id.error_layout);
        loadLayout = root.findViewById(R.id.load_layout);
        loadProgress = root.findViewById(R.id.load_progress);
        retryButton = root.findViewById(R.id.tv_retry_action);
        retryButton.setOnClickListener(this);
        TextAutoSizer.fitText(retryButton, ResourceUtil.getStringResource(R.string.click_retry), 88);
    }

    /**
     * Builds a new bottom dialog on each call, titled with the give-up prompt. The positive button
     * is colored #0079ff and the negative one gets an empty color string. The show event is
     * tracked only when a context is present.
     */
    private void showDialog() {
        commonBottomDialogUtil = new CommonBottomDialog(getActivity());
        commonBottomDialogUtil.setTitle(ResourceUtil.getStringResource(R.string.give_up_become_vip))
                .setPositiveButton(new BecomeVipClickListener(this), ResourceUtil.getStringResource(R.string.become_vip_dialog), "#0079ff")
                .setNegativeButton(new GiveUpClickListener(this), ResourceUtil.getStringResource(R.string.cancel), "");
        if (getContext() != null) {
            EventTracker.onEvent(getContext(), "qhme_give_up_become_vip_show");
        }
        commonBottomDialogUtil.showDialog();
    }

    /**
     * 获取vip列表数据
     */
    private void startLoading() {
        if (!ViewUtil.isNetworkConnected(getContext())) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.maybe_net_disconnect));
            errorLayout.setVisibility(View.VISIBLE);
            return;
        }
        errorLayout.setVisibility(View.INVISIBLE);
        loadLayout.setVisibility(View.VISIBLE);
        loadProgress.setImageResource(R.drawable.progress_loading_anim);
        // The cast requires progress_loading_anim to be an AnimationDrawable resource.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadProgress.getDrawable();
        animationDrawable.start();
        BaseHttp.requestVipList(new OverSeaListCallback(this, animationDrawable));
    }

    /**
     * These setters are called before the page is shown, and each one replaces any event already
     * held in its slot.
     */
    public void setPendingEvent10(EventbusEvents.VipReturnEvent10 pendingEvent10) {
        this.pendingEvent10 = pendingEvent10;
    }

    public void setPendingEvent1(EventbusEvents.VipReturnEvent1 pendingEvent1) {
        this.pendingEvent1 = pendingEvent1;
    }

    public void setPendingEvent5(EventbusEvents.VipReturnEvent5 pendingEvent5) {
        this.pendingEvent5 = pendingEvent5;
    }

    public void setPendingEvent6(EventbusEvents.VipReturnEvent6 pendingEvent6) {
        this.pendingEvent6 = pendingEvent6;
    }

    public void setPendingEvent4(EventbusEvents.VipReturnEvent4 pendingEvent4) {
        this.pendingEvent4 = pendingEvent4;
    }

    public void setPendingEvent3(EventbusEvents.VipReturnEvent3 pendingEvent3) {
        this.pendingEvent3 = pendingEvent3;
    }

    public void setPendingEvent7(EventbusEvents.VipReturnEvent7 pendingEvent7) {
        this.pendingEvent7 = pendingEvent7;
    }

    public void setPendingEvent2(EventbusEvents.VipReturnEvent2 pendingEvent2) {
        this.pendingEvent2 = pendingEvent2;
    }

    public void setPendingEvent9(EventbusEvents.VipResultEvent pendingEvent9) {
        this.pendingEvent9 = pendingEvent9;
    }

    public void setPendingEvent8(EventbusEvents.VipReturnEvent8 pendingEvent8) {
        this.pendingEvent8 = pendingEvent8;
    }

    public void setPendingEvent11(EventbusEvents.VipReturnEvent11 pendingEvent11) {
        this.pendingEvent11 = pendingEvent11;
    }

    public void setSource(String s) {
        this.source = s;
    }

    /**
     * The event of the feature that opened this page (set by VipManager); posted once on leaving.
     */
    public void setEvent(Object event) {
        heldEvent = event;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /**
     * Posts each held event in a fixed order (1 to 10, then heldEvent, then 11) and clears it, so
     * a second back press posts nothing. Returns false in every case.
     */
    @Override
    public boolean onBackPressed() {
        //恢复事件
        if (null != pendingEvent1) {
            EventBusHelper.post(pendingEvent1);
            pendingEvent1 = null;
        }
        if (null != pendingEvent2) {
            EventBusHelper.post(pendingEvent2);
            pendingEvent2 = null;
        }
        if (null != pendingEvent3) {
            EventBusHelper.post(pendingEvent3);
            pendingEvent3 = null;
        }
        if (null != pendingEvent4) {
            EventBusHelper.post(pendingEvent4);
            pendingEvent4 = null;
        }
        if (null != pendingEvent5) {
            EventBusHelper.post(pendingEvent5);
            pendingEvent5 = null;
        }
        if (null != pendingEvent6) {
            EventBusHelper.post(pendingEvent6);
            pendingEvent6 = null;
        }
        if (null != pendingEvent7) {
            EventBusHelper.post(pendingEvent7);
            pendingEvent7 = null;
        }
        if (null != pendingEvent8) {
            EventBusHelper.post(pendingEvent8);
            pendingEvent8 = null;
        }
        if (null != pendingEvent9) {
            // Refreshed here so that listeners see the VIP state after any purchase made on this
            // page.
            pendingEvent9.isVip = VipManager.getInstance().isVip();
            EventBusHelper.post(pendingEvent9);
            pendingEvent9 = null;
        }
        if (null != pendingEvent10) {
            EventBusHelper.post(pendingEvent10);
            pendingEvent10 = null;
        }
        if (null != heldEvent) {
            EventBusHelper.post(heldEvent);
            heldEvent = null;
        }
        if (null != pendingEvent11) {
            EventBusHelper.post(pendingEvent11);
            pendingEvent11 = null;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Posts held events 1 to 11 in order and clears them, then removes the fragment.
            case R.id.close_btn:
                //恢复事件
                if (null != pendingEvent1) {
                    EventBusHelper.post(pendingEvent1);
                    pendingEvent1 = null;
                }
                if (null != pendingEvent2) {
                    EventBusHelper.post(pendingEvent2);
                    pendingEvent2 = null;
                }
                if (null != pendingEvent3) {
                    EventBusHelper.post(pendingEvent3);
                    pendingEvent3 = null;
                }
                if (null != pendingEvent4) {
                    EventBusHelper.post(pendingEvent4);
                    pendingEvent4 = null;
                }
                if (null != pendingEvent5) {
                    EventBusHelper.post(pendingEvent5);
                    pendingEvent5 = null;
                }
                if (null != pendingEvent6) {
                    EventBusHelper.post(pendingEvent6);
                    pendingEvent6 = null;
                }
                if (null != pendingEvent7) {
                    EventBusHelper.post(pendingEvent7);
                    pendingEvent7 = null;
                }
                if (null != pendingEvent8) {
                    EventBusHelper.post(pendingEvent8);
                    pendingEvent8 = null;
                }
                if (null != pendingEvent9) {
                    pendingEvent9.isVip = VipManager.getInstance().isVip();
                    EventBusHelper.post(pendingEvent9);
                    pendingEvent9 = null;
                }
                if (null != pendingEvent10) {
                    EventBusHelper.post(pendingEvent10);
                    pendingEvent10 = null;
                }
                if (null != pendingEvent11) {
                    EventBusHelper.post(pendingEvent11);
                    pendingEvent11 = null;
                }
                removeFragment(this);
                break;
            case R.id.tv_retry_action:
                // Retries only when AuxHelper's interval check with 1000 passes, which spaces out
                // repeated requests from quick taps.
                if (AuxHelper.getInstance().isIntervalElapsed(1000)) {
                    startLoading();
                }//初始化加载远端vip列表信息
                break;
            case R.id.btn_restore:
                // Registering before the restore call lets onEvent receive PurchaseEndEvent; the
                // pendingAction set here is the flag onEvent checks.
                EventBusHelper.register(this);
                pendingAction = ACTION_RESTORE;
                EventTracker.onEvent(getContext(), "qhme_vip_restore_click");
                restorePurchases();
                break;
            case R.id.buy_btn:
                // Registration and pendingAction happen before the list checks, so a buy tap with
                // no valid plan still arms onEvent but starts no purchase.
                EventBusHelper.register(this);
                pendingAction = ACTION_BUY;
                if (vipListBean == null || vipListBean.getList() == null) {
                    break;
                }
                if (selectedIndex < 0 || vipListBean.getList().size() <= selectedIndex) {
                    break;
                }
                //统计
                HashMap<String, String> map = VipFeatureCollector.getInstance().toMap();
                if (map == null) {
                    map = new HashMap<>();
                }
                if (null != source && !source.isEmpty() && !source.equals("ABtest")) {
                    map.put("from", source);
                }
                map.put("ID", vipListBean.getList().get(selectedIndex).getId() + "");
                // Stays "0" unless some audio item has isTTS == 1, in which case the loop sets "1"
                // and stops at the first match.
                String ttsCounter = "0";
                if (MaterialManager.getInstance().getAudioList() != null) {
                    for (int i = 0; i < MaterialManager.getInstance().getAudioList().size(); i++) {
                        BaseAudioBean baseAudioBean = MaterialManager.getInstance().getAudioList().get(i);
                        if (baseAudioBean.isTTS() == 1) {
                            ttsCounter = "1";
                            break;
                        }
                    }
                }
                map.put("tts", ttsCounter);
                map.put("promo_type", CloudConfig.getVipPromoType() + "");
                EventTracker.onEvent(getContext(), "qhme_vip_buy_click", map);
                // An "ABtest" source gets this extra event in addition to the general buy click,
                // which was logged without a from field.
                if (null != source && !source.isEmpty() && source.equals("ABtest")) {
                    EventTracker.onEvent(getContext(), "qhme_vip_buy_click_abtest");
                }
                buyVip();


                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRecycled(true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_scroll_oversea, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on destroy, which pairs with the registration done on restore and buy taps.
        EventBusHelper.unregister(this);
    }

    /**
     * Runs on the main thread. It ignores null events, events that arrive before any restore or
     * buy tap, and events while the give-up dialog is showing. Once a tap has set pendingAction,
     * each later event that arrives with no dialog showing opens a new one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.PurchaseEndEvent ev) {
        if (ev == null) {
            return;
        }

        if (pendingAction == ACTION_IDLE) {
            return;
        }
        if (commonBottomDialogUtil != null && commonBottomDialogUtil.isShowing()) {
            return;
        }
        showDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here and starting in onResume keeps the timer running only while the fragment
        // is resumed.
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        initTimer();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        {
            // Logs the show event only for a non-empty source other than "ABtest", so setSource
            // must be called before the view is created for the visit to count.
            HashMap<String, String> map = new HashMap<String, String>();
            if (null != source && !source.isEmpty() && !source.equals("ABtest")) {
                map.put("from", source);
                EventTracker.onEvent(getContext(), "qhme_vip_show_time", map);
            }
        }
        // initView must run first, because initData and startLoading both use the views it binds.
        initView(view);
        initData();
        startLoading();
    }

}
