/*
 * Drives subtitle generation and editing for audio recordings. startTransfer checks the recording
 * file and wires a RecordSpeechRecognitionHelper, an unlock listener and one shared panel. It then
 * either opens the edit dialog for existing subtitles or shows the panel to start recognition. The
 * panel registers this object on the event bus, and handling a VipStateEvent or
 * SubtitleComposeSuccessEvent unregisters it again. Click and delete entry points find the owning
 * record by playhead or id, and they keep the record's subtitle id list and the edit dialog's data
 * list in step with the deleted sticker views.
 */
package com.media.editor.xunfei.record;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.audio.record.RecordBean;
import com.media.editor.material.helper.StickerHelper2;
import com.media.editor.material.helper.VoiceToWordsUnlocker;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.CheckDialog;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.frameslide.NewStickerSlideView;
import com.media.editor.vip.VipManager;
import com.media.editor.xunfei.fragment.FragmentDialogXFSubtitleModify;
import com.media.editor.xunfeiWebapi.WebLfasrData;
import com.media.editor.xunfeiWebapi.XFValidBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 录音生成字幕帮助类
 */
public class RecordSubtitleModifyHelper {
    /**
     * Created on the first startTransfer and reused afterwards; the panel calls startRecognition
     * and cancel on it, so it must be set before the panel acts.
     */
    RecordSpeechRecognitionHelper speechHelper;

    /**
     * 语音转字幕面板
     */
    public BaseXFSubtitleViewHelper voiceToSubtitlePanel;

    public boolean enabled = false;

    /**
     * Recording length, endTime minus beginTime in the record's own time units, captured on each
     * startTransfer and reported on compose success.
     */
    long duration;

    /**
     * Created once and rebound to the current fragment on every startTransfer.
     */
    VoiceToWordsUnlocker composeStatHelper;//转译解锁数据统计

    /**
     * Fragment of the latest startTransfer; the compose success handler returns without
     * unregistering while this fragment or its activity is gone.
     */
    private Fragment fragment;

    /**
     * 编辑字幕 dialog 使用的字幕数据
     * */
    private List<WebLfasrData> xfDataList;

    /**
     * Compared with a record's recordId in startTransfer to pick between the
     * subtitle_being_transfer and identify_one_record_at_a_time toasts.
     */
    String transferringRecordId;//正在转录的 recordId

    /**
     * 弹出编辑字幕 dialog
     */
    private void showModifyDialog(XfSubtitleVoiceTransfer record, SubtitleView subtitleView, XunfeiSubtitleSticker sticker, Fragment fragment, long playPos) {
        // Nothing is shown without a record, a subtitle view and a fragment to host the dialog.
        if (null == record || null == subtitleView || fragment == null) {
            return;
        }

        if (fragment.getChildFragmentManager() == null) {
            return;
        }

        // -1 means no line or sticker is preselected when no valid bean is built.
        int selectLine = -1;//选中的行数
        int selectStickerId = -1;//选中的文字 id

        // Replaced on every call, so removeSubtitleId works on the list built by the latest
        // dialog.
        xfDataList = new ArrayList<>();
        if (record != null && record.mlstXunfeiSubtilteIds != null) {
            XFValidBean bean = StickerHelper2.buildValidBean(record, subtitleView, playPos);//利用视频播放位置来进行，实现进入字幕编辑页时默认选中当前字词的功能
            if (bean != null && bean.dataList != null) {
                xfDataList = bean.dataList;
                selectLine = bean.selectLine;
                selectStickerId = bean.selectStickerId;
            }
        }

        FragmentDialogXFSubtitleModify editDialog = FragmentDialogXFSubtitleModify.newInstance();
        editDialog.setVoiceData(null, xfDataList, record);
        // Without a tapped sticker, the sticker under the preselected id is looked up in the view
        // map and handed to the dialog only if it is an XunfeiSubtitleSticker.
        if (null == sticker) {
            if (subtitleView != null && subtitleView.getImageViewMap() != null) {
                SubtitleView.BaseChildView clicked = subtitleView.getImageViewMap().get(selectStickerId);
                if (clicked != null) {
                    BaseSticker selectedSticker = clicked.getBaseSticker();
                    if (selectedSticker != null && selectedSticker instanceof XunfeiSubtitleSticker) {
                        editDialog.setSticker((XunfeiSubtitleSticker) selectedSticker,subtitleView);
                    }
                }
            }
        } else {
            editDialog.setSticker(sticker,subtitleView);
        }
        // Shown through the fragment's child fragment manager, with R.id.video_progress_container
        // passed as the container.
        editDialog.show(fragment.getChildFragmentManager(), editDialog.getClass().getName(), R.id.video_progress_container);
    }

