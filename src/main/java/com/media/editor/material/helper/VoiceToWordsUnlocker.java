/*
 * Gates auto-subtitle voice transcription behind VIP status, a remaining-time quota and, in some
 * cases, a rewarded ad. bind comes first, since later steps read the fragment and report through
 * the callback. startTranslation sends non-VIP users to the VIP dialog and VIP users to a
 * remaining-time request, whose listener either checks the quota or shows the ad dialog; the ad's
 * RewardEvent then reports the unlock and reruns the quota check with the saved values.
 * reportTransferTime uploads the time used afterwards.
 */
package com.media.editor.material.helper;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.base.lib.event.bus.reward.RewardEvent;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.dialog.DialogFraVoiceToWordsAlert;
import com.media.editor.dialog.DialogFraVoiceToWordsVip;
import com.media.editor.dialog.DialogFragmentVoiceToWords;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.IncentiveCreditHelper;
import com.media.editor.homepage.helper.AdUnlockReportHelper;
import com.media.editor.homepage.credit.CreditProfileNetHelper;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.IncentiveVideoChannelTypeEnum;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.vip.VipManager;

import common.MainThreadHandler;
import common.logger.Logger2;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音转写资源解锁管理器
 * 负责处理自动字幕功能的权限检查和解锁流程
 */
public class VoiceToWordsUnlocker {

    /**
     * Created on first use and shared by the remaining-time request and the usage upload; each use
     * installs a fresh listener before calling.
     */
    private com.media.editor.homepage.credit.CreditProfileNetHelper creditProfileNetHelper;
    private com.media.editor.homepage.helper.AdUnlockReportHelper adHelper;
    private com.media.editor.helper.IncentiveCreditHelper incentiveCreditShowHelper;

    Fragment fragment;
    /**
     * Selected duration in milliseconds, saved so onEvent can recheck the quota after the ad.
     */
    private long transferDuration;
    /**
     * Remaining time in server units as stored by CreditQueryListener; multiplied by 1000 before
     * comparing.
     */
    long restTime;
    public UnlockCallback callback;

    /**
     * 解锁结果回调接口
     */
    public interface UnlockCallback {
        /**
         * 解锁成功，可以继续执行业务
         */
        void onUnlockGranted();

        /**
         * 解锁取消
         */
        void onUnlockCancelled();

        /**
         * 解锁结果通知
         * @param granted true 表示允许继续执行，false 表示被拒绝
         */
        void onUnlockResult(boolean granted);
    }

    /**
     * 检查是否启用了自动字幕功能
     */
    boolean isAutoSubtitleEnabled() {
        return 1 == CloudConfig.getSubtitleRewardSwitch();
    }

    /**
     * 绑定 Fragment 和回调
     */
    public void bind(Fragment f, UnlockCallback cb) {
        this.fragment = f;
        this.callback = cb;
    }

    /**
     * useTransferTime is in milliseconds, since checkRemainingTime compares it with 30 minutes
     * written as 30*60*1000.
     */
    public void startTranslation(long useTransferTime){
        transferDuration = useTransferTime;

        // VIP users go on to the quota request; anyone else only sees the VIP dialog and never
        // reaches the quota check.
        if(isVip()){
            Logger2.e("mtest","请求转写时长和广告激活");
            startAdUnlockFlow(useTransferTime);
        }else{
            showVipDialog();
        }

    }

    /**
     * The listener only dismisses loading, so this report is not awaited; a bound fragment is
     * required for its context.
     */
    private void reportAdUnlock() {
        Logger2.e("mtest","上报服务器广告解锁");
        if (this.adHelper == null) {
            this.adHelper = new AdUnlockReportHelper();
        }

        this.adHelper.setAdUnlockCallback(new AdUnlockListener(this));
        this.adHelper.reportAdUnlock(this.fragment.getContext(), null);
    }

