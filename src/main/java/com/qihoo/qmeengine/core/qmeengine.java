/*
 * Static entry points to the native engine: start-up and shutdown, logging, option access, frame
 * and time conversion, audio gain conversion and names of option keys. No state is kept in Java;
 * each method is a single qmeengineJNI call that returns the native result unchanged.
 */
package com.qihoo.qmeengine.core;

public class qmeengine implements qmeengineConstants
{
    public static int hello()
    {
        return qmeengineJNI.hello();
    }

    public static void bye()
    {
        qmeengineJNI.bye();
    }

    public static void dump_refcount()
    {
        qmeengineJNI.dump_refcount();
    }

    public static int cpu_count()
    {
        return qmeengineJNI.cpu_count();
    }

    public static void set_log_level(int log_level)
    {
        qmeengineJNI.set_log_level(log_level);
    }

    public static int get_log_level()
    {
        return qmeengineJNI.get_log_level();
    }

    public static boolean good()
    {
        return qmeengineJNI.good();
    }

    public static properties options()
    {
        // The wrapper is created non-owning, so deleting or finalizing it never frees the native
        // options store; a new wrapper is made on each call.
        return new properties(qmeengineJNI.options(), false);
    }

    public static int ms_to_frame(int ms, double fps)
    {
        // Conversion between milliseconds, frames and frame rates happens entirely in native code;
        // Java adds no rounding or range checks.
        return qmeengineJNI.ms_to_frame(ms, fps);
    }

    public static int frame_to_ms(int frame, double fps)
    {
        return qmeengineJNI.frame_to_ms(frame, fps);
    }

    public static int frame_to_frame(int frame, double fps,
            double to_fps)
    {
        return qmeengineJNI.frame_to_frame(frame, fps, to_fps);
    }

    public static String frame_to_time_string(int ms, double fps)
    {
        return qmeengineJNI.frame_to_time_string(ms, fps);
    }

    public static double level_to_gain(int dB)
    {
        return qmeengineJNI.level_to_gain(dB);
    }

    public static int gain_to_level(double gain)
    {
        return qmeengineJNI.gain_to_level(gain);
    }

    public static void check_point(String f, String m)
    {
        qmeengineJNI.check_point(f, m);
    }

    public static int audio_max_gain_value()
    {
        return qmeengineJNI.audio_max_gain_value();
    }

    public static int audio_min_gain_value()
    {
        return qmeengineJNI.audio_min_gain_value();
    }

    public static void set_client(client_t ct)
    {
        // The client is passed by address together with the Java object; a null client gives
        // address 0.
        qmeengineJNI.set_client(client_t.getCPtr(ct), ct);
    }

    public static String frame_to_filename(int frame, double fps, int w)
    {
        // The overload without w leaves that argument to native.
        return qmeengineJNI.frame_to_filename__SWIG_0(frame, fps, w);
    }

    public static String frame_to_filename(int frame, double fps)
    {
        return qmeengineJNI.frame_to_filename__SWIG_1(frame, fps);
    }

    public static double speed_to_fps(double speed, double fps)
    {
        return qmeengineJNI.speed_to_fps(speed, fps);
    }

    public static void set_timings_enabled(boolean v)
    {
        // Timing and GPU queries return whatever native reports at call time.
        qmeengineJNI.set_timings_enabled(v);
    }

    public static boolean timings_enabled()
    {
        return qmeengineJNI.timings_enabled();
    }

    public static boolean gpu_enabled()
    {
        return qmeengineJNI.gpu_enabled();
    }

    public static String getKOptionFileName()
    {
        // These getters return native string constants used as option key names.
        return qmeengineJNI.kOptionFileName_get();
    }

    public static String getKLogFileName()
    {
        return qmeengineJNI.kLogFileName_get();
    }

    public static String getKLogLevel()
    {
        return qmeengineJNI.kLogLevel_get();
    }

    public static String getKDataPath()
    {
        return qmeengineJNI.kDataPath_get();
    }

    public static String getKRepository()
    {
        return qmeengineJNI.kRepository_get();
    }

}
