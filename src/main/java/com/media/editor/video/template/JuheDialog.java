/*
 * Shows a full-width prompt that offers two ways to unlock a feature tied to an incentive channel:
 * watching a rewarded ad, or spending credit points. The caller stores the titles, channel and
 * points-button flag with setChannelTypeEnum, then calls setContentShow to put them on the views.
 * The points path runs in order: login check, then a credit profile request, then dealJifenShow,
 * which picks a confirm or an insufficient-credit dialog. After confirmation,
 * consumeCreditWaterMark spends the points. Overseas builds use RewardVideoManager for ads and do
 * not wire the points button; other builds use TorchAdHelper.
 */
package com.media.editor.video.template;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.dialog.DialogFragmentConsumeCredit;
import com.media.editor.dialog.DialogFragmentCreditInsufficient;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.IncentiveVideoChannelInfoUtils;
import com.media.editor.homepage.FragmentMy;
import com.media.editor.homepage.credit.CreditCheatManager;
import com.media.editor.homepage.credit.CreditIncreaseNetHelper;
import com.media.editor.homepage.credit.CreditProfileNetHelper;
import com.media.editor.homepage.bean.CreditIncreaseBean;
import com.media.editor.homepage.bean.CreditProfileBean;
import com.media.editor.login.LoginManager;
import com.media.editor.material.listener.CreditIncreaseListener;
import com.media.editor.material.listener.CreditProfileListener;
import com.media.editor.reward.RewardVideoManager;
import com.media.editor.reward.TorchAdHelper;
import com.media.editor.util.IncentiveVideoChannelTypeEnum;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TextAutoSizer;
import com.media.editor.util.ToastUtil;

import common.MainThreadHandler;
import common.logger.Logger2;
import com.solradex.wukongtv.account.UserManager;

/**
 * The context passed in is cast to Activity and FragmentActivity when ads, loading or the child
 * dialogs are shown, so it must be a FragmentActivity.
 */
public class JuheDialog extends Dialog {
    /**
     * Created lazily by requestProfileInfo and reused on later requests.
     */
    private CreditProfileNetHelper creditProfileNetHelper;
    /**
     * Created lazily by consumeCreditWaterMark and reused; its callback is replaced on each call.
     */
    private CreditIncreaseNetHelper creditIncreaseNetHelper;
    /**
     * Channel passed to the ad helpers and used as the key when saving the unlock time; it may be
     * null until setChannelTypeEnum runs.
     */
    IncentiveVideoChannelTypeEnum channelTypeEnum;
    private View rootView;
    private CharSequence title1, title2, goVideo;
    /**
     * Whether the points button is visible; applied by the constructor and again by
     * setContentShow.
     */
    private boolean isShowJifen;

