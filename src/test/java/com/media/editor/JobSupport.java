package com.media.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.media.editor.splash.GuideActivity;
import com.media.editor.util.CloudConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

/** What the job tests of the quick tools share: the home screen, its tool strip, test media. */
public final class JobSupport {

    /** MainActivity launches so far in this JVM. */
    private static int launches;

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

    /**
     * MainActivity on the creation tab, started as the launcher starts it (with the permissions
     * granted and the cloud settings the launcher loads in place).
     */
    public static ActivityController<MainActivity> main() throws InterruptedException {
        // Taps are refused within 1.5 s of the last accepted one, kept across tests while each
        // test's clock starts again: move the clock past any earlier test's taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(++launches));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.VIBRATE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(GuideActivity.class, launch).setup();
        await(() -> CloudConfig.getWatermarkCreditSign() != 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        controller.get().selectBottomTab(1, 0);
        idle();
        return controller;
    }

    /**
     * Taps the tile with the given label in the creation tab's tool strip, or in its tool cards
     * (swiped to the card that holds it).
     */
    public static void tapTool(MainActivity main, int label) {
        String text = main.getString(label);
        View page = main.getHomePageFragment().getEditFragment().getView();
        if (tapTile(page.findViewById(R.id.recyclerview), text)) {
            return;
        }
        androidx.viewpager.widget.ViewPager cards = page.findViewById(R.id.pageview);
        for (int i = 0; cards.getAdapter() != null && i < cards.getAdapter().getCount(); i++) {
            cards.setCurrentItem(i, false);
            idle();
            for (int c = 0; c < cards.getChildCount(); c++) {
                if (tapTile(cards.getChildAt(c), text)) {
                    return;
                }
            }
        }
        throw new AssertionError("no tool " + text);
    }

    /** Scrolls an on-screen tool grid to each tile and taps the one named text; false if none. */
    private static boolean tapTile(View view, String text) {
        if (!(view instanceof RecyclerView) || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return false;
        }
        RecyclerView grid = (RecyclerView) view;
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                continue;
            }
            // the strip's tiles show their name in "textview", the cards' in "item_text"
            TextView name = holder.itemView.findViewById(R.id.textview);
            if (name == null) {
                name = holder.itemView.findViewById(R.id.item_text);
            }
            if (name != null && text.contentEquals(name.getText())) {
                tap(holder.itemView);
                return true;
            }
        }
        return false;
    }

    /**
     * Binds the download library's service (FileDownloader) in this process, as the system does
     * for the app: Robolectric otherwise hands bindService a null binder.
     */
    public static void bindFileDownloader() {
        Application app = RuntimeEnvironment.getApplication();
        Class<FileDownloadService.SeparateProcessService> type = FileDownloadService.SeparateProcessService.class;
        Intent intent = new Intent(app, type);
        IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), binder);
        // The app runs the download service in its own process (":filedownloader"), whose message flow its
        // handler takes in onCreate; here each test's service takes this process's flow from the tasks' gate,
        // and a later test's downloads would never report: the flow goes back to the gate.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /**
     * Taps the view as a user does: it must be enabled, shown (attached, visible with its parents)
     * and on screen with a part a finger can hit (16 px or more either way), else the test fails.
     */
    public static void tap(View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        if (!view.isShown() || !view.isEnabled() || !view.getGlobalVisibleRect(shown)
                || shown.width() < 16 || shown.height() < 16) {
            throw new AssertionError("not shown or disabled: " + view + " " + shown);
        }
        view.performClick();
        idle();
    }

    /** Taps the view under root that shows the text. */
    public static void tapText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        tap(view);
    }

    /** The view under root that shows the text, or null. */
    public static View find(View view, String text) {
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
