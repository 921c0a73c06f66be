/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.videomanage.meta;

/** Metadata of the video a tracker plays; see {@link VideoInfo}. */
public class a_2 {
}
