/*
 * Supplies the shared behaviour of timeline items that wrap an editor or engine object held as
 * source: a MediaData, a sticker, an audio bean, a track or a multitrack. Timing getters branch on
 * the source type and convert milliseconds to frames at the 25 fps base rate. in() and out() then
 * rescale those frames from the item's own speed-adjusted rate back to that base. Each item keeps
 * an ordered in-memory list of effects by id, and property reads and writes merge those effects'
 * stored values with the subclass read and write hooks. Calls that need the timeline position or
 * visual flags look up the engine element by the item's id on every call.
 */
package com.qihoo.qme.timeline;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Size;

import com.media.editor.material.BaseAudioBean;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ChartletSticker;
import com.media.editor.video.data.PIPPICSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.StickerObject;
import com.media.editor.video.data.SubtitleSticker;
import com.qihoo.qme.geometry.RotatedRect;
import com.qihoo.qme.overlay.Overlay;
import com.qihoo.qme.util.QmeUtil;
import com.qihoo.qmeengine.core.clip;
import com.qihoo.qmeengine.core.element;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmeengine.core.multitrack;
import com.qihoo.qmeengine.core.track;
import com.qihoo.qmev3.debug.QmeDebugHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Clip2的抽象基类
 *
 *
 */
public abstract class TimelineItem implements Clip2 {
    /**
     * Base frame rate in frames per second; every ms-to-frame conversion in this class uses it,
     * and fps() falls back to it.
     */
    public static final double FPS = 25.0;
    /**
     * The wrapped object, fixed at construction and tested with instanceof by the type-specific
     * getters.
     */
    private Object source;
    private engine engineRef;
    /**
     * Effects in insertion order. Ids may repeat: lookups by id return the first match, and
     * removal drops every match.
     */
    private List<Effect> effects = new ArrayList<>();

    public TimelineItem(engine engineRef, Object source) {
        super();
        this.engineRef = engineRef;
        this.source = source;
    }

    @Override
    public int positionOf(Clip2 other) {
        QmeUtil.checkCondition(false, "暂时没用实现");
        return -1;
    }

    /**
     * Inserts at the given list index and shifts later effects; a position below 0 or above the
     * current count makes ArrayList throw IndexOutOfBoundsException.
     */
    @Override
    public Effect insertEffect(int position, String name) {
        Effect effect = new Effect(name, this);
        effects.add(position, effect);
        return effect;
    }

    /**
     * Returns the source cast to kind, or null when the source is not an instance of it, including
     * when the source is null. Subclasses use it to pick a branch by source type.
     */
    @Override
    public <T> T asType(Class<T> kind) {
        if (kind.isInstance(source)) {
            return kind.cast(source);
        }

        return null;
    }

    /**
     * Computes where this item's engine clip starts within its track by summing the lengths of the
     * siblings before it. Returns -1 when the element is missing, invalid, not a clip, or not
     * directly inside a track. Example: siblings of lengths 50 and 30 before index 2 give 80; with
     * containTransition and a forward transition delta of 10, the result is 70.
     */
    protected int getStartFrame(Clip2 item, boolean containTransition) {
        element e = element();
        if (e == null) {
            return -1;
        }

        if (!e.valid() || !e.is_clip()) {
            return -1;
        }

        element parent = e.parent();
        if (parent == null) {
            return -1;
        }

        if (!parent.is_track()) {
            return -1;
        }

        // 往前寻找
        int frame = 0;
        int index = e.index();
        for (int i = 0; i < index; i++) {
            element ee = parent.at(i);
            frame += ee.length();
        }

        // transition_delta fills the one-element arrays as out parameters, and only the forward
        // delta moves the start.
        if (containTransition) {
            clip clip2 = clip.dyn_cast(e);
            int[] forwardDelta = new int[1];
            int[] backwardDelta = new int[1];
            clip2.transition_delta(forwardDelta, backwardDelta);
            frame -= forwardDelta[0];
        }

        return frame;
    }

    protected boolean prepareProperties(String property, Properties props) {
        return true;
    }

