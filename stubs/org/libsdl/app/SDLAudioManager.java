/*
 * Stand-in for SDLAudioManager of the SDL-based native player inside the editing engine, which
 * cannot run here: only the mute switch the glue sets and reads.
 */
package org.libsdl.app;

public class SDLAudioManager {
    public static volatile boolean isMute;
}
