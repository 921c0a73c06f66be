package com.qihoo.qme_glue;

/**
 * 用于获取波形图的回调
 */
public interface WaveFormCallback {
    /**
     * 波形图创建完成的回调。
     * @param clipId     对应的Clip编号。
     * @param waveformId 对应的波形图新的标识。
     */
    public void onFinishedCallback(long clipId, int waveformId);

    /**
     * 波形图创建进度的回调。
     * @param clipId 对应的Clip编号。
     * @param progress 当前创建的进度。
     */
    public void onWaveFormCallback(long clipId, int progress);
}
