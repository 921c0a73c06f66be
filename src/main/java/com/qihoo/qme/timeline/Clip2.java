/*
 * Describes what callers need from a timeline clip without knowing the concrete item: size,
 * rotation, opacity and layer; timing as frames and milliseconds, with and without handles;
 * visibility, lock and flip flags; neighbouring, parent and root clips; child effects found by
 * name, id, key or position; and per-key Properties bags. getSource returns the business material
 * behind the clip. asType asks for that material as a requested class, which is how BaseItem tells
 * audio beans, stickers and media items apart.
 */
package com.qihoo.qme.timeline;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Size;

import com.qihoo.qme.geometry.RotatedRect;
import com.qihoo.qme.overlay.Overlay;

import java.util.List;
import java.util.Properties;

public interface Clip2 {
    int compareTo(Clip2 other);

    Size getSize();

    int getRotation();

    int getOpacity();

    int getLayer();

    int getTrimStart();

    int getTrimEnd();

    /**
     * @return 对应的业务对象
     */
    Object getSource();

    <T> T asType(Class<T> cls);

    int count();

    boolean applyProperties(String key,Properties props);

    int getMaskIndex();

    int duration();

    double fps();

    /**
     * @return  当前clip的ID
     */
    String id();

    int in();

    /**
     * 当前clip在轨道的index
     * @return index
     */
    int index();

    boolean isAudio();

    boolean isEmpty();

    boolean isPicture();

    /**
     * 判断是否为转场
     * @return 是否为转场
     */
    boolean isTransition();

    boolean isLocked();

    boolean isVisible();

    boolean isFlipped();

    boolean isMirrored();

    /**
     * @return 前一个时间片对象
     */
    Clip2 getPrevious();

    /**
     * @return 后一个时间片对象
     */
    Clip2 getNext();

    boolean isVideo();

    int length();

    /**
     * Each of these three takes an absolute flag, so start, end and frame count can each be asked
     * for in either of two frame bases.
     */
    int getStartFrame(boolean absolute);
    int getEndFrame(boolean absolute);
    int getFrameCount(boolean absolute);

    int out();

    Effect getAnimation(int type, String transition);

    String uri();

    double speed();

    boolean readonly();

    boolean hasChild(String clip);

    List<Effect> listChildren(String key);

    Effect findChildByName(String byid);
    void removeChild(String byid);
    Effect findChildById(String byid);

    Properties getProperties(String key);

    int getWidth();

    int getHeight();

    int[] getOffset();
    RotatedRect getTransform();
    Rect getClipRect();
    Bitmap getThumbnail();

    Bitmap getFrameBitmap(int pos);
    Clip2 getFrame(int index);
    Effect getChildAt(int index);

    // The members the timeline items implement and their callers reach through this interface.
    int positionOf(Clip2 other);
    Effect insertEffect(int position, String name);
    int getFrameCount();
    int getDurationMs();
    int getInFrame();
    int getOutFrame();
    int getFrameSpan();
    int getFrameSpanMs();
    boolean isVisual();
    boolean isTrack();
    boolean isMultiTrack();
    int getPlayOffsetFrame(boolean containTransition);
    boolean hasHandles();
    int getLengthWithHandles(boolean withHandles);
    int getLengthMs(boolean withHandles);
    Clip2 getRoot();
    Clip2 getParent();
    int getEffectCount();
    Effect getEffect(int position);
    Clip2 getChild(int index);
    Effect addEffect(String name);
    /**
     * Takes a key with its Properties bag and reports success as a boolean, in the same shape as
     * applyProperties.
     */
    boolean loadProperties(String key, Properties props);
    Properties getPropertiesFor(String key);
    void removeEffect(String key);
    Effect findEffect(String key);
    List<Effect> findEffects(String key);
    boolean hasEffect(String key);
    Rect getRect();
    Overlay getOverlay();
    int[] getHandles();
    Bitmap getBitmap();
}
