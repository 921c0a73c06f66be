package com.media.editor.homepage.credit;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.dialog.DialogFragmentConsumeCredit;
import com.media.editor.dialog.DialogFragmentCreditInsufficient;
import com.media.editor.dialog.DialogFragmentCreditLossTip;
import com.media.editor.helper.MediaNotifier;
import com.media.editor.login.LoginStateManager;
import com.media.editor.material.callback.CreditProfileCallbackApi;
import com.media.editor.material.fragment.FragmentVideoBeautify;
import com.media.editor.material.helper.CreditTaskTipHelper;
import com.media.editor.material.helper.WatermarkCreditHelper;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.solradex.wukongtv.account.UserManager;

/**
 * Tracks the credits needed to remove the watermark and the user's total, and drives the exchange
 * dialogs. Both values stay 0 until a profile response arrives.
 */
public class CreditWaterMarkHelper {
    private final String TAG = "CreditWaterMarkHelper";
    Context context;
    public int waterMarkConsume; //水印消耗的积分
    RelativeLayout waterMarkLayout;
    public int totalScore; //用户总得分

    CreditListener profileListener;
    private CreditProfileNetHelper creditProfileNetHelper;
    private CreditIncreaseNetHelper creditIncreaseNetHelper;
    private Fragment fragment;
    private CreditTaskTipHelper tipHelper;
    private ProgressBar progressBar;
    WatermarkCreditHelper waterMarkView;

    public CreditWaterMarkHelper(Fragment fragment, RelativeLayout waterMarkLayout,
                                 ProgressBar loadingImageView) {
        this.fragment = fragment;
        this.waterMarkLayout = waterMarkLayout;
        this.progressBar = loadingImageView;
        if (fragment != null) {
            this.context = fragment.getActivity();
        }
        init();
    }

    /**
     * The callback carries showLoading and showMessage through to the listener unchanged.
     */
    void exchangeCredit(CreditInfoCallback listener, boolean showLoading, boolean showMessage) {
        creditIncreaseNetHelper.setCallback(new CreditIncreaseCallback2(this, listener, showLoading, showMessage));
        creditIncreaseNetHelper.request(context, progressBar, 9, -1, 0, "", 0, -1);
    }

    /**
     * 水印积分消耗开关
     * true 消耗，false 不消耗
     */
    public static boolean isWaterMarkEnabled() {
        return MediaNotifier.isWatermarkCreditConsumed();
    }

    public static boolean isWaterMarkRemoved() {
        return MediaNotifier.isWatermarkOpen();
    }

    /**
     * Writes both MediaNotifier and editor_context so the two stay in step.
     */
    public static void setWaterMarkEnabled(boolean credentialConsume) {
        MediaNotifier.setWatermarkCreditConsumed(credentialConsume);
        editor_context.getInstance().setWatermarkCreditConsumed(credentialConsume);
    }

    /**
     * Same rule: both stores must change together.
     */
    public static void setWaterMarkShown(boolean open) {
        MediaNotifier.setWatermarkOpen(open);
        editor_context.getInstance().setWatermarkOpen(open);
    }

    /**
     * Called from the constructor, so both net helpers exist before any request. The watermark
     * view exists only when a layout was given.
     */
    private void init() {
        creditProfileNetHelper = new CreditProfileNetHelper();
        creditIncreaseNetHelper = new CreditIncreaseNetHelper();

        if (waterMarkLayout != null) {
            waterMarkView = new WatermarkCreditHelper();
            waterMarkView.setContainer(waterMarkLayout);
            waterMarkView.setClickCallback(new WaterMarkClickListener(this));
            waterMarkView.init();
        }
    }

