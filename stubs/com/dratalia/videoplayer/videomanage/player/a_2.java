/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.videomanage.player;

/** Player flags shared by the SDK. */
public class a_2 {

    /** The player still holds its prepared video, so a pause can be resumed. */
    public static boolean cpP;
}
