/*
 * Stands in for the Android host's service start under Robolectric, which records
 * Context.startService calls but creates no service: the services the program asked to start
 * (e.g. the downloader's in-process service) are created and started here, as the system would.
 */
package com.media.editor.host;

import android.app.Service;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/** Runs the services the program has asked to start since the last call. */
public final class HostServices {
    private HostServices() {
    }

    /** Creates and starts each requested service of this package; answers how many were started. */
    @SuppressWarnings("unchecked")
    public static int startRequested() throws ClassNotFoundException {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        int started = 0;
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue;
            }
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, ++started);
        }
        return started;
    }
}
