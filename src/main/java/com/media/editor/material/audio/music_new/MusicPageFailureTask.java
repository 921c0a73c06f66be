/*
 * Hides the list after a failed page request, unless the callback was abandoned.
 */
package com.media.editor.material.audio.music_new;

import android.view.View;

class MusicPageFailureTask
        implements Runnable
{
    final MusicPageCallback owner;

    MusicPageFailureTask(MusicPageCallback musicPageCallback)
    {
        owner = musicPageCallback;
    }

    @Override
    public void run()
    {
        if(owner.isAbandon()){
            return;
        }
        owner.fragment.refreshLayout.setVisibility(View.GONE);
    }
}
