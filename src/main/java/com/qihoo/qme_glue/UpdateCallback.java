/*
 * One-method callback that delivers three int values: state, percent and mesg.
 */
package com.qihoo.qme_glue;

public interface UpdateCallback
{
    public void onUpdateCallBack_Q(int state,int percent,int mesg);
}
