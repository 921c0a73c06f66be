/*
 * Serves either a sticker or a subtitle classify fragment, chosen by the constructor; an
 * empty-page tap and an error-page tap both go to one reload, which asks that fragment's loader to
 * fetch into its page-state layout.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.commonui.PageStateLayout;

/**
 * A tap on the empty or error page of a sticker or subtitle classify panel loads its list again.
 */
class StatePageClickListener implements PageStateLayout.OnStatePageClickListener {
    /**
     * Exactly one of these two fields is non-null, depending on which constructor was used.
     */
    final FragmentStickerClassify stickerFragment;
    final FragmentSubtitleClassify subtitleFragment;

    StatePageClickListener(FragmentStickerClassify fragment) {
        this.stickerFragment = fragment;
        this.subtitleFragment = null;
    }

    StatePageClickListener(FragmentSubtitleClassify fragment) {
        this.stickerFragment = null;
        this.subtitleFragment = fragment;
    }

    @Override
    public void onEmptyClickListener(View view) {
        reload();
    }

    @Override
    public void onErrorClickListener(View view) {
        reload();
    }

    /**
     * If the chosen fragment's loader is still null, the tap does nothing.
     */
    private void reload() {
        if (stickerFragment != null && stickerFragment.pageStateHelper != null) {
            stickerFragment.pageStateHelper.loadStickers(stickerFragment.pageStateLayout);
        } else if (subtitleFragment != null && subtitleFragment.subtitleDataHelper != null) {
            subtitleFragment.subtitleDataHelper.loadSubtitles(subtitleFragment.pageStateLayout);
        }
    }
}
