/*
 * Filter handler for video clips. canApply accepts any non-null clip and properties together with
 * a valid engine filter. apply copies every string property onto that filter by key and always
 * reports success.
 */
package com.qihoo.qme.plugins.handler;

import com.qihoo.qme.plugins.FilterPlugin;
import com.qihoo.qme.plugins.VideoPlugin;
import com.qihoo.qme.timeline.Clip2;
import com.qihoo.qmeengine.core.filter;

import java.util.Properties;

/**
 * Applies a video filter's properties to the engine filter of a clip.
 */
public class VideoFilterHandler extends FilterPlugin.FilterHandler {

    public VideoFilterHandler(VideoPlugin owner) {
        super(owner);
    }

    @Override
    public boolean canApply(Clip2 clip, Properties props, filter f) {
        return clip != null && props != null && f != null && f.valid();
    }

    @Override
    public boolean apply(Clip2 clip, Properties props, filter f) {
        // stringPropertyNames also includes defaults and skips entries whose key or value is not a
        // String.
        for (String key : props.stringPropertyNames()) {
            f.set(key, props.getProperty(key));
        }
        return true;
    }
}
