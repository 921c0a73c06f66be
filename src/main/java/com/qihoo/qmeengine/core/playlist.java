/*
 * Wraps a native playlist object behind JNI. Each instance holds the native address in swigCPtr
 * and forwards almost every call to a static qmeengineJNI method along with that address. Playback
 * control, state queries, filter editing on clips, thumbnail and audio-level requests, and frame
 * capture all take this same forwarding path. Results that are native objects come back as
 * addresses and are wrapped in new Java objects, or returned as null when the address is 0. Native
 * memory is released by delete, called either directly or from finalize; after that the address is
 * 0, and later calls pass 0 to native code.
 */
package com.qihoo.qmeengine.core;

public class playlist {
	/**
	 * True when this wrapper must free the native object. delete checks and clears it, so the
	 * native destructor runs at most once.
	 */
	protected transient boolean swigCMemOwn;
	/**
	 * Address of the native playlist. 0 means there is no object, either after delete or for a
	 * wrapped null.
	 */
	private transient long swigCPtr;

	/**
	 * Wraps an existing address without creating anything. With cMemoryOwn false, delete only
	 * forgets the address and never frees it.
	 */
	protected playlist(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	/**
	 * Unwraps a wrapper for native calls. A null wrapper becomes address 0, which is how
	 * capture_callback_t.done(null, ...) passes a missing playlist.
	 */
	protected static long getCPtr(playlist obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * Runs delete when the wrapper is collected, so an owned native playlist is freed even if
	 * delete was never called. When that happens depends on the garbage collector.
	 */
	@Override
	protected void finalize() {
		delete();
	}

	/**
	 * Synchronized and idempotent. Ownership is cleared before the native destructor runs and the
	 * address is zeroed afterwards, so a second call, or the finalizer after an explicit delete,
	 * does nothing. An address that is not owned is just forgotten.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				qmeengineJNI.delete_playlist(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * The slot is wrapped with ownership false, so deleting or collecting the returned wrapper
	 * leaves the native slot alone. audio_levels_on and album_on work the same way, and each call
	 * makes a new wrapper.
	 */
	public playlist_event_slot on() {
		return new playlist_event_slot(qmeengineJNI.playlist_on(swigCPtr, this), false);
	}

	public audio_levels_loader_event_slot audio_levels_on() {
		return new audio_levels_loader_event_slot(
				qmeengineJNI.playlist_audio_levels_on(swigCPtr, this), false);
	}

	public playlist_album_event_slot album_on() {
		return new playlist_album_event_slot(qmeengineJNI.playlist_album_on(swigCPtr,
				this), false);
	}

	/**
	 * Like every instance call here, this passes this beside the address. That keeps the wrapper
	 * reachable for the whole call, so finalize cannot free the native playlist mid-call.
	 */
	public boolean alive() {
		return qmeengineJNI.playlist_alive(swigCPtr, this);
	}

	public int duration() {
		return qmeengineJNI.playlist_duration(swigCPtr, this);
	}

	public int play_duration() {
		return qmeengineJNI.playlist_play_duration(swigCPtr, this);
	}

	/**
	 * Static: native code turns the given code into text, with no playlist instance involved. The
	 * instance overload status() returns the code itself as an int.
	 */
	public static String status(int updated_status) {
		return qmeengineJNI.playlist_status__SWIG_1(updated_status);
	}

	public boolean stopped() {
		return qmeengineJNI.playlist_stopped(swigCPtr, this);
	}

	public boolean playing() {
		return qmeengineJNI.playlist_playing(swigCPtr, this);
	}

	public boolean paused() {
		return qmeengineJNI.playlist_paused(swigCPtr, this);
	}

	public boolean valid() {
		return qmeengineJNI.playlist_valid(swigCPtr, this);
	}

	public int length() {
		return qmeengineJNI.playlist_length(swigCPtr, this);
	}

	public int play_length() {
		return qmeengineJNI.playlist_play_length(swigCPtr, this);
	}

	/**
	 * Each overload in this class maps to its own numbered native entry point. The Java side fills
	 * in no omitted arguments.
	 */
	public int media_count(int media_type) {
		return qmeengineJNI.playlist_media_count__SWIG_0(swigCPtr, this,
				media_type);
	}

	public int media_count() {
		return qmeengineJNI.playlist_media_count__SWIG_1(swigCPtr, this);
	}

	/**
	 * Returns null when native code returns address 0. Otherwise it returns a new wrapper with
	 * ownership true, so deleting the returned clip frees the native clip. element, filter and
	 * image follow the same rule.
	 */
	public clip media(int time, int media_type) {
		long cPtr = qmeengineJNI.playlist_media__SWIG_1(swigCPtr, this, time,
				media_type);
		return (cPtr == 0) ? null : new clip(cPtr, true);
	}

	public clip media(int position) {
		long cPtr = qmeengineJNI.playlist_media__SWIG_0(swigCPtr, this,
				position);
		return (cPtr == 0) ? null : new clip(cPtr, true);
	}

	public boolean empty() {
		return qmeengineJNI.playlist_empty(swigCPtr, this);
	}

	public element element() {
		long cPtr = qmeengineJNI.playlist_element(swigCPtr, this);
		return (cPtr == 0) ? null : new element(cPtr, true);
	}

	public double fps() {
		return qmeengineJNI.playlist_fps(swigCPtr, this);
	}

	public double speed() {
		return qmeengineJNI.playlist_speed(swigCPtr, this);
	}

	public boolean muted() {
		return qmeengineJNI.playlist_muted(swigCPtr, this);
	}

	public void set_mute(boolean mute) {
		qmeengineJNI.playlist_set_mute(swigCPtr, this, mute);
	}

	public int cache() {
		return qmeengineJNI.playlist_cache(swigCPtr, this);
	}

	public int position() {
		return qmeengineJNI.playlist_position(swigCPtr, this);
	}

	public int current_time() {
		return qmeengineJNI.playlist_current_time(swigCPtr, this);
	}

	public int status() {
		return qmeengineJNI.playlist_status__SWIG_0(swigCPtr, this);
	}

	public int in() {
		return qmeengineJNI.playlist_in(swigCPtr, this);
	}

	public int out() {
		return qmeengineJNI.playlist_out(swigCPtr, this);
	}

	public int time_in() {
		return qmeengineJNI.playlist_time_in(swigCPtr, this);
	}

	public int time_out() {
		return qmeengineJNI.playlist_time_out(swigCPtr, this);
	}

	public boolean auto_close() {
		return qmeengineJNI.playlist_auto_close(swigCPtr, this);
	}

	public String xml() {
		return qmeengineJNI.playlist_xml(swigCPtr, this);
	}

	/**
	 * Passes both the native address of list and the Java object; a null list arrives as address
	 * 0. The int result is returned unchanged from native code.
	 */
	public int current_clips(clip_array list) {
		return qmeengineJNI.playlist_current_clips(swigCPtr, this,
				clip_array.getCPtr(list), list);
	}

	public boolean time_contains(int time) {
		return qmeengineJNI.playlist_time_contains(swigCPtr, this, time);
	}

	public boolean frame_contains(int frame) {
		return qmeengineJNI.playlist_frame_contains(swigCPtr, this, frame);
	}

	public int filter_count(clip filter_clip) {
		return qmeengineJNI.playlist_filter_count(swigCPtr, this,
				clip.getCPtr(filter_clip), filter_clip);
	}

	/**
	 * Both the clip and the position go to native code. A null filter_clip is sent as address 0,
	 * and a 0 result becomes null.
	 */
	public filter filter(clip filter_clip, int filter_position) {
		long cPtr = qmeengineJNI.playlist_filter(swigCPtr, this,
				clip.getCPtr(filter_clip), filter_clip, filter_position);
		return (cPtr == 0) ? null : new filter(cPtr, true);
	}

	/**
	 * Every call allocates a new owning engine wrapper around the returned address, so two calls
	 * give two distinct Java objects.
	 */
	public engine engine() {
		long cPtr = qmeengineJNI.playlist_engine(swigCPtr, this);
		return (cPtr == 0) ? null : new engine(cPtr, true);
	}

	/**
	 * Allocates a fresh native playlist and owns it, so delete or finalize will free it.
	 */
	public playlist() {
		this(qmeengineJNI.new_playlist(), true);
	}

	public void set_in_and_out(int in_position, int out_position) {
		qmeengineJNI.playlist_set_in_and_out(swigCPtr, this, in_position,
				out_position);
	}

	/**
	 * The clip and the filter each travel as address plus Java object. The returned int comes
	 * straight from native code.
	 */
	public int add_filter(clip filter_clip, filter filter_filter) {
		return qmeengineJNI.playlist_add_filter(swigCPtr, this,
				clip.getCPtr(filter_clip), filter_clip,
				filter.getCPtr(filter_filter), filter_filter);
	}

	public void remove_filter(clip filter_clip,
			int position) {
		qmeengineJNI.playlist_remove_filter__SWIG_1(swigCPtr, this,
				clip.getCPtr(filter_clip), filter_clip, position);
	}

	/**
	 * Removes by filter object, whereas the overload above removes by position.
	 */
	public void remove_filter(clip filter_clip, filter filter_filter) {
		qmeengineJNI.playlist_remove_filter__SWIG_0(swigCPtr, this,
				clip.getCPtr(filter_clip), filter_clip,
				filter.getCPtr(filter_filter), filter_filter);
	}

	public void clear_filters(clip filter_clip) {
		qmeengineJNI.playlist_clear_filters(swigCPtr, this,
				clip.getCPtr(filter_clip), filter_clip);
	}

	public void clear_all_filters(int media_type) {
		qmeengineJNI
				.playlist_clear_all_filters__SWIG_0(swigCPtr, this, media_type);
	}

	public void clear_all_filters() {
		qmeengineJNI.playlist_clear_all_filters__SWIG_1(swigCPtr, this);
	}

	/**
	 * Every albums overload hands its arguments to a separate native entry point and itself
	 * returns nothing.
	 */
	public void albums(int max_width, int max_height, int begin, int end,
			int step) {
		qmeengineJNI.playlist_albums__SWIG_0(swigCPtr, this, max_width,
				max_height, begin, end, step);
	}

	public void albums(int max_width, int max_height, int begin, int end) {
		qmeengineJNI.playlist_albums__SWIG_1(swigCPtr, this, max_width,
				max_height, begin, end);
	}

	public void albums(int max_width, int max_height, int begin) {
		qmeengineJNI.playlist_albums__SWIG_2(swigCPtr, this, max_width,
				max_height, begin);
	}

	/**
	 * positions travels as int_array address plus object; a null array becomes address 0.
	 */
	public void albums(int_array positions, int max_width, int max_height) {
		qmeengineJNI.playlist_albums__SWIG_3(swigCPtr, this,
				int_array.getCPtr(positions), positions, max_width, max_height);
	}

	public void albums(int_array positions, int max_width) {
		qmeengineJNI.playlist_albums__SWIG_4(swigCPtr, this,
				int_array.getCPtr(positions), positions, max_width);
	}

	public void albums(int_array positions) {
		qmeengineJNI.playlist_albums__SWIG_5(swigCPtr, this,
				int_array.getCPtr(positions), positions);
	}

	public void audio_levels(int begin, int end, int miliseconds) {
		qmeengineJNI.playlist_audio_levels__SWIG_0(swigCPtr, this, begin, end,
				miliseconds);
	}

	public void audio_levels(int begin, int end) {
		qmeengineJNI.playlist_audio_levels__SWIG_1(swigCPtr, this, begin, end);
	}

	public void audio_levels(int miliseconds) {
		qmeengineJNI.playlist_audio_levels__SWIG_2(swigCPtr, this, miliseconds);
	}

	public void audio_levels() {
		qmeengineJNI.playlist_audio_levels__SWIG_3(swigCPtr, this);
	}

	/**
	 * Overloads that take a clip also pass filter_clip's address, or 0 for null, ahead of the same
	 * range and interval arguments.
	 */
	public void audio_levels(clip filter_clip, int begin, int end,
			int miliseconds) {
		qmeengineJNI.playlist_audio_levels__SWIG_4(swigCPtr, this,
				clip.getCPtr(filter_clip), filter_clip, begin, end,
				miliseconds);
	}

	public void audio_levels(clip filter_clip, int begin, int end) {
		qmeengineJNI.playlist_audio_levels__SWIG_5(swigCPtr, this,
				clip.getCPtr(filter_clip), filter_clip, begin, end);
	}

	public void audio_levels(clip filter_clip, int miliseconds) {
		qmeengineJNI.playlist_audio_levels__SWIG_6(swigCPtr, this,
				clip.getCPtr(filter_clip), filter_clip, miliseconds);
	}

	public void audio_levels(clip filter_clip) {
		qmeengineJNI.playlist_audio_levels__SWIG_7(swigCPtr, this,
				clip.getCPtr(filter_clip), filter_clip);
	}

	/**
	 * Wraps the returned address as an owning image_argb.
	 */
	public image_argb image() {
		return new image_argb(qmeengineJNI.playlist_image__SWIG_3(swigCPtr,
				this), true);
	}

	public image_argb image(clip filter_clip, boolean
			create_new) {
		long cPtr = qmeengineJNI.playlist_image__SWIG_4(swigCPtr, this,
				clip.getCPtr(filter_clip), filter_clip, create_new);
		return (cPtr == 0) ? null : new image_argb(cPtr, true);
	}

	public image_argb image(clip filter_clip) {
		long cPtr = qmeengineJNI.playlist_image__SWIG_5(swigCPtr, this,
				clip.getCPtr(filter_clip), filter_clip);
		return (cPtr == 0) ? null : new image_argb(cPtr, true);
	}

	public image_argb image(String input_path, boolean
			create_new) {
		long cPtr = qmeengineJNI.playlist_image__SWIG_6(swigCPtr, this,
				input_path, create_new);
		return (cPtr == 0) ? null : new image_argb(cPtr, true);
	}

	public image_argb image(String input_path) {
		long cPtr = qmeengineJNI.playlist_image__SWIG_7(swigCPtr, this,
				input_path);
		return (cPtr == 0) ? null : new image_argb(cPtr, true);
	}

	/**
	 * Unlike the getters above, these overloads take an existing image_argb as address plus object
	 * and return nothing.
	 */
	public void image(int begin, image_argb image, int width,
			int height) {
		qmeengineJNI.playlist_image__SWIG_0(swigCPtr, this, begin,
				image_argb.getCPtr(image), image, width, height);
	}

	public void image(int begin, image_argb image, int width) {
		qmeengineJNI.playlist_image__SWIG_1(swigCPtr, this, begin,
				image_argb.getCPtr(image), image, width);
	}

	public void image(int begin, image_argb image) {
		qmeengineJNI.playlist_image__SWIG_2(swigCPtr, this, begin,
				image_argb.getCPtr(image), image);
	}

	public void run() {
		qmeengineJNI.playlist_run(swigCPtr, this);
	}

	public void seek(int position) {
		qmeengineJNI.playlist_seek(swigCPtr, this, position);
	}

	public void stop() {
		qmeengineJNI.playlist_stop(swigCPtr, this);
	}

	public void pause() {
		qmeengineJNI.playlist_pause(swigCPtr, this);
	}

	public void join() {
		qmeengineJNI.playlist_join(swigCPtr, this);
	}

	/**
	 * play, forward and backward each come as a pair: the speed overload and the no-argument form
	 * use different native entry points.
	 */
	public void play(double speed) {
		qmeengineJNI.playlist_play__SWIG_0(swigCPtr, this, speed);
	}

	public void play() {
		qmeengineJNI.playlist_play__SWIG_1(swigCPtr, this);
	}

	public void rewind() {
		qmeengineJNI.playlist_rewind(swigCPtr, this);
	}

	public void forward(double speed) {
		qmeengineJNI.playlist_forward__SWIG_0(swigCPtr, this, speed);
	}

	public void forward() {
		qmeengineJNI.playlist_forward__SWIG_1(swigCPtr, this);
	}

	public void backward(double speed) {
		qmeengineJNI.playlist_backward__SWIG_0(swigCPtr, this, speed);
	}

	public void backward() {
		qmeengineJNI.playlist_backward__SWIG_1(swigCPtr, this);
	}

	public void purge() {
		qmeengineJNI.playlist_purge(swigCPtr, this);
	}

	public void refresh() {
		qmeengineJNI.playlist_refresh(swigCPtr, this);
	}

	public void resume() {
		qmeengineJNI.playlist_resume(swigCPtr, this);
	}

	public void set_auto_close(boolean auto_close) {
		qmeengineJNI.playlist_set_auto_close(swigCPtr, this, auto_close);
	}

	public void set_cache(int frames) {
		qmeengineJNI.playlist_set_cache(swigCPtr, this, frames);
	}

	public void eject() {
		qmeengineJNI.playlist_eject(swigCPtr, this);
	}

	/**
	 * Bit flags for capture. all equals in | out, that is 0x1 | 0x2 = 0x3, and none is 0.
	 */
	public static final class capture_flags {
		public static final int none = 0x0;
		public static final int in = 0x1;
		public static final int out = 0x2;
		public static final int all = 0x3;
	}

	/**
	 * flags is forwarded as a raw int, so combinations such as capture_flags.in |
	 * capture_flags.out reach native code unchanged.
	 */
	public void capture(capture_callback_t capture_callback, int
			flags) {
		qmeengineJNI.playlist_capture__SWIG_0(swigCPtr, this,
				capture_callback_t.getCPtr(capture_callback),
				capture_callback, flags);
	}

	public void capture(capture_callback_t capture_callback) {
		qmeengineJNI.playlist_capture__SWIG_1(swigCPtr, this,
				capture_callback_t.getCPtr(capture_callback),
				capture_callback);
	}

	public void release_capture() {
		qmeengineJNI.playlist_release_capture(swigCPtr, this);
	}

	/**
	 * Native callback object for capture. A Java subclass can override done because the
	 * constructor connects this wrapper to its native object.
	 */
	public static class capture_callback_t {
		protected transient boolean swigCMemOwn;
		private transient long swigCPtr;

		protected capture_callback_t(long cPtr, boolean cMemoryOwn) {
			swigCMemOwn = cMemoryOwn;
			swigCPtr = cPtr;
		}

		protected static long getCPtr(capture_callback_t obj) {
			return (obj == null) ? 0 : obj.swigCPtr;
		}

		@Override
		protected void finalize() {
			delete();
		}

		/**
		 * Same rule as playlist.delete: ownership is cleared before the native destructor runs,
		 * and the address is then zeroed, so repeated calls are harmless.
		 */
		public synchronized void delete() {
			if (swigCPtr != 0) {
				if (swigCMemOwn) {
					swigCMemOwn = false;
					qmeengineJNI.delete_playlist_capture_callback_t(swigCPtr);
				}
				swigCPtr = 0;
			}
		}

		/**
		 * Clears ownership first, so the delete that follows only zeroes the address and never
		 * runs the native destructor.
		 */
		protected void swigDirectorDisconnect() {
			swigCMemOwn = false;
			delete();
		}

		/**
		 * Gives up ownership on both sides. delete will no longer free the object, and native code
		 * is told of the change.
		 */
		public void swigReleaseOwnership() {
			swigCMemOwn = false;
			qmeengineJNI.playlist_capture_callback_t_change_ownership(this,
					swigCPtr, false);
		}

		public void swigTakeOwnership() {
			swigCMemOwn = true;
			qmeengineJNI.playlist_capture_callback_t_change_ownership(this,
					swigCPtr, true);
		}

		/**
		 * Creates an owned native callback, then connects it to this Java object. The connect call
		 * reads swigCPtr and swigCMemOwn, so it must follow this(...).
		 */
		public capture_callback_t() {
			this(qmeengineJNI.new_playlist_capture_callback_t(), true);
			qmeengineJNI.playlist_capture_callback_t_director_connect(this,
					swigCPtr, swigCMemOwn, true);
		}

		/**
		 * Calls the native done with the playlist's address; a null list becomes 0.
		 */
		public void done(playlist list, boolean success) {
			qmeengineJNI.playlist_capture_callback_t_done(swigCPtr, this,
					playlist.getCPtr(list), list, success);
		}

	}

	/**
	 * Result of an album request. The error code, image and frame are read from native fields on
	 * each getter call.
	 */
	public static class album_event {
		protected transient boolean swigCMemOwn;
		private transient long swigCPtr;

		protected album_event(long cPtr, boolean cMemoryOwn) {
			swigCMemOwn = cMemoryOwn;
			swigCPtr = cPtr;
		}

		protected static long getCPtr(album_event obj) {
			return (obj == null) ? 0 : obj.swigCPtr;
		}

		@Override
		protected void finalize() {
			delete();
		}

		public synchronized void delete() {
			if (swigCPtr != 0) {
				if (swigCMemOwn) {
					swigCMemOwn = false;
					qmeengineJNI.delete_playlist_album_event(swigCPtr);
				}
				swigCPtr = 0;
			}
		}

		public int getError() {
			return qmeengineJNI.playlist_album_event_error_get(swigCPtr, this);
		}

		/**
		 * Each call wraps the field's address in a new owning image_argb, or returns null for 0.
		 */
		public image_argb getImage() {
			long cPtr = qmeengineJNI.playlist_album_event_image_get(swigCPtr,
					this);
			return (cPtr == 0) ? null : new image_argb(cPtr, true);
		}

		public int getFrame() {
			return qmeengineJNI.playlist_album_event_frame_get(swigCPtr, this);
		}

		public album_event() {
			this(qmeengineJNI.new_playlist_album_event(), true);
		}

	}

	/**
	 * Carries a status int and a data int, both read from native fields on each getter call.
	 */
	public static class event {
		protected transient boolean swigCMemOwn;
		private transient long swigCPtr;

		protected event(long cPtr, boolean cMemoryOwn) {
			swigCMemOwn = cMemoryOwn;
			swigCPtr = cPtr;
		}

		protected static long getCPtr(event obj) {
			return (obj == null) ? 0 : obj.swigCPtr;
		}

		@Override
		protected void finalize() {
			delete();
		}

		public synchronized void delete() {
			if (swigCPtr != 0) {
				if (swigCMemOwn) {
					swigCMemOwn = false;
					qmeengineJNI.delete_playlist_event(swigCPtr);
				}
				swigCPtr = 0;
			}
		}

		public int getStatus() {
			return qmeengineJNI.playlist_event_status_get(swigCPtr, this);
		}

		public int getData() {
			return qmeengineJNI.playlist_event_data_get(swigCPtr, this);
		}

		public event() {
			this(qmeengineJNI.new_playlist_event(), true);
		}
	}

	/**
	 * Status codes grouped by range: -1 error, 0 closed, 1–2 preparing, 10–12 started through
	 * paused, 20–21 stopping and stopped, and 999 for tick.
	 */
	public static final int kError = -1;
	public static final int kClosed = 0;
	public static final int kPreparing = 1;
	public static final int kPrepared = 2;
	public static final int kStarted = 10;
	public static final int kPlaying = 11;
	public static final int kPaused = 12;
	public static final int kStopping = 20;
	public static final int kStopped = 21;
	public static final int kTick = 999;

	/**
	 * Width and height constants, both 200; this class itself does not reference them.
	 */
	public static final int THUMBNAIL_WIDTH = 200;
	public static final int THUMBNAIL_HEIGHT = 200;

}
