package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.video.EditorController;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The editor title bar, from a project picked from DCIM/Camera (EditFlowTest's picker path). Its
 * help and beauty ("more") entries are hidden by the bar itself (NavTitleBarBase.initView), so no
 * user reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorHelpBeautyTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    @Before
    public void newProject() {
        EditorController.getInstance().clearAll();
    }

    /** The views under root that are shown with the text. */
    private static int shown(View view, String text) {
        int n = view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += shown(((ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }

    /** The title bar shows one Save draft and one Export; the Export tapped opens the packaging page. */
    @Test
    public void titleBarShowsOneDraftAndExport() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        assertEquals(1, shown(edit.getView(), main.getString(R.string.save_draft)));
        assertEquals(1, shown(edit.getView(), main.getString(R.string.export)));
        // a tap while the timeline is busy is refused: tap again, as a user would
        for (int i = 0; i < 20 && !(main.getCurrentFragment() instanceof Fragment_Packaging); i++) {
            JobSupport.tap(edit.getView().findViewById(R.id.abNext));
            Thread.sleep(600);
        }
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof Fragment_Packaging);
    }
}
