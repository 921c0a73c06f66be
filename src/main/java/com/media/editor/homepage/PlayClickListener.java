package com.media.editor.homepage;

import android.view.View;

/** Plays a production's downloaded file; playVideo handles a file that has gone. */
class PlayClickListener implements View.OnClickListener {
    final MyProductionAdapter adapter;
    final String path;
    final int position;

    PlayClickListener(MyProductionAdapter adapter, String path, int position) {
        this.adapter = adapter;
        this.path = path;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.playVideo(path);
    }
}
