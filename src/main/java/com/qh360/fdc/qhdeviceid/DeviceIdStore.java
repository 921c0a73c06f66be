package com.qh360.fdc.qhdeviceid;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.sdk.report.common.PrefsReader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One device id kept in several places (the SDKs' shared store, preferences, a file), so it
 * survives when one is cleared. A multi store keeps every id it was given, comma-separated.
 */
class DeviceIdStore {

    /** One place an id is kept. */
    abstract static class Storage {
        final Context context;
        final boolean multi;
        final String name;

        Storage(Context context, boolean multi, String name) {
            this.context = context.getApplicationContext();
            this.multi = multi;
            this.name = name;
        }

        abstract String read();

        abstract void write(String value);

        void save(String id) {
            if (TextUtils.isEmpty(id)) {
                return;
            }
            String old = read();
            if (multi && !TextUtils.isEmpty(old)) {
                for (String s : old.split(",")) {
                    if (s.equals(id)) {
                        return;
                    }
                }
                write(old + "," + id);
            } else {
                write(id);
            }
        }
    }

    /** The store the app's stats SDKs share (PrefsReader). */
    static final class DcStorage extends Storage {
        DcStorage(Context context, boolean multi, String name) {
            super(context, multi, name);
        }

        @Override
        String read() {
            return PrefsReader.getString(context, "dc_" + name, null);
        }

        @Override
        void write(String value) {
            PrefsReader.putString(context, "dc_" + name, value);
        }
    }

    /** The app's preferences. */
    static final class SharedPrefsStorage extends Storage {
        SharedPrefsStorage(Context context, boolean multi, String name) {
            super(context, multi, name);
        }

        @Override
        String read() {
            return PrefsStore.getString(context, "id_" + name, null);
        }

        @Override
        void write(String value) {
            PrefsStore.put(context, "id_" + name, (Object) value);
        }
    }

    /** A file in the app's files folder, the id under a key. */
    static final class FileStorage extends Storage {
        final String key;

        FileStorage(Context context, boolean multi, String fileName, String key) {
            super(context, multi, fileName);
            this.key = key == null ? "id" : key;
        }

        private File file() {
            return new File(context.getFilesDir(), name + "_" + key);
        }

        @Override
        String read() {
            String text = com.qihoo.sdk.report.common.StorageUtils.readFile(file().getAbsolutePath());
            return text == null ? null : text.trim();
        }

        @Override
        void write(String value) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file(), false);
                out.write(value.getBytes("UTF-8"));
            } catch (Exception e) {
                DeviceUtils.logDebug("DeviceIdStore", "write", e);
            } finally {
                DeviceUtils.closeQuietly(out);
            }
        }
    }

    private final List<Storage> storages = new ArrayList<Storage>();

    void addStorage(Storage storage) {
        storages.add(storage);
    }

    /** Copies an id found in one place into the places that lack it. */
    void init() {
        String id = load();
        if (!TextUtils.isEmpty(id)) {
            for (Storage s : storages) {
                if (TextUtils.isEmpty(s.read())) {
                    s.write(id);
                }
            }
        }
    }

    /** The id of the first place that has one. */
    String load() {
        for (Storage s : storages) {
            String value = s.read();
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    void save(String id) {
        for (Storage s : storages) {
            s.save(id);
        }
    }

    /** What each place holds, by its name. */
    Map<String, String> getAll() {
        Map<String, String> all = new LinkedHashMap<String, String>();
        for (Storage s : storages) {
            String value = s.read();
            if (!TextUtils.isEmpty(value)) {
                all.put(s.name, value);
            }
        }
        return all;
    }

    /** Whether the id of type was last saved more than a day ago. */
    boolean shouldUpdate(Context context, int idType) {
        long last = PrefsStore.getPrefs(context).getLong("LastTime_" + idType, 0L);
        return System.currentTimeMillis() - last > 24 * 3600 * 1000L;
    }

    /** Writes the id again everywhere, so all places agree. */
    void flush() {
        String id = load();
        if (!TextUtils.isEmpty(id)) {
            for (Storage s : storages) {
                s.write(id);
            }
        }
    }
}
