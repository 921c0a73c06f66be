package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.media.editor.MainActivity;
import com.media.editor.server.ApiServerStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The page stack over MainActivity: pages pushed over the home page, popped by back, a hidden
 * page shown again when it is back on top, a page popped from under the top one, and the tab
 * bar's return to the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentNavigatorTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesPushOverHomeAndBackPopsThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getCurrentFragment();
        assertSame(main.getHomePageFragment(), home);

        Fragment a = new Fragment();
        Fragment b = new Fragment();
        FragmentNavigator.showFragment(a, 0, 0, 0, 0);
        idle();
        FragmentNavigator.hide(a, false);
        FragmentNavigator.showFragment(b, 0, 0, 0, 0);
        idle();
        assertEquals(3, main.getFragmentCount());
        assertSame(b, main.getCurrentFragment());
        assertTrue(b.isAdded() && a.isHidden());

        main.onBackPressed();
        idle();
        assertFalse("back removes the top page", b.isAdded());
        assertSame(a, main.getCurrentFragment());
        assertFalse("the hidden page is shown again on top", a.isHidden());

        // the picker's hand-off: push the next page, then pop the page under it
        Fragment c = new Fragment();
        FragmentNavigator.add(c, 0, 0, 0, 0);
        FragmentNavigator.pop(a);
        idle();
        assertEquals(2, main.getFragmentCount());
        assertSame(c, main.getCurrentFragment());
        assertTrue(c.isAdded() && !c.isHidden());
        assertFalse(a.isAdded());

        main.selectBottomTab(1, 0);
        idle();
        assertEquals(1, main.getFragmentCount());
        assertFalse(c.isAdded());
        assertTrue(home.isAdded());

        main.onBackPressed();
        assertTrue("back on the home page closes the app", main.isFinishing());
    }
}
