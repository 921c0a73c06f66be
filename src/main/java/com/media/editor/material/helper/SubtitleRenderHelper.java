/*
 * Builds subtitle and speech-subtitle stickers from beans and timeline positions, registers them
 * in the StickerController map, and posts main-thread tasks that create their views. Instance
 * methods share state: currentSticker, path, jsonFilePath, kind, subtitleBean and
 * materialListener. Each add call replaces currentSticker, and setKind or setMaterialListener must
 * be called beforehand to affect it. The static methods use editor_context to map timeline times
 * to clip-local times and keep each clip's mlstXunfeiSubtilteIds list in step with the stickers
 * created for it. Batch loads fill the controller map at once, then post one view task per sticker
 * followed by one closing task.
 */
package com.media.editor.material.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.material.bean.MaterialCompoundStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.bean.SubtitleEditTypeEnum;
import com.media.editor.material.bean.XunFeiSubtitleBean;
import com.media.editor.material.listener.EditListener;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.video.data.XunfeiSubtitleSticker;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.frameslide.SubtitleStickerUtils;
import com.media.editor.xunfei.record.XFSubtitleTypeEnum;
import com.media.editor.xunfei.record.XfSubtitleVoiceTransfer;

import common.MainThreadHandler;
import common.logger.Logger2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SubtitleRenderHelper {

    /**
     * Copied into every sticker built by addSubtitleStickerWithOptions; stays empty until setKind
     * is called.
     */
    private String kind = "";

    public SubtitleRenderHelper() {
        Logger2.e(SubtitleRenderHelper.class.getName()," this hashCode:" + this.hashCode());
    }

    /**
     * Last path handed to an add method, reused by updatePreviewSticker when it refreshes the
     * current sticker.
     */
    private String path;
    private Context mContext = MediaApplication.getContext();
    /**
     * Only assigned when a bean is present, so a call without a bean keeps the value from an
     * earlier call.
     */
    private String jsonFilePath;
    private EditListener materialListener;

    /**
     * Replaced on every add call; getCurrentSticker returns the most recently built sticker.
     */
    protected BaseSticker currentSticker;

    /**
     * One event object is reused for every post, with its status and sticker overwritten before
     * each EventBus post.
     */
    private EventbusEvents.CompoundEventData compoundEvent = new EventbusEvents.CompoundEventData();

    protected StickerController stickerController = StickerController.getInstance();

    /**
     * Read only by addPreviewSubtitle; the bean parameter of addSubtitleStickerWithOptions shadows
     * it and does not change it.
     */
    private SubtitleBean subtitleBean;

    public BaseSticker getCurrentSticker() {
        return currentSticker;
    }

    public SubtitleBean getSubtitleBean() {
        return subtitleBean;
    }

    /**
     * Passes false for the last flag, so the sticker is not added to stickerController here,
     * although the listener is still notified.
     */
    public void addSubtitleStickerSilently(String type,String path,Bitmap bitmap,float scale,long startTime,long endTime,int centerPointX,int centerPointY,float rotateDeg, boolean isPreview, BaseSubtitleRelativeView subtitleRelativeView, SubtitleBean subtitleBean) {
        addSubtitleStickerWithOptions(type, path, bitmap, scale, startTime, endTime, centerPointX, centerPointY, rotateDeg, isPreview, subtitleRelativeView, subtitleBean, false);
    }

    public int addSubtitleSticker(String type,String path,Bitmap bitmap,float scale,long startTime,long endTime,int centerPointX,int centerPointY,float rotateDeg, boolean isPreview, BaseSubtitleRelativeView subtitleRelativeView, SubtitleBean subtitleBean) {
        return addSubtitleStickerWithOptions(type, path, bitmap, scale, startTime, endTime, centerPointX, centerPointY, rotateDeg, isPreview, subtitleRelativeView, subtitleBean, true);
    }

    /**
     * Returns the new sticker's index, or -1 when no view is given. The final flag decides whether
     * the sticker is added to stickerController, not whether the listener is called.
     */
    public int addSubtitleStickerWithOptions(String type,String path,Bitmap bitmap,float scale,long startTime,long endTime,int centerPointX,int centerPointY,float rotateDeg, boolean isPreview, BaseSubtitleRelativeView subtitleRelativeView, SubtitleBean subtitleBean, boolean notifyEditListener) {
        if(subtitleRelativeView == null)
            return -1;

        this.path = path;
        // A fresh sticker each call; its index becomes the id that links it to the view and is the
        // value returned.
        currentSticker = new SubtitleSticker();
        currentSticker.setType(type);
        if(subtitleBean != null)
            currentSticker.setMaterialId(subtitleBean.getId());
        SubtitleSticker subtitleSticker = (SubtitleSticker)currentSticker;
        subtitleSticker.setBitmap(bitmap);
        // The sticker and the view point at each other, through setView here and setStickerId on
        // the next line.
        subtitleSticker.setView(subtitleRelativeView);//动画用此来判断是否是字幕
        subtitleRelativeView.setStickerId(currentSticker.getIndex());//动画的关键view

        // The view tag selects the edit type. An empty tag means SUBTITLE, a matching enum name is
        // copied, and any other non-empty tag leaves the sticker's own default.
        String editType = (String) subtitleRelativeView.getTag();
        if(!TextUtils.isEmpty(editType)){
            if(SubtitleEditTypeEnum.SUBTITLE.getName().equals(editType)){
                subtitleSticker.setEditType(SubtitleEditTypeEnum.SUBTITLE.getName());
            }else if(SubtitleEditTypeEnum.WORDART.getName().equals(editType)){
                subtitleSticker.setEditType(SubtitleEditTypeEnum.WORDART.getName());
            }else if(SubtitleEditTypeEnum.FILM.getName().equals(editType)){
                subtitleSticker.setEditType(SubtitleEditTypeEnum.FILM.getName());
            }
        }else{
            subtitleSticker.setEditType(SubtitleEditTypeEnum.SUBTITLE.getName());
        }

        subtitleSticker.setPath(path);
        if(subtitleBean != null) {
            this.jsonFilePath= subtitleBean.getJsonFilePath();
            // A null JSON path is stored as "" so the sticker never holds null here.
            subtitleSticker.setTextJsonPropertyPath(this.jsonFilePath == null ? "" : jsonFilePath);
            subtitleSticker.setText(subtitleBean.getText());
            subtitleSticker.setText2(subtitleBean.getText2());
            subtitleSticker.setText3(subtitleBean.getText3());
            subtitleSticker.setText4(subtitleBean.getText4());
            subtitleSticker.setText5(subtitleBean.getText5());
            subtitleSticker.setText6(subtitleBean.getText6());
            subtitleSticker.jsonArtText = subtitleBean.jsonArtText;
            subtitleSticker.textList.clear();//清空上一次
            subtitleSticker.textList.addAll(subtitleBean.textList);
        }

        subtitleSticker.setWidth(subtitleRelativeView.getJsonWidth());
        subtitleSticker.setHeight(subtitleRelativeView.getJsonHeight());
        subtitleSticker.setRange(startTime,endTime);
        // A scale of 0 means unset and becomes 1. For example 0 gives 1, while 1.5 stays 1.5.
        subtitleSticker.setScaleFactor(scale == 0 ? 1 : scale);
        subtitleSticker.setTranslateX(centerPointX);
        subtitleSticker.setTranslateY(centerPointY);
        subtitleSticker.setRotateDeg(rotateDeg);
        subtitleSticker.setKind(kind);
        if(subtitleBean != null)
            subtitleSticker.setPropertyIndex(subtitleBean.getPropertyIndex());

        if(subtitleBean != null && !TextUtils.isEmpty(subtitleBean.anim)){
            subtitleSticker.anim = subtitleBean.anim;
        }

        // Each style group is applied only when the bean supplies it; unset values keep the
        // sticker's defaults.
        if(subtitleBean != null) {
            // The font id is copied only together with a non-empty typeface path.
            if(!TextUtils.isEmpty(subtitleBean.getFontTypefacePath())) {
                subtitleSticker.setFontId(subtitleBean.getFontid());
                subtitleSticker.setFontTypefacePath(subtitleBean.getFontTypefacePath());
            }
            if(!TextUtils.isEmpty(subtitleBean.getFontColor())) {
                subtitleSticker.setFontColor(subtitleBean.getFontColor());
                float alpha = subtitleBean.getFontAlpha();
                // Alpha outside 0 to 1 is ignored. For example 1.2 leaves the sticker's alpha
                // unchanged while 0.5 is applied.
                if(alpha >= 0 && alpha <= 1.0f)
                subtitleSticker.setFontAlpha(alpha);
            }
            float outlineSize = subtitleBean.getFontOutlineSize();
            // A negative outline size skips both the size and the outline color.
            if(outlineSize >= 0) {
                subtitleSticker.setFontOutlineSize(outlineSize);
                String outlineColor = subtitleBean.getFontOutlineColor();
                if(!TextUtils.isEmpty(outlineColor)) {
                    subtitleSticker.setFontOutlineColor(outlineColor);
                }
            }

            String projectionColor = subtitleBean.getFontProjectionColor();
            // All projection fields depend on a non-empty projection color. Alpha and width are
            // range-checked, but X and Y are copied as given.
            if(!TextUtils.isEmpty(projectionColor)) {
                subtitleSticker.setFontProjectionColor(projectionColor);
                float projectionAlpha = subtitleBean.getFontProjectionAlpha();
                if(projectionAlpha >= 0 && projectionAlpha <= 1.0f) {
                    subtitleSticker.setFontProjectionAlpha(projectionAlpha);
                }
                float projectionWidth = subtitleBean.getFontProjectionWidth();
                if(projectionWidth >= 0) {
                    subtitleSticker.setFontProjectionWidth(projectionWidth);
                }
                float projectionX = subtitleBean.getFontProjectionX();
                float projectionY = subtitleBean.getFontProjectionY();
                subtitleSticker.setFontProjectionX(projectionX);
                subtitleSticker.setFontProjectionY(projectionY);
            }
        }



        if (notifyEditListener) {
            stickerController.addSticker(subtitleSticker, false);
        }

        // Both branches call the listener with the same sticker object (currentSticker and
        // subtitleSticker are one instance). Preview reports PREVIEW_CONFIRM_MODIFY, otherwise
        // PREVIEW_CONFIRM, and both return the index.
        if(isPreview){
            if(materialListener!=null){
                materialListener.onMaterialCompound(MaterialTypeEnum.SUBTITLE,currentSticker,MaterialCompoundStatus.PREVIEW_CONFIRM_MODIFY);
            }
            return subtitleSticker.getIndex();
        }

        if(materialListener!=null){
            Log.d("mtest","stickerModify sticker index: " + subtitleSticker.getIndex());
            materialListener.onMaterialCompound(MaterialTypeEnum.SUBTITLE,subtitleSticker,MaterialCompoundStatus.PREVIEW_CONFIRM);
        }
        return subtitleSticker.getIndex();
    }

    /**
     * Only forwards a DELETE cancel to the listener; no sticker is removed here.
     */
    public void delete(){
        if(materialListener!=null){
            materialListener.onMaterialCancel(MaterialTypeEnum.SUBTITLE,MaterialCompoundStatus.DELETE);
        }
    }

    public void setMaterialListener(EditListener materialListener) {
        this.materialListener = materialListener;
    }

    public void setSubtitleBean(SubtitleBean subtitleBean) {
        this.subtitleBean = subtitleBean;
    }


    /**
     * Builds a preview sticker that is not registered with the controller and is announced through
     * an EventBus PREVIEW event instead of the listener. The bitmap must be non-null because its
     * size is read.
     */
    public void addPreviewSubtitle(String text,String path,Bitmap bitmap,float scale) {

        this.path = path;
        currentSticker = new SubtitleSticker();
        SubtitleSticker subtitleSticker = (SubtitleSticker)currentSticker;
        subtitleSticker.setText(text);
        subtitleSticker.setBitmap(bitmap);
        subtitleSticker.setPath(path);

        if(subtitleBean != null) {
            this.jsonFilePath= subtitleBean.getJsonFilePath();
            subtitleSticker.setTextJsonPropertyPath(this.jsonFilePath == null ? "" : jsonFilePath);
        }

        subtitleSticker.setWidth(bitmap.getWidth());
        subtitleSticker.setHeight(bitmap.getHeight());
        Logger2.e(SubtitleView.class.getName(),"subtitle width:" + bitmap.getWidth() + " height:" + bitmap.getHeight());
        // Preview stickers get a fixed range of 0 to 3000 ms.
        subtitleSticker.setRange(0,3000);

        // This replaces the text set from the argument, so the preview shows the string resource.
        subtitleSticker.setText(ResourceUtil.getStringResource(R.string.click_input_subtitle));
        subtitleSticker.setScaleFactor(scale);

        compoundEvent.setStatus(MaterialCompoundStatus.PREVIEW);
        compoundEvent.setSticker(currentSticker);
        EventBusHelper.post(compoundEvent);
    }

    /**
     * Adds one speech-style subtitle at a timeline time, using no instance state. It does nothing
     * when no clip covers the time or a subtitle already occupies it. View creation is posted to
     * the main thread.
     */
    public static void addSubtitleAtTime(Fragment fragment, long time, String text, SubtitleView subtitleView, EditListener materialListener)
    {
        int nIndex = editor_context.getInstance().findClipIndexAtTime(time);
        MediaData theMdi = editor_context.getInstance().getMediaDataWithIndex(nIndex);
        if(theMdi == null)
            return;

        SubtitleStickerUtils.SubtitleRange stickerAt = SubtitleStickerUtils.findSubtitleAt(time);
        // A subtitle already at this time blocks the add: the user sees a toast and nothing is
        // created.
        if(stickerAt != null){
            ToastUtil.showLongToast("当前位置已有字幕，无法重复添加");
            return;
        }

        XunFeiSubtitleBean bean = new XunFeiSubtitleBean();
        // Style JSON and font come from asset copies cached through the fragment's resource
        // manager.
        AssetResourceManager resourceManager = new AssetResourceManager(fragment);
        String jsonpath=resourceManager.getCachedPath("zhiqingchun.json",false);
        String fontpath=resourceManager.getCachedPath("HeadlineA.ttf",false);
        bean.setText(text);
        bean.setFontTypefacePath(fontpath);
        bean.setJsonFilePath(jsonpath);
        bean.position = "{-1,-1,7,-1}";
        bean.setBeginTime(time);
        // Converts the timeline time to clip-local time. For example, time 5000 with 3000 ms of
        // media before this clip and a clip beginTime of 1000 gives 5000 - 3000 + 1000 = 3000.
        long lStartTime = time - editor_context.getInstance().getTimeBeforeMedia(theMdi.getId()) + theMdi.beginTime;
        long lEndTime;
        // Element 0 is used as the timeline end for the bean, and element 1 as the clip-local end.
        long[] subTimeRange = SubtitleStickerUtils.getNextSubtitleBounds(theMdi,time);
        bean.setEndTime(subTimeRange[0]);
        lEndTime = subTimeRange[1];

        //限定走在clip内部
        if(lStartTime < theMdi.beginTime)
            lStartTime = theMdi.beginTime;
        // Both clip-local bounds are clamped into the clip's beginTime to endTime. For example,
        // with a clip of 1000 to 8000, a start of 500 becomes 1000 and an end of 9000 becomes
        // 8000.
        if(lStartTime >= theMdi.endTime)
            lStartTime = theMdi.endTime;

        if(lEndTime < theMdi.beginTime)
            lEndTime = theMdi.beginTime;
        if(lEndTime >= theMdi.endTime)
            lEndTime = theMdi.endTime;

        bean.lStartTimeInClip = lStartTime;
        bean.lEndTimeInClip = lEndTime;
        // Caps the clip-local length at 10 seconds. For example, a start of 3000 and an end of
        // 15000 becomes an end of 13000.
        if(bean.lEndTimeInClip - bean.lStartTimeInClip > 10*1000)
        {
            bean.lEndTimeInClip = bean.lStartTimeInClip + 10*1000;
        }
        if(theMdi != null) {
            bean.strMediaId = theMdi.getId();
            bean.xfType = XFSubtitleTypeEnum.VIDEO.getId();
        }

        if(theMdi != null){
            // The clip's invariantId is set to its current id.
            theMdi.invariantId = theMdi.getId();
        }

        XunfeiSubtitleSticker sticker = new XunfeiSubtitleSticker();
        sticker.setEditType(SubtitleEditTypeEnum.WORDART.getName());
        sticker.setText(bean.getText());
        // False here, whereas the batch loaders set isMusic to true.
        sticker.isMusic = false;
        sticker.setTextJsonPropertyPath(bean.getJsonFilePath());
        sticker.setFontTypefacePath(bean.getFontTypefacePath());
        sticker.setRange(bean.getBeginTime(),bean.getEndTime());
        sticker.lStartTimeInClip = bean.lStartTimeInClip;
        sticker.lEndTimeInClip = bean.lEndTimeInClip;
        sticker.mStrMediaId = bean.strMediaId;
        sticker.position = bean.position;
        // The sticker's own index serves as its invariant id, and the bean keeps it as stickerId
        // to link back.
        sticker.setInvariantId(sticker.getIndex());
        bean.stickerId = sticker.getIndex();
        if(theMdi != null){
            // Recording the id on the clip lets a later loadSubtitlesToMediaInternal for this clip
            // remove the sticker from the controller map.
            theMdi.mlstXunfeiSubtilteIds.add(sticker.getIndex());
        }

        MainThreadHandler.post(new SubtitleStickerAddTask(sticker, subtitleView, materialListener));
    }

    /**
     * Non-recover entry point; the flag does not change what the internal method does.
     */
    public void loadSubtitlesToMedia(ArrayList<XunFeiSubtitleBean> lst, SubtitleView subtitleView, MediaData theMdi)
    {
        loadSubtitlesToMediaInternal(lst, subtitleView, theMdi, false);
    }

    /**
     * Replaces a clip's speech subtitles with stickers built from the list. The sticker map is
     * filled right away, while views are built later by posted tasks. An empty or null list, or a
     * null view, does nothing.
     */
    public void loadSubtitlesToMediaInternal(ArrayList<XunFeiSubtitleBean> lst, SubtitleView subtitleView, MediaData theMdi, boolean isRecover){
        if(lst == null || lst.size() == 0 || subtitleView == null)
            return;

        StickerController stickerController = StickerController.getInstance();
        Map<Integer,BaseSticker> stickerMap = stickerController.getStickerMap();
        Map<Integer,BaseSticker> hashXunfeiSubtitleStickerMap = new LinkedHashMap<>();
        // drop the stickers previously attached to this clip before adding the new ones
        if (theMdi != null && lst.size() > 0) {
            Map<Integer,BaseSticker> stickerMap1 = StickerController.getInstance().getStickerMap();
            List<Integer> mlstXunfeiSubtilteIds = theMdi.mlstXunfeiSubtilteIds;
            for(Integer stickerId : mlstXunfeiSubtilteIds) {
                stickerMap1.remove(stickerId);
            }
            theMdi.mlstXunfeiSubtilteIds.clear();
        }
        for (int i = 0; i < lst.size(); i++) {
            XunFeiSubtitleBean bean = lst.get(i);
            XunfeiSubtitleSticker sticker = new XunfeiSubtitleSticker();
            // Each bean becomes a sticker marked isMusic, with the bean's timing, clip-local
            // range, media id and position.
            sticker.isMusic = true;
            sticker.setEditType(SubtitleEditTypeEnum.WORDART.getName());
            sticker.setText(bean.getText());
            sticker.setTextJsonPropertyPath(bean.getJsonFilePath());
            sticker.setFontTypefacePath(bean.getFontTypefacePath());
            sticker.setRange(bean.getBeginTime(), bean.getEndTime());
            sticker.lStartTimeInClip = bean.lStartTimeInClip;
            sticker.lEndTimeInClip = bean.lEndTimeInClip;
            sticker.mStrMediaId = bean.strMediaId;
            sticker.position = bean.position;
            sticker.setInvariantId(sticker.getIndex());
            bean.stickerId = sticker.getIndex();

            // Stickers go into the global map immediately and also into a LinkedHashMap whose
            // insertion order keeps the posted tasks in list order.
            stickerMap.put(sticker.getIndex(),sticker);
            hashXunfeiSubtitleStickerMap.put(sticker.getIndex(),sticker);

            if (theMdi != null) {
                theMdi.mlstXunfeiSubtilteIds.add(sticker.getIndex());
            }
        }

        Set<Integer> hashKeySet = hashXunfeiSubtitleStickerMap.keySet();
        for(Integer key : hashKeySet) {
            MainThreadHandler.post(new RecoverSubtitleViewTask(this,hashXunfeiSubtitleStickerMap,key,subtitleView));
        }
        // Posted after every per-sticker task; because it clears the map those tasks read, it has
        // to run after them.
        MainThreadHandler.post(new RecoverViewOverTask(this,hashXunfeiSubtitleStickerMap));
    }

    public void loadSubtitlesToRecord(ArrayList<XunFeiSubtitleBean> lst, SubtitleView subtitleView, XfSubtitleVoiceTransfer transfer) {
        loadSubtitlesToRecordInternal(lst, subtitleView, transfer, false);
    }

    /**
     * Same build as the clip loader with three differences: no earlier stickers are removed,
     * position is not copied, and xfType is. Ids go into the transfer's list, which is created
     * when null.
     */
    public void loadSubtitlesToRecordInternal(ArrayList<XunFeiSubtitleBean> lst, SubtitleView subtitleView, XfSubtitleVoiceTransfer transfer, boolean isRecover) {
        if(lst == null || lst.size() == 0 || subtitleView == null)
            return ;
        if(transfer != null) {
            List<Integer> mlstXunfeiSubtilteIds = transfer.mlstXunfeiSubtilteIds;
        }
        Map<Integer, BaseSticker> stickerMap = StickerController.getInstance().getStickerMap();
        Map<Integer, BaseSticker> hashXunfeiSubtitleStickerMap = new LinkedHashMap<>();
        for (int i = 0; i < lst.size(); i++) {
            XunFeiSubtitleBean bean = lst.get(i);
            XunfeiSubtitleSticker sticker = new XunfeiSubtitleSticker();
            sticker.isMusic = true;
            sticker.setEditType(SubtitleEditTypeEnum.WORDART.getName());
            sticker.setText(bean.getText());
            sticker.setTextJsonPropertyPath(bean.getJsonFilePath());
            sticker.setFontTypefacePath(bean.getFontTypefacePath());
            sticker.setRange(bean.getBeginTime(), bean.getEndTime());
            Logger2.e("mtest", " sticker begin: " + bean.getBeginTime() + "  end: " + bean.getEndTime());
            sticker.lStartTimeInClip = bean.lStartTimeInClip;
            sticker.lEndTimeInClip = bean.lEndTimeInClip;
            sticker.mStrMediaId = bean.strMediaId;
            sticker.setInvariantId(sticker.getIndex());
            sticker.xfType = bean.xfType;
            bean.stickerId = sticker.getIndex();

            stickerMap.put(sticker.getIndex(),sticker);
            hashXunfeiSubtitleStickerMap.put(sticker.getIndex(),sticker);

            if (transfer != null) {
                if (transfer.mlstXunfeiSubtilteIds == null) {
                    transfer.mlstXunfeiSubtilteIds = new ArrayList<>();
                }
                transfer.mlstXunfeiSubtilteIds.add(sticker.getIndex());
            }
        }

        Set<Integer> hashKeySet = hashXunfeiSubtitleStickerMap.keySet();
        for(Integer key : hashKeySet) {
            // One task per sticker in list order, then a final task that receives the same map.
            MainThreadHandler.post(new RecoverStickerTask(this,hashXunfeiSubtitleStickerMap,key,subtitleView));
        }
        MainThreadHandler.post(new ClearRecoverMapTask(this,hashXunfeiSubtitleStickerMap));
    }

    /**
     * Affects only stickers built after this call.
     */
    public void setKind(String kind) {
        this.kind = kind;
    }

    /**
     * Splits a sticker at a timeline time into two consecutive stickers. Nothing happens unless
     * the time lies strictly inside the sticker. For example, a sticker from 4000 to 9000 split at
     * 6000 keeps 4000 to 6000, and the copy covers 6001 to 9000.
     */
    public static void splitSubtitleSticker(XunfeiSubtitleSticker toSticker, long lMillTime, SubtitleView subtitleView, EditListener materialListener) {
        if(lMillTime >= toSticker.getEndTime() || lMillTime <= toSticker.getStartTime())
            return;

        XunfeiSubtitleSticker newSticker = (XunfeiSubtitleSticker)toSticker.copy();

        toSticker.setEndTime(lMillTime);
        // The copy starts 1 ms later so the two ranges do not overlap.
        newSticker.setStartTime(lMillTime + 1);
        long lStartTimeInClip = toSticker.lStartTimeInClip;
        long lEndTimeInClip = toSticker.lEndTimeInClip;
        MediaData theMediaData = StickerHelper2.findMediaById(toSticker.mStrMediaId);
        if(theMediaData == null)
            return;

        // The original clip-local bounds are clamped into the clip before they are reused as the
        // outer ends.
        if(lStartTimeInClip < theMediaData.beginTime)
            lStartTimeInClip = theMediaData.beginTime;
        if(lStartTimeInClip >= theMediaData.endTime)
            lStartTimeInClip = theMediaData.endTime;

        if(lEndTimeInClip < theMediaData.beginTime)
            lEndTimeInClip = theMediaData.beginTime;
        if(lEndTimeInClip >= theMediaData.endTime)
            lEndTimeInClip = theMediaData.endTime;

        if(theMediaData != null){
            // The copy's id joins the clip's list so clip reloads also remove it.
            theMediaData.mlstXunfeiSubtilteIds.add(newSticker.getIndex());
        }

        // The split point in clip time. For example, 6000 on the timeline with 2000 ms before the
        // clip and a beginTime of 500 gives 4500, so the original ends at 4500 and the copy starts
        // at 4501.
        long lMediaBeginTime = editor_context.getInstance().getTimeBeforeMedia(theMediaData.getId());
        long lDeltaTime = lMillTime - lMediaBeginTime;
        toSticker.lStartTimeInClip = lStartTimeInClip;
        toSticker.lEndTimeInClip = lDeltaTime + theMediaData.beginTime;

        newSticker.lStartTimeInClip = lDeltaTime + theMediaData.beginTime + 1;
        newSticker.lEndTimeInClip = lEndTimeInClip;

        // Only the new sticker needs a view; the original is modified in place.
        MainThreadHandler.post(new XunfeiStickerPreviewTask(newSticker, subtitleView, materialListener));
    }

    /**
     * Sets animation fields on the sticker and starts the matching view animation. It does nothing
     * for a null view or sticker, an empty name, or "none". Duration is fixed at 0.8 s (written as
     * "0.8s", passed as 800 ms) with 20 frames.
     */
    public static void applyAnimation(SubtitleView view,SubtitleSticker sticker,String name){
        if(view != null && sticker != null && !TextUtils.isEmpty(name) && !name.equals("none")){
            sticker.clip_anmia_time = 0.8f;
            String animTime = new DecimalFormat("0.0").format(sticker.clip_anmia_time) + "s";
            sticker.clip_anmia_time_str = animTime;
            int fps = 20;
            sticker.clip_anmia_frame = fps;
            // Fade, slide, pop, spin and fadein_zoomin map to time types 1 to 5, and only slide,
            // pop and fadein_zoomin set clip_move_scale_have. Any other name keeps the duration
            // and frame fields but sets no type and starts no animation.
            if(name.equals("fade")){
                sticker.clip_anmia_time_type = 1;
                sticker.clip_move_scale_have = false;
                sticker.clip_anmia_alpha_frame = fps;
                sticker.clip_anmia_rotate_frame = 0;
                view.fadeCurrent(sticker.clip_anmia_time*1000);
            }else if(name.equals("slide")){
                sticker.clip_anmia_time_type = 2;
                sticker.clip_move_scale_have = true;
                sticker.clip_anmia_alpha_frame = fps;
                sticker.clip_anmia_rotate_frame = 0;
                view.animateHorizontalCurrent(sticker.clip_anmia_time*1000);
            }else if(name.equals("pop")){
                sticker.clip_anmia_time_type = 3;
                sticker.clip_move_scale_have = true;
                sticker.clip_anmia_alpha_frame = fps;
                sticker.clip_anmia_rotate_frame = 0;
                view.animateVerticalCurrent(sticker.clip_anmia_time*1000);
            }else if(name.equals("spin")){
                sticker.clip_anmia_time_type = 4;
                sticker.clip_move_scale_have = false;
                sticker.clip_anmia_alpha_frame = fps;
                // Spin is the only case with a nonzero rotate frame count.
                sticker.clip_anmia_rotate_frame = 90;
                view.rotateCurrent(sticker.clip_anmia_time*1000);
            }else if(name.equals("fadein_zoomin")){
                sticker.clip_anmia_time_type = 5;
                sticker.clip_move_scale_have = true;
                sticker.clip_anmia_alpha_frame = fps;
                sticker.clip_anmia_rotate_frame = 0;
                view.scaleCurrent(sticker.clip_anmia_time*1000);
            }

        }
    }

    /**
     * Refreshes the current sticker from a new bitmap, resetting translation and rotation to zero
     * while keeping its time range. It then registers the sticker and posts a CONFIRM event. It
     * does nothing without a current sticker or bitmap.
     */
    private void updatePreviewSticker(String text, Bitmap bitmap, float scale){
        if(currentSticker != null && bitmap != null){
            SubtitleSticker subtitleSticker = (SubtitleSticker)currentSticker;
            subtitleSticker.setWidth(bitmap.getWidth());
            subtitleSticker.setHeight(bitmap.getHeight());
            subtitleSticker.setRange(currentSticker.getStartTime(),currentSticker.getEndTime());
            subtitleSticker.setBitmap(bitmap);
            subtitleSticker.setTranslateX(0f);
            subtitleSticker.setTranslateY(0f);
            subtitleSticker.setRotateDeg(0f);
            subtitleSticker.setText(text);
            subtitleSticker.setPath(path);
            subtitleSticker.setTextJsonPropertyPath(this.jsonFilePath == null ? "" : jsonFilePath);
            subtitleSticker.setScaleFactor(scale);
            stickerController.addSticker(subtitleSticker);
            compoundEvent.setStatus(MaterialCompoundStatus.CONFIRM);
            compoundEvent.setSticker(currentSticker);
            EventBusHelper.post(compoundEvent);
        }
    }
}
