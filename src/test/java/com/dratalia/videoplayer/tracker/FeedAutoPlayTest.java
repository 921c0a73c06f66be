package com.dratalia.videoplayer.tracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import com.dratalia.videoplayer.videomanage.PlayerMessageState;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.homepage.Fragment_Recommend;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.server.ApiServerStandIn;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The discover feed's auto-play. Fragment_Recommend, made and handed its MainActivity
 * as BottomPagerAdapter.createRecommendFragment makes it and shown by its host (setUserVisible),
 * loads its two videos from the API server stand-in; when the list comes to rest, dealAutoPlay has
 * the activity's tracker (f.k, the VideoTracker over the row's cover) play the video in view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedAutoPlayTest {
    MainActivity main;
    ListView list;

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** The feed shown in the home activity, its two videos loaded and laid out. */
    void openFeed() throws Exception {
        // on Wi-Fi (Robolectric's default network has no type name, which a device's always has)
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment_Recommend feed = new Fragment_Recommend();
        feed.setData(main);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        list = feed.getView().findViewById(R.id.list_view);
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 4; i++) {
            Thread.sleep(50);
            idle(Duration.ofMillis(50));
        }
        assertEquals("header, two videos, footer", 4, list.getAdapter().getCount());
        idle(Duration.ofSeconds(1));
        feed.setUserVisible(true);
        idle(Duration.ofMillis(100));
    }

    void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The id of the video the tracker plays, or 0 when none plays. */
    int playing() {
        d tracker = f.o(main);
        if (!f.p(main)) {
            return 0;
        }
        return ((VideoListRecommend) tracker.MI().getTag()).id;
    }

    /** The list comes to rest after a scroll of dy pixels. */
    void scrollBy(int dy) {
        list.smoothScrollBy(dy, 200);
        idle(Duration.ofSeconds(1));
    }

    @Test
    public void playsTheVideoInViewAndMovesOnAsTheListScrolls() throws Exception {
        openFeed();
        assertEquals("the first video is in view and plays", 1, playing());
        // the first cover mostly scrolled out, the second's top two thirds of the list
        scrollBy(list.getChildAt(1).getBottom() - list.getHeight() / 3);
        assertEquals("the second video came into view and plays", 2, playing());
    }

    @Test
    public void noVideoPlaysOnceThePlayingRowIsGoneAndNoCoverIsHalfInView() throws Exception {
        openFeed();
        assertEquals(1, playing());
        // to the end of the list: the first row gone; the covers are as tall as the list (Glide
        // fits the thumb to it), so the second one shows less than half
        scrollBy(5000);
        assertEquals(0, playing());
        assertEquals(PlayerMessageState.STOPPED, f.Ng());
    }
}
