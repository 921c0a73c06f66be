/*
 * Completes a removal once playback has stopped: the item is removed from the material list of its
 * own class at its first matching index, or the engine model is rebuilt when that list is null or
 * lacks it.
 */
package com.qihoo.qme.tool;

import com.qihoo.qmev3.deferred.Deferred;
import com.qihoo.qmev3.deferred.DeferredCallback;

import java.util.List;

class RemoveItemCallback extends DeferredCallback {
    final TimelineTool timeline;
    final Object item;
    RemoveItemCallback(TimelineTool timeline, Object item) {
        this.timeline = timeline;
        this.item = item;
    }

    @Override
    public void run(Object result) {
        onDone((Integer) result);
    }

    public void onDone(Integer result) {
        List items = timeline.getItemsOfType(item.getClass());
        int pos;
        if (items != null && (pos = items.indexOf(item)) != -1) {
            items.remove(pos);
        }
        else {
            timeline.rebuildTimeline();
        }
        Deferred.current().resolve(null);
    }
};
