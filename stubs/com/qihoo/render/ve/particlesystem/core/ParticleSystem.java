/*
 * Stand-in for ParticleSystem of the particle effect engine (com.qihoo.render.ve.particlesystem),
 * which is not in the project. It keeps the emitters, where and when each emitted and the effect's
 * clock; it draws nothing.
 */
package com.qihoo.render.ve.particlesystem.core;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ParticleSystem {
    private List<Particle> particles = new ArrayList<>();
    private float time;

    public ParticleSystem() {
    }

    public void init() {
        time = 0f;
        for (Particle p : particles) {
            p.init();
        }
    }

    /** Reads the emitters of an effect: a JSON array of emitter objects, or one object. */
    public void loadFromJson(String json) {
        particles.clear();
        try {
            Object v = new org.json.JSONTokener(json).nextValue();
            if (v instanceof JSONArray) {
                JSONArray a = (JSONArray) v;
                for (int i = 0; i < a.length(); i++) {
                    particles.add(new Particle(a.optJSONObject(i) == null ? new JSONObject() : a.optJSONObject(i)));
                }
            } else if (v instanceof JSONObject) {
                particles.add(new Particle((JSONObject) v));
            }
        } catch (JSONException | RuntimeException ignored) {
            // an unreadable effect has no emitters
        }
    }

    /** Starts a copy of the emitter at the place and time (seconds). */
    public void emit(Context context, Particle p, float time, float x, float y) {
        Particle e = new Particle(p.config);
        e.setSize(p.width, p.height);
        e.x = x;
        e.y = y;
        e.emitTime = time;
        e.ready = true;
        particles.add(e);
    }

    /** Moves the emitters that are emitting to the place. */
    public void move(float time, float x, float y) {
        for (Particle p : particles) {
            if (p.emitTime >= 0) {
                p.x = x;
                p.y = y;
            }
        }
        this.time = time;
    }

    public void update(float time) {
        this.time = time;
    }

    public void render(float time) {
        update(time);
    }

    public List<Particle> getParticles() {
        return particles;
    }

    /** The particles of the list (none for null). */
    public void setParticles(List list) {
        particles = new ArrayList<>();
        if (list == null) {
            return;
        }
        for (Object o : list) {
            if (o instanceof Particle) {
                particles.add((Particle) o);
            }
        }
    }

    /** Drops what was emitted, keeping the emitters loaded from the effect. */
    public void clear() {
        List<Particle> kept = new ArrayList<>();
        for (Particle p : particles) {
            if (p.emitTime < 0) {
                kept.add(p);
            }
        }
        particles = kept;
    }

    public void reset() {
        clear();
        time = 0f;
    }

    public void release() {
        particles.clear();
    }

    @Override
    public String toString() {
        return "ParticleSystem{particles=" + particles.size() + ", time=" + time + "}";
    }
}
