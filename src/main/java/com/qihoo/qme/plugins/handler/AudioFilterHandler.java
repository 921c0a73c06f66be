package com.qihoo.qme.plugins.handler;

import com.qihoo.qme.plugins.AudioPlugin;
import com.qihoo.qme.plugins.FilterPlugin;
import com.qihoo.qme.timeline.Clip2;
import com.qihoo.qmeengine.core.filter;

import java.util.Properties;

/**
 * Applies an audio filter's properties (volume, pitch) to the engine filter of a clip that has
 * sound.
 */
public class AudioFilterHandler extends FilterPlugin.FilterHandler {

    public AudioFilterHandler(AudioPlugin owner) {
        super(owner);
    }

    @Override
    public boolean canApply(Clip2 clip, Properties props, filter f) {
        return clip != null && props != null && f != null && f.valid() && !clip.isPicture();
    }

    @Override
    public boolean apply(Clip2 clip, Properties props, filter f) {
        for (String key : props.stringPropertyNames()) {
            f.set(key, props.getProperty(key));
        }
        return true;
    }
}
