/*
 * Plain data for one transition between two video indices, where -1 means unset, plus its kind,
 * its length and an update flag.
 */
package com.qihoo.vue.configs;

public class QhTransitionClip
{
    //proj配置信息（下标）
    public int videoFirst = -1;
    public int videoSecond = -1;
    public double dbTime = 0;
    public int frame = 0;
    public QhTransition transitionType = QhTransition.qh_transtion_end;
    public int id = -1;
    public volatile int isUpdate = 0;   //0 未更新  1 已更新
}
