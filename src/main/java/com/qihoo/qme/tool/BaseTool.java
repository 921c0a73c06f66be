/*
 * Base for editor tools that each belong to one ToolRegistry and reach the engine through it. A
 * tool gets a Player looked up or created in the engine playlist under the tool's id and then
 * cached. It also gets a painter made lazily on first draw, and a paused flag switched by die and
 * live. Touch and key hooks are empty here for subclasses to override. Selection target and
 * messages are forwarded to the registry's selection tool.
 */
package com.qihoo.qme.tool;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo.qme.timeline.MultiTrackItem;
import com.qihoo.qme.timeline.Clip2;
import com.qihoo.qme.wave.BasePainter;
import com.qihoo.qme.wave.PainterFactory;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmeengine.core.multitrack;
import com.qihoo.qmeengine.core.playlist;
import com.qihoo.qmev3.biz.Player;

import java.util.List;

public abstract class BaseTool {
    private ToolRegistry scene = null;
    private Player player = null;
    private boolean paused = false;
    private boolean touched = false;
    private BasePainter painter = null;
    private String toolId;


    public void onTouchDown(View view, Point point) {
    }

    public void onKeyDown(View view, int keyCode, KeyEvent keyEvent) {
    }

    public ToolRegistry getScene() {
        return scene;
    }

    /**
     * @return 当前工具对应的UI元素
     */
    public Clip2 getUiTarget() {
        // Null when the tool has no registry; otherwise the selection tool's target, so every tool
        // in a registry sees the same selection.
        return (getScene() != null) ? getScene().getSelectionTool().getUiTarget() : null;
    }

    public List<Point> getPoints() {
        return null;
    }

    public Player getPlayer() {
        // The id names the player, so it must be set before the first call; after that the player
        // is cached and a later setId does not change it.
        if (player == null) {
            String id = id();
            playlist pl = engine().playlist();
            player = Player.find(pl, id);
            if (player == null) {
                player = Player.create(pl, id);
            }
        }
        return player;
    }

    public MultiTrackItem getMultitrackHolder() {
        multitrack mt = multitrack.dyn_cast(engine().model());
        // A new wrapper is built on each call, and null is returned when the engine model is not a
        // multitrack.
        return (mt != null) ? new MultiTrackItem(engine(), mt) : null;
    }

    protected boolean isPaused() {
        return this.paused;
    }

    public boolean isTouched() {
        return touched;
    }

    public void onKeyUp(View view, int keyCode, KeyEvent keyEvent) {
    }

    public int indexAt(Point pt) {
        return -1;
    }

    public void die() {
        if (this.paused != true) {
            this.paused = true;
        }
    }

    public void draw(Canvas canvas, Rect rect) {
        if(this.painter == null) {
            // The painter is requested for BaseTool.class, not the runtime subclass, and a null
            // from the factory is retried on the next draw.
            this.painter = PainterFactory.getInstance().createPainter(BaseTool.class);
        }

        if(this.painter != null) {
            this.painter.draw(this, canvas, rect);
        }
    }

    public Clip2 targetAt(Point pt) {
        return null;
    }

    /**
     * Requires a registry; with a null scene this throws.
     */
    protected engine engine() {
        return getScene().engine();
    }

    public void onTouchMove(View view, MotionEvent event) {
    }

    public void onTouchUp(View view, MotionEvent event) {
    }

    public void onTouchCancel(View view, MotionEvent event) {
        // Cancel clears the touched flag; no other hook changes this flag.
        touched = false;
    }

    public String id() {
        return this.toolId;
    }

    public void onTouchScroll(View view, MotionEvent event) {
    }

    public void live() {
        if(isPaused()) {
            this.paused = false;
        }
    }

    public void showMessage(String msg) {
        if(getScene() != null) {
            getScene().getSelectionTool().showMessage(msg);
        }
    }

    public void setId(String toolId) {
        this.toolId = toolId;
    }

    public BaseTool(ToolRegistry scene) {
        this.scene = scene;
    }
}
