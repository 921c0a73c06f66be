/*
 * Holds the state of one edited clip as plain public fields: source paths and size, rotation and
 * crop, trim and clip bounds, playback speed, effect filters, cover choice and timeline placement.
 * A value of -1 in a bound field means it has not been set yet. The copy constructor builds a new
 * clip from an existing one, sharing plain values and giving the copy its own effect list.
 */
package com.media.editor.fragment;

import android.graphics.Bitmap;

import com.qihoo.vue.configs.QhEffectFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 剪辑片段信息
 */

public class ClipInfo {

    public boolean isDeleteActive;

    public long clipStart;
    /**
     * -1 until an end is assigned. clipStart has no such marker and starts at 0.
     */
    public long clipEnd = -1;

    /**
     * Trim bounds also start at -1, meaning no trim has been set.
     */
    public long trimStart = -1;
    public long trimEnd = -1;

    public long seekPosition = -1;
    /**
     * Playback speed factor; 1.0 is normal speed.
     */
    public double dbSpeed = 1.0;

    /**
     * Effect filters on this clip. The list starts empty, never null, and the copy constructor
     * fills it with new filter objects.
     */
    public List<QhEffectFilter> mlstEffect = new ArrayList<>();

    // video information
    public String coverPath;
    public String videoPath;
    public String thumbPath;

    public int videoWidth;
    public int videoHeight;

    public int rotation;

    public int cropX;
    public int cropY;

    // cover edit
    public Bitmap coverBitmap;

    public boolean isCustomCover;
    public long frameTime;
    public long coverTime;

    // time
    public long durationMs;
    public long sourceStart;
    public long sourceEnd;

    public long timelinePosition;
    public boolean isFlipped;
    /** Whether the clip is a still picture. */
    public boolean pic;
    /** The source size before it is scaled for thumbnails. */
    public int OriginWidth;
    public int OriginHeight;
    /** Tag the clip is known by (its source path). */
    public String mTag;
    /** Transition overlap with the previous / next clip in ms, -1 when none; set by TimelineView.layoutClips. */
    public long transitionIn = -1;
    public long transitionOut = -1;

    public ClipInfo() {
    }

    /**
     * clipStart, clipEnd, trimStart, trimEnd, seekPosition, transitionIn and transitionOut are not
     * read from the source, so the copy keeps their defaults: 0 for clipStart and -1 for the rest.
     * coverBitmap is copied by reference, so both clips hold the same Bitmap object.
     */
    public ClipInfo(ClipInfo clipInfo) {
        isDeleteActive = clipInfo.isDeleteActive;

        videoPath = clipInfo.videoPath;
        coverPath = clipInfo.coverPath;
        thumbPath = clipInfo.thumbPath;

        videoWidth = clipInfo.videoWidth;
        videoHeight = clipInfo.videoHeight;

        rotation = clipInfo.rotation;

        cropX = clipInfo.cropX;
        cropY = clipInfo.cropY;

        coverBitmap = clipInfo.coverBitmap;

        isCustomCover = clipInfo.isCustomCover;
        frameTime = clipInfo.frameTime;
        coverTime = clipInfo.coverTime;

        durationMs = clipInfo.durationMs;
        sourceStart = clipInfo.sourceStart;
        sourceEnd = clipInfo.sourceEnd;

        timelinePosition = clipInfo.timelinePosition;

        isFlipped = clipInfo.isFlipped;
        dbSpeed = clipInfo.dbSpeed;

        pic = clipInfo.pic;
        OriginWidth = clipInfo.OriginWidth;
        OriginHeight = clipInfo.OriginHeight;
        mTag = clipInfo.mTag;

        // Each filter is passed to QhEffectFilter's constructor, so the copy's list holds new
        // filter objects rather than the source's instances.
        for (QhEffectFilter f : clipInfo.mlstEffect) {
            mlstEffect.add(new QhEffectFilter(f));
        }
    }

}