    /**
     * The picture check comes first, so any source isPicture accepts, including a MediaData of
     * type 1, reports a fixed 15000 frames (10 minutes at 25 fps) instead of its own frame count.
     * Video stickers and audio beans use the inclusive in-to-out span, tracks and multitracks
     * their engine length, and any other source 0.
     */
    @Override
    public int getFrameCount() {
        if (isPicture()) {
            return (int) (10 * 60 * 25.0);
        }

        Object source = getSource();
        if (source instanceof PIPVideoSticker) {
            PIPVideoSticker sticker = (PIPVideoSticker) source;
            return getFrameSpan();
        }

        if (source instanceof MediaData) {
            MediaData mediaData = (MediaData) source;
            return mediaData.frames;
        }

        if (source instanceof BaseAudioBean) {
            BaseAudioBean bean = (BaseAudioBean) source;
            return getFrameSpan();
        }

        if (source instanceof track) {
            element e = (element) source;
            return e.length();
        }

        if (source instanceof multitrack) {
            element e = (element) source;
            return e.length();
        }

        return 0;
    }

    /**
     * Converted at fps(), so a MediaData with a changed speed converts at its speed-adjusted rate
     * rather than at the 25 fps base.
     */
    @Override
    public int getDurationMs() {
        return QmeDebugHelper.frame_to_ms(getFrameCount(), fps());
    }

    /**
     * Original sticker size or MediaData frame size; any other source gives 0 by 0, never null.
     */
    @Override
    public final Size getSize() {
        Object source = getSource();
        if (source instanceof BaseSticker) {
            BaseSticker baseSticker = (BaseSticker) source;
            return new Size(baseSticker.width_original, baseSticker.height_original);
        }

        if (source instanceof MediaData) {
            MediaData mediaData = (MediaData) source;
            return new Size(mediaData.frame_width, mediaData.frame_height);
        }

        return new Size(0, 0);
    }

    /**
     * Source in-point in frames: the time in milliseconds is truncated to int and converted at the
     * base FPS whatever the speed. Tracks and multitracks report the engine's own in-point.
     */
    @Override
    public int getInFrame() {
        Object source = getSource();
        if (source instanceof BaseSticker) {
            BaseSticker baseSticker = (BaseSticker) source;
            return QmeDebugHelper.ms_to_frame((int)baseSticker.getStartTime(), FPS);
        }

        if (source instanceof MediaData) {
            MediaData mediaData = (MediaData) source;
            return QmeDebugHelper.ms_to_frame((int)mediaData.beginCropTime, FPS);
        }

        if (source instanceof BaseAudioBean) {
            BaseAudioBean audioBean = (BaseAudioBean) source;
            return QmeDebugHelper.ms_to_frame((int)audioBean.getStartTime(), FPS);
        }

       if (source instanceof track) {
            track track = (track) source;
            return track.in();
        }

        if (source instanceof multitrack) {
            multitrack multitrack = (multitrack) source;
            return multitrack.in();
        }

        return 0;
    }

    /**
     * Mirrors getInFrame, using the end time or end-crop time.
     */
    @Override
    public int getOutFrame() {
        Object source = getSource();
        if (source instanceof BaseSticker) {
            BaseSticker baseSticker = (BaseSticker) source;
            return QmeDebugHelper.ms_to_frame((int)baseSticker.getEndTime(), FPS);
        }

        if (source instanceof MediaData) {
            MediaData mediaData = (MediaData) source;
            return QmeDebugHelper.ms_to_frame((int)mediaData.endCropTime, FPS);
        }

        if (source instanceof BaseAudioBean) {
            BaseAudioBean audioBean = (BaseAudioBean) source;
            return QmeDebugHelper.ms_to_frame((int)audioBean.getEndTime(), FPS);
        }

        if (source instanceof track) {
            track track = (track) source;
            return track.out();
        }

        if (source instanceof multitrack) {
            multitrack multitrack = (multitrack) source;
            return multitrack.out();
        }

        return 0;
    }

    /**
     * Inclusive count: in 10 and out 59 give 50 frames.
     */
    @Override
    public final int getFrameSpan() {
        return getOutFrame() - getInFrame() + 1;
    }

    @Override
    public final int getFrameSpanMs() {
        return QmeDebugHelper.frame_to_ms(getFrameSpan(), fps());
    }

