/*
 * Drives MainActivity under Robolectric through three taps on served content and checks which
 * fragment each tap opens, and in two cases also checks the request recorded by ApiServerStandIn.
 * Each test follows the same pattern: tap a view, call settle until the next fragment is present,
 * then look that fragment up. Three helpers support this. shown finds a visible view of a given
 * type in a tree, primaryItem picks the visible template item inside a pager fragment, and asked
 * searches the request log. The server is started once for the class, before any test runs, and
 * every test reads the same request log.
 */
package com.media.editor.homepage;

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
import com.media.editor.download.Fragment_Download_Video;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.homepage.recommend.CourseFeedTest;
import com.media.editor.homepage.recommend.FragmentPlayCourseRace;
import com.media.editor.maincutsame.Fragment_MainCourseCategory;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.video.template.TemplateVpFragment;
import com.media.editor.video.template.TemplateVpFragmentItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the served lists lead to: a template's author, the download banner, a race video's template. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ServedLeadsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /**
     * Polls done up to 100 times. Each round advances the main looper's clock by 100 ms, so a wait
     * covers at most about 10 s of looper time. It returns quietly when the limit is reached, so
     * callers must assert afterwards. A condition of () -> false just runs all 100 rounds.
     */
    private static void settle(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives work on other threads a chance to finish before the looper is
            // idled again.
            Thread.sleep(10);
        }
    }

    /**
     * Prefix match, so "GET /user/works?" matches a GET to that path with any query string.
     */
    private static boolean asked(String prefix) {
        return ApiServerStandIn.requests().stream().anyMatch(r -> r.startsWith(prefix));
    }

    /**
     * Depth-first search in pre-order: a matching view that is shown wins before its children are
     * searched, and the first hit in child order is returned. A null view, or no match, gives
     * null.
     */
    private static <T extends View> T shown(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        // The instanceof test sits in the loop condition, so leaf views are never cast and the
        // loop simply does not run for them.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = shown(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the first child fragment that is a TemplateVpFragmentItem, has a created view and
     * has its user-visible hint set, which marks the pager's current page. The hint API is
     * deprecated, hence the suppression. Returns null until such a page exists.
     */
    @SuppressWarnings("deprecation")
    private static TemplateVpFragmentItem primaryItem(Fragment pager) {
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f instanceof TemplateVpFragmentItem && f.getView() != null && f.getUserVisibleHint()) {
                return (TemplateVpFragmentItem) f;
            }
        }
        return null;
    }

    /** Tab 0's grid, its first template, its author: the author's page with their works. */
    @Test
    public void aTemplatesAuthorOpensTheirPage() throws Exception {
        MainActivity main = JobSupport.main().get();
        // Selects tab 0 before its fragment is read from the home pager.
        JobSupport.tap(main.findViewById(R.id.cutsame_layout));
        Fragment tab = main.getHomePageFragment().getPagerAdapter().getCurrentFragment();
        ViewPager inner = tab.getView().findViewById(R.id.viewPager);
        Fragment templates = ((FragmentPagerAdapter) inner.getAdapter()).getItem(0);
        // shown is called twice because the lambda cannot hold the first result. The grid must be
        // visible and must have already bound its first holder.
        settle(() -> shown(templates.getView(), RecyclerView.class) != null
                && shown(templates.getView(), RecyclerView.class).findViewHolderForAdapterPosition(0) != null);
        RecyclerView grid = shown(templates.getView(), RecyclerView.class);
        // Taps the first child of the item view, not the item view itself.
        JobSupport.tap(((ViewGroup) grid.findViewHolderForAdapterPosition(0).itemView).getChildAt(0));
        settle(() -> main.getCurrentFragment() instanceof TemplateVpFragment && primaryItem(main.getCurrentFragment()) != null);
        TemplateVpFragmentItem item = primaryItem(main.getCurrentFragment());

        JobSupport.tap(item.getView().findViewById(R.id.layout_author));
        // Waits for both conditions because the works request can arrive after the page is already
        // current.
        settle(() -> main.getCurrentFragment() instanceof FragmentMy && asked("GET /user/works?"));
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof FragmentMy);
        // Reaching FragmentMy is not enough: the works request must also carry qid=author.
        assertTrue(ApiServerStandIn.requests().stream().anyMatch(r -> r.startsWith("GET /user/works?") && r.contains("qid=author")));
    }

    /** The creation tab's third top banner (click type 14): the video download page. */
    @Test
    public void aTopBannerOpensTheDownloadPage() throws Exception {
        MainActivity main = JobSupport.main().get();
        ViewPager banners = main.getHomePageFragment().getEditFragment().getView().findViewById(R.id.view_pager);
        // Waits until the banner adapter reports exactly three pages, so index 2 exists.
        settle(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 3);
        // Jumps without animation so the pager's scroll lands on page 2 immediately.
        banners.setCurrentItem(2, false);
        JobSupport.idle();
        View page = null;
        // The page shown is the child whose left edge equals the pager's scroll offset; if more
        // than one matches, the last one wins.
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                page = banners.getChildAt(i);
            }
        }
        View picture = page.findViewById(R.id.item_iv);
        // Compares areas, for example a strip of 1080 by 400 requires the picture to cover 432000
        // pixels as well.
        assertEquals("the picture fills the strip", banners.getWidth() * banners.getHeight(),
                picture.getWidth() * picture.getHeight());
        JobSupport.tap(picture);
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof Fragment_Download_Video);
    }

    /** The course page's challenge, its race page's video: the template it links to (served by template/detail only). */
    @Test
    public void aRaceVideoOpensItsTemplate() throws Exception {
        MainActivity main = JobSupport.main().get();
        Fragment_MainCourseCategory courses = Fragment_MainCourseCategory.newInstance();
        FragmentNavigator.showFragment(courses, 0, 0, 0, 0);
        // Runs all 100 rounds, so the newly shown fragment gets a full 10 s of looper time.
        settle(() -> false);
        // Sets the visible hint by hand, as a pager would for its current page.
        courses.setUserVisibleHint(true);
        settle(() -> CourseFeedTest.findText(courses.getView(), "Author 101") != null);
        View row = CourseFeedTest.findText(courses.getView(), "Author 101");
        // Climbs from the matched text view to the nearest ancestor with a click listener, which
        // is the row that responds to taps.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        JobSupport.tap(row);
        settle(() -> main.getCurrentFragment() instanceof FragmentPlayCourseRace);
        // Runs another full 10 s so the race page can finish loading before its video is tapped.
        settle(() -> false);
        // the user has let the app draw its floating window
        ShadowSettings.setCanDrawOverlays(true);
        JobSupport.tap(main.getCurrentFragment().getView().findViewById(R.id.ivCourse));
        settle(() -> main.getCurrentFragment() instanceof TemplateVpFragment && primaryItem(main.getCurrentFragment()) != null);
        // Confirms the template came through template/detail.
        assertTrue(asked("GET /template/detail?"));
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof TemplateVpFragment);
        // The title of the visible template item identifies which template was opened.
        assertEquals("Stand-in template 8",
                ((TextView) primaryItem(main.getCurrentFragment()).getView().findViewById(R.id.title)).getText().toString());
    }
}
