package com.media.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

/** What the job tests of the quick tools share: the home screen, its tool strip, test media. */
public final class JobSupport {

    private JobSupport() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Idles the main looper and waits for background work until done holds (at most 20 s). */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
    }

    /** MainActivity (started as the launcher does) on the creation tab. */
    public static ActivityController<MainActivity> main() {
        // Taps are refused within 1.5 s of the last accepted one: move the clock past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        controller.get().selectBottomTab(1, 0);
        idle();
        return controller;
    }

    /** Taps the tile with the given label in the creation tab's tool strip. */
    public static void tapTool(MainActivity main, int label) {
        String text = main.getString(label);
        RecyclerView grid = main.getHomePageFragment().getEditFragment().getView().findViewById(R.id.recyclerview);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            grid.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 4000, 300);
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            if (holder != null && text.contentEquals(((TextView) holder.itemView.findViewById(R.id.textview)).getText())) {
                holder.itemView.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no tool " + text);
    }

    /** Taps the view under root that shows the text. */
    public static void tapText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast (the app's toasts show it in their own view), or null. */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null && toast.getView().findViewById(R.id.txt_toast) != null) {
            return ((TextView) toast.getView().findViewById(R.id.txt_toast)).getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** A small MP4 (64x64, 25 fps, with a tone) of the given length, made by ffmpeg. */
    public static String video(String name, double seconds) throws Exception {
        File dir = new File("target/media");
        dir.mkdirs();
        File out = new File(dir, name + ".mp4");
        if (!out.isFile()) {
            Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-loglevel", "error", "-y",
                    "-f", "lavfi", "-i", "testsrc=size=64x64:rate=25:duration=" + seconds,
                    "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                    "-pix_fmt", "yuv420p", "-c:v", "libx264", "-c:a", "aac", "-shortest", out.getPath())
                    .inheritIO().start();
            assertEquals(0, p.waitFor());
        }
        return out.getAbsolutePath();
    }
}
