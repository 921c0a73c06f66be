/*
 * Turns speech-recognition results (WebLfasrData lines) into subtitle beans, renders them as
 * stickers on a SubtitleView, and rebuilds or removes existing recognition subtitle stickers in
 * bulk. Both create paths build one bean per result line and scale clip times by playback speed.
 * They then hand the list to setSubtitleBeans, which copies the first bean's font to all beans and
 * renders through SubtitleRenderHelper into a media clip or a voice recording, chosen by the
 * shared mode field. Finally they write back each line's new sticker id and index. The modify
 * paths collect beans from selected stickers through a StickerActionListener, post deletion of the
 * old stickers and render the collected beans as new ones. Deletion, id-map events and callbacks
 * are posted to the main thread rather than run inline.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.media.editor.Course.CourseLogger;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.bean.TypefaceBean;
import com.media.editor.material.bean.XunFeiSubtitleBean;
import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.material.view.BaseSubtitleTextView;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.SubtitleView;
import com.media.editor.xunfei.callback.ResultCallback;
import com.media.editor.xunfei.record.XFSubtitleTypeEnum;
import com.media.editor.xunfei.record.XfSubtitleVoiceTransfer;
import com.media.editor.xunfeiWebapi.WebLfasrData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import common.logger.Logger2;

/**
 * 批量添加、替换、删除字幕
 */
public class BatchCreateModifySubtitleHelper {
    private final String TAG = "BatchCreateModifySubtitleHelper";
    /**
     * Beans last rendered. The first non-empty list handed to setSubtitleBeans becomes this field
     * itself, and later calls clear and refill that same list object. StickerIdMapEventTask reads
     * it when it runs.
     */
    ArrayList<XunFeiSubtitleBean> subtitleBeans;
    /**
     * Created lazily in applyFontAndRender, or replaced at the start of each batch create.
     */
    private SubtitleRenderHelper renderHelper;
    /**
     * Target clip when mode is 0; set by batchCreate and batchDeleteSubtitles.
     */
    private MediaData mMediaData;
    /**
     * Target recording when mode is 1; set by batchCreateFromVoice and batchDeleteVoiceSubtitles.
     */
    private XfSubtitleVoiceTransfer xfSubtitleVoiceTransfer;
    private AssetResourceManager assetHelper;

    //0表示媒体，1表示音频
    int mode = 0;

    public BatchCreateModifySubtitleHelper() {
        CourseLogger.i("wjw100","xunfei-subtitleView-BatchCreateModifySubtitleHelper-new");
    }

    private void refreshSubtitles(SubtitleView stickerView) {
        applyFontAndRender(stickerView);
    }

    private void setSubtitleBeans(ArrayList<XunFeiSubtitleBean> subtitleBeans, SubtitleView stickerView) {
        // Empty input or a missing view is ignored, so subtitleBeans is non-empty whenever
        // applyFontAndRender runs and its get(0) is in range.
        if (subtitleBeans == null || subtitleBeans.size() == 0) return;
        if (stickerView == null) return;
        if (this.subtitleBeans == null) {
            this.subtitleBeans = subtitleBeans;
        } else {
            this.subtitleBeans.clear();
            this.subtitleBeans.addAll(subtitleBeans);
        }
        refreshSubtitles(stickerView);
    }

