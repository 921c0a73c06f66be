/*
 * Drives user-facing pages of MainActivity under Robolectric, at 360x780 dp by default and 320x470
 * dp where a test says so. It relies on JobSupport for taps and waits, and on MyPageJobsTest for
 * the session, the my tab and sign-in. Shared helpers build the pages: splice picks two clips,
 * sharePanel exports them and returns the share fragment, and feed opens a course feed whose
 * controls are read by reflection. Tests that check uploads record the size of ApiServerStandIn's
 * request log first and skip that many entries, so only their own requests count. After each test,
 * the activity made by MyPageJobsTest is closed.
 */
package com.media.editor.homepage;

import static com.media.editor.JobSupport.await;
import static com.media.editor.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.host.MediaProbe;
import com.media.editor.maincutsame.Fragment_MainCourseCategory;
import com.media.editor.scan.MediaBean;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.simpleEdit.Fragment_MultiJoint;
import com.solradex.wukongtv.account.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Page jobs: the works list, shares without their apps, the comment box, the
 * course feed's top bar, the PC messages, the about page and the splice page's cells.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class PageViewJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once per class; the request log carries across tests, so each test skips the
        // entries that were already there.
        ApiServerStandIn.start();
    }

    @org.junit.After
    public void closeActivity() {
        // Destroys the activity myTab made in this test's application and forgets any made by
        // another test.
        MyPageJobsTest.closeMyTab();
    }

    /**
     * A depth-first search that returns the first shown TextView whose text contains the given
     * text. A substring match means "0" also matches "10".
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text) && v.isShown()) {
            return v;
        }
        // The instanceof check in the condition means views that are not groups skip the loop and
        // return null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static MediaBean clip(String name) throws Exception {
        // Its duration comes from MediaProbe and its size and name from the file itself; width and
        // height are fixed at 64.
        String path = JobSupport.video(name, 1);
        MediaBean bean = new MediaBean(MediaBean.TYPE_VIDEO, path, null, MediaProbe.probe(path).durationMs,
                new File(path).length(), new File(path).getName());
        bean.width = 64;
        bean.height = 64;
        return bean;
    }

    /** The creation tab's splice tool with two picked clips: the splice page. */
    private static Fragment_MultiJoint splice(MainActivity main) throws Exception {
        // Opens the picker of the splice tool, found by its label resource; selectMedias then
        // hands it the two clips directly.
        JobSupport.tapTool(main, R.string.main_new_splicing);
        ArrayList<MediaBean> picked = new ArrayList<>();
        picked.add(clip("a"));
        picked.add(clip("b"));
        ((Fragment_Select) main.getCurrentFragment()).selectMedias(picked);
        // Running the queued work lets the splice page's transaction finish, so getCurrentFragment
        // returns it; with another page on top, the cast fails.
        idle();
        return (Fragment_MultiJoint) main.getCurrentFragment();
    }

    /** Splices two clips and exports them: the share panel over the exported video. */
    private static Fragment sharePanel(MainActivity main) throws Exception {
        Fragment_MultiJoint joint = splice(main);
        JobSupport.tap(joint.getView().findViewById(R.id.next));
        Dialog quality = ShadowDialog.getLatestDialog();
        // Taps the first laid-out row of the quality dialog's list to start the export.
        JobSupport.tap(((RecyclerView) quality.findViewById(R.id.item_rv)).getChildAt(0));
        // Waits until the share panel is attached under the current page and the export has
        // written a non-empty file.
        await(() -> main.getCurrentFragment() != null
                && main.getCurrentFragment().getChildFragmentManager().findFragmentByTag("FragmentDialogSharePublish") != null
                && new File(com.media.editor.video.VideoSettingController.getInstance().getOutputFilePath()).length() > 0);
        String exported = com.media.editor.video.VideoSettingController.getInstance().getOutputFilePath();
        // Registers a frame for the exported path, so a later upload can take its cover from the
        // file, as in VideoUploadTest.
        ShadowMediaMetadataRetriever.addFrame(exported, 0, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        return main.getCurrentFragment().getChildFragmentManager().findFragmentByTag("FragmentDialogSharePublish");
    }

    /** The works list lists the signed-in user's works: the video they uploaded to the feed. */
    @Test
    public void worksListShowsTheUploadsOfItsUser() throws Exception {
        // Clears the session caches so this test's sign-in uses this test's application.
        MyPageJobsTest.freshSession();
        MainActivity main = JobSupport.main().get();
        MyPageJobsTest.tap(main, R.id.my_layout);
        // Selecting pager index 1 creates the works page now, so the test can reload and check it
        // after the upload.
        Fragment works = MyPageJobsTest.myPage(main, 1);
        assertTrue(String.valueOf(works), works instanceof Fragment_MyProduction);
        MyPageJobsTest.tap(main, R.id.wanfa_layout);
        Fragment panel = sharePanel(main);
        main.showLogin();
        // The sign-in happens after export, so the upload runs as this user and the works list
        // belongs to them.
        MyPageJobsTest.signInOnOpenedPage(main, "13800000381");
        int before = ApiServerStandIn.requests().size();
        JobSupport.tap(panel.getView().findViewById(R.id.v_share_kjj));
        View progress = main.findViewById(R.id.rl_video_upload_pb);
        // Done once the video post appears among this test's requests and the upload progress is
        // hidden again.
        await(() -> ApiServerStandIn.requests().stream().skip(before).anyMatch(r -> r.startsWith("POST /upload/video"))
                && progress.getVisibility() == View.GONE);
        // back from the export's page and the splice page to the tabs
        for (int i = 0; i < 3 && main.getFragmentCount() > 1; i++) {
            // Goes back at most three times, stopping as soon as only one fragment is left.
            main.onBackPressed();
            idle();
        }
        assertEquals(1, main.getFragmentCount());

        // coming back to the tab reloads the list loaded at sign-in
        MyPageJobsTest.tap(main, R.id.my_layout);
        RecyclerView list = works.getView().findViewById(R.id.production_rv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        String qid = UserManager.getInstance(main).getQid();
        assertFalse(((Fragment_MyProduction) works).videos.isEmpty());
        for (VideoListBean work : ((Fragment_MyProduction) works).videos) {
            // Each listed work must carry the signed-in user's qid, not only the first one.
            assertEquals("the user's own", qid, work.qid);
        }
        assertNull("no canned works", findText(list, "Work 1"));
    }

    /** WeChat share without WeChat: refused, nothing is uploaded to the feed. */
    @Test
    public void wechatShareWithoutWechatUploadsNothing() throws Exception {
        MainActivity main = JobSupport.main().get();
        Fragment panel = sharePanel(main);
        int before = ApiServerStandIn.requests().size();
        JobSupport.tap(panel.getView().findViewById(R.id.v_share_wx));
        // Real time for background work, then idle runs whatever it posted to the main thread; the
        // toast is read only after both.
        Thread.sleep(500);
        idle();
        assertEquals(main.getString(R.string.share_fail_app_not_install), JobSupport.toastText());
        // No upload post at all may follow the refused tap, neither cover nor video.
        assertFalse(ApiServerStandIn.requests().stream().skip(before).anyMatch(r -> r.startsWith("POST /upload/")));
    }

    /** Moments, QQ and QZone share without their apps: refused, nothing is uploaded to the feed. */
    @Test
    public void momentsQqQzoneShareWithoutTheAppUploadsNothing() throws Exception {
        MainActivity main = JobSupport.main().get();
        Fragment panel = sharePanel(main);
        int before = ApiServerStandIn.requests().size();
        for (int id : new int[] {R.id.v_share_wx_timeline, R.id.v_share_qq, R.id.v_share_qzone}) {
            // Clearing the toasts means each check reads the toast from this tap, not one left by
            // the previous share target.
            ShadowToast.reset();
            JobSupport.tap(panel.getView().findViewById(id));
            Thread.sleep(500);
            idle();
            assertEquals(main.getString(R.string.share_fail_app_not_install), JobSupport.toastText());
        }
        assertFalse(ApiServerStandIn.requests().stream().skip(before).anyMatch(r -> r.startsWith("POST /upload/")));
    }

    /** The course feed with the course of the author shown, opened from the course page. */
    private static com.media.editor.homepage.recommend.VerticalVpCommentFragment feed(MainActivity main, String author)
            throws Exception {
        Fragment_MainCourseCategory page = Fragment_MainCourseCategory.newInstance();
        FragmentNavigator.showFragment(page, 0, 0, 0, 0);
        idle();
        // The page is marked visible by hand before the test waits for the author's text to
        // appear.
        page.setUserVisibleHint(true);
        await(() -> findText(page.getView(), author) != null);
        View row = findText(page.getView(), author);
        // Climbs from the text up to the nearest ancestor with a click listener; if none exists,
        // row ends as null and the tap fails.
        while (row != null && !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        JobSupport.tap(row);
        await(() -> main.getCurrentFragment() instanceof com.media.editor.homepage.recommend.VerticalVpCommentFragment
                && controls(main.getCurrentFragment()) != null);
        return (com.media.editor.homepage.recommend.VerticalVpCommentFragment) main.getCurrentFragment();
    }

    /** The feed's controls over its video, once shown. */
    private static View controls(Fragment feed) {
        try {
            // The private field floatControl stays null until the feed creates its controls, and
            // then this returns null. A failed lookup raises an AssertionError so the test fails
            // rather than waiting.
            java.lang.reflect.Field field = feed.getClass().getDeclaredField("floatControl");
            field.setAccessible(true);
            Object control = field.get(feed);
            return control == null ? null : ((com.media.editor.homepage.recommend.VideoFloatController) control).getRootLayout();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Comment box: typed text can be read, the send control can be seen, a post is counted, rows show the comment. */
    @Test
    public void commentBoxShowsTextAndCountsAPost() throws Exception {
        MainActivity main = JobSupport.main().get();
        com.media.editor.homepage.recommend.VerticalVpCommentFragment feed = feed(main, "Author 202");
        // Signs in directly from a login JSON, as qid 1001 named Viewer, without opening the
        // sign-in page.
        UserManager.getInstance(main).handleLoginResponse(
                "{\"q\":\"Q1\",\"t\":\"T1\",\"qid\":\"1001\",\"nickname\":\"Viewer\"}");
        JobSupport.tap(controls(feed).findViewById(R.id.comment_count));
        idle();
        // The comment list sits two fragment levels down: the fragment tagged InflexionFragment,
        // then its child in comment_dialog_content.
        Fragment comments = feed.getChildFragmentManager().findFragmentByTag("InflexionFragment")
                .getChildFragmentManager().findFragmentById(R.id.comment_dialog_content);
        View view = comments.getView();
        await(() -> findText(view.findViewById(R.id.num), "0") != null);
        EditText input = view.findViewById(R.id.flow_send_editText);
        JobSupport.tap(input);
        input.setText("A readable comment");
        idle();
        // The box must be wider than the typed text measured with the box's own paint, so the
        // whole comment fits on screen.
        assertTrue("input " + input.getWidth(), input.getWidth() > input.getPaint().measureText("A readable comment"));
        TextView send = view.findViewById(R.id.flow_send_action_textView);
        int color = send.getCurrentTextColor();
        // Averages the red, green and blue bytes of the text color. For 0xFF333333 the average is
        // 0x33 (51), below 0xc0 (192), so it passes; white, 0xFFFFFFFF, averages 255 and fails.
        assertTrue("send is not near-white", ((color >> 16 & 0xff) + (color >> 8 & 0xff) + (color & 0xff)) / 3 < 0xc0);
        JobSupport.tap(send);
        await(() -> findText(view.findViewById(R.id.commentRecyclerView), "A readable comment") != null);
        idle();
        // startsWith("1") accepts 1 and also 10 or more; it only checks that the count moved off
        // the 0 seen earlier.
        assertTrue(((TextView) view.findViewById(R.id.num)).getText().toString().startsWith("1"));
        assertNull("no debug ids", findText(view.findViewById(R.id.commentRecyclerView), "pid="));
    }

    /** Course feed: a tap on the video shows the top bar (title, back) for 3 s after it has come in. */
    @Test
    public void courseFeedTopBarStaysThreeSecondsAfterATap() throws Exception {
        MainActivity main = JobSupport.main().get();
        com.media.editor.homepage.recommend.VerticalVpCommentFragment feed = feed(main, "Author 201");
        View controls = controls(feed);
        ViewGroup.MarginLayoutParams top = (ViewGroup.MarginLayoutParams) controls.findViewById(R.id.layout_top_bar).getLayoutParams();
        // the bars hide by themselves first
        for (int i = 0; i < 100 && top.topMargin >= 0; i++) {
            // The clock advances up to 100 times 100 ms, 10 s in all, until the top bar's top
            // margin goes negative, which is how it hides.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(top.topMargin < 0);
        long tapped = android.os.SystemClock.uptimeMillis();
        JobSupport.tap(controls.findViewById(R.id.bg_view));
        // Every 50 ms up to 2900 ms after the tap, the bar must still show with a margin of 0; one
        // more second, reaching about 3.9 s, must hide it.
        while (android.os.SystemClock.uptimeMillis() < tapped + 2900) {
            assertEquals("shown 3 s after the tap", 0, top.topMargin);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue("hidden again", top.topMargin < 0);
    }

    /** PC messages: no error shown before a download, the page covers the settings. */
    @Test
    public void pcMessagesShowNoErrorBeforeADownload() throws Exception {
        MainActivity main = MyPageJobsTest.myTab();
        main.showLogin();
        MyPageJobsTest.signInOnOpenedPage(main, "13800000383");
        MyPageJobsTest.tap(main, R.id.iv_setting);
        // Row 2 of the settings list opens the PC messages page on top of the settings.
        JobSupport.tap(MyPageJobsTest.settingsRow(main, 2));
        Fragment page = main.getCurrentFragment();
        RecyclerView rows = page.getView().findViewById(R.id.rv_pc_msg);
        // Waits for laid-out rows, not only the adapter, since the checks below read child views.
        await(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        assertNotNull(findText(rows, "Stand-in clip from PC"));
        // Only rows that are laid out are checked, not every item in the adapter.
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertFalse(rows.getChildAt(i).findViewById(R.id.tv_item_pc_msg_error).isShown());
        }
        // A background on the page's root keeps the settings page under it from showing through.
        assertNotNull("opaque page", page.getView().getBackground());
    }

    /** The my tab's PC messages at 320x470, scrolled to the end: a finger on the last row's delete opens its sheet, not the red packet. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void lastPcMessagesDeleteIsClearOfTheRedPacket() throws Exception {
        for (int i = 0; i < 6; i++) {
            // Six extra messages, with ids "310" to "315", so the list is long enough to scroll at
            // 320x470.
            com.media.editor.server.MyAnswers.sendFromComputer("31" + i, "Clip " + i + " from PC");
        }
        MainActivity main = MyPageJobsTest.myTab();
        Fragment page = MyPageJobsTest.myPage(main, 2);
        JobSupport.tap(page.getView().findViewById(R.id.btnLogin));
        MyPageJobsTest.signInOnOpenedPage(main, "13800000391");
        RecyclerView rows = page.getView().findViewById(R.id.rv_pc_msg);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 8);
        int last = rows.getAdapter().getItemCount() - 1;
        rows.scrollToPosition(last);
        idle();
        // scrollToPosition brings the last row into view; the large scrollBy then pushes to the
        // very end. RecyclerView stops at its limit, so the amount only has to be larger than the
        // rest of the list.
        rows.scrollBy(0, 10000);
        idle();
        assertTrue(main.findViewById(R.id.iv_red_packet_floating).isShown());
        View delete = rows.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.iv_item_pc_msg_delete);
        int[] at = new int[2];
        delete.getLocationInWindow(at);
        // The center of the delete icon in window coordinates, where the touch lands.
        float x = at[0] + delete.getWidth() / 2f;
        float y = at[1] + delete.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        View window = main.getWindow().getDecorView();
        // Sending the touch to the decor view lets whichever view is on top at that point take it;
        // if the red packet covered the icon, its handler would get the tap instead.
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertNotNull("the row's delete sheet, not the red packet's",
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_pc_msg_dialog_delete));
    }

    /** About page on the default window: it scrolls to the phone field and the log upload, which sends. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void aboutPageScrollsToTheLogUpload() throws Exception {
        MainActivity main = MyPageJobsTest.myTab();
        MyPageJobsTest.tap(main, R.id.iv_setting);
        JobSupport.tap(MyPageJobsTest.settingsRow(main, 3));
        Fragment about = main.getCurrentFragment();
        assertTrue(String.valueOf(about), about instanceof FragmentAbout);
        View tail = about.getView().findViewById(R.id.llThanksTail);
        // Asks the scroll parents to bring the whole tail onto the screen before tapping it.
        tail.requestRectangleOnScreen(new Rect(0, 0, tail.getWidth(), tail.getHeight()), true);
        idle();
        JobSupport.tap(tail);
        // The phone field and the upload control are looked up only after the tail has been
        // tapped.
        EditText phone = about.getView().findViewById(R.id.etPhone);
        View upload = about.getView().findViewById(R.id.tvUploadLog);
        upload.requestRectangleOnScreen(new Rect(0, 0, upload.getWidth(), upload.getHeight()), true);
        idle();
        JobSupport.tap(phone);
        phone.setText("13800000382");
        int before = ApiServerStandIn.requests().size();
        JobSupport.tap(upload);
        // Done once a feedback upload post appears among the requests that came after the tap.
        await(() -> ApiServerStandIn.requests().stream().skip(before).anyMatch(r -> r.startsWith("POST /feedback/upload")));
        assertTrue(ApiServerStandIn.requests().stream().skip(before).anyMatch(r -> r.startsWith("POST /feedback/upload")));
    }

    /** Splice page: each clip's cell shows its picture and its length, no placeholder labels. */
    @Test
    public void spliceCellsShowTheirClips() throws Exception {
        MainActivity main = JobSupport.main().get();
        Fragment_MultiJoint joint = splice(main);
        idle();
        // The cells must show the clips, with no "List 1" label text anywhere on the page.
        assertNull(findText(joint.getView(), "List 1"));
        RecyclerView cells = joint.getView().findViewById(R.id.rv);
        // Position 1 is the cell of the second clip.
        TextView time = cells.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.time);
        // The length label must be shown, be at least one line tall and have text.
        assertTrue(time.isShown() && time.getHeight() >= time.getLineHeight() && time.getText().length() > 0);
    }

    /** Splice page on the default window: the preview gets the room the page leaves; "play all" plays the clips. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void splicePreviewTakesTheRoomLeft() throws Exception {
        MainActivity main = JobSupport.main().get();
        Fragment_MultiJoint joint = splice(main);
        View preview = joint.getView().findViewById(R.id.rl_pre_edit);
        // The preview must take more than half the page's height at 320x470.
        assertTrue("preview " + preview.getHeight(), preview.getHeight() > joint.getView().getHeight() / 2);
        JobSupport.tap(((RecyclerView) joint.getView().findViewById(R.id.rv)).findViewHolderForAdapterPosition(1).itemView);
        JobSupport.tap(joint.getView().findViewById(R.id.total_play));
        // While all clips play, the pause control replaces play.
        assertTrue("the pause button while all play", joint.getView().findViewById(R.id.pause_play).isShown());
    }
}
