package com.media.editor.xunfei.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.fragment.EditFlowTest;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.fragment.PanelJobsTest;
import com.media.editor.pop.OnEditPopListener;
import com.media.editor.selectResoure.album.SelectManager;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.video.EditorController;
import com.media.editor.video.data.ImageTextSubtitleSticker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The editor's image-text mode (after text to video): replace a clip's photo. */
@RunWith(RobolectricTestRunner.class)
public class ImageTextJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    @Test
    public void changePhotoReplacesTheClipsPicture() throws Exception {
        MainActivity main = EditFlowTest.main();
        TextToVideoTest.textToVideo(main);
        Fragment_Edit edit = (Fragment_Edit) main.getCurrentFragment();
        MediaData old = EditorController.getInstance().getClipList().get(0);

        PanelJobsTest.clipMenu(edit, 0, OnEditPopListener.EDIT_TYPE.TEXT_TO_VIDEO_IMAGE_CHANGE);
        Fragment picker = main.getCurrentFragment();
        assertTrue(String.valueOf(picker), picker instanceof Fragment_Select);
        RecyclerView cells = picker.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        // row 0 is the date header, row 1 the device's photo
        // the picker's scan fills the list in the background
        JobSupport.await(() -> {
            cells.scrollToPosition(1);
            PanelJobsTest.layout(cells);
            return cells.findViewHolderForAdapterPosition(1) != null;
        });
        String photo = SelectManager.getInstance().getImageList().get(1).getMediaBean().path;
        JobSupport.tap(cells.findViewHolderForAdapterPosition(1).itemView);
        // the picker hands the photo on after its size probe, a background task
        JobSupport.await(() -> main.getCurrentFragment() == edit);

        // the clip shows the photo, over the same span, with its text kept
        assertTrue(main.getCurrentFragment() == edit);
        MediaData now = EditorController.getInstance().getClipList().get(0);
        assertEquals(photo, now.path);
        assertEquals(old.beginTime, now.beginTime);
        assertEquals(old.endTime, now.endTime);
        assertTrue(now.get_bindingList().stream().anyMatch(b -> b instanceof ImageTextSubtitleSticker));
    }
}