    private void applyFontAndRender(final SubtitleView stickerView) {
        // The first bean's font decides for the whole batch: it is copied onto every bean. If it
        // is empty, nothing is rendered and no id-map event is posted.
        XunFeiSubtitleBean bean = subtitleBeans.get(0);
        String fontPath = bean.getFontTypefacePath();
        if (TextUtils.isEmpty(fontPath)) return;//字体为空，不渲染
        final long t0 = System.currentTimeMillis();
        for (int i = 0; i < subtitleBeans.size(); i++) {
            final XunFeiSubtitleBean origin = subtitleBeans.get(i);
            origin.setFontTypefacePath(fontPath);
        }
        if (renderHelper == null) {
            renderHelper = new SubtitleRenderHelper();
        }
        // Mode 0 attaches the stickers to mMediaData and mode 1 to xfSubtitleVoiceTransfer. Any
        // other value renders nothing, but the event below is still posted.
        if (mode == 0) {
            renderHelper.loadSubtitlesToMedia(subtitleBeans, stickerView, mMediaData);
        } else if (mode == 1) {
            renderHelper.loadSubtitlesToRecord(subtitleBeans, stickerView, xfSubtitleVoiceTransfer);
        }
        // Posted after rendering so the event reads the stickerId values that the render helper assigned to
        // each bean.
        common.MainThreadHandler.post(new StickerIdMapEventTask(this));
    }

    /**
     * 用于媒体批量创建
     *
     * @param webLfasrResult
     * @param subtitleView
     * @param fragment
     * @param mediaData
     * @param isFromVoice
     */
    public ArrayList<XunFeiSubtitleBean> batchCreate(List<WebLfasrData> webLfasrResult,final SubtitleView subtitleView
            , Fragment fragment, MediaData mediaData, boolean isFromVoice) {
        // Returns null, not an empty list, when the fragment or the results are missing. An empty
        // result list passes and yields an empty list without rendering.
        if(fragment == null){
            return null;
        }
        if(webLfasrResult == null){
            return null;
        }
        renderHelper = new SubtitleRenderHelper();
        new TypefaceHelper2(fragment);
        assetHelper = new AssetResourceManager(fragment);
        mMediaData = mediaData;
        mode = 0;

        // Every new bean gets the same bundled style and font, looked up through
        // AssetResourceManager's cache.
        String textJsonPropertyPath = AssetResourceManager.getCachedPath("zhiqingchun.json",false);
        String textFontTypefacePath = AssetResourceManager.getCachedPath("HeadlineA.ttf",false);
        CourseLogger.i("wjw100","BatchCreateModifySubtitleHelper-batchCreate");
        ArrayList<XunFeiSubtitleBean> xunFeiSubtitleBeans = new ArrayList<>();
        for (int i = 0; i < webLfasrResult.size(); i++) {
            WebLfasrData data = webLfasrResult.get(i);
            XunFeiSubtitleBean bean = new XunFeiSubtitleBean();
            bean.setText(data.strText);
            bean.setFontTypefacePath(textFontTypefacePath);
            bean.setJsonFilePath(textJsonPropertyPath);
            bean.setBeginTime(data.lStart);
            bean.setEndTime(data.lEnd);
            bean.position = "{-1,-1,7,-1}";
            bean.lStartTimeInClip = data.lStart;
            bean.lEndTimeInClip = data.lEnd;
            // Clip times are source times divided by the speed and truncated. At dbSpeed 2.0, a
            // line from 4000 to 5000 sits at 2000 to 2500 in the clip; at speed 1 the raw times
            // are kept.
            if (mediaData != null && mediaData.dbSpeed != 1d) {
                bean.lStartTimeInClip = (long) ((double) data.lStart / mediaData.dbSpeed);
                bean.lEndTimeInClip = (long) ((double) data.lEnd / mediaData.dbSpeed);
            }
            if (mediaData != null) {
                bean.strMediaId = mediaData.getId();
                bean.xfType = XFSubtitleTypeEnum.VIDEO.getId();
            }
            xunFeiSubtitleBeans.add(bean);
        }
        // Records the clip's current id as its invariantId, the same id the beans were tagged with
        // above.
        if (mediaData != null) {
            mediaData.invariantId = mediaData.getId();
        }

        // Rendering happens only with a view. Without one, the beans are returned unrendered and
        // their stickerId fields keep their initial values.
        if (subtitleView != null) {
            setSubtitleBeans(xunFeiSubtitleBeans, subtitleView);
        }
        // For voice-originated input the id and line-number write-back is posted to the main
        // thread; otherwise it runs inline right after rendering. Either way it runs only when
        // both lists have the same non-zero size, pairing result i with bean i: the third line
        // gets lineNum 2 and the third bean's stickerId.
        if (isFromVoice) {
            common.MainThreadHandler.post(new LineNumberSyncTask(this, webLfasrResult, xunFeiSubtitleBeans));
        } else {
            if (webLfasrResult.size() == xunFeiSubtitleBeans.size() && webLfasrResult.size() > 0) {
                for (int i = 0; i < webLfasrResult.size(); i++) {
                    WebLfasrData data = webLfasrResult.get(i);
                    data.stickerId = xunFeiSubtitleBeans.get(i).stickerId;
                    data.lineNum = i;
                }
            }
        }
        return xunFeiSubtitleBeans;
    }

