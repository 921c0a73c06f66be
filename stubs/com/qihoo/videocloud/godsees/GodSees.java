/* Stand-in for the video cloud P2P core (com.qihoo.videocloud.godsees.GodSees), a native library that can't load here. */
package com.qihoo.videocloud.godsees;

/** The P2P core; with no native core here, calls are not forwarded. */
public class GodSees {

    /** Tells the core the network type changed. */
    public static void networkChange(int type) {
    }
}
