/*
 * Decodes a WebM file on a new background thread through the native library, with DecodeTask
 * storing the native handle back here. updateImage waits until that handle exists. The size
 * getters do not wait, and the completion listener runs on the decode thread.
 */
package com.qihoo.recorder.business;

import com.qihoo.recorder.codec.NativeMediaLib;

public class WebmDecoder {

    /**
     * Package-visible so DecodeTask can set it; it is 0 until the native decoder is created.
     */
    long mNativeHandle;
    public void startDecode(String path,  CompletionListener completionListener ){
        new Thread( new DecodeTask(this,  path, completionListener) ).start();
    }

    public int updateImage(long  timeUs){
        // Polls in 1 ms sleeps; an interruption is only logged, and polling continues.
        while(mNativeHandle == 0) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return  NativeMediaLib.DecodeWebmUpdateImage(mNativeHandle, timeUs);
    }


    public int getHeight(){
        return NativeMediaLib.DecodeWebmGetHeight(mNativeHandle);
    }

    public int getWidth(){
        return NativeMediaLib.DecodeWebmGetWidth(mNativeHandle);
    }

    public interface CompletionListener{
        public void onCompletion();
    }
}
