/*
 * Decides whether a rewarded-video incentive applies to a channel type, and shows the aggregated
 * reward dialog. Both checks read CloudConfig switches. The global switch must be 1, and a
 * per-type switch (watermark, template or export) must then be on. A channel-id range from
 * IncentiveVideoChannelInfoUtils can further limit it to certain app channels.
 * unlockIncentiveChannel also consults stored unlock state and template flags, while
 * isIncentiveChannelAvailable checks configuration only. One JuheDialog per helper is reused
 * across show calls.
 */
package com.media.editor.helper;

import android.content.Context;
import android.util.Log;

import com.media.editor.MediaApplication;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.IncentiveVideoChannelTypeEnum;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.upload.UploadConfig;
import com.media.editor.video.template.JuheDialog;
import com.media.editor.video.template.TemplateVpFragmentItem;

public class IncentiveCreditHelper {

    /**
     * Created from the first non-null context passed to showDialogIfNotShowing and reused
     * afterwards, so contexts passed in later calls are not used for it.
     */
    private JuheDialog mJuheDialog;

    /**
     * 显示聚合激励广告dialog
     *
     * @param activity        上下文
     * @param channelTypeEnum 激励类型
     */
    public boolean showJuheDialog(Context activity, IncentiveVideoChannelTypeEnum channelTypeEnum, CharSequence sourceStart, CharSequence sourceEnd, CharSequence isClickReport, boolean isShowDetailCountTv) {
        // True only when the dialog was newly shown; false when the context is null or the dialog
        // is already showing.
        return showDialogIfNotShowing(activity, channelTypeEnum, sourceStart, sourceEnd, isClickReport, isShowDetailCountTv);
    }

    /**
     * 显示聚合激励广告dialog
     *
     * @param activity        上下文
     * @param channelTypeEnum 激励类型
     */
    public boolean showJuheDialogSimple(Context activity, IncentiveVideoChannelTypeEnum channelTypeEnum, CharSequence sourceStart, CharSequence sourceEnd, boolean isShowDetailCountTv) {
        // Same as showJuheDialog, with an empty isClickReport.
        return showDialogIfNotShowing(activity, channelTypeEnum, sourceStart, sourceEnd, "", isShowDetailCountTv);
    }

