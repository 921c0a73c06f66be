/*
 * Opens tab 0's third inner tab through a freshly built MainActivity and waits for the course list
 * to show "Author 201". The first test only checks that this text is present. The second test
 * registers a package, opens the tapped course's feed, and picks the share option whose title is
 * the fragment_about9 string. It then checks that the activity started for that package is an
 * ACTION_SEND whose text holds the video's URL. CourseFeedTest supplies findText, row and settle.
 */
package com.media.editor.homepage.recommend;

import static com.media.editor.homepage.recommend.CourseFeedTest.findText;
import static com.media.editor.homepage.recommend.CourseFeedTest.row;
import static com.media.editor.homepage.recommend.CourseFeedTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.dialog.ShareItem;
import com.media.editor.dialog.ShareListDialog;
import com.media.editor.maincutsame.Fragment_MainCourseCategory;
import com.media.editor.server.ApiServerStandIn;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Tab 0's course tab lists the courses; a course's share button shares it. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Tab 0's third inner tab (courses), tapped, with its list. */
    private static RecyclerView courseList(MainActivity main) throws Exception {
        JobSupport.tap(main.findViewById(R.id.cutsame_layout));
        // Each full settle lets the tap take effect before the next step reads the UI.
        settle(() -> false);
        Fragment tab = main.getHomePageFragment().getPagerAdapter().getCurrentFragment();
        // Tab index 2 is the third tab of the SmartTabLayout.
        JobSupport.tap(((SmartTabLayout) tab.getView().findViewById(R.id.tabLayout)).getTabAt(2));
        settle(() -> false);
        ViewPager inner = tab.getView().findViewById(R.id.viewPager);
        // the pager's smooth scroll moves as it is drawn, which Robolectric does not do: move it on
        inner.computeScroll();
        settle(() -> false);
        // Reads the fragment at the pager's current item, so the tab switch must have finished;
        // the assertion that follows catches the case where it has not.
        Fragment courses = ((FragmentPagerAdapter) inner.getAdapter()).getItem(inner.getCurrentItem());
        assertTrue(String.valueOf(courses), courses instanceof Fragment_MainCourseCategory);
        RecyclerView list = courses.getView().findViewById(R.id.rv);
        // Returns only once the served course text is present in the list.
        settle(() -> findText(list, "Author 201") != null);
        return list;
    }

    private static MainActivity main() {
        // taps within the guard's interval of an earlier test's are dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        // Builds a new activity, running it through setup, after the clock has moved on.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void courseTabListsTheServedCourses() throws Exception {
        RecyclerView list = courseList(main());
        assertNotNull("the stand-in's courses show", findText(list, "Author 201"));
    }

    @Test
    public void feedShareButtonHandsTheCourseToMoments() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers the package with the shadow package manager before the activity is built, so
        // the share targets it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        MainActivity main = main();
        JobSupport.tap(row(findText(courseList(main), "Author 201")));
        settle(() -> main.getCurrentFragment() instanceof VerticalVpCommentFragment
                && main.getCurrentFragment().getView() != null);
        VerticalVpCommentFragment feed = (VerticalVpCommentFragment) main.getCurrentFragment();
        // The share button lives in floatControl's layout, and the URL checked at the end comes
        // from floatControl.recommendVideo, so both must exist first.
        settle(() -> feed.floatControl != null && feed.floatControl.recommendVideo != null);
        JobSupport.tap(feed.floatControl.getRootLayout().findViewById(R.id.iv_item_recommend_share));
        settle(() -> ShadowDialog.getLatestDialog() instanceof ShareListDialog);

        ShareListDialog dialog = (ShareListDialog) ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.share_list_grid);
        List<String> names = new ArrayList<>();
        // Collects every option title in the share grid; the list doubles as the assertion
        // message.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((ShareItem) grid.getAdapter().getItem(i)).title);
        }
        int moments = names.indexOf(main.getString(R.string.fragment_about9));
        // Requires both the chosen option and the collect option to be offered.
        assertTrue(names.toString(), moments >= 0 && names.contains(main.getString(R.string.collect)));
        // The view is null and the position is passed as the id, which is all the grid's
        // item-click listener receives.
        grid.performItemClick(null, moments, moments);
        settle(() -> false);
        Intent sent = shadowOf(main).getNextStartedActivity();
        // Skips other started activities until one targets the registered package; sent ends up
        // null if none does.
        while (sent != null && !"com.tencent.mm".equals(sent.getPackage())) {
            sent = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("the share goes to WeChat", sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        String link = feed.floatControl.recommendVideo.url;
        // The message prints both the sent text and the expected URL, so a mismatch is readable.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT) + " / " + link, sent.getStringExtra(Intent.EXTRA_TEXT).contains(link));
    }
}
