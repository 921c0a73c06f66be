/*
 * Coordinates speech-to-subtitle work for a media clip, along with editing and deleting the
 * XunfeiSubtitleSticker stickers it produces. One lazily created XFVoiceToSubtitleViewHelper is
 * shared by both entry points. It is rebound to the current media and a fresh recognition callback
 * on each start. Its recognizing, transferring, showing and expanded states decide whether to show
 * it, collapse it, dismiss it, ask before overwriting, or show a toast. Sticker ids per media live
 * in MediaData.mlstXunfeiSubtilteIds. removeSubtitleId keeps that list and the cached
 * xunfeiSubtitleList in step, while StickerHelper2 removes the views.
 */
package com.media.editor.material.helper;

import android.app.Activity;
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
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.CheckDialog;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.SubtitleView;
import com.media.editor.xunfei.fragment.FragmentDialogXFSubtitleModify;
import com.media.editor.xunfei.record.RecordSpeechRecognitionHelper;
import com.media.editor.xunfeiWebapi.WebLfasrData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 科大讯飞字幕: 语音转字幕 + 修改 + 删除
 *
 */
public class XunfeiSubtitleManager {


    /**
     * Created on the first start call and reused afterwards. Methods such as toggleTransfer
     * dereference it, so it must exist before they run.
     */
    public XFVoiceToSubtitleViewHelper voiceDialog;
    /**
     * Filled when the modify dialog opens, and trimmed by removeSubtitleId so the dialog's data
     * drops deleted stickers.
     */
    private List<WebLfasrData> xunfeiSubtitleList;
    // 正在转录的素材
    String transferringMediaId;

    public boolean busy = false;
    /**
     * 找出该素材所有科大讯飞字幕的索引
     */
    private List<Integer> findXunfeiStickerIndexes(LinkedHashMap<Integer, SubtitleView.BaseChildView> mlstStickers, String mediaId) {
        // An empty mediaId gives an empty list.
        List<Integer> lstxunfeiStickerIndex = new ArrayList<>();
        if (TextUtils.isEmpty(mediaId)) {
            return lstxunfeiStickerIndex;
        }
        if (mlstStickers != null && mlstStickers.size() > 0) {
            // Looks the map up by the integer keys 0 to size minus 1 and skips null entries. It
            // collects getIndex() from each XunfeiSubtitleSticker whose mStrMediaId matches.
            for (int i = 0; i < mlstStickers.size(); i++) {
                SubtitleView.BaseChildView item = mlstStickers.get(i);
                if (item == null) {
                    continue;
                }
                BaseSticker baseSticker = item.getBaseSticker();
                if (baseSticker != null && baseSticker instanceof XunfeiSubtitleSticker) {
                    if (mediaId.equals(baseSticker.mStrMediaId)) {
                        lstxunfeiStickerIndex.add(baseSticker.getIndex());
                    }
                }
            }
        }
        return lstxunfeiStickerIndex;
    }






    /**
     * 素材没有声音时提示
     */
    private void showNoVoiceToast() {
        String stringResource = ResourceUtil.getStringResource(R.string.video_no_voice);
        ToastUtil.showShortToast(stringResource);
    }

    /**
     * 创建语音识别回调
     */
    private RecordSpeechRecognitionHelper.RecognitionCallback createRecognitionCallback(MediaData mediaData, Fragment_FrameSlide fragment) {
        // A new callback is built on every start, so each binding carries its own media and
        // fragment.
        return new RecognitionCallback(this,fragment, mediaData);
    }



