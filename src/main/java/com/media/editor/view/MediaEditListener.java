package com.media.editor.view;

import com.media.editor.uiInterface.MediaData;

/**
 * Times passed to these callbacks are in microseconds, and index is the position of the affected
 * item.
 */
public interface MediaEditListener {

    /**
     * 素材选中切换
     * @param index 下标
     * @param file 素材实体的数据
     */
    void onMediaSelected(int index, MediaData file);

    /**
     * 素材已删除
     * @param index 下标
     */
    void onTrackRemoved(int index);

    /**
     * 素材显示时间轴发生变化
     * @param index 下标
     * @param startUs 显示开始时间，单位微秒
     * @param endUs 显示结束时间，单位微秒
     */
    void onTrimChanged(int index, long startUs, long endUs);

    /**
     * 素材播放位置变化
     * @param index 下标
     * @param posUs 位置，单位微秒
     */
    void onPositionChanged(int index, long posUs);

    /**
     * 播放状态发生变化
     * @param isPlaying 是否正在播放
     */
    void onPlayingChanged(boolean isPlaying);

    void onEditStart();

    void onEditEnd();

    void onTrackSelected(int index);

    void onTrackMoved(int index);

}