    /**
     * Each transfer gets a new RecordTransferCallback bound to this helper, the record and the
     * slide view.
     */
    private RecordSpeechRecognitionHelper.RecognitionCallback createCallback(final XfSubtitleVoiceTransfer recordBean, final NewStickerSlideView pointerListener){
        return new RecordTransferCallback(this, pointerListener, recordBean);
    }

    /**
     * 提示视频没有声音
     */
    private void showNoVoiceToast() {
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.video_no_voice));
    }

    /**
     * 根据id ,从当前工程中找到 recordBean
     */
    private XfSubtitleVoiceTransfer findRecordBean(XunfeiSubtitleSticker sticker, Fragment_FrameSlide frameSlide) {
        if (frameSlide == null || sticker == null) {
            return null;
        }
        // Playhead position used to pick the record whose track span covers it.
        long currentP = frameSlide.getPlayheadTime();
        NewStickerSlideView stickerSlideView = frameSlide.getStickerSlideView();
        if (null == stickerSlideView) {
            return null;
        }

        List<RecordBean> recordBeanList = stickerSlideView.getAllRecordSticker();
        if (null == recordBeanList || recordBeanList.size() == 0) {
            return null;
        }

        for (int i = 0; i < recordBeanList.size(); i++) {
            RecordBean bean = recordBeanList.get(i);
            XfSubtitleVoiceTransfer xfSubtitleVoiceTransfer = bean.getXfSubtitleVoiceTransfer();
            // Records without subtitle ids are skipped, since a sticker cannot belong to them.
            if (bean == null || xfSubtitleVoiceTransfer == null || xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds == null || xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds.size() <=0){
                continue;
            }
            long startTime = bean.getStartTime();//在音轨中的起始位置
            long endTime = bean.getEndTime();
            long playOffsetTime = bean.getPlayOffsetTime();//音频所属视频中的起始位置
            long playOffSetEndTime = bean.getPlayOffSetEndTime();//音频所属视频中的结束位置

            // Negative offsets are clamped to 0 before being copied onto the record.
            if (playOffsetTime < 0) {
                playOffsetTime = 0;
            }
            if (playOffSetEndTime < 0) {
                playOffSetEndTime = 0;
            }

            // Current track times are written onto each non-empty record the loop reaches,
            // including records that do not match, so later readers see refreshed times.
            xfSubtitleVoiceTransfer.beginTime = startTime;
            xfSubtitleVoiceTransfer.endTime = endTime;
            xfSubtitleVoiceTransfer.playOffsetStartTime = playOffsetTime;
            xfSubtitleVoiceTransfer.playOffsetEndTime = playOffSetEndTime;

            // A match needs both inclusive bounds and the sticker's index in the record's ids; a
            // record spanning 1000 to 5000 matches at playhead 5000 but not at 5001.
            if (startTime <= currentP && currentP <= endTime && xfSubtitleVoiceTransfer.mlstXunfeiSubtilteIds.contains(sticker.getIndex())) {
                return bean.getXfSubtitleVoiceTransfer();
            }
        }

        return null;
    }

    //收集某mediaData内有字幕的index
    private List<Integer> collectStickerIds(LinkedHashMap<Integer, SubtitleView.BaseChildView> imageViewMap, String mediaId) {
        // An empty media id returns an empty list, never null.
        List<Integer> stickerIds = new ArrayList<>();
        if (TextUtils.isEmpty(mediaId)) {
            return stickerIds;
        }
        if (null != imageViewMap && imageViewMap.size() > 0) {
            // Views are fetched by key with get(i) for keys 0 to size-1, so only views stored
            // under those keys are considered; with three entries these are keys 0, 1 and 2.
            for (int i = 0; i < imageViewMap.size(); i++) {
                SubtitleView.BaseChildView childView = imageViewMap.get(i);
                if (childView != null) {
                    BaseSticker sticker = childView.getBaseSticker();
                    if (sticker == null || !(sticker instanceof XunfeiSubtitleSticker)) {
                        continue;
                    }
                    XunfeiSubtitleSticker xfSubtitle = (XunfeiSubtitleSticker) sticker;
                    // Only voice subtitle stickers whose media id equals mediaId contribute their
                    // index.
                    if (mediaId.equals(xfSubtitle.mStrMediaId)) {
                        stickerIds.add(xfSubtitle.getIndex());
                    }
                }
            }
        }
        return stickerIds;
    }

    /**
     * 弹出删除字幕对话框
     */
    public void showDeleteDialog(Context context, final SubtitleView subtitleView, final BaseSticker baseSticker, final Fragment_FrameSlide frameSlide, final XfSubtitleVoiceTransfer recordBean) {
        // The dialog is built only for an XunfeiSubtitleSticker with a context, subtitle view and
        // frame slide available; recordBean may be null and is resolved when the delete button is
        // clicked.
        if (context == null || baseSticker == null || !(baseSticker instanceof XunfeiSubtitleSticker) || subtitleView == null || frameSlide == null) {
            return;
        }

        CheckDialog checkDialog = new CheckDialog(context, true);
        checkDialog.setTitle(ResourceUtil.getStringResource(R.string.dialog_xf_subtitle_delete)).setContentVisibility(View.GONE);
        // The checkbox chooses between deleting only the tapped subtitle and deleting all
        // subtitles of the record, and DeleteClickListener reads it.
        checkDialog.setCheckboxVisibility(View.VISIBLE);
        checkDialog.setSureButton(ResourceUtil.getStringResource(R.string.delete), new DeleteClickListener(this, checkDialog,recordBean, baseSticker, subtitleView, frameSlide)
        ).setCancelButton(ResourceUtil.getStringResource(R.string.cancel), new CancelClickListener(this, checkDialog)
        );

        checkDialog.showDialog();
    }

    public void onSubtitleClicked(XunfeiSubtitleSticker sticker, Fragment_FrameSlide framSlide, SubtitleView subtitleView, Fragment fragment) {
        if (subtitleView == null || framSlide == null || fragment == null || sticker == null) {
            return;
        }
        if (fragment.getChildFragmentManager() == null) {
            return;
        }
        //语音生成
        if (sticker.xfType == XFSubtitleTypeEnum.AUDIO_RECORD.getId()) {
            // A playPos of -1 is passed through to buildValidBean when the dialog data is built.
            long playPos = -1;
            // The dialog opens only when a record whose track span covers the playhead owns this
            // sticker.
            XfSubtitleVoiceTransfer recordBean = findRecordBean(sticker, framSlide);
            if (recordBean != null) {
                showModifyDialog(recordBean, subtitleView, sticker, fragment, playPos);
            }
        }
    }

    /**
     * 删除该录音的全部字幕
     */
    public void refreshSubtitles(XfSubtitleVoiceTransfer recordSubtitle, SubtitleView subtitleView, Fragment_FrameSlide frameSlide) {
        if (recordSubtitle == null || subtitleView == null || frameSlide == null) return;
        // Views are deleted first, while the id list still exists, because removeSubtitleId with
        // -1 sets that list to null.
        StickerHelper2.deleteStickers(recordSubtitle.mlstXunfeiSubtilteIds, subtitleView, frameSlide);

        removeSubtitleId(recordSubtitle, -1);
    }

    //删除录音字幕时，删除文件id
    // 全删除时，此值为-1
    public boolean removeSubtitleId(XfSubtitleVoiceTransfer recordSubtitle, int stickerId) {
        // A record with no ids returns false, so DeleteClickListener does not delete the view.
        if (recordSubtitle == null || recordSubtitle.mlstXunfeiSubtilteIds == null || recordSubtitle.mlstXunfeiSubtilteIds.size() == 0) {
            return false;
        }
        // -1 is the remove-all signal; any other negative id returns false.
        if (stickerId != -1) {
            if (stickerId < 0) {
                return false;
            }
            if (!recordSubtitle.mlstXunfeiSubtilteIds.contains(stickerId)) {
                return false;
            }
            // Only the first occurrence of a duplicated id is removed.
            int i = recordSubtitle.mlstXunfeiSubtilteIds.indexOf(stickerId);
            recordSubtitle.mlstXunfeiSubtilteIds.remove(i);
            // The matching edit dialog entry, found by stickerId, is removed too, and
            // HideEditEvent is posted only when one was found; the call returns true either way.
            if (this.xfDataList != null && this.xfDataList.size() > 0) {
                int index = -1;//找到 data 所在的 index
                for (int j = 0; j < this.xfDataList.size(); j++) {
                    WebLfasrData data = this.xfDataList.get(j);
                    if (stickerId == data.stickerId) {
                        index = j;
                        break;
                    }
                }
                if (index != -1) {
                    this.xfDataList.remove(index);

                    //删除一个后，发送消息关闭编辑态
                    EventBusHelper.post(new EventbusEvents.HideEditEvent());
                }
                // A single removal returns here, so recordSubtitle.clear() below runs only for
                // remove-all.
                return true;
            } else {
                return true;
            }
        } else {
            //删除所有录音字幕,并清楚 mlstXunfeiSubtilteIds
            recordSubtitle.mlstXunfeiSubtilteIds.clear();
            // Nulled after clearing, so later calls see a null list and return false at the first
            // check.
            recordSubtitle.mlstXunfeiSubtilteIds = null;
        }

        recordSubtitle.clear();

        return true;
    }

    /**
     * Releases the panel if it was ever created; the speech helper is not called here directly.
     */
    public void cancelRecognition(){
        if(voiceToSubtitlePanel != null){
            voiceToSubtitlePanel.release();
        }
    }

    /**
     * 开始录音转字幕
     */
    public void startTransfer(XfSubtitleVoiceTransfer record, SubtitleView subtitleView, XunfeiSubtitleSticker sticker, Fragment fragment, NewStickerSlideView pointerListener, long playPos, boolean shouldShowPanel) {
        // Nothing starts without a record, subtitle view, slide view and fragment.
        if (record == null || subtitleView == null || pointerListener == null || fragment == null) {
            return;
        }
        // Saved before the file check, so the event handlers see this fragment even when the
        // transfer stops at the missing-file toast.
        this.fragment = fragment;

        // A missing recording file stops the transfer with a toast before the speech helper is
        // created or rebound.
        if (!FileUtil.isFileExist(record.filePath)) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.RecordXFSubtitleModifyHelper1));
            return;
        }

        if (speechHelper == null) {
            speechHelper = new RecordSpeechRecognitionHelper();
        }

        // One panel is created on first use and reused for later records.
        if(voiceToSubtitlePanel == null){
            RelativeLayout panelParent = PlayerLayoutControler.getInstance().getRlVoiceToSubtitle();
            ImageView vip_tag = PlayerLayoutControler.getInstance().getVip_tag();
            voiceToSubtitlePanel = new RecordVoiceToSubtitlePanel(RecordSubtitleModifyHelper.this, panelParent, XFSubtitleTypeEnum.AUDIO_RECORD, vip_tag);
            voiceToSubtitlePanel.initView();
        }

        RecordSpeechRecognitionHelper.RecognitionCallback callback = createCallback(record, pointerListener);
        // The speech helper is pointed at this record before the panel is set up, so later
        // startRecognition calls from the panel act on this record.
        speechHelper.setTransferData(record, null, subtitleView, fragment, callback);

        //统计转译时长
        duration = record.endTime - record.beginTime;

        if (composeStatHelper == null) {
            composeStatHelper = new VoiceToWordsUnlocker();
        }

        // Rebinding on every call attaches the unlock listener to the current fragment.
        composeStatHelper.bind(fragment, new RecordUnlockListener(this));

        voiceToSubtitlePanel.setupView(duration, subtitleView, fragment, new RecordPanelListener(this, fragment));

        //检查是否已经生成过字幕
        XFValidBean bean = StickerHelper2.buildValidBean(record,subtitleView,-1,true);
        // Existing subtitles are detected from the valid bean built with playPos -1 and the extra
        // true flag.
        boolean isSubtitleExit = bean != null && bean.dataList != null && bean.dataList.size() > 0;

        if(isSubtitleExit) {
            // When subtitles exist, the edit dialog opens instead of the panel, unless
            // shouldShowPanel is false.
            if(!shouldShowPanel){
                //不需要弹框时直接返回
                return;
            }

            showModifyDialog(record, subtitleView, sticker, fragment, playPos);

        }else {
            // With no subtitles yet, a hidden panel is always shown. A shown panel that is
            // recognizing is shown again only when shouldShowPanel is true and is otherwise left
            // alone. A shown idle panel always gets a toast, chosen by whether this record id
            // equals transferringRecordId.
            boolean isPanelShowing = voiceToSubtitlePanel.isShowing();//面板是否显示
            boolean isTransferring = voiceToSubtitlePanel.isRecognizing();//是否转译中

            if(isPanelShowing && shouldShowPanel){
                if(isTransferring){
                    //已经正在转译，继续显示,不需要重新转译
                    voiceToSubtitlePanel.show();
                }else {

                    if(record.recordId.equals(transferringRecordId)){
                        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.subtitle_being_transfer));
                    }else {
                        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.identify_one_record_at_a_time));
                    }
                }

            }else if(isPanelShowing && !isTransferring){
                if(record.recordId.equals(transferringRecordId)){
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.subtitle_being_transfer));
                }else {
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.identify_one_record_at_a_time));
                }
            }else if(!isPanelShowing){
                voiceToSubtitlePanel.show();
            }
        }
    }

    /**
     * Linear search of the editor clip list by id; returns the first match, or null for an empty
     * id or no match.
     */
    public MediaData findClipById(String id){
        if(TextUtils.isEmpty(id)){
            return null;
        }
        List<MediaData> clipList = EditorController.getInstance().getClipList();
        MediaData mediaData;
        for(int i = 0;i < clipList.size();i ++){
            mediaData = clipList.get(i);
            if(id.equals(mediaData.getId())){
                return mediaData;
            }
        }
        return null;
    }

    /**
     * 找到recordBean
     */
    public XfSubtitleVoiceTransfer findRecordById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // A null record list is tolerated; each identity is turned into a string before
        // comparison, so an identity of 12 matches the id "12" and the first match wins.
        List<RecordBean> recordBeans = editor_context.getInstance().getRecordList();
        for (int i = 0; recordBeans != null && i < recordBeans.size(); i++) {
            RecordBean recordBean = recordBeans.get(i);
            if (id.equals("" + recordBean.getIdentity())) {
                return recordBean.getXfSubtitleVoiceTransfer();
            }
        }
        return null;
    }

    /**
     * Recognition restarts only if the user is now VIP and a speech helper exists; this object
     * unregisters on every VipStateEvent either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.VipStateEvent event) {
        if (event != null && VipManager.getInstance().isVip() && this.speechHelper != null) {
            this.speechHelper.startRecognition();
        }
        EventBusHelper.unregister(this);
    }

    /**
     * Unregisters once per successful compose and reports the duration; without a live fragment it
     * returns before unregistering, so it stays subscribed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.SubtitleComposeSuccessEvent event) {
        if(fragment == null || fragment.getActivity() == null || fragment.getContext() == null){
            return;
        }
        EventBusHelper.unregister(this);

        if (event == null) {
            return;
        }
        if (composeStatHelper == null) {
            return;
        }
        // duration holds the value from the last startTransfer.
        composeStatHelper.reportTransferTime(duration);

        // Tracking is skipped when statistics are disabled; displayDuration carries the same
        // duration value.
        if(!MediaApplication.isStatisticsDisabled()){
            HashMap<String,String> map = new HashMap<>();
            map.put("type",""+1);
            map.put("transObjType",""+1);
            map.put("originalDuration","");
            map.put("displayDuration",""+duration);
            EventTracker.onEvent(MediaApplication.getContext(),"qhme_ksubtitle_compose_success",map);
        }

    }
}
