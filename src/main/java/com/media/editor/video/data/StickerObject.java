package com.media.editor.video.data;

import com.qihoo.qmeengine.core.element;
import com.qihoo.vue.configs.QhClip;

/**
 * Common contract for sticker items that can be addressed by index within a parent and root, carry
 * timing in milliseconds plus an id and binding id, and be turned into an engine element or a
 * clip.
 */
public interface StickerObject {

    /**
     * 获取StickerObject Text
     *
     * @return
     */
    String getText();

    /**
     * 通过索引获取是哪个StickerObject
     *
     * @param objectIndex
     * @return
     */
    StickerObject at(int objectIndex);

    /**
     * Position of this object; at(int) takes an index of the same kind.
     */
    int index();

    /**
     * 获取当前StickerObject的父
     *
     * @return
     */
    StickerObject parent();

    /**
     * 获取最顶部的StickerObject
     *
     * @return
     */
    StickerObject root();

    /**
     * 设置Text
     *
     * @param text
     */
    void setText(String text);

    /**
     * 设置StartTime
     *
     * @param ms
     */
    void setStartTime(long ms);

    /**
     * 设置StickerEnd
     *
     * @param ms
     */
    void setEndTime(long ms);

    /**
     * 获取StickerObject StartTime
     *
     * @return
     */
    long getStartTime();

    /**
     * 获取StickerObject EndTime
     *
     * @return
     */
    long getEndTime();

    /**
     * 获取StickerObject Duration
     *
     * @return
     */
    long getDuration();

    /**
     * 获取StickerObject OrgDuration
     *
     * @return
     */
    long getOrgDuration();

    /**
     * 获取StickerObject ID
     *
     * @return
     */
    String getId();

    /**
     * 获取StickerObject BindingId
     *
     * @return
     */
    String getBindingId();

    /**
     * 设置StickerObject BindingId
     *
     * @param bindingId
     */
    void setBindingId(String bindingId);

    /**
     * 获取StickerObject Index
     *
     * @return
     */
    int getIndex();

    /**
     * Number of objects reachable through at(int).
     */
    int count();

    /**
     * Converts this object to the engine's element type.
     */
    element toElement();

    /**
     * Converts this object to a QhClip for the vue configuration.
     */
    QhClip toClip();
}
