package com.media.editor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.dialog.OnDialogEventListener;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.PlayerHelper;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.OnResultCallback;
import com.media.editor.material.audio.MeihuaFragment;
import com.media.editor.material.bean.SubtitleEditTypeEnum;
import com.media.editor.material.bean.SubtitleOperateStyleEnum;
import com.media.editor.material.fragment.FragmentSubtitleClassify;
import com.media.editor.material.fragment.FragmentSubtitleStickerContainer;
import com.media.editor.material.helper.SubtitleEditHelper;
import com.media.editor.material.helper.SubtitleHelper;
import com.media.editor.material.listener.EditListener;
import com.media.editor.material.newlut.NewLutFragment;
import com.media.editor.pop.BasePop;
import com.media.editor.pop.PopManager;
import com.media.editor.pop.subpop.SubtitleSelectPop;
import com.media.editor.record.RecordSubtitleStickerNew;
import com.media.editor.record.RecordSubtitleView;
import com.media.editor.scan.MediaBean;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.MediaStyle;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.BitmapSaver;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.EventLogger;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.OnPreviewListener;
import com.media.editor.video.PlayerAISubtitleBmpView;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.view.MediaEditListener;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.frameslide.FrameSlider;
import com.media.editor.view.frameslide.MovieFrameListener;
import com.media.editor.widget.SlowScrollView;
import com.qihoo.vue.internal.controller.ClipTimeData;
import com.solradex.wukongtv.account.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;

