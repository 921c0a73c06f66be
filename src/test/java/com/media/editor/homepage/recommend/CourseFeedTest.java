/*
 * Drives the course page and what it opens in Robolectric, against ApiServerStandIn, which is
 * started once per class: the course lists, the vertical comment feed (likes, comments, collecting
 * and the floating window), the race page and favourites. Most tests take the same path. They open
 * the course page through openCourses, wait with settle until a served author name shows, and find
 * it with findText. They then tap the clickable ancestor that row returns and wait for
 * MainActivity's current fragment to change. CreditTipTest and TemplateFillTest reuse settle,
 * openCourses, findText and row.
 */
package com.media.editor.homepage.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.detailpage.DetailCommentFragment;
import com.media.editor.dialog.ShareItem;
import com.media.editor.flowWindow.FlowWindowManager;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.maincutsame.Fragment_MainCourseCategory;
import com.media.editor.server.ApiServerStandIn;
import com.solradex.wukongtv.account.UserManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/**
 * The course page's lists, the vertical feed opened from a course (likes, comments), the race
 * page, the floating window.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseFeedTest {

    /**
     * Runs once, before any test of this class; the tests then read what was asked of the server
     * through ApiServerStandIn.requests().
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Lets the stand-in's answers arrive (on OkHttp's threads, then the main looper), 10 s at most. */
    static void settle(BooleanSupplier done) throws Exception {
        // Each pass checks the condition first, then moves the main looper's clock 100 ms, running
        // whatever has come due, and sleeps 10 ms of real time so OkHttp's threads can deliver.
        // With a condition that is never true, as in settle(() -> false), all 100 passes run: 10 s
        // of looper time and about 1 s of real sleep. A condition still false at the end does not
        // fail; the assertion that follows does.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The template tab's course page, shown as the tab's inner pager shows it. */
    static Fragment_MainCourseCategory openCourses(MainActivity main) throws Exception {
        Fragment_MainCourseCategory page = Fragment_MainCourseCategory.newInstance();
        FragmentNavigator.showFragment(page, 0, 0, 0, 0);
        // A full settle with nothing to wait for gives the page 10 s of looper time to load before
        // it is marked visible.
        settle(() -> false);
        // Marked user-visible only after that settle, as the tab's pager marks its shown page.
        page.setUserVisibleHint(true);
        return page;
    }

    /**
     * Depth first, a view before its children; contentEquals compares the text as a CharSequence,
     * so styled text matches too, and isShown skips a text under any hidden ancestor. Returns the
     * first match, or null when the tree has none.
     */
    public static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The clickable row holding the text. */
    static View row(View v) {
        // Climbs from the text view itself to the nearest view with a click listener, since the
        // tap must land on the row rather than on its label; a null start returns null.
        while (v != null && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void coursesListThenFeedCountsALike() throws Exception {
        // started as the launcher starts it: the served cloud config is in place
        MainActivity main = JobSupport.main().get();
        Fragment_MainCourseCategory page = openCourses(main);
        RecyclerView list = page.getView().findViewById(R.id.rv);
        // Waits until the served course's author shows inside the list R.id.rv, not merely
        // somewhere on the page.
        settle(() -> findText(list, "Author 201") != null);
        View course = findText(list, "Author 201");
        assertNotNull("the stand-in's courses show", course);

        JobSupport.tap(row(course));
        // The cast below relies on this wait having ended with the feed as the activity's current
        // fragment.
        settle(() -> main.getCurrentFragment() instanceof VerticalVpCommentFragment);
        VerticalVpCommentFragment feed = (VerticalVpCommentFragment) main.getCurrentFragment();
        // Both the feed's view and its like_root are awaited before any control is read.
        settle(() -> feed.getView() != null && feed.getView().findViewById(R.id.like_root) != null);
        View controls = feed.floatControl.getRootLayout();
        assertEquals("Stand-in course 201", ((TextView) controls.findViewById(R.id.play_area_title)).getText().toString());

        // a like, signed in, is sent and counted by the server
        UserManager.getInstance(main).handleLoginResponse(
                "{\"q\":\"Q1\",\"t\":\"T1\",\"qid\":\"1001\",\"nickname\":\"Viewer\"}");
        JobSupport.tap(controls.findViewById(R.id.like_root));
        // Waits for the vote request in the server's log before the count is read.
        settle(() -> ApiServerStandIn.requests().stream().anyMatch(r -> r.startsWith("POST /vote/post")));
        assertEquals("1", ((TextView) controls.findViewById(R.id.like_count)).getText().toString());
        assertTrue(ApiServerStandIn.requests().stream().anyMatch(r -> r.startsWith("POST /vote/post")));
    }

    @Test
    public void challengeOpensTheRacePage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment_MainCourseCategory page = openCourses(main);
        // Searched in the whole page view, not only in the list R.id.rv.
        settle(() -> findText(page.getView(), "Author 101") != null);
        View challenge = findText(page.getView(), "Author 101");
        assertNotNull("the challenge strip shows the stand-in's challenge", challenge);
        JobSupport.tap(row(challenge));
        settle(() -> main.getCurrentFragment() instanceof FragmentPlayCourseRace);
        Fragment race = main.getCurrentFragment();
        assertTrue(race instanceof FragmentPlayCourseRace);
        // A full settle lets the race page load its course before its title and rule icon are
        // read.
        settle(() -> false);
        assertEquals("Stand-in course 101", ((TextView) race.getView().findViewById(R.id.tvTitleName)).getText().toString());
        assertTrue(race.getView().findViewById(R.id.ivRaceRule).isShown());

        // its ranking tab lists the served ranking of the race's works
        JobSupport.tapText(race.getView(), main.getString(R.string.ranking_list));
        // The ranking tab's tap loads the ranking; this waits for its first racer.
        settle(() -> findText(race.getView(), "Racer 1") != null);
        assertNotNull(findText(race.getView(), "Racer 1"));
    }

    @Test
    public void feedCommentButtonOpensTheCommentsAndPostsOne() throws Exception {
        MainActivity main = JobSupport.main().get();
        Fragment_MainCourseCategory page = openCourses(main);
        settle(() -> findText(page.getView(), "Author 202") != null);
        JobSupport.tap(row(findText(page.getView(), "Author 202")));
        settle(() -> main.getCurrentFragment() instanceof VerticalVpCommentFragment);
        VerticalVpCommentFragment feed = (VerticalVpCommentFragment) main.getCurrentFragment();
        // Only floatControl is awaited here, not like_root, since the comment count is the control
        // tapped.
        settle(() -> feed.getView() != null && feed.floatControl != null);
        View controls = feed.floatControl.getRootLayout();
        UserManager.getInstance(main).handleLoginResponse(
                "{\"q\":\"Q1\",\"t\":\"T1\",\"qid\":\"1001\",\"nickname\":\"Viewer\"}");

        JobSupport.tap(controls.findViewById(R.id.comment_count));
        settle(() -> false);
        // The comment list is a child of the fragment tagged InflexionFragment in the feed's child
        // manager, inside its comment_dialog_content container; if the tagged fragment is absent
        // this chain throws instead of failing the assertion.
        Fragment comments = feed.getChildFragmentManager().findFragmentByTag("InflexionFragment")
                .getChildFragmentManager().findFragmentById(R.id.comment_dialog_content);
        assertTrue("the comment list opens", comments instanceof DetailCommentFragment);
        View view = comments.getView();
        ((EditText) view.findViewById(R.id.flow_send_editText)).setText("Nice course");
        JobSupport.tap(view.findViewById(R.id.flow_send_action_textView));
        // Both must hold: the sent text shows in the comment view, and the input box has been
        // emptied.
        settle(() -> findText(view, "Nice course") != null && ((EditText) view.findViewById(R.id.flow_send_editText)).length() == 0);
        assertTrue(ApiServerStandIn.requests().stream().anyMatch(r -> r.startsWith("POST /comment/post")));
        // Searched only in commentRecyclerView, so the list entry, not the input box, is what
        // counts.
        assertNotNull("the posted comment is listed", findText(view.findViewById(R.id.commentRecyclerView), "Nice course"));
    }

    @Test
    public void collectedCourseShowsTheFloatingWindowOnLeavingTheFeed() throws Exception {
        // the launcher registers the window's manager for the activities
        MainActivity main = JobSupport.main().get();
        // Robolectric's overlay permission is granted first, so the floating window may be drawn
        // once the feed is left.
        ShadowSettings.setCanDrawOverlays(true);
        Fragment_MainCourseCategory page = openCourses(main);
        settle(() -> findText(page.getView(), "Author 201") != null);
        JobSupport.tap(row(findText(page.getView(), "Author 201")));
        settle(() -> main.getCurrentFragment() instanceof VerticalVpCommentFragment);
        VerticalVpCommentFragment feed = (VerticalVpCommentFragment) main.getCurrentFragment();
        settle(() -> feed.getView() != null && feed.floatControl != null);
        UserManager.getInstance(main).handleLoginResponse(
                "{\"q\":\"Q1\",\"t\":\"T1\",\"qid\":\"1001\",\"nickname\":\"Viewer\"}");

        JobSupport.tap(feed.floatControl.getRootLayout().findViewById(R.id.iv_item_recommend_share));
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.share_list_grid);
        // Clicks every share entry whose title is the collect string; performItemClick takes a
        // null view, and the position doubles as the id.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((ShareItem) grid.getAdapter().getItem(i)).title.equals(main.getString(R.string.collect))) {
                grid.performItemClick(null, i, i);
            }
        }
        settle(() -> false);
        // After collecting, the window stays hidden while the feed is still the current fragment.
        assertFalse("no window over the feed itself", FlowWindowManager.getInstance().isPopupShowing());

        // Back leaves the feed; only then is the window expected.
        main.onBackPressed();
        settle(() -> FlowWindowManager.getInstance().isPopupShowing());
        assertTrue(FlowWindowManager.getInstance().isSuspendShowing());
        assertTrue(FlowWindowManager.getInstance().isPopupShowing());
    }

    /** Favourites, signed in: the list shows each course's name whole; a course opens the feed. */
    @Test
    public void favouritesShowTheirNamesAndOpenTheFeed() throws Exception {
        MainActivity main = JobSupport.main().get();
        UserManager.getInstance(main).handleLoginResponse(
                "{\"q\":\"Q1\",\"t\":\"T1\",\"qid\":\"1001\",\"nickname\":\"Viewer\"}");
        Fragment_MainCourseCategory page = openCourses(main);
        // Waits for the favourites entry in the loaded page.
        settle(() -> page.getView().findViewById(R.id.course_collection) != null);
        JobSupport.tap(page.getView().findViewById(R.id.course_collection));
        // Read at once after the tap, with no settle, so the favourites page must already be
        // current here.
        Fragment favourites = main.getCurrentFragment();
        // A height above zero means the name is laid out, which the visibility check below needs.
        settle(() -> findText(favourites.getView(), "Author 202") != null
                && findText(favourites.getView(), "Author 202").getHeight() > 0);
        View name = findText(favourites.getView(), "Author 202");
        android.graphics.Rect seen = new android.graphics.Rect();
        // getGlobalVisibleRect is true if any part shows; equal heights mean no row of the name is
        // clipped. For a 40-pixel name cut to 25, seen.height() is 25 and the check fails.
        assertTrue(name.getGlobalVisibleRect(seen) && seen.height() == name.getHeight());
        JobSupport.tap(row(name));
        settle(() -> main.getCurrentFragment() instanceof VerticalVpCommentFragment);
        // The message is the current fragment itself, so a failure names what opened instead.
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof VerticalVpCommentFragment);
    }
}
