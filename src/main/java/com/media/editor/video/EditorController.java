/*
 * Acts as the single entry point that UI code uses to edit the clip timeline, passing nearly every
 * call on to the IEditorControl obtained from editor_context. After edits that change the clip
 * structure (divide, copy, move, remove, sort, speed and transition changes), it tells every
 * registered SlideHintListener. Edits that change the clip count also post a VideoNumEvent on the
 * event bus, and edits that change duration refresh the player's right-hand time from
 * PlayerLayoutControler. The listener list and the mReUndoType flag are the shared state, and the
 * flag is only non-nothing while undo or redo is running.
 */
package com.media.editor.video;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_FrameSlide;
import com.media.editor.fragment.Fragment_SelectRes;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.data.ProgressSticker;
import com.media.editor.view.SlideHintListener;
import com.qihoo.vue.configs.QhBeauty;
import com.qihoo.vue.configs.QhEffectFilter;
import com.qihoo.vue.configs.QhLayerAdjustWrapper;
import com.qihoo.vue.configs.QhLut;
import com.qihoo.vue.configs.QhTransition;
import com.qihoo.vue.configs.QhTransitionClip;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener callbacks run on the caller's thread, right after the delegate returns, in the order
 * the listeners were registered.
 */
public class EditorController implements com.media.editor.video.IEditorControl {
    /**
     * Lazily created by getInstance and getSimpleInstance; both hand out this same object.
     */
    private static EditorController instance;
    private static EditorController instanceB;

    /**
     * Listeners are added without a duplicate check, so a listener added twice is called twice per
     * event.
     */
    List<SlideHintListener> mEditListener = new ArrayList<>();
    /**
     * The delegate is taken from editor_context once, in the constructor, and every forwarding
     * method uses it.
     */
    private IEditorControl editorInternal;

    /**
     * Holds undo or redo only while undo() or redo() runs, so listeners reached from onUndoRedo
     * can tell which way the edit went; at every other time it reads nothing.
     */
    public ReUndoType mReUndoType = ReUndoType.nothing;
    public enum ReUndoType{
        undo,redo,nothing
    }
    /**
     * Reads the current clip count from the delegate and posts it. For example, copying one of 2
     * clips posts num = 3. Called after addClip, divideClip (inside its callback), copyClip and
     * removeClip.
     */
    final void sendMegVideoNum(){
        int num = editorInternal.getClipList().size();
        EventbusEvents.VideoNumEvent event = new EventbusEvents.VideoNumEvent();
        event.num = num;
        EventBusHelper.post(event);
    }

    public void AddEditListener(SlideHintListener listener){
        mEditListener.add(listener);
    }
    /**
     * Matches by reference (==) and removes only the first match. The break is required: after
     * remove the list is shorter, so continuing up to the old nSize would index past the end.
     */
    public void RemoveEditListener(SlideHintListener listener){
        int nSize  = mEditListener.size();
        for(int i = 0;i<nSize;i++){
            if(mEditListener.get(i) == listener){
                mEditListener.remove(i);
                break;
            }
        }
    }
    private EditorController() {
        editorInternal = editor_context.getInstance();
    }

    public static EditorController getInstance(){
        if (instance == null) {
            instance = new EditorController();
        }
        return instance;
    }
    /**
     * Returns the same shared instance as getInstance; no separate object is created.
     */
    public static EditorController getSimpleInstance(){
        if (instance == null) {
            instance = new EditorController();
        }
        return instance;
    }

    @Override
    public void notifyClipChanged() {
        editorInternal.notifyClipChanged();
    }

    @Override
    public boolean divideClip(int position, long currentPos, final Runnable dida) {
        editorInternal.divideClip(position, currentPos, new Runnable() {
            @Override
            public void run() {
                final int nSize = mEditListener.size();
                for(int i = 0;i<nSize ;i++){
                    SlideHintListener listener = mEditListener.get(i);
                    listener.onClipDivided(position,currentPos);
                }
                sendMegVideoNum();
                // dida may be null; it runs last, so the caller sees listeners and the clip count
                // already updated.
                if (dida!=null){
                    dida.run();
                }
            }
        });
        return true;
    }

