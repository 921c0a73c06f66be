/*
 * Downloads a production's video to path and drives the row's progress wheel. A tap hides the
 * action button and shows the wheel, and the listener updates the wheel as the download runs. An
 * error, a declined dialog or completion swaps the two back. A tap on the wheel cancels. After
 * completion the row is bound again through notifyItemChanged.
 */
package com.media.editor.homepage;

import android.app.Activity;
import android.view.View;

import com.media.editor.MainActivity;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.helper.UiMessages;

/**
 * Downloads a production's video to its local path, showing the progress on the row's wheel;
 * when it is done the row is bound again and offers to play the file.
 */
class DownloadClickListener implements View.OnClickListener {
    final MyProductionAdapter adapter;
    final MyProductionAdapter.ProductionHolder holder;
    final int position;
    final String path;

    DownloadClickListener(MyProductionAdapter adapter, MyProductionAdapter.ProductionHolder holder, int position, String path) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // Falls back to MainActivity's instance when the adapter holds no activity; if neither
        // exists, or position is past the list's end, nothing starts.
        Activity activity = adapter.activity != null ? adapter.activity : MainActivity.getInstance();
        if (activity == null || adapter.videos == null || position >= adapter.videos.size()) {
            return;
        }
        holder.progressWheel.setVisibility(View.VISIBLE);
        holder.actionButton.setVisibility(View.GONE);
        final FileDownloadHelper downloader = new FileDownloadHelper();
        // A dialog shown by downloadWithWifiTip answers through dialogSure or dialogCancel;
        // declining restores the action button below.
        downloader.downloadWithWifiTip(activity, adapter.videos.get(position).v_url, path, new FileDownloadHelper.FileDownloadListener() {
            @Override
            public void progress(long downloadSize, long totalSize, int percentDone) {
                // the wheel takes degrees
                holder.progressWheel.setProgress((int) (percentDone * 3.6));
                // With percentDone 50 the wheel gets 180 and shows 50%; at 100 it gets 360.
                holder.progressWheel.setText(percentDone + "%");
            }

            @Override
            public void error(Throwable throwable) {
                holder.progressWheel.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void paused(long downloadSize, long totalSize) {
            }

            @Override
            public void completed() {
                holder.progressWheel.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.VISIBLE);
                // position is the one captured at bind time, so the rebind refreshes that row with
                // the downloaded file.
                adapter.notifyItemChanged(position);
            }

            @Override
            public void pending(long downloadSize, long totalSize) {
            }

            @Override
            public void warn() {
            }

            @Override
            public void dialogSure() {
            }

            @Override
            public void dialogCancel() {
                holder.progressWheel.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.VISIBLE);
            }
        });
        // The wheel's listener is set again on each download, so a wheel tap cancels only the
        // latest downloader.
        holder.progressWheel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloader.cancel();
                holder.progressWheel.setVisibility(View.GONE);
                // The wheel is reset to 0 so the next download starts from an empty ring.
                holder.progressWheel.setText("0%");
                holder.progressWheel.setProgress(0);
                holder.actionButton.setVisibility(View.VISIBLE);
                UiMessages.showCanceledDownload(adapter.context);
            }
        });
    }
}
