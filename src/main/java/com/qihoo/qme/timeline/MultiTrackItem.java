/*
 * Exposes an engine multitrack as a parent item whose children are its tracks. Each call re-reads
 * the multitrack held as source. getTrackAt, which also backs getChild, builds a fresh TrackItem
 * wrapper on every call, so two calls for one index give distinct objects over the same track.
 */
package com.qihoo.qme.timeline;

import com.qihoo.qmeengine.core.element;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmeengine.core.multitrack;
import com.qihoo.qmeengine.core.track;

/**
 * 内部是一条multitrack的Clip2实现
 *
 *
 */
public class MultiTrackItem extends MediaItem {
    public MultiTrackItem(engine engineRef, multitrack multitrack) {
        super(engineRef, multitrack);
    }

    @Override
    public int count() {
        multitrack multitrack = asType(multitrack.class);
        return multitrack.count();
    }

    public TrackItem getTrackAt(int index) {
        multitrack multitrack = asType(multitrack.class);
        element e = multitrack.at(index);
        track child = track.dyn_cast(e);
        return new TrackItem(engine(), child);
    }

    @Override
    public Clip2 getChild(int index) {
        return getTrackAt(index);
    }

    public boolean empty() {
        multitrack multitrack = asType(multitrack.class);
        return multitrack.empty();
    }
}
