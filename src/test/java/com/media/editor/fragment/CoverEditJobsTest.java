package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.helper.AuxHelper;
import com.media.editor.material.fragment.FragmentSubtitleTabItemRecyclerV;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.video.EditorController;
import com.media.editor.video.TitleMediaController;
import com.media.editor.view.CoverSelectView;
import com.media.editor.view.SubtitleView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The cover's edit: the packaging page's cover, exported, then edited again from its
 * Edit button, with a text added on the text tab, dragged by finger and kept by finish.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoverEditJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    @Before
    public void newProject() {
        EditorController.getInstance().clearAll();
        // the taps' double-tap guard starts clear, as in a new run (the fake clock restarts with each test)
        ReflectionHelpers.setField(AuxHelper.getInstance(), "lastTime", 0L);
    }

    /** Saves the window's screen as target/screens/cover-name.png (to look at, not read by the test). */
    private static void screen(MainActivity main, String name) throws Exception {
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/cover-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Packaging, then a frame picked at the strip's quarter, written as the cover by the export; the cover tab. */
    private static Fragment_packaging_cover exportWithCover(MainActivity main) throws Exception {
        return exportWithCover(main, 1 / 4f);
    }

    /** As above, the cover strip dragged by this part of its width. */
    private static Fragment_packaging_cover exportWithCover(MainActivity main, float along) throws Exception {
        Fragment_Packaging page = TimelineJobsTest.packaging(main, EditFlowTest.pickAndEdit(main));
        JobSupport.tap(page.getView().findViewById(R.id.rb_cover));
        Fragment_packaging_cover cover = (Fragment_packaging_cover) page.getChildFragmentManager()
                .findFragmentByTag("Fragment_packaging_cover");
        CoverSelectView strip = cover.getView().findViewById(R.id.cover_view);
        float[] at = EditFlowTest.centre(strip);
        EditFlowTest.finger(main, at[0] - strip.getWidth() / 2f + strip.getHeight() / 2f, at[1], strip.getWidth() * along, 0);
        JobSupport.tap(page.getView().findViewById(R.id.next_btn));
        JobSupport.tap(((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.item_rv)).getChildAt(0));
        TimelineJobsTest.exported(main);
        return cover;
    }

    /**
     * MainActivity with the picker's clips blue and its picture a green 640x480 JPEG (a little
     * noise keeps it above the 10 KB the media scan skips).
     */
    private static MainActivity colouredMedia() throws Exception {
        MainActivity main = EditFlowTest.main();
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        for (String clip : new String[]{"clip1.mp4", "clip2.mp4"}) {
            EditFlowTest.make(camera, clip, "-f", "lavfi", "-i", "color=blue:size=64x64:rate=25:duration=1", "-pix_fmt", "yuv420p");
        }
        EditFlowTest.make(camera, "photo.jpg", "-f", "lavfi", "-i", "color=green:size=640x480", "-vf", "noise=alls=10", "-frames:v", "1");
        return main;
    }

    /** The written cover's centre pixel. */
    private static int coverCentre() {
        Bitmap cover = BitmapFactory.decodeFile(TitleMediaController.getInstance().getCoverPath());
        assertTrue("no cover written", cover != null);
        return cover.getPixel(cover.getWidth() / 2, cover.getHeight() / 2);
    }

    /** The cover taken from a frame of a blue clip is blue, as the clip. */
    @Test
    public void theCoverHasTheClipsColours() throws Exception {
        exportWithCover(colouredMedia());
        int pixel = coverCentre();
        assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 200 && Color.red(pixel) < 50 && Color.green(pixel) < 50);
    }

    /** The cover picked on the picture's frame, after the two 1 s clips, is the green picture. */
    @Test
    public void aCoverPickedOnAPictureIsThePicture() throws Exception {
        exportWithCover(colouredMedia(), 3 / 4f);
        int pixel = coverCentre();
        assertTrue(Integer.toHexString(pixel), Color.green(pixel) > 100 && Color.red(pixel) < 50 && Color.blue(pixel) < 50);
    }

    /** The cover tab's strip of frames: the frame in its window (at the strip's start) is shown clear, the others dimmed. */
    @Test
    public void theCoverStripDimsTheFramesOutsideItsWindow() throws Exception {
        MainActivity main = colouredMedia();
        Fragment_Packaging page = TimelineJobsTest.packaging(main, EditFlowTest.pickAndEdit(main));
        JobSupport.tap(page.getView().findViewById(R.id.rb_cover));
        EditFlowTest.idle();
        CoverSelectView strip = ((Fragment_packaging_cover) page.getChildFragmentManager()
                .findFragmentByTag("Fragment_packaging_cover")).getView().findViewById(R.id.cover_view);
        int side = strip.getHeight();
        assertTrue(strip.getWidth() + "x" + side, strip.getWidth() > 3 * side && side > 0);
        Bitmap shown = Bitmap.createBitmap(strip.getWidth(), side, Bitmap.Config.ARGB_8888);
        strip.draw(new Canvas(shown));
        int window = shown.getPixel(side / 2, side / 2), last = shown.getPixel(strip.getWidth() - side / 2, side / 2);
        // the same picture in both: clear in the window, under the half-black dim outside it
        assertTrue(Integer.toHexString(window) + " " + Integer.toHexString(last), Color.green(window) > 1.5 * Color.green(last));
    }

    /** The exported cover's Edit, its text tab and the first style: the edit page with its text. */
    private static Fragment_CoverEdit editWithText(MainActivity main) throws Exception {
        PanelViewJobsTest.onWifi();
        Fragment_packaging_cover cover = exportWithCover(main);
        main.onBackPressed();
        EditFlowTest.idle();

        JobSupport.tap(cover.editButton);
        Fragment_CoverEdit edit = (Fragment_CoverEdit) main.getCurrentFragment();
        JobSupport.tapText(edit.getView(), main.getString(R.string.subtitle));
        JobSupport.await(() -> {
            FragmentSubtitleTabItemRecyclerV styles = (FragmentSubtitleTabItemRecyclerV) PanelViewJobsTest.find(edit, FragmentSubtitleTabItemRecyclerV.class);
            return styles != null && ((RecyclerView) styles.getView().findViewById(R.id.rv)).getAdapter().getItemCount() > 0
                    && new File(com.media.editor.material.MaterialPaths.typefaceDir, "file_typeface.txt").exists();
        });
        RecyclerView styles = PanelViewJobsTest.find(edit, FragmentSubtitleTabItemRecyclerV.class).getView().findViewById(R.id.rv);
        JobSupport.tap(styles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlItem));
        JobSupport.await(() -> edit.subtitleView.getImageViewMap().size() > 0);
        return edit;
    }

    /**
     * The text as shown on the layer view over the crop frame (its place, turn and scale; its box's
     * handles are not the text's), then finish: the written cover has the text's pixels there.
     */
    private static void writtenAsShown(Fragment_CoverEdit edit, SubtitleView.BaseChildView text) {
        Rect grid = edit.picEditView.getGridRect();
        Bitmap shown = Bitmap.createBitmap(edit.subtitleView.getWidth(), edit.subtitleView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shown);
        canvas.translate(text.getLeft(), text.getTop());
        canvas.concat(text.getMatrix());
        text.draw(canvas);
        JobSupport.tap(edit.finishText);
        Bitmap written = BitmapFactory.decodeFile(TitleMediaController.getInstance().getCoverPath());
        assertEquals(grid.width() + "x" + grid.height(), written.getWidth() + "x" + written.getHeight());
        int onText = 0, same = 0;
        for (int j = 1; j < written.getHeight() - 1; j++) {
            for (int i = 1; i < written.getWidth() - 1; i++) {
                int x = grid.left + i, y = grid.top + j, layer = shown.getPixel(x, y);
                // where the text is one colour about a pixel: the cover's grid offset may be half a pixel off
                if (Color.alpha(layer) == 255 && layer == shown.getPixel(x - 1, y) && layer == shown.getPixel(x + 1, y)
                        && layer == shown.getPixel(x, y - 1) && layer == shown.getPixel(x, y + 1)) {
                    onText++;
                    int pixel = written.getPixel(i, j);
                    same += Math.abs(Color.red(layer) - Color.red(pixel)) + Math.abs(Color.green(layer) - Color.green(pixel))
                            + Math.abs(Color.blue(layer) - Color.blue(pixel)) < 24 ? 1 : 0;
                }
            }
        }
        assertTrue(same + " of " + onText, onText > 500 && same > onText * 0.95);
    }

    /**
     * A text picked on the cover's text tab lies on the cover picture, moves with a finger, and
     * finish writes the cover with the text where it was shown on the crop frame.
     */
    @Test
    public void aTextDraggedOnTheCoverIsWrittenOnIt() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_CoverEdit edit = editWithText(main);
        SubtitleView.BaseChildView text = edit.subtitleView.getImageViewMap().values().iterator().next();
        float x = text.getX(), y = text.getY();
        float[] centre = EditFlowTest.centre(text);
        EditFlowTest.finger(main, centre[0], centre[1], 20, 10);
        assertEquals(x + 20, text.getX(), 2);
        assertEquals(y + 10, text.getY(), 2);
        screen(main, "text");
        writtenAsShown(edit, text);
    }

    /** A text dragged, then turned 24 degrees by a finger on its turn handle, is written turned. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void aTextTurnedOnTheCoverIsWrittenTurned() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_CoverEdit edit = editWithText(main);
        SubtitleView.BaseChildView text = edit.subtitleView.getImageViewMap().values().iterator().next();
        float[] centre = EditFlowTest.centre(text);
        EditFlowTest.finger(main, centre[0], centre[1], 20, 10);
        StickerRotateJobsTest.arc(main, EditFlowTest.centre(text),
                EditFlowTest.centre(edit.subtitleView.getControlActionView().findViewById(R.id.ivRotate)), 24);
        // the first move of a turn only sets where it starts: the page shows about 19 of the 24 degrees
        assertTrue(String.valueOf(text.getRotation()), text.getRotation() > 15);
        screen(main, "turned");
        writtenAsShown(edit, text);
    }
}
