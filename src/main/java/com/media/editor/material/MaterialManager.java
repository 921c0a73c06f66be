/*
 * Exposes the editor's audio and picture-in-picture sticker operations through one lazily created
 * singleton, forwarding most calls to editor_context's instance. It adds its own logic for
 * splitting an audio clip in two, moving an audio clip while keeping its length, and finding audio
 * at a time. Adding audio, updating an audio effect and inserting a sticker with addPipStickerAt
 * also notify the single AudioStickerListener, if one is set.
 */
package com.media.editor.material;

import com.media.editor.Course.CourseLogger;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.StickerObject;

import java.util.List;

public class MaterialManager implements MaterialCallback{
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static MaterialManager instance = null;

    private MaterialManager() {
    }
    /**
     * Captured once when the singleton is constructed; all forwarding goes to this object.
     */
    private MaterialCallback editor = editor_context.getInstance();
    private AudioStickerListener changeListener;

    public static MaterialManager getInstance() {
        if (instance == null) {
            synchronized (MaterialManager.class) {
                if (instance == null) {
                    instance = new MaterialManager();
                }
            }
        }
        return instance;
    }
    @Override
    public long addSticker(StickerObject stickerObject, String message) {
        return editor.addSticker(stickerObject,message);
    }
    @Override
    public BaseAudioBean splitAudio(BaseAudioBean audioBean, long duration) {
        // The copy is taken before the original is trimmed, so it keeps the old end time. A split
        // point not strictly inside the clip returns null with nothing changed. Example: start
        // 1000, end 5000, playOffset 200 and a split at 3000 give the original 1000-3000, plus a
        // copy from 3001 to 5000 with playOffset 2200.
        BaseAudioBean newAudioBean  =audioBean.deepCopy();
        if (duration >= audioBean.getEndTime()) {
            return null;
        }
        if (duration <= audioBean.getStartTime()) {
            return null;
        }
        audioBean.setEndTime(duration);
        // The copy's source offset moves forward by as much of the clip as the original keeps.
        newAudioBean.setPlayOffsetTime(audioBean.getPlayOffsetTime() + duration - audioBean.getStartTime());
        newAudioBean.setStartTime(duration + 1);
        updateAudioStart(audioBean);
        addAudio(newAudioBean);
        // Inflexion settings are re-applied to the trimmed original only when it has an inflexion
        // type or a pitch other than 1.0.
        if(audioBean.getInflexionType()!=-1||audioBean.getPitchshift()!=1.0f){
            editor.updateAudioInflexion(audioBean);
        }
        return newAudioBean;
    }
    @Override
    public void removePipSticker(PIPVideoSticker pipVideoSticker) {
        editor.removePipSticker(pipVideoSticker);
    }

    @Override
    public void addAudio(BaseAudioBean audioBean) {
        // Null is ignored; the listener hears about the audio only after the editor has it.
        if (audioBean == null) {
            return;
        }
        editor.addAudio(audioBean);
        if (changeListener != null) {
            changeListener.onAudioBeanAdded (audioBean);
        }
    }

    @Override
    public void appendPipSticker(PIPVideoSticker pipVideoSticker) {
        editor.appendPipSticker(pipVideoSticker);
    }

    @Override
    public void removeAudio(BaseAudioBean audioBean) {
        editor.removeAudio(audioBean);
    }

    @Override
    public void updateAudioStart(BaseAudioBean audioBean) {
        editor.updateAudioStart(audioBean);
    }

    @Override
    public void moveAudio(BaseAudioBean audioBean) {
        editor.moveAudio(audioBean);
    }

    /** Moves the audio so it starts at startTime, keeping its length. */
    public void moveAudio(BaseAudioBean audioBean, long startTime) {
        if (audioBean == null) {
            return;
        }
        // Example: a clip at 2000-5000 moved to 8000 ends at 11000, then the one-argument overload
        // hands it to the editor.
        long length = audioBean.getEndTime() - audioBean.getStartTime();
        audioBean.setStartTime(startTime);
        audioBean.setEndTime(startTime + length);
        moveAudio(audioBean);
    }

    @Override
    public void updateAudioInflexion(BaseAudioBean audioBean) {
        CourseLogger.info("dbg02","updateAudioInflexion--updateAudioInflexion--mVolume->"+audioBean.getVolume()+"-pitchshift->"+audioBean.getPitchshift());
        editor.updateAudioInflexion(audioBean);
    }

    @Override
    public void updateAudioEffect(BaseAudioBean audioBean) {
        editor.updateAudioEffect(audioBean);
        if (changeListener != null) {
            changeListener.onAudioBeanUpdated(audioBean);
        }
    }
    @Override
    public void addPipSticker(PIPVideoSticker pipVideoSticker, boolean focus) {
        editor.addPipSticker(pipVideoSticker, focus);
    }

    @Override
    public void addPipStickerAt(int index, PIPVideoSticker pipVideoSticker, boolean replace, boolean appendAudio) {
        // Null is ignored; the listener is told after the editor inserts the sticker.
        if (pipVideoSticker == null) {
            return;
        }
        editor.addPipStickerAt(index, pipVideoSticker, replace, appendAudio);
        if (changeListener != null) {
            changeListener.onPipStickerChanged(pipVideoSticker);
        }
    }

    /**
     * A single listener: a new call replaces the previous one, and null turns notifications off.
     */
    public void setChangeListener(AudioStickerListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public List<BaseAudioBean> getAudioList() {
        return editor.getAudioList();
    }

    @Override
    public List<PIPVideoSticker> getPipStickerList() {
        return editor.getPipStickerList();
    }



    @Override
    public void setAudioList(List<BaseAudioBean> list) {
    }

    @Override
    public void updatePipSticker(int pipVideoStickerId, PIPVideoSticker pipVideoSticker, boolean isEffectEqual, boolean doNotSwitchShownPos) {
        editor.updatePipSticker(pipVideoStickerId,pipVideoSticker,isEffectEqual,doNotSwitchShownPos);
    }

    /** Passes a pip sticker changed in place (position, scale, rotation) on to the editor. */
    public void updatePipVideoSticker(PIPVideoSticker pipVideoSticker) {
        updatePipSticker(-1, pipVideoSticker, false, false);
    }

    @Deprecated
    public BaseAudioBean findAudioAt(long duration) {
        // Returns the first clip in list order whose start and end, both inclusive, contain the
        // time, or null if none does.
        for (BaseAudioBean audioBean : getInstance().getAudioList()) {
            if (audioBean.getStartTime() <= duration && audioBean.getEndTime() >= duration) {
                return audioBean;
            }
        }
        return null;
    }
    @Override
    public PIPVideoSticker findPipStickerAt(long timeFromEnd) {
        return editor.findPipStickerAt(timeFromEnd); 
    }

    /**
     * 清空音频和画中画列表
     */
    public void clear() {
        // Empties the lists the editor returns, in place; null lists are skipped and no listener
        // is notified.
        List<BaseAudioBean> currentList = getAudioList();
        if (currentList != null) {
            currentList.clear();
        }
        List<PIPVideoSticker> pipList = getPipStickerList();
        if (pipList != null) {
            pipList.clear();
        }
    }

}
