/*
 * Plays the downloaded video at the stored path through the adapter when the row's action button
 * shows the play icon.
 */
package com.media.editor.pc;

import android.view.View;

class PlayFileClickListener implements View.OnClickListener{
    final String filePath;
    final PCMsgAdapter adapter ;

    PlayFileClickListener( PCMsgAdapter adapter,  String filePath){
        this.adapter = adapter;
        this.filePath = filePath;
    }

    @Override
    public void onClick(View v) {
        adapter.playVideo(this.filePath);
    }
}
