/*
 * Checks that an analytics event reaches the server's stat/upload request and that RemoteConfig
 * then gives "origin" for subcribe_UI_0426. After QHStatAgent is initialised and registered, the
 * test polls up to 100 times, 100 ms apart, idling the main looper each round. It stops early once
 * both conditions hold.
 */
package com.media.editor.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.media.editor.config.RemoteConfig;
import com.media.editor.server.ApiServerStandIn;
import com.qihoo.sdk.report.QHStatAgent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's analytics: events reach the stats agent's upload, A/B values come from its tests. */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    @Test
    public void eventIsUploadedAndAbValueIsRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as the launch screen's start-up work does
        QHStatAgent.init(app);
        QHStatAgent.registerActivity(app);
        EventTracker.onEvent(app, "qhme_test_event");
        // The loop gives up after about 10 s without failing, so the asserts below decide the
        // outcome.
        for (int i = 0; i < 100 && !(ApiServerStandIn.requests().toString().contains("stat/upload")
                && "origin".equals(RemoteConfig.getString("subcribe_UI_0426", "none"))); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ApiServerStandIn.requests().toString().contains("stat/upload"));
        // Getting the default "none" here means the A/B value never arrived.
        assertEquals("origin", RemoteConfig.getString("subcribe_UI_0426", "none"));
    }
}
