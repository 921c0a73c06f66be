/*
 * Shared registry of open pops, kept as a stack in popStack plus a history of every pop pushed.
 * The clear methods differ in which pops get onRemove, dismiss or recycling through PopManager2,
 * and in whether PopCache and history are emptied. postClearTask defers a clear to the main
 * thread, where ClearRunnable calls dismissAllPops.
 */
package com.media.editor.pop;

import android.os.Handler;
import android.os.Looper;

import com.media.editor.Course.CourseLogger;
import com.media.editor.pop.cache.PopCache;

import java.util.LinkedList;
import java.util.List;

public class PopManager {

    private static PopManager instance = null;
    public static PopManager getInstance() {
        if(instance == null) {
            instance = new PopManager();
        }
        return instance;
    }

    /**
     * Bound to the main looper, so posted clears run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private PopManager() {
        popStack = new LinkedList<>();
        history = new LinkedList<>();
    }

    private OnEditPopListener popListener;
    private List<BasePop> popStack;
    /**
     * Grows with each push and is emptied only by clear and clearAll; popping or dismissing leaves
     * it intact.
     */
    private List<BasePop> history;
    private Runnable clearTask = new ClearRunnable(this);

    public List<BasePop> getPopStack() {
        return popStack;
    }

    public List<BasePop> getHistory() {
        return history;
    }

    /**
     * The top is the last element; an empty stack gives null.
     */
    public BasePop peek() {
        if (popStack.size() > 0) {
            return popStack.get(popStack.size() - 1);
        }
        return null;
    }

    /**
     * Drops the top without calling onRemove or dismiss.
     */
    public void pop() {
        if (popStack.size() > 0) {
            popStack.remove(popStack.size() - 1);
        }
    }




    public void clearHandler(){
        CourseLogger.info("devLayout", "EditPopManager-clearHandler-01->");
        mHandler.removeCallbacksAndMessages(null);
    }



    public void postClearTask() {
        CourseLogger.info("devLayout", "EditPopManager-addHandler-01->");
        // Pending tasks on this handler are removed first, so repeated calls leave a single clear
        // queued.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(clearTask);
    }




    public void dismissAllPops() {
        CourseLogger.info("devLayout", "EditPopManager-clearRunnableDo-01->");
        if (popStack.size() > 0) {
            // The top pop is set aside and dismissed last, while the ones below it only get
            // onRemove, removed from the top down.
            BasePop tmp = popStack.remove(popStack.size() - 1);
            while (popStack.size() > 0) {
                BasePop remove = popStack.remove(popStack.size() - 1);
                remove.onRemove();
            }
            tmp.dismiss();
        }
        popStack.clear();
        PopCache.getInstance().clear();
    }


    public void clearAll() {
        CourseLogger.info("devLayout", "EditPopManager-clearAll-01->");
        history.clear();
        PopCache.getInstance().clear();
        clearAllAndRecycle();
    }


    public void clearAllAndRecycle() {
        CourseLogger.info("devLayout", "EditPopManager-addHandler-01->");
        // Here the top pop also gets onRemove, is not dismissed and goes to PopManager2 for
        // recycling; PopCache is not touched by this method.
        if (popStack.size() > 0) {
            BasePop tmp = popStack.remove(popStack.size() - 1);
            tmp.onRemove();
            while (popStack.size() > 0) {
                BasePop remove = popStack.remove(popStack.size() - 1);
                remove.onRemove();
            }
            popStack.clear();
            PopManager2.getInstance().recycle(tmp);
        }

    }



    public void clearAllButFirst() {
        CourseLogger.info("devLayout", "EditPopManager-clearAllButsFirstWithNoAnima____-01->");
        if (popStack.size() > 0) {
            // Keeps only the top, last pushed pop: the rest get onRemove and the stack ends with
            // that one entry, while history is untouched.
            BasePop tmp = popStack.remove(popStack.size() - 1);
            while (popStack.size() > 0) {
                BasePop remove = popStack.remove(popStack.size() - 1);
                remove.onRemove();
            }
            popStack.clear();
            popStack.add(tmp);
        }
    }






    public void clearAllNow() {
        CourseLogger.info("devLayout", "EditPopManager-clearTrue-01->");
        // Every pop gets onRemove and none is dismissed, then the cache is emptied.
        while (popStack.size() > 0) {
            BasePop remove = popStack.remove(popStack.size() - 1);
            remove.onRemove();
        }
        popStack.clear();
        PopCache.getInstance().clear();
    }


    public void push(BasePop pop) {
        // Null pops are ignored; when the manager has a listener, it replaces the pop's own.
        if (null != pop) {
            popStack.add(pop);
            history.add(pop);
            if (null != popListener) {
                pop.setOnEditPopListener(popListener);
            }
        }
    }

    /**
     * Same steps as clearAll.
     */
    public void clear() {
        CourseLogger.info("devLayout", "EditPopManager-clear-01->");
        history.clear();
        PopCache.getInstance().clear();
        clearAllAndRecycle();
    }


    public void setPopListener(OnEditPopListener listener) {
        this.popListener = listener;
        // Applied to the pops already on the stack; push applies it to later ones.
        for (BasePop p : popStack) {
            p.setOnEditPopListener(this.popListener);
        }
    }







}