    /**
     * 用于语音批量创建
     *
     * @param webLfasrResult
     * @param stickerView
     * @param fragment
     * @param voiceTransfer
     */
    public ArrayList<XunFeiSubtitleBean> batchCreateFromVoice(List<WebLfasrData> webLfasrResult, SubtitleView stickerView, Fragment fragment, XfSubtitleVoiceTransfer voiceTransfer) {
        // Same contract as batchCreate: returns null for a missing fragment or missing results.
        if(fragment == null){
            return null;
        }
        if(webLfasrResult == null){
            return null;
        }
        renderHelper = new SubtitleRenderHelper();
        assetHelper = new AssetResourceManager(fragment);
        // Mode 1 makes applyFontAndRender load the stickers into this recording instead of a media
        // clip.
        xfSubtitleVoiceTransfer = voiceTransfer;
        mode = 1;

        String textJsonPropertyPath = AssetResourceManager.getCachedPath("zhiqingchun.json",false);
        String textFontTypefacePath = AssetResourceManager.getCachedPath("HeadlineA.ttf",false);
        ArrayList<XunFeiSubtitleBean> xunFeiSubtitleBeans = new ArrayList<>();
        for (int i = 0; i < webLfasrResult.size(); i++) {
            WebLfasrData data = webLfasrResult.get(i);
            XunFeiSubtitleBean bean = new XunFeiSubtitleBean();
            bean.setText(data.strText);
            bean.setFontTypefacePath(textFontTypefacePath);
            bean.setJsonFilePath(textJsonPropertyPath);
            bean.setBeginTime(data.lStart);
            bean.setEndTime(data.lEnd);
            bean.lStartTimeInClip = data.lStart;
            bean.lEndTimeInClip = data.lEnd;
            // Same speed scaling as batchCreate, taken from the recording: at dbSpeed 0.5, a start
            // of 4000 becomes 8000.
            if (voiceTransfer != null && voiceTransfer.dbSpeed != 1d) {
                bean.lStartTimeInClip = (long) ((double) data.lStart / voiceTransfer.dbSpeed);
                bean.lEndTimeInClip = (long) ((double) data.lEnd / voiceTransfer.dbSpeed);
            }
            // Media id and subtitle type come from the transfer, so the bean type follows
            // voiceTransfer.subtitleType rather than a fixed video type.
            if (voiceTransfer != null) {
                bean.strMediaId = voiceTransfer.mediaId;
                bean.xfType = voiceTransfer.subtitleType.getId();
            }
            xunFeiSubtitleBeans.add(bean);
        }
        if (voiceTransfer != null) {
            voiceTransfer.invariantId = voiceTransfer.mediaId;
        }

        if (stickerView != null) {
            setSubtitleBeans(xunFeiSubtitleBeans, stickerView);
        }
        // Write-back is always inline here, after rendering has assigned sticker ids. Without a
        // view, the ids are copied from unrendered beans.
        if (webLfasrResult.size() == xunFeiSubtitleBeans.size() && webLfasrResult.size() > 0) {
            for (int i = 0; i < webLfasrResult.size(); i++) {
                WebLfasrData data = webLfasrResult.get(i);
                data.stickerId = xunFeiSubtitleBeans.get(i).stickerId;
                data.lineNum = i;
            }
        }
        return xunFeiSubtitleBeans;
    }