    /**
     * 处理转字幕操作
     */
    private void toggleTransfer(MediaData mediaData) {

        // When the dialog is visible, an expanded panel is collapsed. A collapsed panel instead
        // shows a toast, chosen by whether this media is the one recorded in transferringMediaId.
        if (voiceDialog.isShowing()) {
            if (voiceDialog.isPanelExpanded()) {
                voiceDialog.collapsePanel();
            } else {
                if (mediaData.getId().equals(transferringMediaId)) {
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.subtitle_being_transfer));
                } else {
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.transfer_one_record_at_a_time));
                }
            }
        } else {
            voiceDialog.show();
        }
    }


    /**
     * 弹出删除科大讯飞字幕的确认框
     */
    public void confirmDeleteSticker(Activity activity, SubtitleView mPlayerTextView, BaseSticker baseSticker, Fragment_FrameSlide playFragment, MediaData mediaData) {
        // Only XunfeiSubtitleSticker stickers can be deleted this way. Any other sticker type, or
        // a missing view or fragment, is silently ignored.
        if (activity == null || baseSticker == null || !(baseSticker instanceof XunfeiSubtitleSticker) || mPlayerTextView == null
                || playFragment == null) {
            return;
        }
        final CheckDialog dialog = new CheckDialog(activity, true);
        dialog.setTitle(ResourceUtil.getStringResource(R.string.dialog_xf_subtitle_delete)).setContentVisibility(View.GONE);
        dialog.setCheckboxVisibility(View.VISIBLE);
        // The delete and cancel handlers receive this manager, the dialog and every object needed
        // to remove the sticker.
        dialog.setSureButton(ResourceUtil.getStringResource(R.string.delete), new DeleteSubtitleClickListener(this, dialog, mediaData,
                baseSticker, mPlayerTextView, playFragment, activity))
                .setCancelButton(ResourceUtil.getStringResource(R.string.cancel), new BatchCheckClickListener(this, dialog));
        dialog.showDialog();
    }




    /**
     * 删除该素材下所有科大讯飞字幕
     */
    public void removeSubtitles(MediaData mChoseGlobalMedia, SubtitleView mPlayerTextView, Fragment_FrameSlide playFragment) {
        if (mChoseGlobalMedia == null || mPlayerTextView == null || playFragment == null) {
            return;
        }
        // Views are deleted using the id list before that list is cleared; clearing first would
        // leave nothing to delete.
        StickerHelper2.deleteStickers(mChoseGlobalMedia.mlstXunfeiSubtilteIds, mPlayerTextView, playFragment);
        removeSubtitleId(mChoseGlobalMedia, -1);
    }

    /**
     * 开始语音转字幕
     */
    public void startVoiceToSubtitle(MediaData mediaData, SubtitleView mPlayerTextView, Fragment_FrameSlide mslideFragment, Fragment fragment) {
        if (mediaData == null || mPlayerTextView == null || mslideFragment == null || fragment == null) {
            return;
        }
        // Media that is not usable ends the call. Only media with the normal style also gets the
        // no-voice toast.
        if (!editor_context.getInstance().isUsableMediaData(mediaData)) {
            if (mediaData.mediaStyle == MediaStyle.normal) {
                showNoVoiceToast();
            }
            return;
        }
        // 首次使用时创建转字幕弹窗
        if (voiceDialog == null) {
            RelativeLayout rlVoiceToSubtitle = PlayerLayoutControler.getInstance().getRlVoiceToSubtitle();
            ImageView vip_tag = PlayerLayoutControler.getInstance().getVip_tag();

            voiceDialog = new XFVoiceToSubtitleViewHelper(rlVoiceToSubtitle, vip_tag);
        }

        // One recognition runs at a time. The toast tells apart a repeat request for the same
        // media from a request for a different one, and nothing is rebound.
        if (voiceDialog.isRecognizing()) {
            if (voiceDialog.getMediaData() != null && mediaData.getId().equals(voiceDialog.getMediaData().getId())) {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.subtitle_being_transfer));
            } else {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.transfer_one_record_at_a_time));
            }
            return;
        }

        // 创建语音识别回调
        RecordSpeechRecognitionHelper.RecognitionCallback callback = createRecognitionCallback(mediaData, mslideFragment);
        // Rebinding happens before the state checks, so the dialog always refers to the media
        // passed in.
        voiceDialog.bindMediaData(mediaData, mPlayerTextView, fragment, callback);

        // While transferring, an expanded panel is dismissed. Otherwise the dialog is shown only
        // if it is not already visible.
        if (voiceDialog.isTransferring()) {
            if (voiceDialog.isPanelExpanded()) {
                voiceDialog.dismiss();
            }
        } else {
            if (voiceDialog.isShowing()) {
                return;
            }
            voiceDialog.show();
        }

    }


    /**
     * 从导航栏点击进入
     */
    public void startVoiceToSubtitleFromNavi(MediaData mediaData, SubtitleView mPlayerTextView,
                                             XunfeiSubtitleSticker lastCheckXunfeiSticker, Fragment fragment,
                                             Fragment_FrameSlide mslideFragment) {
        if (mediaData == null || mPlayerTextView == null || mslideFragment == null || fragment == null) {
            return;
        }
        try {
            // The tracking event is wrapped in try/catch, so a failure there cannot stop the
            // transfer flow.
            if (!MediaApplication.isStatDisabled()) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_xf_voice_transfer_view_navi_click");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!editor_context.getInstance().isUsableMediaData(mediaData)) {
            if (mediaData.mediaStyle == MediaStyle.normal) {
                showNoVoiceToast();
            }
            return;
        }

        // As in startVoiceToSubtitle, the dialog is built once and then reused.
        if (voiceDialog == null) {
            RelativeLayout rlVoiceToSubtitle = PlayerLayoutControler.getInstance().getRlVoiceToSubtitle();
            ImageView vip_tag = PlayerLayoutControler.getInstance().getVip_tag();

            voiceDialog = new XFVoiceToSubtitleViewHelper(rlVoiceToSubtitle, vip_tag);
        }
        // 创建语音识别回调
        RecordSpeechRecognitionHelper.RecognitionCallback callback =  createRecognitionCallback(mediaData, mslideFragment);
        voiceDialog.bindMediaData(mediaData, mPlayerTextView, fragment, callback);
        // Unlike startVoiceToSubtitle, there is no recognizing check here. A running transfer
        // leads to the overwrite prompt, and anything else goes to toggleTransfer.
        if (voiceDialog.isTransferring()) {
            showOverwriteDialog(fragment.getContext(), mediaData);
        } else {
            toggleTransfer(mediaData);
        }
    }



    /**
     * 显示覆盖确认对话框
     */
    private void showOverwriteDialog(Context context, MediaData mediaData) {
        // The confirm button restarts recognition through voiceDialog, and the cancel button only
        // closes the dialog.
        final CheckDialog dialog = new CheckDialog(context, true);
        dialog.setTitle("覆盖当前视频片段的快字幕吗？").setContentVisibility(View.GONE);
        dialog.setCheckboxVisibility(View.GONE);
        dialog.setSureButton(ResourceUtil.getStringResource(R.string.ok),
                new ConfirmOverwriteListener(this, dialog))
                .setCancelButton(ResourceUtil.getStringResource(R.string.cancel),
                new CancelDeleteListener(this, dialog));
        dialog.showDialog();
    }

    /**
     * 移除字幕sticker
     */
    public void removeStickerSubtitle(BaseSticker mBaseSticker, SubtitleView subtitleView, Fragment_FrameSlide playFragment) {
        // The owning media is found from the sticker's mStrMediaId. Without it nothing is removed.
        MediaData mChoseGlobalMedia = StickerHelper2.findMediaById(mBaseSticker.mStrMediaId);
        if (mChoseGlobalMedia == null) {
            return;
        }
        // The view is deleted only when the id was actually in the media's list, so an unknown
        // sticker stays on screen.
        if (removeSubtitleId(mChoseGlobalMedia, mBaseSticker.getIndex())) {
            StickerHelper2.deleteSticker(subtitleView, mBaseSticker, playFragment);
        }
        // Once the last id is gone, a DismissEvent is posted.
        if (mChoseGlobalMedia.mlstXunfeiSubtilteIds.size() == 0) {
            EventBusHelper.post(new EventbusEvents.DismissEvent());
        }
    }

    /**
     * 弹出修改科大讯飞字幕的弹窗
     */
    public void editSubtitleSticker(XunfeiSubtitleSticker xunfeiSubtitleSticker, Fragment_FrameSlide playFragment, SubtitleView mPlayerTextView, Fragment fragment, int currentPage) {
        if (mPlayerTextView == null || playFragment == null || fragment == null) {
            return;
        }
        if (fragment.getChildFragmentManager() == null) {
            return;
        }
        // Uses the media currently selected in the play fragment, not the sticker's own
        // mStrMediaId.
        MediaData mediaData = StickerHelper2.getCurrentMediaData(playFragment);
        if (null == mediaData) {
            return;
        }
        showSubtitleModifyDialog(mediaData, mPlayerTextView, xunfeiSubtitleSticker, fragment, currentPage);
    }

    /**
     * 显示字幕编辑修改对话框
     */
    private void showSubtitleModifyDialog(MediaData mMediaData, SubtitleView mPlayerTextView, XunfeiSubtitleSticker xunfeiSubtitleSticker, Fragment fragment, int currentPage) {
        if (mMediaData == null || mPlayerTextView == null || fragment == null) {
            return;
        }
        if (fragment.getChildFragmentManager() == null) {
            return;
        }
        // The list is rebuilt on each open. It is collected from the view only when the media has
        // an id list, and stays empty otherwise.
        xunfeiSubtitleList = new ArrayList<>();
        if (mMediaData != null && mMediaData.mlstXunfeiSubtilteIds != null) {
            xunfeiSubtitleList = StickerHelper2.collectAllSubtitleData(mPlayerTextView, false);
        }
        FragmentDialogXFSubtitleModify fragmentDialogXFSubtitleModify = FragmentDialogXFSubtitleModify.newInstance();
        fragmentDialogXFSubtitleModify.setData(null, this.xunfeiSubtitleList, mMediaData);
        fragmentDialogXFSubtitleModify.setSticker(xunfeiSubtitleSticker, mPlayerTextView);
        fragmentDialogXFSubtitleModify.setCurrentPage(currentPage);
        // The dialog is added to the fragment's child manager inside the video_progress_container
        // view.
        fragmentDialogXFSubtitleModify.show(fragment.getChildFragmentManager(), fragmentDialogXFSubtitleModify.getClass().getName(), R.id.video_progress_container);
    }

    /**
     * 根据科大讯飞字幕的id来找，可以删除所有,支持删除单个
     */
    public boolean removeSubtitleId(MediaData mChoseGlobalMedia, int copyIndex) {
        // Returns false when the media or its id list is null or empty, for negative values other
        // than -1, and for ids not in the list.
        boolean result = false;
        if (mChoseGlobalMedia == null || mChoseGlobalMedia.mlstXunfeiSubtilteIds == null
                || mChoseGlobalMedia.mlstXunfeiSubtilteIds.size() == 0) {
            return result;
        }
        // -1 means remove all: every id is cleared and the call returns true without touching
        // xunfeiSubtitleList.
        if (copyIndex == -1) {
            mChoseGlobalMedia.mlstXunfeiSubtilteIds.clear();
            return true;
        } else if (copyIndex >= 0) {
            if (mChoseGlobalMedia.mlstXunfeiSubtilteIds.contains(copyIndex)) {
                // The position is looked up with indexOf and removed at that position. For
                // example, ids [3, 7] with copyIndex 7 gives position 1 and leaves [3].
                int i = mChoseGlobalMedia.mlstXunfeiSubtilteIds.indexOf(copyIndex);
                mChoseGlobalMedia.mlstXunfeiSubtilteIds.remove(i);

                // The first cached entry whose stickerId matches is dropped, and a HideEditEvent
                // is posted only when one was found.
                if (xunfeiSubtitleList != null && xunfeiSubtitleList.size() > 0) {
                    int removeIndex = -1;
                    for (int j = 0; j < xunfeiSubtitleList.size(); j++) {
                        WebLfasrData item = xunfeiSubtitleList.get(j);
                        if (copyIndex == item.stickerId) {
                            removeIndex = j;
                            break;
                        }
                    }
                    if (removeIndex != -1) {
                        xunfeiSubtitleList.remove(removeIndex);
                        EventBusHelper.post(new EventbusEvents.HideEditEvent());
                    }
                }
                return true;
            }
        }
        return result;
    }


    /**
     * 释放转字幕弹窗
     */
    public void releaseDialog() {

        // Safe to call before any start, because no dialog exists yet.
        if (voiceDialog != null) {
            voiceDialog.release();
        }
    }





}
