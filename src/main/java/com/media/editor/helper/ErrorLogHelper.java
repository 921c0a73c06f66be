/*
 * Zips the error-log directory by handing a ZipErrorLogRunnable, which reads logDir when it runs,
 * to MainThreadHandler.
 */
package com.media.editor.helper;

import com.media.editor.material.MaterialPaths;

import common.MainThreadHandler;

public class ErrorLogHelper {
    private static final String TAG = "LogErrorHelper";
    protected String logDir = MaterialPaths.errorLogDir;


    public void zipErrorLogs() {
        MainThreadHandler.run(new ZipErrorLogRunnable(this));
    }
}
