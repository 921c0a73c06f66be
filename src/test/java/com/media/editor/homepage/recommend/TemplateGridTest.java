/*
 * Checks, in Robolectric against ApiServerStandIn, that a template tapped in the home page's tab 0
 * grid opens the vertical preview on that same template, matched by title. openFromGrid walks the
 * path. It switches to the tab, takes the inner pager's first page and finds its shown grid with
 * shownGrid. Then it taps the second cell's cover and returns the preview's page found by
 * primaryItem. TemplateFillTest reuses openFromGrid to go on to making from the template.
 */
package com.media.editor.homepage.recommend;

import static com.media.editor.homepage.recommend.CourseFeedTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.video.template.TemplateVpFragment;
import com.media.editor.video.template.TemplateVpFragmentItem;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A template tapped in tab 0's grid opens in the vertical preview. */
@RunWith(RobolectricTestRunner.class)
public class TemplateGridTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /**
     * Moves the main looper's clock 2 s, running every task due by then.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Depth first: a shown RecyclerView is returned without searching inside it; a hidden one is
     * searched like any other ViewGroup, since the loop checks only for ViewGroup.
     */
    private static RecyclerView shownGrid(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = shownGrid(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The pager's primary page (its neighbours are made too, hidden from the user). */
    @SuppressWarnings("deprecation")
    private static TemplateVpFragmentItem primaryItem(TemplateVpFragment pager) {
        // Returns the first item fragment with a view and a user-visible hint, in the child
        // manager's list order, or null.
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f instanceof TemplateVpFragmentItem && f.getView() != null && f.getUserVisibleHint()) {
                return (TemplateVpFragmentItem) f;
            }
        }
        return null;
    }

    @Test
    public void aTemplateTappedInTheGridOpensInThePreview() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(openFromGrid(main).getView().findViewById(R.id.start_make).isShown());
    }

    /** Tab 0 tapped, then its grid's second template: the preview's page of that template. */
    static TemplateVpFragmentItem openFromGrid(MainActivity main) throws Exception {
        JobSupport.tap(main.findViewById(R.id.cutsame_layout));
        Fragment tab = main.getHomePageFragment().getPagerAdapter().getCurrentFragment();
        ViewPager inner = tab.getView().findViewById(R.id.viewPager);
        Fragment templates = ((FragmentPagerAdapter) inner.getAdapter()).getItem(0);
        // Waits for a shown grid inside the template page's own pager that has a holder at
        // position 1, the second template.
        settle(() -> shownGrid(templates.getView().findViewById(R.id.viewPager)) != null
                && shownGrid(templates.getView().findViewById(R.id.viewPager)).findViewHolderForAdapterPosition(1) != null);
        RecyclerView grid = shownGrid(templates.getView().findViewById(R.id.viewPager));
        // The cell must be laid out before its title is read and its cover tapped.
        settle(() -> grid.findViewHolderForAdapterPosition(1).itemView.getHeight() > 0);
        ViewGroup cell = (ViewGroup) grid.findViewHolderForAdapterPosition(1).itemView;
        // the cell holds its cover, then its title
        String title = ((TextView) cell.getChildAt(1)).getText().toString();
        assertTrue("the grid names its templates", title.length() > 0);
        // The tap goes to the cover, child 0, rather than to the cell.
        JobSupport.tap(cell.getChildAt(0));
        settle(() -> main.getCurrentFragment() instanceof TemplateVpFragment && main.getCurrentFragment().isAdded()
                && primaryItem((TemplateVpFragment) main.getCurrentFragment()) != null);
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof TemplateVpFragment);
        TemplateVpFragmentItem item = primaryItem((TemplateVpFragment) main.getCurrentFragment());
        // The same title as the tapped cell shows the preview opened on that template, not on
        // another from the grid.
        assertEquals(title, ((TextView) item.getView().findViewById(R.id.title)).getText().toString());
        return item;
    }
}
