/*
 * Callback interface with two no-argument notifications for preview loading.
 */
package com.qihoo.qme_glue;

public interface ChangePreviewCallback {
    void onPreviewLoading();
    void onPreviewLoaded();
}
