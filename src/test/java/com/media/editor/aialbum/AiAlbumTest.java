package com.media.editor.aialbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.media.editor.MainActivity;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.JobSupport;
import com.media.editor.scan.AiAlbumService;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.splash.GuideActivity;
import com.media.editor.util.CloudConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * The AI albums: the start downloads the model the cloud config names, the picker's scan hands the
 * device's media to the album service, and the picker's AI tab shows once the albums are sorted.
 */
@RunWith(RobolectricTestRunner.class)
public class AiAlbumTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static TextView tab(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = tab(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A noisy picture, so its JPEG is larger than the 10 KB the picker skips. */
    private static void picture(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Random random = new Random(file.getName().hashCode());
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void aiTabShowsTheSortedAlbumsOnceTheModelIsReady() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the device: two pictures in DCIM, nothing indexed yet, and the album service bindable
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        picture(new File(dcim, "a.jpg"));
        picture(new File(dcim, "b.jpg"));
        shadowOf(app.getContentResolver()).setCursor(MediaStore.Files.getContentUri("external"), new BaseCursor() {
            @Override
            public int getCount() {
                return 0;
            }

            @Override
            public boolean moveToNext() {
                return false;
            }

            @Override
            public void close() {
            }
        });
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AiAlbumService.class),
                new ComponentName(app, AiAlbumService.class), Robolectric.setupService(AiAlbumService.class).onBind(new Intent()));

        JobSupport.bindFileDownloader();
        Robolectric.buildActivity(GuideActivity.class).setup();
        await(() -> !CloudConfig.getAiModuleFileUrl().isEmpty());
        Intent next = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        await(() -> AiAlbumManager.getInstance().isFileReady());
        assertTrue(new File(AiAlbumManager.getInstance().getAlbumDir(), AiAlbumManager.MODEL_FILE_NAME).isFile());

        Fragment_Select picker = Fragment_Select.newInstance(true, 1, 1, 8, false);
        FragmentNavigator.showFragment(picker, 0, 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        TextView aiTab = tab(picker.getView(), "AI相册");
        assertNotNull(aiTab);
        await(() -> aiTab.getVisibility() == View.VISIBLE);
        assertEquals(1, AiAlbumManager.getInstance().getAlbumItems().size());
        assertEquals(2, AiAlbumManager.getInstance().getAlbumItems().get(0).beans.size());
    }
}
