/*
 * Shows a small waveform preview for a chosen music file. setData first probes the file with a
 * MediaPlayer, then takes the wave bytes from the WaveLevel cache or starts an async load with a
 * MusicWaveListener. parseWave reduces the bytes to about 360 heights, scales them to 14dp and
 * redraws. The WaveStateListener hears start when a bean is given, and end on a null bean, a
 * failed probe or a parsed wave.
 */
package com.media.editor.view.frameslide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.media.editor.material.audio.music_new.MusicSingleBean;
import com.media.editor.util.ScreenUtil;
import com.qihoo.vue.internal.controller.WaveLevel;

import java.util.ArrayList;
import java.util.List;

public class MusicAudioView extends View {

    private float density = getResources().getDisplayMetrics().density;
    private List<Double> waveValues = new ArrayList<>();
    private final Paint linePaint = new Paint();
    WaveStateListener listener;

    public MusicAudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density / 2);
    }

    final void parseWave(final byte[] wave0) {
        try {
            if (wave0 != null && wave0.length > 0) {
                //按360个采样点抽取波形数据
                int st = Math.max(1, wave0.length / 360);
                byte[] wave = wave0;
                for (int i = 0; i < wave.length; i++) {
                    if (i % st == 0) {
                        byte left = wave[i];
                        int x = i;
                        if (x < wave.length) {
                            // Bytes are read unsigned and divided by 256, so values lie from 0 to
                            // just under 1 before scaling.
                            waveValues.add((double) (left & 0xFF) / 256);
                        }
                    }
                }


                // After scaling the largest value is about 14dp, drawn that far above and below
                // the centre.
                double r = 14 * density;
                if (waveValues.size() > 0) {
                    for (int i = 0; i < waveValues.size(); i++) {
                        waveValues.set(i, waveValues.get(i) * r);
                    }
                }
                invalidate();
                if (listener != null){
                    listener.onWaveLoadEnd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("MusicAudioView", "e:" + e);
        }
    }

    public MusicAudioView setListener(WaveStateListener listener) {
        this.listener = listener;
        return this;
    }

    public interface WaveStateListener {
        void onWaveLoadStart();

        void onWaveLoadEnd();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveValues != null && waveValues.size() > 0){
            for (int i = 0; i < waveValues.size(); i++) {
                if ((i * 2 * density) <= 540 * density && (i * 2 * density) > density) {
                    //只绘制540dp以内的波形
                    canvas.drawLine(density * i * 2 + ScreenUtil.getScreenWidth(getContext()) / 2, (float) (getHeight() / 2 - (waveValues.get(i) == 0 ? 1 : waveValues.get(i))), density * i * 2 + ScreenUtil.getScreenWidth(getContext()) / 2, (float) (getHeight() / 2 + (waveValues.get(i) == 0 ? 1 : (waveValues.get(i)))), linePaint);
                }
            }
        }
    }

    public void setData(MusicSingleBean bean) {
        // A null bean ends loading at once; any other bean reports start before the probe.
        if (bean == null && listener != null){
            listener.onWaveLoadEnd();
        }else if (listener != null){
            listener.onWaveLoadStart();
        }
        if (bean != null){
            //先用MediaPlayer判断音频是否可读
            boolean mayMusic = true;
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                //判断文件是否可读
                mediaPlayer.setDataSource(bean.getFilePath());
                mediaPlayer.prepare();
                Log.d("MusicAudioView","mediaPlayer.getDuration():"+mediaPlayer.getDuration());
                // mayMusic ends false only when prepare succeeds and the duration is non-zero; a
                // thrown error leaves it true, and loading then ends without a waveform.
                boolean noDuration = mediaPlayer.getDuration() == 0;
                mediaPlayer.stop();
                mediaPlayer.release();
                mayMusic = noDuration;
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("MusicAudioView",e.getMessage());
                // The player is reset and then released after a failed probe.
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            // Cleared here because parseWave appends to the list rather than replacing it.
            waveValues.clear();
            //音频可读时加载波形图，否则结束加载
            if (!mayMusic){
                if (bean.getFilePath() != null) {
                    //判断是否存在音频数据，如不存在则开启任务
                    if (WaveLevel.getInstance().getMusicWave(bean.getFilePath()) == null) {
                        WaveLevel.getInstance().getMusicWaveAsync(bean.getFilePath(), new MusicWaveListener(this));
                    } else {//直接渲染音频
                        parseWave(WaveLevel.getInstance().getMusicWave(bean.getFilePath()));
                    }
                }
            }else if (listener != null){
                listener.onWaveLoadEnd();
            }
        }
    }
}