    @Override
    public MediaData cropClip(int position, long cropStartTime, long cropEndTime) {
        return editorInternal.cropClip(position,cropStartTime,cropEndTime);
    }

    @Override
    public QhLayerAdjustWrapper getAdjustWrapper(int index) {
        return editorInternal.getAdjustWrapper(index);
    }

    @Override
    public void clearEffect(int index) {
        editorInternal.clearEffect(index);
    }

    @Override
    public void addEffect(int index, QhEffectFilter effect) {
        editorInternal.addEffect(index,effect);
    }

    @Override
    public void removeEffect(int index, QhEffectFilter effect) {
        editorInternal.removeEffect(index,effect);
    }

    @Override
    public List<QhEffectFilter> getEffect(int index) {
        return editorInternal.getEffect(index);
    }

    @Override
    public void setOnComposeListener(OnComposeListener listener) {
        editorInternal.setOnComposeListener(listener);
    }

    @Override
    public void addClip(MediaData clip) {
        // The clip-count event is posted after the delegate has added the clip, so it carries the
        // new count.
        editorInternal.addClip(clip);
        sendMegVideoNum();
    }

    @Override
    public void checkTransition(int index) {
        double dbTime = 0.0;
        List<QhTransitionClip> lstTran = editorInternal.getTransition();
        for(QhTransitionClip clip:lstTran){
            if(clip.videoFirst == index || clip.videoSecond == index){
                dbTime+=clip.dbTime;
            }
        }
        List<MediaData> lst = editorInternal.getClipList();
        if(index >= 0 && index < lst.size()&&lst.get(index).getRealDuration()<dbTime){
            delTransition(index);
            delTransition(index+1);
        }
    }

    @Override
    public boolean cancelCompose2() {
        return editorInternal.cancelCompose2();
    }

    @Override
    public void compose() {
        editorInternal.compose();
    }

    @Override
    public void composeRelease() {
        editorInternal.composeRelease();
    }

    @Override
    public List<QhTransitionClip> getTransition() {
        return editorInternal.getTransition();
    }

    @Override
    public void clearAll() {
        VideoSettingController.getInstance().reset();
        Fragment_FrameSlide.clearCache();
        Fragment_SelectRes.clearMediaMap();
        Fragment_SelectRes.setSelectedItems(null);//用户选择树结构
        editorInternal.clearAll();
    }

    @Override
    public MediaData copyClip(int position) {
        EditorController.getInstance().delTransition(position+1);
        MediaData data = editorInternal.copyClip(position);
        if(data!=null && mEditListener!=null) {
            int nSize = mEditListener.size();
            for (int i = 0; i < nSize; i++) {
                SlideHintListener listener = mEditListener.get(i);
                listener.onClipCopied(position);
            }
        }
        sendMegVideoNum();
        return data;
    }

    @Override
    public boolean isExistLutGlobal() {
        return editorInternal.isExistLutGlobal();
    }

    @Override
    public QhLut getLutGlobal() {
        return editorInternal.getLutGlobal();
    }

    @Override
    public boolean isExistLayerAdjustGlobal() {
        return editorInternal.isExistLayerAdjustGlobal();
    }

    @Override
    public QhLayerAdjustWrapper getLayerAdjustGlobal() {
        return editorInternal.getLayerAdjustGlobal();
    }

    @Override
    public void setLayerAdjustGlobal(QhLayerAdjustWrapper adjustWrapper) {
        editorInternal.setLayerAdjustGlobal(adjustWrapper);
    }

    @Override
    public void updateEffectBySplit(int position, int format_width) {
        editorInternal.updateEffectBySplit(position,format_width);
    }

    @Override
    public void setLutGlobal(QhLut lut) {
        editorInternal.setLutGlobal(lut);
    }

    /**
     * Calls the delegate's redo directly, without setting mReUndoType or notifying listeners as
     * redo() does.
     */
    public void updateToMlt() {
        editorInternal.redo();
    }

