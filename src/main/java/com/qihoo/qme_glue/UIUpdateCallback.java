package com.qihoo.qme_glue;

/**
 * QME通用状态回调。
 * 用于通知QMA的UI层。
 *
 */
public interface UIUpdateCallback {
    /**
     * QME信息回调。
     * @param messageId  对应QME的消息ID。
     * @param value    对应QME的对应消息包含的数值。
     * @param arg      对应QME的对应消息包含的补充值。
     */
    public void onMltUpdateCallBack(int messageId, int value, int arg);
}
