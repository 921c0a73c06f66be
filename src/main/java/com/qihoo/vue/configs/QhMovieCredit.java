/*
 * Groups QhSticker items for a credit sequence together with an optional video clip whose duration
 * it reports.
 */
package com.qihoo.vue.configs;

import android.text.TextUtils;

import com.qihoo.qme_glue.QhMediaInfo;
import com.qihoo.vue.internal.data.Group;

import java.io.File;

public class QhMovieCredit extends Group<QhSticker> {

    private QhVideo mClip;

    public QhMovieCredit() {
    }

    public QhMovieCredit(String clip) {
        setClip(clip);
    }

    /**
     * An empty path or a missing file leaves no clip. Otherwise the clip takes its width and
     * height from QhMediaInfo and spans the file's whole duration.
     */
    public void setClip(String clip) {
        if (TextUtils.isEmpty(clip) || !new File(clip).exists()) {
            mClip = null;
        } else {
            mClip = new QhVideo(clip);
            QhMediaInfo qhMediaInfo = new QhMediaInfo(clip, false);
            mClip.setHeight(qhMediaInfo.getHeight());
            mClip.setWidth(qhMediaInfo.getWidth());
            mClip.setRange(0, qhMediaInfo.getDuration());
        }
    }

    /**
     * Returns 0 when no clip is set, otherwise the clip's getDuration.
     */
    public long getDuration(){
        if (mClip == null){
            return 0;
        }else{
            return mClip.getDuration();
        }
    }
}
