package com.media.editor.ranking;

import com.media.editor.eventbus.EventbusEvents;

/**
 * The user's own standing changed (RankingUpdateEvent): reloads the ranking from the first page,
 * which carries the user's entry.
 */
class MineUpdateTask implements Runnable {
    final RankingListFragment fragment;
    final EventbusEvents.RankingUpdateEvent event;

    MineUpdateTask(RankingListFragment fragment, EventbusEvents.RankingUpdateEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.page = 1;
        fragment.loadRankingData();
    }
}
