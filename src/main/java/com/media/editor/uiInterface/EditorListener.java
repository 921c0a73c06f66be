/*
 * Keeps the engine playlist in step with a shared list of MediaData clips. Clips get engine ids
 * when added, and the ids this object added are tracked in clipIds; syncRemovedClips removes
 * tracked ids no longer in the list, then syncPlaylist adds list entries that still lack an id.
 * Steps that must wait for the engine (split, replace, removal, playlist sync) register a UI
 * update callback that later carries on with the caller's runnable. Pixelation and subtitle
 * filters are also created, looked up by id and updated on the playlist here.
 */
package com.media.editor.uiInterface;

import android.text.TextUtils;
import android.util.Log;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.data.BaseSticker;
import com.qihoo.qme_glue.Clip;
import com.qihoo.qme_glue.Filter;
import com.qihoo.qme_glue.PlayList;
import com.qihoo.qme_glue.VideoClipGlue;
import com.qihoo.vue.QhVideoEditor;
import com.qihoo.vue.configs.QhAss;
import com.qihoo.vue.internal.utils.ConvertDataUtils;

import java.io.File;
import java.util.HashSet;
import java.util.List;

public class EditorListener {

    /**
     * When true, updatePixelInfo overwrites the left and right pixelation edges with the sticker
     * values plus 100, e.g. left 20 and right 60 become 120 and 160.
     */
    public boolean shiftPixel = false;

    /**
     * Notified after a split; splitClip hands it to ClipUpdateCallback together with the original
     * and the division.
     */
    public interface DivideListener {
        void onClipDivided(MediaData original, MediaData divided);
    }

    QhVideoEditor editor;
    ClipEditor clipListener;

    private List<MediaData> mediaList;
    /**
     * Ids of clips this object has put into the engine playlist; syncRemovedClips treats any id
     * here that no MediaData carries as stale.
     */
    private HashSet<String> clipIds = new HashSet<String>();
    /**
     * Parsed id of the last clip removed by syncRemovedClips, or -1 when that pass removed none;
     * it decides whether to wait for the engine before syncing.
     */
    int removedClipIndex = -1;
    /**
     * Parsed id of the clip being split, set by splitClip before the division is added.
     */
    int pendingClipIndex = -1;

    private String bgColor;

    public EditorListener(QhVideoEditor editor, ClipEditor clipListener, List<MediaData> mediaList) {
        this.editor = editor;
        this.clipListener = clipListener;
        this.mediaList = mediaList;
    }

