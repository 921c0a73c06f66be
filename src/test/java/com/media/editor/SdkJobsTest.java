package com.media.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.media.editor.homepage.Fragment_Recommend;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.server.SdkAnswers;
import com.qihoo.livecloud.authentication.QHVCAppAuth;
import com.qihoo.recorder.business.VisualEffectBuilder;
import com.qihoo.recorder.transcode.RecorderConfig;

import net.renrira.videocloud.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import cn.com.chinatelecom.account.upload.EventUploader;

/**
 * The SDK jobs the app carries: the video-cloud licence check on the feed's player path, the
 * device id, the China Telecom event upload (against the API server stand-in), and the
 * recorder's effect transcode.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Idles until the condition holds (the SDKs answer from background threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The feed starts the local server (Fragment_Recommend.initLocalServer); the video-cloud SDK
     * loads its cloud control, which turns authentication on, and asks the licence server, which
     * refuses: the status is refused and the local server hands back the original address.
     */
    @Test
    public void videoCloudLicenceIsRefused() throws Exception {
        // on Wi-Fi (Robolectric's default network has no type name, which a device's always has)
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment_Recommend feed = new Fragment_Recommend();
        feed.setData(main);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        assertTrue(LocalServer.isInitialized());
        await(() -> QHVCAppAuth.getInstance().getAuthStatus() != QHVCAppAuth.StatusCode.AUTH_OK);
        assertEquals(QHVCAppAuth.StatusCode.AUTH_FAILED, QHVCAppAuth.getInstance().getAuthStatus());
        assertTrue(ApiServerStandIn.requests().stream().anyMatch(r -> r.contains("ApiAuth/getAppidInfo")));
        assertFalse(LocalServer.isAuthOk());
        String url = "http://127.0.0.1/v.mp4";
        assertEquals(url, LocalServer.getPlayUrl("v1", url));
    }

    /** The device's M2 id (fdc copy) is made from the device's ids: IMEI (none here), Android id, serial. */
    @Test
    public void deviceIdFromTheDevice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        String m2 = com.qh360.fdc.qhdeviceid.QHDevice.getDeviceId(app, com.qh360.fdc.qhdeviceid.QHDevice.IDT_M2);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(("9774d56d682e549c" + Build.SERIAL).getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), m2);
    }

    /** China Telecom's event log reaches its log server (the stand-in) encrypted, and is read there. */
    @Test
    public void telecomEventUpload() throws Exception {
        int before = SdkAnswers.ctEvents().size();
        EventUploader.upload(RuntimeEnvironment.getApplication(),
                Collections.singletonList("{\"event\":\"preLogin\",\"result\":0}"));
        await(() -> SdkAnswers.ctEvents().size() == before + 1);
        assertEquals("preLogin", SdkAnswers.ctEvents().get(before).getString("event"));
    }

    /**
     * Saving a recording with its effects (VisualEffectBuilder, as the record preview saves it):
     * the transcode runs through the renderer and ends through its callback.
     */
    @Test
    public void effectTranscodeEnds() throws Exception {
        File out = File.createTempFile("effect", ".mp4");
        boolean[] finished = new boolean[2];
        VisualEffectBuilder builder = new VisualEffectBuilder(RuntimeEnvironment.getApplication(),
                new File("src/main/assets/splash_start.mp4").getAbsolutePath(), out.getAbsolutePath(),
                new RecorderConfig() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onFinish(boolean success, int width, int height) {
                        finished[1] = success;
                        finished[0] = true;
                    }

                    @Override
                    public void onCancel() {
                        finished[0] = true;
                    }
                });
        builder.prepare();
        builder.start();
        await(() -> finished[0]);
        assertTrue(finished[1]);
    }
}