    @Override
    public MediaData moveLeft(int position) {
        MediaData data = editorInternal.moveLeft(position);
        if(data!=null && mEditListener!=null) {
            int nSize = mEditListener.size();
            for (int i = 0; i < nSize; i++) {
                SlideHintListener listener = mEditListener.get(i);
                listener.onClipMovedLeft(position);
            }
        }
        return data;
    }

    @Override
    public MediaData moveRight(int position) {
        MediaData data = editorInternal.moveRight(position);
        if(data!=null && mEditListener!=null) {
            int nSize = mEditListener.size();
            for (int i = 0; i < nSize; i++) {
                SlideHintListener listener = mEditListener.get(i);
                listener.onClipMovedRight(position);
            }
        }
        return data;
    }

    /**
     * Passes bNotify unchanged to every listener's onUndoRedo; undo, redo and updateSpeed call it
     * with true.
     */
    public void notifyUndoRedo(boolean bNotify) {
        if(mEditListener!=null) {
            int nSize = mEditListener.size();
            for (int i = 0; i < nSize; i++) {
                SlideHintListener listener = mEditListener.get(i);
                listener.onUndoRedo(bNotify);
            }
        }
    }

    @Override
    public void updateTransitionNotifyAll() {
        PlayerLayoutControler.getInstance().setRightTime((int)PlayerLayoutControler.getInstance().getDuration());
        if(mEditListener!=null) {
            int nSize = mEditListener.size();
            for (int i = 0; i < nSize; i++) {
                SlideHintListener listener = mEditListener.get(i);
                listener.onTransitionUpdated();
            }
        }
        editor_context.getInstance().refreshPreview(true,null,false);
    }

    @Override
    public QhTransitionClip updateTransition(int index,QhTransition trans,int nPos , boolean bDynamic,boolean bPre) {
        // Stays -1 when there is no sticker; it is only used inside the matching sticker branch
        // below.
        long lastTime = -1;
        if(editor_context.getInstance().progressSticker!=null){
            lastTime = PlayerLayoutControler.getInstance().getDuration();
        }
        QhTransitionClip clip = editorInternal.updateTransition(index,trans,nPos,bDynamic,bPre);
        if(editor_context.getInstance().progressSticker!=null){
            long newTime = PlayerLayoutControler.getInstance().getDuration() - lastTime;
            // An unchanged duration leaves the sticker untouched.
            if(newTime!=0 ) {
                long dbRel = editor_context.getInstance().getClipStartTime(index);
                ProgressSticker progress = editor_context.getInstance().progressSticker;
                if (newTime < 0) {
                    progress.updateIndexForRemove(dbRel, dbRel - newTime);
                } else {
                    progress.updateIndexForAdd(progress.getIndex(dbRel));
                }
            }
        }
        PlayerLayoutControler.getInstance().setRightTime((int)PlayerLayoutControler.getInstance().getDuration());
        if(mEditListener!=null && clip!=null) {
            int nSize = mEditListener.size();
            for (int i = 0; i < nSize; i++) {
                SlideHintListener listener = mEditListener.get(i);
                listener.onTransitionUpdated();
            }
        }
        return clip;
    }

    @Override
    public boolean delTransition(int position) {
        boolean bRet = editorInternal.delTransition(position);
        if(bRet){
            if(mEditListener!=null) {
                int nSize = mEditListener.size();
                for (int i = 0; i < nSize; i++) {
                    SlideHintListener listener = mEditListener.get(i);
                    listener.onClipsChanged();
                }
            }
            PlayerLayoutControler.getInstance().setRightTime((int)PlayerLayoutControler.getInstance().getDuration());
        }
        return bRet;
    }

    @Override
    public boolean updateSpeed(int position, double speed) {
        boolean bUpdateSpeed = editorInternal.updateSpeed(position,speed);
        if(bUpdateSpeed&&mEditListener!=null){
            int nSize = mEditListener.size();
            for (int i = 0; i < nSize; i++) {
                SlideHintListener listener = mEditListener.get(i);
                listener.onClipsChanged();
            }
        }
        notifyUndoRedo(true);
        return bUpdateSpeed;
    }

