/*
 * Timeline edits run as an asynchronous chain. The player is stopped first. A wait callback then
 * checks that it really stopped and fires a deferred scheduled on a new thread. That deferred's
 * callback updates the material lists or rebuilds the engine model. rebuildTimeline regenerates a
 * multitrack with one video track of main media, extra video tracks for picture-in-picture
 * stickers and audio tracks for music. The AtCurrent methods take their target from the current
 * scene's selection tool and throw when there is none.
 */
package com.qihoo.qme.tool;

import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.audio.music.MusicBean;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.video.data.PIPVideoSticker;
import com.qihoo.qme.timeline.Clip2;
import com.qihoo.qme.timeline.ElementFinder;
import com.qihoo.qmeengine.core.clip;
import com.qihoo.qmeengine.core.element;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmeengine.core.multitrack;
import com.qihoo.qmeengine.core.track;
import com.qihoo.qmev3.deferred.Deferred;
import com.qihoo.qmev3.deferred.Promise;
import com.qihoo.qmev3.deferred.Schedule;

import java.util.List;

public class TimelineTool extends BaseTool {
    @Override
    public void onTouchDown(View view, Point pt) {
    }

    /**
     * The add and remove callbacks call add and remove directly on whatever list this returns.
     */
    final List  getItemsOfType(Class type) {
        return ElementFinder.listMaterials(type);
    }

    final void rebuildTimeline() {
        // Only allowed while the player is stopped; the add and remove callbacks reach it only
        // after the wait step saw the player stopped.
        if (getPlayer().stopped() == false) {
            throw new RuntimeException("You must stop engine before rebuild!!!");
        }

        engine eng = getPlayer().engine();
        element el = eng.model();
        // An existing model is emptied and reused in place; a new multitrack is created only when
        // the engine has no model.
        if (el != null) {
            el.clear();
        } else {
            el = eng.create_multitrack();
        }
        multitrack mt = (multitrack) el;
        // Reached only when create_multitrack gives null, since a cast never turns a non-null
        // reference into null.
        if (mt == null) {
            return;
        }
        // track type 1: video
        track vt = eng.create_track(1);
        mt.add(vt);

        List list = getItemsOfType(MediaData.class);
        // Main media clips go onto the single video track in list order, each built from its path.
        for (int ii = 0; ii < list.size(); ++ii) {
            MediaData data = (MediaData)list.get(ii);
            clip cp = eng.create_clip(data.path);
            vt.add(cp);
        }

        list = getItemsOfType(PIPVideoSticker.class);
        // Resetting vt makes the first sticker always open a new video track.
        vt = null;
        for (int ii = 0; ii < list.size(); ++ii) {
            PIPVideoSticker sticker = (PIPVideoSticker)list.get(ii);
            boolean newTrack = vt == null;
            // Later stickers scan every entry of the list, themselves included, and open a new
            // track on the first time overlap. RectF.intersect counts spans as overlapping when
            // each starts before the other ends, so 2..6 and 4..9 overlap while 2..4 and 4..9 do
            // not. With no overlap the sticker joins the most recent track.
            for (int jj = 0; jj < list.size() && newTrack == false; ++jj) {
                PIPVideoSticker p0 = (PIPVideoSticker)list.get(jj);
                RectF r0 = new RectF(sticker.getStartTime(), 0, sticker.getEndTime(), 1);
                RectF r1 = new RectF(p0.getStartTime(), 0, p0.getEndTime(), 1);
                if (r0.intersect(r1)) {
                    newTrack = true;
                }
            }
            if (newTrack) {
                vt = eng.create_track(1);
                mt.add(vt);
            }
            clip cp = eng.create_clip(sticker.getPath());
            vt.add(cp);
        }

        list = getItemsOfType(MusicBean.class);
        track at = null;
        for (int ii = 0; ii < list.size(); ++ii) {
            // MusicBean entries are read as BaseAudioBean and placed by the same overlap rule, and
            // the break ends the scan at the first overlap.
            BaseAudioBean sticker = (BaseAudioBean)list.get(ii);
            boolean newTrack = at == null;
            for (int jj = 0; jj < list.size() && newTrack == false; ++jj) {
                BaseAudioBean p0 = (BaseAudioBean)list.get(jj);
                RectF r0 = new RectF(sticker.getStartTime(), 0, sticker.getEndTime(), 1);
                RectF r1 = new RectF(p0.getStartTime(), 0, p0.getEndTime(), 1);
                if (r0.intersect(r1)) {
                    newTrack = true;
                    break;
                }
            }
            if (newTrack) {
                // track type 2: audio
                at = eng.create_track(2);
                mt.add(at);
            }
            clip cp = eng.create_clip(sticker.getFilePath());
            at.add(cp);
        }

        // The rebuilt multitrack is installed as the model of the player's engine.
        getPlayer().engine().set_model(mt);
        getPlayer().engine().boost(true);
    }

