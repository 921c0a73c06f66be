/*
 * Drives one audio_levels_loader that turns a media or element into audio-level image data and
 * hands each result back through promises. The load methods schedule small task objects
 * (LoadElementTask, LoadMediaTask, LoadMediaRangeTask, SetElementTask), and each of them stops,
 * joins and resets the shared loader before pointing it at a new source. clear() schedules
 * ClearTask, which only stops and joins it. Loader events arrive at LoadEventHandler, which copies
 * the bytes and publishes them on mediaFuture, the promise of the latest loadMedia, loadMediaRange
 * or loadElement call.
 */
package com.qihoo.qme.biz;

import com.media.editor.Course.CourseLogger;
import com.qihoo.qmeengine.core.audio_levels_loader;
import com.qihoo.qmeengine.core.audio_levels_loader_event_slot;
import com.qihoo.qmeengine.core.element;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmeengine.core.media;
import com.qihoo.qmev3.deferred.Deferred;
import com.qihoo.qmev3.deferred.DeferredData;
import com.qihoo.qmev3.deferred.Promise;
import com.qihoo.qmev3.deferred.Schedule;

public class AudioWaveManager {

    private element currentElement;
    private LoadEventHandler handler;
    /**
     * Raised by setElement and the load tasks around their stop, join and reset step, and by
     * clear(). It is read through isLoading().
     */
    boolean loading = false;
    audio_levels_loader loader;
    private Deferred<byte[]> waveformFuture;
    /**
     * Shared by loadMedia, loadMediaRange and loadElement. Each call replaces it, and
     * LoadEventHandler publishes every event on whichever promise it holds at that moment, so one
     * of those calls must come before the first event.
     */
    private Deferred<Object> mediaFuture;
    private AudioWaveManager(engine engine, String path) {
        loader = new audio_levels_loader(path);
        handler = new LoadEventHandler();
        // Registered once per manager, so every load started later reports through this same
        // handler.
        loader.on2().add(handler);
    }

    public static AudioWaveManager create(engine engine, String path) {
        return new AudioWaveManager(engine, path);
    }

    /**
     * Stops the loader and waits for it before reset, so no earlier load is still running when the
     * new element is set. load(-1, -1) matches LoadMediaTask, whereas LoadMediaRangeTask passes a
     * time range. Runs on the thread of the task that calls it.
     */
    final void setElement(element element) {
        element oldElement = currentElement;
        loading = true;
        loader.stop();
        loader.join();
        loader.reset();
        loading = false;
        currentElement = element;
        loader.set_element(element);
        loader.load(-1, -1);
    }

    public Promise<byte[]> loadWaveform(element element) {
        // Runs LoadElementTask on a new thread rather than the QME_TASK schedule. The promise
        // returned here is not the one LoadEventHandler publishes to.
        waveformFuture = Deferred.schedule(
                Schedule.NEW_THREAD, new LoadElementTask(this, element)
        );
        return waveformFuture;
    }
    public Promise<Object> loadMedia(media media) {
        mediaFuture = Deferred.schedule(
                Schedule.QME_TASK, new LoadMediaTask(this, media)
        );
        return mediaFuture;
    }
    public Promise<Object> loadMediaRange(media media, long StartTimeMs, long endTimeMs) {
        mediaFuture = Deferred.schedule(
                Schedule.QME_TASK, new LoadMediaRangeTask(this, media, StartTimeMs, endTimeMs)
        );
        return mediaFuture;
    }
    public Promise<Object> loadElement(element element) {
        mediaFuture = Deferred.schedule(
                Schedule.QME_TASK, new SetElementTask(this, element)
        );
        return mediaFuture;
    }

    class LoadEventHandler extends audio_levels_loader_event_slot.handler {
        public LoadEventHandler() {
        }
        @Override
        public void handle(audio_levels_loader sender, audio_levels_loader.event ev) {
            int pos = (int) ev.getData().size();
            byte[] data_b = ev.getImage().data();
            CourseLogger.info("wjw02","AudioWaveLoader-handle-data_b.length->"+data_b.length);
            // The bytes are copied before ev.delete(), so the published array stays usable after
            // the event is released.
            byte[] de = new byte[data_b.length];
            System.arraycopy(data_b,0,de,0,data_b.length);
            DeferredData data128 = new DeferredData();
            data128.value = de;
            ev.delete();
            CourseLogger.info("wjw02","AudioWaveLoader-handle-dataCopyTo.length->"+de.length);
            mediaFuture.publish(data128);
        }
    }

    public audio_levels_loader getLoader() {
        return this.loader;
    }

    public Promise<Void> clear() {
        Deferred<Void> promise = Deferred.schedule(
                Schedule.QME_TASK, new ClearTask(this)
        );
        // Set after scheduling, so isLoading() reports true as soon as clear() returns, even
        // before ClearTask has run. ClearTask itself does not lower it.
        loading = true;
        return promise;
    }

    public boolean isLoading() {
        return loading;
    }
}
