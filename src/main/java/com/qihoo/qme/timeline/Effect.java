/*
 * Holds one named effect of an item: its id, the owning item, and a mutable Properties set that
 * the item merges into property reads and writes for a matching key.
 */
package com.qihoo.qme.timeline;

import java.util.Properties;

/**
 * Effect类用来描述一个具体的Clip的效果
 *
 *
 */
public class Effect {
    private String effectId;
    private Clip2 owner;
    private Properties props_ = new Properties();

    protected Effect(String id, Clip2 clip) {
        effectId = id;
        owner = clip;
    }

    public Clip2 getOwner() {
        return owner;
    }

    public String id() {
        return effectId;
    }

    public Properties properties() {
        return props_;
    }

}
