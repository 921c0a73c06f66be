/*
 * Describes one animation effect applied to a video: its time window, duration limits, kind and
 * display data. getAnimationType maps the kind string to a number, equals compares a chosen set of
 * fields, and the copy constructor copies them.
 */
package com.qihoo.vue.configs;

import android.text.TextUtils;

public class QhVideoAnimFilter
{
    /**
     * These are the values of animation_type that getAnimationType recognises.
     */
    public final static String outer = "outer";
    public final static String enter = "enter";
    public final static String group = "group";

    public long beginTime = -1;
    public long endTime = -1;
    public long adjustTime = -1;    //实际的正常时间（速度，动画不一样）
    public float minT=0.1f;
    public float maxT=60.0f;
    public float maxT1Speed = 60.0f;
    public String animation_type; //入场 outer  出场 enter 组合 group
    public boolean isVip;
    public String filterName;
    public String showName;
    public String filterPath;
    public QhVideoAnimFilter(){}

    /**
     * The kind as a number: 1 entrance ("enter", also when unset, which is timed like an
     * entrance), 2 exit ("outer"), 3 combined ("group").
     */
    public int getAnimationType()
    {
        if( outer.equals(animation_type) )
        {
            return 2;
        }
        if( group.equals(animation_type) )
        {
            return 3;
        }
        return 1;
    }

    /**
     * Overloads rather than overrides Object.equals, so collections still compare by identity.
     * adjustTime, animation_type and maxT1Speed are not compared, so two filters that differ only
     * in those fields count as equal.
     */
    public boolean equals( QhVideoAnimFilter f )
    {
        if( f==null )
        {
            return false;
        }
        if( beginTime != f.beginTime )
        {
            return false;
        }
        if( endTime != f.endTime )
        {
            return false;
        }
        if( !TextUtils.equals(filterName, f.filterName) )
        {
            return false;
        }
        if( !TextUtils.equals(showName, f.showName))
        {
            return false;
        }
        if( isVip != f.isVip )
        {
            return false;
        }
        if( !TextUtils.equals(filterPath, f.filterPath))
        {
            return false;
        }
        if( minT != f.minT )
        {
            return false;
        }
        if( maxT != f.maxT )
        {
            return false;
        }

        return true;
    }

    /**
     * A null source leaves every field at its declared default. maxT1Speed is not copied and stays
     * at 60.
     */
    public QhVideoAnimFilter( QhVideoAnimFilter f )
    {
        if( f==null )
        {
            return;
        }
        beginTime = f.beginTime;
        endTime   = f.endTime;
        isVip     = f.isVip;
        filterName = f.filterName;
        showName   = f.showName;
        filterPath = f.filterPath;
        minT = f.minT;
        maxT = f.maxT;
        animation_type = f.animation_type;
        adjustTime = f.adjustTime;
    }
}
