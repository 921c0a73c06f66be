/*
 * Stand-in for the AI album service, the outside service that sorts the device's pictures into
 * scene albums with a downloaded model. The model can't run here: this service keeps the service's
 * side of IAiAlbumService (the app's callback, the model status, the media sent in chunks) and,
 * once the model file is on the device, sorts the pictures it is given into albums by their folder.
 */
package com.media.editor.scan;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.media.editor.aialbum.AiAlbumHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AiAlbumService extends Service {
    private final List<MediaBean> received = new ArrayList<>();

    private final IAiAlbumService.Stub binder = new IAiAlbumService.Stub() {
        @Override
        public void registerCallback(IAiAlbumCallback callback) {
            AiAlbumHelper.getInstance().setCallback(callback);
        }

        @Override
        public void setAiModuleFileStatus(int status) {
            AiAlbumHelper.getInstance().setFileStatus(status);
        }

        @Override
        public void sendMediaBeans(int index, List<MediaAIBean> beans) {
            if (index == 0) {
                received.clear();
            }
            if (index >= 0) {
                if (beans != null) {
                    for (MediaAIBean bean : beans) {
                        received.add(bean.mediaBean);
                    }
                }
                return;
            }
            sort();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** After the last chunk: one album per folder of pictures, told to the app through its callback. */
    private void sort() {
        AiAlbumHelper helper = AiAlbumHelper.getInstance();
        if (!helper.isModuleReady() || !new File(helper.getAlbumDir(), AiAlbumHelper.MODEL_FILE_NAME).isFile()) {
            return;
        }
        Map<String, List<MediaBean>> albums = new LinkedHashMap<>();
        for (MediaBean bean : received) {
            if (bean == null || !bean.isImage() || bean.path == null) {
                continue;
            }
            File folder = new File(bean.path).getParentFile();
            String title = folder == null ? "" : folder.getName();
            if (!albums.containsKey(title)) {
                albums.put(title, new ArrayList<MediaBean>());
            }
            albums.get(title).add(bean);
        }
        for (Map.Entry<String, List<MediaBean>> album : albums.entrySet()) {
            helper.addAlbumTitle(album.getKey(), album.getValue().get(0));
            for (MediaBean bean : album.getValue()) {
                helper.addAiAlbumBean(album.getKey(), bean);
            }
        }
        helper.setScanFinished(true);
        helper.notifySelectFragment(!albums.isEmpty());
    }
}
