/*
 * Runnable for a music download refused by the server. It hides loading, logs the failure with
 * ext3 "remote_fail", stops the fragment and shows its expired dialog for the music id. It then
 * reports the track as sold out, both as a tracked event and through MusicSoldOutReporter, only
 * when the codes match and the user is not VIP.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.MediaApplication;
import com.media.editor.vip.VipManager;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.util.EventLogger;

import java.util.HashMap;

class MusicDownloadFailedTask implements Runnable {
    final MusicDownloadCallback holder;
    final int code;
    final int resultCode;

    MusicDownloadFailedTask(MusicDownloadCallback holder, int code, int resultCode) {
        this.holder = holder;
        this.code = code;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        EditorHelper.getInstance().hideLoading();
        
        // params is the holder's map, so these keys overwrite any values already in it.
        holder.params.put("attr", holder.musicBean.getTitle());
        // seg_time is elapsed milliseconds since fragment.downloadStartTime, e.g. start 1000 and now 4500
        // gives "3500".
        holder.params.put("seg_time", String.valueOf(System.currentTimeMillis() - holder.selectListener.musicTypeFragment.downloadStartTime));
        holder.params.put("ext2", "fail");
        holder.params.put("ext3", "remote_fail");
        EventLogger.logEvent(holder.selectListener.musicTypeFragment.getContext(), "qhme_video_cloudMusic_download", holder.params);
        
        holder.selectListener.musicTypeFragment.stop();
        holder.selectListener.musicTypeFragment.showExpiredDialog(holder.musicBean.getId());
        
        // 仅在响应码为 103 或 1300 时上报
        boolean shouldReport = (code == 103) || (resultCode == 1300) || (resultCode == 103);
        
        // Either code may trigger the report: code 200 with resultCode 1300 reports for a non-VIP
        // user, while a VIP user never reports.
        if (shouldReport && !VipManager.getInstance().isVip()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", holder.musicBean.getId());
            EventTracker.onEvent(holder.selectListener.musicTypeFragment.getContext(), "qhme_video_local_music_sold_out", map);

            MusicSoldOutReporter.reportSoldOut(holder.musicBean.getId(), holder.musicBean.getTitle());
        }
    }
}
