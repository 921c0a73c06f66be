/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.tracker;

/** Listener of the tracker's player, set through {@link f#a(m)}. */
public interface m extends com.dratalia.videoplayer.videomanage.interfaces.b_2 {
}
