/*
 * A TimelineView whose left padding is screenWidth divided by CutMusicSlideView.boundDivisor and
 * whose clip duration is summed on demand.
 */
package com.media.editor.view.frameslide;

import android.content.Context;

public class SegmentSlideView extends TimelineView {

    public SegmentSlideView(Context context) {
        super(context);
    }

    @Override
    public int getLeftPadding() {
        return screenWidth / CutMusicSlideView.boundDivisor;
    }

    @Override
    public long getClipDuration() {
        // Recounts while total is zero or negative and clipInfos is non-null; for example, spans
        // 0–500 and 200–800 sum to 1100.
        if(totalDuration <= 0 && clipInfos != null) {
            totalDuration = 0;
            for(int i = 0; i < clipInfos.size(); i++) {
                totalDuration += clipInfos.get(i).clipEnd - clipInfos.get(i).clipStart;
            }
        }
        return totalDuration;
    }
}