    @Deprecated
    public void createSubtitleFromSticker(SubtitleSticker sticker,
                                          SubtitleView stickerView,
                                          MediaData mediaData,
                                          long startTime,
                                          long endTime) {
        // Requires a sticker, a view, a clip, a start of at least 0 and an end after the start. A
        // start of 1000 with an end of 1000 is rejected.
        if (sticker == null) return;
        if (stickerView == null) return;
        if (mediaData == null) return;

        if (startTime < 0 || endTime <=startTime) return;
        XunFeiSubtitleBean bean = new XunFeiSubtitleBean();
        bean.setText(sticker.getText());
        bean.setFontTypefacePath(sticker.getFontTypefacePath());
        bean.setJsonFilePath(sticker.getTextJsonPropertyPath());
        bean.setBeginTime(startTime);
        bean.setEndTime(endTime);
        bean.lStartTimeInClip = startTime;
        bean.lEndTimeInClip = endTime;
        bean.strMediaId = mediaData.getId();
        ArrayList<XunFeiSubtitleBean> beans = new ArrayList<>();
        beans.add(bean);
        // An empty font path on the source sticker stops here, before any rendering or event.
        if (TextUtils.isEmpty(bean.getFontTypefacePath())) {
            return;
        }

        if (renderHelper == null) {
            renderHelper = new SubtitleRenderHelper();
        }
        // Renders through the internal media loader and bypasses setSubtitleBeans, so
        // subtitleBeans and mode are left untouched. The event posted next has no id map set.
        renderHelper.loadSubtitlesToMediaInternal(beans, stickerView, mediaData, true);
        common.MainThreadHandler.post(new PostEmptyEventTask(this));
    }

    /**
     * 对所有语音识别字幕贴纸应用操作
     *
     * @param childView
     * @param mStickerView
     */
    public void forEachXunfeiSticker(final SubtitleView.BaseChildView childView, final SubtitleView mStickerView, StickerActionListener actionListener) {
        // Returns without calling onBatchFinished when the listener is missing or not selectable,
        // when either view is null, or when the view map is empty.
        if (actionListener == null) {
            return;
        }
        if (!actionListener.isSelectable()) {
            return;
        }
        if (childView == null || mStickerView == null) {
            return;
        }


        final LinkedHashMap<Integer, SubtitleView.BaseChildView> imageViews = mStickerView.getImageViewMap();
        if (imageViews == null || imageViews.size() == 0) {
            return;
        }

        BaseSticker sticker = childView.getBaseSticker();
        // Only when the given child holds a recognition subtitle are stickers visited. Then every
        // recognition sticker in the map is visited in the map's iteration order, not just the
        // given one. onBatchFinished runs either way once the checks above pass.
        if (sticker instanceof XunfeiSubtitleSticker) {
            for (Map.Entry<Integer, SubtitleView.BaseChildView> entry : imageViews.entrySet()) {
                int id = entry.getKey();
                SubtitleView.BaseChildView view = entry.getValue();
                if (view == null) {
                    continue;
                }
                BaseSticker s = view.getBaseSticker();
                if (s == null) {
                    continue;
                }
                //只处理 带有语音识别的媒体字幕
                if (!(s instanceof XunfeiSubtitleSticker)) {
                    continue;
                }

                //根据KEY 找到VIEW
                final View v = view.getViewContent();
                if (v == null) {
                    continue;
                }

                // Only RelativeLayout content reaches the listener; other content types are
                // skipped silently.
                if (!(v instanceof RelativeLayout)) {
                    continue;
                }

                actionListener.visit(v, (XunfeiSubtitleSticker) s);
            }
        }
        actionListener.onBatchFinished();
    }

