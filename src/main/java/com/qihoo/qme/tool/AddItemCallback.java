/*
 * Completes an add once playback has stopped: the clip joins the material list of its own class
 * unless it is already listed, otherwise the engine model is rebuilt, and then the current
 * deferred resolves.
 */
package com.qihoo.qme.tool;

import com.qihoo.qme.timeline.Clip2;
import com.qihoo.qmev3.deferred.Deferred;
import com.qihoo.qmev3.deferred.DeferredCallback;

import java.util.List;

class AddItemCallback extends DeferredCallback {
    final TimelineTool timeline;
    final Clip2 item;

    AddItemCallback(TimelineTool timeline, Clip2 clip) {
        this.timeline = timeline;
        item = clip;
    }

    @Override
    public void run(Object result) {
        onDone((Integer) result);
    }

    public void onDone(Integer result) {
        List items = timeline.getItemsOfType(item.getClass());
        // A null list and an already-listed clip both take the rebuild branch.
        if (items != null && items.indexOf(item) == -1) {
            items.add(item);
        }
        else {
            timeline.rebuildTimeline();
        }
        Deferred.current().resolve(null);
    }
};