    /**
     * Returns true when the global and per-type switches are on, the app channel matches, and
     * neither the stored unlock state nor TemplateVpFragmentItem.isUnlockForTemplate reports an
     * unlock. Example: global 1, export 1, channel id 1500 within 1000–2000, not unlocked and the
     * flag false gives true.
     */
    public boolean unlockIncentiveChannel(IncentiveVideoChannelTypeEnum channelTypeEnum) {
        if (channelTypeEnum == null) {
            Log.e("mtest", "channelTypeEnum 传入参数为null");
            return false;
        }

        boolean mdv_m_pass = (Boolean) PreferenceUtil.getPreference(MediaApplication.getContext(), "KEY_JUHE_MID_VIDEO_PASS", false);
        Log.e("mtest", "为兼容老版本永久解锁和没区分类别   mid_video_pass: " + mdv_m_pass);
        // A set pass flag is consumed once: this channel's saved unlock time is cleared, the flag
        // is reset to false, and the call returns false. The next call goes through the normal
        // checks.
        if (mdv_m_pass) {
            // 清空激励广告相关数据
            IncentiveVideoChannelInfoUtils.getInstance().saveUnlockTime(channelTypeEnum, "");
            PreferenceUtil.putPreference(MediaApplication.getContext(), "KEY_JUHE_MID_VIDEO_PASS", false);
            return false;
        }

        int incentiveVideoSwitch = CloudConfig.getIncentiveVideoSwitch();
        Log.d("mtest", "激励视频总开关  incentive_video_switch: " + incentiveVideoSwitch);

        if (incentiveVideoSwitch == 1) {
            // Stays 0 for any other channel type, so the channelSwitch > 0 test fails and the
            // method returns false.
            int channelSwitch = 0;
            if (channelTypeEnum == IncentiveVideoChannelTypeEnum.WATERMARK) {
                channelSwitch = CloudConfig.getIncentiveVideoSwitchWatermark();
            } else if (channelTypeEnum == IncentiveVideoChannelTypeEnum.TEMPLATE) {
                channelSwitch = CloudConfig.getIncentiveVideoSwitchTemplate();
            } else if (channelTypeEnum == IncentiveVideoChannelTypeEnum.EXPORT) {
                channelSwitch = CloudConfig.getIncentiveVideoSwitchExport();
            }

            // Any positive per-type value takes the range path here, whereas
            // isIncentiveChannelAvailable treats 1 and 2 differently and rejects other values.
            if (channelSwitch > 0) {
                boolean appChannelMatch = false;
                // 当前app渠道是否在指定的渠道中
                IncentiveVideoChannelInfoUtils.ChannelRange lastChannelRange = IncentiveVideoChannelInfoUtils.getInstance().getChannelRange(channelTypeEnum);
                if (lastChannelRange == null) {
                    Log.e("mtest", "channelRange 为null");
                    return true;
                }

                int start_id = lastChannelRange.start;
                int end_id = lastChannelRange.end;
                // An invalid range places no restriction on the channel, so every app channel
                // matches.
                if (!lastChannelRange.isInvalid()) {
                    try {
                        // The int bounds are widened to long for the comparison. A non-numeric id
                        // throws NumberFormatException, which is caught and leaves appChannelMatch
                        // false. Example: "abc" gives false; "1500" with range 1000–2000 matches.
                        long channelIdLong = Long.parseLong(UploadConfig.mChannelId);
                        appChannelMatch = channelIdLong >= start_id && channelIdLong <= end_id;
                        Log.d("mtest", "激励视频渠道非全量 当前app是否在指定的渠道中: " + appChannelMatch);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    appChannelMatch = true;
                }

                if (appChannelMatch) {
                    // Template incentives also need CloudConfig's template reward display switch;
                    // other types skip this check.
                    if (channelTypeEnum == IncentiveVideoChannelTypeEnum.TEMPLATE && !CloudConfig.isTemplatedownloadRewardShow()) {
                        return false;
                    }

                    // The template download reward frequency is used for every channel type and is
                    // passed with the current template id to the stored unlock check.
                    int frequency = CloudConfig.getTemplatedownloadRewardFreq();
                    //区分模板
                    boolean unlocked = IncentiveVideoChannelInfoUtils.getInstance().isUnlocked(channelTypeEnum, TemplateVpFragmentItem.templateId, frequency);
                    if (unlocked) {
                        return false;
                    }

                    // A set isUnlockForTemplate counts as unlocked for every channel type.
                    if (TemplateVpFragmentItem.isUnlockForTemplate) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Parameters and content are set only when the dialog is not showing, so a call made while it
     * is visible changes nothing it displays.
     */
    public boolean showDialogIfNotShowing(Context context, IncentiveVideoChannelTypeEnum channelTypeEnum,
                                          CharSequence sourceStart, CharSequence sourceEnd, CharSequence isClickReport, boolean isShowDetailCountTv) {
        if (context == null) return false;

        // 检查成员变量是否已初始化
        if (mJuheDialog == null) {
            mJuheDialog = new JuheDialog(context);
        }

        // 只有当弹窗未显示时才设置参数和显示
        if (!mJuheDialog.isShowing()) {
            mJuheDialog.setChannelTypeEnum(channelTypeEnum, sourceStart, sourceEnd, isClickReport, isShowDetailCountTv);
            mJuheDialog.setContentShow();  // 根据新参数更新内容
            mJuheDialog.show();
            return true;
        } else {
            // For a repeat request while the dialog is visible, an event is reported unless
            // MediaApplication.agV() returns true.
            if (!MediaApplication.agV()) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_Juhe_dialog_show");
            }
            return false;
        }
    }

    /**
     * 判断激励渠道是否可用
     * 总开关打开 && (全量激励 || 当前app渠道是否在指定的渠道中)
     */
    public boolean isIncentiveChannelAvailable(IncentiveVideoChannelTypeEnum channelTypeEnum) {
        // Checks configuration only. The global switch must be 1; a per-type switch of 1 restricts
        // availability to the channel range, while 2 allows every channel. Example: a per-type
        // value of 0 or 3 gives false; 1 with id 1500 and range 1000–2000 gives true.
        if (channelTypeEnum == null) {
            Log.e("mtest", "channelTypeEnum 传入参数为null");
            return false;
        }

        // 1. 检查激励视频总开关
        int incentiveVideoSwitch = CloudConfig.getIncentiveVideoSwitch();
        Log.d("mtest", "激励视频总开关  incentive_video_switch: " + incentiveVideoSwitch);

        if (incentiveVideoSwitch != 1) {
            return false;
        }

        // 2. 获取对应渠道的开关值
        int channelSwitch = 0;
        if (channelTypeEnum == IncentiveVideoChannelTypeEnum.WATERMARK) {
            channelSwitch = CloudConfig.getIncentiveVideoSwitchWatermark();
        } else if (channelTypeEnum == IncentiveVideoChannelTypeEnum.TEMPLATE) {
            channelSwitch = CloudConfig.getIncentiveVideoSwitchTemplate();
        } else if (channelTypeEnum == IncentiveVideoChannelTypeEnum.EXPORT) {
            channelSwitch = CloudConfig.getIncentiveVideoSwitchExport();
        }

        // 3. 判断渠道开关条件
        if (channelSwitch <= 0) {
            return false;
        }

        // 4. 根据开关值判断
        if (channelSwitch == 1) {
            // 渠道非全量：检查当前app渠道是否在指定范围内
            IncentiveVideoChannelInfoUtils.ChannelRange lastChannelRange =
                    IncentiveVideoChannelInfoUtils.getInstance().getChannelRange(channelTypeEnum);
            // Unlike unlockIncentiveChannel, a missing range here means not available, and range
            // invalidity is not consulted.
            if (lastChannelRange == null) {
                Log.e("mtest", "channelRange 为null");
                return false;
            }

            int start_id = lastChannelRange.start;
            int end_id = lastChannelRange.end;

            try {
                // A parse failure is caught and falls through to false.
                long channelIdLong = Long.parseLong(UploadConfig.mChannelId);
                if (channelIdLong >= start_id && channelIdLong <= end_id) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        } else if (channelSwitch == 2) {
            // 渠道全量：直接返回true
            return true;
        }

        return false;
    }

    /**
     * 检查激励广告配置是否可用
     *
     * @param channelTypeEnum 激励视频类型
     * @return 是否可用
     */
    public boolean checkIncentiveAvailable(IncentiveVideoChannelTypeEnum channelTypeEnum) {
        return isIncentiveChannelAvailable(channelTypeEnum);
    }
}
