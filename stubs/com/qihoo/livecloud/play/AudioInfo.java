/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.play;

/** Audio format of the playing media, filled by the native player. */
public class AudioInfo {

    private int channel;
    private int sampleRate;

    public int getChannel() {
        return channel;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
