package com.media.editor.http;

/**
 * Callback of the share-ticket request.
 */
public class ShareCallback extends HttpCallback {
}
