package com.media.editor.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.media.editor.server.ApiServerStandIn;
import com.media.editor.splash.GuideActivity;
import com.media.editor.util.CloudConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher's cloud-config load: GuideActivity starts CloudConfigLoader, whose answers (cloud
 * config, app settings, VIP info) from the API server stand-in replace the stored values.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudConfigTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    @Test
    public void launcherStoresTheServersCloudConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // values other than the server's, so only its answers can change them back
        CloudConfig.setVipEnabled(0);
        CloudConfig.setSupport720p(app, false);
        CloudConfig.setIflytekUsed(app, false);
        CloudConfig.setWatermarkVip("0");

        Robolectric.buildActivity(GuideActivity.class).setup();
        for (int i = 0; i < 200 && (CloudConfig.isVipClosed() || !CloudConfig.isWatermarkVip()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse("vipenable 1 opens the VIP offers", CloudConfig.isVipClosed());
        assertTrue(CloudConfig.isSupport720p());
        assertTrue(CloudConfig.isIflytekUsed(app));
        assertTrue("app setting watermark_vip 1", CloudConfig.isWatermarkVip());
        assertFalse("the stand-in answers not VIP", CloudConfig.isVip());
    }
}
