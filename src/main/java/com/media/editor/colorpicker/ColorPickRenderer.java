/*
 * Runs several GL nodes behind one GLSurfaceView renderer and forwards lifecycle callbacks,
 * bitmaps, colour and size to each node that exists. The constructor decides once, from the create
 * flags, which nodes exist. With the flag values here only the overlay and blend nodes are built,
 * and every other reference stays null and is skipped. Each frame first updates every node, then
 * clears the surface and renders: blend only while preview is on, then the overlay, then the
 * staged chain.
 */
package com.media.editor.colorpicker;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.media.editor.colorpicker.trimap.EdgeStage;
import com.media.editor.colorpicker.trimap.GlowStage;
import com.media.editor.colorpicker.trimap.SmoothNode;
import com.media.editor.colorpicker.trimap.TrimapNode;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ColorPickRenderer implements GLSurfaceView.Renderer {

  private TrimapNode stageOne = null;
  private GlowStage stageTwo = null;
  private SmoothNode stageThree = null;
  private EdgeStage stageFour = null;
  private GreenScreenRenderer overlayRenderer = null;
  private BitmapTextureNode blendRenderer = null;

  private int viewWidth = 0;
  private int viewHeight = 0;

  /**
   * Field initializers run before the constructor body, so these values alone decide which nodes
   * are built. Changing them after construction has no effect.
   */
  private boolean createStageOne = false;
  private boolean createStageTwo = false;
  private boolean createStageThree = false;
  private boolean createStageFour = false;
  private boolean createOverlay = true;
  private boolean createBlend = true;

  private boolean previewEnabled = false;

  ColorPickRenderer() {
    if (createStageOne && stageOne == null) {
      stageOne = new TrimapNode();
    }
    if (createStageTwo && stageTwo == null) {
      stageTwo = new GlowStage();
    }
    if (createStageThree && stageThree == null) {
      stageThree = new SmoothNode();
    }
    if (createStageFour && stageFour == null) {
      stageFour = new EdgeStage();
    }
    if (createOverlay && overlayRenderer == null) {
      overlayRenderer = new GreenScreenRenderer();
    }
    if (createBlend && blendRenderer==null) {
      blendRenderer = new BitmapTextureNode();
    }
  }

  /**
   * Runs on every frame before the clear, for each node that exists, whether or not that node
   * draws. The blend node is updated even while preview is off.
   */
  private void updateStages() {
    if (blendRenderer != null) {
      blendRenderer.update();
    }
    if (overlayRenderer != null) {
      overlayRenderer.update();
    }
    if (stageOne != null) {
      stageOne.update();
    }
    if (stageTwo != null) {
      stageTwo.update();
    }
    if (stageThree != null) {
      stageThree.update();
    }
    if (stageFour != null) {
      stageFour.update();
    }
  }

  private void renderStages() {

    // The blend node draws first, and the overlay and stages draw after it in the same frame.
    if (blendRenderer != null && previewEnabled) {
      blendRenderer.render();
    }
    if (overlayRenderer != null) {
      overlayRenderer.render();
    }

    int textureId;

    if (stageOne != null) {
      long time = System.currentTimeMillis();
      // Stage one gets -1 as its input texture.
      stageOne.render(-1);
      System.currentTimeMillis();
    }
    // Stage two reads stage one's output, and stages three and four both read stage two's.
    // Enabling any of them therefore requires the stages it reads from.
    if (stageTwo != null) {
      long time = System.currentTimeMillis();
      textureId = stageOne.getOutputTexture();
      stageTwo.render(textureId);
      System.currentTimeMillis();
    }
    if (stageThree != null) {
      long time = System.currentTimeMillis();
      textureId = stageTwo.getOutputTexture();
      stageThree.render(textureId);
      System.currentTimeMillis();
    }
    if (stageFour != null) {
      long time = System.currentTimeMillis();
      textureId = stageTwo.getOutputTexture();
      stageFour.render(textureId);
      System.currentTimeMillis();
    }
  }

  /**
   * Bitmap A goes to the overlay and to every stage, and bitmap B only to the blend node. Each
   * node gets the references as given, null included.
   */
  public void setBitmaps(Bitmap bitmapA, Bitmap bitmapB) {
    if (stageOne != null) {
      stageOne.setBitmap(bitmapA);
    }
    if (stageTwo != null) {
      stageTwo.setBitmap(bitmapA);
    }
    if (stageThree != null) {
      stageThree.setBitmap(bitmapA);
    }
    if (stageFour != null) {
      stageFour.setBitmap(bitmapA);
    }
    if (overlayRenderer != null) {
      overlayRenderer.setBitmap(bitmapA);
    }
    if (blendRenderer != null) {
      blendRenderer.setBitmap(bitmapB);
    }
  }

  /**
   * Only the overlay receives the tolerance; stage one gets the colour alone.
   */
  public void setColor(int targetColor, int diff) {
    if (overlayRenderer != null) {
      overlayRenderer.setTargetColor(targetColor, diff);
    }
    if (stageOne != null) {
      stageOne.setColor(targetColor);
    }
  }

  /**
   * None of the Renderer callbacks here call this, so the owner has to. Each existing node's
   * destroy runs once.
   */
  public void destroy() {
    if (blendRenderer != null) {
      blendRenderer.destroy();
    }
    if (overlayRenderer != null) {
      overlayRenderer.destroy();
    }
    if (stageOne != null) {
      stageOne.destroy();
    }
    if (stageTwo != null) {
      stageTwo.destroy();
    }
    if (stageThree != null) {
      stageThree.destroy();
    }
    if (stageFour != null) {
      stageFour.destroy();
    }
  }

  /**
   * renderStages reads this on the next frame.
   */
  public void setPreviewEnabled(boolean previewEnabled) {
    this.previewEnabled = previewEnabled;
  }

  @Override
  public void onDrawFrame(GL10 unused) {
    updateStages();

    GLES20.glViewport(0, 0, viewWidth, viewHeight);
    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
    // Clears colour, depth and stencil to transparent black before any node draws.
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);

    renderStages();
  }

  @Override
  public void onSurfaceChanged(GL10 unused, int width, int height) {
    // Each node gets the new size here, after its init in onSurfaceCreated and before the first
    // onDrawFrame.
    viewWidth = width;
    viewHeight = height;
    GLES20.glViewport(0, 0, width, height);
    if (stageOne != null) {
      stageOne.setSize(width, height);
    }
    if (stageTwo != null) {
      stageTwo.setSize(width, height);
    }
    if (stageThree != null) {
      stageThree.setSize(width, height);
    }
    if (stageFour != null) {
      stageFour.setSize(width, height);
    }
    if (overlayRenderer != null) {
      overlayRenderer.setSize(width, height);
    }
    if (blendRenderer != null) {
      blendRenderer.setSize(width, height);
    }
  }

  @Override
  public void onSurfaceCreated(GL10 unused, EGLConfig config) {
    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
    // Each existing node sets up its GL resources in the new context, in the same order as
    // setSize.
    if (stageOne != null) {
      stageOne.init();
    }
    if (stageTwo != null) {
      stageTwo.init();
    }
    if (stageThree != null) {
      stageThree.init();
    }
    if (stageFour != null) {
      stageFour.init();
    }
    if (overlayRenderer != null) {
      overlayRenderer.init();
    }
    if (blendRenderer != null) {
      blendRenderer.init();
    }
  }
}
