/*
 * Fills a CachedPreferences map from its JSON file once, holding the owner's loadLock so reads and
 * edits wait until it ends. The file and its folder are created when missing. The flag and the
 * wake-up in the finally block run even if reading or parsing fails.
 */
package com.qh360.fdc.report.support;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

final class LoadThread extends Thread {
    final CachedPreferences owner;

    LoadThread(CachedPreferences owner, String name) {
        super(name);
        this.owner = owner;
    }

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Override
    public final void run() {
        synchronized (this.owner.loadLock) {
            // A second run after a completed load does nothing.
            if (this.owner.loaded) {
                return;
            }

            FileInputStream fis = null;
            try {
                if (!this.owner.file.getParentFile().exists()) {
                    this.owner.file.getParentFile().mkdirs();
                }

                if (!this.owner.file.exists()) {
                    this.owner.file.createNewFile();
                }

                ByteArrayOutputStream bos = new ByteArrayOutputStream();

                fis = new FileInputStream(this.owner.file);

                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of file, which ends the loop; the 1024-byte chunks
                // collect the whole file in memory.
                while ((len = fis.read(buf)) > 0) {
                    bos.write(buf, 0, len);
                }

                byte[] fileBytes = bos.toByteArray();
                bos.close();

                // The bytes are decoded with the platform default charset, matching the getBytes()
                // used by persist.
                String json = new String(fileBytes);

                // A fresh map replaces any earlier one; an empty file leaves it empty.
                this.owner.data = new HashMap<>();

                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = new JSONObject(json);

                    Iterator<String> it = jsonObject.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        Object value1 = jsonObject.get(key);
                        if (value1 instanceof String) {
                            this.owner.data.put(key, (String) value1);
                        } else if (value1 instanceof Integer) {
                            this.owner.data.put(key, (Integer) value1);
                        } else if (value1 instanceof Boolean) {
                            this.owner.data.put(key, (Boolean) value1);
                        } else if (value1 instanceof Float) {
                            this.owner.data.put(key, (Float) value1);
                        } else if (value1 instanceof Long) {
                            this.owner.data.put(key, (Long) value1);
                        } else if (value1 instanceof Double) {
                            // org.json parses fractional numbers as Double; narrowing to Float
                            // lets getFloat cast them, so 0.5 becomes 0.5f.
                            this.owner.data.put(key, ((Double) value1).floatValue());
                        } else {
                            this.owner.data.put(key, (String) value1);
                        }
                    }
                }
            } catch (Exception e) {
                DeviceInfoUtil.logError("QHSharedPreferencesImpl", "", e);
            } finally {
                DeviceInfoUtil.closeQuietly(fis);
                // wake readers blocked until the file has been loaded
                this.owner.loaded = true;
                this.owner.loadLock.notifyAll();
            }
        }
    }
}
