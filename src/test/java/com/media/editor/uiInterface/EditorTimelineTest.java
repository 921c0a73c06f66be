/*
 * Checks that the editor's clip list and the engine's playlist agree through insert, trim and
 * remove, and that seeking is held inside the timeline. A second test checks QhMediaInfo validity
 * for a missing file and a real file. Both tests use the editor_context singleton and its player,
 * and clips are built through Fragment_Sort.fillVideoData from the 200 ms asset.
 */
package com.media.editor.uiInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.media.editor.fragment.Fragment_Sort;
import com.media.editor.scan.MediaBean;
import com.media.editor.video.IPlayerControl;
import com.media.editor.video.PreSurfaceView;
import com.qihoo.qme_glue.Clip;
import com.qihoo.qme_glue.PlayList;
import com.qihoo.qme_glue.QhMediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The editor's timeline as Fragment_Edit drives it (clips added, trimmed, removed, the preview
 * sought), on the engine stand-in of the Robolectric host, with a real 0.2 s, 64x64 MP4.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTimelineTest {
    /**
     * The path is relative to the working directory, so tests must run from the module root.
     */
    private static final String VIDEO = new File("src/main/assets/splash_start.mp4").getAbsolutePath();

    private static MediaData clipOf(String path) {
        MediaData data = new MediaData();
        Fragment_Sort.fillVideoData(data, new MediaBean(MediaBean.TYPE_VIDEO, path, null, 0, 0, "clip"));
        return data;
    }

    /** The engine's clip behind a clip of the editor, found by the id the engine gave it. */
    private static Clip engineClip(editor_context editor, MediaData data) {
        // The editor keeps the engine id as a decimal string, and parseInt throws
        // NumberFormatException if it is not one.
        return editor.getVideoEditor().getClip(Integer.parseInt(data.getId()));
    }

    @Test
    public void clipsFollowAddTrimRemoveAndSeekStaysInBounds() {
        editor_context editor = editor_context.getInstance();
        IPlayerControl player = editor_context.getPlayControl();
        player.initSurfaceView(new PreSurfaceView(RuntimeEnvironment.getApplication()));

        MediaData first = clipOf(VIDEO);
        MediaData second = clipOf(VIDEO);
        // The clip's end time equals the file's 200 ms length.
        assertEquals(200, first.endTime);
        assertTrue(editor.insertClip(first, 0, true));
        assertTrue(editor.insertClip(second, 1, true));
        PlayList timeline = editor.getVideoEditor().getJniPlayList();
        // Two 200 ms clips make 400 ms, and the second clip starts at 200.
        assertEquals(400, editor.getTotalDuration());
        assertEquals(2, timeline.getClipCount());
        assertEquals(400, timeline.getDuration());
        assertEquals(200, editor.getClipStartTime(1));
        // Engine positions count frames. The trim below shows that a frame is 40 ms, so the first
        // clip spans positions 0..4 and the second clip starts at 5.
        assertEquals(5, engineClip(editor, second).getPlaylistPosition());

        // trim the first clip to 40..160 ms: frames 1..3
        editor.cropClip(0, 40, 160);
        // 40 ms / 40 gives in-frame 1 and 160 ms / 40 gives out-frame 3, inclusive. That is 3
        // frames of 120 ms, so the total is 120 + 200 = 320, and the second clip moves to position
        // 3.
        assertEquals(1, engineClip(editor, first).getIn());
        assertEquals(3, engineClip(editor, first).getOut());
        assertEquals(320, editor.getTotalDuration());
        assertEquals(320, timeline.getDuration());
        assertEquals(3, engineClip(editor, second).getPlaylistPosition());

        String removedId = first.getId();
        editor.removeClip(0);
        assertEquals(1, timeline.getClipCount());
        assertEquals(200, timeline.getDuration());
        assertEquals(200, editor.getTotalDuration());
        // The engine no longer resolves the old id, not only the editor's list.
        assertNull(timeline.getClip(Integer.parseInt(removedId)));

        // Only the 200 ms clip remains, so its last 40 ms frame starts at 160. A seek far past the
        // end lands there, and the looper is drained before the position is read.
        player.seekTo(10_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.position() < editor.getTotalDuration());
        assertEquals(160, player.position());
        // A negative target is held at the start, 0.
        player.seekTo(-500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, player.position());
    }

    /** A file the engine cannot read is no valid medium, which is how the pickers turn it away. */
    @Test
    public void missingFileIsNoValidMedium() {
        // The file sits under build/, and no test creates it.
        QhMediaInfo info = new QhMediaInfo(new File("build/no-such-clip.mp4").getAbsolutePath());
        assertFalse(info.isValidMedia());
        assertFalse(info.hasVideoTrack());
        assertTrue(new QhMediaInfo(VIDEO).isValidMedia());
    }
}
