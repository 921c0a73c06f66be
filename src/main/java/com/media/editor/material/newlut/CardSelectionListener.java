/*
 * Connects type-card taps in the card scroll view to NewLutFragment. Clicks go to onTypeSelected,
 * and the intercept hook may return true to show an incentive unlock for that card instead.
 */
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
        fragment.onTypeSelected(cardPosition, cardView, locked, selected);
    }

    @Override
    public boolean interceptTypeClick(int cardPosition, View cardView, boolean locked, boolean selected) {
        // Locked cards are never intercepted here and leave the fragment state untouched.
        if (locked) {
            return false;
        }
        // The card view and its selected flag are stored on every unlocked tap, even when no
        // unlock is shown.
        fragment.selectedViewFlag = selected;
        fragment.selectedView = cardView;
        IncentiveVideoChannelTypeEnum channelType = fragment.getIncentiveTypeAt(cardPosition);
        if (fragment.shouldShowUnlock(channelType)) {
            fragment.showIncentiveUnlock(channelType);
            return true;
        }
        return false;
    }
}
