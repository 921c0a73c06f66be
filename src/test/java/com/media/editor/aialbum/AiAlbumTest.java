package com.media.editor.aialbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.JobSupport;
import com.media.editor.host.DeviceMediaStore;
import com.media.editor.scan.AiAlbumService;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.server.ApiServerStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * The AI albums: the start downloads the model the cloud config names, the start's scan hands the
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
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the device: two pictures in the camera folder, in its media index, and the album service bindable
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        picture(new File(camera, "a.jpg"));
        picture(new File(camera, "b.jpg"));
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AiAlbumService.class),
                new ComponentName(app, AiAlbumService.class), Robolectric.setupService(AiAlbumService.class).onBind(new Intent()));

        JobSupport.bindFileDownloader();
        MainActivity main = JobSupport.main().get();
        // the start's scan gives the album service the pictures; once the model is there they are sorted
        await(() -> AiAlbumManager.getInstance().isFileReady() && AiAlbumManager.getInstance().isScanFinished());
        assertTrue(new File(AiAlbumManager.getInstance().getAlbumDir(), AiAlbumManager.MODEL_FILE_NAME).isFile());

        // the splice tool's picker shows the AI tab with the camera folder's album
        JobSupport.tapTool(main, R.string.main_new_splicing);
        Fragment picker = main.getCurrentFragment();
        assertTrue(String.valueOf(picker), picker instanceof Fragment_Select);
        JobSupport.tapText(picker.getView(), "AI相册");
        assertEquals(1, AiAlbumManager.getInstance().getAlbumItems().size());
        assertEquals(2, AiAlbumManager.getInstance().getAlbumItems().get(0).beans.size());
    }
}