    /**
     * 批量修改媒体字幕
     */
    public void batchDeleteSubtitles(final SubtitleView stickerView,
                                     SubtitleBean bean,
                                     List<Integer> stcikerIds,
                                     final MediaData mediaData,
                                     ResultCallback callback) {
        // mode and mMediaData are set before the argument check, so even a rejected call changes
        // the target used by later renders.
        mode = 0;
        mMediaData = mediaData;
        // A missing view or style bean reports null to the callback synchronously; every other
        // outcome reaches it through a posted runnable.
        if (stickerView == null || bean == null) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        // The style bean supplies the font and style paths that every rebuilt subtitle gets. Text,
        // timing and clip id come from each old sticker.
        String textJsonPropertyPath = bean.getJsonFilePath();
        String textFontTypefacePath = bean.getFontTypefacePath();
        bean.getTranslateX();
        bean.getTranslateY();
        bean.getRotageDegree();
        bean.getScale();

        final ArrayList<XunFeiSubtitleBean> subtitleBeans = new ArrayList<>();
        /*
         * 0.从帖纸列表中，遍历符合条件的Sticker，收集每个Sticker的字幕数据
         */
        forEachSticker(stickerView, stcikerIds, new StickerCollector(this, textFontTypefacePath, textJsonPropertyPath, subtitleBeans));
        // Nothing is deleted or rendered unless at least one selected id resolved to a recognition
        // sticker. A null or empty id list collects nothing, so the size log below is never
        // reached with a null list.
        if (subtitleBeans.size() > 0) {
            // Deletion of the old stickers is only posted to the main thread, whereas
            // setSubtitleBeans below is called inline to create the replacements.
            Logger2.e("mtest", "====batchDeleteXFSubtitle====" + " size: " + stcikerIds.size());
            /*
             * 1.删除旧的字幕贴纸
             */
            deleteSubtitles(stickerView, stcikerIds, mediaData, null);
            common.MainThreadHandler.post(new SubtitleCreateLogTask(this, subtitleBeans));
            /*
             * 2.创建新的字幕贴纸
             */
            setSubtitleBeans(subtitleBeans, stickerView);
        }
        // The callback runnable is posted with the collected list whether or not that list is
        // empty.
        common.MainThreadHandler.post(new ListResultCallbackRunnable(this, callback, subtitleBeans));
    }

    /**
     * 批量修改语音识别字幕
     */
    public void batchDeleteVoiceSubtitles(final SubtitleView stickerView,
                                          SubtitleBean bean,
                                          List<Integer> stcikerIds,
                                          XfSubtitleVoiceTransfer voiceTransfer,
                                          ResultCallback callback) {
        // Voice counterpart of batchDeleteSubtitles. Mode 1 and the transfer are stored before
        // validation, and the recording, not a clip, is passed to deleteSubtitles.
        mode = 1;
        xfSubtitleVoiceTransfer = voiceTransfer;
        if (stickerView == null || bean == null) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        String textJsonPropertyPath = bean.getJsonFilePath();
        String textFontTypefacePath = bean.getFontTypefacePath();
        bean.getTranslateX();
        bean.getTranslateY();
        bean.getRotageDegree();
        bean.getScale();


        final ArrayList<XunFeiSubtitleBean> subtitleBeans = new ArrayList<>();
        /*
         * 0.从帖纸列表中，遍历符合条件的Sticker，收集每个Sticker的字幕数据
         */
        forEachSticker(stickerView, stcikerIds, new SubtitleBeanCollector(this, textFontTypefacePath, textJsonPropertyPath, subtitleBeans));

        // Same order as the media path: deletion posted, creation log posted, rebuilt beans
        // rendered inline, and the callback posted last.
        if (subtitleBeans.size() > 0) {
            Logger2.e("mtest", "====batchDeleteXFSubtitle====" + " size: " + stcikerIds.size());
            /*
             * 1.删除旧的字幕贴纸
             */
            deleteSubtitles(stickerView, stcikerIds, null, voiceTransfer);
            common.MainThreadHandler.post(new BatchCreateLogRunnable(this, subtitleBeans));
            /*
             * 2.创建新的字幕贴纸
             */
            setSubtitleBeans(subtitleBeans, stickerView);
        }
        common.MainThreadHandler.post(new ListResultNotifyRunnable(this, callback, subtitleBeans));
    }

