/*
 * Downloads a message's video into the precomputed local path when the row's action button shows
 * the download icon. needToast is passed as true, and the adapter also uses that value as the
 * Wi-Fi-required flag.
 */
package com.media.editor.pc;

import android.view.View;

class DownloadClickListener implements View.OnClickListener{
    final PCMsgAdapter adapter;
    final PCMsgAdapter.PCMsgViewHolder holder;
    final PCMsgData data;
    final String filePath;
    final int position;

    DownloadClickListener(PCMsgAdapter adapter, PCMsgAdapter.PCMsgViewHolder holder, PCMsgData data, String filePath, int position){
        this.adapter = adapter;
        this.holder = holder;
        this.data = data;
        this.filePath = filePath;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.startDownload(holder, data.url, filePath, true, position);
    }
}
