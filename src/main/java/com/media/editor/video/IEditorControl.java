/*
 * Declares the editing operations on a project's clips: adding, dividing, cropping, copying,
 * moving and removing clips; per-clip and global lut and layer adjustments; effects, transitions,
 * speed and volume; composing the output; and undo/redo. Clips are addressed by int position, and
 * several calls return a MediaData or a boolean result.
 */
package com.media.editor.video;

import com.media.editor.uiInterface.MediaData;
import com.qihoo.vue.configs.QhBeauty;
import com.qihoo.vue.configs.QhEffectFilter;
import com.qihoo.vue.configs.QhLayerAdjustWrapper;
import com.qihoo.vue.configs.QhLut;
import com.qihoo.vue.configs.QhTransition;
import com.qihoo.vue.configs.QhTransitionClip;

import java.util.List;

/**
 * Clip, transition, effect and undo operations of the editor, offered by the editor context and
 * wrapped by EditorController.
 */
public interface IEditorControl {
    void notifyClipChanged();
    boolean divideClip(int position, long currentPos, Runnable dida);
    MediaData cropClip(int position, long cropStartTime, long cropEndTime);
    QhLayerAdjustWrapper getAdjustWrapper(int index);
    void clearEffect(int index);
    void addEffect(int index, QhEffectFilter effect);
    void removeEffect(int index, QhEffectFilter effect);
    List<QhEffectFilter> getEffect(int index);
    /**
     * Takes the base listener type, so an IEditorListener.OnComposeListener from the publish page
     * can be passed directly.
     */
    void setOnComposeListener(OnComposeListener listener);
    void addClip(MediaData clip);
    void checkTransition(int index);
    boolean cancelCompose2();
    void compose();
    void composeRelease();
    List<QhTransitionClip> getTransition();
    void clearAll();
    MediaData copyClip(int position);
    boolean isExistLutGlobal();
    QhLut getLutGlobal();
    boolean isExistLayerAdjustGlobal();
    QhLayerAdjustWrapper getLayerAdjustGlobal();
    void setLayerAdjustGlobal(QhLayerAdjustWrapper adjustWrapper);
    void updateEffectBySplit(int position, int format_width);
    void setLutGlobal(QhLut lut);
    MediaData moveLeft(int position);
    MediaData moveRight(int position);
    void updateTransitionNotifyAll();
    QhTransitionClip updateTransition(int index,QhTransition trans,int nPos , boolean bDynamic,boolean bPre);
    boolean delTransition(int position);
    boolean updateSpeed(int position, double speed);
    double getSpeed(int position);
    boolean delClipDealTransition(int position,MediaData data);
    MediaData removeClip(int position);
    List<MediaData> getClipList();
    /**
     * One of two overloads: this one takes a from and a to position, and the one below takes a
     * whole list named order.
     */
    void sortClips(int from, int to);
    /**
     * Takes the same from and to pair as the sortClips overload above.
     */
    boolean updateTransitionBySort(int from, int to);
    void sortClips(List<Integer> order);
    void updateClipVolume(int position);
    void updateClipVolumeInfo(MediaData data);
    void undo();
    void redo();
    /**
     * isCanUndo and isCanRedo are queries, and monitorUndoRedo below receives the same two flags
     * as arguments.
     */
    boolean isCanUndo();
    boolean isCanRedo();
    void updateClipInflexion(int position, float inflextion, int beauty);
    void monitorUndoRedo(boolean canUndo, boolean canRedo);
    /**
     * The per-clip lut and layer adjustment updates both take a bFromUser flag; their global
     * counterparts are the get, set and isExist methods above.
     */
    void updateLut(int position, QhLut lut, boolean bFromUser);
    void updateLayerAdjust(int position, QhLayerAdjustWrapper wrapper, boolean bFromUser);
    void updateEffectCustom(int position);
    void updateEffect(int position, int pos, QhEffectFilter effect);
    void updateBeauty(int position, QhBeauty beauty);
    void updatePosAfterTransition(int position, int relPos);
    void updateTransitionID(int position, boolean forward);
}
