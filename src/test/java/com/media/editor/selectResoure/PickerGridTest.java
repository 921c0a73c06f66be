package com.media.editor.selectResoure;

import static com.media.editor.JobSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.host.DeviceMediaStore;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.server.ApiServerStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The picker the splice tool opens, on the device's clips: its grid (a class of its own, as the
 * picker keeps the media it loaded across a run).
 */
@RunWith(RobolectricTestRunner.class)
public class PickerGridTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Two clips on the device: the picker's grid shows them side by side on one row. */
    @Test
    public void gridShowsClipsSideBySide() throws Exception {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        for (String name : new String[]{"a", "b"}) {
            Files.copy(new File(JobSupport.video(name, 1)).toPath(), new File(camera, name + ".mp4").toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        MainActivity main = JobSupport.main().get();
        JobSupport.tapTool(main, R.string.main_new_splicing);
        Fragment picker = main.getCurrentFragment();
        assertTrue(String.valueOf(picker), picker instanceof Fragment_Select);
        RecyclerView list = picker.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        // the date row, then the two clips
        await(() -> list.getChildCount() == 3);
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        View second = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() >= first.getRight());
    }
}
