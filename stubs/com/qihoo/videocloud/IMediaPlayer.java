/* Stand-in for the video cloud SDK's player type (com.qihoo.videocloud.IMediaPlayer); the SDK is native and not served. */
package com.qihoo.videocloud;

/** The player handed to {@link QHVCPlayer}'s own listener forms. */
public interface IMediaPlayer {
}
