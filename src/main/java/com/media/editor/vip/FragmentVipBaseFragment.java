/*
 * Base for the VIP purchase page. It loads the product list and the user's VIP status, lets the
 * user pick a product, a payment channel and auto-renew, sends pay or restore requests, and posts
 * the events its opener left with it when the page closes. onViewCreated runs initView, initData,
 * startLoading and initPayChannels in that order, then resets the promo list and creates
 * productHelper, so the view fields exist before the channel and bottom-bar code writes to them.
 * The fields payType (0 or 1), selectedIndex, selectedItem and autoRenew are shared by the bottom
 * bar, the click handler and the two pay builders, and together they pick the payTypeApi and price
 * field sent to BaseHttp. A buy or restore click registers the page on the event bus, after which
 * a pay return may open a promo dialog or a give-up confirmation; leaving by close, back or the
 * tip dialog goes through releaseEvents.
 */
package com.media.editor.vip;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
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
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.dialog.PromoDialog;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.homepage.bean.VipInfoBean;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.bean.VipProductExtListBean;
import com.media.editor.material.helper.VipProductExtHelper;
import com.media.editor.material.result.MaterialResultHelper;
import com.media.editor.upload.UploadConfig;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.widget.LoadingDialog;
import com.solradex.wukongtv.account.UserManager;
import com.solradex.wukongtv.event.WKTVLoginEvents;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract page: subclasses implement showVipList and must inflate their own layout, because
 * onCreateView here returns null. As BackPressHandler, onBackPressed returning true keeps the page
 * open.
 */
public abstract class FragmentVipBaseFragment extends BaseFragment implements View.OnClickListener, BackPressHandler {
    private static final String TAG = "FragmentVipBaseFragment";
    /**
     * Stored into payAction by onRestoreClick; ACTION_BUY is stored by onBuyClick.
     */
    public static int ACTION_RESTORE = 1;
    public static int ACTION_BUY = 2;
    public CommonBottomDialog commonBottomDialogUtil;
    public VipListBean.ListBean selectedItem;
    public VipProductExtHelper productHelper;
    public ImageView closeBtn;
    TextView vipDurationTv;
    /**
     * Time of the last accepted click, from SystemClock.elapsedRealtime; only checkClickInterval
     * reads and writes it.
     */
    private long lastClickTime;
    public TextView mRetryBtn;
    public LoadingDialog vipLoadingDialog;
    /**
     * loadCompleted, retryCount and loadCancelled are written by startLoadWithTimeout,
     * resetLoadState and onLoadFinished.
     */
    public boolean loadCompleted;
    public int retryCount;
    public boolean loadCancelled;
    public VipListAdapter2 vipListAdapter;
    public VipProductExtListBean productExtList;
    /**
     * Empty for purchases started from the list; payForProduct stores its extra argument here.
     */
    String payExtra;
    PromoDialog promoDialog;
    LinearLayout vipDurationLayout;
    public VipListBean vipListBean;
    public PayTypeDialog payTypeDialog;
    public CommonBottomDialog tipDialog;
    public RelativeLayout vipTipLayout;
    public TextView btnRestore;
    public TextView buyBtn;//buyBtn: 开通vip按钮
    public TextView messageVipTv;
    public TextView mTvAccessAllFeatures;
    public View paramsView;
    public LinearLayout bottomLayout;
    public RelativeLayout loadLayout;
    public ImageView loadProgress;
    public RecyclerView vipListRecycler;
    public LinearLayout errorLayout;
    public LinearLayout vipBottomLayout;
    public TextView vipBottomTv;
    public ImageView vipBottomCheck;
    public View payTypeLayout;
    public TextView payTypeTv;
    public ImageView payTypeIcon;
    public TextView activationBtn;
    public PayTypeAdapter payTypeAdapter;
    public List<PayTypeItem> payTypeItems;
    /**
     * Position in vipListBean's list of the chosen product; also the position handed to the
     * adapter for the auto-renew highlight and read from getContinueFlags.
     */
    public int selectedIndex = 0;
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * 0 until a click starts a flow: 1 for restore, 2 for buy. While it is 0, onPayCancelled and
     * the PayReturnEvent handler do nothing.
     */
    public int payStep = 0;
    /**
     * Auto-renew choice. onViewCreated sets it to true; updateBottomBar forces it to false
     * whenever the checkbox is shown and payType is not 0.
     */
    public boolean autoRenew = true;
    /**
     * Computed in onBuyClick; true only if the auto-renew checkbox is visible and the adapter flag
     * is set. It is also read by onActivityResult.
     */
    public boolean continueMode = false;
    private final int maxCancelCount = 3;
    public int payAction = -1;
    /**
     * Picks the checked drawable for the auto-renew checkbox: 0, 1 or 2. Any other value leaves
     * the icon unchanged.
     */
    public int checkStyle = 0;
    /**
     * Set by onActivityResult after request 8100 in continue mode, so that the next back press is
     * swallowed once.
     */
    private boolean backFromPay = false;
    //0 支付宝，1 微信
    public int payType = -1;
    /**
     * When true, showPromoOrUpgrade does not fall back to the give-up dialog in the cases the
     * promo path covers.
     */
    public boolean promoForced = false;
    public boolean promoEnabled = true;
    public String fromSource = "";
    public String abTest = "";
    /**
     * Receives message 0 five seconds after each startLoadWithTimeout call.
     */
    public Handler timeoutHandler = new LoadTimeoutHandler(FragmentVipBaseFragment.this);
    /**
     * Counts onPayCancelled calls made while a flow is active; from the second call onward nothing
     * is scheduled.
     */
    int cancelCount = 0;
    /**
     * Each of these events is posted at most once, by releaseEvents, which sets the field back to
     * null after posting.
     */
    public EventbusEvents.VipCancelEvent vipCancelEvent = null;
    public EventbusEvents.VipFinishEvent vipFinishEvent = null;
    public EventbusEvents.VipBackEvent vipBackEvent = null;
    public EventbusEvents.MaskEditEvent maskEditEvent = null;
    public EventbusEvents.VipDismissEvent vipDismissEvent = null;
    public EventbusEvents.VipReturnEvent vipReturnEvent = null;
    public EventbusEvents.VipLeaveEvent vipLeaveEvent = null;
    public EventbusEvents.VipDoneEvent vipDoneEvent = null;
    public EventbusEvents.VipStatusEvent vipStatusEvent = null;
    public EventbusEvents.VipExitEvent vipExitEvent = null;
    public EventbusEvents.VipPageResultEvent vipPageResultEvent = null;
    Object heldEvent;
    /**
     * Set while VipManager has this page on screen.
     */
    boolean showing;
    /**
     * Set by a tap on the bottom bar; once true, canUseContinue returns true whatever the channel
     * list says.
     */
    protected boolean continueChosen = false;

