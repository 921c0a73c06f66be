package com.media.editor.http;

/**
 * A callback for fire-and-forget requests: the answer is dropped.
 */
class NoopCallback extends HttpCallback {
}
