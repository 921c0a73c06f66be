/*
 * Holds on-screen rectangle state (position, size, scale, rotation, visibility, dragging) and
 * turns touches into filter updates for the selected clip. onTouchDown maps the point through
 * indexAt to one of four handles. It then either removes the clip from the timeline or sets the
 * shared FilterTool's filter id and queues the clip's stored properties. onTouchMove forwards the
 * event to the selection tool first and then queues a transform update. toShape and boundingRect
 * derive geometry from the stored fields.
 */
package com.qihoo.qme.tool;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo.qme.geometry.RotatedRect;
import com.qihoo.qme.timeline.Clip2;
import com.qihoo.qmev3.debug.QmeDebugHelper;

import java.util.Arrays;
import java.util.List;

public class RectTool extends BaseTool {
    /**
     * Size and position start null until setSize and setPosition are called.
     */
    private Size size;
    private Point position;
    /**
     * Scale starts at 1.0 on both axes.
     */
    private double scaleX = 1.0;
    private double scaleY = 1.0;
    private double rotation;
    private boolean visible = true;
    private boolean dragging = false;

    private Point lastTouch = null;

    public RectTool(ToolRegistry registry) {
        super(registry);
        setId("tool.rect");
    }

    public void setSize(final Size size) {
        this.size = size;
    }

    @Override
    public void onTouchDown(View view, Point p) {
        QmeDebugHelper.assertMainThread();
        Clip2 model = getScene().getSelectionTool().getUiTarget();
        if (model == null) {
            return;
        }
        // Only the x coordinate decides the handle; any x outside the four handle values gives -1,
        // and the touch does nothing.
        int outIdx = indexAt(p);
        String filterId = null;
        switch (outIdx) {
            // Handles 0 and 3 both select the mirror filter.
            case 0: {
                filterId = "movit.mirror";
                break;
            }
            case 1: {
                // Removing the clip sets no filter id, so no filter update follows.
                TimelineTool timelineTool = (TimelineTool)getScene().getTool("tool.timeline");
                if (timelineTool != null) {
                    timelineTool.removeItem(model);
                }
            }
                break;
            case 2: {
                // Rotation is reset before the transform properties are queued.
                rotation = 0;
                filterId = "movit.transform";
                break;
            }
            case 3: {
                filterId = "movit.mirror";
                break;
            }
            default:
                break;
        }
        if (!TextUtils.isEmpty(filterId)) {
            // The shared filter tool is looked up, and a missing tool is skipped.
            FilterTool filterTool = (FilterTool)getScene().getTool("tool.filter");
            if (filterTool != null) {
                filterTool.setFilterId(filterId);
                filterTool.enqueueFromModel(model);
            }
        }
    }

    @Override
    public List<Point> getPoints() {
        // Each x matches a branch of indexAt: 72 gives 0, 68 gives 1, 86 gives 3 and 82 gives 2,
        // so the list order differs from the handle indexes.
        return Arrays.asList(new Point(72, 0), new Point(68, 0),
                new Point(86, 0), new Point(82, 0));
    }

    public Point getPosition() {
        return position;
    }

    public Size getSize() {
        return size;
    }

    public double getScaleX() {
        return scaleX;
    }

    public double getScaleY() {
        return scaleY;
    }

    public double getRotation() {
        return rotation;
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isVisible() {
        return visible;
    }

    public RotatedRect toShape() {
        return new RotatedRect(position, size, scaleX, scaleY, rotation);
    }

    public Rect boundingRect() {
        return toShape().boundingRect();
    }

    public void setPosition(Point position) {
        this.position = position;
    }

    @Override
    public int indexAt(Point p) {
        QmeDebugHelper.assertMainThread();
        if (p.x == 72) {
            return 0;
        }
        else if (p.x == 68) {
            return 1;
        }
        else if (p.x == 82) {
            return 2;
        }
        else if (p.x == 86) {
            return 3;
        }
        return -1;
    }

    public void setScale(double scaleX, double scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public void onTouchMove(View view, MotionEvent event) {
        QmeDebugHelper.assertMainThread();
        // The selection tool handles the move before the target clip is read.
        getScene().getSelectionTool().onTouchMove(view, event);
        Clip2 model = getScene().getSelectionTool().getUiTarget();
        if (model == null) {
            return;
        }
        lastTouch = new Point((int)event.getX(), (int)event.getY());
        FilterTool filterTool = (FilterTool)getScene().getTool("tool.filter");
        if (filterTool != null) {
            // Setting the id deletes the cached engine filter, so each move queues against a
            // freshly created filter.
            filterTool.setFilterId("movit.transform");
            filterTool.enqueueFromModel(model);
        }
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setRotation(double rotation) {
        this.rotation = rotation;
    }
}
