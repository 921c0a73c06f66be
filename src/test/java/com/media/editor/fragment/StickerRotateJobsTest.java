/*
 * Checks that rotating a sticker by its rotate handle keeps the sticker's position. The test picks
 * and edits a video, opens the sticker tab and waits for the served sticker list. It adds the
 * first sticker, confirms the panel, then drags the layer by (30, 15) through the window. It
 * records the model's clip centre, sweeps a 40° arc from the rotate handle around the layer's
 * centre, and checks three things: the view rotated, the offset held on the view and the model,
 * and the clip centre held on the model and the engine's transform filter. The arc helper builds a
 * gesture of one DOWN, five MOVEs and one UP.
 */
package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.JobSupport;
import com.media.editor.R;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.view.SubtitleView;
import com.qihoo.qme_glue.Filter;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * A sticker's box by finger through the window: an arc from its rotate handle turns the sticker about
 * its centre and leaves it in place on the view, the model and the engine.
 */
@Config(qualifiers = "w360dp-h780dp")
public class StickerRotateJobsTest extends EditorPanelFlow {

    /** Sticker tab, a sticker, confirmed; dragged (30,15), then turned by its box's rotate handle. */
    @Test
    public void rotateHandleTurnsStickerInPlace() throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        PanelViewJobsTest.onWifi();
        // The layer count before the tap lets the later wait detect the new sticker's layer, which
        // is added asynchronously.
        int before = edit.mSubtitleView.getImageViewMap().size();
        com.media.editor.material.fragment.FragmentSubtitleStickerContainer container =
                PanelViewJobsTest.stickerTab(edit, R.string.sticker);
        // The sticker page and its list fill in asynchronously, so tapping before the adapter
        // holds an item would find no view holder at position 0.
        JobSupport.await(() -> {
            androidx.fragment.app.Fragment page = PanelViewJobsTest.find(container,
                    com.media.editor.material.fragment.FragmentStickerTabItemRecyclerV.class);
            return page != null && ((RecyclerView) page.getView().findViewById(R.id.rv)).getAdapter() != null
                    && ((RecyclerView) page.getView().findViewById(R.id.rv)).getAdapter().getItemCount() > 0;
        });
        RecyclerView stickers = PanelViewJobsTest.find(container,
                com.media.editor.material.fragment.FragmentStickerTabItemRecyclerV.class).getView().findViewById(R.id.rv);
        // A layout pass creates the view holders so that position 0 can be looked up and tapped.
        PanelJobsTest.layout(stickers);
        JobSupport.tap(stickers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlItem));
        JobSupport.await(() -> edit.mSubtitleView.getImageViewMap().size() > before);
        SubtitleView.BaseChildView layer = edit.mSubtitleView.getCurBaseChildView();
        BaseSticker sticker = layer.getBaseSticker();
        JobSupport.tap(((ViewGroup) container.getView()).getChildAt(2).findViewById(R.id.edit_ivConfirm));
        EditFlowTest.idle();

        float[] at = EditFlowTest.centre(layer);
        // a first layer's guide lies over the editor until a finger taps it away
        EditFlowTest.finger(main, at[0], at[1], 0, 0);
        // The drag gives a known offset of (30, 15), which the rotation must keep on the view and
        // the model.
        EditFlowTest.finger(main, at[0], at[1], 30, 15);
        PIPVideoSticker model = (PIPVideoSticker) StickerController.getInstance().getSticker(sticker.getIndex());
        // The clip centre is read after the drag, so the assertions below check only what the
        // rotation changed.
        double x = model.transform_clip_center_x, y = model.transform_clip_center_y;

        // Both centres are read after the drag, so the arc starts where the handle now is and
        // turns about the moved layer.
        arc(main, EditFlowTest.centre(layer), EditFlowTest.centre(layer.findViewById(R.id.ivRotate)), 40);
        Filter engine = editor_context.getInstance().getVideoEditor().getStickerClip(model.getId()).findFilter("movit.transform");
        // Only the size of the rotation is checked, not its sign, and the threshold of 20° is half
        // the 40° swept.
        assertTrue(String.valueOf(layer.getRotation()), Math.abs(layer.getRotation()) > 20);
        assertEquals(30f, layer.getTranslationX(), 1f);
        assertEquals(15f, layer.getTranslationY(), 1f);
        assertEquals(30f, model.getTranslateX(), 1f);
        assertEquals(15f, model.getTranslateY(), 1f);
        assertEquals(x, model.transform_clip_center_x, 0.01);
        assertEquals(y, model.transform_clip_center_y, 0.01);
        // The default of -1 makes a missing filter property fail the comparison instead of
        // passing.
        assertEquals(x, engine.getDouble("transform_clip_center_x", -1), 0.01);
        assertEquals(y, engine.getDouble("transform_clip_center_y", -1), 0.01);
    }

    /** A finger from the handle around the centre by the degrees, in steps, through the window. */
    static void arc(android.app.Activity main, float[] centre, float[] from, float degrees) throws InterruptedException {
        View window = main.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        // This is the handle's offset from the centre, which each step rotates by a growing angle.
        double dx = from[0] - centre[0], dy = from[1] - centre[1];
        // Seven events: i = 0 is DOWN, i = 1 to 5 are MOVEs, and i = 6 is UP.
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Math.min(i, 5) makes the UP land on the last MOVE's point; for 40° the angles are 0,
            // 8, 16, 24, 32, 40 and 40.
            double a = Math.toRadians(degrees * Math.min(i, 5) / 5);
            // This is a standard 2D rotation of (dx, dy) by a, added back onto the centre; the
            // next line gives the y part.
            float x = (float) (centre[0] + dx * Math.cos(a) - dy * Math.sin(a));
            float y = (float) (centre[1] + dx * Math.sin(a) + dy * Math.cos(a));
            // Every event shares the same down time, so the window sees them as one gesture.
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
            // The main looper and the wall clock both advance 60 ms per step, so handlers run and
            // the events carry real time gaps.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(60);
        }
        EditFlowTest.idle();
    }
}
