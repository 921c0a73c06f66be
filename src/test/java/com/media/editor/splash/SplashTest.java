/*
 * Two Robolectric checks of the launch screens, run with every permission granted. In the first,
 * tapping the permission gate's edit layout starts MainActivity with an "AuthorityActivityType"
 * extra of 117 and finishes the gate. In the second, the splash video screen stays open until its
 * skip view is tapped.
 */
package com.media.editor.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void authorityGateHandsOverToMainWithThePickerJump() {
        Application app = RuntimeEnvironment.getApplication();
        // The grants are made on the shadow application before the activity is built, so setup()
        // already sees all of these permissions as held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.VIBRATE,
                Manifest.permission.INTERNET, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE);
        AuthorityActivity gate = Robolectric.buildActivity(AuthorityActivity.class).setup().get();
        JobSupport.tap(gate.findViewById(R.id.main_edit_layout));

        // The shadow application records each started activity, and this pops the first one; a
        // null here means the tap started nothing.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of passing as some other
        // value.
        assertEquals(117, next.getIntExtra("AuthorityActivityType", -1));
        assertTrue(gate.isFinishing());
    }

    @Test
    public void splashVideoSkipLeavesTheSplash() {
        // The stand-in player takes splash_start.mp4 as a 5 s video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        SplashVideoActivity splash = Robolectric.buildActivity(SplashVideoActivity.class).setup().get();
        // This is checked before the tap, so the finish can only come from the skip view and not
        // from setup.
        assertFalse(splash.isFinishing());
        JobSupport.tap(splash.findViewById(R.id.skip));
        assertTrue(splash.isFinishing());
    }
}
