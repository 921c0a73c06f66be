/*
 * Runs the novice credit flow for one fragment. Call bind first, then init, which builds the
 * network helpers, subscribes to login events and requests the login guide when shouldShowGuide
 * allows it. A login success event triggers a credit increase request; its callback posts a reward
 * alert, and the alert requests the credit profile. The profile callback then shows the sign-in
 * guide on the banner if today's sign-in is still open. The package-private fields are shared with
 * those callback classes.
 */
package com.media.editor.homepage.credit;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.bean.CreditProfileBean;
import com.media.editor.login.LoginStateManager;
import com.media.editor.material.callback.CreditProfileCallbackApi;
import com.media.editor.material.callback.GuideLoginCallbackApi;
import com.media.editor.material.helper.BottomPanelHelper;
import com.media.editor.util.ResourceUtil;
import com.solradex.wukongtv.event.WKTVLoginEvents;
import com.solradex.wukongtv.account.UserManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreditGuideHelper {

    Context context;
    Fragment fragment;
    RelativeLayout bannerLayout;
    private CreditIncreaseNetHelper creditIncreaseNetHelper;
    private GuideLoginNetHelper guideLoginNetHelper;
    BottomPanelHelper materialFragmentHelper;
    private CreditProfileNetHelper creditProfileNetHelper;
    SignInGuideView signInGuideView;
    private boolean pendingGuide = false;
    /**
     * Set by CreditAlertDismissListener; CreditProfileCallback reads it to choose between an
     * immediate sign-in guide and one delayed by 2000 ms.
     */
    boolean alertDismissed = false;
    /**
     * Result of shouldShowGuide, computed once in init.
     */
    public boolean guideShown = false;

    GuideLoginCallbackApi guideLoginCallback = new GuideLoginCallback(this);

    /**
     * Default profile callback. fetchCreditProfile installs it again on each call because
     * requestSignInReward puts its own callback on the same net helper.
     */
    CreditProfileCallbackApi creditProfileInf = new CreditProfileCallback(this);

    //是否引导
    private boolean shouldShowGuide() {
        // A new user returns true before the login, count and interval limits are checked.
        if (isNewUser()) {
            return true;
        }
        if (LoginStateManager.getInstance().isEverLoginSuc()) {
            return false;
        }
        int showCount = LoginStateManager.getInstance().getPopupFrequency();
        // The test is strictly greater, so the count may reach the frequency and still pass: with
        // a frequency of 2, a current count of 2 passes and a count of 3 stops here.
        if (LoginStateManager.getInstance().getPopupCurFrequency() > showCount) {
            return false;
        }
        long interval = LoginStateManager.getInstance().getPopupInterval();
        long cancelTime = LoginStateManager.getInstance().getLastUseTime();
        if (cancelTime == -1) {
            return false;
        }
        // Elapsed time in whole seconds, compared with the interval. A last use 90,000 ms ago
        // gives 90, which an interval of 120 still blocks.
        long timeInterval = (System.currentTimeMillis() - cancelTime) / 1000;
        if (timeInterval < interval) {
            return false;
        }
        if (UserManager.getInstance(MediaApplication.getContext()).isLoggedIn()) {
            return false;
        }
        return true;
    }

    //是否是一个新用户
    private boolean isNewUser() {
        // Only a stored last use time of exactly 0 counts as new, and only while no user is logged
        // in.
        return LoginStateManager.getInstance().getLastUseTime() == 0
                && !(UserManager.getInstance(MediaApplication.getContext()).isLoggedIn());
    }

    private void fetchGuideLogin() {
        if (guideLoginNetHelper == null) {
            return;
        }
        guideLoginNetHelper.setCallback(guideLoginCallback);
        guideLoginNetHelper.request(context, null);
    }

    final void fetchCreditProfile() {
        if (creditProfileNetHelper != null) {
            creditProfileNetHelper.setCreditProfileInf(creditProfileInf);
            creditProfileNetHelper.requestCreditProfile(context, null);
        }
    }

    final void showSignInGuide(int score) {
        if (!UserManager.getInstance(MediaApplication.getContext()).isLoggedIn()) {
            return;
        }
        if (bannerLayout != null) {
            signInGuideView.attachTo(bannerLayout);
            signInGuideView.setContent(ResourceUtil.getString(R.string.sign_in_gift), score,
                    ResourceUtil.getString(R.string.click_get));
            signInGuideView.setListener(new CreditGuideSignInListener(this));
            signInGuideView.init();
            try {
                if (!MediaApplication.isStatisticsDisabled()) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_novice_sign_guide_show");
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void bind(Fragment fragment, RelativeLayout bannerLayout) {
        this.fragment = fragment;
        if (this.fragment != null) {
            // The context is the fragment's activity. A null fragment leaves any earlier context
            // in place, and the two credit callbacks do nothing while the context is null.
            this.context = this.fragment.getActivity();
        }
        this.bannerLayout = bannerLayout;
    }

    public void requestSignInReward(final ClickCallback callback) {
        if (!UserManager.getInstance(MediaApplication.getContext()).isLoggedIn()) {
            return;
        }
        // init must run first because this uses creditProfileNetHelper directly. The callback set
        // here calls ClickCallback on success and ignores failure, and it stays in place until
        // fetchCreditProfile swaps the default back in.
        creditProfileNetHelper.setCreditProfileInf(new CreditProfileCallbackApi() {

            @Override
            public void onCreditProfileInfSuccess(CreditProfileBean creditProfileBean) {
                if (callback != null) {
                    callback.onClick();
                }
            }

            @Override
            public void onCreditProfileInfFailure(int errCode, String errMsg) {
            }
        });
        creditProfileNetHelper.requestCreditProfile(context, null);
    }

    public void closeSignInGuide() {
        if (bannerLayout != null && signInGuideView != null) {
            // Closes only a guide whose title is the make-video text; a guide with any other title
            // stays open.
            if (ResourceUtil.getString(R.string.make_video_get_score).equals(signInGuideView.title)) {
                signInGuideView.close();
            }
        }
    }

    public void init() {
        guideLoginNetHelper = new GuideLoginNetHelper();
        creditIncreaseNetHelper = new CreditIncreaseNetHelper();
        creditProfileNetHelper = new CreditProfileNetHelper();
        materialFragmentHelper = new BottomPanelHelper(fragment);
        signInGuideView  = new SignInGuideView();
        // The subscription is dropped after the first login success or when the fragment is
        // destroyed, so the reward request below runs at most once.
        EventBusHelper.register(this);
        if (fragment != null) {
            fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    // On destroy the observer removes itself and drops the event bus subscription,
                    // so later login events no longer reach this helper.
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        EventBusHelper.unregister(CreditGuideHelper.this);
                    }
                }
            });
        }
        // Decided once per init; the guide request is made only when this is true.
        guideShown = shouldShowGuide();
        if (guideShown) {
            fetchGuideLogin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WKTVLoginEvents.LoginSuccessEvent loginSuccessEvent) {
        if (loginSuccessEvent != null) {
            // Unsubscribing first keeps a repeated login event from sending a second credit
            // increase request.
            EventBusHelper.unregister(this);
            try {
                if (!MediaApplication.isStatisticsDisabled()) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_novice_gift_login_suc");
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            creditIncreaseNetHelper.setCallback(new CreditIncreaseCallback(this));
            creditIncreaseNetHelper.request(context, null, 10, -1, 0, "", 0, -1);
            // From now on, shouldShowGuide stops at the ever-login check for any user that
            // isNewUser does not match.
            LoginStateManager.getInstance().setEverLoginSuc();
        }
    }

    public interface ClickCallback{
        void onClick();
    }
}
