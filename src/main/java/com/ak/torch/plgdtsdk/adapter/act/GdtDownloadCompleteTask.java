/*
 * Tells a GDT semi-native adapter's download listener that the download completed. The flag lives
 * on the adapter, so all such tasks for one adapter share it.
 */
package com.ak.torch.plgdtsdk.adapter.act;

class GdtDownloadCompleteTask implements Runnable {
    private GdtSdkSemiNativeActAdapter adapter;

    GdtDownloadCompleteTask(GdtSdkSemiNativeActAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Only the first completed status reaches the listener; later ones are ignored.
        if (!this.adapter.downloadCompleted) {
            GdtSdkSemiNativeActAdapter gdtSdkSemiNativeActAdapter = this.adapter;
            // The flag is set before the listener runs, so a task started from inside the listener
            // does not call it again.
            gdtSdkSemiNativeActAdapter.downloadCompleted = true;
            gdtSdkSemiNativeActAdapter.downloadListener.onDownloadCompleted(this.adapter);
        }
    }
}
