/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.videomanage;

/** State of the tracker's player; MANUAL_ states come from the user's own pause. */
public enum PlayerMessageState {
    IDLE, PREPARED, STARTED, PAUSING, PAUSED, MANUAL_PAUSING, MANUAL_PAUSED, STOPPED
}
