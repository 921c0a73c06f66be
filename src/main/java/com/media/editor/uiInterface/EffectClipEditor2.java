/*
 * Applies effect template data to the native editing graph. Filters and animation filters are
 * attached to the clip matched by a MediaData id, and picture-in-picture (pip) stickers are added
 * as their own sticker playlists. Public methods first check that the MediaData is in the host's
 * mediaList and then look up the native Clip by its parsed id. Helpers create or find filters, set
 * frame ranges through normalizeInOut and push changes with update calls. Ids are written back
 * into the beans after creation, so later calls find the same filter or sticker instead of adding
 * another. videoEditor and mediaList come from the host ClipEditor.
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
import com.qihoo.qme_glue.Clip;
import com.qihoo.qme_glue.Filter;
import com.qihoo.qme_glue.PlayList;
import com.qihoo.vue.QhVideoEditor;
import com.qihoo.vue.configs.QhEffectFilter;
import com.qihoo.vue.configs.QhVideoAnimFilter;
import com.qihoo.vue.internal.utils.ConvertDataUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import common.logger.Logger2;

public class EffectClipEditor2 {
    /**
     * Package-visible so that PlaylistRefreshTask and RefreshTask can call refresh on it.
     */
    QhVideoEditor videoEditor;
    protected List<MediaData> mediaList;
    private ClipEditor host;

    public EffectClipEditor2(ClipEditor host) {
        this.host = host;
        videoEditor = host.editor;
        mediaList = host.mediaList;
    }

    /**
     * Calls updateBlend with fixed arguments on the pip's sticker playlist. An empty id or a
     * missing playlist is a no-op, and exceptions are printed and swallowed so that removePip goes
     * on with its teardown.
     */
    private void updateStickerBlend(String playlistId, boolean isUpdateToJni) {
        if (TextUtils.isEmpty(playlistId)) {
            return;
        }
        try {
            PlayList pipPlayList = videoEditor.getJniStickerPlayList(playlistId);
            if (pipPlayList != null) {
                pipPlayList.updateBlend(0, "100", isUpdateToJni);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the sticker clip from its playlist and then removes the playlist from the editor.
     * The clip is removed only when its id parses to a non-negative number, but the playlist is
     * removed whenever a clip was found. With isNeedRefresh, a PlaylistRefreshTask refreshes the
     * editor 500 ms later on the main looper.
     */
    private void removePipVideo(String playlistId, boolean isNeedRefresh) {
        if (TextUtils.isEmpty(playlistId)) {
            // 错误
            return;
        }
        Clip clip = videoEditor.getStickerClip(playlistId);
        if (clip == null) {
            return;
        }

        int clipId = ClipEditor.parseId(clip.getId());
        if (clipId >= 0) {
            Logger2.debug("mtest", "deletePipVideo  playlistId: " + playlistId);
            PlayList playList = videoEditor.getJniStickerPlayList(playlistId);
            playList.removeClip(clipId);
        }
        videoEditor.removePlaylist(videoEditor.getJniStickerPlayList(playlistId));
        if (isNeedRefresh) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new PlaylistRefreshTask(this), 500);
        }
    }

    /**
     * Linear scan for the entry nearest to ratio by absolute difference; ties keep the earlier
     * index because the comparison is strict. Returns -1 for a non-positive ratio, a null or empty
     * list, or when every difference is at least 10000. Example: ratio 0.5625 against [1.7778,
     * 0.5625, 1.0] gives index 1.
     */
    private int findClosestIndex(float ratio, ArrayList<Float> list) {

        final float TOLERANCE_SIZE = 10000;
        float min = TOLERANCE_SIZE;
        int findIndex = -1;
        if (ratio <= 0) {
            return findIndex;
        }
        if (list == null || list.size() <= 0) {
            return findIndex;
        }

        for (int i = 0; i < list.size(); i++) {
            float diff = Math.abs(ratio - list.get(i));
            if (diff < min) {
                findIndex = i;
                min = diff;
            }
        }

        return findIndex;
    }


    /**
     * Chooses the attachment whose type, written as "w:h", is closest in aspect ratio to the
     * display; for example, type 9:16 gives 0.5625 and matches a 1080x1920 display. Returns ""
     * when align is null, the list is empty or nothing matches.
     */
    private String pickAttachmentPath(float ratio, QhEffectFilter.EffectProjectBean.PipListBean.AttachmentAlignBean align) {

        if (align == null) {
            return "";

        }

        if (align.attachment_path != null && align.attachment_path.size() > 0) {

            ArrayList<Float> resList = new ArrayList<>();
            for (QhEffectFilter.EffectProjectBean.PipListBean.AttachmentAlignBean.AttachmentPathBean temp : align.attachment_path) {

                // Entries with a null field, no colon, other than two parts, or non-integer parts
                // add no ratio.
                if (temp == null || TextUtils.isEmpty(temp.data) || TextUtils.isEmpty(temp.type)) {
                    continue;
                }
                if (!temp.type.contains(":")) {
                    continue;
                }
                String[] suffixs = temp.type.split(":");
                if (suffixs.length != 2) {
                    continue;
                }
                try {
                    int a = Integer.valueOf(suffixs[0]);
                    int b = Integer.valueOf(suffixs[1]);
                    // The division is floating point, so a 0 denominator does not throw. It yields
                    // infinity or NaN, and findClosestIndex never selects either because diff <
                    // min fails for them.
                    resList.add(a * 1.0f / b);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            int findIndex = findClosestIndex(ratio, resList);
            if (findIndex == -1) {
                return "";
            }
            return align.attachment_path.get(findIndex).data;
        }
        return "";
    }

    /**
     * The in/out points follow the caller's update flag, but the playlist position is always set
     * with true; a null clip is ignored.
     */
    private void setClipRange(int in, int out, int pos, Clip clip, boolean isUpdateToJni) {
        if (clip == null) {
            return;
        }
        clip.setInAndOut(in, out, isUpdateToJni);
        clip.setPlaylistPosition(pos, true);
    }

    /**
     * Reads the blend type and intensity from layer_blend as integer strings and applies them to
     * the pip's sticker playlist. A missing bean, an empty field or a non-numeric value leaves the
     * blend unchanged. Intensity is parsed and turned back into a string, so "080" reaches native
     * code as "80".
     */
    private void updateLayerBlend(QhEffectFilter.EffectProjectBean.PipListBean pipBean, boolean isUpdateToJni) {

        QhEffectFilter.EffectProjectBean.PipListBean.LayerBlendBean layerBlendBean = pipBean.layer_blend;
        if (layerBlendBean == null) {
            // 没有配置图层属性
            return;
        }
        String typeStr = layerBlendBean.type;
        String intensityStr = layerBlendBean.intensity;

        if (TextUtils.isEmpty(typeStr) || TextUtils.isEmpty(intensityStr)) {
            // 错误
            return;
        }
        try {
            int type = Integer.valueOf(typeStr);
            int intensity = Integer.valueOf(intensityStr);

            PlayList pipPlayList = videoEditor.getJniStickerPlayList(pipBean.id);
            if (pipPlayList != null) {
                pipPlayList.updateBlend(type, intensity + "", isUpdateToJni);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the cached pip clip's in and out frames from its start offset and duration, and its
     * playlist position from time; nothing happens when no sticker clip exists for pipBean.id.
     */
    private void updatePipTiming(String bindingId, long time, QhEffectFilter.EffectProjectBean.PipListBean pipBean, boolean isNeedFixLoopPip, boolean isUpdateToJni) {
        Clip cacheClip = videoEditor.getStickerClip(pipBean.id);
        if (cacheClip != null) {

            long mTrimIn = pipBean.startOffsetTime;
            // 如果mTrimIn越界
            mTrimIn = mTrimIn > pipBean.getDuration() ? Math.max(0, pipBean.getDuration() - 40) : mTrimIn;

            int in = ConvertDataUtils.convertFrameIndex(mTrimIn);
            // Out is in plus the duration in frames, so the range covers the whole duration
            // starting at the offset.
            int mEndTime = in + ConvertDataUtils.convertFrameIndex(pipBean.getDuration());
            int[] tempInOut = normalizeInOut(in, mEndTime);
            if (tempInOut[0] == -1 || tempInOut[1] == -1) {
                return;
            }

            in = tempInOut[0];
            mEndTime = tempInOut[1];
            int p = ConvertDataUtils.convertFrameIndex(time);
            // For looped pips, speed is the range length divided by the source's own length in
            // frames. dur is a float, so the division keeps fractions: 150 frames over a 50-frame
            // source gives 3.0 and calls setLoopMode with true, while 1.0 or less calls it with
            // false and 1.0.
            if (pipBean.loop && isNeedFixLoopPip) {
                float dur = ConvertDataUtils.convertFrameIndex(pipBean.orgDuration);
                if (dur > 0) {
                    double speed = ((mEndTime - in) / dur);
                    if (speed > 1) {
                        cacheClip.setLoopMode(true, false, speed);
                    } else {
                        cacheClip.setLoopMode(false, false, 1.0);
                    }
                }
            }
            setClipRange(in, mEndTime, p, cacheClip, isUpdateToJni);
        }
    }

    /**
     * Finds the pip clip's movit.attachment_align filter by the id stored in align.id. It creates
     * a new filter when that id is not positive or no filter matches, and stores the new filter's
     * id in align.id so the next call reuses it instead of adding another.
     */
    private void updateAttachmentAlignFilter(String bindingId, QhEffectFilter.EffectProjectBean.PipListBean.AttachmentAlignBean align, boolean isUpdateToJni) {
        if (TextUtils.isEmpty(bindingId)) {
            return;
        }
//--------------------------设置 pip 的attachment_align   filter------------------------

        Clip pipClip = videoEditor.getStickerClip(bindingId);
        if (pipClip != null) {
            Filter attachMentAlign = null;
            boolean need_add = false;
            int storeFileterId = ClipEditor.parseId(align.id);
            if (storeFileterId > 0) {
                attachMentAlign = pipClip.findFilterById(storeFileterId);
            }
            if (attachMentAlign == null) {
                attachMentAlign = pipClip.createFilter("movit.attachment_align");
                need_add = true;
            }

            if (need_add) {
                //add
                if (attachMentAlign == null) {
                    Logger2.error("mtest", "updateOrAddPIPAttachmentAlignFilter 失败 filter is null");
                    return;
                }
                align.id = attachMentAlign.getId();
            }

        }
//--------------------------设置 pip 的attachment_align   filter-------end-----------------
    }


    /**
     * Adds a sticker playlist for materialPath when forced or when none exists for pipBean.id, and
     * stores the new clip's id in pipBean.id. Returns true exactly when an add was attempted, even
     * if no clip came back, and then applies timing either way.
     */
    private boolean addPipSticker(String bindingId, long time, QhEffectFilter.EffectProjectBean.PipListBean pipBean, String materialPath, boolean isUpdateToJni, boolean forceAdd) {
        if (pipBean == null) {
            return false;
        }

        boolean needAddSticker = forceAdd || videoEditor.getJniStickerPlayList(pipBean.id) == null;
        boolean isAdd = false;
        if (needAddSticker) {
            Clip clip = videoEditor.addPIPStickerToPlayList(materialPath, false, isUpdateToJni);
            if (clip != null) {
                pipBean.id = clip.getId();
            }
            videoEditor.getJniStickerPlayList(pipBean.id);
            isAdd = true;
        }

        boolean isNeedFixLoopPip = false;
        // Loop speed needs the source length. A positive orgDuration is used as is; otherwise it
        // is read from the file only when the file is a video, and other types get no loop
        // adjustment.
        if (pipBean.loop) {
            if (pipBean.orgDuration > 0) {
                isNeedFixLoopPip = true;
            } else {
                if (!TextUtils.isEmpty(materialPath)) {
                    String type = FileUtil.getFileType(materialPath);
                    if ("video".equals(type)) {
                        pipBean.orgDuration = FileUtil.getVideoInfo(materialPath).duration;
                        isNeedFixLoopPip = true;
                    }
                }
            }
        }

        // Timing is applied with the native update flag off; addOrUpdatePip pushes the playlist
        // later through updatePipClip.
        updatePipTiming(bindingId, time, pipBean, isNeedFixLoopPip, false);
        return isAdd;
    }

    /**
     * Pushes pending changes of the pip's sticker playlist to native code; name is used only in
     * the log line.
     */
    private void updatePipClip(String pipId, String name) {
        if (TextUtils.isEmpty(pipId)) {
            return;
        }
        PlayList pipPlayList = videoEditor.getJniStickerPlayList(pipId);
        if (pipPlayList != null) {
            Logger2.debug("mtest", "pipUpadate  pipid: " + pipId + "  effectName: " + name);
            pipPlayList.update();
        }
    }

    /**
     * Finds a filter on the sticker clip by name, sets its remove flag and removes it by its
     * parsed id; a negative parsed id leaves the filter in place, and exceptions are swallowed.
     */
    private void removeFilterByName(String bindingId, String name) {
        if (TextUtils.isEmpty(bindingId) || TextUtils.isEmpty(name)) {
            return;
        }
        try {
            Clip cacheClip = videoEditor.getStickerClip(bindingId);
            if (cacheClip != null) {
                Filter foundFilter = cacheClip.findFilter(name);
                if (foundFilter == null) {
                    return;
                }
                int filterId = ClipEditor.parseId(foundFilter.getId());
                if (filterId >= 0) {
                    foundFilter.setRemoveFlag(true);
                    cacheClip.removeFilter(filterId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns a frame range into a usable one. An in of -1 becomes 0, and an out that is not
     * positive or not after in becomes in + 2; a second pass clamps any in that is still negative
     * to 0 and forces out past in. Examples: (-1, 0) gives (0, 2), (10, 5) gives (10, 12), and
     * (-5, 3) gives (0, 3).
     */
    public static int[] normalizeInOut(int in, int out) {
        int[] result = new int[]{in, out};
        if (in > -2 && in < 0) {
            in = 0;
        }
        if (out <= 0 || out - in <= 0) {
            out = in + 2;
        }
        result[0] = in;
        result[1] = out;
        if (in < 0 || out <= 0 || out - in <= 0) {
            Logger2.error("mtest", "特效设置filter失败，in out 有错 in: " + in + " out: " + out);
            in = in >= 0 ? in : 0;
            out = out > in ? out : (in + 2);
            result[0] = in;
            result[1] = out;
        }
        return result;
    }


    /**
     * Pushes the main clip whose id matches the media's parsed id to native code; logs and returns
     * when no clip matches.
     */
    public void updateClip(MediaData clipPlaylist) {
        if (clipPlaylist == null) return;
        Clip clip = videoEditor.getClip(ClipEditor.parseId(clipPlaylist.getId()));
        if (clip == null) {
            Logger2.error("mtest", "clip is null EffectClipEditor update");
            return;
        }
        clip.update();
    }


    /**
     * Updates the clip now and posts a RefreshTask to the main looper for a full editor refresh
     * 500 ms later, so the refresh runs on the UI thread whatever thread calls this.
     */
    public void refreshClipDelayed(MediaData media) {
        if (media == null) {
            return;
        }
        updateClip(media);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new RefreshTask(this), 500);
    }

    public void removePip(MediaData playlist, QhEffectFilter.EffectProjectBean.PipListBean pipBean, boolean isUpTodate) {
        if (mediaList.indexOf(playlist) == -1) {
            // 错误
            return;
        }
        if (pipBean == null) {
            return;
        }
        // Teardown order is blend first, then the alignment filter on the sticker clip, then the
        // clip and its playlist, with no delayed refresh.
        updateStickerBlend(pipBean.id, false);
        removeFilterByName(pipBean.id, "movit.attachment_align");
        removePipVideo(pipBean.id, false);
    }

    /**
     * Removes the filter whose id is stored in filterBean from the clip. Returns quietly when the
     * media is not in mediaList, the bean or its name is empty, the id is -1 or no filter has that
     * id. With isUpTodate, the clip is then pushed to native code.
     */
    public void removeEffectFilter(MediaData playlist, QhEffectFilter.EffectProjectBean.PlayListBean.FilterBean filterBean, boolean isUpTodate) {

        if (mediaList.indexOf(playlist) == -1) {
            // 错误
            return;
        }
        if (filterBean == null) {
            return;
        }
        if (TextUtils.isEmpty(filterBean.name)) {
            return;
        }
        Clip clip = videoEditor.getClip(ClipEditor.parseId(playlist.getId()));

        if (clip == null) {
            return;
        }

        int filterId = filterBean.getId();
        if (filterId == -1) {
            return;
        }
        Filter effectFilter = clip.findFilterById(filterId);
        if (effectFilter == null) {
            return;
        }
        if (filterId >= 0) {
            effectFilter.setRemoveFlag(true);
            clip.removeFilter(filterId);
        }
        if (isUpTodate) {
            clip.update();
        }
    }

    public void addOrUpdateEffectFilter(MediaData playlistClip, QhEffectFilter effectFilter, QhEffectFilter.EffectProjectBean.PlayListBean.FilterBean filterBean, boolean isNeedUpdateToJni, boolean forceAdd) {
        if (mediaList.indexOf(playlistClip) == -1) {
            // 错误
            return;
        }

        if (filterBean == null) {
            return;
        }
        if (TextUtils.isEmpty(filterBean.name)) {
            return;
        }
        Clip clip = videoEditor.getClip(ClipEditor.parseId(playlistClip.getId()));

        if (clip == null) {
            return;
        }
        Filter filter = null;
        boolean needAddFilter = false;
        // With forceAdd a new filter is always created. Otherwise the filter whose id is in
        // filterBean.id is reused, and a new one is created only when that id is not positive or
        // not found.
        if (forceAdd) {
            filter = clip.createFilter(filterBean.name);
            needAddFilter = true;
        } else {
            int filterId = ClipEditor.parseId(filterBean.id);
            if (filterId > 0) {
                filter = clip.findFilterById(filterId);
            }
            if (filter == null) {
                filter = clip.createFilter(filterBean.name);
                needAddFilter = true;
            }
        }

        // Parameters are set as name/value strings. Path-typed ones are skipped when the file is
        // empty or missing, which leaves the filter's earlier value in place.
        if (filterBean.filterParasList != null && filterBean.filterParasList.size() > 0) {
            for (int i = 0; i < filterBean.filterParasList.size(); i++) {
                QhEffectFilter.EffectProjectBean.PlayListBean.FilterBean.FilterParasBean temp = filterBean.filterParasList.get(i);
                if (temp == null || TextUtils.isEmpty(temp.name)) {
                    continue;
                }
                if ("path".equals(temp.type)) {
                    if (TextUtils.isEmpty(temp.value) || !new File(temp.value).exists()) {
                        // 如果资源文件不存在，就不应该进行设置
                        continue;
                    }
                }
                filter.set(temp.name, temp.value);
            }
        }
        long startTime = effectFilter.beginTime;
        long endTime = effectFilter.endTime;
        long startClipTime = playlistClip.beginTime;

        // Effect times are made relative to the clip start before conversion to frames; for
        // example, an effect from 3000 to 5000 on a clip starting at 1000 converts 2000 and 4000.
        int trimIn = ConvertDataUtils.convertFrameIndex(startTime - startClipTime);
        trimIn = trimIn - 0;
        int mEndTime = ConvertDataUtils.convertFrameIndex(endTime - startClipTime);
        mEndTime = mEndTime - 0;
        int tempInOut[] = normalizeInOut(trimIn, mEndTime);
        if (tempInOut[0] == -1 || tempInOut[1] == -1) {
            return;
        }

        trimIn = tempInOut[0];
        mEndTime = tempInOut[1];
        filter.setInAndOut(trimIn, mEndTime);
        // A newly created filter's id is stored in the bean so that a later non-forced call finds
        // it; any exception in the conversion leaves filterBean.id unchanged.
        if (needAddFilter) {
            try {
                filterBean.id = "" + Integer.valueOf(filter.getId());
            } catch (Exception e) {

            }
        }
        //update to native
        if (isNeedUpdateToJni) {
            // An existing filter is pushed on its own, while a new filter is pushed through an
            // update of the whole clip.
            if (!needAddFilter) {
                filter.update();
            } else {
                clip.update();
            }
        }
    }


    public void updateAnimFilter(MediaData playlistClip, QhVideoAnimFilter filter, boolean isNeedUpdateToJni) {
        if (filter == null) {
            return;
        }
        if (playlistClip == null) {
            return;
        }
        if (mediaList.indexOf(playlistClip) == -1) {
            // 错误
            return;
        }

        // Playback is stopped before the clip is looked up, even when a later check returns early.
        videoEditor.stop();
        Clip clip = videoEditor.getClip(ClipEditor.parseId(playlistClip.getId()));
        if (clip == null) {
            return;
        }

        String filterName = filter.filterName;
        String filterPath = filter.filterPath;
        if (TextUtils.isEmpty(filterName)) {
            return;
        }

        if (TextUtils.isEmpty(filterPath) || !new File(filterPath).exists()) {
            return;
        }

        // Animation filters are keyed by "name:path", so the same name with another file is a
        // different filter.
        Filter qfilter = clip.findFilter(filterName + ":" + filterPath);
        boolean needAddFilter = false;
        if (qfilter == null) {
            qfilter = clip.createFilter(filterName + ":" + filterPath);
            needAddFilter = true;
        }

        long startTime = filter.beginTime;
        long endTime = filter.endTime;
        long startClipTime = playlistClip.beginTime;
        // Unlike effect filters, begin and end are converted as given and are not made relative to
        // the clip start.
        int trimIn = ConvertDataUtils.convertFrameIndex(startTime);
        int mEndTime = ConvertDataUtils.convertFrameIndex(endTime);
        int tempInOut[] = normalizeInOut(trimIn, mEndTime);
        if (tempInOut[0] == -1 || tempInOut[1] == -1) {
            return;
        }
        trimIn = tempInOut[0];
        mEndTime = tempInOut[1];

        qfilter.setInAndOut(trimIn, mEndTime);
        Logger2.debug("mtest", " anim updateOrAdd filter in: " + trimIn + "   out: " + mEndTime);
        //update to native
        if (needAddFilter && isNeedUpdateToJni) {
            clip.update();
        } else {
            qfilter.update();
        }
    }

    //更新或添加一个画中画的effect
    public boolean addOrUpdatePip(MediaData playlistClip, QhEffectFilter effectFilter, QhEffectFilter.EffectProjectBean.PipListBean pipBean, boolean isNeedUpdateToJni) {
        // Returns true only when addPipSticker added a new sticker playlist; every early exit
        // returns false.
        boolean pipAdd = false;
        if (mediaList.indexOf(playlistClip) == -1) {
            // 错误
            return false;
        }

        long startTime = effectFilter.beginTime;
        long endTime = effectFilter.endTime;
        String bindingId = effectFilter.effectSticker != null ? ((EffectSticker) effectFilter.effectSticker).getBindingId() : "";


        String playClip = playlistClip.getId();
        int bindClipcount = playlistClip.get_bindingList().size();

        String pipId = String.valueOf(pipBean.getId());

        if (pipBean == null) {
            return false;
        }

        QhEffectFilter.EffectProjectBean.PipListBean.AttachmentAlignBean alignBean = pipBean.attachment_align;

        if (alignBean == null) {
            return false;
        }

        if (alignBean.attachment_path == null || alignBean.attachment_path.size() <= 0) {
            return false;
        }

        // The display aspect ratio picks the attachment. The surface view size is used first, the
        // output resolution when either surface dimension is 0, and the method fails with a toast
        // when both are unusable. For example, 1920x1080 gives 1.7778, which matches a 16:9
        // attachment.
        int pipDispW = PlayerLayoutControler.getInstance().getSurfaceViewWidth();
        int pipDispH = PlayerLayoutControler.getInstance().getSurfaceViewHeight();

        if (pipDispW == 0 || pipDispH == 0) {
            pipDispW = VideoSettingController.getInstance().getResolutionWidth();
            pipDispH = VideoSettingController.getInstance().getResolutionHeight();
        }

        if (pipDispW == 0 || pipDispH == 0) {
            ToastUtil.showShortToast("添加特效失败 获取编辑区大小为0");
            return false;
        }

        float ratio = pipDispW * 1.0f / pipDispH;
        // 动态匹配资源
        String attachPath = pickAttachmentPath(ratio, alignBean);
        if (!FileUtil.isFileExist(attachPath)) {
            return false;
        }


        // The pip's own begin is 0 and its end is the effect's length. Its position is the
        // sticker's start time, or, without an EffectSticker, the effect's begin relative to the
        // clip.
        pipBean.beginTime = 0;
        pipBean.endTime = effectFilter.endTime - effectFilter.beginTime;
        long time = effectFilter.beginTime - playlistClip.beginTime;
        if (effectFilter.effectSticker != null && effectFilter.effectSticker instanceof EffectSticker) {
            EffectSticker stick = (EffectSticker) effectFilter.effectSticker;
            time = stick.getStartTime();
        } else {
            Logger2.debug("mtest", "updateOrAddPip() effectSticker is null");
            ToastUtil.showShortToast("updateOrAddPip()  effectSticker is null");
        }
        pipAdd = addPipSticker(effectFilter.showName, time, pipBean, attachPath, isNeedUpdateToJni, false);

        //配置 AttachmentAlignFilter
        updateAttachmentAlignFilter(pipBean.id, alignBean, isNeedUpdateToJni);

        //配置 blend layer
        updateLayerBlend(pipBean, false);

        // Blend and timing were applied with the native flag off; this playlist update pushes
        // them.
        updatePipClip(pipBean.id, effectFilter.showName);

        return pipAdd;
    }


    /**
     * Uses the same "name:path" key as updateAnimFilter to find the filter, so the file must still
     * exist for the lookup to happen. The clip is updated after removal, and exceptions are
     * printed and swallowed.
     */
    public void removeAnimFilter(MediaData playlistClip, QhVideoAnimFilter filter) {
        if (mediaList.indexOf(playlistClip) == -1) {
            return;
        }
        if (filter == null) {
            return;
        }
        if (TextUtils.isEmpty(filter.filterName)) {
            return;
        }

        Clip clip = videoEditor.getClip(ClipEditor.parseId(playlistClip.getId()));
        if (clip == null) {
            return;
        }
        String fileterName = filter.filterName;
        String filterPath = filter.filterPath;
        if (TextUtils.isEmpty(fileterName)) {
            return;
        }
        if (TextUtils.isEmpty(filterPath) || !new File(filterPath).exists()) {
            return;
        }
        Filter nativeFilter = clip.findFilter(fileterName + ":" + filterPath);
        if (nativeFilter == null) {
            return;
        }
        try {
            int filterId = ClipEditor.parseId(nativeFilter.getId());
            if (filterId >= 0) {
                nativeFilter.setRemoveFlag(true);
                clip.removeFilter(filterId);
            }
            clip.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
