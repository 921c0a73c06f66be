/*
 * Opens VideoDetailActivity the way a push does. DefaultPushHandler.openVideoDetail on a
 * MainActivity records an intent, and the detail activity is built from that intent. Each test
 * polls until the served details or the end of loading appear, and one test then likes, shares and
 * opens the comment tab. The helpers walk the view tree depth-first for a text, a drawable
 * resource or a ViewPager. The server starts once for the class.
 */
package com.media.editor.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.media.editor.JobSupport;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.detailpage.DetailCommentFragment;
import com.media.editor.detailpage.DetailFragment;
import com.media.editor.notification.DefaultPushHandler;
import com.media.editor.server.ApiServerStandIn;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push opens the video detail page for its video id, with the served details. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /**
     * This is an exact match through contentEquals on the view's CharSequence, and it returns at
     * the first match in depth-first order.
     */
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

    /** The view under v showing the drawable of this resource. */
    private static View withIcon(View v, int icon) {
        // Views are matched by the resource id the shadow drawable records, and an ImageView with
        // no drawable is passed over. The search returns the first match in depth-first order, or
        // null if none matches.
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == icon) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withIcon(((ViewGroup) v).getChildAt(i), icon);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The detail's like is sent to the server, its share goes to WeChat moments, its comment tab can be seen. */
    @Test
    public void detailLikesSharesAndShowsItsComments() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The package is installed on the shadow package manager before the activity is built, and
        // the share intent below is expected to name it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new DefaultPushHandler().openVideoDetail("203", main);
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The activity's first fragment holds the whole detail page.
        View page = detail.getSupportFragmentManager().getFragments().get(0).getView();
        // Each round moves the main looper 100 ms ahead and sleeps 10 ms of real time so that work
        // on other threads can progress. It stops once the served title shows, or after 100
        // rounds.
        for (int i = 0; i < 100 && !hasText(page, "Stand-in course 203"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // If the like icon is not found, withIcon returns null and the tap gets null.
        JobSupport.tap(withIcon(page, R.drawable.home_find_detail_like));
        // This waits up to about one second of real time for the server's request log to hold a
        // POST to /vote/post.
        for (int i = 0; i < 100 && ApiServerStandIn.requests().stream().noneMatch(r -> r.startsWith("POST /vote/post")); i++) {
            Thread.sleep(10);
        }
        assertTrue(ApiServerStandIn.requests().stream().anyMatch(r -> r.startsWith("POST /vote/post")));
        // After the like, the page shows the zan_y drawable.
        assertNotNull("liked", withIcon(page, R.drawable.zan_y));

        JobSupport.tap(withIcon(page, R.drawable.share_wx_timeline));
        // The share is started from the detail activity, so its intent is read from that
        // activity's shadow.
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());

        // a swipe to the comment tab: its input can be typed in
        pager(page).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment comments = detail.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof DetailCommentFragment).findFirst().get();
        // No assertion follows, so the check is that the input exists and takes a tap without
        // throwing.
        JobSupport.tap(comments.getView().findViewById(R.id.flow_send_editText));
    }

    /**
     * This returns the first ViewPager in depth-first order, or null if there is none.
     */
    private static androidx.viewpager.widget.ViewPager pager(View v) {
        if (v instanceof androidx.viewpager.widget.ViewPager) {
            return (androidx.viewpager.widget.ViewPager) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            androidx.viewpager.widget.ViewPager found = pager(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void pushOpensTheDetailOfItsVideo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new DefaultPushHandler().openVideoDetail("201", main);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), started.getComponent().getClassName());

        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, started).setup().get();
        Fragment page = detail.getSupportFragmentManager().getFragments().get(0);
        // The first fragment must be the DetailFragment itself, not some other page.
        assertTrue(page instanceof DetailFragment);
        for (int i = 0; i < 100 && !hasText(page.getView(), "Stand-in course 201"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertNotNull(page.getView());
        // Reaching this line after the loop above may mean the 100 rounds ran out, so the text is
        // checked again.
        assertTrue("the served details show", hasText(page.getView(), "Stand-in course 201"));
    }

    /** A video the server doesn't know: the page's loading ends. */
    @Test
    public void unknownVideoEndsTheLoading() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new DefaultPushHandler().openVideoDetail("gone", main);
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // the spinner over the video
        View loading = ((ViewGroup) ((ViewGroup) detail.getSupportFragmentManager().getFragments().get(0).getView()).getChildAt(0)).getChildAt(2);
        // This polls while the spinner is visible, for at most 100 rounds of 100 ms looper time.
        for (int i = 0; i < 100 && loading.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(View.GONE, loading.getVisibility());
    }
}
