/*
 * Holds media properties as a native struct behind a long handle: type, dimensions, frame rate,
 * duration, bit rate, rotation, and per-track audio and video details. Top-level fields are
 * read-only, and each getter calls into qmeengineJNI. The nested audio_track and video_track
 * wrappers have both setters and getters. Track lists come back as non-owning array wrappers.
 * Every class here frees its native memory at most once in delete, which finalize also calls.
 */
package com.qihoo.qmeengine.core;

public class media_info {
  private transient long nativeHandle;
  /**
   * Protected so package subclasses can adjust ownership; the public constructor sets it true,
   * while media.info creates instances with false.
   */
  protected transient boolean memOwn;

  protected media_info(long cPtr, boolean cMemoryOwn) {
    memOwn = cMemoryOwn;
    nativeHandle = cPtr;
  }

  protected static long getCPtr(media_info obj) {
    return (obj == null) ? 0 : obj.nativeHandle;
  }

  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativeHandle != 0) {
      if (memOwn) {
        // Clearing the flag first means a later call, including the one from finalize, skips the
        // native free.
        memOwn = false;
        qmeengineJNI.delete_media_info(nativeHandle);
      }
      nativeHandle = 0;
    }
  }

  public media_info() {
    // An empty, owned info object that a caller can hand to media.query, which receives its
    // handle.
    this(qmeengineJNI.new_media_info(), true);
  }

  public audio_track_array audio_tracks() {
    // Built with ownership false, so releasing the returned array does not free native memory;
    // each call makes a new wrapper.
    return new audio_track_array(qmeengineJNI.media_info_audio_tracks(nativeHandle, this), false);
  }

  public void clear() {
    qmeengineJNI.media_info_clear(nativeHandle, this);
  }

  public boolean valid() {
    return qmeengineJNI.media_info_valid(nativeHandle, this);
  }

  public video_track_array video_tracks() {
    // Same non-owning wrapping as audio_tracks.
    return new video_track_array(qmeengineJNI.media_info_video_tracks(nativeHandle, this), false);
  }

  public int getBit_rate() {
    // Each getter issues its own native call; no value is cached on the Java side.
    return qmeengineJNI.media_info_bit_rate_get(nativeHandle, this);
  }

  public int getDar_numerator() {
    return qmeengineJNI.media_info_dar_numerator_get(nativeHandle, this);
  }

  public int getDen_numerator() {
    return qmeengineJNI.media_info_den_numerator_get(nativeHandle, this);
  }

  public int getDuration() {
    return qmeengineJNI.media_info_duration_get(nativeHandle, this);
  }

  public double getFps() {
    return qmeengineJNI.media_info_fps_get(nativeHandle, this);
  }

  public int getFrames() {
    return qmeengineJNI.media_info_frames_get(nativeHandle, this);
  }

  public int getHeight() {
    return qmeengineJNI.media_info_height_get(nativeHandle, this);
  }

  public int getChannels() {
    return qmeengineJNI.media_info_channels_get(nativeHandle, this);
  }

  public int getProgressive() {
    return qmeengineJNI.media_info_progressive_get(nativeHandle, this);
  }

  public int getRotate() {
    return qmeengineJNI.media_info_rotate_get(nativeHandle, this);
  }

  public int getStreams() {
    return qmeengineJNI.media_info_streams_get(nativeHandle, this);
  }

  public int getType() {
    return qmeengineJNI.media_info_type_get(nativeHandle, this);
  }

  public int getWidth() {
    return qmeengineJNI.media_info_width_get(nativeHandle, this);
  }

  /**
   * Type codes; kUnknown is the only negative one, leaving 0 to 2 for the known kinds.
   */
  public final static int kUnknown = -1;
  public final static int kVideo = 0;
  public final static int kAudio = 1;
  public final static int kPicture = 2;

  /**
   * Standalone wrapper for one audio track record; unlike the top-level fields, its fields can be
   * written as well as read.
   */
  public static class audio_track {
    private transient long nativeHandle;
    protected transient boolean memOwn;

    protected audio_track(long cPtr, boolean cMemoryOwn) {
      memOwn = cMemoryOwn;
      nativeHandle = cPtr;
    }

    protected static long getCPtr(audio_track obj) {
      return (obj == null) ? 0 : obj.nativeHandle;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (nativeHandle != 0) {
        if (memOwn) {
          memOwn = false;
          // Frees only this track record, and only when this wrapper owns it.
          qmeengineJNI.delete_media_info_audio_track(nativeHandle);
        }
        nativeHandle = 0;
      }
    }

    public audio_track() {
      // Allocates a fresh native track and owns it.
      this(qmeengineJNI.new_media_info_audio_track(), true);
    }

    public void setDesc(String value) {
      // Every setter writes straight to the native record, and nothing is stored in Java besides
      // the handle.
      qmeengineJNI.media_info_audio_track_desc_set(nativeHandle, this, value);
    }

    public String getDesc() {
      return qmeengineJNI.media_info_audio_track_desc_get(nativeHandle, this);
    }

    public void setFormat(int value) {
      qmeengineJNI.media_info_audio_track_format_set(nativeHandle, this, value);
    }

    public int getFormat() {
      return qmeengineJNI.media_info_audio_track_format_get(nativeHandle, this);
    }

    public void setLength(int value) {
      qmeengineJNI.media_info_audio_track_length_set(nativeHandle, this, value);
    }

    public int getLength() {
      return qmeengineJNI.media_info_audio_track_length_get(nativeHandle, this);
    }

  }

  /**
   * Same ownership protocol as audio_track, with width, height and direction fields added.
   */
  public static class video_track {
    private transient long nativeHandle;
    protected transient boolean memOwn;

    protected video_track(long cPtr, boolean cMemoryOwn) {
      memOwn = cMemoryOwn;
      nativeHandle = cPtr;
    }

    protected static long getCPtr(video_track obj) {
      return (obj == null) ? 0 : obj.nativeHandle;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void finalize() {
      delete();
    }

    public synchronized void delete() {
      // A zero handle makes this a no-op, so delete can be called any number of times.
      if (nativeHandle != 0) {
        if (memOwn) {
          memOwn = false;
          qmeengineJNI.delete_media_info_video_track(nativeHandle);
        }
        nativeHandle = 0;
      }
    }

    public video_track() {
      this(qmeengineJNI.new_media_info_video_track(), true);
    }

    public void setDesc(String value) {
      qmeengineJNI.media_info_video_track_desc_set(nativeHandle, this, value);
    }

    public String getDesc() {
      return qmeengineJNI.media_info_video_track_desc_get(nativeHandle, this);
    }

    public void setDirection(int value) {
      // The direction value is stored as given; no range is enforced here.
      qmeengineJNI.media_info_video_track_direction_set(nativeHandle, this, value);
    }

    public int getDirection() {
      return qmeengineJNI.media_info_video_track_direction_get(nativeHandle, this);
    }

    public void setFormat(int value) {
      qmeengineJNI.media_info_video_track_format_set(nativeHandle, this, value);
    }

    public int getFormat() {
      return qmeengineJNI.media_info_video_track_format_get(nativeHandle, this);
    }

    public void setHeight(int value) {
      qmeengineJNI.media_info_video_track_height_set(nativeHandle, this, value);
    }

    public int getHeight() {
      return qmeengineJNI.media_info_video_track_height_get(nativeHandle, this);
    }

    public void setLength(int value) {
      qmeengineJNI.media_info_video_track_length_set(nativeHandle, this, value);
    }

    public int getLength() {
      return qmeengineJNI.media_info_video_track_length_get(nativeHandle, this);
    }

    public void setWidth(int value) {
      // Width and height are plain ints with no validation in Java.
      qmeengineJNI.media_info_video_track_width_set(nativeHandle, this, value);
    }

    public int getWidth() {
      return qmeengineJNI.media_info_video_track_width_get(nativeHandle, this);
    }

  }

}