    /**
     * Same channel choice as initPayChannels, but it reuses the existing adapter. It then syncs
     * the auto-renew checkbox: payType 0 turns renew on and highlights selectedIndex, any other
     * channel turns it off and highlights -1.
     */
    @Deprecated
    private void refreshPayChannel() {
        // The list is cleared before it is refilled, so calling this again does not add duplicate
        // items.
        if (payTypeItems == null) {
            payTypeItems = new ArrayList<>();
        }
        payTypeItems.clear();
        // The first installed channel wins. If neither app is installed, the result matches the
        // first branch (payType 0).
        if (PayChannelHelper.isAlipayInstalled(getActivity())) {
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_alipay, ResourceUtil.getStringResource(R.string.alipay), true, PayChannelHelper.ALIPAY_CHANNEL));
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_wechat, ResourceUtil.getStringResource(R.string.wx_pay), false, PayChannelHelper.WECHAT_CHANNEL));
            payTypeIcon.setImageResource(R.drawable.vip_pay_alipay_s);
            payTypeTv.setText(ResourceUtil.getStringResource(R.string.alipay));
            payType = 0;
        } else if (PayChannelHelper.isWechatInstalled(getContext())) {
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_alipay, ResourceUtil.getStringResource(R.string.alipay), false, PayChannelHelper.ALIPAY_CHANNEL));
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_wechat, ResourceUtil.getStringResource(R.string.wx_pay), true, PayChannelHelper.WECHAT_CHANNEL));
            payTypeIcon.setImageResource(R.drawable.vip_pay_wechat_s);
            payTypeTv.setText(ResourceUtil.getStringResource(R.string.wx_pay));
            payType = 1;
        } else {
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_alipay, ResourceUtil.getStringResource(R.string.alipay), true, PayChannelHelper.ALIPAY_CHANNEL));
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_wechat, ResourceUtil.getStringResource(R.string.wx_pay), false, PayChannelHelper.WECHAT_CHANNEL));
            payTypeIcon.setImageResource(R.drawable.vip_pay_alipay_s);
            payTypeTv.setText(ResourceUtil.getStringResource(R.string.alipay));
            payType = 0;

        }
        if (payTypeAdapter != null) {
            payTypeAdapter.setItems(payTypeItems);
        }
        // The renew state is only touched while the checkbox is shown, meaning the selected
        // product has continue_flg 1.
        if (vipBottomCheck.getVisibility() == View.VISIBLE) {
            if (payType == 0) {
                autoRenew = true;
                if (checkStyle == 0) {
                    vipBottomCheck.setImageResource(R.drawable.vpla_watermark_select_selected);
                } else if (checkStyle == 1) {
                    vipBottomCheck.setImageResource(R.drawable.icon_check);
                } else if (checkStyle == 2) {
                    vipBottomCheck.setImageResource(R.drawable.vip_selected_four);
                }
                if (vipListAdapter != null) {
                    vipListAdapter.setContinueSelected(selectedIndex, autoRenew);
                }
            } else {
                autoRenew = false;
                vipBottomCheck.setImageResource(R.drawable.vpla_watermark_select_unselected);
                if (vipListAdapter != null) {
                    vipListAdapter.setContinueSelected(-1, autoRenew);
                }
            }
        }
    }

    /**
     * Returns true when a promo dialog is already showing or has just been opened. Returns false
     * when the caller should fall back, including when there is no activity, no selection, promo
     * is disabled, or no helper exists.
     */
    private boolean showPromoOrUpgradeIfNeeded() {
        if (getActivity() == null) return false;
        //大促活动
        if (productExtList != null && productExtList.getList() != null && productExtList.getList().size() > 0) {
            if (selectedItem == null) return false;
            if (!promoEnabled) return false;
            // An open promo dialog counts as handled, so a second one is never stacked on top.
            if (promoDialog != null && promoDialog.isShowing()) return true;
            int selectedId = selectedItem.getId();
            Logger2.e("mtest", "选中商品id: " + selectedId + "  是否自动续费: " + autoRenew);
            if (productHelper == null) {
                Logger2.e("mtest", "vipProductListvipextHelper is null");
                return false;
            }
            // The helper decides per product id and renew flag. False means this pair needs no new
            // display, so no dialog is shown.
            if (!productHelper.needsRefresh("" + selectedId, autoRenew)) {
                Logger2.e("mtest", "此商品" + selectedId + "  " + autoRenew + "在有效期内展示过");
                return false;
            }
            //查找与选中商品对应的优惠商品
            for (int i = 0; i < productExtList.getList().size(); i++) {
                VipProductExtListBean.ListBean product = productExtList.getList().get(i);
                if (product == null) continue;
                int originProductId = product.getOrig_product();
                if (originProductId <= 0) continue;
                if (originProductId != selectedId) continue;
                promoDialog = PromoDialog.show(getActivity(), selectedItem, product, autoRenew, this);
                return true;
            }
            Logger2.e("mtest", "没找到与选中商品匹配的商品id " + promoForced);
            if (!promoForced) return false;
        }

        return false;
    }

    /**
     * Only hides the dialog and keeps the reference, so later isShowing checks read false and a
     * new dialog can be created.
     */
    final void hidePromoDialog() {
        if (promoDialog != null) {
            promoDialog.hide();
        }
    }

    /**
     * Loads the promo products once per view. It returns if the cloud switch is off or
     * productExtList is already set. Results go to VipProductCallback. productHelper is created at
     * the end of onViewCreated, so this must run after that.
     */
    private void fetchPromoProducts() {
        if (!CloudConfig.isVipPopupCancel()) {
            Logger2.e("mtest", "云控不显示弹窗优惠");
            return;
        }
        if (productExtList != null) {
            return;
        }
        productHelper.setCallback(new VipProductCallback(FragmentVipBaseFragment.this));
        productHelper.loadVipProducts(null, true);
    }

    /**
     * Give-up confirmation with confirm and cancel listeners. It is skipped when the fragment is
     * detached or the activity is finishing, and it logs a show event only when a context exists.
     */
    private void showDialog() {
        if (getActivity() == null) return;
        if (getActivity() != null && getActivity().isFinishing()) return;
        commonBottomDialogUtil = new CommonBottomDialog(getActivity());
        commonBottomDialogUtil.setContent(ResourceUtil.getStringResource(R.string.give_up_become_vip))
                .addPositiveButton(new ConfirmListener(FragmentVipBaseFragment.this), ResourceUtil.getStringResource(R.string.become_vip_dialog), "#0079ff")
                .addNegativeButton(new CancelListener(FragmentVipBaseFragment.this), ResourceUtil.getStringResource(R.string.cancel), "");
        if (getContext() != null) {
            EventTracker.onEvent(getContext(), "qhme_give_up_become_vip_show");
        }
        commonBottomDialogUtil.showDialog();
    }

    /**
     * Each setter stores one event for releaseEvents to post when the page closes; a second call
     * replaces the first before it is posted.
     */
    public void setVipExitEvent(EventbusEvents.VipExitEvent event) {
        this.vipExitEvent = event;
    }

    public void setVipCancelEvent(EventbusEvents.VipCancelEvent event) {
        this.vipCancelEvent = event;
    }

    public void setVipDismissEvent(EventbusEvents.VipDismissEvent event) {
        this.vipDismissEvent = event;
    }

    public void setVipReturnEvent(EventbusEvents.VipReturnEvent event) {
        this.vipReturnEvent = event;
    }

    public void setMaskEditEvent(EventbusEvents.MaskEditEvent eventMaskEdit) {
        this.maskEditEvent = eventMaskEdit;
    }

    public void setVipBackEvent(EventbusEvents.VipBackEvent event) {
        this.vipBackEvent = event;
    }

    public void setVipLeaveEvent(EventbusEvents.VipLeaveEvent event) {
        this.vipLeaveEvent = event;
    }

    public void setVipFinishEvent(EventbusEvents.VipFinishEvent event) {
        this.vipFinishEvent = event;
    }

    public void setVipStatusEvent(EventbusEvents.VipStatusEvent event) {
        this.vipStatusEvent = event;
    }

    public void setVipDoneEvent(EventbusEvents.VipDoneEvent event) {
        this.vipDoneEvent = event;
    }

    public void setVipPageResultEvent(EventbusEvents.VipPageResultEvent event) {
        this.vipPageResultEvent = event;
    }

    /**
     * Makes bean the selected product and shows the bottom bar. continue_flg 1 shows the
     * auto-renew checkbox and the continue text. With selectContinue true, the adapter also gets
     * the highlight: selectedIndex when payType is 0, otherwise -1. The adapter's vip flag is
     * refreshed before the null check, so a null bean still updates it.
     */
    public void updateBottomBar(VipListBean.ListBean bean, boolean selectContinue) {
        if (vipListAdapter != null) {
            vipListAdapter.setVip(canUseContinue());
        }
        if (bean == null) return;
        selectedItem = bean;
        vipBottomLayout.setVisibility(View.VISIBLE);
        if (bean.getContinue_flg() == 1) {
            vipBottomCheck.setVisibility(View.VISIBLE);
            vipBottomTv.setText(ResourceUtil.getStringResource(R.string.continue_bottom_str));
            if (selectContinue) {
                vipListAdapter.setContinueSelected(payType == 0 ? selectedIndex : -1, autoRenew);
            }
        } else {
            vipBottomCheck.setVisibility(View.GONE);
            vipBottomTv.setText(ResourceUtil.getStringResource(R.string.vip_bottom_tv));
            if (selectContinue) {
                vipListAdapter.setContinueSelected(-1, autoRenew);
            }
        }
        // With payType 0, styles 0 and 1 show the checked icon only if canUseContinue and
        // autoRenew are both true; style 2 only needs autoRenew. Any other payType clears
        // autoRenew.
        if (vipBottomCheck.getVisibility() == View.VISIBLE) {
            if (payType == 0) {
                if (checkStyle == 0) {
                    vipBottomCheck.setImageResource(canUseContinue() && autoRenew ? R.drawable.vpla_watermark_select_selected : R.drawable.vpla_watermark_select_unselected);
                } else if (checkStyle == 1) {
                    vipBottomCheck.setImageResource(canUseContinue() && autoRenew ? R.drawable.icon_check : R.drawable.vpla_watermark_select_unselected);
                } else if (checkStyle == 2) {
                    vipBottomCheck.setImageResource(autoRenew ? R.drawable.vip_selected_four : R.drawable.vpla_watermark_select_unselected);
                }
            } else {
                autoRenew = false;
                vipBottomCheck.setImageResource(R.drawable.vpla_watermark_select_unselected);
            }
        }
    }

    /**
     * 避免在短时间内多次点击按钮
     */
    public synchronized boolean checkClickInterval(long clickInterval) {
        long nowClickTime = SystemClock.elapsedRealtime();
        long duration = nowClickTime - lastClickTime;
        if (duration > clickInterval) {
            lastClickTime = nowClickTime;
            return true;
        }
        return false;
    }

    abstract public void showVipList();

    //选择支付方式
    public void showPayTypeDialog() {
        payTypeDialog = new PayTypeDialog(getActivity());
        payTypeDialog.setAdapter(payTypeAdapter);
        payTypeDialog.showDialog();
    }

    /**
     * Clears the retry counter and the cancelled flag before restarting, so a refresh begins with
     * a fresh retry budget.
     */
    public void resetLoadState() {
        retryCount = 0;
        loadCancelled = false;
        startLoadWithTimeout();
    }

    /**
     * Marks the load done, sets loadCancelled too, and dismisses the loading dialog.
     */
    public void onLoadFinished() {
        loadCompleted = true;
        loadCancelled = true;
        hideLoading();
    }

    public void startLoadWithTimeout() {
        loadCompleted = false;
        showLoading();
        if (vipLoadingDialog != null) {
            vipLoadingDialog.hideButtons();
        }
        // The timeout message is queued before the request goes out, so LoadTimeoutHandler gets
        // message 0 after five seconds whether or not the request has answered.
        timeoutHandler.sendEmptyMessageDelayed(0, 5000L);
        requestVipData();
    }

    public void requestVipData() {
        BaseHttp.requestUserVip(new VipInfoCallback(FragmentVipBaseFragment.this));
    }

    /**
     * Runs only while a flow is active. Example: the first call raises cancelCount to 1 and
     * schedules ResetPayRunnable at 1000 ms and CancelPayRunnable at 2000 ms, so the reset runs
     * first. The second call raises it to 2 and returns.
     */
    public void onPayCancelled() {
        Logger2.e("mtest", "cancelPay");
        if (payStep == 0) return;
        cancelCount++;
        if (cancelCount >= 2) {
            return;
        }
        common.MainThreadHandler.postDelayed(new CancelPayRunnable(FragmentVipBaseFragment.this), 2000L);
        mMainHandler.postDelayed(new ResetPayRunnable(FragmentVipBaseFragment.this), 1000L);
    }

    /**
     * All three cloud strings must be non-empty to show the tip dialog; otherwise the page posts
     * its stored events and removes itself at once. The show event carries from and abtest only
     * when they are set.
     */
    public void showTipDialogOrClose() {
        String tipTitle = CloudConfig.getVipTipTitle();
        String leftTipBtn = CloudConfig.getVipTipLeftBtn();
        String rightTipBtn = CloudConfig.getVipTipRightBtn();
        if (tipTitle.isEmpty() || leftTipBtn.isEmpty() || rightTipBtn.isEmpty()) {
            releaseEvents();
            removeFragment(this);
            return;
        }
        tipDialog = new CommonBottomDialog(getContext());
        tipDialog.setTitle(tipTitle).addNegativeButton(new LeftTipListener(FragmentVipBaseFragment.this), leftTipBtn, "").addPositiveButton(new RightTipListener(FragmentVipBaseFragment.this), rightTipBtn, "");
        if (fromSource == null || fromSource.isEmpty()) {
            EventTracker.onEvent(getContext(), "qhme_vip_tip_dialog_show");
        } else {
            HashMap<String, String> eventValue = new HashMap<>();
            eventValue.put("from", fromSource);
            if (!TextUtils.isEmpty(abTest)) {
                eventValue.put("abtest", abTest);
            }
            EventTracker.onEvent(getContext(), "qhme_vip_tip_dialog_show", eventValue);
        }
        tipDialog.showDialog();
    }

    /**
     * Posts each stored event in a fixed order and nulls it, so a second call posts nothing again.
     * vipStatusEvent gets the current VIP state just before it is posted, and heldEvent goes last.
     */
    public void releaseEvents() {
        if (vipCancelEvent != null) {
            EventBusHelper.post(vipCancelEvent);
            vipCancelEvent = null;
        }

        if (vipFinishEvent != null) {
            EventBusHelper.post(vipFinishEvent);
            vipFinishEvent = null;
        }

        if (vipBackEvent != null) {
            EventBusHelper.post(vipBackEvent);
            vipBackEvent = null;
        }

        if (maskEditEvent != null) {
            EventBusHelper.post(maskEditEvent);
            maskEditEvent = null;
        }

        if (vipDismissEvent != null) {
            EventBusHelper.post(vipDismissEvent);
            vipDismissEvent = null;
        }

        if (vipReturnEvent != null) {
            EventBusHelper.post(vipReturnEvent);
            vipReturnEvent = null;
        }

        if (vipLeaveEvent != null) {
            EventBusHelper.post(vipLeaveEvent);
            vipLeaveEvent = null;
        }

        if (vipDoneEvent != null) {
            EventBusHelper.post(vipDoneEvent);
            vipDoneEvent = null;
        }

        if (vipStatusEvent != null) {
            vipStatusEvent.isVip = VipManager.getInstance().isVip();
            EventBusHelper.post(vipStatusEvent);
            vipStatusEvent = null;
        }
        if (vipExitEvent != null) {
            EventBusHelper.post(vipExitEvent);
            vipExitEvent = null;
        }
        if (vipPageResultEvent != null) {
            EventBusHelper.post(vipPageResultEvent);
            vipPageResultEvent = null;
        }
        if (heldEvent != null) {
            EventBusHelper.post(heldEvent);
            heldEvent = null;
        }
    }

    /**
     * The event of the feature that opened this page (set by VipManager); it is posted once when
     * the page closes, so the caller learns the outcome.
     */
    public void setEvent(Object event) {
        heldEvent = event;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /**
     * Builds a new adapter on each call and fills it with both channels. The boolean on each item
     * marks the preselected one, using the same install-based choice as refreshPayChannel. It
     * writes payTypeIcon and payTypeTv, so initView must have run first.
     */
    public void initPayChannels() {
        payTypeAdapter = new PayTypeAdapter(getContext());
        if (payTypeItems == null) {
            payTypeItems = new ArrayList<>();
        }
        payTypeItems.clear();
        if (PayChannelHelper.isAlipayInstalled(getActivity())) {
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_alipay, ResourceUtil.getStringResource(R.string.alipay), true, PayChannelHelper.ALIPAY_CHANNEL));
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_wechat, ResourceUtil.getStringResource(R.string.wx_pay), false, PayChannelHelper.WECHAT_CHANNEL));
            payTypeIcon.setImageResource(R.drawable.vip_pay_alipay_s);
            payTypeTv.setText(ResourceUtil.getStringResource(R.string.alipay));
            payType = 0;
        } else if (PayChannelHelper.isWechatInstalled(getContext())) {
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_alipay, ResourceUtil.getStringResource(R.string.alipay), false, PayChannelHelper.ALIPAY_CHANNEL));
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_wechat, ResourceUtil.getStringResource(R.string.wx_pay), true, PayChannelHelper.WECHAT_CHANNEL));
            payTypeIcon.setImageResource(R.drawable.vip_pay_wechat_s);
            payTypeTv.setText(ResourceUtil.getStringResource(R.string.wx_pay));
            payType = 1;
        } else {
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_alipay, ResourceUtil.getStringResource(R.string.alipay), true, PayChannelHelper.ALIPAY_CHANNEL));
            payTypeItems.add(new PayTypeItem(R.drawable.vip_pay_wechat, ResourceUtil.getStringResource(R.string.wx_pay), false, PayChannelHelper.WECHAT_CHANNEL));
            payTypeIcon.setImageResource(R.drawable.vip_pay_alipay_s);
            payTypeTv.setText(ResourceUtil.getStringResource(R.string.alipay));
            payType = 0;
        }
        payTypeAdapter.setItems(payTypeItems);
        payTypeAdapter.setSelectListener(new PayTypeSelectListener(FragmentVipBaseFragment.this));
    }

    /**
     * A logged-out user is sent to MainActivity.logoutAccount, which requires a MainActivity host.
     * Otherwise it shows the progress dialog and requests the VIP info with VipListCallback.
     */
    public void onRestoreClick() {
        payAction = ACTION_RESTORE;
        if (!UserManager.getInstance(getContext()).isLoggedIn()) {
            ((MainActivity) getActivity()).logoutAccount();
            return;
        }
        EditorHelper.getInstance().showDialogInChildThread(getActivity());
        BaseHttp.requestUserVip(new VipListCallback(FragmentVipBaseFragment.this));
    }

    /**
     * Validates the purchase, then requests it: selection, login, and an installed app for the
     * chosen channel. When nothing is selected it falls back to the list item at selectedIndex if
     * that index is in range, and returns if there is still no product.
     */
    public void onBuyClick() {
        payAction = ACTION_BUY;
        if (selectedItem == null) {
            if (vipListBean != null && vipListBean.getList() != null && selectedIndex >= 0 && vipListBean.getList().size() > selectedIndex) {
               selectedItem = vipListBean.getList().get(selectedIndex);
            }
        }
        if (selectedItem == null) {
            return;
        }
        if (!UserManager.getInstance(getContext()).isLoggedIn()) {
            ((MainActivity) getActivity()).logoutAccount();
            return;
        }
        //1微信，0支付宝
        if (payType == 1) {
            if (!PayChannelHelper.isWechatInstalled(getContext())) {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.please_install_wx_than_payfor));
                return;
            }
        } else if (payType == 0) {
            if (!PayChannelHelper.isAlipayInstalled(getActivity())) {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.please_install_zfb_than_payfor));
                return;
            }
        }
        // The adapter's per-row flag overrides autoRenew. If the read throws, for example on a bad
        // index, the exception is printed and autoRenew keeps its previous value.
        try {
            autoRenew = vipListAdapter.getContinueFlags().get(selectedIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (vipBottomCheck != null) {
            continueMode = vipBottomCheck.getVisibility() == View.VISIBLE ? autoRenew : false;
        } else {
            continueMode = false;
        }
        String payPlat = "";
        int payTypeApi = 0;
        String priceField = "price";
        // Mapping: payType 1 sends API 5 with "price". payType 0 in continue mode sends API 7 with
        // payPlat and "continue_price". payType 0 otherwise sends API 4. Any other payType sends
        // 0. Example: payType 0, checkbox visible, flag true gives requestContinuePay with 7 and
        // "continue_price".
        if (payType == 1) {
            payTypeApi = 5;
        } else if (payType == 0) {
            if (continueMode) {
                payTypeApi = 7;
                payPlat = "myapp://daikou/zfb";
                priceField = "continue_price";
            } else {
                payTypeApi = 4;
            }
        }

        payExtra = "";
        EditorHelper.getInstance().showDialogInChildThread(getActivity());
        if (continueMode) {
            BaseHttp.requestContinuePay("", "" + selectedItem.getId(), payTypeApi, priceField, payPlat, fromSource, abTest, new PayCallback(FragmentVipBaseFragment.this));
        } else {
            BaseHttp.requestPay("", "" + selectedItem.getId(), payTypeApi, priceField, payPlat, fromSource, abTest, new PayCallback(FragmentVipBaseFragment.this));
        }
    }

    /**
     * Returns true if continueChosen is set; otherwise returns false only when the app's channel
     * id appears in the cloud list. Example: list [101, 205], channel 205, no bottom tap gives
     * false; after a tap it gives true. mChannelId must parse as a long, or Long.parseLong throws
     * NumberFormatException.
     */
    protected boolean canUseContinue() {
        long channel = Long.parseLong(UploadConfig.mChannelId);
        List<Integer> lst = CloudConfig.getKjjChannels();
        boolean inlist = false;
        if (lst != null) {
            for(Integer channelId : lst) {
                // The Integer is unboxed and widened to long before the comparison, so the values
                // are compared, not object identities.
                if (channelId == channel) {
                    inlist = true;
                    break;
                }
            }
        }
        if (continueChosen) {
            return true;
        }
        if (inlist) {
            return false;
        }
        return true;
    }

    /**
     * Checked in order, each step ending the call: promo disabled app-wide shows the give-up
     * dialog. A promo dialog already showing does nothing. Cloud switch off and not forced shows
     * give-up. No promo list and not forced shows give-up. A non-zero promo type shows give-up.
     * Otherwise it tries the promo and falls back to give-up unless forced.
     */
    public void showPromoOrUpgrade() {
        if (MediaApplication.isPromoDisabled()) {
            showDialog();
            return;
        }
        if (promoDialog != null && promoDialog.isShowing()) {
            return;
        }
        if (!CloudConfig.isVipPopupCancel() && !promoForced) {
            Logger2.e("mtest", "云控不显示弹窗优惠");
            showDialog();
            return;
        }
        if (productExtList == null && !promoForced) {
            showDialog();
            return;
        }
        if (CloudConfig.getVipPromoType() != 0) {
            showDialog();
            return;
        }
        if (!showPromoOrUpgradeIfNeeded() && !promoForced) {
            showDialog();
        }
    }

    /**
     * Same checks and API mapping as onBuyClick, but for an explicit product id. It returns on an
     * empty or null id. The continueMode parameter shadows the field, so the field keeps the value
     * onBuyClick set.
     */
    public void payForProduct(String productId, boolean continueMode, String extra) {
        if (TextUtils.isEmpty(productId)) return;
        if (!UserManager.getInstance(getContext()).isLoggedIn()) {
            ((MainActivity) getActivity()).logoutAccount();
            return;
        }
        if (payType == 1) {
            if (!PayChannelHelper.isWechatInstalled(getContext())) {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.please_install_wx_than_payfor));
                return;
            }
        }
        else if (payType == 0) {
            if (!PayChannelHelper.isAlipayInstalled(getActivity())) {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.please_install_zfb_than_payfor));
                return;
            }
        }

        String payPlat = "";
        int payTypeApi = 0;
        String priceField = "price";
        if (payType == 1) {
            payTypeApi = 5;
        }
        else if (payType == 0) {
            if (continueMode) {
                payTypeApi = 7;
                payPlat = "myapp://daikou/zfb";
                priceField = "continue_price";
            }
            else {
                payTypeApi = 4;
            }
        }
        // extra is kept in payExtra and is also sent, together with "origin", in the two argument
        // positions where onBuyClick sends fromSource and abTest.
        payExtra = extra;
        EditorHelper.getInstance().showDialogInChildThread(getActivity());
        if (continueMode) {
            BaseHttp.requestContinuePay("", "" + productId, payTypeApi, priceField, payPlat, extra, "origin", new PayCallback(FragmentVipBaseFragment.this));
        }
        else {
            BaseHttp.requestPay("", "" + productId, payTypeApi, priceField, payPlat, extra, "origin", new PayCallback(FragmentVipBaseFragment.this));
        }
    }

    public void hideLoading() {
        if (vipLoadingDialog != null) {
            vipLoadingDialog.dismiss();
        }
    }

    /**
     * Hook that runs after initView and before startLoading; empty here.
     */
    public void initData() {}

    /**
     * Binds the shared views and click handlers. Views not listed in a try must exist in the
     * layout, or a NullPointerException ends setup.
     */
    public void initView(View view) {
        closeBtn = (ImageView) view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(this);
        // A layout without btn_restore leaves btnRestore null; the NullPointerException from
        // setOnClickListener is swallowed here.
        try {
            btnRestore = (TextView) view.findViewById(R.id.btn_restore);
            btnRestore.setOnClickListener(this);
        } catch (Exception e) {

        }
        buyBtn = (TextView) view.findViewById(R.id.buy_btn);
        buyBtn.setOnClickListener(this);
        messageVipTv = (TextView) view.findViewById(R.id.message_vip_tv);
        mTvAccessAllFeatures = (TextView) view.findViewById(R.id.access_all_features_and_assets);
        paramsView = view.findViewById(R.id.params_view);
        bottomLayout= (LinearLayout)view.findViewById(R.id.bottom_layout);
        vipListRecycler = (RecyclerView) view.findViewById(R.id.vip_list_recycler);
        errorLayout = (LinearLayout) view.findViewById(R.id.error_layout);
        loadLayout = (RelativeLayout) view.findViewById(R.id.load_layout);
        loadProgress = (ImageView) view.findViewById(R.id.load_progress);
        mRetryBtn = (TextView) view.findViewById(R.id.tv_retry_action);
        mRetryBtn.setOnClickListener(this);
        vipBottomLayout = (LinearLayout) view.findViewById(R.id.vip_bottom_layout);
        vipBottomLayout.setOnClickListener(this);
        vipBottomTv = (TextView) view.findViewById(R.id.vip_bottom_tv);
        vipBottomCheck = (ImageView) view.findViewById(R.id.vip_bottom_check);

        payTypeLayout = view.findViewById(R.id.pay_type_layout);
        payTypeLayout.setOnClickListener(this);
        payTypeTv = (TextView) view.findViewById(R.id.pay_type_tv);
        payTypeIcon = (ImageView) view.findViewById(R.id.pay_type_icon);


        // The buy button text depends on the VIP state when the view is built, not when the user
        // buys.
        if (VipManager.getInstance().isVip()) {
            buyBtn.setText(ResourceUtil.getStringResource(R.string.vip_ben_continue_tv));
        } else {
            buyBtn.setText(ResourceUtil.getStringResource(R.string.become_vip));
        }
        try {
            vipTipLayout = (RelativeLayout) view.findViewById(R.id.rlVipTip);
        } catch (Exception e) {
        }
        vipDurationTv = (TextView) view.findViewById(R.id.vip_duration_time_tv);
        vipDurationLayout = (LinearLayout) view.findViewById(R.id.vip_duration_time_layout);
        if (VipManager.getInstance().isVip()) {
            if (vipTipLayout != null) {
                vipTipLayout.setVisibility(View.VISIBLE);
            }
            // The expiry value is multiplied by 1000 before formatting as yyyy.MM.dd, so it is
            // treated as seconds.
            vipDurationTv.setText(TimeFormatUtil.formatTimestamp(CloudConfig.getVipExpireTime() * 1000L, "yyyy.MM.dd")+" "+ResourceUtil.getStringResource(R.string.vip_duration_tv2));
            if (vipDurationLayout != null) {
                vipDurationLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (vipDurationLayout != null) {
                vipDurationLayout.setVisibility(View.GONE);
            }
        }
        // As with the restore button, a layout without tvActivation leaves activationBtn null and
        // the exception is swallowed.
        try {
            activationBtn = (TextView) view.findViewById(R.id.tvActivation);
            activationBtn.setOnClickListener(new ActivationEntryClickListener(FragmentVipBaseFragment.this));
        } catch (Exception e) {
        }
    }

    public void setFromSource(String from) {
        fromSource = from;
    }

    public void setAbTest(String abTest) {
        this.abTest = abTest;
    }

    /**
     * Null or empty content is ignored. A parse failure is printed and nothing is saved, so the
     * stored VIP info only changes on a successful parse.
     */
    public void parseAndSaveVipInfo(String content) {
        if (content != null && !content.isEmpty()) {
            VipInfoBean bean = null;
            try {
                bean = JSON.parseObject(content, VipInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bean != null) {
                CloudConfig.saveVipInfo(bean);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.e("mtest", " FragmentVipBaseFragement onActivityResult ");
        // Only requests 8100 and 8101 are handled, and both go to MaterialResultHelper together
        // with their request code.
        if (requestCode == 8100 || requestCode == 8101) {
            if (continueMode && requestCode == 8100) {
                backFromPay = true;
            }
            MaterialResultHelper.handle(data.getExtras(), new ActivityResultCallback(FragmentVipBaseFragment.this, requestCode));
        }
    }

    @Override
    public boolean onBackPressed() {
        if (backFromPay) {
            backFromPay = false;
            return true;
        }
        if (CloudConfig.isVipTipEnabled() && CloudConfig.getVipPromoType() == 0) {
            showTipDialogOrClose();
            return true;
        }
        releaseEvents();
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_restore:
                // Registering here is what lets PayReturnEvent, VipRefreshEvent and login events
                // reach the page. onDestroy unregisters.
                EventBusHelper.register(this);
                payStep = 1;
                try {
                    HashMap<String, String> event = new HashMap<>();
                    if (!TextUtils.isEmpty(abTest)) {
                        event.put("abtest", abTest);
                    }
                    // A from value of "ABtest" is left out of tracking.
                    if (fromSource != null && !fromSource.isEmpty() && !fromSource.equals("ABtest")) {
                        event.put("from", fromSource);
                    }
                    EventTracker.onEvent(getContext(), "qhme_vip_restore_click", event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onRestoreClick();
                break;
            case R.id.buy_btn: {
                // Taps less than 500 ms after the last accepted tap are dropped.
                if (!checkClickInterval(500L)) {
                    return;
                }
                EventBusHelper.register(this);
                payStep = 2;
                // Tracking and the buy itself run only for a valid selectedIndex, so onBuyClick's
                // own fallback never runs from this button.
                if (vipListBean != null && vipListBean.getList() != null && selectedIndex >= 0 && vipListBean.getList().size() > selectedIndex) {
                    HashMap<String, String> event = VipFeatureCollector.getInstance().toMap();
                    if (event == null) {
                        event = new HashMap<>();
                    }
                    if (!TextUtils.isEmpty(abTest)) {
                        event.put("abtest", abTest);
                    }
                    if (fromSource != null && !fromSource.isEmpty() && !fromSource.equals("ABtest")) {
                        event.put("from", fromSource);
                    }
                    VipListBean.ListBean product = vipListBean.getList().get(selectedIndex);
                    event.put("ID", "" + product.getId());
                    if (product.getContinue_flg() == 1) {
                        event.put("continue", autoRenew ? "1" : "0");
                    }
                    String price;
                    // The tracked price is continue_price only for a continue product with
                    // auto-renew on. pay_type reads "wxpay" for any payType other than 0,
                    // including -1.
                    if (product.getContinue_flg() == 1 && autoRenew) {
                        price = product.getContinue_price();
                    } else {
                        price = product.getPrice();
                    }
                    event.put("Price", price + "");
                    event.put("pay_type", payType == 0 ? "alipay" : "wxpay");
                    // 当前素材中是否含有TTS音频
                    String tts = "0";
                    // Marks tts 1 if any audio in the current material list has isTTS equal to 1.
                    if (MaterialManager.getInstance().getAudioList() != null) {
                        for (int i = 0; i < MaterialManager.getInstance().getAudioList().size(); i++) {
                            if (MaterialManager.getInstance().getAudioList().get(i).isTTS() == 1) {
                                tts = "1";
                                break;
                            }
                        }
                    }
                    event.put("tts", tts);
                    event.put("promo_type", "" + CloudConfig.getVipPromoType());
                    EventTracker.onEvent(getContext(), "qhme_vip_buy_click", event);
                    onBuyClick();
                    // Promo products are fetched after the buy request, so a later pay return can
                    // offer a promo.
                    if (promoEnabled) {
                        fetchPromoProducts();
                    }
                }
                break;
            }
            case R.id.close_btn:
                // Same tip rule as back, but when no tip is shown the page removes itself here.
                if (CloudConfig.isVipTipEnabled() && CloudConfig.getVipPromoType() == 0) {
                    showTipDialogOrClose();
                    return;
                }
                releaseEvents();
                removeFragment(this);
                break;
            case R.id.pay_type_layout:
                showPayTypeDialog();
                break;
            case R.id.tv_retry_action:
                startLoading();
                break;
            case R.id.vip_bottom_layout: {
                // continueChosen is set before the guards, so canUseContinue becomes true even
                // when the toggle below is refused.
                continueChosen = true;
                if (vipListAdapter != null) {
                    vipListAdapter.setVip(canUseContinue());
                }
                if (selectedItem != null) {
                    if (vipBottomCheck.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    // Auto-renew can only be toggled for payType 0; payType 1 shows a toast and
                    // leaves the state unchanged.
                    if (payType == 1) {
                        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.only_alipay_support_continue));
                        return;
                    }
                    // Flips the choice, redraws the checkbox for the current style, and tells the
                    // adapter which row's renew highlight to show.
                    autoRenew = !autoRenew;
                    if (checkStyle == 0) {
                        vipBottomCheck.setImageResource(autoRenew ? R.drawable.vpla_watermark_select_selected : R.drawable.vpla_watermark_select_unselected);
                    } else if (checkStyle == 1) {
                        vipBottomCheck.setImageResource(autoRenew ? R.drawable.icon_check : R.drawable.vpla_watermark_select_unselected);
                    } else if (checkStyle == 2) {
                        vipBottomCheck.setImageResource(autoRenew ? R.drawable.vip_selected_four : R.drawable.vpla_watermark_select_unselected);
                    }
                    vipListAdapter.setContinueSelected(selectedIndex, autoRenew);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRecycled(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns no view. Android only calls onViewCreated when a subclass override inflates a
        // layout.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.PayReturnEvent event) {
        if (event == null) return;
        if (payStep == 0) return;
        if (commonBottomDialogUtil != null && commonBottomDialogUtil.isShowing()) return;
        showPromoOrUpgrade();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.VipRefreshEvent event) {
        if (event == null) return;
        if (getActivity() == null) return;
        if (getContext() == null) return;
        resetLoadState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WKTVLoginEvents.LoginSuccessEvent event) {
        if (event == null) return;
        EditorHelper.getInstance().showDialogInChildThread(getActivity());
        BaseHttp.requestUserVip(new VipListCallback(FragmentVipBaseFragment.this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The show event is logged only when from is set and is not "ABtest"; abtest alone is
        // never tracked here.
        HashMap<String, String> eventValue = new HashMap<>();
        if (!TextUtils.isEmpty(abTest)) {
            eventValue.put("abtest", abTest);
        }
        if (fromSource != null && !fromSource.isEmpty() && !fromSource.equals("ABtest")) {
            eventValue.put("from", fromSource);
            EventTracker.onEvent(getContext(), "qhme_vip_show_time", eventValue);
        }
        autoRenew = true;
        initView(view);
        initData();
        startLoading();
        initPayChannels();
        payExtra = "";
        // Resetting productExtList lets fetchPromoProducts load again for this view. productHelper
        // is created last, so any promo fetch must come after this point.
        productExtList = null;
        productHelper = new VipProductExtHelper(getActivity());
    }

    /**
     * Creates the 200 dp loading dialog once with LoadingCancelListener, then reuses it; show is
     * skipped if it is already visible.
     */
    public void showLoading() {
        if (vipLoadingDialog == null) {
            int height = ScreenUtil.dpToPx(200.0F);
            vipLoadingDialog = new LoadingDialog(getActivity(), R.style.CustomDialog,
                    height,
                    new LoadingCancelListener(FragmentVipBaseFragment.this));
        }
        if (!vipLoadingDialog.isShowing()) {
            vipLoadingDialog.show();
        }
    }

    /**
     * With no network it shows the error layout and stops. Otherwise it hides the error, starts
     * the frame animation, and hands that animation to VipListResponseHandler along with the
     * product request. The cast requires progress_loading_anim to be an AnimationDrawable.
     */
    public void startLoading() {
        if (!ViewUtil.isNetworkConnected(getContext())) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.maybe_net_disconnect));
            errorLayout.setVisibility(View.VISIBLE);
            return;
        }
        errorLayout.setVisibility(View.GONE);
        loadLayout.setVisibility(View.VISIBLE);
        loadProgress.setImageResource(R.drawable.progress_loading_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadProgress.getDrawable();
        animationDrawable.start();
        BaseHttp.requestVipProducts(new VipListResponseHandler(FragmentVipBaseFragment.this, animationDrawable));
    }
}