    @Override
    public double getSpeed(int position) {
        return editorInternal.getSpeed(position);
    }

    @Override
    public boolean delClipDealTransition(int position,MediaData data) {
        boolean bRet = editorInternal.delClipDealTransition(position,data);
        if(bRet) {
            if (mEditListener != null) {
                int nSize = mEditListener.size();
                for (int i = 0; i < nSize; i++) {
                    SlideHintListener listener = mEditListener.get(i);
                    listener.onClipsChanged();
                }
            }
            PlayerLayoutControler.getInstance().setRightTime((int)PlayerLayoutControler.getInstance().getDuration());
        }
        return bRet;
    }

    @Override
    public MediaData removeClip(int position) {
        MediaData data = editorInternal.removeClip(position);
        if(data!=null && mEditListener!=null) {
            int nSize = mEditListener.size();
            for (int i = 0; i < nSize; i++) {
                SlideHintListener listener = mEditListener.get(i);
                listener.onClipRemoved(position, data);
            }
        }
        sendMegVideoNum();
        return data;
    }

    @Override
    public List<MediaData> getClipList() {
        return editorInternal.getClipList();
    }

    @Override
    public void sortClips(int from, int to) {
        editorInternal.sortClips(from,to);
    }

    @Override
    public boolean updateTransitionBySort(int from, int to) {
        boolean bRet = editorInternal.updateTransitionBySort(from,to);
        if(bRet){
            if(mEditListener!=null) {
                int nSize = mEditListener.size();
                for (int i = 0; i < nSize; i++) {
                    SlideHintListener listener = mEditListener.get(i);
                    listener.onClipsChanged();
                }
            }
            PlayerLayoutControler.getInstance().setRightTime((int)PlayerLayoutControler.getInstance().getDuration());
        }
        return bRet;
    }

    @Override
    public void sortClips(List<Integer> order) {
        editorInternal.sortClips(order);
    }

    @Override
    public void updateClipVolume(int position) {
        editorInternal.updateClipVolume(position);
    }

    @Override
    public void updateClipVolumeInfo(MediaData data) {
        editorInternal.updateClipVolumeInfo(data);
    }

    @Override
    public void undo() {
        mReUndoType = ReUndoType.undo;
        editorInternal.undo();
        notifyUndoRedo(true);
        mReUndoType = ReUndoType.nothing;
    }

    @Override
    public void redo() {
        mReUndoType = ReUndoType.redo;
        editorInternal.redo();
        notifyUndoRedo(true);
        mReUndoType = ReUndoType.nothing;
    }

    @Override
    public boolean isCanUndo() {
        return editorInternal.isCanUndo();
    }

    @Override
    public boolean isCanRedo() {
        return editorInternal.isCanRedo();
    }

    @Override
    public void updateClipInflexion(int position, float inflextion, int beauty) {
        editorInternal.updateClipInflexion(position,inflextion,beauty);
    }

    @Override
    public void monitorUndoRedo(boolean canUndo, boolean canRedo) {
        editorInternal.monitorUndoRedo(canUndo,canRedo);
    }

    @Override
    public void updateLut(int position, QhLut lut, boolean bFromUser) {
        editorInternal.updateLut(position,lut,bFromUser);
    }

    @Override
    public void updateLayerAdjust(int position, QhLayerAdjustWrapper wrapper, boolean bFromUser) {
        editorInternal.updateLayerAdjust(position,wrapper,bFromUser);
    }

    @Override
    public void updateEffectCustom(int position) {
        editorInternal.updateEffectCustom(position);
    }

    @Override
    public void updateEffect(int position, int pos, QhEffectFilter effect) {
        editorInternal.updateEffect(position,pos,effect);
    }

    @Override
    public void updateBeauty(int position, QhBeauty beauty) {
        editorInternal.updateBeauty(position,beauty);
    }

    @Override
    public void updatePosAfterTransition(int position, int relPos) {
        editorInternal.updatePosAfterTransition(position,relPos);
    }

    @Override
    public void updateTransitionID(int position, boolean forward) {
        editorInternal.updateTransitionID(position,forward);
    }
}
