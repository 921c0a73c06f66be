/*
 * Robolectric tests of the update path. The update URL and an MD5 are stored through
 * AppConfigManager, then UpdateHelper.checkUpdate shows an UpdateDialogFragment tagged "update",
 * and tapping its update button starts DownloadService. offerAndAccept runs that path and returns
 * the id the service saved under "downloadId" in default preferences. finish plays the download
 * manager's part: it writes the bytes to the request's destination, marks the request successful,
 * broadcasts completion and idles the looper. With a matching MD5 the test expects an APK install
 * intent; with the digest of other bytes it expects no activity and the request removed.
 */
package com.solradex.wukongtv.util.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.allenliu.versionchecklib.core.UpdateDialogFragment;
import com.media.editor.http.ApiUrls;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.update.UpdateHelper;
import com.solradex.wukongtv.util.config.AppConfigManager;
import com.solradex.wukongtv.util.config.WKTVConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

/** The update dialog, the APK download it starts, and the install once the download is sound. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    static final byte[] APK = "not really an apk".getBytes(StandardCharsets.UTF_8);

    final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    /** Offers the update with the given checksum and taps "update"; returns the download's id. */
    long offerAndAccept(String md5) {
        WKTVConfig config = AppConfigManager.getInstance().getConfig();
        // The URL is built from ApiUrls.BASE_URL so the first test can assert that the download
        // request points there.
        config.setUpdateUrl(ApiUrls.BASE_URL + "download/app.apk");
        config.setApkMd5(md5);
        AppConfigManager.getInstance().updateData(config);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateHelper.checkUpdate(activity);
        // Runs pending main-looper work so the dialog is attached and findable before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        UpdateDialogFragment dialog = (UpdateDialogFragment) activity.getFragmentManager().findFragmentByTag("update");
        com.media.editor.JobSupport.tap(dialog.getView().findViewById(com.allenliu.versionchecklib.R.id.btn_update));

        // Pops the first queued service intent, so the download service must be the first service
        // started after setup.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        // Runs onCreate, then onStartCommand with flags 0 and start id 1; the download id is read
        // back from preferences right after.
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        // A missing key gives "-1" and so -1, and a non-numeric value would throw
        // NumberFormatException.
        return Long.parseLong(PreferenceManager.getDefaultSharedPreferences(app).getString("downloadId", "-1"));
    }

    ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** Lets the download manager finish the download with the given bytes and tell the app. */
    void finish(long id, byte[] bytes) throws Exception {
        DownloadManager.Request request = downloads().getRequest(id);
        // Writes the bytes to the request's destination file, which is the file the app checks
        // after completion.
        Files.write(new File(shadowOf(request).getDestination().getPath()).toPath(), bytes);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Runs main-looper tasks due within three seconds, so the work the completion broadcast
        // triggers has run before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            // %02x gives two lowercase hex digits per byte, negative bytes included (for example
            // -1 gives "ff"), so the digest becomes a 32-character string.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void acceptedUpdateDownloadsTheApkAndInstallsIt() throws Exception {
        // As on a device, the app's external files lie under the external storage root.
        ShadowEnvironment.setExternalStorageDirectory(
                new File(app.getExternalFilesDir(null).getPath().split("/Android/")[0]).toPath());
        // The offered checksum is that of APK, the exact bytes finish writes later, so the digests
        // match.
        long id = offerAndAccept(md5(APK));
        assertEquals(ApiUrls.BASE_URL + "download/app.apk", shadowOf(downloads().getRequest(id)).getUri().toString());

        finish(id, APK);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull("the finished APK is handed to the installer", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aDownloadWithAnotherChecksumIsDroppedNotInstalled() throws Exception {
        // The digest of different bytes, so the APK written by finish does not match the offered
        // checksum.
        long id = offerAndAccept(md5("another build".getBytes(StandardCharsets.UTF_8)));
        finish(id, APK);
        assertNull(shadowOf(app).getNextStartedActivity());
        // A null request means the download was removed from the download manager.
        assertNull(downloads().getRequest(id));
    }
}