    /**
     * 更新媒体字幕
     *
     * @param stickerView
     * @param webLfasrResult
     */
    public void updateSubtitleTexts(SubtitleView stickerView, List<WebLfasrData> webLfasrResult) {
        // Edits the text of existing stickers in place by looking up each result's stickerId in
        // the view map. Results whose sticker is gone or is not a recognition sticker are skipped.
        if (stickerView == null || webLfasrResult == null || webLfasrResult.size() == 0) {
            return;
        }
        final LinkedHashMap<Integer, SubtitleView.BaseChildView> imageViews = stickerView.getImageViewMap();
        if (imageViews == null) {
            return;
        }

        // One updater is initialised for the whole loop and rebound to each matched sticker's
        // views.
        SubtitleTextUpdater updater = new SubtitleTextUpdater();
        updater.init();

        for (int i = 0; i < webLfasrResult.size(); i++) {
            final WebLfasrData data = webLfasrResult.get(i);

            //根据KEY 找到对应的RESULT数据中的1条
            final SubtitleView.BaseChildView childView = imageViews.get(data.stickerId);
            if (childView == null) {
                continue;
            }
            BaseSticker sticker = childView.getBaseSticker();
            //只处理 带有语音识别的媒体字幕
            if (sticker instanceof XunfeiSubtitleSticker) {
                //根据KEY 找到VIEW
                final BaseSubtitleRelativeView baseSubtitleRelativeView = (BaseSubtitleRelativeView) childView.getViewContent();
                // The text view is the child of the sticker's content layout at the projection
                // layer's index.
                final BaseSubtitleTextView view = (BaseSubtitleTextView) baseSubtitleRelativeView.getChildAt(BaseSubtitleTextView.TextLayerEnum.LAYER_PROJECTION.layer);
                updater.bindEditViews(baseSubtitleRelativeView, view, (XunfeiSubtitleSticker) sticker);

                // Filters the recognised text into the bound view, then tells the sticker view
                // which sticker index changed.
                updater.filterText(data.strText);
                updater.notifySubtitleChanged(stickerView, sticker.getIndex());
            }
            updater.unregisterEventBus();
        }
    }

    /**
     * 对满足条件的每个sticker应用visitor里的方法
     *
     * @param stickerView
     * @param stickerIds
     * @param actionListener
     */
    public void forEachSticker(SubtitleView stickerView,
                               List<Integer> stickerIds,
                               StickerActionListener actionListener) {
        // Visits with no typeface, so each sticker's VIP font flag is left as it is.
        applyTypefaceToStickers(stickerView, stickerIds, null, actionListener);
    }

    public void applyTypefaceToStickers(SubtitleView stickerView, List<Integer> stickerIds, TypefaceBean.ListBean typefaceBean, StickerActionListener actionListener) {
        if (actionListener == null) {
            return;
        }
        // Returns before onBatchFinished when there is no listener, no ids, a non-selectable
        // listener, no view or an empty view map.
        if (stickerIds == null || stickerIds.size() == 0) {
            return;
        }
        if (!actionListener.isSelectable()) {
            return;
        }
        if (stickerView == null) {
            return;
        }

        final LinkedHashMap<Integer, SubtitleView.BaseChildView> imageViewMap = stickerView.getImageViewMap();
        if (imageViewMap == null || imageViewMap.size() == 0) {
            return;
        }
        // Visits in the order of stickerIds, not map order, and a duplicated id is visited twice.
        // Skipped: an id absent from the map, a non-recognition sticker, and content that is
        // missing or not a RelativeLayout.
        for (int i = 0; i < stickerIds.size(); i++) {
            int id = stickerIds.get(i);

            SubtitleView.BaseChildView view = imageViewMap.get(id);
            if (view == null) {
                continue;
            }
            BaseSticker s = view.getBaseSticker();
            if (s == null) {
                continue;
            }
            //只处理 带有语音识别的媒体字幕
            if (!(s instanceof XunfeiSubtitleSticker)) {
                continue;
            }
            //根据KEY 找到VIEW
            final View v = view.getViewContent();
            if (v == null) {
                continue;
            }

            if (!(v instanceof RelativeLayout)) {
                continue;
            }

            // A typeface whose vip is 1 marks the sticker's font as VIP; any other value clears
            // the flag.
            if (typefaceBean != null) {
                ((XunfeiSubtitleSticker) s).setFontTypefaceVip(typefaceBean.getVip() == 1);
            }
            actionListener.visit(v, (XunfeiSubtitleSticker) s);
        }
        actionListener.onBatchFinished();
    }

