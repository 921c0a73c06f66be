/*
 * Builds the music search dialog inside Fragment_Music when search is turned on and shows it while
 * the fragment has a host, wiring it to the fragment's selection, play and download listeners.
 */
package com.media.editor.material.audio.music_new;

import androidx.fragment.app.FragmentTransaction;

import com.media.editor.R;

class SearchDialogCallback implements SearchDialogListener {

    final Fragment_Music musicFragment;

    SearchDialogCallback(Fragment_Music musicFragment) {
        this.musicFragment = musicFragment;
    }

    @Override
    public void onEnableChanged(boolean isLocal) {
        // Each call replaces the field with a new dialog, set to local or network search by
        // isLocal.
        musicFragment.searchDialog = new Fragment_Music_Search_Dialog().setLocalSearch(isLocal).setSearchListener(musicFragment.musicCallback).setPlayStateListener(musicFragment.musicPickListener).setDownloadListener(musicFragment.fragmentSwitchListener).setParentFragment(musicFragment);
        // With no host the dialog is built but never shown, and searchDialogShowing stays unchanged.
        if (musicFragment.getHost() != null) {
            FragmentTransaction musicTrans = musicFragment.getChildFragmentManager().beginTransaction();
            musicTrans.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
            // replace swaps out whatever sits in music_search_frame, so repeated calls leave only
            // one dialog shown.
            musicTrans.replace(R.id.music_search_frame, musicFragment.searchDialog);
            // commitAllowingStateLoss lets the commit go through even after state is saved, though
            // the change can be lost if that state is restored.
            musicTrans.commitAllowingStateLoss();
            musicFragment.searchDialogShowing = true;
        }
    }
}
