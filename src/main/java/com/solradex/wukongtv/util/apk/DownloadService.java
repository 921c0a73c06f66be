/*
 * Downloads an app update once per service creation and installs it when its MD5 matches the
 * configured one. On creation, init reads the update URL and hash from AppConfigManager. It uses
 * the download id saved in the default SharedPreferences and checkExistingDownload to decide
 * whether an earlier download is reused, retried or left running, and otherwise enqueues a new
 * DownloadManager request. A receiver, registered after enqueueing, checks the finished file and
 * either schedules installation through ApkInstaller or removes the download. It then unregisters
 * itself and stops the service.
 */
package com.solradex.wukongtv.util.apk;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import org.xutils.common.util.MD5;

import com.engine.logger.LogChannels;
import com.solradex.wukongtv.util.config.AppConfigManager;

public class DownloadService extends Service {

    /**
     * Binding is not supported; the service only does work when it is started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // All the work starts here, so it runs only when the service is created; a start request
        // to a service that is already running only logs in onStartCommand.
        init();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogChannels.log(DownloadService.this, DownloadService.this, "DownloadService");
        return super.onStartCommand(intent, flags, startId);
    }

    private void init() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String downloadLink = AppConfigManager.getInstance().getConfig().getUpdateUrl();
        String md5 = AppConfigManager.getInstance().getConfig().getApkMd5();

        // No download happens when the config has no update URL, whether it is null or empty.
        if (TextUtils.isEmpty(downloadLink)) {
            return;
        }

        LogChannels.log(DownloadService.this, DownloadService.this, "DownloadService");
        String fileName = downloadLink.substring(downloadLink.lastIndexOf("/"), downloadLink.length());

        String downloadId = prefs.getString("downloadId", null);
        // A new request is made only when the earlier download is absent, failed, or finished but
        // unusable. While one is pending, running or paused, nothing is queued and no receiver is
        // registered.
        if (checkExistingDownload(downloadId, md5)) {
            try {
                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(md5);

                DownloadManager.Request request;
                request = new DownloadManager.Request(Uri.parse(downloadLink));
                // Either mobile or Wi-Fi may carry the download; the two flags are combined with a
                // bitwise OR.
                request.setAllowedNetworkTypes(
                        DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                request.setVisibleInDownloadsUi(true);
                request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS,
                        fileName);
                long id = manager.enqueue(request);
                // The receiver is registered only after enqueue returns, so a request that throws
                // leaves no receiver behind.
                registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                // The id is stored as text and written with commit, which saves before returning,
                // so a later service start can look this download up.
                prefs.edit().putString("downloadId", "" + id).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Returns true when a new download should be started.
    private boolean checkExistingDownload(String downloadId, String md5) {

        if (downloadId == null || TextUtils.isEmpty(downloadId)) {
            return true;
        }
        // The saved text must be a number, because Long.parseLong throws otherwise.
        long id = Long.parseLong(downloadId);

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = manager.query(query);

        // No row means DownloadManager no longer knows this id, for example after it was removed,
        // so a fresh download is wanted.
        if (cursor == null || !cursor.moveToFirst()) {
            return true;
        }

        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        switch (status) {
            case DownloadManager.STATUS_SUCCESSFUL: {
                String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                Uri uri = Uri.parse(uriString);
                File file = new File(uri.getPath());
                if (file.exists() && file.isFile()) {
                    try {
                        String remoteMd5 = MD5.md5(file);
                        if (remoteMd5.equalsIgnoreCase(md5)) {
                            // A complete file with a matching hash is handed on for delayed
                            // install, and false keeps init from downloading it again.
                            ApkInstaller.installApkDelayed(this, uri, file);
                            return false;
                        }
                    } catch (IOException e) {
                    }
                }
            }
            // falls through: a finished download that can't be used is removed as well
            case DownloadManager.STATUS_FAILED: {
                manager.remove(id);
                return true;
            }
        }

        // Pending, running and paused downloads end here, so the existing one is left to finish.
        return false;
    }

    /**
     * Returns false for a missing path, a directory or a read error. Hashes are compared ignoring
     * case, so "AB12" matches "ab12".
     */
    private static boolean matchesMd5(File file, String md5) {
        if (!file.exists() || !file.isFile()) {
            return false;
        }
        try {
            return MD5.md5(file).equalsIgnoreCase(md5);
        } catch (IOException e) {
            return false;
        }
    }

    private class DownloadCompleteReceiver extends BroadcastReceiver {
        /**
         * Expected hash, captured when the download was queued and checked when the completion
         * broadcast arrives.
         */
        private final String md5;

        DownloadCompleteReceiver(String md5) {
            this.md5 = md5;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // The id is -1 when the broadcast carries none.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor cursor = manager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        Uri uri = Uri.parse(uriString);
                        File file = new File(uri.getPath());
                        if (matchesMd5(file, md5)) {
                            ApkInstaller.installApkDelayed(context, uri, file);
                        } else {
                            // A completed file whose hash differs is removed through
                            // DownloadManager, which drops the entry and its file.
                            manager.remove(downloadId);
                        }
                    }
                }

                try {
                    // This resolves to the enclosing service's unregisterReceiver. Any exception,
                    // such as the receiver already being gone, is swallowed.
                    unregisterReceiver(this);
                } catch (Exception e) {
                }

                // The service stops after the first completion broadcast it handles, whatever the
                // status or hash result.
                stopSelf();
            }
        }
    }
}
