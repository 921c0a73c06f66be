package com.media.editor.fragment;

import static com.media.editor.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.host.MediaProbe;
import com.media.editor.record.RecordItem;
import com.media.editor.record.RecordProjectManager;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.widget.RecordViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;

/** Shooting with the camera page, from the creation tab's "shoot" tool. */
@RunWith(RobolectricTestRunner.class)
public class CameraRecordTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Taps the record button: the centre item of the mode pager. */
    private static void tapRecord(Fragment_Record record) {
        View pager = ((RecordViewPager) record.getView().findViewById(R.id.main_pager)).getViewPager();
        float x = record.getResources().getDisplayMetrics().widthPixels / 2f;
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        idle();
    }

    @Test
    public void shotClipIsKeptAndPreviewed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = JobSupport.main().get();
        JobSupport.tapTool(main, R.string.main_new_shot);
        Fragment_Record record = (Fragment_Record) main.getCurrentFragment();
        // no frames: the page's endless breathing animations would redraw it without end
        ShadowChoreographer.setPaused(true);

        tapRecord(record);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("recording", record.mIsRecording);
        tapRecord(record);
        assertEquals(1, RecordProjectManager.getInstance().getRecordList().size());
        RecordItem clip = RecordProjectManager.getInstance().getRecordList().get(0);
        assertTrue(new File(clip.strPath).isFile());
        MediaProbe.Info info = MediaProbe.probe(clip.strPath);
        assertEquals(MediaProbe.VIDEO, info.type);
        assertTrue("about the time recorded: " + info.durationMs, info.durationMs >= 2000 && info.durationMs < 5000);

        record.openPreview(clip);
        idle();
        assertTrue(main.getCurrentFragment() instanceof Fragment_Record_Preview);
    }
}
