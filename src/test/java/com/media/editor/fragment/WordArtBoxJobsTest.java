package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.media.editor.R;
import com.media.editor.helper.AudioEditFlags;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.view.SubtitleView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A new word art in the preview, by finger through the window: a drag moves it, its box's delete
 * takes it off.
 */
public class WordArtBoxJobsTest extends WordArtFlow {

    /** A finger down at (x, y), moved in steps by (dx, dy) and lifted, over 200 ms (the layers take less as a tap). */
    private void finger(float x, float y, float dx, float dy) throws InterruptedException {
        View window = main.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float step = Math.min(i, 3) / 3f;
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx * step, y + dy * step, 0));
            ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
            Thread.sleep(60);
        }
        EditFlowTest.idle();
    }

    /** The view's centre in the window. */
    private static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** A word art dragged by finger moves on the preview and on the engine; a finger on its box's delete takes it off. */
    @Test
    public void fingerDragsWordArtAndItsBoxDeletesIt() throws Exception {
        main = EditFlowTest.main();
        edit = EditFlowTest.pickAndEdit(main);
        SubtitleSticker art = PanelViewJobsTest.addWordArt(edit);
        SubtitleView.BaseChildView layer = edit.mSubtitleView.getImageViewMap().get(art.getIndex());
        float[] at = centre(layer);
        // a first layer's guide ("two fingers slide to scale") lies over the editor until a finger taps it away
        finger(at[0], at[1], 0, 0);
        assertFalse(AudioEditFlags.getInstance().isMaterialFingerScaleGuideNeeded());
        finger(at[0], at[1], 30, 15);
        assertEquals(30f, layer.getTranslationX(), 0.5f);
        assertEquals(15f, layer.getTranslationY(), 0.5f);
        assertEquals(30f, StickerController.getInstance().getSticker(art.getIndex()).getTranslateX(), 0.5f);
        assertEquals(15f, StickerController.getInstance().getSticker(art.getIndex()).getTranslateY(), 0.5f);

        View delete = edit.mSubtitleView.getControlActionView().findViewById(R.id.ivDelete);
        Rect seen = new Rect();
        assertTrue(delete.isShown() && delete.getGlobalVisibleRect(seen) && seen.width() == delete.getWidth()
                && seen.height() == delete.getHeight());
        at = centre(delete);
        finger(at[0], at[1], 0, 0);
        assertFalse(edit.mSubtitleView.getImageViewMap().containsKey(art.getIndex()));
        assertFalse(StickerController.getInstance().getStickerMap().containsValue(art));
    }
}
