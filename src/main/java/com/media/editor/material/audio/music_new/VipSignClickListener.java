/*
 * Click handler for the VIP sign in Fragment_Music. It hides the sign, logs the click with its
 * source and opens the VIP page for users who are not VIP. It then stops each preview that may
 * still be playing, whether or not the page was opened.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.helper.EventTracker;
import com.media.editor.vip.VipManager;

class VipSignClickListener implements android.view.View.OnClickListener {

    final Fragment_Music musicFragment;

    VipSignClickListener(Fragment_Music musicFragment) {
        this.musicFragment = musicFragment;
    }

    @Override
    public void onClick(android.view.View view) {
        musicFragment.vipSignLayout.setVisibility(8);
        // The event is skipped when the fragment has no context.
        if (musicFragment.getContext() != null) {
            java.util.HashMap<String, String> map = new java.util.HashMap();
            map.put("from", VipManager.getInstance().getSource());
            EventTracker.onEvent(musicFragment.getContext(), "qhme_vip_top_sign_click", map);
        }
        if (!VipManager.getInstance().isVip()) {
            VipManager.getInstance().showVipPage();
        }
        // Stop whatever preview is still playing in the search dialog, the player or the current tab
        if (musicFragment.searchDialogShowing && musicFragment.searchDialog != null) {
            musicFragment.searchDialog.stop();
        }
        // The player is reset before the pause is issued.
        if (musicFragment.plController != null) {
            musicFragment.plController.resetPlayer();
            musicFragment.plController.dealStartPause();
        }
        // Only the current tab is stopped: the network and local tabs through their static back
        // listeners' onTabSwitch, the sound tab through stopPlay; any other tab value stops
        // nothing beyond the dialog and the player.
        if (musicFragment.currentTab == musicFragment.TAB_NET) {
            if (Fragment_Music.netBackListener != null) {
                Fragment_Music.netBackListener.onTabSwitch();
            }
        } else if (musicFragment.currentTab == musicFragment.TAB_LOCAL) {
            if (Fragment_Music.localBackListener != null) {
                Fragment_Music.localBackListener.onTabSwitch();
            }
        } else if (musicFragment.currentTab == musicFragment.TAB_SOUND && musicFragment.soundFragment != null) {
            musicFragment.soundFragment.stopPlay();
        }
    }
}
