package com.media.editor.simpleEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.mainedit.newmainedit.ToolAdapter;
import com.media.editor.scan.MediaBean;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.server.ApiServerStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/** The creation tab's quick tools, each from its tile in the tool strip. */
@RunWith(RobolectricTestRunner.class)
public class QuickToolsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A small MP4 (64x64, 25 fps, with a tone) of the given length, made by ffmpeg. */
    static String video(String name, double seconds) throws Exception {
        File dir = new File("target/media");
        dir.mkdirs();
        File out = new File(dir, name + ".mp4");
        if (!out.isFile()) {
            Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-loglevel", "error", "-y",
                    "-f", "lavfi", "-i", "testsrc=size=64x64:rate=25:duration=" + seconds,
                    "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                    "-pix_fmt", "yuv420p", "-c:v", "libx264", "-c:a", "aac", "-shortest", out.getPath())
                    .inheritIO().start();
            assertEquals(0, p.waitFor());
        }
        return out.getAbsolutePath();
    }

    static MediaBean videoBean(String path, long ms) {
        MediaBean bean = new MediaBean(MediaBean.TYPE_VIDEO, path, null, ms, new File(path).length(), new File(path).getName());
        bean.width = 64;
        bean.height = 64;
        return bean;
    }

    /** MainActivity on the creation tab. */
    static MainActivity main() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.selectBottomTab(1, 0);
        idle();
        return main;
    }

    /** Taps the tile with the given label in the creation tab's tool strip. */
    static void tapTool(MainActivity main, int label) {
        String text = main.getString(label);
        RecyclerView grid = main.getHomePageFragment().getEditFragment().getView().findViewById(R.id.recyclerview);
        ToolAdapter adapter = (ToolAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            grid.scrollToPosition(i);
            grid.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 2000, 300);
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            if (holder != null && text.contentEquals(((TextView) holder.itemView.findViewById(R.id.textview)).getText())) {
                holder.itemView.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no tool " + text);
    }

    static Fragment top(MainActivity main) {
        return main.getCurrentFragment();
    }

    @Test
    public void spliceJoinsPickedClips() throws Exception {
        MainActivity main = main();
        tapTool(main, R.string.main_new_splicing);
        assertTrue(top(main) instanceof Fragment_Select);
        ArrayList<MediaBean> picked = new ArrayList<>();
        picked.add(videoBean(video("a", 1), 1000));
        picked.add(videoBean(video("b", 1), 1000));
        ((Fragment_Select) top(main)).selectMedias(picked);
        idle();
        assertTrue(top(main) instanceof Fragment_MultiJoint);
        main.findViewById(R.id.next).performClick();
        idle();
        System.out.println("TOP " + top(main));
    }
}
