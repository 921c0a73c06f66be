/*
 * Receives unzip events for a downloaded subtitle package and turns each into UI work on the
 * fragment's activity thread. On success it first writes show_index.json beside the extracted
 * files when none exists, then posts UnzipSuccessRunnable. Failure posts UnzipFailRunnable and
 * progress posts UnzipProgressTextRunnable. The TextView, callback and file path are kept in
 * fields so those runnables can read them.
 */
package com.media.editor.material.helper;

import android.widget.TextView;

import com.media.editor.material.listener.DownloadCallback;
import com.media.editor.util.DownloadUtil;

import java.io.File;
import java.util.ArrayList;

import common.logger.Logger2;

class SubtitleUnzipCallback implements DownloadUtil.UnZipCallback {
    final SubtitleHelper fragment;
    final TextView textView;
    final DownloadCallback callback;
    final String filePath;

    SubtitleUnzipCallback(SubtitleHelper fragment, TextView textView, DownloadCallback callback,
                          String filePath) {
        this.fragment = fragment;
        this.textView = textView;
        this.callback = callback;
        this.filePath = filePath;
    }

    @Override
    public void onUnZipSuccess(ArrayList<String> fileList) {
        // Each handler returns early when the fragment has no activity, so no UI update or
        // completion callback happens then.
        if (fragment.getActivity() == null) {
            Logger2.h(SubtitleHelper.class.getName(),
                    " onUnZipSuccess getActivity() is null");
            return;
        }
        //将解压后的文件路径写入show_index.json里面
        try {
            if (fileList != null){
                if (fileList.size() > 0){
                    String path = fileList.get(0);
                    // The index is placed in the folder of the first extracted file.
                    String folder = new File(path).getParentFile().getAbsolutePath();
                    File jsonFile = new File(folder, "show_index.json");
                    long length = jsonFile.length();
                    // A missing file reports length 0, so the index is written only when absent
                    // and an existing one is never overwritten.
                    if (!jsonFile.exists() && length == 0){
                        SubtitleHelper.writeShowIndex(fileList);
                    }
                }
            }
        } catch (Exception e){
            // Errors while writing the index are only printed, and the success runnable is still
            // posted.
            e.printStackTrace();
        }
        fragment.getActivity().runOnUiThread(new UnzipSuccessRunnable(this));
    }

    @Override
    public void onUnZipFail(String reason) {
        if (fragment.getActivity() == null) {
            Logger2.h(SubtitleHelper.class.getName(),
                    " onUnZipFail getActivity() is null");
            return;
        }
        fragment.getActivity().runOnUiThread(new UnzipFailRunnable(this));
    }

    @Override
    public void onUnZipProgress(long progress, long max) {
        if (fragment.getActivity() == null) {
            Logger2.h(SubtitleHelper.class.getName(),
                    " onUnZipProgress getActivity() is null");
            return;
        }
        // Every progress event posts the same fixed unzipping message.
        fragment.getActivity().runOnUiThread(new UnzipProgressTextRunnable(this));
    }
}
