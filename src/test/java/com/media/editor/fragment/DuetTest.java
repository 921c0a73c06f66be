package com.media.editor.fragment;

import static com.media.editor.JobSupport.await;
import static com.media.editor.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.host.MediaProbe;
import com.media.editor.http.ApiUrls;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.util.WebViewUtils;
import com.media.editor.widget.WebViewFragment;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** A duet: the web page's JS bridge opens a reference video, the camera records beside it. */
@RunWith(RobolectricTestRunner.class)
public class DuetTest {

    /**
     * Runs once for the class, so every test shares the one server for the page, the link lookup
     * and the download.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** The address of a video the server serves (as a page knows its videos). */
    private static String servedVideo() throws Exception {
        // NO_WRAP keeps the encoded link on one line, and URL encoding protects Base64's '+', '/'
        // and '=' inside the query string.
        String link = Base64.encodeToString("https://v.example.com/duet".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        try (InputStream in = new URL(ApiUrls.BASE_URL + "link/info?url=" + java.net.URLEncoder.encode(link, "UTF-8")).openStream()) {
            // Reads the whole reply and returns its data.url field, the address the bridge is
            // given below.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getString("url");
        }
    }

    @Test
    public void recordBesideReferenceAndCombine() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JobSupport.bindFileDownloader();
        MainActivity main = JobSupport.main().get();
        // on WiFi: the reference is downloaded only there (else the page asks first)
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WebViewFragment web = WebViewFragment.createDefault(main, ApiUrls.BASE_URL + "h5/duet", "duet");
        idle();
        WebView view = web.getView().findViewById(R.id.webview);
        // Calling the registered interface directly plays the page's part in the JavaScript call.
        WebViewUtils bridge = (WebViewUtils) shadowOf(view).getJavascriptInterface("nativeApi");
        JSONObject info = new JSONObject().put("name", "duet1").put("url", servedVideo())
                .put("thumb", "").put("nDuration", 10000);
        bridge.action(info.toString());
        idle();
        // The cast throws if the bridge action did not open the reference preview.
        Fragment_Separate_Preview preview = (Fragment_Separate_Preview) main.getCurrentFragment();
        // Both the downloaded file and the player's duration must be ready before recording can
        // follow the reference.
        await(() -> new File(preview.jsScreenInfo.filePath).length() > 0 && preview.effectView.getDuration() > 0);
        // 2900 leaves 100 ms of slack under the reference's 3 s.
        assertTrue(preview.effectView.getDuration() >= 2900);

        JobSupport.tap(preview.getView().findViewById(R.id.do_record));
        Fragment_Separate separate = (Fragment_Separate) main.getCurrentFragment();
        // no frames while recording: the breathing animations would redraw the page without end
        ShadowChoreographer.setPaused(true);
        // 2.5 s with the tap's idle: within the reference's 3 s, whose end would finish the take
        JobSupport.tap(separate.getView().findViewById(R.id.btn_record));
        // The take lasts this 500 ms plus the start tap's own idling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        JobSupport.tap(separate.getView().findViewById(R.id.btn_record));
        // Frames resume so the preview and finish pages can draw.
        ShadowChoreographer.setPaused(false);

        // the preview opens once the segments are combined, on the combined take
        File combined = new File(preview.jsScreenInfo.fileCombinePathFinal);
        JobSupport.tap(separate.getView().findViewById(R.id.btn_preview));
        await(() -> main.getCurrentFragment() instanceof Fragment_Separate_Preview_Conbine);
        // The combined file exists as soon as its preview page is shown.
        assertTrue(combined.length() > 0);
        JobSupport.tap(main.getCurrentFragment().getView().findViewById(R.id.btn_back));

        JobSupport.tap(separate.getView().findViewById(R.id.btn_finish));
        // Finish is done once the file has data and the record page has been left.
        await(() -> combined.length() > 0 && !(main.getCurrentFragment() instanceof Fragment_Separate));
        MediaProbe.Info result = MediaProbe.probe(combined.getPath());
        assertEquals(MediaProbe.VIDEO, result.type);
        // A floor of 1000 ms checks that the half-second of looper time and the taps' idling all
        // reached the file.
        assertTrue("the recorded length " + result.durationMs, result.durationMs >= 1000);
    }
}
