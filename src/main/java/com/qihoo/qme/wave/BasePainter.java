/*
 * BasePainter's own draw throws, so subclasses must override it; NoOpPainter overrides it to do
 * nothing, and create ignores its arguments and returns null.
 */
package com.qihoo.qme.wave;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.qihoo.qme.tool.BaseTool;

public class BasePainter {
  
  class NoOpPainter extends BasePainter {

    @Override
    public void draw(BaseTool tool, Canvas canvas, Rect rect) {
    }
  }

  static BasePainter create(int theme, Class clazz) {
    return null;
  }

  public void draw(BaseTool tool, Canvas canvas, Rect rect) {
    throw new RuntimeException("please implement the method!");
  }
}
