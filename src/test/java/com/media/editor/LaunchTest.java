/*
 * Starts the app from the manifest's launcher intent under Robolectric and follows each activity
 * it starts by hand, using getNextStartedActivity. It also draws the screens reached into PNG
 * files. grant() gives the permissions before every launch, and the API server is started once for
 * the whole class. One test checks the home screen's three tabs and the bottom bar's taps. The
 * other passes a web link in the "mH5" extra, which MainActivity opens as a page and closes on
 * back.
 */
package com.media.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;

import com.media.editor.bottom.BottomPagerAdapter;
import com.media.editor.http.ApiUrls;
import com.media.editor.maincutsame.Fragment_MainCutSame;
import com.media.editor.mainedit.Fragment_MainEdit;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.splash.GuideActivity;
import com.media.editor.widget.WebViewFragment;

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

    /**
     * Runs once before any test of the class, so both tests share one running server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Draws an activity's window into target/screens/NAME.png. */
    public static void saveScreen(Activity activity, String name) throws Exception {
        // Runs pending main-looper work first, so posted layout and content changes appear in the
        // picture.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The size is fixed and measured EXACTLY, so every PNG is 1080x1920 whatever display
        // Robolectric reports.
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what lets this draw real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // try-with-resources closes the file even if compress throws. PNG is lossless, so the
        // quality value 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Grants the permissions on the shadow application so the app's permission checks pass without
     * any prompt. It returns the application for building the launch intent.
     */
    private static Application grant() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.VIBRATE,
                Manifest.permission.INTERNET, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        return app;
    }

    @Test
    public void launcherReachesMainActivityWithThreeTabs() throws Exception {
        Application app = grant();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A null intent would mean the manifest declares no launcher activity.
        assertNotNull(launch);
        Activity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        saveScreen(guide, "1_launcher");

        // Robolectric only records started intents. This takes the launcher's intent, and
        // MainActivity is then built from it so its extras carry over.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the launcher starts the next screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        BottomPagerAdapter tabs = main.getHomePageFragment().getPagerAdapter();
        assertEquals(3, tabs.getCount());
        assertTrue(tabs.getItem(0) instanceof Fragment_MainCutSame);
        assertTrue(tabs.getItem(1) instanceof Fragment_MainEdit);
        // Compared by name, since the third tab's class is not imported here.
        assertEquals("com.media.editor.homepage.FragmentMy", tabs.getItem(2).getClass().getName());

        // the bottom bar's three tabs, side by side, each tapped as a user does
        View bar = main.getHomePageFragment().getBottomBarFragment().getView();
        ViewPager pages = main.findViewById(R.id.view_pager);
        // JobSupport.tap fails unless the view is shown, enabled and at least 16 px each way.
        // Tapping 0, then 2, then 1 makes every tap change the page, ending on the middle tab.
        JobSupport.tap(bar.findViewById(R.id.cutsame_layout));
        assertEquals(0, pages.getCurrentItem());
        JobSupport.tap(bar.findViewById(R.id.my_layout));
        assertEquals(2, pages.getCurrentItem());
        JobSupport.tap(bar.findViewById(R.id.wanfa_layout));
        assertEquals(1, pages.getCurrentItem());
        saveScreen(main, "2_main");
    }

    /** A push's web link: the launcher hands it to MainActivity, which opens the page; its back closes it. */
    @Test
    public void webLinkOpensPageAndBackClosesIt() throws Exception {
        Application app = grant();
        // The launcher is expected to forward this extra to MainActivity, which the next assertion
        // checks.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("mH5", ApiUrls.BASE_URL + "h5/duet");
        Robolectric.buildActivity(GuideActivity.class, launch).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Lets MainActivity run the posted work that opens the web page before the check.
        JobSupport.idle();
        // The message shows which fragment is current if it is not the web page.
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof WebViewFragment);
        saveScreen(main, "3_web");
        // bar_left is the page's back button; tapping it should leave a fragment other than the
        // web page current.
        JobSupport.tap(main.getCurrentFragment().getView().findViewById(R.id.bar_left));
        assertFalse(main.getCurrentFragment() instanceof WebViewFragment);
    }
}