    void showUnlockDialog() {
        if (incentiveCreditShowHelper == null) {
            incentiveCreditShowHelper = new IncentiveCreditHelper();
        }

        String title = ResourceUtil.getString(R.string.unlock_use_permission);
        CharSequence description = ResourceUtil.getString(R.string.can_use_voice_transfer_today);

        // Outside overseas mode the description becomes a fixed phrase whose characters 2 to 7 are
        // red, end index 8 being exclusive.
        if(!MediaApplication.isOverseas()){
            SpannableStringBuilder builder = new SpannableStringBuilder("解锁自动生成字幕权限");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#fa323c"));
            builder.setSpan(redSpan, 2, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            description = builder;
        }

        boolean result = incentiveCreditShowHelper.showJuheDialogSimple(fragment.getActivity(), IncentiveVideoChannelTypeEnum.SUBTITLE_TRANSFER, title, description, false);
        // Subscribing only after the dialog is shown lets onEvent continue the flow; otherwise
        // nothing is registered and no result is reported.
        if (result) {
            EventBusHelper.register(this);
        }

    }

    private void showVipDialog() {
        // A missing fragment, an unready fragment or no FragmentManager each end with a denied
        // result instead of a dialog.
        if (fragment == null) {
            notifyUnlockResult(false);
            return;
        }

        DialogFraVoiceToWordsVip dialog = DialogFraVoiceToWordsVip.newInstance();
        dialog.setCallback(new VipDialogListener(this));

        if (!BottomPanelHelper.isFragmentReady(fragment)) {
            notifyUnlockResult(false);
            return;
        }

        FragmentManager fm = BottomPanelHelper.getFragmentManager(fragment);
        if (fm == null) {
            notifyUnlockResult(false);
            return;
        }

        dialog.show(fm, DialogFragmentVoiceToWords.class.getSimpleName());
    }


    private void startAdUnlockFlow(final long selectTime) {
        if (this.creditProfileNetHelper == null) {
            this.creditProfileNetHelper = new CreditProfileNetHelper();
        }

        creditProfileNetHelper.setRestTimeInf(new CreditQueryListener(this, selectTime));

        if (fragment != null && fragment.getContext() != null) {
            Call call = this.creditProfileNetHelper.requestRestTime(fragment.getContext(), null);
            EditorHelper.getInstance().showLoading(fragment.getActivity());
            // 5 秒后仍未完成则取消请求
            MainThreadHandler.postDelayed(new CancelCallTask(this, call), 5000);
        }

    }


    private String formatDuration(long timeMs) {
        if (timeMs <= 0) {
            return "0秒";
        }

        // Under a minute only whole seconds are shown, e.g. 45500 ms gives 45 plus the second
        // unit.
        if (timeMs < 60 * 1000) {
            return timeMs/1000 + ResourceUtil.getString(R.string.second);
        }

        // For 90500 ms: minutes 1 and seconds 30, giving 1, the minute unit, 30, the second unit;
        // leftover milliseconds are dropped.
        long minutes = timeMs / (60 * 1000);
        long seconds = (timeMs % (60 * 1000)) / 1000;

        return minutes + ResourceUtil.getString(R.string.minute) + seconds + ResourceUtil.getString(R.string.second);
    }

    void notifyUnlockResult(boolean granted) {
        if(this.callback != null) {
            this.callback.onUnlockResult(granted);
        }
    }

    private boolean isVip(){
        return VipManager.getInstance().isVip();
    }

    /**
     * Rules are tested in order, so the first failing one picks the alert: no time left, a
     * selection over 1800000 ms, then a selection longer than what remains. Example: selectTime
     * 600000 with restTime 300000 fails the third, and the alert names 5 minutes 0 seconds. The
     * grant path calls onUnlockGranted alone, without onUnlockResult.
     */
    void checkRemainingTime(long selectTime, long restTime) {
        if(restTime <= 0){
            showAlert(ResourceUtil.getString(R.string.insufficient_remaining_time),ResourceUtil.getString(R.string.please_come_tomorrow),ResourceUtil.getString(R.string.ensure));
            notifyUnlockResult(false);
        }else if(selectTime > 30*60*1000 ){
            showAlert(ResourceUtil.getString(R.string.insufficient_remaining_time),ResourceUtil.getString(R.string.vip_use_30_minute_please_change_res_duration),ResourceUtil.getString(R.string.ensure));
            notifyUnlockResult(false);
        }else if(restTime < selectTime){
            String min = formatDuration(restTime);
            showAlert(ResourceUtil.getString(R.string.insufficient_remaining_time),ResourceUtil.getString(R.string.today_remain_duration)+min+ResourceUtil.getString(R.string.please_change_res_duration),ResourceUtil.getString(R.string.ensure));
            notifyUnlockResult(false);
        }else if(callback == null){
            ToastUtil.show("callback is null");
            notifyUnlockResult(false);
        }else{
            callback.onUnlockGranted();
        }

    }


    /**
     * useTime is in milliseconds and is truncated to whole seconds before upload, so anything
     * under 1000 ms ends here with a toast and a denied result.
     */
    public void reportTransferTime(long useTime) {
        long useTransferTime = useTime/1000; //上报服务器的单位是秒
        if(useTransferTime <= 0){
            ToastUtil.show("上报的转时长有误 useTransferTime: "+useTime);
            notifyUnlockResult(false);
            return;
        }

        if(creditProfileNetHelper==null) creditProfileNetHelper = new CreditProfileNetHelper();
        creditProfileNetHelper.setIncreaseScoreInf(new UploadDurationListener(this, useTransferTime));
        // Requires a bound fragment, whose context is passed straight to the upload.
        creditProfileNetHelper.increaseScore(fragment.getContext(),null,useTransferTime);

    }

    /**
     * Shown only when the fragment can host it; otherwise it returns silently and callers still
     * report their denied result.
     */
    private void showAlert(String title, String content, String button) {
        DialogFraVoiceToWordsAlert dialog = DialogFraVoiceToWordsAlert.newInstance(title,content,button);

        if (!BottomPanelHelper.isFragmentReady(fragment)) {
            return;
        }

        FragmentManager fm = BottomPanelHelper.getFragmentManager(fragment);
        if (fm == null) {
            return;
        }

        dialog.show(fm, DialogFragmentVoiceToWords.class.getSimpleName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RewardEvent event) {
        if (event == null) {
            return;
        }
        if (event.channelType == null) {
            return;
        }

        if(event.channelType == IncentiveVideoChannelTypeEnum.SUBTITLE_TRANSFER){
            // Unregisters first so a second reward event for this channel doesn't report and check
            // again.
            EventBusHelper.unregister(this);
            Logger2.e("mtest","上报转写广告激活");
            reportAdUnlock();
            // Uses the duration saved by startTranslation and the remaining time stored by
            // CreditQueryListener, scaled by the same factor of 1000.
            checkRemainingTime(transferDuration, restTime*1000);
        }
    }

}