    public void showScoreTip(View anchorView, RelativeLayout container, int score) {
        if (anchorView == null) {
            return;
        }
        if (container == null) {
            return;
        }

        // Created once and reused on later calls.
        if (tipHelper == null) {
            tipHelper = new CreditTaskTipHelper();
        }

        // A 1dp offset, converted to pixels for the current screen.
        int verticalOffset = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 1.0F);
        tipHelper.setContent(score + ResourceUtil.getStringResource(R.string.score), CreditTaskTipHelper.PositionEnum.RIGHT, anchorView, verticalOffset, 0);
        tipHelper.setTipLayout(container);
        //绑定tip点击事件
        tipHelper.show(null);
    }

    /**
     * fragment must not be null. The dialog is shown in its child fragment manager.
     */
    public void confirmCreditLoss(Fragment fragment, CreditLossListener listener) {
        DialogFragmentCreditLossTip tip = DialogFragmentCreditLossTip.newInstance(
                ResourceUtil.getStringResource(R.string.prompt),
                ResourceUtil.getStringResource(R.string.exit_will_lose_remove_watermark_privilege),
                ResourceUtil.getStringResource(R.string.makesure_exit), ResourceUtil.getStringResource(R.string.cancel));
        tip.setListener(new CreditLossTipCallback(this, listener, tip));
        tip.show(fragment.getChildFragmentManager(), "DialogFragmentCreditLossTip");
    }

    /**
     * Shows the insufficient or consume dialog, or exchanges directly when no reminder is needed.
     */
    public void consumeCredit(CreditInfoCallback listener) {
        // When the cost is 0 or less, nothing happens and the listener is never called.
        if (waterMarkConsume > 0) {//需要积分兑换
            // A detached fragment cannot host a dialog, so the request is dropped without telling
            // the listener.
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            if (totalScore < waterMarkConsume) {//积分不足提示获取积分
                DialogFragmentCreditInsufficient insufficient = DialogFragmentCreditInsufficient.newInstance(totalScore);
                insufficient.setListener(new InsufficientGainListener(this, insufficient));
                insufficient.show(fragment.getChildFragmentManager(), DialogFragmentConsumeCredit.class.getSimpleName());
                if (listener != null) {
                    // The listener hears insufficient at once, whatever the user then does in the
                    // dialog.
                    listener.insufficient();
                }
            } else {////积分足够提示兑换
                boolean notify = LoginStateManager.getInstance().isWatermarkConsumeNotify();
                if (notify) {//消耗积分提醒
                    DialogFragmentConsumeCredit creditDialog = DialogFragmentConsumeCredit.newInstance(waterMarkConsume, totalScore);
                    creditDialog.setListener(new ConsumeCreditCallback(this, listener));
                    creditDialog.show(fragment.getChildFragmentManager(), DialogFragmentConsumeCredit.class.getSimpleName());
                } else {//消耗积分不提醒
                    // Without the reminder, the exchange runs with no loading and with showMessage
                    // false, since notify is false here.
                    exchangeCredit(listener, false, notify);
                }
            }
        }
    }


    public void setProfileListener(CreditListener listener) {
        profileListener = listener;
    }

    /**
     * Returns true only when this call hid a layout that was visible.
     */
    public boolean hideLayout(RelativeLayout layout) {
        if (layout == null) {
            return false;
        }
        if (layout.getVisibility() == View.VISIBLE) {
            layout.setVisibility(View.GONE);
            return true;
        }
        return false;

    }

    /**
     * 若需要积分,检查积分是否够，足够时候兑换，以及后续的动作
     */
    public void requestExchange(CreditInfoCallback listener) {

        // With a cost of 0, consumeCredit does nothing, so this branch only refreshes the profile
        // and the listener is never called.
        if (waterMarkConsume == 0) {//无需要消耗积分
            consumeCredit(listener);
            requestProfileInfo();
        } else {
            consumeCredit(listener);
        }
    }

    /**
     * Skipped for logged-out users. The callback is rebound on each call.
     */
    public void requestProfileInfo() {
        if (!UserManager.getInstance(MediaApplication.getContext()).isLoggedIn()) {
            return;
        }

        creditProfileNetHelper.setCreditProfileInf(creditProfileInf);
        creditProfileNetHelper.requestCreditProfile(context, null);
    }

    /**
     * Field initializers run before the constructor body, so this is set before init and before
     * any request.
     */
    CreditProfileCallbackApi creditProfileInf = new WaterMarkCreditProfileCallback(this);

    public interface CreditListener {

        public void creditProfileSuc(int waterConsume, int score);

        public void waterMarkClick(View view);
    }

    public interface CreditLossListener {

        public void creditLoss();
    }

    /**
     * The two flags in these callbacks echo the values the exchange was started with.
     */
    public interface CreditInfoCallback {

        public default void exchangeSuc(boolean showLoading, boolean showMessage) {
            success();
        }

        public default void exchangeFail(String errorMsg, boolean showLoading, boolean showMessage) {
            failed(0);
        }

        public default void insufficient() {
            failed(0);
        }

        /**
         * The short form of the callback: the watermark is off, or it failed (errCode -1 when the
         * user has to sign in first).
         */
        public default void success() {
        }

        public default void failed(int errCode) {
        }

        /** An event of the watermark entry (MSG_*), or the removal cost for showCreditInfo. */
        public default void onCallback(View view, int event) {
        }
    }

    /** The credit profile arrived: the page updates its removal entry. */
    public static final int MSG_GET_UI_FROM_CR = 1;
    /** The removal failed or was refused: the page puts its watermark back. */
    public static final int MSG_TO_REFRESH_CREDIT = 2;
    /** The watermark was removed (paid with credits). */
    public static final int MSG_START_ANIM_FINISHED = 3;
    /** The user tapped the removal entry. */
    public static final int MSG_CLICKED_DIS_WM = 4;

    /**
     * The page hears the entry's events through callback.onCallback: the profile's arrival, and a
     * tap, which starts the paid removal (login and credits are checked by removeWatermark).
     */
    public void setCreditCallback(final CreditInfoCallback callback) {
        setProfileListener(new CreditListener() {
            @Override
            public void creditProfileSuc(int waterConsume, int score) {
                callback.onCallback(waterMarkLayout, MSG_GET_UI_FROM_CR);
            }

            @Override
            public void waterMarkClick(final View view) {
                callback.onCallback(view, MSG_CLICKED_DIS_WM);
                removeWatermark(new CreditInfoCallback() {
                    @Override
                    public void success() {
                        hideLayout(waterMarkLayout);
                        callback.onCallback(view, MSG_START_ANIM_FINISHED);
                    }

                    @Override
                    public void failed(int errCode) {
                        callback.onCallback(view, MSG_TO_REFRESH_CREDIT);
                    }
                });
            }
        });
    }

    /** Shows the removal cost on the entry and hands it to callback. */
    public void showCreditInfo(CreditInfoCallback callback) {
        if (waterMarkView != null) {
            waterMarkView.setCredit(waterMarkConsume);
            waterMarkView.refresh();
        }
        callback.onCallback(waterMarkLayout, waterMarkConsume);
    }

    /**
     * Once the cost is shown: the page's credit tip (rlCreditTaskTipRootView) with the cost points
     * at the entry, unless the removal is free.
     */
    public void doAfterCreditShow(FragmentVideoBeautify.FromTypeEnum fromType, int credit, long outPoint) {
        if (credit > 0 && waterMarkLayout != null && fragment != null && fragment.getView() != null) {
            showScoreTip(waterMarkLayout, (RelativeLayout) fragment.getView().findViewById(R.id.rlCreditTaskTipRootView), credit);
        }
    }

    /**
     * Told whether the user went on (authSuccess) or not (authFailed).
     */
    public interface AuthListener {

        public void authSuccess();

        public void authFailed();
    }

    /**
     * Takes no part in the entry's flow: its taps and the profile's arrival (also after a sign-in)
     * go to the page's profile listener, so nothing is removed before a tap.
     */
    public void setAuthListener(final AuthListener listener) {
    }

    /**
     * Pays for the watermark's removal; a signed-out user gets failed(-1).
     */
    public void removeWatermark(CreditInfoCallback listener) {
        if (!UserManager.getInstance(MediaApplication.getContext()).isLoggedIn()) {
            listener.failed(-1);
            return;
        }
        requestExchange(listener);
    }

    /**
     * Asks to confirm losing the removed watermark; authSuccess when the user confirms.
     */
    public void confirmRemoveWatermark(Fragment fragment, final AuthListener listener) {
        confirmCreditLoss(fragment, new CreditLossListener() {
            @Override
            public void creditLoss() {
                listener.authSuccess();
            }
        });
    }
}