    /**
     * Searches the engine by id() on every call, so the result follows the current timeline. Null
     * means the item is not on a track; it is reported through QmeUtil.report, and callers check
     * for it.
     */
    protected element element() {
        element e = ElementFinder.findElement(engine(), id());
        if (e == null) QmeUtil.report(e, "没有上轨，逻辑错误");
        return e;
    }

    protected engine engine() {
        return engineRef;
    }

    /**
     * Only a MediaData source can answer false, when its type is not 0; every other source, listed
     * or not, reports true.
     */
    @Override
    public final boolean isVideo() {
        Object source = getSource();
        if (source instanceof MediaData) {
            MediaData mediaData = (MediaData) source;
            return mediaData.type == 0;
        }
        if (source instanceof PIPVideoSticker) {
            return true;
        }
        if (source instanceof track) {
            return true;
        }
        if (source instanceof multitrack) {
            return true;
        }

        return true;
    }

    /**
     * A MediaData of type 1 gives false from isVideo and true from isPicture, so it still counts
     * as visual.
     */
    @Override
    public final boolean isVisual() {
        return isVideo() || isPicture();
    }

    @Override
    public final boolean isPicture() {
        Object source = getSource();
        if (source instanceof MediaData) {
            MediaData mediaData = (MediaData) source;
            return mediaData.type == 1;
        }

        if (source instanceof PIPPICSticker) {
            return true;
        }

        if (source instanceof SubtitleSticker) {
            return true;
        }

        if (source instanceof ChartletSticker) {
            return true;
        }

        return false;
    }

