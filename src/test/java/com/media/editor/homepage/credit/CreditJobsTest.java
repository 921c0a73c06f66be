/*
 * Signs a user in, opens a creation tool, and picks two generated video clips. The tests then
 * check that the watermark-removal entry appears once the credit profile has been requested, and
 * that tapping it opens DialogFragmentConsumeCredit. In the splice test, confirming the dialog
 * must produce a credit score request and make the entry disappear. The split-screen test also
 * checks that its preview and both cells are fully on screen and that the next button reads
 * export.
 */
package com.media.editor.homepage.credit;

import static com.media.editor.JobSupport.await;
import static com.media.editor.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.dialog.DialogFragmentConsumeCredit;
import com.media.editor.host.MediaProbe;
import com.media.editor.scan.MediaBean;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.simpleEdit.Fragment_MultiJoint;
import com.media.editor.simpleEdit.Fragment_SplitScreen;
import com.solradex.wukongtv.account.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

/** Credits spent on removing the watermark, from the creation tab's splice tool; the split-screen page's offer. */
@RunWith(RobolectricTestRunner.class)
public class CreditJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /**
     * Builds a video MediaBean for the file that JobSupport.video(name, 1) returns, taking the
     * duration from MediaProbe and the size and name from the file on disk. Width and height are
     * then forced to 64.
     */
    private static MediaBean clip(String name) throws Exception {
        String path = JobSupport.video(name, 1);
        MediaBean bean = new MediaBean(MediaBean.TYPE_VIDEO, path, null, MediaProbe.probe(path).durationMs,
                new File(path).length(), new File(path).getName());
        bean.width = 64;
        bean.height = 64;
        return bean;
    }

    /**
     * Substring match anywhere in the recorded request, so a path can be matched together with its
     * query, as in "/credit/score?&cheat_id=9&".
     */
    private static boolean asked(String path) {
        return ApiServerStandIn.requests().stream().anyMatch(r -> r.contains(path));
    }

    @Test
    public void creditsRemoveTheWatermark() throws Exception {
        MainActivity main = JobSupport.main().get();
        // the served cloud config offers signed-in users the watermark's removal for credits
        UserManager.getInstance(main).handleLoginResponse("{\"q\":\"Q1\",\"t\":\"T1\",\"qid\":\"1001\"}");
        // Lets the login's effects run before the tool is opened.
        idle();
        JobSupport.tapTool(main, R.string.main_new_splicing);
        ArrayList<MediaBean> picked = new ArrayList<>();
        picked.add(clip("a"));
        picked.add(clip("b"));
        ((Fragment_Select) main.getCurrentFragment()).selectMedias(picked);
        idle();
        Fragment_MultiJoint joint = (Fragment_MultiJoint) main.getCurrentFragment();
        // The watermark entry is checked only after the credit profile request, and idle
        // afterwards lets its response reach the page.
        await(() -> asked("/credit/profile"));
        idle();
        View entry = joint.getView().findViewById(R.id.rlWatermarkRemove);
        assertEquals(View.VISIBLE, entry.getVisibility());

        JobSupport.tap(entry);
        // The dialog is looked up by tag in the splice page's own child fragment manager, not the
        // activity's.
        Fragment spend = joint.getChildFragmentManager().findFragmentByTag("DialogFragmentConsumeCredit");
        assertTrue("the credits cover the price: " + spend, spend instanceof DialogFragmentConsumeCredit);
        JobSupport.tap(spend.getView().findViewById(R.id.tvExchange));
        // Waits for both the spend request and the entry being hidden, since the request is made
        // before the page can react to its reply.
        await(() -> asked("/credit/score?&cheat_id=9&") && entry.getVisibility() == View.GONE);
        assertTrue("the server spent the credits", asked("/credit/score?&cheat_id=9&"));
        assertEquals("the watermark is off: its entry goes", View.GONE, entry.getVisibility());
    }

    /** Split screen: labelled next, the filled cells' preview and the watermark offer on screen; the offer asks to spend credits. */
    @Test
    public void splitScreenShowsItsPreviewAndWatermarkOffer() throws Exception {
        MainActivity main = JobSupport.main().get();
        // Unlike the splice test, no idle follows the login here.
        UserManager.getInstance(main).handleLoginResponse("{\"q\":\"Q1\",\"t\":\"T1\",\"qid\":\"1001\"}");
        JobSupport.tapTool(main, R.string.main_new_vedio_sameframe);
        Fragment_SplitScreen split = (Fragment_SplitScreen) main.getCurrentFragment();
        // Tapping the add label opens the select page that the clips are handed to.
        JobSupport.tapText(split.getView(), main.getString(R.string.add));
        ArrayList<MediaBean> picked = new ArrayList<>();
        picked.add(clip("a"));
        picked.add(clip("b"));
        ((Fragment_Select) main.getCurrentFragment()).selectMedias(picked);
        idle();
        android.graphics.Rect seen = new android.graphics.Rect();
        // Each view must be shown and not clipped vertically. For example, a 300 px tall view
        // whose visible rect is only 250 px tall fails.
        for (int id : new int[] {R.id.rl_pre_edit, R.id.edit_layout_a, R.id.edit_layout_b}) {
            View view = split.getView().findViewById(id);
            assertTrue(view.isShown() && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight());
        }
        // The export text must be found inside the next view and be shown.
        assertTrue(JobSupport.find(split.getView().findViewById(R.id.next), main.getString(R.string.export)).isShown());
        // The offer is tapped only after the credit profile request has been made.
        await(() -> asked("/credit/profile"));
        JobSupport.tap(split.getView().findViewById(R.id.rlWatermarkRemove));
        assertTrue(split.getChildFragmentManager().findFragmentByTag("DialogFragmentConsumeCredit") instanceof DialogFragmentConsumeCredit);
    }
}
