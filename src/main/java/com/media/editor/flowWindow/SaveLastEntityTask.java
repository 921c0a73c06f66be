/*
 * Writes the recommendation as JSON into the manager's `lastEntity` file, replacing earlier
 * content. A null recommendation writes empty text, which `LoadLastEntityTask` treats as nothing
 * saved.
 */
package com.media.editor.flowWindow;

import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.util.JsonUtil;

import java.io.FileWriter;
import java.io.IOException;

class SaveLastEntityTask implements Runnable {
    final FlowWindowManager manager;
    final VideoListRecommend recommend;

    SaveLastEntityTask(FlowWindowManager manager, VideoListRecommend recommend) {
        this.manager = manager;
        this.recommend = recommend;
    }

    @Override
    public void run() {
        // Does nothing when `init` set no file or the file has been removed; this task never
        // creates it.
        if (manager.lastEntityFile == null || !manager.lastEntityFile.exists()) {
            return;
        }
        FileWriter writer = null;
        try {
            String content = "";
            if (recommend != null) {
                content = JsonUtil.toJsonString(recommend);
            }
            // Passing false opens the file for overwrite, not append, so only the latest
            // recommendation is kept.
            writer = new FileWriter(manager.lastEntityFile, false);
            writer.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