    @Override
    public final boolean isAudio() {
        Object source = getSource();
        if (source instanceof BaseAudioBean) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isTrack() {
        return this instanceof TrackItem;
    }

    @Override
    public boolean isMultiTrack() {
        return this instanceof MultiTrackItem;
    }

    /**
     * A MediaData's playback speed is turned into a frame rate by speed_to_fps; every other source
     * uses the base FPS.
     */
    @Override
    public double fps() {
        if (isVideo()) {
            Object source = getSource();
            if (source instanceof MediaData) {
                MediaData mediaData = (MediaData) source;
                return QmeDebugHelper.speed_to_fps(mediaData.dbSpeed, FPS);
            }
        }

        return FPS;
    }

    /**
     * Rescales getInFrame() from fps() to the base FPS through frame_to_frame; out() does the same
     * with the out-frame, and length() is built on both.
     */
    @Override
    public int in() {
        return QmeDebugHelper.frame_to_frame(getInFrame(), fps(), FPS);
    }

    @Override
    public int out() {
        return QmeDebugHelper.frame_to_frame(getOutFrame(), fps(), FPS);
    }

    /**
     * Timeline start of the item. MediaData is placed by its position in its engine track
     * (getStartFrame), after prepareMediaData runs on it. Stickers and audio beans carry their own
     * offset time in milliseconds, and tracks and multitracks use their in-point.
     */
    @Override
    public int getPlayOffsetFrame(boolean containTransition) {
        Object source = getSource();
        if (source instanceof BaseSticker) {
            BaseSticker baseSticker = (BaseSticker) source;
            return QmeDebugHelper.ms_to_frame((int)baseSticker.getPlayOffsetTime(), FPS);
        }

        if (source instanceof MediaData) {
            MediaData mediaData = (MediaData) source;
            QmeDebugHelper.prepareMediaData(mediaData);
            return getStartFrame(this, containTransition);
        }

        if (source instanceof BaseAudioBean) {
            BaseAudioBean audioBean = (BaseAudioBean) source;
            return QmeDebugHelper.ms_to_frame((int)audioBean.getPlayOffsetTime(), FPS);
        }

        if (source instanceof track) {
            track track = (track) source;
            return track.in();
        }

        if (source instanceof multitrack) {
            multitrack multitrack = (multitrack) source;
            return multitrack.in();
        }

        return 0;
    }

    /**
     * True when either handle is non-negative, so the default {0, 0} counts as having handles and
     * only negative values mean none.
     */
    @Override
    public final boolean hasHandles() {
        int[] handles = getHandles();
        return handles[0] >= 0 || handles[1] >= 0;
    }

    /**
     * Adds each non-negative handle to length() and skips negative ones. Example: length 100 with
     * handles {10, -1} gives 110 with handles and 100 without.
     */
    @Override
    public int getLengthWithHandles(boolean withHandles) {
        int result = length();
        if (withHandles) {
            int[] handles = getHandles();
            if (handles[0] >= 0) {
                result += handles[0];
            }
            if (handles[1] >= 0) {
                result += handles[1];
            }
        }

        return result;
    }

    @Override
    public int getLengthMs(boolean withHandles) {
        return QmeDebugHelper.frame_to_ms(getLengthWithHandles(withHandles), fps());
    }

    /**
     * Inclusive, from the rescaled in() and out(), so it can differ from getFrameSpan, which uses
     * source frames.
     */
    @Override
    public final int length() {
        return out() - in() + 1;
    }

    @Override
    public int count() {
        QmeUtil.checkCondition(false, "暂时没用实现");
        return 0;
    }

    @Override
    public final int duration() {
        return QmeDebugHelper.frame_to_ms(length(), fps());
    }

    /**
     * Only a MediaData source reports its own dbSpeed; every other source plays at 1.0.
     */
    @Override
    public double speed() {
        if (isVideo()) {
            Object source = getSource();
            if (source instanceof MediaData) {
                MediaData mediaData = (MediaData) source;
                return mediaData.dbSpeed;
            }
        }

        return 1.0;
    }

    /**
     * Path of a sticker or MediaData; tracks, multitracks and any other source give an empty
     * string.
     */
    @Override
    public String uri() {
        Object source = getSource();
        if (source instanceof StickerObject) {
            BaseSticker object = (BaseSticker) source;
            return object.getPath();
        }

        if (source instanceof MediaData) {
            MediaData mediaData = (MediaData) source;
            return mediaData.path;
        }

        if (source instanceof track) {
            return "";
        }

        if (source instanceof multitrack) {
            return "";
        }

        return "";
    }

    /**
     * Key that element() uses to find this item in the engine; an unrecognised source gives an
     * empty string.
     */
    @Override
    public final String id() {
        Object source = getSource();
        if (source instanceof StickerObject) {
            StickerObject object = (StickerObject) source;
            return object.getId();
        }

        if (source instanceof MediaData) {
            MediaData mediaData = (MediaData) source;
            return mediaData.getId();
        }

        if (source instanceof track) {
            track track = (track) source;
            return track.id();
        }

        if (source instanceof multitrack) {
            multitrack multitrack = (multitrack) source;
            return multitrack.id();
        }

        return "";
    }

    @Override
    public Object getSource() {
        return source;
    }

    @Override
    public boolean readonly() {
        return false;
    }

    /**
     * Climbs through getParent until it returns null and returns the last item reached, which is
     * this item when it has no parent.
     */
    @Override
    public Clip2 getRoot() {
        QmeUtil.checkCondition(false, "暂时没用实现");
        Clip2 root = this;
        Clip2 parent = root.getParent();
        while (parent != null) {
            root = parent;
            parent = root.getParent();
        }

        return root;
    }

    /**
     * Builds a new wrapper on each call: a TrackItem for a track parent, a MultiTrackItem for a
     * multitrack parent, and null for any other parent or when the item is not found.
     */
    @Override
    public Clip2 getParent() {
        QmeUtil.checkCondition(false, "暂时没用实现");
        element e = element();
        if (e == null) {
            return null;
        }

        element parent = e.parent();
        if (parent.is_track()) {
            return new TrackItem(engine(), track.dyn_cast(parent));
        }

        if (parent.is_multitrack()) {
            return new MultiTrackItem(engine(), multitrack.dyn_cast(parent));
        }

        return null;
    }

    @Override
    public int getLayer() {
        QmeUtil.checkCondition(false, "暂时没用实现");
        return 0;
    }

    @Override
    public int getEffectCount() {
        return effects.size();
    }

    /**
     * Out-of-range positions give null instead of throwing.
     */
    @Override
    public Effect getEffect(int position) {
        if (position < 0 || position >= effects.size()) {
            return null;
        }

        return effects.get(position);
    }

    @Override
    public int index() {
        QmeUtil.checkCondition(false, "暂时没用实现");
        return -1;
    }

    @Override
    public boolean isEmpty() {
        QmeUtil.checkCondition(false, "暂时没用实现");
        return true;
    }

    @Override
    public Clip2 getChild(int index) {
        QmeUtil.checkCondition(false, "暂时没用实现");
        element e = element();
        if (e == null) {
            return null;
        }

        if (e.is_track()) {
            e.id();
        }
        else if (e.is_multitrack()) {
            multitrack multiTrack = multitrack.dyn_cast(e);
            return new MultiTrackItem(engine(), multiTrack);
        }

        return null;
    }

    /**
     * Appends even if an effect with this name already exists.
     */
    @Override
    public Effect addEffect(String name) {
        Effect effect = new Effect(name, this);
        effects.add(effect);
        return effect;
    }

    /**
     * Write path. The subclass hook runs first; only when it accepts the key and an effect with
     * that id exists are the first such effect's stored values copied into props, replacing
     * same-named keys the hook wrote. The hook's result is returned either way.
     */
    @Override
    public boolean loadProperties(String key, Properties props) {
        QmeDebugHelper.ensureReady();

        boolean ret = writeProperties(key, props);
        if (ret && hasEffect(key)) {
            Effect effect = findEffect(key);
            props.putAll(effect.properties());
        }

        return ret;
    }

    abstract protected  boolean writeProperties(String key, Properties props);

    /**
     * Read path. Stored values of the first matching effect go in first, and readProperties may
     * then overwrite them with values from the source. Returns null only when neither an effect
     * nor the hook handles the key; prepareProperties runs before that decision. Example: an
     * unknown key with no matching effect gives null, while a MediaItem over MediaData reading
     * movit.mirror gets props holding backend.
     */
    @Override
    public Properties getPropertiesFor(String key) {
        QmeDebugHelper.ensureReady();

        Properties props = new Properties();
        boolean hasEffect = false;
        boolean hasCustomEffect = false;
        if (hasEffect(key)) {
            Effect effect = findEffect(key);
            props.putAll(effect.properties());
            hasEffect = true;
        }

        hasCustomEffect = readProperties(key, props);

        boolean ret = hasEffect || hasCustomEffect;
        prepareProperties(key, props);

        return ret ? props : null;
    }

    abstract protected boolean readProperties(String key, Properties props);

    /**
     * Walks backwards so that removing an entry shifts only entries already checked; every effect
     * with this id is removed.
     */
    @Override
    public void removeEffect(String key) {
        for (int i = effects.size() - 1; i >= 0; i--) {
            Effect effect = effects.get(i);
            if (effect.id().equals(key)) {
                effects.remove(i);
            }
        }
    }

    /**
     * First match in list order, or null.
     */
    @Override
    public Effect findEffect(String key) {
        int size = effects.size();
        for (int i = 0; i < size; ++i) {
            Effect effect = effects.get(i);
            if (effect.id().equals(key)) {
                return effect;
            }
        }

        return null;
    }

    /**
     * Every match in list order, or an empty list when none match.
     */
    @Override
    public List<Effect> findEffects(String key) {
        List<Effect> ret = new ArrayList<Effect>();

        int size = effects.size();
        for (int i = 0; i < size; i++) {
            Effect effect = effects.get(i);
            if (effect.id().equals(key)) {
                ret.add(effect);
            }
        }

        return ret;
    }

    @Override
    public boolean hasEffect(String key) {
        boolean ret = false;
        int size = effects.size();
        for (int i = 0; i < size; ++i) {
            Effect effect = effects.get(i);
            if (effect.id().equals(key)) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    /** Orders items by where they start on the timeline. */
    @Override
    public int compareTo(Clip2 other) {
        // Transition overlap is not subtracted here, since getStartFrame(true) asks
        // getPlayOffsetFrame for false.
        return Integer.compare(getStartFrame(true), other.getStartFrame(true));
    }

    /** The first frame: on the timeline when absolute, else in the source. */
    @Override
    public int getStartFrame(boolean absolute) {
        return absolute ? getPlayOffsetFrame(false) : getInFrame();
    }

    /** The last frame: on the timeline when absolute, else in the source. */
    @Override
    public int getEndFrame(boolean absolute) {
        // Example: play offset 100 and span 50 give 149 as the last timeline frame.
        return absolute ? getPlayOffsetFrame(false) + getFrameSpan() - 1 : getOutFrame();
    }

    /**
     * absolute gives the inclusive in-to-out span; otherwise the type-based count from
     * getFrameCount().
     */
    @Override
    public int getFrameCount(boolean absolute) {
        return absolute ? getFrameSpan() : getFrameCount();
    }

    @Override
    public int getTrimStart() {
        return getInFrame();
    }

    @Override
    public int getTrimEnd() {
        return getOutFrame();
    }

    @Override
    public boolean applyProperties(String key, Properties props) {
        return loadProperties(key, props);
    }

    @Override
    public Properties getProperties(String key) {
        return getPropertiesFor(key);
    }

    @Override
    public boolean hasChild(String key) {
        return hasEffect(key);
    }

    @Override
    public List<Effect> listChildren(String key) {
        return findEffects(key);
    }

    @Override
    public Effect findChildByName(String name) {
        return findEffect(name);
    }

    @Override
    public void removeChild(String name) {
        removeEffect(name);
    }

    /**
     * Same result as findEffect, but it skips null slots; a null id throws NullPointerException
     * from equals.
     */
    @Override
    public Effect findChildById(String id) {
        for (int i = 0; i < getEffectCount(); i++) {
            Effect effect = getEffect(i);
            if (effect != null && id.equals(effect.id())) {
                return effect;
            }
        }
        return null;
    }

    @Override
    public Effect getChildAt(int index) {
        return getEffect(index);
    }

    @Override
    public Clip2 getFrame(int index) {
        return getChild(index);
    }

    /** The item's effect of the transition's name; the type is not told apart here. */
    @Override
    public Effect getAnimation(int type, String transition) {
        return findEffect(transition);
    }

    /**
     * Relies on index(), which here returns -1, so this gives null unless a subclass overrides
     * index(); getParent runs first either way.
     */
    @Override
    public Clip2 getPrevious() {
        Clip2 parent = getParent();
        int i = index();
        return parent != null && i > 0 ? parent.getChild(i - 1) : null;
    }

    /**
     * Needs a non-negative index() with a following sibling below the parent's count(), so with
     * the -1 from index() here it gives null.
     */
    @Override
    public Clip2 getNext() {
        Clip2 parent = getParent();
        int i = index();
        return parent != null && i >= 0 && i + 1 < parent.count() ? parent.getChild(i + 1) : null;
    }

    /**
     * Width of getSize(), which is 0 for sources that are neither stickers nor MediaData.
     */
    @Override
    public int getWidth() {
        Size size = getSize();
        return size == null ? 0 : size.getWidth();
    }

    @Override
    public int getHeight() {
        Size size = getSize();
        return size == null ? 0 : size.getHeight();
    }

    /**
     * This and the engine-backed getters below fall back to fixed values when the item is not on a
     * track: hidden, rotation 0, opacity 100, mask -1, and no flip or mirror.
     */
    @Override
    public boolean isVisible() {
        element e = element();
        return e != null && e.visible();
    }

    @Override
    public boolean isLocked() {
        return readonly();
    }

    /** Rotation in degrees, as set on the item's engine element. */
    @Override
    public int getRotation() {
        element e = element();
        return e == null ? 0 : e.get_int("rotation", 0);
    }

    /** Opacity 0..100, as set on the item's engine element. */
    @Override
    public int getOpacity() {
        element e = element();
        return e == null ? 100 : e.get_int("opacity", 100);
    }

    @Override
    public int getMaskIndex() {
        element e = element();
        return e == null ? -1 : e.get_int("mask_index", -1);
    }

    @Override
    public boolean isFlipped() {
        element e = element();
        return e != null && e.get_bool("flip", false);
    }

    @Override
    public boolean isMirrored() {
        element e = element();
        return e != null && e.get_bool("mirror", false);
    }

    /** Items that are not placed on screen have none of the following. */
    @Override
    public int[] getOffset() {
        return new int[]{0, 0};
    }

    @Override
    public RotatedRect getTransform() {
        return null;
    }

    @Override
    public Rect getClipRect() {
        return null;
    }

    @Override
    public Bitmap getThumbnail() {
        return null;
    }

    @Override
    public Rect getRect() {
        return null;
    }

    @Override
    public Overlay getOverlay() {
        return null;
    }

    /**
     * {0, 0} makes hasHandles report true but adds nothing to getLengthWithHandles.
     */
    @Override
    public int[] getHandles() {
        return new int[]{0, 0};
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }
}
