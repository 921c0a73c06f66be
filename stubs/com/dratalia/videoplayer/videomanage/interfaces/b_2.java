/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.videomanage.interfaces;

import com.dratalia.videoplayer.tracker.d;
import com.dratalia.videoplayer.videomanage.meta.a_2;

/** Player events of a tracker. */
public interface b_2 {

    /** Download speed of the playing video. */
    void a(float speed, d tracker, a_2 info);

    /** The tracker's video has completed. */
    void b(d tracker);
}
