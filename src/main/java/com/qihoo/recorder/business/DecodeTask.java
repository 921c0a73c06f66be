/*
 * Runs one WebM decode on whichever thread executes it. It creates the native decoder and stores
 * the handle on the owning WebmDecoder, which lets updateImage stop waiting. It then decodes the
 * file at path, blocking until done, logs the elapsed time and notifies the optional listener.
 */
package com.qihoo.recorder.business;

import android.os.SystemClock;
import android.util.Log;

import com.qihoo.recorder.codec.NativeMediaLib;

class DecodeTask implements Runnable {
    final WebmDecoder owner;
    final String path;
    final WebmDecoder.CompletionListener listener;

    DecodeTask(WebmDecoder owner, String path, WebmDecoder.CompletionListener listener){
        this.owner = owner;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void run(){
        // The handle is published before the blocking process call, so a thread spinning in
        // updateImage is released as soon as the decoder exists, not when decoding ends.
        owner.mNativeHandle = NativeMediaLib.DecodeWebmCreate();
        long beginMs = SystemClock.elapsedRealtime();
        NativeMediaLib.DecodeWebmProcess(owner.mNativeHandle, path);
        long endMs = SystemClock.elapsedRealtime();
        Log.d( "a" , "WebmPlayer path:" + path + " total Time" + (endMs-beginMs) );

        if ( listener != null )
            listener.onCompletion();
    }
}
