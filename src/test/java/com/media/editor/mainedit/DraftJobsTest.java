/*
 * Builds a project in the editor, saves it as a draft, and then checks the my tab's projects page
 * against it after a fresh MainActivity start. Each test creates its project through
 * EditFlowTest's helpers, taps the draft button, and clears EditorController so only the saved
 * copy remains. It then starts the activity again and reaches the list through drafts and list.
 * The @Before hook resets the editor and moves the looper clock forward by a growing number of
 * days. Assertions read row counts and titles from the list, and clip bounds and durations from
 * EditorController and editor_context.
 */
package com.media.editor.mainedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.fragment.EditFlowTest;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.homepage.FragmentMy;
import com.media.editor.mainedit.newmainedit.CreationShortcutDispatcher;
import com.media.editor.homepage.Fragment_MyProject;
import com.media.editor.homepage.Fragment_Rename;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.video.EditorController;
import com.media.editor.view.frameslide.NewFrameSlideView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The drafts: a project the editor saved, listed on the my tab, opened, renamed, copied and deleted. */
@RunWith(RobolectricTestRunner.class)
public class DraftJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /**
     * Raised by each newProject call, so the first test idles one day, the second two days, the
     * third three.
     */
    private static int runs;

    /**
     * Each job starts a new project; the clock moves past the taps of earlier tests (the tap
     * guards keep their last time across tests while each test's clock starts again).
     */
    @Before
    public void newProject() {
        // Clears the editor's shared clip state first, so a project left over from another test is
        // neither saved nor counted here.
        EditorController.getInstance().clearAll();
        // Idling ++runs days keeps the clock strictly past every time reached before; for example,
        // after one day and then two, the third test moves three days ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(++runs));
    }

    private static void idle() {
        EditFlowTest.idle();
    }

    /** The my tab's projects page, reached from the creation tab's drafts card. */
    public static Fragment_MyProject drafts(MainActivity main) {
        // Selects bottom tab 1, where the drafts card lives, and idles so its views exist before
        // the tap.
        main.selectBottomTab(1, 0);
        idle();
        JobSupport.tap(main.findViewById(R.id.create_image_bg));
        // Searches the home page's child fragments for FragmentMy and, inside it, for a resumed
        // Fragment_MyProject; the isResumed check skips a projects page that is attached but not
        // showing.
        for (Fragment f : main.getHomePageFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof FragmentMy) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof Fragment_MyProject && page.isResumed()) {
                        return (Fragment_MyProject) page;
                    }
                }
            }
        }
        // Reaching this line means the tap brought no resumed projects page forward, so the test
        // fails here rather than on a null later.
        throw new AssertionError("no projects page");
    }

    public static RecyclerView list(Fragment_MyProject drafts) {
        idle();
        // Idles first so the rows are bound, then takes the page's first child as the list; a
        // layout whose first child is not a RecyclerView would throw ClassCastException here.
        return (RecyclerView) ((android.view.ViewGroup) drafts.getView()).getChildAt(0);
    }

    /** A project edited (its first clip split) and left as a draft opens again with its clips. */
    @Test
    public void savedDraftOpensWithItsClips() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        NewFrameSlideView strip = find(edit.getView(), NewFrameSlideView.class);
        // Scrolls the slide panel to the offset that toPixels gives for 400 before the split is
        // made.
        edit.getView().findViewById(R.id.slidepanel).scrollTo((int) strip.getDataController().toPixels(400), 0);
        idle();
        // The first clip's segment rectangle on the strip's clip row gives the point that the
        // touch pair below aims at.
        Rect first = strip.getDataController().getClipSegmentRect(0, strip.clipTop);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form a short press at the centre of clip
        // 0.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, first.centerX(), first.centerY(), 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, first.centerX(), first.centerY(), 0));
        JobSupport.tap(strip);
        JobSupport.tap(edit.getView().findViewById(R.id.split));
        // Records clip 0's end after the split; after reopening, clip 0 must still end at this
        // time and clip 1 must begin there.
        long split = EditorController.getInstance().getClipList().get(0).endTime;
        assertEquals(4, EditorController.getInstance().getClipList().size());
        // The total is kept both for the row's subtitle and for comparison with the reopened
        // project.
        long total = editor_context.getInstance().getTotalDuration();
        // The draft button saves the project, and clearing the controller afterwards leaves only
        // the saved copy to bring the clips back.
        JobSupport.tap(edit.getView().findViewById(R.id.tfDraft));
        EditorController.getInstance().clearAll();

        // The new activity start must list the draft from what was saved, because the editor state
        // was cleared.
        MainActivity again = EditFlowTest.main();
        RecyclerView rows = list(drafts(again));
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        // The subtitle joins the clip count, the fragment string, " | " and the formatted total,
        // so with four clips it begins with 4.
        assertEquals("4" + again.getString(R.string.fragment) + " | " + TimeFormatUtil.formatMillis(total),
                ((TextView) row.findViewById(R.id.cut_num)).getText().toString());
        // Tapping the row opens the editor on the draft; the asserts then compare clip bounds and
        // duration with the values recorded before saving.
        JobSupport.tap(row);
        assertTrue(String.valueOf(again.getCurrentFragment()), again.getCurrentFragment() instanceof Fragment_Edit);
        List<MediaData> clips = EditorController.getInstance().getClipList();
        assertEquals(4, clips.size());
        assertEquals(split, clips.get(0).endTime);
        assertEquals(split, clips.get(1).beginTime);
        assertEquals(total, editor_context.getInstance().getTotalDuration());
    }

    /** Makes a project in the editor and leaves it as a draft; the next start of the program lists it. */
    private static MainActivity savedDraft() throws Exception {
        // Picks and edits, saves as a draft, clears, then returns a fresh activity that should
        // list it; calling this twice leaves two drafts.
        Fragment_Edit edit = EditFlowTest.pickAndEdit(EditFlowTest.main());
        JobSupport.tap(edit.getView().findViewById(R.id.tfDraft));
        EditorController.getInstance().clearAll();
        return EditFlowTest.main();
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match of the type, or null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the title of the i-th child of the list, so i counts bound rows on screen rather than
     * adapter positions.
     */
    private static String title(RecyclerView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.tv_project_title)).getText().toString();
    }

    /** The row's "more" sheet copies and renames a draft; its delete button, confirmed, deletes it. */
    @Test
    public void draftIsCopiedRenamedAndDeleted() throws Exception {
        MainActivity main = savedDraft();
        Fragment_MyProject drafts = drafts(main);
        RecyclerView rows = list(drafts);
        // The original draft's name; the copy is expected to carry this name with _copy appended.
        String name = title(rows, 0);

        // The more button opens a sheet, and dialog_btn_2 on it makes the copy, giving two rows.
        JobSupport.tap(rows.getChildAt(0).findViewById(R.id.iv_project_more));
        JobSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_2));
        rows = list(drafts);
        assertEquals(2, rows.getAdapter().getItemCount());
        List<String> names = Arrays.asList(title(rows, 0), title(rows, 1));
        // Row order is not assumed: both names are looked up in the list, and the failure message
        // prints the names found.
        assertTrue(names.toString(), names.contains(name) && names.contains(name + "_copy"));

        // The copy's index in names equals its child index, because names was read from children 0
        // and 1 in order.
        int copy = names.indexOf(name + "_copy");
        JobSupport.tap(rows.getChildAt(copy).findViewById(R.id.iv_project_more));
        // dialog_btn_1 on the copy's sheet makes Fragment_Rename the current fragment; ivRight
        // then accepts the new name typed into rename_et.
        JobSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1));
        Fragment rename = main.getCurrentFragment();
        assertTrue(String.valueOf(rename), rename instanceof Fragment_Rename);
        ((EditText) rename.getView().findViewById(R.id.rename_et)).setText("春游");
        JobSupport.tap(rename.getView().findViewById(R.id.ivRight));
        rows = list(drafts);
        names = Arrays.asList(title(rows, 0), title(rows, 1));
        assertTrue(names.toString(), names.contains(name) && names.contains("春游"));

        // Deleting takes two taps in the dialog, btnDelete then btnConfirm; afterwards one row
        // remains, holding the original name.
        JobSupport.tap(rows.getChildAt(names.indexOf("春游")).findViewById(R.id.iv_project_delete));
        Dialog delete = ShadowDialog.getLatestDialog();
        JobSupport.tap(delete.findViewById(R.id.btnDelete));
        JobSupport.tap(delete.findViewById(R.id.btnConfirm));
        rows = list(drafts);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(name, title(rows, 0));
        // Reloads MainEditManager's project list so the deletion is checked beyond the UI as well:
        // one project left.
        MainEditManager.getInstance().update();
        assertEquals(1, MainEditManager.getInstance().getProjectList().size());
    }

    /** At 320x470 with the red packet offered, a finger on each draft's delete (not the packet) deletes that draft. */
    @Test
    public void aFingerOnEachDraftsDeleteDeletesIt() throws Exception {
        // Two saves give two drafts; only the second call's activity is used.
        savedDraft();
        MainActivity main = savedDraft();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_red_packet_floating).getVisibility());
        Fragment_MyProject drafts = drafts(main);
        // Deletes from row 1 down to row 0, so the row index stays valid as rows disappear; after
        // each pass the count equals left, first 1 and then 0.
        for (int left = 1; left >= 0; left--) {
            View delete = list(drafts).getChildAt(left).findViewById(R.id.iv_project_delete);
            int[] at = new int[2];
            // The icon's window position plus half its size gives its centre. The touch is sent to
            // the decor view, so a view drawn on top at that point, such as the floating red
            // packet, would receive it first.
            delete.getLocationInWindow(at);
            float x = at[0] + delete.getWidth() / 2f;
            float y = at[1] + delete.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            View window = main.getWindow().getDecorView();
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            idle();
            Dialog confirm = ShadowDialog.getLatestDialog();
            // Finding btnDelete in the latest dialog shows that the touch reached the delete icon
            // and opened its dialog.
            assertNotNull("the delete's dialog, not the red packet's", confirm.findViewById(R.id.btnDelete));
            JobSupport.tap(confirm.findViewById(R.id.btnDelete));
            JobSupport.tap(confirm.findViewById(R.id.btnConfirm));
            assertEquals(left, list(drafts).getAdapter().getItemCount());
        }
    }

    /** A text-to-video project left as a draft is listed and opens with its pictures. */
    @Test
    public void textToVideoDraftIsListed() throws Exception {
        JobSupport.bindFileDownloader();
        MainActivity main = JobSupport.main().get();
        // Opens the speech shortcut's page directly through CreationShortcutDispatcher; its title
        // and two-line content are filled in before start.
        CreationShortcutDispatcher.getInstance().dispatchShortcut(CreationShortcutDispatcher.SHORTCUT_SPEECH, main);
        idle();
        View page = main.getCurrentFragment().getView();
        ((EditText) page.findViewById(R.id.etInput_title)).setText("春天");
        ((EditText) page.findViewById(R.id.etInput_content)).setText("春天来了\n花都开了");
        JobSupport.tap(page.findViewById(R.id.start_btn));
        // The editor appears only after asynchronous work, so the test waits on the condition
        // instead of idling a fixed time.
        JobSupport.await(() -> main.getCurrentFragment() instanceof Fragment_Edit);
        Fragment_Edit edit = (Fragment_Edit) main.getCurrentFragment();
        long total = editor_context.getInstance().getTotalDuration();
        JobSupport.tap(edit.getView().findViewById(R.id.tfDraft));
        EditorController.getInstance().clearAll();

        MainActivity again = EditFlowTest.main();
        RecyclerView rows = list(drafts(again));
        assertEquals(1, rows.getAdapter().getItemCount());
        JobSupport.tap(rows.getChildAt(0));
        assertTrue(String.valueOf(again.getCurrentFragment()), again.getCurrentFragment() instanceof Fragment_Edit);
        assertEquals(2, EditorController.getInstance().getClipList().size());
        assertEquals(total, editor_context.getInstance().getTotalDuration());
    }
}
