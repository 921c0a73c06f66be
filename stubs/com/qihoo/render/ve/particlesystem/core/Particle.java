/*
 * Stand-in for Particle of the particle effect engine (com.qihoo.render.ve.particlesystem), which
 * is not in the project. It keeps the emitter's settings, place and the canvas size; it draws
 * nothing.
 */
package com.qihoo.render.ve.particlesystem.core;

import org.json.JSONObject;

public class Particle {
    JSONObject config = new JSONObject();
    float x;
    float y;
    float emitTime = -1f;
    int width;
    int height;
    boolean ready;

    public Particle() {
    }

    Particle(JSONObject config) {
        this.config = config;
    }

    /** Makes the emitter ready to emit again. */
    public void init() {
        ready = true;
    }

    /** The canvas the particles move on. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return config.toString();
    }
}
