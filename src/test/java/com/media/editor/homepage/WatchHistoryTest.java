/*
 * Opens the my tab's watch history page and checks its empty-state hint. It then stores one record
 * through WatchHistoryDbManager, posts an ADD MyWatchHistoryEvent, and checks that the page's list
 * is visible with a day header followed by that record. A fixed-length settle between the steps
 * lets the page react.
 */
package com.media.editor.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.homepage.bean.MyWatchHistoryBean;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.watchhistory.WatchHistoryDbManager;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The watch history page, empty at first, lists a video once it has been watched. */
@RunWith(RobolectricTestRunner.class)
public class WatchHistoryTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /**
     * Unlike a polling wait, this always runs all 20 rounds: 2 s of looper time and about 400 ms
     * of real sleep, with no condition to stop early.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void historyIsEmptyThenListsAWatchedVideo() throws Exception {
        // the my tab's fourth page
        MainActivity main = MyPageJobsTest.myTab();
        // The cast fixes the page at index 3 to FragmentMyWatchHistory_old; any other page type
        // fails here.
        FragmentMyWatchHistory_old history = (FragmentMyWatchHistory_old) MyPageJobsTest.myPage(main, 3);
        settle();
        TextView hint = history.getView().findViewById(R.id.tvHintTitle);
        assertTrue(hint.isShown());
        // Checks both that the hint is visible and that its text is the no-history string.
        assertEquals(main.getString(R.string.no_watch_history_now), hint.getText().toString());

        // a video watched in the discover feed is recorded, as Fragment_Recommend records it
        MyWatchHistoryBean watched = new MyWatchHistoryBean();
        watched.setId("201");
        watched.setName("Stand-in course 201");
        // The URL is start()'s return value joined to files/video.mp4.
        watched.setUrl(ApiServerStandIn.start() + "files/video.mp4");
        watched.setTime(System.currentTimeMillis());
        // The record is stored before the event is posted, so anything that reloads on the event
        // finds it.
        WatchHistoryDbManager.getInstance().addRecord(watched);
        EventbusEvents.MyWatchHistoryEvent event = new EventbusEvents.MyWatchHistoryEvent();
        event.state = EventbusEvents.MyWatchHistoryEvent.State.ADD;
        EventBusHelper.post(event);
        settle();
        RecyclerView list = history.getView().findViewById(R.id.rv);
        assertEquals(View.VISIBLE, list.getVisibility());
        // a day header, then the video
        assertEquals(2, history.dataList.size());
        // Index 1 because index 0 holds the day header.
        assertEquals("Stand-in course 201", history.dataList.get(1).getName());
    }
}
