package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;
import android.widget.SeekBar;

import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.dialog.DialogFragmentVoiceToWords;
import com.media.editor.dialog.DialogRemoveWatermark;
import com.media.editor.homepage.MyPageJobsTest;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.splash.GuideActivity;
import com.media.editor.uiInterface.DynamicWatermarkEditor2;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.qihoo.qme_glue.Clip;
import com.qihoo.qme_glue.PlayList;
import com.qihoo.vue.QhVideoEditor;
import com.qihoo360.accounts.api.AccountServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The water mark by finger: the packaging page's water-mark tab (a corner and a text colour reach
 * the engine's water mark) and the editor's tap target on the water mark in the picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Each job starts a new project, its text mark white (the picked colour is process-wide). */
    @Before
    public void newProject() {
        EditorController.getInstance().clearAll();
        Fragment_packaging_water_mark.color = Color.WHITE;
    }

    /** A finger's tap on the view's centre, through the window. */
    private static void tap(MainActivity main, View view) throws InterruptedException {
        float[] at = EditFlowTest.centre(view);
        EditFlowTest.finger(main, at[0], at[1], 0, 0);
    }

    /** The engine's water-mark clip whose file ends with the suffix. */
    private static Clip engineMark(String suffix) {
        QhVideoEditor engine = editor_context.getInstance().getVideoEditor();
        Map<String, PlayList> tracks = ReflectionHelpers.getField(engine, "mStickerPlayList");
        return tracks.keySet().stream().filter(id -> tracks.get(id).getIsWaterMark())
                .map(engine::getStickerClip).filter(c -> c.getUri().endsWith(suffix)).findFirst().get();
    }

    /**
     * Signed in (the text mark is the nickname), the tab's top-left corner, "Use text" and, further
     * down its 160dp panel, black: the engine's mark moves to the top left and its text is black.
     */
    private void cornerAndColourReachTheEngine() throws Exception {
        // the launcher copies the watermark assets
        Robolectric.buildActivity(GuideActivity.class).setup();
        AccountServer.findOrCreate("+8613800000071").nickname = "mark";
        MainActivity home = MyPageJobsTest.myTab();
        home.showLogin();
        MyPageJobsTest.signInOnOpenedPage(home, "13800000071");
        MainActivity main = EditFlowTest.main();
        Fragment_Packaging page = TimelineJobsTest.packaging(main, EditFlowTest.pickAndEdit(main));
        View tab = page.getChildFragmentManager().findFragmentByTag("Fragment_packaging_water_mark").getView();

        tap(main, tab.findViewById(R.id.pic_mark_lt));
        tap(main, tab.findViewById(R.id.cb_use_text));
        // the 160dp panel scrolled to its end (Robolectric draws no frames, so a finger's fling never stops)
        tab.scrollTo(0, tab.getHeight());
        EditFlowTest.idle();
        tap(main, tab.findViewById(R.id.water_text_black));

        // movit.transform's rect is "centreX%/centreY%:w%xh%"
        String rect = engineMark(".webm").findFilter("movit.transform").get("transform_rect", "");
        String[] centre = rect.substring(0, rect.indexOf(':')).replace("%", "").split("/");
        assertTrue(rect, Float.parseFloat(centre[0]) < 50 && Float.parseFloat(centre[1]) < 50);
        Bitmap text = BitmapFactory.decodeFile(engineMark("_water.png").getUri());
        int brightest = 0;
        for (int x = 0; x < text.getWidth(); x++) {
            for (int y = 0; y < text.getHeight(); y++) {
                int pixel = text.getPixel(x, y);
                if (pixel >>> 24 >= 0x80) {
                    brightest = Math.max(brightest, pixel >> 16 & 0xff);
                }
            }
        }
        assertTrue("brightest text pixel " + brightest, brightest < 0x40);
    }

    @Test
    public void cornerAndColourReachTheEngineAt320x470() throws Exception {
        cornerAndColourReachTheEngine();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void cornerAndColourReachTheEngineOnPhone() throws Exception {
        cornerAndColourReachTheEngine();
    }

    /**
     * While the picture plays, a finger on a corner of the water-mark tab takes playback back to
     * the start (the mark is placed again from there).
     */
    @Test
    public void cornerWhilePlayingGoesBackToTheStart() throws Exception {
        Robolectric.buildActivity(GuideActivity.class).setup();
        MainActivity main = EditFlowTest.main();
        Fragment_Packaging page = TimelineJobsTest.packaging(main, EditFlowTest.pickAndEdit(main));
        PlayerLayoutControler player = PlayerLayoutControler.getInstance();
        tap(main, main.findViewById(R.id.iv_play_frame));
        EditFlowTest.idle();
        assertTrue(player.isPlaying() && player.position() > 0);

        View tab = page.getChildFragmentManager().findFragmentByTag("Fragment_packaging_water_mark").getView();
        tap(main, tab.findViewById(R.id.pic_mark_lt));
        assertEquals(0, player.position());
    }

    /**
     * In the editor, a finger on the seek bar's right end is not taken by the water mark's target
     * (the editor's seek bar only shows the time: PlayerBarController leaves it disabled); one on
     * the water mark in the picture opens the offer to remove it.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void editorWatermarkLiesOnThePicture() throws Exception {
        Robolectric.buildActivity(GuideActivity.class).setup();
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        String offer = DialogFragmentVoiceToWords.class.getSimpleName();
        SeekBar bar = edit.getView().findViewById(R.id.media_seekbar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        EditFlowTest.finger(main, at[0] + bar.getWidth() - 6, at[1] + bar.getHeight() / 2f, 0, 0);
        assertNull(edit.getChildFragmentManager().findFragmentByTag(offer));

        // the water mark's centre in the picture (the engine places it by normalizedRect: left, top, width, height)
        View picture = edit.getView().findViewById(R.id.surfaceview);
        RectF mark = DynamicWatermarkEditor2.normalizedRect;
        picture.getLocationInWindow(at);
        EditFlowTest.finger(main, at[0] + (mark.left + mark.right / 2) * picture.getWidth(),
                at[1] + (mark.top + mark.bottom / 2) * picture.getHeight(), 0, 0);
        assertTrue(edit.getChildFragmentManager().findFragmentByTag(offer) instanceof DialogRemoveWatermark);
    }
}
