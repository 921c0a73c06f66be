/*
 * Runnable that finishes a successful music download: it records the saved file path on the bean,
 * passes the bean to the select listener if one is set, and hides loading.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.helper.EditorHelper;

class FileDownloadCompleteTask implements Runnable {
    final FileDownloadCallback callback;

    FileDownloadCompleteTask(FileDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // 在主线程更新音乐文件路径
        callback.bean.setFilePath(callback.filePath);
        
        // 调用监听器
        if (callback.listener != null) {
            callback.listener.onUse(callback.bean);
        }
        
        // 隐藏loading
        EditorHelper.getInstance().hideLoading();
    }
}