    /**
     * 删除媒体字幕
     *
     * @param stickerView
     * @param stickerIds
     * @param media
     * @param xfSubtitleVoiceTransfer
     */
    public void deleteSubtitles(SubtitleView stickerView, List<Integer> stickerIds, MediaData media, XfSubtitleVoiceTransfer xfSubtitleVoiceTransfer) {
        if (stickerView == null) {
            return;
        }
        // Requires at least one target, a clip or a recording, to hand to the deletion runnables.
        if (media == null && xfSubtitleVoiceTransfer == null) {
            Logger2.e("mtest", "batchDeleteXFSubtitle error" + " media == null && xfSubtitleVoiceTransfer == null");
            return;
        }
        // A null or empty id list posts nothing, not even the refresh.
        if (stickerIds != null && stickerIds.size() > 0) {
            final LinkedHashMap<Integer, SubtitleView.BaseChildView> imageViews = stickerView.getImageViewMap();
            for (int i = 0; i < stickerIds.size(); i++) {
                int stickerId = stickerIds.get(i);

                // Map membership is checked now, but each removal runs later on the main thread,
                // one runnable per id. The refresh runnable is posted after all of them.
                if (imageViews.containsKey(stickerId)) {
                    common.MainThreadHandler.post(new BatchDeleteSubtitleRunnable(this, stickerId, stickerView, imageViews, media, xfSubtitleVoiceTransfer));
                }
            }
            common.MainThreadHandler.post(new EditorRefreshRunnable(this));
        }
    }
    
    /**
     * 测试=======================
     *
     * @return
     */
    public ArrayList<WebLfasrData> createTestSubtitles() {
        // Six lines split on the pipe character, each turned into one result entry.
        String[] lines = "欢迎你们到公司来|说说你们的学历吧|我大专|我本科|我是研究生|我没怎么上过大学".split("\\|");
        ArrayList<WebLfasrData> webLfasrResult = new ArrayList<>();
        for (int i = 0; i < lines.length; i++) {
            WebLfasrData webLfasrData = new WebLfasrData();
            webLfasrData.strText = lines[i];
            // This formula is always replaced below, since each index from 0 to 5 has fixed times.
            // Index 2 would get 2010 to 3000 here but ends with 8000 to 8800.
            webLfasrData.lStart = 10 + i * 1000;
            webLfasrData.lEnd = 1000 * (i + 1);

            {

                if (i == 0) {
                    webLfasrData.lStart = 4000;
                    webLfasrData.lEnd = 5000;
                } else if (i == 1) {
                    webLfasrData.lStart = 7000;
                    webLfasrData.lEnd = 7900;
                } else if (i == 2) {
                    webLfasrData.lStart = 8000;
                    webLfasrData.lEnd = 8800;
                } else if (i == 3) {
                    webLfasrData.lStart = 9100;
                    webLfasrData.lEnd = 9900;
                } else if (i == 4) {
                    webLfasrData.lStart = 11000;
                    webLfasrData.lEnd = 12000;
                } else if (i == 5) {
                    webLfasrData.lStart = 14000;
                    webLfasrData.lEnd = 15500;
                }
            }
            webLfasrResult.add(webLfasrData);
        }

        return webLfasrResult;
    }
}
