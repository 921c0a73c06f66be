package com.media.editor.material.newlut;

import android.view.View;

import com.media.editor.util.IncentiveVideoChannelTypeEnum;
import com.media.editor.view.cardrecycle.CardScrollView;

class CardSelectionListener implements CardScrollView.TypeClickListener {
    final NewLutFragment fragment;

    CardSelectionListener(NewLutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTypeClick(int cardPosition, View cardView, boolean locked, boolean selected) {
        fragment.onCardSelected(cardPosition, cardView, locked, selected);
    }

    @Override
    public boolean interceptTypeClick(int cardPosition, View cardView, boolean locked, boolean selected) {
        // Locked cards are refused straight away.
        if (locked) {
            return false;
        }
        // The card is remembered so the selection can finish once the incentive flow returns.
        fragment.pendingSelected = selected;
        fragment.pendingView = cardView;
        IncentiveVideoChannelTypeEnum channelType = fragment.getChannelType(cardPosition);
        if (fragment.canSelect(channelType)) {
            fragment.startIncentive(channelType);
            // True means the request is taken and the selection waits on that flow.
            return true;
        }
        return false;
    }
}
