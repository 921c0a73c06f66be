/*
 * Receives threshold changes from a ThresholdPop, shows the new value on the owner's fine-tuning
 * item and queues it for the owner's ColorQueueTask. Changes that arrive in quick succession
 * collapse, so only the newest value waits in the queue.
 */
package com.media.editor.pop.subpop;

import com.media.editor.pop.data.NumberedOpraBean;
import com.media.editor.pop.popup.ThresholdPop;

import java.util.concurrent.LinkedBlockingDeque;

class DigColorListener implements ThresholdPop.ThresholdListener {
    final DigColorPop owner;

    DigColorListener(DigColorPop owner) {
        this.owner = owner;
    }

    @Override
    public void onThresholdChanged(int progress) {
        // Item 1 of the owner's list is the NumberedOpraBean built as the fine-tuning entry, and
        // this cast depends on that position.
        NumberedOpraBean voluOpraBean = (NumberedOpraBean) owner.datas.get(1);
        voluOpraBean.setNum(progress);
        owner.adapter.notifyDataSetChanged();

        // The deque is created on the first change.
        if (owner.pendingValues == null) {
            owner.pendingValues = new LinkedBlockingDeque<>();
        }
        try {
            owner.pendingValues.put(progress);
            long now = System.currentTimeMillis();
            // Values arriving too fast: keep only the newest one
            if (now - owner.lastSetTime < 1000L) {
                int last = owner.pendingValues.getLast();
                owner.pendingValues.clear();
                owner.pendingValues.put(last);
            }
            owner.lastSetTime = now;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // A new task starts on every change. A task exits at once if another one is already
        // draining the deque.
        DigColorPop.ColorQueueTask colorQueueTask = owner.new ColorQueueTask();
        colorQueueTask.execute();
    }
}