    /**
     * 删除当前UI对应的Clip
     * @return 异步操作结果
     */
    public Promise<Integer> removeAtCurrent() throws RuntimeException {
        // The target comes from the current scene's registry, which need not be the registry this
        // tool was built with.
        Clip2 ci = ToolRegistry.current().getSelectionTool().getUiTarget();
        if (ci == null) {
            throw new RuntimeException("当前UI不可操作！请隐藏或disable");
        }

        return removeItem(ci);
    }

    public Promise<Integer> dropAtCurrent() throws RuntimeException {
        Clip2 ci = ToolRegistry.current().getSelectionTool().getUiTarget();
        if (ci == null) {
            throw new RuntimeException("当前UI不可操作！请隐藏或disable");
        }

        return dropItem(ci);
    }

    /**
     * 删除指定的Clip
     * @param item Clip
     * @return 异步操作结果
     */
    public Promise<Integer> removeItem(Object item) {
        if (getPlayer() == null) {
            return null;
        }
        // The deferred is created unfired and returned at once. It fires only from
        // RemoveWaitCallback after the stop step finds the player stopped, so callers must chain
        // on it rather than assume the removal is done.
        Deferred realDeferred = Deferred.create(Schedule.NEW_THREAD, new RemoveItemCallback(this, item));
        getPlayer().stop().then(new RemoveWaitCallback(this, realDeferred)).fire(null);

        return realDeferred;
    }

    public Promise<Integer> dropItem(Object item) {
        return null;
    }

    /**
     * 向时间线中添加一个Clip
     * @param item Clip
     * @return 异步操作结果
     */
    public Promise<Integer> addItem(Clip2 item) {
        if (getPlayer() == null) {
            return null;
        }
        // Same chain as removeItem: stop the player, confirm that it stopped, then run
        // AddItemCallback on a new thread.
        Deferred realDeferred = Deferred.create(Schedule.NEW_THREAD, new AddItemCallback(this, item));
        getPlayer().stop().then(new AddWaitCallback(this, realDeferred)).fire(null);
        return realDeferred;
    }

    public Promise<Integer> setRangeAtCurrent(int start, int end) throws RuntimeException {
        Clip2 ci = ToolRegistry.current().getSelectionTool().getUiTarget();
        if (ci == null) {
            throw new RuntimeException("当前UI不可操作！请隐藏或disable");
        }

        return setRange(ci, start, end);
    }

    public Promise<Integer> setRange(Object item, int pos, int dur) {
        return null;
    }

    public Promise<Integer> setTrack(Object item, int index) {
        return null;
    }

    public Promise<Integer> setLayer(Object item, int index) {
        return null;
    }

    public Promise<Integer> setTrackAtCurrent(int index) throws RuntimeException {
        Clip2 ci = ToolRegistry.current().getSelectionTool().getUiTarget();
        if (ci == null) {
            throw new RuntimeException("当前UI不可操作！请隐藏或disable");
        }

        return setTrack(ci, index);
    }
    public Promise<Integer> setLayerAtCurrent(int index) throws RuntimeException {
        Clip2 ci = ToolRegistry.current().getSelectionTool().getUiTarget();
        if (ci == null) {
            throw new RuntimeException("当前UI不可操作！请隐藏或disable");
        }

        return setLayer(ci, index);
    }

    @Override
    public void onTouchMove(View view, MotionEvent event) {
    }

    public TimelineTool(ToolRegistry scene) {
        super(scene);
        // This id keys the tool in ToolRegistry, where getTimelineTool looks it up, and names its
        // player in the engine playlist.
        setId("tool.timeline");
    }
}
