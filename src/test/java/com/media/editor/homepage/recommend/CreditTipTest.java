package com.media.editor.homepage.recommend;

import static com.media.editor.JobSupport.await;
import static com.media.editor.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.maincutsame.Fragment_MainCourseCategory;
import com.media.editor.material.fragment.FragmentVideoBeautify;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.simpleEdit.QuickToolsTest;
import com.solradex.wukongtv.account.UserManager;
import com.solradex.wukongtv.event.WKTVLoginEvents;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Credit tips: the watermark price on the beautify tool, the course feed's share task. */
@RunWith(RobolectricTestRunner.class)
public class CreditTipTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    private static String title(View tip) {
        return ((TextView) tip.findViewById(R.id.tvTitle)).getText().toString();
    }

    private static long profiles() {
        return ApiServerStandIn.requests().stream().filter(r -> r.contains("/credit/profile")).count();
    }

    @Test
    public void beautifyTipShowsTheRemovalPrice() throws Exception {
        MainActivity main = JobSupport.main().get();
        UserManager.getInstance(main).handleLoginResponse("{\"q\":\"Q1\",\"t\":\"T1\",\"qid\":\"1001\"}");
        idle();
        long asked = profiles();
        FragmentVideoBeautify beautify = QuickToolsTest.oneFunction(main, 0, JobSupport.video("c", 2));
        await(() -> profiles() > asked);
        idle();
        View entry = beautify.getView().findViewById(R.id.rlWatermarkRemove);
        // the sign-in notice the accounts post: the entry shows its price, and the tip points at it
        EventBusHelper.post(new WKTVLoginEvents.LoginSuccessEvent());
        idle();
        View tip = beautify.getView().findViewById(R.id.rlCreditTaskTipRootView);
        assertEquals(View.VISIBLE, tip.getVisibility());
        String price = ((TextView) entry.findViewById(R.id.tvWatermarkCredit)).getText().toString();
        assertEquals(price + main.getString(R.string.score), title(tip));

        JobSupport.tap(tip.findViewById(R.id.ivClose));
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void feedPauseShowsTheShareTask() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // signed out as the feed opens (the account singleton outlives the other job)
        UserManager.getInstance(main).logout();
        Fragment_MainCourseCategory page = CourseFeedTest.openCourses(main);
        CourseFeedTest.settle(() -> CourseFeedTest.findText(page.getView(), "Author 201") != null);
        JobSupport.tap(CourseFeedTest.row(CourseFeedTest.findText(page.getView(), "Author 201")));
        CourseFeedTest.settle(() -> main.getCurrentFragment() instanceof VerticalVpCommentFragment);
        VerticalVpCommentFragment feed = (VerticalVpCommentFragment) main.getCurrentFragment();
        // the course plays as the feed opens; signed in while it plays, the pause brings the tip
        CourseFeedTest.settle(() -> feed.getView() != null && com.dratalia.videoplayer.tracker.f.p(main));
        View controls = feed.floatControl.getRootLayout();
        UserManager.getInstance(main).handleLoginResponse("{\"q\":\"Q1\",\"t\":\"T1\",\"qid\":\"1001\"}");
        View tip = controls.findViewById(R.id.rlCreditTaskTipRootView);
        assertEquals("no tip while playing", "", title(tip));

        JobSupport.tap(controls.findViewById(R.id.lottiePlay));
        CourseFeedTest.settle(() -> title(tip).length() > 0 && tip.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.share_course_video) + 10 + main.getString(R.string.score), title(tip));

        // a tap on the tip is a tap on the share button: the share panel opens (read before a late
        // second credit answer, which the pause's two requests may bring, shows the tip again)
        View close = tip.findViewById(R.id.ivClose);
        assertTrue(close.isShown() && close.getWidth() > 0);
        close.performClick();
        assertEquals(View.GONE, tip.getVisibility());
        JobSupport.idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.share_list_grid));
    }
}
