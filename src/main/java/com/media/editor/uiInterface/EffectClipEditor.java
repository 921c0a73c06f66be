/*
 * Builds timed effects and picture-in-picture overlays in the playback engine. Plain effects and
 * LUT filters are written as filters on the main playlist. Each overlay is a sticker clip on its
 * own playlist, with an alignment filter, a blend mode and optional looping. Public methods take
 * editor beans (EffectSticker, QhEffectFilter and its nested beans), turn millisecond times into
 * frame indices, find or create the engine object, and write its id back into the bean so later
 * calls reuse it. Changes show once an update() runs: at once when the caller's flag is set, or
 * later through update() or updateDelayed().
 */
package com.media.editor.uiInterface;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.media.editor.util.FileUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.VideoSettingController;
import com.media.editor.video.data.EffectSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.qihoo.qme_glue.Clip;
import com.qihoo.qme_glue.Filter;
import com.qihoo.qme_glue.PlayList;
import com.qihoo.vue.QhVideoEditor;
import com.qihoo.vue.configs.QhEffectFilter;
import com.qihoo.vue.configs.QhElement;
import com.qihoo.vue.configs.QhVideo;
import com.qihoo.vue.internal.utils.ConvertDataUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no state of its own beyond references to the owning ClipEditor's engine objects, so every
 * call goes straight to the shared QhVideoEditor.
 */
public class EffectClipEditor {

    /**
     * The owning editor, kept only to reach its engine and media list at construction.
     */
    private ClipEditor editorContext;
    /**
     * Engine facade used by every method to reach the main playlist, sticker playlists and clips;
     * it is the same object ClipEditor holds, so changes here are visible there.
     */
    QhVideoEditor videoEditor;
    protected List<MediaData> mediaList;

    /**
     * Copies the editor and media-list references once, so the ClipEditor passed in must already
     * have them set when this is built.
     */
    public EffectClipEditor(ClipEditor clipEditor) {
        editorContext = clipEditor;
        videoEditor = editorContext.editor;
        mediaList = editorContext.mediaList;
    }

