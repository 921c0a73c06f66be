/*
 * Both loads go through a CloudConfigLoader subclass whose overrides write each callback into a
 * queue and then call super, so the test thread can block on the queues while the request finishes
 * off the main thread. An EventBus subscriber fills a second queue with CloudConfigLoaded events.
 * The test resets the 720p flag and registers on the bus before the first load.
 */
package com.media.editor.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.CloudConfigLoader;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.util.CloudConfig;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * HttpClientHelper's error path: an error answer (errno != 0) and a server that is gone both reach
 * the callback's onFailure with the code and message, never onResponse; CloudConfigLoader then
 * still ends its load and keeps the stored values.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpErrorTest {
    /**
     * Each callback the loader receives, as "code message" for a failure or "response ..." for an
     * answer, so a stray onResponse shows up in the assertion message.
     */
    private final LinkedBlockingQueue<String> failures = new LinkedBlockingQueue<>();
    /**
     * One element per CloudConfigLoaded event, filled by onLoaded; an element here means the load
     * reached its end.
     */
    private final LinkedBlockingQueue<Object> loaded = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    @Subscribe
    public void onLoaded(EventbusEvents.CloudConfigLoaded event) {
        loaded.add(event);
    }

    private void load(String url) throws Exception {
        // Both overrides call super, so the loader's own handling still runs and posts its end
        // event.
        HttpClientHelper.get(url, new CloudConfigLoader(null) {
            @Override
            public void onFailure(int code, String msg) {
                failures.add(code + " " + msg);
                super.onFailure(code, msg);
            }

            @Override
            public void onResponse(String responseText) {
                failures.add("response " + responseText);
                super.onResponse(responseText);
            }
        });
    }

    @Test
    public void errorAnswersGoToOnFailureAndTheLoadStillEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set to false first, so the last assertion fails if either failed load stored a value.
        CloudConfig.setSupport720p(app, false);
        // Registered before the loads so the end events they post reach onLoaded.
        EventBusHelper.register(this);

        // the stand-in's licence path answers {"errno":1,"errmsg":"refused"}
        load(ApiUrls.BASE_URL + "ApiAuth/getAppidInfo?");
        // Code, a space, then the message: errno 1 with errmsg "refused" gives "1 refused".
        assertEquals("1 refused", failures.poll(20, TimeUnit.SECONDS));
        assertTrue(loaded.poll(5, TimeUnit.SECONDS) != null);

        // a loopback port nobody listens on any more
        int port;
        // Port 0 lets the system choose a free port; the socket closes at the end of the try
        // block, leaving that port with no listener.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        load("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/config/cloud?");
        String failure = failures.poll(20, TimeUnit.SECONDS);
        // Only the prefix is checked: the code must be BaseHttp.fail_http, and the message after
        // the space is not compared.
        assertTrue(failure, failure.startsWith(BaseHttp.fail_http + " "));
        assertTrue(loaded.poll(5, TimeUnit.SECONDS) != null);

        assertFalse("an error answer stores nothing", CloudConfig.isSupport720p());
        EventBusHelper.unregister(this);
    }
}