    /**
     * Returns -1 for any id that is not a decimal int, null and empty included, e.g. "12" gives 12
     * and "" gives -1; callers treat -1 as no clip.
     */
    final int parseClipId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (Exception e) {
            return -1;
        }
    }

    final void syncPlaylist(Runnable runnable) {
        // Entries with an empty id are not in the engine yet; each is added with index -1, and its
        // edits are applied only when beginTime is before endTime.
        if (this.mediaList != null && this.mediaList.size() > 0) {
            for (int i = 0; i < this.mediaList.size(); i++) {
                MediaData mediaData = this.mediaList.get(i);
                if (TextUtils.isEmpty(mediaData.getId())) {
                    this.addClip(mediaData, -1, false);
                    if (mediaData.beginTime < mediaData.endTime) {
                        this.clipListener.applyAll(mediaData, false);
                    }
                }
            }
        }

        // With no playlist the runnable is never run; otherwise the update is pushed and
        // PlaylistUpdateCallback2 takes over once the engine reports back.
        PlayList playList = this.editor.getJniPlayList();
        if (playList != null) {
            playList.update();
            editor.setUIUpdateCallback(new PlaylistUpdateCallback2(this, playList, runnable));
        }
    }

    public void splitClip(int index, MediaData originalClip, MediaData division, Runnable runnable, DivideListener listener) {
        // An unparsable original id ends the call before anything changes.
        this.pendingClipIndex = parseClipId(originalClip.getId());
        if (this.pendingClipIndex == -1) {
            return;
        }

        PlayList playList = this.editor.getJniPlayList();
        // The division goes right after the original, with isReverse true.
        this.addClip(division, index + 1, true);

        // The rest of the split happens in ClipUpdateCallback once the engine calls back; playList
        // was read before the add and may be null.
        editor.setUIUpdateCallback(new ClipUpdateCallback(this, division, playList, originalClip, runnable, listener));
    }

    /**
     * Adds the clip's file to the engine at index and stores the new engine id on mediaData,
     * passing force through to setId; if the engine returns no clip the id is left as it was, an
     * event is tracked and a toast is shown.
     */
    public void addClip(MediaData mediaData, int index, boolean isReverse, boolean...force) {
        VideoClipGlue videoClipGlue = this.editor.addMediaDataToPlayList(mediaData.path, index, isReverse);
        if (videoClipGlue != null) {
            String clipId = videoClipGlue.getId();
            mediaData.setId(clipId, force);

            // Image-text clips also get their stickers bound to a group, after the new id has been
            // set.
            if (mediaData.imageTextToVideo) {
                editor_context.getInstance().bindStickersToGroup(mediaData);
            }

            this.clipIds.add(clipId);
        } else {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_engine_error_a");
            ToastUtil.showLongToast("抱歉，引擎清空异常，请退出后重试");
        }
    }

    public void replaceClip(MediaData oldMediaData, MediaData newMediaData, boolean force) {
        // index is read before the old clip is removed; the new clip's id is cleared so
        // syncPlaylist would count it as not yet added.
        int index = oldMediaData.index;
        newMediaData.setId("");
        int clipIndex = this.parseClipId(oldMediaData.getId());
        // Returns with the new clip's id already cleared if the old id cannot be parsed.
        if (clipIndex == -1) {
            return;
        }

        this.removeClip(oldMediaData);
        // ClipEditCallback gets the removed id, the new clip and the old position, and continues
        // once the engine reacts.
        this.editor.setUIUpdateCallback(new ClipEditCallback(this, clipIndex, newMediaData, index, force));
    }

    public void cropClip(MediaData mediaData, boolean force) {
        // An unparsable id becomes -1 and is passed to getClip as is; a null clip means nothing is
        // cropped.
        int clipId = this.parseClipId(mediaData.getId());
        Clip clip = this.editor.getClip(clipId);
        if (clip != null) {
            // Begin and end times are converted to frame indices before they become the clip's in
            // and out points.
            int inIndex = ConvertDataUtils.convertFrameIndex(mediaData.beginTime);
            int outIndex = ConvertDataUtils.convertFrameIndex(mediaData.endTime);
            CourseLogger.info("dbg02", "BasePlaylistEditor-cropClipImpl-in->" + inIndex + "-out->" + outIndex);
            clip.setInAndOut(inIndex, outIndex, force);
        }
    }

    public void moveClip(MediaData mediaData, int newIndex) {
        PlayList playList = this.editor.getJniPlayList();
        if (playList != null) {
            int clipId = this.parseClipId(mediaData.getId());
            // Unparsable ids are skipped without any engine call.
            if (clipId != -1) {
                playList.moveClip(clipId, newIndex);
            }
        }
    }

    /**
     * Creates or updates the sticker's pixelation filter on the playlist and sets its block size,
     * rectangle and frame range; the filter is refreshed at once only when isForNow is true.
     */
    public void updatePixelInfo(BaseSticker sticker, boolean isForNow) {
        CourseLogger.debug("dbg02","190419px-BasePlaylistEditor-updatePixelInfo-01-sticker->"+sticker
                +"-update->"+isForNow);
        if(sticker != null){
            if(editor.getJniPlayList() != null) {
                CourseLogger.debug("Pixel","190419px-BasePlaylistEditor-updatePixelInfo--clipPointLeftTop_x->"
                        +sticker.clipPointLeftTop_x+"-clipPointLeftTop_y->"+sticker.clipPointLeftTop_y
                        + "-clipPointRightBottom_x->" + sticker.clipPointRightBottom_x
                        + "-clipPointRightBottom_y->" + sticker.clipPointRightBottom_y);

                // A rectangle with all four corners at or below zero is treated as unset and
                // nothing is changed.
                if (sticker.clipPointLeftTop_x <= 0 && sticker.clipPointLeftTop_y <= 0 &&
                        sticker.clipPointRightBottom_x <= 0 && sticker.clipPointRightBottom_y <= 0) {
                    CourseLogger.debug("dbg02","190419px-BasePlaylistEditor-updatePixelInfo-02--return->");
                    return;
                }

                String mPixel_id = sticker.getPixel();
                Filter pixelFilter;

                CourseLogger.debug("dbg02","190419px-BasePlaylistEditor-updatePixelInfo-mPixel_id->"+mPixel_id);
                // With no stored pixel id a new filter is created, its id saved as both the
                // sticker's pixel id and its id, and added to the playlist; a null create result
                // ends the call.
                if (mPixel_id == null || mPixel_id.equals("") ) {
                    pixelFilter = editor.getJniPlayList().createFilter("movit.pixelation");
                    if (pixelFilter == null) {
                        return;
                    }
                    sticker.setPixel(pixelFilter.getId());
                    sticker.setId(pixelFilter.getId());
                    editor.getJniPlayList().addFilter(pixelFilter);
                } else {
                    // A stored id whose filter is gone is replaced the same way, so the parameters
                    // below are set on a non-null filter on every path that reaches them.
                    pixelFilter = editor.getJniPlayList().findFilterById(parseClipId(mPixel_id));
                    if (pixelFilter == null) {
                        pixelFilter = editor.getJniPlayList().createFilter("movit.pixelation");
                        if (pixelFilter == null) {
                            return;
                        }
                        sticker.setPixel(pixelFilter.getId());
                        sticker.setId(pixelFilter.getId());
                        editor.getJniPlayList().addFilter(pixelFilter);
                        // 已有 id 但找不到滤镜时，重新添加滤镜后继续设置参数
                    }
                }

                pixelFilter.setDouble("pixel", sticker.getPixelationBlock());
                pixelFilter.setDouble("left", sticker.clipPointLeftTop_x);
                pixelFilter.setDouble("top", sticker.clipPointLeftTop_y);
                pixelFilter.setDouble("right", sticker.clipPointRightBottom_x);
                pixelFilter.setDouble("bottom", sticker.clipPointRightBottom_y);

                // Runs after the plain edges are set, so the shifted values replace them.
                if (shiftPixel) {
                    pixelFilter.setDouble("left", sticker.clipPointLeftTop_x + 100);
                    pixelFilter.setDouble("right", sticker.clipPointRightBottom_x + 100);
                }

                // Sticker start and end times become frame indices for the filter's in and out
                // points.
                int startFrame = ConvertDataUtils.convertFrameIndex(sticker.getStartTime());
                int endFrame = ConvertDataUtils.convertFrameIndex(sticker.getEndTime());
                pixelFilter.setInAndOut(startFrame, endFrame);
                if (isForNow) {
                    pixelFilter.update();
                }
            }
        }
    }

    /**
     * Flags the sticker's pixelation filter for removal when found, then removes its id from the
     * playlist; a missing pixel id does nothing, and any exception, such as one from a null
     * playlist, is swallowed.
     */
    public void removePixelFilter(BaseSticker sticker, boolean update) {
        if (sticker != null) {
            String mPixel_id = sticker.getPixel();
            if (mPixel_id != null && !mPixel_id.equals("")) {
                try {
                    int id = parseClipId(mPixel_id);
                    Filter pixelFilter = editor.getJniPlayList().findFilterById(id);
                    if (pixelFilter != null) {
                        pixelFilter.setRemoveFlag(true);
                    }
                    editor.getJniPlayList().removeFilter(id);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Only forgets the tracked ids; clips already in the engine stay in place.
     */
    public void clear() {
        this.clipIds.clear();
    }

    /**
     * Uses only the first QhAss; an empty list does nothing.
     */
    public void updateSubtitles(List<QhAss> qhAsses, boolean updateNow) {
        if (qhAsses.size() > 0) {
            QhAss ass = qhAsses.get(0);
            PlayList playList = editor.getJniPlayList();
            Filter subFilter;

            if (playList != null) {
                if (editor.getJniPlayList().findFilter("movit.subtitles") == null) {
                    subFilter = editor.getJniPlayList().createFilter("movit.subtitles");
                    if (updateNow) {
                        editor.getJniPlayList().addFilter(subFilter);
                    }
                }
            }

            boolean newFilter = false;
            // A filter created here while updateNow is false is not added to the playlist.
            if (playList != null) {
                subFilter = editor.getJniPlayList().findFilter("movit.subtitles");
                if (subFilter == null) {
                    subFilter = editor.getJniPlayList().createFilter("movit.subtitles");
                    if (updateNow) {
                        editor.getJniPlayList().addFilter(subFilter);
                    }
                    newFilter = true;
                }

                // The file checks below only log whether the paths exist; the filter paths are set
                // either way.
                subFilter.set("ass_path", ass.assPath);
                subFilter.set("config_path", ass.configPath);
                try {
                    if (new File(ass.configPath).exists()) {
                        Log.d("subdbg6", "conf true");
                    } else {
                        Log.d("subdbg6", "conf false");
                    }
                    if (new File(ass.assPath).exists()) {
                        Log.d("subdbg6", "assPath true");
                    } else {
                        Log.d("subdbg6", "assPath false");
                    }
                } catch (Exception e) {
                }
                subFilter.set("default_font", "msyh");
                subFilter.set("default_family", "msyh");

                // A reused filter gets _reload set to 1 before update while a new one does not;
                // with updateNow false nothing is pushed to the engine.
                if (updateNow) {
                    if (!newFilter) {
                        subFilter.setInt("_reload", 1);
                    }
                    subFilter.update();
                }
            }
        }
    }


    /**
     * Removes the clip from the engine when its id parses and stops tracking the id even when it
     * does not; an empty id does nothing.
     */
    public void removeClip(MediaData mediaData) {
        PlayList playList = this.editor.getJniPlayList();
        if (playList != null) {
            try {
                if (!mediaData.getId().isEmpty()) {
                    int clipId = this.parseClipId(mediaData.getId());
                    if (clipId != -1) {
                        playList.removeClip(clipId);
                    }

                    this.clipIds.remove(mediaData.getId());
                }
            } catch (NumberFormatException e) {
            }
        }
    }

    /**
     * Copies the clip in the engine and tracks the copy's id, returning it, or "" when there is no
     * playlist or the id does not parse.
     */
    public String copyClip(MediaData mediaData) {
        PlayList playList = this.editor.getJniPlayList();
        if (playList != null) {
            int clipId = this.parseClipId(mediaData.getId());
            if (clipId != -1) {
                String clipId2 = playList.copyClip(clipId).getId();
                this.clipIds.add(clipId2);
                return clipId2;
            }
        }

        return "";
    }

    /**
     * Clears tracking and adds every clip in the list again with index -1 and force passed to
     * setId, applying edits to each whatever its range; engine clips are not removed here.
     */
    public void reloadClips(boolean force) {
        this.clipIds.clear();

        for (int i = 0; i < this.mediaList.size(); i++) {
            MediaData mediaData = this.mediaList.get(i);
            this.addClip(mediaData, -1, false, force);
            this.clipListener.applyAll(mediaData, false);
        }
    }

    /**
     * Removes from the engine each tracked id that no MediaData still carries, then waits on
     * ClipRemoveWaiter when any removal was made or goes straight to syncPlaylist. Example:
     * tracked {"3","5"} and list ids {"3"} remove clip 5, set removedClipIndex to 5 and register
     * the waiter.
     */
    public void syncRemovedClips(Runnable runnable) {
        this.removedClipIndex = -1;

        // Stale ids are collected and removed after the loop, since removing from clipIds while
        // iterating over it would throw ConcurrentModificationException.
        HashSet<String> removedIds = new HashSet<String>();
        for (String clipId : this.clipIds) {
            boolean found = false;

            for (int i = 0; i < this.mediaList.size(); i++) {
                MediaData mediaData = this.mediaList.get(i);
                if (!TextUtils.isEmpty(mediaData.getId())) {
                    if (mediaData.getId().equals(clipId)) {
                        found = true;
                    }
                }
            }

            if (!found) {
                removedIds.add(clipId);
                PlayList playList = this.editor.getJniPlayList();
                // An empty stale id is dropped from tracking without any engine call.
                if (playList != null && !clipId.isEmpty()) {
                    this.removedClipIndex = parseClipId(clipId);
                    if (this.removedClipIndex != -1) {
                        playList.removeClip(this.removedClipIndex);
                    }
                }
            }
        }

        this.clipIds.removeAll(removedIds);
        if (this.removedClipIndex != -1) {
            this.editor.setUIUpdateCallback(new ClipRemoveWaiter(this, runnable));
        } else {
            this.syncPlaylist(runnable);
        }
    }

    /**
     * Tracking is cleared only when a playlist exists to clear.
     */
    public void removeAllClips() {
        PlayList playList = this.editor.getJniPlayList();
        if (playList != null) {
            playList.removeAllClips();
            this.clipIds.clear();
        }
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
}