    /**
     * Removes the overlay's clip from its sticker playlist, then drops the playlist itself. The
     * clip is looked up first because the removal needs its numeric id. With isDelayDelete set,
     * the main playlist is also refreshed 500 ms later on the main thread.
     */
    private void deletePipVideo(String pipId, boolean isDelayDelete) {
        if (TextUtils.isEmpty(pipId)) {
            return;
        }
        Clip clip = videoEditor.getStickerClip(pipId);
        if (clip == null || clip.getId().isEmpty()) {
            return;
        }
        // parseId yields a negative value when the id can't be used, and then only the playlist
        // removal below runs.
        int delete_clip_Id = ClipEditor.parseId(clip.getId());
        if (delete_clip_Id >= 0) {
            common.logger.Logger2.e("mtest", "deletePipVideo  playlistId: " + pipId);
            videoEditor.getJniStickerPlayList(pipId).removeClip(delete_clip_Id);
        }
        videoEditor.removePlaylist(videoEditor.getJniStickerPlayList(pipId));
        if (isDelayDelete) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new DeletePipRunnable(), 500);
        }
    }

    //返回与目标比例最接近的下标，找不到返回-1
    private int findClosestIndex(float itemHeightDivideWidth, ArrayList<Float> ar) {
        // Linear scan for the ratio with the smallest absolute difference from the target. Ties
        // keep the earlier index because the test is strict. Example: target 0.5625 with list
        // [1.778, 0.5625, 1.0] picks index 1. A target of zero or less, or an empty or null list,
        // returns -1.
        int findIndex = -1;
        if (itemHeightDivideWidth <= 0) {
            return findIndex;
        }
        if (ar != null && ar.size() > 0) {
            // Starting gap; a candidate that differs by 10000 or more, or by an infinite amount,
            // is never picked.
            float differ = 10000;
            for (int i = 0; i < ar.size(); i++) {
                float tmp = ar.get(i);
                float tmpDiffer = Math.abs(itemHeightDivideWidth - tmp);
                if (tmpDiffer < differ) {
                    differ = tmpDiffer;
                    findIndex = i;
                }
            }
        }
        return findIndex;
    }

    //按宽高比匹配最接近的画中画素材路径
    private String findAttachmentPathByRatio(float baseRatio, QhEffectFilter.EffectProjectBean.PipListBean.AttachmentAlignBean aligh_info) {
        // Picks the overlay asset whose declared aspect ratio is closest to the display ratio.
        // Returns "" when no path qualifies, which callers then reject through the file-exists
        // check.
        if (aligh_info == null) {
            return "";
        }
        if (aligh_info.attachment_path == null || aligh_info.attachment_path.size() <= 0) {
            return "";
        }
        ArrayList<Float> ar = new ArrayList<>();
        for (QhEffectFilter.EffectProjectBean.PipListBean.AttachmentAlignBean.AttachmentPathBean attachmentPath : aligh_info.attachment_path) {
            // Entries need both a data path and a type written as "w:h"; anything else is skipped
            // and adds no ratio.
            if (attachmentPath == null || TextUtils.isEmpty(attachmentPath.data) || TextUtils.isEmpty(attachmentPath.type)
                    || !attachmentPath.type.contains(":")) {
                continue;
            }
            String[] tmpList = attachmentPath.type.split(":");
            if (tmpList.length != 2) {
                continue;
            }
            try {
                // Float division, so "9:16" gives 0.5625. A zero second part gives infinity rather
                // than an exception, and a non-numeric part throws NumberFormatException, which is
                // caught below.
                float tmpRatio = (float) Integer.valueOf(tmpList[0]) * 1.0f / Integer.valueOf(tmpList[1]);
                ar.add(tmpRatio);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int findIndex = findClosestIndex(baseRatio, ar);
        if (findIndex == -1) {
            return "";
        }
        // The index found among the parsed ratios is used directly to read attachment_path.
        return aligh_info.attachment_path.get(findIndex).data;
    }

    /**
     * Applies the clip's source in/out frames before its start position on the timeline.
     * needAddState is passed through to setInAndOut unchanged.
     */
    private void setPipStickerShowRange(int in, int out, int start_frame, Clip stickerClip, boolean needAddState) {
        com.media.editor.Course.CourseLogger.i("wjw02", com.media.editor.Course.CourseLogger.isDebug ? "200528e--"
                + "EffectClipEditor-setPipStickerShowRange-start_frame->" + start_frame + "-in->" + in + "-out->" + out : "");
        if (stickerClip == null) {
            return;
        }
        boolean needPosition = true;
        stickerClip.setInAndOut(in, out, needAddState);
        stickerClip.setPlaylistPosition(start_frame, needPosition);
    }

    /**
     * Sets blend mode 0 with intensity "100" on the overlay's playlist. deletePip runs this before
     * removing the overlay. Any engine exception is caught and printed.
     */
    private void setPlayListBlend(String playlistId, boolean isUseDelay) {
        //设置图层混合
        if (TextUtils.isEmpty(playlistId)) {
            return;
        }
        try {
            boolean update = isUseDelay;
            PlayList playList = videoEditor.getJniStickerPlayList(playlistId);
            if (playList != null) {
                playList.updateBlend(0, "100", update);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the overlay's own playlist so earlier clip, filter and blend changes take effect;
     * effectName is used only in the log.
     */
    private void updatePipEffect(String pipId, String effectName) {
        if (TextUtils.isEmpty(pipId)) {
            return;
        }
        PlayList playList = videoEditor.getJniStickerPlayList(pipId);
        if (playList != null) {
            common.logger.Logger2.e("mtest", "pipUpadate  pipid: " + pipId + "  effectName: " + effectName);
            playList.update();
        }
    }

    /**
     * Finds a filter by name on the overlay's sticker clip, flags it for removal and removes it by
     * numeric id. A missing clip, missing filter or unusable id leaves everything unchanged.
     */
    private void removeFilterByName(String pipId, String filterName) {
        if (TextUtils.isEmpty(pipId) || TextUtils.isEmpty(filterName)) {
            return;
        }
        try {
            Clip clip = videoEditor.getStickerClip(pipId);
            if (clip == null) {
                return;
            }
            Filter mfilter = clip.findFilter(filterName);
            if (mfilter == null || mfilter.getId().isEmpty()) {
                return;
            }
            int filterId = ClipEditor.parseId(mfilter.getId());
            if (filterId >= 0) {
                mfilter.setRemoveFlag(true);
                clip.removeFilter(filterId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes one template effect from the main clip that matches the media item's id, matching
     * the filter by its name. Integer.parseInt is used here, so a non-numeric filter id throws to
     * the caller.
     */
    private void removeTemplateEffect(MediaData nowMedia, QhEffectFilter mQhEffectFilter) {
        com.media.editor.util.AppLog.i("200528e-EffectClipEditor-removeTemplateEffect-01-mQhEffectFilter.filterName->"
                + mQhEffectFilter.filterName);
        if (mQhEffectFilter.filterName != null && !mQhEffectFilter.filterName.equals("")) {
            Clip clip = videoEditor.getClip(ClipEditor.parseId(nowMedia.getId()));
            if (clip == null) {
                return;
            }
            Filter mfilter = clip.findFilter(mQhEffectFilter.filterName);
            if (mfilter != null && !mfilter.getId().isEmpty()) {
                int filtetId = Integer.parseInt(mfilter.getId());
                if (filtetId >= 0) {
                    mfilter.setRemoveFlag(true);
                    clip.removeFilter(filtetId);
                    com.media.editor.util.AppLog.i("200528e-EffectClipEditor-removeTemplateEffect-99");
                }
            }
        }
    }

    //修正in/out帧，保证 out > in >= 0
    public static int[] clampInOutFrames(int in, int out) {
        // Normalises a frame range so that in ≥ 0 and out > in. Examples: (-1, 0) gives (0, 2);
        // (30, 20) gives (30, 32); (-5, 10) fails the first pass, logs a warning, then becomes (0,
        // 10). The input values are never returned unchanged when they break these rules.
        int[] inOut = new int[2];
        inOut[0] = in;
        inOut[1] = out;
        //in为负数，目前支持-1， 所以重置为0
        if (in > -2 && in < 0) {
            in = 0;
        }
        //out 需大于0，且不能小于等于in
        if (out <= 0 || out - in <= 0) {
            out = in + 2;
        }
        //修正完 再次校验一遍
        inOut[0] = in;
        inOut[1] = out;
        // Second pass covers inputs the first pass leaves out, such as in ≤ -2, which is forced to
        // 0. out is then pushed to in + 2 if needed.
        if (in < 0 || (out <= 0) || (out - in <= 0)) {
            common.logger.Logger2.w("mtest", "特效设置filter失败，in out 有错 in: " + in + " out: " + out);
            if (in < 0) {
                in = 0;
            }
            if (out <= in) {
                out = in + 2;
            }
            inOut[0] = in;
            inOut[1] = out;
        }
        return inOut;
    }

    /**
     * Refreshes the main playlist; the delayed runnables and updateDelayed all go through this.
     */
    public void update() {
        PlayList playList = videoEditor.getJniPlayList();
        if (playList != null) {
            playList.update();
        }
    }

    /**
     * 创建特效
     *
     * @param media
     * @return
     */
    public boolean addEffectImpl(MediaData media, boolean update) {
        // Applies only the newest entry of media.mlstEffect, as a single engine filter on the main
        // playlist. Its "type" value is "frame=effectOrdinal", for example begin frame 30 with
        // ordinal 2 gives "30=2". The first filter found by name is reused unless need_add asks
        // for a new one. Returns false only when the list is empty; true is returned even when
        // there is no playlist.
        com.media.editor.Course.CourseLogger.i("200528e-EffectClipEditor-addEffectImpl-lala-01");
        String effectName = "";
        String typeStr = "";

        List<QhEffectFilter> effects = media.mlstEffect;
        if (effects.size() < 1) {
            return false;
        }

        QhEffectFilter newFilter = effects.get(effects.size() - 1);

        int beginframe = ClipEditor.frameOffset(newFilter.beginTime, media);

        effectName = "movit.naitang_effect";
        typeStr = beginframe + "=" + newFilter.effect.ordinal();

        PlayList playList = videoEditor.getJniPlayList();
        if (playList != null) {
            Filter filter1 = playList.findFilter(effectName);
            if (filter1 == null || newFilter.need_add) {
                filter1 = playList.createFilter(effectName);
            }
            filter1.set("type", typeStr);
            if (update) {
                filter1.update();
            }
        }
        com.media.editor.Course.CourseLogger.i("200528e-EffectClipEditor-addEffectImpl-lala-99");
        return true;
    }


    /**
     * Removes the main-playlist filter whose id was stored in the bean by an earlier add; a stored
     * id of -1 means nothing was added.
     */
    public void removeFilterEffect(QhEffectFilter qhEffectFilter) {
        com.media.editor.Course.CourseLogger.i("200528e-EffectClipEditor-removeFilterEffect-01");
        if (qhEffectFilter == null || TextUtils.isEmpty(qhEffectFilter.filterName)) {
            return;
        }
        int filterId = qhEffectFilter.filterId; //QhEffectFilter中存储
        if (filterId == -1) {
            return;
        }
        Filter filter = videoEditor.getJniPlayList().findFilterById(filterId);
        if (filter == null) {
            return;
        }
        int removeFilterId = ClipEditor.parseId(filter.getId());
        if (removeFilterId >= 0) {
            filter.setRemoveFlag(true);
            videoEditor.getJniPlayList().removeFilter(removeFilterId);
        }
        com.media.editor.Course.CourseLogger.i("200528e-EffectClipEditor-removeFilterEffect-99");
    }

    public void removeTemplateEffects(MediaData nowMedia) {
        if (nowMedia.templateEffects != null && nowMedia.templateEffects.size() > 0) {
            for (int i = 0; i < nowMedia.templateEffects.size(); i++) {
                removeTemplateEffect(nowMedia, nowMedia.templateEffects.get(i));
            }
        }
    }

    /**
     * Adds or reuses a main-playlist filter for an effect sticker. The filter is found by the id
     * stored in the bean unless need_add is set. The new id is written back to
     * qhEffectFilter.filterId so the next call finds the same filter.
     */
    public void addOldEffect(EffectSticker effectSticker, boolean update) {
        com.media.editor.Course.CourseLogger.i("200528e-EffectClipEditor-addOldEffect-01");
        if (effectSticker == null || effectSticker.getQhEffectFilter() == null) {
            return;
        }
        QhEffectFilter qhEffectFilter = effectSticker.getQhEffectFilter();
        if (qhEffectFilter.filterName == null || qhEffectFilter.filterName.equals("")) {
            return;
        }
        int startFrame = (int) QhElement.ms_to_frame(effectSticker.getStartTime(), QhElement.FPS);
        int endFrame = (int) QhVideo.ms_to_frame(effectSticker.getEndTime(), QhElement.FPS);

        String typeStr = "";
        //加无效帧
        typeStr = startFrame + " =" + qhEffectFilter.effect.ordinal() + ";" + endFrame + "=" + qhEffectFilter.effect.ordinal() + ";" + (endFrame + 1) + "=0;";
        com.media.editor.Course.CourseLogger.i(com.media.editor.Course.CourseLogger.isRelease ? "" : "200528e-" +
                "EffectClipEditor-addOldEffect-str:" + typeStr);
        com.media.editor.Course.CourseLogger.i(com.media.editor.Course.CourseLogger.isRelease ? "" : "200528e-" +
                "EffectClipEditor-addOldEffect-startFrame:" + startFrame + "-endFrame:" + endFrame);

        PlayList playList = videoEditor.getJniPlayList();
        if (playList == null) {
            return;
        }
        Filter filter = playList.findFilterById(qhEffectFilter.filterId);
        if (filter == null || effectSticker.getQhEffectFilter().need_add) {
            filter = playList.createFilter(qhEffectFilter.filterName);
        }

        qhEffectFilter.filterId = ClipEditor.parseId(filter.getId());
        filter.set("type", typeStr);
        filter.setInAndOut(startFrame, endFrame);
        if (update) {
            filter.update();
        }
        com.media.editor.Course.CourseLogger.i("200528e-EffectClipEditor-addOldEffect-99");

    }

    /**
     * Does the same steps as addOldEffect, with its own log tags: find by stored id or create,
     * write the id back, set keyframes and in/out frames, and refresh if asked.
     */
    public void addOrUpdateOldEffect(EffectSticker effectSticker, boolean update) {
        com.media.editor.Course.CourseLogger.i("200528e-EffectClipEditor-addOrUpdateOldEffect-01");
        if (effectSticker == null || effectSticker.getQhEffectFilter() == null) {
            return;
        }
        QhEffectFilter qhEffectFilter = effectSticker.getQhEffectFilter();
        if (qhEffectFilter.filterName == null || qhEffectFilter.filterName.equals("")) {
            return;
        }
        int startFrame = (int) QhElement.ms_to_frame(effectSticker.getStartTime(), QhElement.FPS);
        int endFrame = (int) QhVideo.ms_to_frame(effectSticker.getEndTime(), QhElement.FPS);

        String typeStr = "";
        //加无效帧
        typeStr = startFrame + " =" + qhEffectFilter.effect.ordinal() + ";" + endFrame + "=" + qhEffectFilter.effect.ordinal() + ";" + (endFrame + 1) + "=0;";
        com.media.editor.Course.CourseLogger.i(com.media.editor.Course.CourseLogger.isRelease ? "" : "200528e-" +
                "EffectClipEditor-addOrUpdateOldEffect-str:" + typeStr);
        com.media.editor.Course.CourseLogger.i(com.media.editor.Course.CourseLogger.isRelease ? "" : "200528e-" +
                "EffectClipEditor-addOrUpdateOldEffect-startFrame:" + startFrame + "-endFrame:" + endFrame);

        PlayList playList = videoEditor.getJniPlayList();
        if (playList == null) {
            return;
        }
        Filter filter = playList.findFilterById(qhEffectFilter.filterId);
        if (filter == null || effectSticker.getQhEffectFilter().need_add) {
            filter = playList.createFilter(qhEffectFilter.filterName);
        }
        qhEffectFilter.filterId = ClipEditor.parseId(filter.getId());
        filter.set("type", typeStr);
        filter.setInAndOut(startFrame, endFrame);
        if (update) {
            filter.update();
        }
        com.media.editor.Course.CourseLogger.i("200528e-EffectClipEditor-addOrUpdateOldEffect-99");

    }

    /**
     * Filter variant that targets the sticker clip of the first entry returned by getPipStickers()
     * instead of the main playlist. It follows the same find-or-create and id write-back pattern
     * as the old-effect methods.
     */
    private void updateStickerFilter(EffectSticker effectSticker, QhEffectFilter
            qhEffectFilter, String typeStr, int in, int out, boolean update) {
        Clip clip = videoEditor.getStickerClip(editor_context.getInstance().getPipStickers().get(0).getId());
        Filter filter = clip.findFilterById(qhEffectFilter.filterId);
        if (filter == null || effectSticker.getQhEffectFilter().need_add) {
            filter = clip.createFilter(qhEffectFilter.filterName);
        }
        qhEffectFilter.filterId = ClipEditor.parseId(filter.getId());
        filter.set("type", typeStr);
        filter.setInAndOut(in, out);
        if (update) {
            filter.update();
        }
    }

    /**
     * Sets the overlay clip's source range, timeline start and loop mode from the pip bean, then
     * refreshes the clip. Returns early when the bean filter or the sticker clip is missing.
     */
    private void updatePIPVideoImpl(QhEffectFilter
                                            qhEffectFilter, String pipPath, long start_time, QhEffectFilter.EffectProjectBean.PipListBean pipListBean,
                                    boolean turnOnLoop, boolean needAddState) {
        Clip mStickerClip = videoEditor.getStickerClip(pipListBean.id);
        if (qhEffectFilter == null) {
            return;
        }
        if (mStickerClip == null) {
            return;
        }
        com.media.editor.Course.CourseLogger.i("wjw02", com.media.editor.Course.CourseLogger.isDebug ? "200528e--" +
                "EffectClipEditor-updatePIPVideoImpl-1-bean.getDuration()->" + pipListBean.getDuration() : "");
        long startOffsetTime = pipListBean.startOffsetTime;
        //偏移超出素材时长时，回退到结尾前40ms
        long offsetTime = startOffsetTime > pipListBean.getDuration()
                ? Math.max(0L, pipListBean.getDuration() - 40L) : startOffsetTime;
        com.media.editor.Course.CourseLogger.i("wjw02", com.media.editor.Course.CourseLogger.isDebug ? "200528e--" +
                "EffectClipEditor-updatePIPVideoImpl-2-bean.getDuration()->" + pipListBean.getDuration() : "");

        int inSticker = ConvertDataUtils.convertFrameIndex(offsetTime);
        // The source range runs from the offset frame for the bean's duration in frames, clamped
        // so out > in ≥ 0.
        int[] in_Out = clampInOutFrames(inSticker, ConvertDataUtils.convertFrameIndex(pipListBean.getDuration()) + inSticker);
        if (in_Out[0] == -1 || in_Out[1] == -1) {
            return;
        }
        int in = in_Out[0];
        int out = in_Out[1];
        int start_frame = ConvertDataUtils.convertFrameIndex(start_time);

        if (pipListBean.loop && turnOnLoop) {
            float orgFrames = ConvertDataUtils.convertFrameIndex(pipListBean.orgDuration);
            if (orgFrames > 0) {
                // How many times the source fits into the range. Example: a 150-frame range over a
                // 60-frame source gives 2.5, so looping is enabled with count 2.5 and out is
                // capped at 60. A ratio of 1 or less turns looping off.
                double loop_num = (out - in) / orgFrames;
                com.media.editor.Course.CourseLogger.i("wjw02", com.media.editor.Course.CourseLogger.isDebug ? "200528e--" +
                        "EffectClipEditor-updatePIPVideoImpl-loop_num->" + loop_num : "");
                if (loop_num > 1) {
                    mStickerClip.setLoopMode(true, false, loop_num);
                    if (out > orgFrames) {
                        out = (int) orgFrames;
                    }
                } else {
                    mStickerClip.setLoopMode(false, false, 1.0);
                }
            }
        } else {
            //与特效结束帧相差一帧时对齐
            int valFrame = start_frame + out - in - ConvertDataUtils.convertFrameIndex(qhEffectFilter.endTime);
            if (valFrame == 1) {
                out -= 1;
            } else if (valFrame == -1) {
                out += 1;
            }
        }

        setPipStickerShowRange(in, out, start_frame, mStickerClip, needAddState);
        mStickerClip.update();
    }

    /**
     * Adds the overlay if its sticker playlist does not exist yet, otherwise updates it. Picks the
     * asset matching the display aspect ratio, copies the sticker's times into the beans, then
     * applies the video range, alignment filter, blend and a refresh in that order. Returns
     * whether a new sticker clip was created; false also covers missing beans, a zero display size
     * or a missing asset file.
     */
    public boolean updateOrAddPip(
            EffectSticker effectSticker, QhEffectFilter qhEffectFilter, QhEffectFilter.EffectProjectBean.PipListBean pipListBean, boolean update) {
        com.media.editor.Course.CourseLogger.i("200528e-EffectClipEditor-updateOrAddPip-01");
        if (pipListBean == null || effectSticker == null) {
            return false;
        }
        QhEffectFilter.EffectProjectBean.PipListBean.AttachmentAlignBean aligh_info = pipListBean.attachment_align;
        if (aligh_info == null) {
            return false;
        }
        if (aligh_info.attachment_path == null || aligh_info.attachment_path.size() <= 0) {
            return false;
        }

        String pipDataPath = "";
        int videoDisplayRegionWidth = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        int videoDisplayRegionHeight = PlayerLayoutControler.getInstance().getSurfaceViewHeight();
        // A zero surface size is taken as not measured yet, so the output resolution is used as
        // the ratio source instead.
        if (videoDisplayRegionWidth == 0 || videoDisplayRegionHeight == 0) {
            //编辑区尚未测量时使用分辨率
            videoDisplayRegionWidth = VideoSettingController.getInstance().getResolutionWidth();
            videoDisplayRegionHeight = VideoSettingController.getInstance().getResolutionHeight();
        }

        if (videoDisplayRegionWidth == 0 || videoDisplayRegionHeight == 0) {
            ToastUtil.showToast("添加特效失败 获取编辑区大小为0");
            return false;
        }
        float itemHeightDivideWidth = (float) videoDisplayRegionWidth * 1.0f / videoDisplayRegionHeight;
        pipDataPath = findAttachmentPathByRatio(itemHeightDivideWidth, aligh_info);
        if (!FileUtil.isFileExist(pipDataPath)) {
            return false;
        }

        qhEffectFilter.beginTime = effectSticker.getStartTime();
        qhEffectFilter.endTime = effectSticker.getEndTime();

        // The overlay's own times are relative: 0 up to the effect's duration.
        pipListBean.beginTime = 0;
        pipListBean.endTime = qhEffectFilter.endTime - qhEffectFilter.beginTime;

        long beginTime = effectSticker.getStartTime();
        boolean isAdd = updateOrAddPIPVideoToImpl(qhEffectFilter, qhEffectFilter.showName, beginTime, pipListBean, pipDataPath, update, false);
        updateOrAddPIPAttachmentAlignFilter(pipListBean.id, aligh_info, update);
        updatePipLayerBlend(pipListBean, false);
        updatePipEffect(pipListBean.id, qhEffectFilter.showName);
        com.media.editor.Course.CourseLogger.i("200528e-EffectClipEditor-updateOrAddPip-99-path:" + pipDataPath);

        return isAdd;
    }

    /**
     * With needAddState set, a new sticker clip is always created. Otherwise one is created only
     * when no sticker playlist exists for pipListBean.id. The new clip's id replaces
     * pipListBean.id, so later lookups by that id reach the new playlist. update is passed as the
     * ability-check flag to addPIPStickerToPlayList. Returns whether a clip was added.
     */
    private boolean updateOrAddPIPVideoToImpl(QhEffectFilter qhEffectFilter,
                                             String showName, long start_time, QhEffectFilter.EffectProjectBean.PipListBean pipListBean,
                                             String pipDataPath, boolean update, boolean needAddState) {
        boolean turnOnLoop = false;
        if (pipListBean == null) {
            return false;
        }
        boolean needCheckAbility = update;

        PlayList mStickerPlaylist;
        boolean isAdd = false;
        if (needAddState) {
            isAdd = true;
            com.media.editor.Course.CourseLogger.i("200528e-EffectClipEditor-updateOrAddPIPVideoToImpl-isAdd");
        } else {
            //找不到对应的画中画轨道则新建
            mStickerPlaylist = videoEditor.getJniStickerPlayList(pipListBean.id);
            com.media.editor.Course.CourseLogger.i("200528e-EffectClipEditor-updateOrAddPIPVideoToImpl-playListPip:" + mStickerPlaylist + "-pipListBean.id:" + pipListBean.id);
            if (mStickerPlaylist == null) {
                isAdd = true;
            }
        }

        if (isAdd) {
            Clip clip = videoEditor.addPIPStickerToPlayList(pipDataPath, false, needCheckAbility);

            if (clip != null) {
                //映射sticker
                pipListBean.id = clip.getId();
            }
            //根据playlist id 获取对应轨道
            mStickerPlaylist = videoEditor.getJniStickerPlayList(pipListBean.id);
        }

        //只有视频素材才开启循环播放
        if (pipListBean.loop) {
            // An orgDuration already set is trusted. Otherwise only a file typed "video" gets its
            // duration read and looping enabled, so images never loop.
            if (pipListBean.orgDuration > 0) {
                turnOnLoop = true;
            } else if (!TextUtils.isEmpty(pipDataPath)) {
                String type = FileUtil.getFileType(pipDataPath);
                if ("video".equals(type)) {
                    pipListBean.orgDuration = FileUtil.getMediaInfo(pipDataPath).duration;
                    turnOnLoop = true;
                }
            } else {
                turnOnLoop = false;
            }
        } else {
            turnOnLoop = false;
        }

        updatePIPVideoImpl(qhEffectFilter, showName, start_time, pipListBean, turnOnLoop, false);

        return isAdd;
    }

    /**
     * Rebuilds an overlay for a sticker. The display ratio comes from the output resolution only,
     * and the timeline start comes from the filter's attached EffectSticker when there is one.
     * needAddState is passed as true, so a new sticker clip is created each call and
     * pipListBean.id is rebound to it.
     */
    public void updatePip(EffectSticker sticker, QhEffectFilter qhEffectFilter,
                          QhEffectFilter.EffectProjectBean.PipListBean pipListBean, boolean update) {
        com.media.editor.Course.CourseLogger.i("200528e-EffectClipEditor-addPip-01");
        if (pipListBean == null) {
            return;
        }
        QhEffectFilter.EffectProjectBean.PipListBean.AttachmentAlignBean aligh_info = pipListBean.attachment_align;
        if (aligh_info == null) {
            return;
        }
        if (aligh_info == null || sticker == null) {
            return;
        }
        if (aligh_info.attachment_path == null || aligh_info.attachment_path.size() <= 0) {
            return;
        }

        String pipDataPath = "";
        int videoDisplayRegionWidth = VideoSettingController.getInstance().getResolutionWidth();
        int videoDisplayRegionHeight = VideoSettingController.getInstance().getResolutionHeight();

        float itemHeightDivideWidth = (float) videoDisplayRegionWidth * 1.0f / videoDisplayRegionHeight;
        pipDataPath = findAttachmentPathByRatio(itemHeightDivideWidth, aligh_info);
        if (!FileUtil.isFileExist(pipDataPath)) {
            return;
        }


        qhEffectFilter.beginTime = sticker.getStartTime();
        qhEffectFilter.endTime = sticker.getEndTime();
        pipListBean.beginTime = 0;
        pipListBean.endTime = qhEffectFilter.endTime - qhEffectFilter.beginTime;


        long start_time = qhEffectFilter.beginTime;
        if (qhEffectFilter.effectSticker != null && qhEffectFilter.effectSticker instanceof EffectSticker) {
            start_time = ((EffectSticker) qhEffectFilter.effectSticker).getStartTime();
        }

        updateOrAddPIPVideoToImpl(qhEffectFilter, qhEffectFilter.showName, start_time, pipListBean, pipDataPath, update, true);
        updateOrAddPIPAttachmentAlignFilter(pipListBean.id, aligh_info, update);
        updatePipLayerBlend(pipListBean, false);
        updatePipEffect(pipListBean.id, qhEffectFilter.showName);
        com.media.editor.Course.CourseLogger.i("200528e-EffectClipEditor-addPip-99-path:" + pipDataPath);
    }

    /**
     * Order matters: the blend reset and alignment-filter removal look up the sticker playlist and
     * clip by pipListBean.id, and deletePipVideo then removes that playlist. With isDelayDelete
     * false, no delayed refresh is posted; update is not used here.
     */
    public void deletePip(QhEffectFilter.EffectProjectBean.PipListBean pipListBean, boolean update) {
        com.media.editor.Course.CourseLogger.i("200528e-EffectClipEditor-deletePip-01");
        if (pipListBean == null) {
            return;
        }
        setPlayListBlend(pipListBean.id, false);
        removeFilterByName(pipListBean.id, "movit.attachment_align");
        deletePipVideo(pipListBean.id, false);
        com.media.editor.Course.CourseLogger.i("200528e-EffectClipEditor-deletePip-99");
    }

    /**
     * 查找或创建画中画的 attachment_align 滤镜，新建时回写id
     */
    private void updateOrAddPIPAttachmentAlignFilter(String pipListBeanId, QhEffectFilter.EffectProjectBean.PipListBean.AttachmentAlignBean aligh_info,
                                                     boolean update) {
        // Reuses the alignment filter whose id is stored in aligh_info.id when it is positive and
        // still found on the clip. Otherwise it creates one named "movit.attachment_align" and
        // stores the new id back, so repeat calls don't stack filters.
        if (TextUtils.isEmpty(pipListBeanId)) {
            return;
        }
        String effectName = "movit.attachment_align";
        Clip clip = videoEditor.getStickerClip(pipListBeanId);
        if (clip == null) {
            return;
        }
        boolean needAddState = false;
        Filter filter = null;
        if (!needAddState) {
            int id = ClipEditor.parseId(aligh_info.id);
            if (id > 0) {
                filter = clip.findFilterById(id);
            }
        }
        if (filter == null) {
            needAddState = true;
            filter = clip.createFilter(effectName);
        }

        if (needAddState) {
            if (filter == null) {
                common.logger.Logger2.w("mtest", "updateOrAddPIPAttachmentAlignFilter 失败 filter is null");
                return;
            }
            aligh_info.id = filter.getId();
        }
    }

    /**
     * Applies the bean's blend type and intensity to the overlay's playlist. Both are numeric
     * strings, and a negative mode is raised to 0. Non-numeric values throw NumberFormatException,
     * which is caught and leaves the blend unchanged.
     */
    private void updatePipLayerBlend(QhEffectFilter.EffectProjectBean.PipListBean pipListBean, boolean needUpdate) {
        QhEffectFilter.EffectProjectBean.PipListBean.LayerBlendBean stateLayerBlend = pipListBean.layer_blend;
        if (stateLayerBlend == null) {
            return;
        }
        String layerMode = stateLayerBlend.type;
        String layerIntensity = stateLayerBlend.intensity;
        if (TextUtils.isEmpty(layerMode) || TextUtils.isEmpty(layerIntensity)) {
            return;
        }
        try {
            int blendMode = Integer.valueOf(layerMode);
            int blendOpaticy = Integer.valueOf(layerIntensity);
            if (blendMode < 0) {
                blendMode = 0;
            }
            PlayList playList = videoEditor.getJniStickerPlayList(pipListBean.id);
            if (playList != null) {
                playList.updateBlend(blendMode, "" + blendOpaticy, needUpdate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a named LUT-style filter on the main playlist. With needAddState set, a new one is
     * always created. Otherwise the filter is looked up by filterBean.id (only ids above 0) and
     * created only if that fails or need_add is set. Parameters are copied from the bean, the
     * sticker's times become clamped frames, and a newly created filter's id is written back into
     * filterBean.id.
     */
    public void updateOrAddLutEffectImpl(EffectSticker effectSticker, QhEffectFilter qhEffectFilter,
                                         QhEffectFilter.EffectProjectBean.PlayListBean.FilterBean filterBean, boolean update,boolean needAddState) {
        com.media.editor.Course.CourseLogger.i("200528e-EffectClipEditor-updateOrAddLutEffectImpl-01");
        if (filterBean == null) {
            return;
        }
        String effectName = filterBean.name;
        if (TextUtils.isEmpty(effectName)) {
            return;
        }
        if (videoEditor.getJniPlayList() == null) {
            return;
        }
        boolean addNewEffect = needAddState;
        Filter effectFilter = null;
        if (addNewEffect) {
            effectFilter = videoEditor.getJniPlayList().createFilter(effectName);
            if (effectFilter == null) {
                return;
            }
        } else {
            int id = ClipEditor.parseId(filterBean.id);
            if (id > 0) {
                effectFilter = videoEditor.getJniPlayList().findFilterById(id);
            }
            if (effectFilter == null || qhEffectFilter.need_add) {
                addNewEffect = true;
                effectFilter = videoEditor.getJniPlayList().createFilter(effectName);
            }
        }
        if (filterBean.filterParasList != null && filterBean.filterParasList.size() > 0) {
            for (int i = 0; i < filterBean.filterParasList.size(); i++) {
                QhEffectFilter.EffectProjectBean.PlayListBean.FilterBean.FilterParasBean filterParasBean = filterBean.filterParasList.get(i);
                if (filterParasBean == null || TextUtils.isEmpty(filterParasBean.name)) {
                    continue;
                }
                //路径类型的参数要求文件存在
                if ("path".equals(filterParasBean.type)) {
                    if (TextUtils.isEmpty(filterParasBean.value)) {
                        continue;
                    }
                    File file = new File(filterParasBean.value);
                    if (!file.exists()) {
                        continue;
                    }
                }
                effectFilter.set(filterParasBean.name, filterParasBean.value);
            }
        }

        int inframe = ConvertDataUtils.convertFrameIndex(effectSticker.getStartTime());

        int outframe = ConvertDataUtils.convertFrameIndex(effectSticker.getEndTime());

        int[] in_Out = clampInOutFrames(inframe, outframe);
        inframe = in_Out[0];
        outframe = in_Out[1];

        if (inframe == -1 || outframe == -1) {
            return;
        }

        effectFilter.setInAndOut(inframe, outframe);
com.media.editor.Course.CourseLogger.i("wjw02",com.media.editor.Course.CourseLogger.isDebug?"200528e--"+
        "EffectClipEditor-updateOrAddLutEffectImpl-in->" + inframe + "-out->" + outframe + "-during->" + (effectSticker.getEndTime() - effectSticker.getStartTime()) :"");
        if (addNewEffect) {
            try {
                // Round-trips the engine id through Integer so filterBean.id only changes when the
                // id is numeric; a parse failure leaves the old id.
                filterBean.id = "" + Integer.valueOf(effectFilter.getId());
            } catch (Exception e) {
            }
        }

        // The filter is refreshed now only when update is set. Otherwise, the caller is
        // expected to refresh the playlist.
        if (update) {
            effectFilter.update();
        }
        com.media.editor.Course.CourseLogger.i("200528e-EffectClipEditor-updateOrAddLutEffectImpl-99");
    }

    /**
     * Removes the main-playlist filter with the bean's numeric id; -1 means the bean has no engine
     * filter. Engine exceptions are caught and printed.
     */
    public void deleteLutEffectImpl(QhEffectFilter.EffectProjectBean.PlayListBean.FilterBean filterBean, boolean update) {
        com.media.editor.Course.CourseLogger.i("200528e-EffectClipEditor-deleteLutEffectImpl-01");
        if (filterBean == null) {
            return;
        }
        String effectName = filterBean.name;
        if (TextUtils.isEmpty(effectName)) {
            return;
        }

        try {
            int id = filterBean.getId();
            if (id == -1) {
                return;
            }
            Filter filter = videoEditor.getJniPlayList().findFilterById(id);
            if (filter == null || filter.getId().isEmpty()) {
                return;
            }
            if (id >= 0) {
                filter.setRemoveFlag(true);
                videoEditor.getJniPlayList().removeFilter(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.media.editor.Course.CourseLogger.i("200528e-EffectClipEditor-deleteLutEffectImpl-99");
    }

    /**
     * Refreshes the main playlist now and again 500 ms later on the main looper. The Handler is
     * bound to the main looper, so this can be called from any thread.
     */
    public void updateDelayed() {
        update();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new UpdateRunnable(), 500);
    }

    /**
     * 画中画延时 删除
     */
    protected class DeletePipRunnable implements Runnable {
        /**
         * Posted by deletePipVideo to refresh the main playlist after an overlay's playlist has
         * been removed.
         */
        @Override
        public void run() {
            com.media.editor.Course.CourseLogger.i("mtest", "isNotDelayDeletePipVideo start");
            update();
        }
    }

    /**
     * 延时刷新播放列表
     */
    protected class UpdateRunnable implements Runnable {
        /**
         * Second, delayed refresh scheduled by updateDelayed. It holds the outer instance until it
         * runs.
         */
        @Override
        public void run() {
            com.media.editor.Course.CourseLogger.i("mtest", "UpdateRunnable");
            update();
        }
    }
}
