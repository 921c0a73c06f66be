package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.mainedit.DraftJobsTest;
import com.media.editor.publish.FragmentCompose;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.video.EditorController;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The VIP check on a draft reopened from the drafts list. */
@RunWith(RobolectricTestRunner.class)
public class DraftVipTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /**
     * A clip given a VIP filter, left as a draft: reopened from the my tab's drafts, the editor
     * offers VIP for the draft's paid features, and its export stops at the VIP dialog.
     */
    @Test
    public void reopenedVipDraftHoldsExport() throws Exception {
        Fragment_Edit edit = EditFlowTest.pickAndEdit(EditFlowTest.main());
        ProjectJobsTest.vipFilter(edit, true);
        JobSupport.tap(edit.getView().findViewById(R.id.tfDraft));
        EditFlowTest.idle();
        EditorController.getInstance().clearAll();

        MainActivity main = EditFlowTest.main();
        JobSupport.tap(DraftJobsTest.list(DraftJobsTest.drafts(main)).getChildAt(0));
        EditFlowTest.idle();
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof Fragment_Edit);
        Dialog draft = ProjectJobsTest.vipDialog();
        assertEquals(main.getString(R.string.vip_feature_use_dialog_des_draft),
                ((TextView) draft.findViewById(R.id.dialog_content_tv)).getText().toString());
        JobSupport.tap(draft.findViewById(R.id.close_btn));

        Dialog vip = ProjectJobsTest.exportToVip(main, (Fragment_Edit) main.getCurrentFragment());
        assertEquals(main.getString(R.string.vip_feature_use_dialog_des_compose),
                ((TextView) vip.findViewById(R.id.dialog_content_tv)).getText().toString());
        assertFalse(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof FragmentCompose);
    }
}
