/*
 * Implements SharedPreferences over a JSON file kept under the app cache directory, with one
 * shared instance per name. Construction starts a LoadThread that fills the in-memory map and then
 * sets the loaded flag. Every getter, contains, getAll and edit() first blocks on loadLock until
 * that flag is set. Edits collect in a CachedEditor and are merged into the shared map while
 * holding loadLock, then written back as one whole JSON object and reported to registered
 * listeners. apply() does the same work through ApplyThread instead of on the caller's thread.
 */
package com.qh360.fdc.report.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.GuardedBy;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class CachedPreferences implements SharedPreferences {
    /**
     * One shared placeholder value for the listener map; only the keys matter.
     */
    private static final Object listenerToken = new Object();
    private static final Object instanceLock = new Object();
    /**
     * Lazily created registry, guarded by instanceLock, mapping a preference name to its single
     * instance.
     */
    private static Map<String, SharedPreferences> instances;
    /**
     * Monitor for the loaded flag, the data map, the listeners and every persist; LoadThread holds
     * it for the whole file read.
     */
    final Object loadLock;
    File file;
    Map<String, Object> data;
    /**
     * Set true by LoadThread once loading ends, even if reading failed; readers wait on loadLock
     * until then.
     */
    volatile boolean loaded;
    /**
     * Listeners are weak keys, so a listener nobody else references can drop out without being
     * unregistered.
     */
    private final WeakHashMap<OnSharedPreferenceChangeListener, Object> listeners;

    private CachedPreferences(Context context, String name) {
        this.loadLock = new Object();
        this.loaded = false;
        this.listeners = new WeakHashMap();

        if (context == null) return;

        // The path is cacheDir/qhcache/name; LoadThread creates the folder and the file if they
        // are absent.
        this.file = new File(context.getCacheDir() + File.separator + "qhcache" + File.separator + name);
        this.loaded = false;
        this.data = null;
        // The loader is started right after this block and runs on its own thread, so the
        // constructor returns before the file is read.
        synchronized (this.loadLock) {
            this.loaded = false;
        }

        (new LoadThread(this, "QHSharedPreferencesImpl-load")).start();
    }

    /**
     * Returns the cached instance for the name, creating it on the first request; a null or empty
     * name uses the default "qdas_sp_data" file. The context is used only when the instance is
     * first created, so later calls with another context get the same object.
     */
    public static SharedPreferences getInstance(Context context, String name) {
        synchronized (instanceLock) {
            if (TextUtils.isEmpty(name)) {
                name = "qdas_sp_data";
            }

            if (instances == null) {
                instances = new HashMap();
            }

            SharedPreferences sharedPreferences = instances.get(name);
            if (sharedPreferences == null) {
                sharedPreferences = new CachedPreferences(context, name);
                instances.put(name, sharedPreferences);
            }

            return sharedPreferences;
        }
    }

    /**
     * The caller must hold loadLock, since wait() needs the monitor. wait releases the lock so
     * LoadThread can finish, and the loop re-checks the flag after every wake-up; interrupts are
     * swallowed.
     */
    private void awaitLoaded() {
        while (!this.loaded) {
            try {
                DeviceInfoUtil.logInfo("QHSharedPreferencesImpl", "is not loaded is waiting");
                this.loadLock.wait();
            } catch (InterruptedException e) {
            }
        }
    }

    public final boolean contains(String key) {
        synchronized (this.loadLock) {
            this.awaitLoaded();
            return this.data.containsKey(key);
        }
    }

    /**
     * Blocks until loading finishes, then returns a fresh editor with its own pending map; nothing
     * reaches the shared map until commit or apply.
     */
    public final Editor edit() {
        synchronized (this.loadLock) {
            this.awaitLoaded();
        }
        return new CachedEditor();
    }

    /**
     * Returns a shallow copy, so callers can't change the cached map through it.
     */
    public final Map<String, ?> getAll() {
        synchronized (this.loadLock) {
            this.awaitLoaded();
            return new HashMap(this.data);
        }
    }

    public final boolean getBoolean(String key, boolean defValue) {
        synchronized (this.loadLock) {
            this.awaitLoaded();
            // A value stored under another type makes this cast throw ClassCastException rather
            // than return defValue.
            Boolean b = (Boolean) this.data.get(key);
            return b != null ? b : defValue;
        }
    }

    public final float getFloat(String key, float defValue) {
        synchronized (this.loadLock) {
            this.awaitLoaded();
            // Floats survive a reload because LoadThread narrows the Double that org.json parses
            // into a Float.
            Float f = (Float) this.data.get(key);
            return f != null ? f : defValue;
        }
    }

    public final int getInt(String key, int defValue) {
        synchronized (this.loadLock) {
            this.awaitLoaded();
            Integer i = (Integer) this.data.get(key);
            return i != null ? i : defValue;
        }
    }

    public final long getLong(String key, long defValue) {
        synchronized (this.loadLock) {
            this.awaitLoaded();
            Object o = this.data.get(key);
            // Small numbers come back from JSON as Integer, so a long 5 written earlier reads back
            // as Integer 5 and is widened here.
            Long l = o instanceof Integer
                    ? new Long(((Integer) this.data.get(key)).intValue())
                    : (Long) this.data.get(key);

            return l != null ? l : defValue;
        }
    }

    public final String getString(String key, String defValue) {
        synchronized (this.loadLock) {
            this.awaitLoaded();
            String s = (String) this.data.get(key);
            return s != null ? s : defValue;
        }
    }

    public final Set<String> getStringSet(String key, Set<String> defValues) {
        synchronized (this.loadLock) {
            this.awaitLoaded();
            // Returns the stored set itself, not a copy.
            Set set = (Set) this.data.get(key);
            return set != null ? set : defValues;
        }
    }

    public final void registerOnSharedPreferenceChangeListener(
            OnSharedPreferenceChangeListener listener) {
        synchronized (this.loadLock) {
            this.listeners.put(listener, listenerToken);
        }
    }

    public final void unregisterOnSharedPreferenceChangeListener(
            OnSharedPreferenceChangeListener listener) {
        synchronized (this.loadLock) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Buffers puts, removes and a clear flag until persist merges them into the shared map; the
     * editor object itself serves as the removal marker.
     */
    public final class CachedEditor implements Editor {
        private final Object editorLock;
        @GuardedBy("mEditorLock")
        private final Map<String, Object> pending;
        @GuardedBy("mEditorLock")
        private boolean cleared;

        public CachedEditor() {
            this.editorLock = new Object();
            this.pending = new HashMap();
            this.cleared = false;
        }

        /**
         * Merges the pending edits into cached, rewrites the whole file, then notifies listeners
         * of the changed keys; returns false if any step throws. Holding loadLock throughout keeps
         * readers from seeing a half-applied merge.
         */
        final boolean persist(Map<String, Object> cached) {
            synchronized (CachedPreferences.this.loadLock) {
                FileOutputStream fileOutputStream = null;
                Set<String> changedKeys = new HashSet<String>();
                try {
                    // The clear is applied before the pending entries, so clear().putInt("a", 1)
                    // leaves just a=1.
                    if (this.cleared) {
                        if (!cached.isEmpty()) {
                            cached.clear();
                        }

                        this.cleared = false;
                    }

                    for (Map.Entry<String, Object> entry : this.pending.entrySet()) {
                        String k = entry.getKey();
                        Object v = entry.getValue();

                        // A removal comes from remove() (the value is this editor) or from a null
                        // put; it counts as a change only if the key existed.
                        if (v == this || v == null) {
                            if (cached.containsKey(k)) {
                                cached.remove(k);
                                changedKeys.add(k);
                            }

                            continue;
                        }

                        // Only new or unequal values count as changes: with cached {a=1}, putting
                        // a=1 again notifies nobody, while a=2 records a.
                        if (!cached.containsKey(k) || cached.get(k) == null || !cached.get(k).equals(v)) {
                            cached.put(k, v);
                            changedKeys.add(k);
                        }
                    }

                    // Pending is emptied before the write, so if the write then throws, the merged
                    // map stays in memory and false is returned.
                    this.pending.clear();

                    JSONObject output = new JSONObject(cached);
                    // The false argument means overwrite: the file always holds the full map, not
                    // a diff.
                    fileOutputStream = new FileOutputStream(CachedPreferences.this.file, false);
                    fileOutputStream.write(output.toString().getBytes());
                    fileOutputStream.flush();

                    // Listeners are snapshotted because a callback runs while this thread holds
                    // loadLock. Since that lock is reentrant, the callback may register or
                    // unregister, which would otherwise change the map during iteration.
                    Set<OnSharedPreferenceChangeListener> toNotify =
                            new HashSet<OnSharedPreferenceChangeListener>(CachedPreferences.this.listeners.keySet());
                    // Each changed key is reported to each listener, on whatever thread runs
                    // persist.
                    for (String changedKey : changedKeys) {
                        for (OnSharedPreferenceChangeListener listener : toNotify) {
                            listener.onSharedPreferenceChanged(CachedPreferences.this, changedKey);
                        }
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                } finally {
                    DeviceInfoUtil.closeQuietly(fileOutputStream);
                }
            }
        }

        /**
         * Each call starts a new thread whose commit result is dropped; two applies race for
         * loadLock, so their order is not fixed.
         */
        public final void apply() {
            new ApplyThread(this).start();
        }

        public final Editor clear() {
            synchronized (this.editorLock) {
                this.cleared = true;
                return this;
            }
        }

        public final boolean commit() {
            // Runs persist synchronously on the caller's thread against the shared map.
            return this.persist(CachedPreferences.this.data);
        }

        public final Editor putBoolean(String key, boolean value) {
            synchronized (this.editorLock) {
                this.pending.put(key, Boolean.valueOf(value));
                return this;
            }
        }

        public final Editor putFloat(String key, float value) {
            synchronized (this.editorLock) {
                this.pending.put(key, Float.valueOf(value));
                return this;
            }
        }

        public final Editor putInt(String key, int value) {
            synchronized (this.editorLock) {
                this.pending.put(key, Integer.valueOf(value));
                return this;
            }
        }

        public final Editor putLong(String key, long value) {
            synchronized (this.editorLock) {
                this.pending.put(key, Long.valueOf(value));
                return this;
            }
        }

        public final Editor putString(String key, String value) {
            synchronized (this.editorLock) {
                // A null string also removes the key at persist.
                this.pending.put(key, value);
                return this;
            }
        }

        public final Editor putStringSet(String key, Set<String> values) {
            synchronized (this.editorLock) {
                // The set is copied so later changes to the caller's set don't leak in; a null set
                // marks the key for removal.
                this.pending.put(key, values == null ? null : new HashSet(values));
                return this;
            }
        }

        public final Editor remove(String key) {
            synchronized (this.editorLock) {
                // the editor itself marks a key to be removed on persist
                this.pending.put(key, this);
                return this;
            }
        }
    }
}
