/*
 * Restores the last saved recommendation. It reads the whole `lastEntity` file as text, parses it
 * as JSON into `VideoListRecommend`, calls `init` on it and hands it to the manager with `isNew`
 * false so it is not saved again, then asks for a flow refresh. An empty file does nothing. Any
 * exception, including a parse failure, is only printed.
 */
package com.media.editor.flowWindow;

import android.text.TextUtils;

import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.util.JsonUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

class LoadLastEntityTask implements Runnable {
    final FlowWindowManager manager;
    final File file;

    LoadLastEntityTask(FlowWindowManager manager, File file) {
        this.manager = manager;
        this.file = file;
    }

    @Override
    public void run() {
        FileReader fr = null;
        BufferedReader reader = null;
        final String dbPath;
        try {
            fr = new FileReader(file);
            reader = new BufferedReader(fr);
            String line;
            StringBuilder content = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, so line breaks in the file are dropped
                // before parsing.
                content.append(line);
            }
            dbPath = content.toString();
            if (!TextUtils.isEmpty(dbPath)) {
                VideoListRecommend entity = JsonUtil.parseObject(dbPath, VideoListRecommend.class);
                entity.init();
                // Goes through `getInstance()` rather than the `manager` field; both refer to the
                // shared manager.
                FlowWindowManager.getInstance().setRecommend(entity, false);
                FlowWindowManager.getInstance().refreshFlowIfCollected();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
