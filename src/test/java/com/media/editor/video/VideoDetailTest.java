package com.media.editor.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.media.editor.MainActivity;
import com.media.editor.detailpage.DetailFragment;
import com.media.editor.notification.DefaultPushHandler;
import com.media.editor.server.ApiServerStandIn;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job I5: a push opens the video detail page for its video id, with the served details. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void pushOpensTheDetailOfItsVideo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new DefaultPushHandler().openVideoDetail("201", main);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), started.getComponent().getClassName());

        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, started).setup().get();
        Fragment page = detail.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof DetailFragment);
        for (int i = 0; i < 100 && !hasText(page.getView(), "Stand-in course 201"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertNotNull(page.getView());
        assertTrue("the served details show", hasText(page.getView(), "Stand-in course 201"));
    }
}