    Context context;
    public JuheDialog(Context context) {
        super(context, R.style.DialogFullTransparentAddUp);
        this.context = context;
        // Inflated with a null parent, so the layout params come from the setContentView call
        // below.
        rootView = getLayoutInflater().inflate(R.layout.dialog_juhe_hint, null);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // dialogInit then stretches the window itself to the full screen width.
        setContentView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialogInit();
        //点击关闭
        rootView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // These fields hold their defaults while the constructor runs (null titles, false flag);
        // setContentShow applies the stored values later.
        TextView tvTitle1 = rootView.findViewById(R.id.tvTitle1);
        TextView tvTitle2 = rootView.findViewById(R.id.tvTitle2);
        tvTitle1.setText(title1);
        tvTitle2.setText(title2);
        TextView goJifen = rootView.findViewById(R.id.go_jifen);
        goJifen.setVisibility(isShowJifen ? View.VISIBLE : View.INVISIBLE);
        Drawable bg = ViewUtil.getCornerDrawable(Color.WHITE, ViewUtil.dip2px(context, 8));
        rootView.findViewById(R.id.content_bg).setBackground(bg);
        // Red rounded background for the watch-ad button.
        Drawable bgBtn = ViewUtil.getCornerDrawable(0xFFFA323C, ViewUtil.dip2px(context, 4));
        View goVideo = rootView.findViewById(R.id.go_video);

        // Overwrites the button text with the standard unlock string; setContentShow replaces it
        // only when a non-empty goVideo text was stored.
        TextAutoSizer.autoSizeText((TextView) goVideo, ResourceUtil.getString(R.string.remove_watermark_30s_unlock), 256);
        // The extra top margin on the ad button applies only outside the overseas build.
        if (!MediaApplication.isOverseas()) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) goVideo.getLayoutParams();
            lp.topMargin = ScreenUtil.dp2px(36);
            goVideo.setLayoutParams(lp);
        }
        goVideo.setBackground(bgBtn);
        goVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseLogger.i("dev02", "190807j-JuheDialog-go_video-01->");
                // With no network the ad flow does not start and the dialog stays open.
                if (!NetworkUtil.isConnected(context)) {
                    ToastUtil.show(ResourceUtil.getString(R.string.net_error_desc));
                    return;
                }
                if (MediaApplication.isOverseas()) {
                    RewardVideoManager.getInstance().showAd((Activity) context, true, channelTypeEnum);
                } else {
                    Logger2.e("mtest", "1 showAd return this.channelTypeEnum:onclilk ");
                    TorchAdHelper.getInstance().showAd((Activity) context, true, channelTypeEnum);
                }

                // The dialog is dismissed right after the ad is requested, not when it finishes;
                // the unlock result is handled by the ad helper.
                dismiss();
                if (!MediaApplication.isOverseas()) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_Juhe_video_30_click");
                }
            }
        });
        // In the domestic build this forces the points button visible even when isShowJifen is
        // false, until setContentShow applies the flag.
        if (!MediaApplication.isOverseas()) {
            rootView.findViewById(R.id.go_jifen).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.go_jifen).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseLogger.i("dev02", "190807j-JuheDialog-go_jifen-01->");
                    // A logged-out user is sent to login and this dialog stays open; a logged-in
                    // user gets the profile request, whose success handler dismisses this dialog.
                    if (UserManager.getInstance(MediaApplication.getContext()).isLogin()) {
                        requestProfileInfo();
                    } else {
                        goToLogin();
                    }
                    if (!MediaApplication.isOverseas()) {
                        EventTracker.onEvent(MediaApplication.getContext(), "qhme_Juhe_jifen_click");
                    }
                }
            });
        }
    }

    /**
     * Only delegates; callers should call setContentShow themselves to refresh the content.
     */
    @Override
    public void show() {
        super.show();
    }
    /**
     * 消耗积分换取去除水印的时间
     */
    final void consumeCreditWaterMark(int incentiveVideoScore) {
        // Spends incentiveVideoScore points through the increase request; the callback is
        // installed before the request so no result is missed.
        if (creditIncreaseNetHelper == null)
            creditIncreaseNetHelper = new CreditIncreaseNetHelper();
        creditIncreaseNetHelper.setCallback(new CreditIncreaseListener() {
            @Override
            public void onCreditIncreaseSuccess(CreditIncreaseBean creditIncreaseBean) {
                // Success and failure both post to the main thread, since the helper may call back
                // on another thread.
                if (context == null)
                    return;

                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CourseLogger.i("dev02", "190807j-JuheDialog-onCreditIncreaseSuccess->");
                        ToastUtil.show(ResourceUtil.getString(R.string.unlock_success));
                        // Records the unlock time only when a channel was set; the toast and
                        // unlock notice happen either way.
                        if(channelTypeEnum != null){
                            IncentiveVideoChannelInfoUtils.getInstance().saveUnlockTime(channelTypeEnum,"");
                        }
                        TorchAdHelper.onUnlockSuccess();
                        EditorHelper.getInstance().hideLoading();
                    }
                });
            }

            @Override
            public void onCreditIncreaseFailure(int code, String msg) {
                CourseLogger.i("dev02", "190807j-JuheDialog-onCreditIncreaseFailure->"+msg);
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(ResourceUtil.getString(R.string.for_failure_please_retry));
                        EditorHelper.getInstance().hideLoading();
                    }
                });
            }
        });
        // The loading indicator is shown after the request is sent; each callback hides it.
        creditIncreaseNetHelper.requestIncrease(context, null, 14, -1, 0, "", 0, incentiveVideoScore);
        EditorHelper.getInstance().showLoading((Activity) context);
    }
    /**
     * Filled from the credit profile response; stays 0, or its previous value, when the score
     * string is empty or can't be parsed.
     */
    public int totalScore;
    /**
     * Points needed for one unlock, taken from the same profile response.
     */
    public int incentive_video_score;
    /**
     * Picks the follow-up dialog by comparing cost with balance; it must run on the main thread,
     * since it shows fragments.
     */
    final void dealJifenShow() {
        // Cost 50 and balance 120 gives the confirm dialog; cost 50 and balance 30 gives the
        // insufficient dialog. Equal values, including both 0 from defaults, take the confirm
        // path.
        if (incentive_video_score <=  totalScore) {
            final DialogFragmentConsumeCredit dialog = DialogFragmentConsumeCredit.newInstance(incentive_video_score, totalScore, true);
            dialog.setListener(new DialogFragmentConsumeCredit.ConsumeCreditListener() {
                @Override
                public void exchange(boolean removeWatermark) {
                    CourseLogger.i("dev02", "190807j-JuheDialog-exchange->");
                    // Only an exchange spends points; cancel just logs and leaves the balance
                    // unchanged.
                    consumeCreditWaterMark(incentive_video_score);
                }

                @Override
                public void cancel() {
                    CourseLogger.i("dev02", "190807j-JuheDialog-cancel->");
                }
            });
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), DialogFragmentConsumeCredit.class.getSimpleName());
        } else {
            final DialogFragmentCreditInsufficient dialog = DialogFragmentCreditInsufficient.newInstance(totalScore);
            dialog.setListener(new DialogFragmentCreditInsufficient.InsufficientListener() {
                @Override
                public void gainCredit() {
                    CourseLogger.i("dev02", "190807j-JuheDialog-gainCredit->");
                    // The insufficient-credit dialog is closed before the credit task screen
                    // opens.
                    if (context == null)
                        return;
                    //获取更多积分
                    dialog.close();
                    CreditCheatManager.getInstance().openCreditTask(context);
                }
            });
            // Registered under the confirm dialog's class name as its tag, the same tag the other
            // branch uses.
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), DialogFragmentConsumeCredit.class.getSimpleName());
        }
    }
    /**
     * 设置Dialog尺寸
     */
    private void dialogInit() {
        final Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // The window width is set to the full screen width in pixels, so the dialog spans the
        // display horizontally.
        int width = dm.widthPixels;

        dialogWindow.setWindowAnimations(R.style.AnimaDialogScale);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width; // 宽度
        dialogWindow.setAttributes(lp);
    }

    final void goToLogin() {
        if (context == null)
            return;

        // Records where login started before the login flow is opened.
        LoginManager.setLoginFrom(FragmentMy.class.getSimpleName());
        LoginManager.getInstance().login(((Activity) context));
    }

    /**
     * One shared listener that handles the profile result: it stores the balance and cost, then
     * moves on to the points dialog.
     */
    CreditProfileListener creditProfileInf = new CreditProfileListener() {
        @Override
        public void onCreditProfileInfSuccess(CreditProfileBean creditProfileBean) {
            if (context == null)
                return;
            // A null bean or an empty total score ends the handler without hiding the loading
            // indicator.
            if (creditProfileBean == null)
                return;
            String totalScoreStr = creditProfileBean.getTotal_score();
            if (TextUtils.isEmpty(totalScoreStr))
                return;

            // A non-numeric total leaves totalScore unchanged, so the comparison in dealJifenShow
            // uses the old or default value.
            try {
                totalScore = Integer.valueOf(totalScoreStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            incentive_video_score = creditProfileBean.getIncentive_video_score();
            CourseLogger.i("dev02", "190807j-JuheDialog-onCreditProfileInfSuccess-totalScore->"+totalScore+"-incentive_video_score->"+incentive_video_score);
            // The next dialog is shown before this one is dismissed, both on the main thread.
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    dealJifenShow();
                    dismiss();
                    EditorHelper.getInstance().hideLoading();
                }
            });
        }

        @Override
        public void onCreditProfileInfFailure(int code, String msg) {
            CourseLogger.i("dev02", "190807j-JuheDialog-onCreditProfileInfFailure-errMsg->"+msg);
            // The loading indicator is hidden here on the callback thread and again inside the
            // posted runnable.
            EditorHelper.getInstance().hideLoading();
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(ResourceUtil.getString(R.string.get_user_score_message_fail));
                    EditorHelper.getInstance().hideLoading();
                }
            });
        }
    };

    /**
     * Installs the shared listener on every call, then sends the request and shows loading until a
     * callback hides it.
     */
    public void requestProfileInfo() {
        if (creditProfileNetHelper == null)
            creditProfileNetHelper = new CreditProfileNetHelper();
        creditProfileNetHelper.setCreditProfileInf(creditProfileInf);
        creditProfileNetHelper.requestCreditProfile(context, null);
        EditorHelper.getInstance().showLoading((Activity) context);
    }
    /**
     * Only stores values; nothing on screen changes until setContentShow is called.
     */
    public void setChannelTypeEnum(IncentiveVideoChannelTypeEnum channelTypeEnum, CharSequence title1, CharSequence title2, CharSequence goVideo, boolean isShowJifen) {
        this.channelTypeEnum = channelTypeEnum;
        this.title1 = title1;
        this.title2 = title2;
        this.isShowJifen = isShowJifen;
        this.goVideo = goVideo;
    }

    /**
     * Does nothing if the root view is missing; otherwise copies the stored titles, button text
     * and points flag to the views.
     */
    public void setContentShow() {
        if (rootView != null) {
            TextView tvTitle1 = rootView.findViewById(R.id.tvTitle1);
            TextView tvTitle2 = rootView.findViewById(R.id.tvTitle2);
            tvTitle1.setText(title1);
            tvTitle2.setText(title2);
            TextView goJifen = rootView.findViewById(R.id.go_jifen);
            goJifen.setVisibility(isShowJifen ? View.VISIBLE : View.INVISIBLE);
            TextView goVideoView = rootView.findViewById(R.id.go_video);
            // An empty or null goVideo keeps the auto-sized default text set in the constructor.
            if(!TextUtils.isEmpty(goVideo)) {
                goVideoView.setText(goVideo);
            }
            // For the TEMPLATE channel an ad request starts as soon as the content is shown, with
            // false as the second argument instead of the true used on click.
            if (IncentiveVideoChannelTypeEnum.TEMPLATE == channelTypeEnum) {
                if (MediaApplication.isOverseas()) {
                    RewardVideoManager.getInstance().showAd((Activity) context, false, channelTypeEnum);
                } else {
                    Logger2.e("mtest", "1 showAd return this.channelTypeEnum:init ");
                    // The domestic helper is destroyed before the new showAd call.
                    TorchAdHelper.getInstance().destroy();
                    TorchAdHelper.getInstance().showAd((Activity) context, false, channelTypeEnum);
                }
            }
        }
    }
}
