/*
 * Runs on the main thread after a failed list load and does nothing if the callback was abandoned.
 * Otherwise it turns off load-more, ends the loading state, closes the dialog, shows the empty
 * view and hides the list and the recent-empty view.
 */
package com.media.editor.material.audio.music_new;

import android.view.View;

import com.media.editor.helper.EditorHelper;

class MusicListFailureTask
        implements Runnable
{
    final MusicListCallback2 owner;

    MusicListFailureTask(MusicListCallback2 musicListCallback2)
    {
        owner = musicListCallback2;
    }

    @Override
    public void run()
    {
        if(owner.isAbandon()){
            return;
        }
        owner.fragment.refreshLayout.setLoadMoreEnabled(false);
        owner.fragment.refreshLayout.finishLoading();
        EditorHelper.getInstance().hideDialogInChildThread();
        owner.fragment.emptyView.setVisibility(View.VISIBLE);
        owner.fragment.refreshLayout.setVisibility(View.GONE);
        owner.fragment.recentEmptyView.setVisibility(View.GONE);
    }
}
