/*
 * At run time, builds a map from each of the owner's subtitleBeans, keyed by oldStickerId and
 * valued by current stickerId. Posts that map in a SubtitleIdMapEvent whose type copies the
 * owner's mode.
 */
package com.media.editor.material.helper;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;

import java.util.HashMap;

class StickerIdMapEventTask implements Runnable {
    final BatchCreateModifySubtitleHelper owner;

    StickerIdMapEventTask(BatchCreateModifySubtitleHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        //发送stickerId修改的事件
        HashMap<Integer, Integer> map = new HashMap<>();
        // Beans sharing an oldStickerId overwrite each other, so only the last one's new id is
        // kept. A mode other than 0 or 1 leaves type unset.
        for (int i = 0; i < owner.subtitleBeans.size(); i++) {
            map.put(owner.subtitleBeans.get(i).oldStickerId, owner.subtitleBeans.get(i).stickerId);
        }
        EventbusEvents.SubtitleIdMapEvent event = new EventbusEvents.SubtitleIdMapEvent();
        event.idMap = map;
        if (owner.mode == 0) {
            event.type = 0;
        } else if (owner.mode == 1) {
            event.type = 1;
        }
        EventBusHelper.post(event);
    }
}
