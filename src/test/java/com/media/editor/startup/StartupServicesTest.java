package com.media.editor.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.media.editor.MainActivity;
import com.media.editor.config.RemoteConfig;
import com.media.editor.helper.EventTracker;
import com.media.editor.push.PushDispatcher;
import com.media.editor.server.ApiServerStandIn;
import com.qihoo.pushsdk.server.PushServerStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start-up work of the launch screen: analytics with A/B tests, and push. */
@RunWith(RobolectricTestRunner.class)
public class StartupServicesTest {

    @BeforeClass
    public static void startServers() throws Exception {
        ApiServerStandIn.start();
        PushServerStandIn.start();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void eventIsUploadedAndAbValueIsRead() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AppInitializer.init();
        EventTracker.onEvent(app, "qhme_test_event");
        waitFor(() -> ApiServerStandIn.requests().toString().contains("stat/upload")
                && "origin".equals(RemoteConfig.getString("subcribe_UI_0426", "none")));
        assertTrue(ApiServerStandIn.requests().toString().contains("stat/upload"));
        assertEquals("origin", RemoteConfig.getString("subcribe_UI_0426", "none"));
    }

    @Test
    public void pushMessageIsShownAndItsClickOpensMain() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AppInitializer.init();
        waitFor(() -> PushServerStandIn.boundClients() > 0);
        assertTrue(PushServerStandIn.boundClients() > 0);

        PushServerStandIn.send("1001", "New video", "Tap to watch", "{\"videoId\":\"v42\"}");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).size() > 0);
        assertEquals(1, shadowOf(nm).size());

        Notification n = shadowOf(nm).getAllNotifications().get(0);
        Intent click = shadowOf(n.contentIntent).getSavedIntent();
        Robolectric.buildService(PushDispatcher.class, click).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("v42", opened.getStringExtra("videoId"));
    }
}
