package com.qihoo.qmev3.deferred;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One step of a chain of work, each step on its {@link Schedule}. A step made with a task
 * ({@link DeferredCallback}, {@link Callable}, {@link IScheduler} or Runnable) runs it when the chain
 * is started; a callback step passes its value on through {@code Deferred.current().resolve(v)},
 * the other kinds pass on what they return. A step made by {@link #of} has no task: each value
 * resolved on it goes to the steps chained onto it once, and to its callbacks every time.
 */
public class Deferred<T> implements Promise<T> {

    private static final String TAG = "Deferred";
    private static final ThreadLocal<Deferred<?>> CURRENT = new ThreadLocal<>();
    /** The step {@link #getInstance()} hands out when no step is running on the thread. */
    private static final Deferred<Object> SHARED = new Deferred<>(Schedule.CURRENT, null);
    private static final ExecutorService QME_TASK = Executors.newSingleThreadExecutor(r -> new Thread(r, "qme-task"));
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(r -> new Thread(r, "qme-background"));
    private static Handler uiHandler;

    private final Schedule schedule;
    private final Object task;
    private Deferred<?> head = this;
    /** Steps chained after a task step: they get every value the task passes on. */
    private final List<Deferred<?>> next = new CopyOnWriteArrayList<>();
    /** Steps chained onto a value holder: each gets the next value only. */
    private final List<Deferred<?>> once = new ArrayList<>();
    private final List<Object> callbacks = new CopyOnWriteArrayList<>();
    private volatile boolean started;

    protected Deferred(Schedule schedule, Object task) {
        this.schedule = schedule == null ? Schedule.CURRENT : schedule;
        this.task = task;
    }

    /** A value holder; the initial value is not delivered to anyone. */
    public static <T> Deferred<T> of(T value) {
        return new Deferred<>(Schedule.CURRENT, null);
    }

    public static <T> Deferred<T> create(Schedule schedule, Object task) {
        return new Deferred<>(schedule, task);
    }

    public static <T> Deferred<T> schedule(Schedule schedule, Object task) {
        return create(schedule, task);
    }

    public static <T> Deferred<T> on(Schedule schedule, Object task) {
        return create(schedule, task);
    }

    public static <T> Deferred<T> begin(Schedule schedule, Object task) {
        return create(schedule, task);
    }

    public static <T> Deferred<T> call(Schedule schedule, Callable<?> task) {
        return create(schedule, task);
    }

    public static <T> Deferred<T> run(Schedule schedule, Object task) {
        return create(schedule, task);
    }

    public static <T> Deferred<T> submit(Schedule schedule, Object task) {
        return create(schedule, task);
    }

    /** The step whose task is running on this thread. */
    @SuppressWarnings("unchecked")
    public static <T> Deferred<T> current() {
        Deferred<?> d = CURRENT.get();
        return (Deferred<T>) (d != null ? d : SHARED);
    }

    public static <T> Deferred<T> getInstance() {
        return current();
    }

    @Override
    public Deferred then(Object step) {
        return then(Schedule.CURRENT, step);
    }

    @Override
    public Deferred then(Schedule schedule, Object step) {
        Deferred<Object> d = new Deferred<>(schedule, step);
        d.head = head;
        if (task == null) {
            synchronized (once) {
                once.add(d);
            }
        } else {
            next.add(d);
        }
        return d;
    }

    @Override
    public Deferred thenOn(Schedule schedule, Object step) {
        return then(schedule, step);
    }

    public Deferred done(Schedule schedule, Object step) {
        return then(schedule, step);
    }

    @Override
    public void addCallback(Object callback) {
        callbacks.add(callback);
    }

    @Override
    public void start(Object input) {
        head.trigger(input);
    }

    @Override
    public void execute(Object input) {
        start(input);
    }

    public void fire(Object input) {
        start(input);
    }

    /**
     * On a task step not yet started this starts its chain with the value; otherwise the value goes
     * on to the chained steps and callbacks.
     */
    public void resolve(Object value) {
        if (task != null && !started) {
            head.trigger(value);
        } else {
            deliver(value);
        }
    }

    public void complete(Object value) {
        resolve(value);
    }

    public void pass(Object value) {
        resolve(value);
    }

    public void publish(Object value) {
        resolve(value);
    }

    private void trigger(final Object input) {
        started = true;
        dispatch(schedule, new Runnable() {
            @Override
            public void run() {
                runTask(input);
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void runTask(Object input) {
        Deferred<?> outer = CURRENT.get();
        CURRENT.set(this);
        try {
            if (task == null) {
                deliver(input);
            } else if (task instanceof DeferredCallback) {
                ((DeferredCallback) task).run(input);
            } else if (task instanceof Callable) {
                deliver(((Callable<?>) task).call());
            } else if (task instanceof IScheduler) {
                deliver(((IScheduler) task).dispatch(input, input));
            } else if (task instanceof Runnable) {
                ((Runnable) task).run();
                deliver(input);
            } else {
                Log.w(TAG, "no way to run " + task.getClass().getName());
            }
        } catch (Exception e) {
            Log.e(TAG, "deferred step failed", e);
        } finally {
            CURRENT.set(outer);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(Object value) {
        for (Object cb : callbacks) {
            if (cb instanceof DeferredCallback) {
                ((DeferredCallback) cb).run(value);
            } else if (cb instanceof Deferred) {
                ((Deferred<?>) cb).trigger(value);
            }
        }
        List<Deferred<?>> steps = new ArrayList<>(next);
        synchronized (once) {
            steps.addAll(once);
            once.clear();
        }
        for (Deferred<?> d : steps) {
            d.trigger(value);
        }
    }

    private static void dispatch(Schedule schedule, Runnable r) {
        switch (schedule) {
            case UI:
                synchronized (Deferred.class) {
                    if (uiHandler == null) {
                        uiHandler = new Handler(Looper.getMainLooper());
                    }
                }
                uiHandler.post(r);
                break;
            case NEW_THREAD:
                new Thread(r, "qme-deferred").start();
                break;
            case BACKGROUND:
                BACKGROUND.execute(r);
                break;
            case QME_TASK:
                QME_TASK.execute(r);
                break;
            default:
                r.run();
                break;
        }
    }
}
