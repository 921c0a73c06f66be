package com.qihoo.qeditor;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * Weibo share callback Activity.
 */
public class WBShareActivity extends WBShareCallBackActivity {}
