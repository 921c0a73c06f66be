/*
 * Starts MainActivity, taps the templates layout to bring the template tab forward, switches its
 * inner pager to the second page and checks that the material fragment's list becomes visible with
 * exactly one row served by ApiServerStandIn. A polling loop that both advances the main looper
 * and sleeps in real time lets the data arrive before the assertions read it.
 */
package com.media.editor.maincutsame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.server.ApiServerStandIn;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The template tab's material store shows the served recommendations (music here). */
@RunWith(RobolectricTestRunner.class)
public class MaterialStoreTest {

    /**
     * Runs once before the class's tests, so the server answers the activity's requests from the
     * first test on.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    @Test
    public void materialTabShowsTheServedRecommendations() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobSupport.tap(main.findViewById(R.id.cutsame_layout));
        // Idles two seconds after the tap so the tab switch settles and the template tab is the
        // pager's current fragment before it is cast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Fragment_MainCutSame tab = (Fragment_MainCutSame) main.getHomePageFragment().getPagerAdapter().getCurrentFragment();
        ViewPager inner = tab.getView().findViewById(R.id.viewPager);
        tab.setCurrentTab(1);
        Fragment material = ((TabPagerAdapter) inner.getAdapter()).getItem(1);
        assertTrue(material instanceof FragmentMaterial);
        RecyclerView rows = material.getView().findViewById(R.id.recyclerView);
        // Polls at most 100 times, each pass advancing the looper clock by 100 ms and sleeping 10
        // ms of real time; it stops once the list is visible, and the assertions below fail if
        // that never happens.
        for (int i = 0; i < 100 && rows.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals("the recommend page holds the served music row", 1, rows.getAdapter().getItemCount());
        assertTrue(rows.getVisibility() == View.VISIBLE);
    }
}
