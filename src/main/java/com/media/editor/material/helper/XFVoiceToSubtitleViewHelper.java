/*
 * Drives the video editor's speech-to-subtitle panel for a single clip. bindMediaData must follow
 * construction: it supplies the clip, subtitle view, fragment and recognition callback, copies the
 * clip's trim range, and binds the unlock helper. A start click goes to onVoiceButtonClicked. VIP
 * users then reach startVoiceTransfer after a VIP dialog check, while other users go through
 * VoiceToWordsUnlocker, whose answers come back via VoiceHelperCallbackAdapter. startVoiceTransfer
 * registers with EventBus, and the VipPurchaseEvent and ComposeSuccessEvent handlers unregister.
 * The recording flag is shared with CancelClickListener and the adapter.
 */
package com.media.editor.material.helper;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.ClipInfo;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.helper.EventTracker;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.view.SubtitleView;
import com.media.editor.vip.VipManager;
import com.media.editor.xunfei.record.BaseXFSubtitleViewHelper;
import com.media.editor.xunfei.record.RecordSpeechRecognitionHelper;
import com.media.editor.xunfei.record.XFSubtitleTypeEnum;
import com.media.editor.xunfei.record.XfSubtitleVoiceTransfer;

import common.logger.Logger2;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频编辑页面  字幕-语音转字幕  bindMediaData
 */
public class XFVoiceToSubtitleViewHelper extends BaseXFSubtitleViewHelper {
    private final String TAG = XFVoiceToSubtitleViewHelper.class.getSimpleName();
    /**
     * Package-visible so CancelClickListener can hide the tag together with the panel.
     */
    ImageView vip_tag;
    RecordSpeechRecognitionHelper speechHelper;
    private MediaData mMediaData;
    private SubtitleView mSubtitleView;
    /**
     * Set true when a non-VIP transfer starts. The cancel listener, the unlock adapter and the
     * failed compose checks all change it.
     */
    boolean recording = false;
    private VoiceToWordsUnlocker composeHelper;
    private XfSubtitleVoiceTransfer xfSubtitleVoiceTransfer;
    private RecordSpeechRecognitionHelper.RecognitionCallback callback;

    public XFVoiceToSubtitleViewHelper(View rootView, ImageView vip_tag) {
        super(rootView, XFSubtitleTypeEnum.VIDEO, vip_tag);
        this.vip_tag = vip_tag;
        speechHelper = new RecordSpeechRecognitionHelper();
        composeHelper = new VoiceToWordsUnlocker();
        initView();
        bindClickListeners();
    }

    /**
     * Non-VIP start path. It returns without effect until bindMediaData has supplied the clip. The
     * unlocker gets the clip length: begin 2000 and end 9000 pass 7000.
     */
    private void startTimedTransfer() {
        if (mFragment == null) {
            return;
        }
        if (composeHelper == null) {
            return;
        }
        if (mMediaData == null) {
            return;
        }
        long duration = mMediaData.endTime - mMediaData.beginTime;
        recording = true;
        composeHelper.startTranslation(duration);
    }

