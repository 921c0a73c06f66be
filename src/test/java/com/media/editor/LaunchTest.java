package com.media.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.media.editor.bottom.BottomPagerAdapter;
import com.media.editor.maincutsame.Fragment_MainCutSame;
import com.media.editor.mainedit.Fragment_MainEdit;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.splash.GuideActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start: the manifest's launcher, then the activities it starts itself, each screen
 * saved as a PNG under target/screens/. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Draws an activity's window into target/screens/NAME.png. */
    public static void saveScreen(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void launcherReachesMainActivityWithThreeTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.VIBRATE,
                Manifest.permission.INTERNET, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        Activity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        saveScreen(guide, "1_launcher");

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the launcher starts the next screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        saveScreen(main, "2_main");

        BottomPagerAdapter tabs = main.getHomePageFragment().getPagerAdapter();
        assertEquals(3, tabs.getCount());
        assertTrue(tabs.getItem(0) instanceof Fragment_MainCutSame);
        assertTrue(tabs.getItem(1) instanceof Fragment_MainEdit);
        assertEquals("com.media.editor.homepage.FragmentMy", tabs.getItem(2).getClass().getName());
    }
}
