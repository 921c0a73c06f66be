package com.media.editor;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * The program's application as Robolectric starts it in the tests (its Test-prefixed name): before the
 * program starts, the native graphics runtime looks up its NIO buffer classes once on the main thread.
 * Left to the program's image threads, that first lookup aborted the test JVM
 * ("JniConstants: Class not found: java/nio/FloatBuffer").
 */
public class TestMediaApplication extends MediaApplication {

    @Override
    public void onCreate() {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        super.onCreate();
    }
}
