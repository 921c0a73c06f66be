/*
 * Forwards a grid click, with the holder and audio item captured when MusicGridAdapter bound the
 * cell, to the adapter's onItemClickListener. That listener is read at click time, so one set
 * after binding still receives the click, and while it is null clicks are ignored.
 */
package com.media.editor.material.audio.music;

import android.view.View;

import com.media.editor.material.BaseAudioBean;

class MusicItemClickListener implements View.OnClickListener {
    final MusicGridAdapter adapter;
    final MusicGridAdapter.MusicViewHolder holder;
    final BaseAudioBean.AudioBean audioBean;
    MusicItemClickListener(MusicGridAdapter adapter, MusicGridAdapter.MusicViewHolder holder, BaseAudioBean.AudioBean audioBean) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.audioBean = audioBean;
    }
    @Override
    public void onClick(View v) {
        if (null == adapter.onItemClickListener) {
            return;
        }
        adapter.onItemClickListener.onItemClick(holder, audioBean);
    }
}
