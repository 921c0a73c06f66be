package com.media.editor.video.template;

import com.media.editor.Course.CourseLogger;

/**
 * Static relay from playback code to a single registered control. Calls are logged and then
 * ignored while no control is registered.
 */
public class TemplatePlayControl
{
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




    /**
     * Only one control is held at a time; passing null detaches it.
     */
    public static void setITemplatePlayControl(ITemplatePlayControl iTemplatePlayControl)
    {

        mITemplatePlayControl = iTemplatePlayControl;
    }

    public interface ITemplatePlayControl
    {
        public void setAlpha(float alpha);
        public void setCurrentProgress(int position, long duration);
        public void setEnabled(boolean enable);
        public void setImageResource(int id);
    }
}