    private void bindClickListeners() {
        btnStart.setOnClickListener(new StartClickListener(this));
        btnAction.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * mediaData must not be null, since its times are read before any check. If the editor's clip
     * list is empty, the clip is not in it, or it has no frame-slide info, the method returns
     * early. In that case speechHelper gets no transfer data and the unlock callback is never
     * bound.
     */
    public void bindMediaData(MediaData mediaData, SubtitleView subtitleView, Fragment fragment, RecordSpeechRecognitionHelper.RecognitionCallback callback) {
        this.mMediaData = mediaData;
        this.mSubtitleView = subtitleView;
        this.callback = callback;
        xfSubtitleVoiceTransfer = new XfSubtitleVoiceTransfer();
        super.setupView(mMediaData.endTime - mMediaData.beginTime, mSubtitleView, fragment, null);
        //设置裁剪时间
        List<MediaData> clips = EditorController.getInstance().getClipList();
        if (clips.size() < 1) {
            return;
        }
        int index = clips.indexOf(mMediaData);
        if (index == -1) {
            return;
        }
        // Assumes the frame-slide clip infos are keyed by the same index as with the editor clip list.
        ClipInfo info = Fragment_FrameSlide.getClipInfos().get(index);
        if (info == null) {
            return;
        }
        // The trim range is copied onto the clip before setTransferData, so recognition sees the
        // current trim.
        mMediaData.beginClipTime = info.clipStart;
        mMediaData.endClipTime = info.clipEnd;
        speechHelper.setTransferData(null, mMediaData, mSubtitleView, fragment, this.callback);

        composeHelper.bind(fragment, new VoiceHelperCallbackAdapter(this));
    }

    /***** 点击开始识别 *****/
    @Override
    public void startVoiceTransfer() {
        if (mFragment == null || mFragment.getActivity() == null || mFragment.getContext() == null) return;
        if (tvTip == null) return;
        if (speechHelper == null) return;

        // Registering here is what lets the two @Subscribe handlers below receive events, and each
        // of them unregisters again.
        EventBusHelper.register(this);

        //显示提示界面
        if (rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
            VipManager.getInstance().showViewIfVip(vip_tag);
        }
        tvTip.setText(ResourceUtil.getString(R.string.voice_transfer_being));
        btnAction.setText(ResourceUtil.getString(R.string.cancel));
        btnStart.setVisibility(View.GONE);
        btnAction.setVisibility(View.VISIBLE);
        //统计
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "0");
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_xf_voice_transfer_view_create_click", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //开始【识别】
        speechHelper.startRecognition();
    }

    /***** 语音转字幕入口,点击开始按钮 *****/
    public void onVoiceButtonClicked() {
        // In both branches, an offline device resets the panel and shows a toast. Nothing starts
        // unless the cloud config flag is exactly 1. For VIP users the dialog check must return
        // true before recognition starts directly. Other users first pass shouldIntercept and then
        // go through the timed unlock path.
        if (VipManager.getInstance().isVip()) {
            if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
                reset();
                ToastUtil.show(ResourceUtil.getString(R.string.check_net));
                return;
            }
            if (CloudConfig.getShowVoiceToWords() == 1) {
                if (!VipManager.getInstance().showSubtitleVipDialog(new EventbusEvents.VipPurchaseEvent())) {
                    return; //弹出VIP引导框
                }
                startVoiceTransfer();
            }
        } else {
            if (shouldIntercept(mFragment)) return;
            if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
                reset();
                ToastUtil.show(ResourceUtil.getString(R.string.check_net));
                return;
            }
            if (CloudConfig.getShowVoiceToWords() == 1) {
                startTimedTransfer();
            }
        }
    }

    /***** 是否正在【识别】 *****/
    public boolean isTransferring() {
        // Reports the recognition helper's own state rather than the recording flag.
        return speechHelper.isRecognizing();
    }

    @Override
    public void cancel() {

    }

    public MediaData getMediaData() {
        return mMediaData;
    }

    //购买VIP成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.VipPurchaseEvent vipHelper) {
        // Any non-null purchase event unregisters the helper. Recognition starts only if the user
        // is now VIP, and startVoiceTransfer then registers again.
        if (vipHelper != null) {
            EventBusHelper.unregister(this);
            if (VipManager.getInstance().isVip()) {
                startVoiceTransfer();
            }
        }
    }

    //合成成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.ComposeSuccessEvent event) {
        Logger2.e("mtest", "XFVoiceToSubtitleViewHelper");
        // Returning here skips the unregister call, so the helper stays subscribed while its
        // fragment has no activity.
        if (mFragment == null || mFragment.getActivity() == null || mFragment.getContext() == null) {
            recording = false;
            return;
        }
        EventBusHelper.unregister(this);
        if (event == null) {
            recording = false;
            return;
        }
        if (mMediaData == null || composeHelper == null) {
            recording = false;
            return;
        }
        long duration = mMediaData.endTime - mMediaData.beginTime;
        // The clip length goes to the unlocker. Tracking then records it as displayDuration only
        // for non-VIP users, so a length of 7000 is sent as "7000".
        composeHelper.reportTransferTime(duration);

        if (!VipManager.getInstance().isVip()) {
            //统计
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "1");
            map.put("transObjType", "0");
            map.put("originalDuration", "");
            map.put("displayDuration", "" + duration);
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_ksubtitle_compose_success", map);
        }
    }

    @Override
    public void onTransferStopped() {

    }
}
