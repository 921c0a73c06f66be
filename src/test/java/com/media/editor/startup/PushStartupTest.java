/*
 * Drives the start-up push path end to end. AppInitializer.init() queues services, which are
 * created and started here as the system would, and the test waits until PushServerStandIn reports
 * a bound client. It then sends one message, waits for its notification and fires the
 * notification's content intent, expecting MainActivity with the videoId from the message's JSON
 * payload. Both servers start once for the class, before any test.
 */
package com.media.editor.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.media.editor.MainActivity;
import com.media.editor.server.ApiServerStandIn;
import com.qihoo.pushsdk.server.PushServerStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start-up work of the launch screen: push, with the app's handler of its messages. */
@RunWith(RobolectricTestRunner.class)
public class PushStartupTest {

    @BeforeClass
    public static void startServers() throws Exception {
        ApiServerStandIn.start();
        PushServerStandIn.start();
    }

    /**
     * This polls up to 100 times, 100 ms apart (about 10 s), and drains the main looper each round
     * so that posted callbacks run. It returns silently on timeout, so callers assert afterwards.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Creates and starts the services the program started, as the system would. */
    private static void runStartedServices(Application app) throws Exception {
        Intent intent;
        // This repeats until the shadow's queue of started services is empty, so a service started
        // by one of these services is run as well.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // asSubclass throws ClassCastException if the named class is not a Service.
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            // startCommand is called with flags 0 and startId 1.
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
    }

    @Test
    public void pushMessageIsShownAndItsClickOpensMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.init();
        runStartedServices(app);
        waitFor(() -> PushServerStandIn.boundClients() > 0);
        assertTrue(PushServerStandIn.boundClients() > 0);

        PushServerStandIn.send("1001", "New video", "Tap to watch", "{\"videoId\":\"v42\"}");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).size() > 0);
        assertEquals(1, shadowOf(nm).size());

        Notification n = shadowOf(nm).getAllNotifications().get(0);
        n.contentIntent.send();
        // Any service the content intent starts is created and run, and the looper is drained, so
        // an activity opened along the way is recorded before it is read.
        runStartedServices(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The value "v42" comes from the JSON payload of the message sent above.
        assertEquals("v42", opened.getStringExtra("videoId"));
    }
}
