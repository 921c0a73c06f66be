/*
 * Sums the lengths of several timed segments. Callers pair markStart with markEnd, and each valid
 * pair stores its start and end wall-clock times in a map. getTotalDuration adds up end minus
 * start over all stored pairs. clear drops stored segments but leaves any pending start mark in
 * place.
 */
package com.media.editor.material.color;

import android.util.Log;

import com.media.editor.util.TimeFormatUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 累计多段计时总时长的帮助类
 */
public class DurationTracker {
    /**
     * 用来临时记录开始计算的时间
     */
    private long startTime = 0;

    /**
     * 用来临时存储结束时间，方便每次统计
     */
    private long endTime = 0;

    /**
     * 以开始时间为键、结束时间为值，记录每一段时间
     */
    private HashMap<Long, Long> timeRanges = new HashMap<>();

    /**
     * 记录本段开始阶段时间戳
     */
    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    /**
     * 结束时间戳，计算时间差并记录
     */
    public void markEnd() {
        endTime = System.currentTimeMillis();
        // A non-positive span returns before the reset below, so startTime stays set and a later
        // markEnd can still close this segment.
        if (endTime <= startTime) {
            Log.d("mtest", "本段时间出错 结束时间小于开始时间 " + "start: " + TimeFormatUtil.formatTimestamp(startTime, "yyyy-MM-dd HH:mm:ss") +  "   endT: " + TimeFormatUtil.formatTimestamp(endTime, "yyyy-MM-dd HH:mm:ss"));
            return;
        }

        /**开始时间无效时不记录本段*/
        if (startTime == 0) {
            Log.d("mtest", " 本段时间开始时间无效 可能是暂停计时后结束计时 ");
        } else {
            /**正常情况*/
            timeRanges.put(startTime, endTime);
        }

        // 清空
        Log.d("mtest", " duration :" + (endTime - startTime) );
        // Resetting start to 0 sends a markEnd without a fresh markStart into the invalid-start
        // branch instead of reusing the old start.
        startTime = 0;
        endTime = 0;
    }

    /**
     * 计算总共的耗时
     */
    public long getTotalDuration() {
        // E.g. stored segments 1000→4000 and 5000→6500 give 3000 + 1500 = 4500.
        long sum = 0;
        if (timeRanges == null || (timeRanges.size() == 0)) {
        } else {
            // 通过Map.entrySet遍历key和value
            for (Map.Entry<Long, Long> entry : timeRanges.entrySet()) {
                long startT = entry.getKey();
                long endT = entry.getValue();
                long duration = endT-startT;
                Log.d("mtest", "统计  startT: " + startT +  "   endT: " + endT + "   duration: " + duration);
                sum += duration;
            }

        }
        return sum;
    }

    /**清空已记录的时间段*/
    public void clear() {
        timeRanges.clear();
    }
}
