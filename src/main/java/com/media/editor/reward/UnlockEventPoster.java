/*
 * Runnable that posts a RewardEvent on the event bus, tagged with the channel type reached through
 * the unlock task's session.
 */
package com.media.editor.reward;

import com.base.lib.event.bus.reward.RewardEvent;
import com.media.editor.eventbus.EventBusHelper;

class UnlockEventPoster implements Runnable {
    final UnlockSuccessTask task;

    UnlockEventPoster(UnlockSuccessTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        RewardEvent event = new RewardEvent();
        // The channel is read when run executes, not when the post is scheduled, so it reflects
        // the helper's state 1.5 seconds after the unlock.
        event.channelType = task.session.loadCallback.helper.channelTypeEnum;
        // 发送解锁事件
        EventBusHelper.post(event);
    }
}
