/*
 * Wraps a native playlist so that play, pause, stop and seek are offered as Deferred signals and
 * applied in step with playlist events. The constructor adds a handler to the playlist's event
 * slot. Each event status goes through eventSignal into processPending. That method first applies
 * the newest queued seek, or else the newest queued command. Otherwise, for statuses -1, 0, 10,
 * 11, 12 and 21, it emits every signal that has already been created. Call detachListener to
 * unregister the handler.
 */
package com.qihoo.qme.biz;

import com.qihoo.qme.deferred.Deferred;
import com.qihoo.qme.deferred.Schedule;
import com.qihoo.qme.deferred.Subject;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmeengine.core.playlist;
import com.qihoo.qmeengine.core.playlist_event_slot;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class Player {

	private playlist playlist;
	/**
	 * Created lazily by their getters, and seekSignal by the first seekTo, so processPending emits
	 * only the non-null ones.
	 */
	private Subject<Integer> stopSignal;
	private Subject<Integer> pauseSignal;
	private Subject<Integer> playSignal;
	private Subject<Integer> seekSignal;
	/**
	 * Fed by the playlist event handler and read by processPending; both links are set up in the
	 * constructor.
	 */
	private Subject<Integer> eventSignal;

	/**
	 * One queued seek target; processPending applies only the newest one.
	 */
	class SeekRequest {
		int position;
		boolean accurate;
	}

	enum Cmd {play, pause, stop}

	/**
	 * processPending reads both deques newest-first and then clears the older entries.
	 */
	BlockingDeque<Cmd> commandQueue = new LinkedBlockingDeque<>();
	BlockingDeque<SeekRequest> seekQueue = new LinkedBlockingDeque<>();

	private class PlaylistEventHandler extends playlist_event_slot.handler {
		@Override
		public void handle(playlist playlist, playlist.event event) {
			// The status is read before delete() is called on the event, so nothing touches the
			// event afterwards.
			int type = event.getStatus();
			event.delete();
			eventSignal.emit(new Integer(type));
		}
	}

	/**
	 * Kept in a field so that detachListener removes the same instance the constructor added.
	 */
	private playlist_event_slot.handler eventHandler = new PlaylistEventHandler();

	public Player(final playlist playlist) {
		this.playlist = playlist;
		this.playlist.on().add(eventHandler);
		this.eventSignal = Subject.create();
		this.eventSignal.subscribe(type -> {
			processPending(type);
		});
	}

	public engine getEngine() {
		return playlist != null ? playlist.engine() : null;
	}

	public playlist getPlaylist() {
		return this.playlist;
	}

	public void detachListener() {
		playlist.on().remove(eventHandler);
	}

	public Deferred<Integer> getStopSignal() {
		if (stopSignal == null) {
			// Built once on Schedule.UI with an action that calls playlist.stop(); later calls
			// return the same instance, which processPending emits with null.
			stopSignal = Subject.createOn(Schedule.UI, future -> {
				playlist.stop();
			});
		}

		return stopSignal;
	}

	public Deferred<Integer> getPauseSignal() {
		if (pauseSignal == null) {
			pauseSignal = Subject.createOn(Schedule.UI, future -> {
				playlist.pause();
			});
		}

		return pauseSignal;
	}

	public Deferred<Integer> getPlaySignal() {
		if (playSignal == null) {
			playSignal = Subject.createOn(Schedule.UI, future -> {
				playlist.play();
			});
		}

		return playSignal;
	}

	/**
	 * The first call creates the signal that seeks to ms; later calls return the existing signal
	 * and queue their target, which processPending applies at the next playlist event.
	 */
	public Deferred<Integer> seekTo(int ms, boolean accurate) {
		if (seekSignal == null) {
			// The action captures this first call's ms, so targets from later calls reach the
			// playlist only through seekQueue.
			seekSignal = Subject.createOn(Schedule.UI, future -> {
				playlist.seek(ms);
				playlist.play();
			});
		} else {
			SeekRequest sr = new SeekRequest();
			sr.position = ms;
			sr.accurate = accurate;
			seekQueue.offer(sr);
		}

		return seekSignal;
	}

	public boolean isStopped() {
		return getPlaylist().stopped();
	}

	public boolean isPlaying() {
		return getPlaylist().playing();
	}

	public boolean isPaused() {
		return getPlaylist().paused();
	}

	public boolean isEmpty() {
		return getPlaylist().empty();
	}

	final void processPending(int type) {
		if (!seekQueue.isEmpty()) {
			try {
				// Only the newest seek is applied: queued targets 1000, 2000 and 3000 give
				// seek(3000) then play(), and the rest are cleared.
				SeekRequest sr = seekQueue.takeLast();

				seekQueue.clear();

				playlist.seek(sr.position);
				playlist.play();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Returning here makes queued seeks take priority over queued commands, and no signal
			// is emitted for this event.
			return;
		}

		if (!commandQueue.isEmpty()) {
			try {
				// The latest command wins: with play then stop queued, only stop() runs.
				Cmd cmd = commandQueue.takeLast();

				commandQueue.clear();

				switch (cmd) {
					case play:
						playlist.play();
						break;
					case pause:
						playlist.pause();
						break;
					case stop:
						playlist.stop();
						break;
					default:
						break;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return;
		}

		// these statuses release all pending signals
		switch (type) {
			case -1:
			case 0:
				// Signals are created lazily, so only those whose getters were already called are
				// emitted.
				if (stopSignal != null) stopSignal.emit(null);
				if (pauseSignal != null) pauseSignal.emit(null);
				if (seekSignal != null) seekSignal.emit(null);
				if (playSignal != null) playSignal.emit(null);

				break;
			// Statuses 1, 2 and 999, and any value not listed, emit nothing.
			case 1:
			case 2:
				break;
			case 10:
			case 11:
				if (stopSignal != null) stopSignal.emit(null);
				if (pauseSignal != null) pauseSignal.emit(null);
				if (seekSignal != null) seekSignal.emit(null);
				if (playSignal != null) playSignal.emit(null);

				break;
			case 12:
				if (stopSignal != null) stopSignal.emit(null);
				if (pauseSignal != null) pauseSignal.emit(null);
				if (seekSignal != null) seekSignal.emit(null);
				if (playSignal != null) playSignal.emit(null);

				break;
			case 21:
				if (stopSignal != null) stopSignal.emit(null);
				if (pauseSignal != null) pauseSignal.emit(null);
				if (seekSignal != null) seekSignal.emit(null);
				if (playSignal != null) playSignal.emit(null);

				break;
			case 999:
				break;
		}
	}
}
