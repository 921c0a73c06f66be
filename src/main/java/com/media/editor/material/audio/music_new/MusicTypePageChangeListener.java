/*
 * Reacts when the music pager selects a page. Unless a skip flag is set, it stops playback, seeks
 * the editor player back to the edit play position, scrolls to and selects the matching category
 * tab, and logs a category-select event for non-VIP users. The selected page is then stored as
 * playingIndex.
 */
package com.media.editor.material.audio.music_new;

import androidx.viewpager.widget.ViewPager;

import com.media.editor.MediaApplication;
import com.media.editor.vip.VipManager;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EventTracker;
import com.media.editor.video.PlayerLayoutControler;

import java.util.HashMap;

class MusicTypePageChangeListener implements ViewPager.OnPageChangeListener {
    final Fragment_Music_Type musicTypeFragment;

    MusicTypePageChangeListener(Fragment_Music_Type type) {
        this.musicTypeFragment = type;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // The flag suppresses exactly one selection and clears itself; for that skipped page,
        // playback is not stopped and playingIndex is not updated.
        if (this.musicTypeFragment.skipNextPageSelect) {
            this.musicTypeFragment.skipNextPageSelect = false;
            return;
        }

        this.musicTypeFragment.stop();
        PlayerLayoutControler.getInstance().seekTo(Fragment_Edit.getPlayPosition());
        // The tab strip follows the pager one-to-one, so page position and tab position must line
        // up with typeList.
        this.musicTypeFragment.typeRecycler.scrollToPosition(position);
        if (this.musicTypeFragment.typeAdapter != null) {
            this.musicTypeFragment.typeAdapter.selectType(position);
        }

        // Any exception while building the event, such as a position past the end of typeList, is
        // caught so that playingIndex is still set below.
        try {
            if (!VipManager.getInstance().isVip()) {
                String fromValue;
                HashMap attrs = new HashMap();
                attrs.put("musicTypeId", this.musicTypeFragment.typeList.get(position).getId());
                // A positive splitTime tags the event as coming from "split"; zero or negative
                // tags it "edit".
                if (this.musicTypeFragment.splitTime > 0) {
                    fromValue = "split";
                } else {
                    fromValue = "edit";
                }
                attrs.put("from", fromValue);
                EventTracker.onEvent(this.musicTypeFragment.getContext(), "qhme_video_select_music_type", attrs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.musicTypeFragment.playingIndex = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
