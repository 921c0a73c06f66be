/*
 * On each connection it turns the binder into IAiAlbumService and registers a new
 * AiAlbumRemoteCallback. It then pushes the CloudConfig file status and streams the manager's
 * mediaAiBeans to the service. Any exception is printed and ends the sending early.
 */
package com.media.editor.aialbum;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.media.editor.scan.IAiAlbumService;
import com.media.editor.scan.MediaAIBean;
import com.media.editor.util.CloudConfig;

import java.util.ArrayList;
import java.util.List;

class AiAlbumServiceConnection implements ServiceConnection {
    final AiAlbumManager albumManager;
    AiAlbumServiceConnection(AiAlbumManager albumManager) {
        this.albumManager = albumManager;
    }
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d("xxxxxx", "onServiceConnected()");
        albumManager.remoteService = IAiAlbumService.Stub.asInterface(service);
        try {
            albumManager.remoteService.registerCallback(new AiAlbumRemoteCallback(this));
            albumManager.remoteService.setAiModuleFileStatus(CloudConfig.getAiModuleFileStatus());

            // The chunks are views on mediaAiBeans, so that list must not change size while
            // sending. Example: 250 beans go as chunks 0, 1 and 2 of 100, 100 and 50; 200 beans
            // add a third, empty chunk; 0 beans send one empty chunk 0.
            int maxNum = albumManager.mediaAiBeans.size();
            // beans go to the service in chunks of 100, followed by index -1 with no data
            for (int i = 0, j = 0; i <= maxNum; i = i + 100) {
                List<MediaAIBean> subList;
                List<MediaAIBean> candidate = new ArrayList<>();
                candidate = albumManager.mediaAiBeans;
                subList = candidate.subList(i, Math.min(i + 100, maxNum));
                albumManager.remoteService.sendMediaBeans(j++, subList);
            }
            albumManager.remoteService.sendMediaBeans(-1, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