public class Fragment_Edit extends Fragment implements OnDialogEventListener, AddResListener,
        KeyEventListener, FragmentSelector.FragmentSelectorCallback, BackPressHandler,
        MeihuaFragment.PreviewTouchListener,
        MeihuaFragment.EditTouchListener,
        EditListener, NewLutFragment.BitmapProvider,
        OnPreviewListener, MediaEditListener,
        MovieFrameListener, FrameSlider, SlowScrollView.ScrollStateListener {

    private static ArrayList<KeyEventListener> keyDownListeners;

    Fragment_FrameSlide frameSlideFragment;

    Context mContext;
    PlayerLayoutControler plController;
    /**
     * -1 means no clip is selected, and applyFreezeFrame refuses to run.
     */
    int currentIndex = -1;

    final void submitAiSubtitleRequest()
    {
        // This fails fast without a network, so no progress dialog is shown.
        if (!ViewUtil.isNetworkConnected(MediaApplication.getContext()))
        {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.maybe_net_disconnect));
            return;
        }

        EditorHelper.getInstance().showDialogInChildThread(getActivity());
        BaseHttp.requestAiSubtitle(new OnResultCallback() {
            @Override
            public void onResult(boolean success, JSONObject json)
            {
                // Both outcomes hide the dialog shown above. The other callbacks do nothing, and
                // no extra header is sent.
                if (success)
                {
                    EditorHelper.getInstance().hideDialogInChildThread();
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.str_submit_sussess));
                }
                else
                {
                    EditorHelper.getInstance().hideDialogInChildThread();
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.str_submit_fail));
                }
            }

            @Override
            public void onStart(long time)
            {

            }

            @Override
            public void onProgress(long max, long current)
            {

            }

            @Override
            public String getHttpHeader()
            {
                return null;
            }

            @Override
            public void onGetHeader(String value)
            {

            }

            @Override
            public void setHttp(BaseHttp http)
            {

            }
        });

    }


    /** 冻结帧 */
    final void applyFreezeFrame()
    {

        EventLogger.logEventWithContext(getContext(), "qhme_video_freeze_apply");

        // Playback is stopped before the bounds check, so it stays stopped even when nothing is
        // applied.
        PlayerHelper.getInstance().stop();
        if (currentIndex < 0
                || EditorController.getInstance().getClipList() == null
                || EditorController.getInstance().getClipList().size() <= currentIndex)
            return;

        // Every early return after this point hides the dialog again. The normal path leaves it
        // showing while the frame is fetched.
        EditorHelper.getInstance().showDialogInChildThread(getActivity());
        final MediaData mediaData = EditorController.getInstance().getClipList().get(currentIndex);

        if (mediaData.type == 1)
        {//att 图片暂时不支持冻结帧.
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.pic_not_support_freeze));
            EditorHelper.getInstance().hideDialogInChildThread();
            return;
        }

        // When this clip has its own transition, only that one is checked. The next clip's
        // transition is only checked in the else branch.
        if (mediaData.cutToType >= 0
                && mediaData.cutToFrameNum > 0)
        {//att 有转场,不支持冻结帧功能.
            long lBeginTime = frameSlideFragment.getSplitTime(currentIndex);
            // The static clip info list is indexed with currentIndex as if it ran parallel to the
            // clip list. Its start and cover times are only logged.
            ClipInfo hClipInfo = Fragment_FrameSlide.getClipInfos().get(currentIndex);
            long lStartTime = hClipInfo.frameTime;
            long lEndTime = hClipInfo.coverTime;

            CourseLogger.info("dev02", "190617s-Fragment_Edit-videoSilenceFrame\n"
                    + "-hClipInfo.lStartTime->" + lStartTime + "-hClipInfo.lEndTime->" + lEndTime + "\n"
                    + "-mediaData.beginTime->" + mediaData.beginTime + "-mediaData.endTime->" + mediaData.endTime  + "\n"
                    + "-mediaData.beginClipTime->" + mediaData.beginClipTime + "-mediaData.endClipTime->" + mediaData.endClipTime  + "\n"
                    + "-mediaData.beginCropTime->" + mediaData.beginCropTime + "-mediaData.endCropTime->" + mediaData.endCropTime + "\n"
                    + "-lBeginTime->" + lBeginTime);

            // The split point must lie past this clip's leading transition. Example: cutToFrameNum
            // 25 gives a threshold of 10 + 25 * 40 = 1010, so any lBeginTime below that is
            // refused.
            if (lBeginTime < (10L + mediaData.cutToFrameNum * 40L))
            {
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.transition_not_support_freeze));
                EditorHelper.getInstance().hideDialogInChildThread();
                return;
            }
        }
        else
        {
            // Any exception here is only printed, and the freeze frame still goes ahead without
            // the next-clip check.
            try
            {
                if (EditorController.getInstance().getClipList().size() > currentIndex + 1)
                {
                    MediaData nextMediaData = EditorController.getInstance().getClipList().get(currentIndex + 1);
                    if (nextMediaData.cutToType >= 0
                            && nextMediaData.cutToFrameNum > 0)
                    {
                        long lBeginTime = frameSlideFragment.getSplitTime(currentIndex);
                        // This is the clip length as a float, so the comparison below is done in
                        // float. Example: length 5000 and next cutToFrameNum 10 refuse any split
                        // after 5000 - 410 = 4590.
                        float lEndTime = (float) (mediaData.endTime - mediaData.beginTime);

                        // the split point must not fall inside the next clip's transition
                        if (lBeginTime > (lEndTime - (10L + (nextMediaData.cutToFrameNum * 40L))))
                        {
                            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.transition_not_support_freeze));
                            EditorHelper.getInstance().hideDialogInChildThread();
                            return;
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        Map<String, String> pars = new HashMap<>();
        String temp = "0";
        pars.put("type", temp);
        EventTracker.onEvent(getContext(), "qhme_video_edit_freeze_frame", pars);

        // The frame at lTimeDiff in strFilePath is decoded asynchronously, and the result goes to
        // FreezeFrameBmpCallback together with this clip's MediaData.
        ClipTimeData hClipTimeData = frameSlideFragment.getClipTimeData();
        long lTimeDiff = hClipTimeData.lTimeDiff;
        editor_context.getInstance().getBmpFromVideo(hClipTimeData.strFilePath, lTimeDiff, 0, 0, -1, -1,
                new FreezeFrameBmpCallback(this, mediaData));
    }

    /* ************************************* AI字幕 start ****************************************** */

    private RecordSubtitleView recordSubtitleView;
    private PlayerAISubtitleBmpView aiSubtitleBmpView;

    /**
     * An empty string means no AI subtitle is on screen.
     */
    String lastAiSubtitleText = "";
    /**
     * This is the tip's y position relative to rootView, or null when there is no tip to show.
     */
    Float floatValue = null;
    final void showAiSubtitleAt(long lCurrentTime)
    {
        int splitIndex = getSpliteIndex();
        if (splitIndex < 0 || splitIndex >= Fragment_FrameSlide.getClipInfos().size()) {
            return;
        }

        // If the clip list is shorter than the split index, the views are left unchanged rather
        // than hidden.
        if (EditorController.getInstance().getClipList() != null
                && EditorController.getInstance().getClipList().size() > splitIndex)
        {
            final MediaData mediaData = EditorController.getInstance().getClipList().get(splitIndex);
            if (mediaData == null) {
                recordSubtitleView.setVisibility(View.INVISIBLE);
                aiSubtitleBmpView.setVisibility(View.GONE);
                return;
            }

            // This maps timeline time to the clip's source time. Example: current 12000, clip
            // offset 10000 and beginTime 3000 give 5000.
            final long lRealTime = lCurrentTime - frameSlideFragment.getClipOffset(splitIndex) + mediaData.beginTime;

            int i;
            for (i = 0; i < mediaData.mlstAISubtilte.size(); i++)
            {
                final RecordSubtitleStickerNew hRecordSubtitleStickerNew = mediaData.mlstAISubtilte.get(i);
                // Both bounds are exclusive, so a time exactly at a subtitle's start or end counts
                // as no match and the views are hidden.
                if (lRealTime < hRecordSubtitleStickerNew.lEndTimeInClip
                        && lRealTime > hRecordSubtitleStickerNew.lStartTimeInClip)
                {
                    // The bitmap is only reloaded when the text changes. A subtitle that follows
                    // another with identical text keeps the previous image and index.
                    if (!lastAiSubtitleText.equals(hRecordSubtitleStickerNew.strText))
                    {
                        lastAiSubtitleText = hRecordSubtitleStickerNew.strText;
                        if (!TextUtils.isEmpty(hRecordSubtitleStickerNew.strSubtitleBmpPath)
                                && FileUtil.isFileExists(hRecordSubtitleStickerNew.strSubtitleBmpPath))
                        {
                            aiSubtitleBmpView.setVisibility(View.VISIBLE);
                            if (recordSubtitleView.getBitmap(hRecordSubtitleStickerNew.strSubtitleBmpPath) == null)
                            {
                                Bitmap bmSubtitlePic = BitmapSaver.loadBitmap(
                                        mContext, hRecordSubtitleStickerNew.strSubtitleBmpPath);
                                recordSubtitleView.putBitmap(hRecordSubtitleStickerNew.strSubtitleBmpPath, bmSubtitlePic);
                            }

                            if (recordSubtitleView.getBitmap(hRecordSubtitleStickerNew.strSubtitleBmpPath) != null)
                            {
                                // Example: surface width 540 on a 1080-wide screen gives factor
                                // 0.5. The cached bitmap itself stays unscaled.
                                float factor = plController.getSurfaceViewWidth()
                                        / (float) ScreenUtil.getScreenWidth(mContext);
                                Bitmap newBmp = BitmapSaver.scaleBitmap(
                                        recordSubtitleView.getBitmap(hRecordSubtitleStickerNew.strSubtitleBmpPath), factor, false);
                                aiSubtitleBmpView.setImageBitmap(newBmp, mediaData,
                                        i);
                            }
                        }
                    }
                    // The first matching entry wins, so with overlapping entries later ones are
                    // never shown. A match with no usable bitmap path still records the text but
                    // leaves the views as they were.
                    return;
                }
            }

            // Resetting the text lets the same subtitle redraw when playback comes back to it.
            lastAiSubtitleText = "";
            recordSubtitleView.setVisibility(View.INVISIBLE);
            aiSubtitleBmpView.setVisibility(View.GONE);
        }
    }
    /* ************************************* AI字幕   end ****************************************** */

    public static void addOnKeyDownListener(KeyEventListener l)
    {
        // The list is static, so listeners are shared by every instance of this fragment.
        keyDownListeners.add(l);
    }

    //退出编辑提示框
    CommonBottomDialog dialogUtil;
    private void showGiveUpDialog(){
        if (getActivity() == null) {
            return;
        }
        // The dialog is built once and reused on later calls.
        if (dialogUtil == null) {
            dialogUtil = new CommonBottomDialog(getActivity()).
                    setMessage(ResourceUtil.getStringResource(R.string.whether_give_up_edit_video)).
                    setLeftButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogUtil.dismiss();
                        }
                    }, ResourceUtil.getStringResource(R.string.cancel), "").
                    setRightButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogUtil.dismiss();

                            // The status is reset before leaving. getActivity() may be null by the
                            // time of the click, and the resulting exception is swallowed.
                            MediaApplication.setStatus(MediaApplication.STATUS_IDLE);
                            try {
                                getActivity().onBackPressed();
                            } catch (Exception e) {
                            }
                        }
                    }, ResourceUtil.getStringResource(R.string.give_up), "");
        }
        dialogUtil.showDialog();
    }
    class MediaSelection {
        MediaStyle mediaStyle = null;
        ArrayList<MediaResFragment.ResourceItem> styleItems;
        List<MediaBean> mediaBeans;
    }
    FragmentSubtitleClassify subtitleClassifyFragment;
    public SubtitleView mSubtitleView;

    private void showSubtitleSelectPop() {
        SubtitleSelectPop subtitleSelectPop = new SubtitleSelectPop(mContext);
        subtitleSelectPop.setListener(new SubtitleSelectPop.ClickListener() {
            @Override
            public void onEdit() {
                // The stored tip position is cleared so that a later flow does not reuse it.
                floatValue = null;
                openSubtitleMaterial();
            }

            @Override
            public void onEditAi() {
                floatValue = null;
                openFilmSubtitle();
            }
        });
        subtitleSelectPop.show();
    }
    RelativeLayout rootView;
    private void addCenterTailSticker(long tailStartTime)
    {
        float baseHeightPercent;
        float tSizePFloat;
        if (Fragment_SimpleEdit.previewAspect <= SubtitleView.perWH_9_16)
        {
            baseHeightPercent = -0.06640625F;
            tSizePFloat = mSubtitleView.getHeight() * 0.0296875F;
            CourseLogger.error("dev02", "190918t-Fragment_Edit-addEditTail_sticker_center- <= SubtitleView.perWH_9_16 -");
        }
        else if (Fragment_SimpleEdit.previewAspect < 1)
        {
            // This interpolates linearly between the 9:16 value and the value near 1. At
            // perWH_9_16 it gives -0.06640625, and as previewAspect approaches 1 it tends to
            // -0.06640625 + 0.045572914 = -0.0208.
            baseHeightPercent = -0.06640625F - (-0.045572914F)
                    * ((Fragment_SimpleEdit.previewAspect - SubtitleView.perWH_9_16) / (1 - SubtitleView.perWH_9_16));
            tSizePFloat = mSubtitleView.getHeight() * 0.0296875F;
            CourseLogger.error("dev02", "190918t-Fragment_Edit-addEditTail_sticker_center- < SubtitleView.perWH_1_1 -");
        }
        else if (Fragment_SimpleEdit.previewAspect == SubtitleView.perWH_1_1)
        {
            baseHeightPercent = -0.043619793F;
            tSizePFloat = mSubtitleView.getHeight() * 0.05277778F;
            CourseLogger.error("dev02", "190918t-Fragment_Edit-addEditTail_sticker_center- == SubtitleView.perWH_1_1 -");
        }
        else if (Fragment_SimpleEdit.previewAspect < SubtitleView.perWH_16_9)
        {
            baseHeightPercent = -0.043619793F;
            tSizePFloat = mSubtitleView.getHeight() * 0.055555556F;
            CourseLogger.error("dev02", "190918t-Fragment_Edit-addEditTail_sticker_center- < SubtitleView.perWH_16_9 -");
        }
        else
        {
            baseHeightPercent = -0.030555556F;
            tSizePFloat = mSubtitleView.getHeight() * 0.058333334F;
            CourseLogger.error("dev02", "190918t-Fragment_Edit-addEditTail_sticker_center- else -");
        }

        float tSize = ViewUtil.px2dip(MediaApplication.getContext(), tSizePFloat);
        // This converts the fraction to a pixel offset from the view center, where negative means
        // above. Example: height 1000 gives -66.4 for the 9:16 case.
        baseHeightPercent = baseHeightPercent * mSubtitleView.getHeight();
        // relative height of the center sticker, the top sticker is placed from it
        SubtitleView.baseHeightPer = (baseHeightPercent + mSubtitleView.getHeight() / 2) / mSubtitleView.getHeight();

        addTopTailSticker(tailStartTime);

        // The template gets a copy with SubtitleHeight set to the size in dp. If reading, parsing
        // or saving fails, the default template is used instead.
        String defaultJsonPath = SubtitleHelper.getCachedPath("zhiqingchun.json", false);
        String jsonPath = defaultJsonPath;
        boolean isNewParam = false;
        try
        {
            String jsonText = FileUtil.readFile(new File(jsonPath));
            JSONObject jsonObject = new JSONObject(jsonText);
            jsonObject.put("SubtitleHeight", (int) tSize);
            jsonText = jsonObject.toString();
            jsonPath = FlowLogToFile.saveTailCenterTextSize(MediaApplication.getContext(), jsonText);
            if (jsonPath != null)
                isNewParam = true;
            else
                jsonPath = defaultJsonPath;
        }
        catch (Exception e)
        {
            CourseLogger.info("dev02", "190918t-Fragment_Edit-addEditTail_sticker_center-Exception");
            e.printStackTrace();
            jsonPath = defaultJsonPath;
            isNewParam = false;
        }

        SubtitleSticker subtitleSticker = new SubtitleSticker();
        subtitleSticker.setEditType(SubtitleEditTypeEnum.SUBTITLE.getName());
        String textValue;
        String nickname;
        // nickname is assigned inside the condition, and the fixed text is used when the user is
        // logged out or has no nickname.
        if (UserManager.getInstance(MediaApplication.getContext()).isLogin()
                && !TextUtils.isEmpty(nickname = UserManager.getInstance(MediaApplication.getContext()).getNickname()))
            textValue = "@" + nickname;
        else
            textValue = "@快剪辑";
        subtitleSticker.setText(textValue);
        subtitleSticker.mediaStyle = MediaStyle.tail;
        subtitleSticker.tail_pos = 2;
        subtitleSticker.setFontColor("#ffffff");
        // The scale factor is applied only when the rewritten template is unavailable, so the size
        // is not applied twice.
        if (!isNewParam)
            subtitleSticker.setScaleFactor(tSize / 16.0F);
        subtitleSticker.setTextJsonPropertyPath(jsonPath);
        subtitleSticker.setFontTypefacePath("");
        // Both tail stickers cover the same 3000 span starting at tailStartTime.
        subtitleSticker.setRange(tailStartTime, tailStartTime + 3000L);
        subtitleSticker.createView(false);
        subtitleSticker.setTranslateX(0);
        subtitleSticker.setTranslateY(baseHeightPercent);
        mSubtitleView.addStickerView(subtitleSticker);

        // The sticker is added to the view and to the controller, and both are needed for it to
        // show in preview and be kept.
        StickerController.getInstance().addSticker(subtitleSticker, true, true);

        CourseLogger.info("dev02", "190918t-Fragment_Edit-addEditTail_sticker_center-"
                + "size_f->" + tSize + "-size_self->" + isNewParam + "-jsonPath->" + jsonPath);
        floatValue = null;
        // floatValue stays null unless the hint is shown, and that is the case callers see when
        // there is no tip position.
        if (!CloudConfig.isTailHint1234() || ViewUtil.isDebugMode())
        {
            CloudConfig.markTailHintShown(MediaApplication.getContext());
            Paint mPaint = new Paint();
            mPaint.setTextSize(ViewUtil.dip2px(MediaApplication.getContext(), 16.0F) * tSize / 16.0F);
            ViewUtil.getTextHeight(mPaint);

            int tailHeight = mSubtitleView.getHeight() / 2;
            int tailWidth = mSubtitleView.getHeight() / 2;
            // The tip sits half a text height plus 4 px above the center sticker, measured from
            // the top of mSubtitleView.
            float tipY = baseHeightPercent + mSubtitleView.getHeight() / 2 - tSizePFloat / 2.0F - 4.0F;
            int[] locationRoot = new int[2];
            rootView.getLocationOnScreen(locationRoot);
            int[] locationSubtitle = new int[2];
            mSubtitleView.getLocationOnScreen(locationSubtitle);
            // hint position relative to the root view
            floatValue = tipY + (locationSubtitle[1] - locationRoot[1]);
        }
    }

    private void addTopTailSticker(long tailStartTime)
    {
        float baseHeightPer;
        float tSizePFloat;
        if (Fragment_SimpleEdit.previewAspect <= SubtitleView.perWH_9_16)
        {
            // This depends on SubtitleView.baseHeightPer having been set by addCenterTailSticker
            // just before. If it is called on its own, it uses whatever value was stored last.
            baseHeightPer = SubtitleView.baseHeightPer - 0.05533854F;
            tSizePFloat = mSubtitleView.getHeight() * 0.01875F;
            CourseLogger.error("dev02", "190918t-Fragment_Edit-addEditTail_sticker_top- <= SubtitleView.perWH_9_16 -");
        }
        else if (Fragment_SimpleEdit.previewAspect < 1)
        {
            baseHeightPer = SubtitleView.baseHeightPer - 0.05533854F;
            tSizePFloat = mSubtitleView.getHeight() * 0.01875F;
            CourseLogger.error("dev02", "190918t-Fragment_Edit-addEditTail_sticker_top- < SubtitleView.perWH_1_1 -");
        }
        else if (Fragment_SimpleEdit.previewAspect == SubtitleView.perWH_1_1)
        {
            baseHeightPer = SubtitleView.baseHeightPer - 0.07083333F;
            tSizePFloat = mSubtitleView.getHeight() * 0.033333335F;
            CourseLogger.error("dev02", "190918t-Fragment_Edit-addEditTail_sticker_top- == SubtitleView.perWH_1_1 -");
        }
        else if (Fragment_SimpleEdit.previewAspect < SubtitleView.perWH_16_9)
        {
            baseHeightPer = SubtitleView.baseHeightPer - 0.09652778F;
            tSizePFloat = mSubtitleView.getHeight() * 0.041666668F;
            CourseLogger.error("dev02", "190918t-Fragment_Edit-addEditTail_sticker_top- < SubtitleView.perWH_16_9 -");
        }
        else
        {
            baseHeightPer = SubtitleView.baseHeightPer - 0.12222222F;
            tSizePFloat = mSubtitleView.getHeight() * 0.05F;
            CourseLogger.error("dev02", "190918t-Fragment_Edit-addEditTail_sticker_top- else -");
        }

        float tSize = ViewUtil.px2dip(MediaApplication.getContext(), tSizePFloat);
        String defaultJsonPath = SubtitleHelper.getCachedPath("zhiqingchun.json", false);
        String jsonPath = defaultJsonPath;
        boolean isNewParam = false;
        try
        {
            String jsonText = FileUtil.readFile(new File(jsonPath));
            JSONObject jsonObject = new JSONObject(jsonText);
            jsonObject.put("SubtitleHeight", (int) tSize);
            jsonText = jsonObject.toString();
            jsonPath = FlowLogToFile.saveTailTopTextSize(MediaApplication.getContext(), jsonText);
            if (jsonPath != null)
                isNewParam = true;
            else
                jsonPath = defaultJsonPath;
        }
        catch (Exception e)
        {
            CourseLogger.info("dev02", "190918t-Fragment_Edit-addEditTail_sticker_top-Exception");
            e.printStackTrace();
            jsonPath = defaultJsonPath;
            isNewParam = false;
        }

        // y offset from the view center
        float baseHeightPercent = baseHeightPer * mSubtitleView.getHeight() - mSubtitleView.getHeight() / 2;
        SubtitleSticker subtitleSticker = new SubtitleSticker();
        subtitleSticker.setEditType(SubtitleEditTypeEnum.SUBTITLE.getName());
        subtitleSticker.setText("DIRECTOR");
        subtitleSticker.mediaStyle = MediaStyle.tail;
        subtitleSticker.tail_pos = 1;
        subtitleSticker.setFontColor("#ffffff");
        if (!isNewParam)
            subtitleSticker.setScaleFactor(tSize / 16.0F);
        subtitleSticker.setTextJsonPropertyPath(jsonPath);
        subtitleSticker.setFontTypefacePath("");
        subtitleSticker.setRange(tailStartTime, tailStartTime + 3000L);
        subtitleSticker.createView(false);
        subtitleSticker.setTranslateX(0);
        subtitleSticker.setTranslateY(baseHeightPercent);
        mSubtitleView.addStickerView(subtitleSticker);

        StickerController.getInstance().addSticker(subtitleSticker, true, true);

        CourseLogger.info("dev02", "190918t-Fragment_Edit-addEditTail_sticker_top-"
                + "size_f->" + tSize + "-size_self->" + isNewParam + "-jsonPath->" + jsonPath);
    }

    final void openFilmSubtitle()
    {
        if (!MediaApplication.isLiteVersion()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_flim_subtitle");
        }

        mSubtitleView.deselectCurrentView();
        if (frameSlideFragment != null) {
            frameSlideFragment.setSelection(-1, -1);
        }
        PlayerLayoutControler.getInstance().pause();

        // The helper is created lazily and shared with openSubtitleMaterial. Selection is cleared
        // and playback paused first, so editing starts from a still frame.
        if (materialHelper3 == null)
        {
            materialHelper3 = new SubtitleEditHelper(this);
        }
        materialHelper3.initFilmSubtitle(getContext(), this, null, new StickerSelectListener(this));
    }

    SubtitleEditHelper materialHelper3;
    final void openSubtitleMaterial()
    {
        mSubtitleView.deselectCurrentView();
        if (frameSlideFragment != null)
            frameSlideFragment.setSelection(-1, -1);
        PlayerLayoutControler.getInstance().pause();

        if (materialHelper3 == null)
        {
            materialHelper3 = new SubtitleEditHelper(this);
        }
        materialHelper3.initSubtitle(getContext(), this);
    }

    final void onSubtitleMenuClick()
    {
        if (frameSlideFragment != null)
        {
            // Subtitle editing is ignored while the tail is selected.
            if (frameSlideFragment.isTailSelected())
                return;
        }

        EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_menu_subtitle");
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_subtitle_click");

        if (MediaApplication.isLiteVersion())
        {
            openSubtitleMaterial();
        }
        else if (!MediaApplication.isLiteVersion())
        {
            // The subtitle tip is hidden before the pop opens.
            onSubtitleTipVisible(-1L, false);
            BasePop curPop = PopManager.getInstance().peek();
            // This avoids stacking a second selection pop. Any other pops are cleared before the
            // new one is shown.
            if(curPop!=null && curPop instanceof SubtitleSelectPop){
                return;
            }
            PopManager.getInstance().clear();
            showSubtitleSelectPop();
        }
        else
        {
            FragmentSubtitleStickerContainer fragment = FragmentSubtitleStickerContainer.newInstance();
            fragment.setFragment_Edit(this);
            SubtitleOperateStyleEnum operateEnum = SubtitleOperateStyleEnum.ADD;
            fragment.setOnFragmentCreatedListener(new FragmentSubtitleStickerContainer.OnFragmentCrreatedListener() {
                @Override
                public void onFragmentCreated() {
                    if (mSubtitleView.getAddedSubtitleSticker() != null
                            && mSubtitleView.getAddedSubtitleSticker().getText() != null)
                    {
                        if (subtitleClassifyFragment != null)
                            subtitleClassifyFragment.selectInitFontPath(mSubtitleView.getAddedSubtitleSticker().getFontTypefacePath());
                    }
                }
            });
            fragment.show(getChildFragmentManager(), "fragmentSubtitleStickerContainer", R.id.flContainer);
            if(subtitleClassifyFragment!=null)
                subtitleClassifyFragment.setOperateStyle(operateEnum);

            mSubtitleView.deselectCurrentView();
            if (frameSlideFragment != null)
                frameSlideFragment.setSelection(-1, -1);
            PlayerLayoutControler.getInstance().pause();
        }
    }

    String ttsIdValue;
    final boolean isTtsInputValid() {
        if (!TextUtils.isEmpty(ttsIdValue))
        {
            CourseLogger.info("dev02", "Fragment_Edit--checkTTSInput--txt--->" + ttsIdValue);
            // The cleaned text is written back to the field, so spaces and newlines are removed
            // for later readers as well.
            ttsIdValue = ttsIdValue.
                    replaceAll(" ", "")
                    .replace("\n", "");
            // This removes the listed ranges, which include surrogate-pair emoji and several
            // symbol blocks. If only such characters were entered, the result becomes empty and
            // the check fails.
            Pattern r = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\uD83E\uDC00-\uD83E\uDFFF]|[\u2500-\u29ff]|[\u20d0-\u20f0]|[\u2b00-\u2bff]|[\u3297-\u3299]|[\u2300-\u23ff]|[\u2190-\u21ff]|[\u24B6-\u24E9]",
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            Matcher m = r.matcher(ttsIdValue);
            if (m.find()) {
                ttsIdValue = m.replaceAll(""); //emoji去除掉
                CourseLogger.info("dev02", "Fragment_Edit--checkTTSInput--txt--->"+ttsIdValue);
            }

            // The input is valid only if something remains that contains a digit, an ASCII letter
            // or a CJK ideograph in 4e00–9fa5. Punctuation alone returns false, and so does null.
            if (!TextUtils.isEmpty(ttsIdValue))
            {
                if (Pattern.compile("[0-9]").matcher(ttsIdValue).find())
                    return true;
                if (Pattern.compile("[a-zA-Z]").matcher(ttsIdValue).find())
                    return true;
                if (Pattern.compile("[\u4e00-\u9fa5]").matcher(ttsIdValue).find())
                    return true;
            }
        }
        return false;
    }
}
