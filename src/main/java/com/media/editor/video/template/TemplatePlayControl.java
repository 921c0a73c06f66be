/*
 * Static relay that passes play-control calls on to one registered ITemplatePlayControl. Each
 * setter logs its argument and forwards it, and calls made while nothing is registered are
 * dropped. Registering again replaces the earlier control, and null unregisters it.
 */
package com.media.editor.video.template;

import com.media.editor.Course.CourseLogger;

public class TemplatePlayControl
{
    /**
     * Only one control at a time; the last one registered wins.
     */
    private static ITemplatePlayControl mITemplatePlayControl ;

    public static void setAlpha(float alpha)
    {
        CourseLogger.i("wjw02","TemplatePlayControl-setAlpha-alpha->"+alpha);
        if(mITemplatePlayControl !=null)
        {
            mITemplatePlayControl.setAlpha(alpha);
        }
    }

    public static void setCurrentProgress(int position, long duration)
    {
        CourseLogger.i("wjw02","TemplatePlayControl-setCurrentProgress-progress->"+position);
        if(mITemplatePlayControl !=null)
        {
            mITemplatePlayControl.setCurrentProgress(position, duration);
        }
    }

    public static void setEnabled(boolean enable)
    {
        CourseLogger.i("wjw02","TemplatePlayControl-setEnabled-enabled->"+enable);
        if(mITemplatePlayControl !=null)
        {
            mITemplatePlayControl.setEnabled(enable);
        }
    }

    public static void setImageResource(int id)
    {
        CourseLogger.i("wjw02","TemplatePlayControl-setImageResource-resId->"+id);
        if(mITemplatePlayControl !=null)
        {
            mITemplatePlayControl.setImageResource(id);
        }
    }




    public static void setITemplatePlayControl(ITemplatePlayControl iTemplatePlayControl)
    {

        mITemplatePlayControl = iTemplatePlayControl;
    }

    /**
     * A control takes the calls it shows; the template page shows the progress through setProgress
     * (progress in thousandths, with the timestamp in ms).
     */
    public interface ITemplatePlayControl
    {
        public default void setAlpha(float alpha) {}
        /**
         * Default mapping: duration goes in as both timestamps and position as last_progress, so a
         * control that overrides only setProgress still receives progress updates.
         */
        public default void setCurrentProgress(int position, long duration) {
            setProgress(duration, duration, position);
        }
        public default void setEnabled(boolean enable) {}
        public default void setImageResource(int id) {}
        public default void setProgress(long firstTimeStampMs, long lastTimeStampMs, int last_progress) {}
        /**
         * Like the other defaults, these do nothing unless a control overrides them.
         */
        public default void templateCreatePlayControl(TemplatePlayCallBack templateCreatePlayCallBack,
                boolean txtflag, boolean bgmFlag, boolean flag) {}
        public default void templatePauseCurTime(long pauseTime) {}
        public default void templatePause() {}
    }

    /**
     * Hears a template's playback from the player.
     */
    public interface TemplatePlayCallBack
    {
    }
}
