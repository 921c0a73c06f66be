package com.media.editor.scan;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts WeChat's per-account data folders under MicroMsg, named by a 32-digit hex hash.
 */
class WeChatDirFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isDirectory() && file.getName().matches("[0-9a-f]{32}");
    }
}
