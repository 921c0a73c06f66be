/*
 * Line tool whose getPoints returns its own list, which starts empty, rather than a copy, so
 * callers that change the list change the tool.
 */
package com.qihoo.qme.tool;

import android.graphics.Point;

import java.util.LinkedList;
import java.util.List;

public class LineTool extends BaseTool {
    private List<Point> points = new LinkedList<>();

    public LineTool(ToolRegistry registry) {
        super(registry);
        setId("tool.line");
    }

    @Override
    public List<Point> getPoints() {
        return points;
    }
}
