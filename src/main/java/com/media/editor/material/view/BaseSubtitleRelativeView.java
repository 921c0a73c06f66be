/*
 * A RelativeLayout that stores one subtitle's type and its size and position from a sticker JSON
 * node. On a touch-down, a film-type subtitle posts a selection event instead of the normal
 * handling. The nested enum lists three subtitle kinds, each with an id, a display name and a type
 * string that getType is compared against.
 */
package com.media.editor.material.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.media.editor.eventbus.EventbusEvents;

import com.media.editor.eventbus.EventBusHelper;

/**
 * Function: 指定字幕 处理view
 */
public class BaseSubtitleRelativeView extends RelativeLayout {

    public BaseSubtitleRelativeView(Context context) {
        super(context);
    }

    public BaseSubtitleRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSubtitleRelativeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseSubtitleRelativeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * This string is checked against EditTypeEnum type strings in onTouchEvent, and it stays null
     * until setType is called.
     */
    private String type;
    private int stickerId;
    private int jsonWidth; //对应json stickers节点的width
    private int jsonHeight; //对应json stickers节点的height
    private String position; //对应json stickers节点的position
    /**
     * Index sent as pos in the selection event when this film subtitle is touched.
     */
    public int num;
    /**
     * The setters change the shared enum constants themselves, so a change is seen by every user,
     * including the FILM check in onTouchEvent.
     */
    public enum EditTypeEnum {
        NORMAL(0, "普通字幕", "normal"),
        WORDART(1, "艺术字", "wordart"),
        FILM(2, "电影字幕", "film");

        private EditTypeEnum(int id, String name, String type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }

        private int id;
        private String name;
        private String type;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        /**
         * Despite the name, this replaces the constant's display name.
         */
        public void setDate(String name) {
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }
    }


    public int getJsonHeight() {
        return jsonHeight;
    }

    public int getJsonWidth() {
        return jsonWidth;
    }

    public String getPosition() {
        return position;
    }

    public int getStickerId() {
        return stickerId;
    }

    public String getType() {
        return type;
    }

    public void setJsonHeight(int jsonHeight) {
        this.jsonHeight = jsonHeight;
    }

    public void setJsonWidth(int jsonWidth) {
        this.jsonWidth = jsonWidth;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setStickerId(int stickerId) {
        this.stickerId = stickerId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The constant's string is the receiver of equals, so a null type just fails the check.
        // Returning false on ACTION_DOWN means this view does not take the gesture, so it gets
        // none of the later events.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int childCount = getChildCount();
            String type = getType();
            // The event is posted only for film subtitles with at least three children; others
            // fall through to the default handling.
            if (EditTypeEnum.FILM.getType().equals(type) && childCount >= 3) {
                EventbusEvents.SubtitleSelectEvent2 evt = new EventbusEvents.SubtitleSelectEvent2();
                evt.pos = num;
                EventBusHelper.post(evt);
                return false;
            }
        }
        return super.onTouchEvent(event);
    }
}
