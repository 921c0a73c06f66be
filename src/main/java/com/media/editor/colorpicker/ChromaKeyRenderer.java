/*
 * Draws bitmap A through a chroma-key fragment shader that makes pixels close to a target colour
 * transparent and turns other green-dominant pixels grey. onSurfaceCreated builds the quad
 * buffers, the program, a placeholder texture and the shader locations, and onSurfaceChanged
 * records the view size. setBitmaps and setTargetColor only store values in fields. onDrawFrame
 * reads those fields on every frame, uploads bitmap A again into the single texture, and rescales
 * the quad before drawing.
 */
package com.media.editor.colorpicker;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 抠图的显示器
 * */
public class ChromaKeyRenderer implements GLSurfaceView.Renderer {

  /**
   * Quad corners in clip space. initBuffers fills it for the full view, and updateVertexBuffer
   * replaces it on every frame with a quad sized to bitmap A.
   */
  private FloatBuffer vertexBuffer;
  private FloatBuffer texCoordBuffer;
  private ShortBuffer indexBuffer;
  /**
   * Set by onSurfaceChanged and used for the viewport, the quad scale and the placeholder texture
   * size.
   */
  int viewWidth;
  int viewHeight;
  private int programId;

  private int positionHandle;
  private int texCoordHandle;
  private int targetColorHandle;
  private int diffHandle;
  private int textureHandle;
  private int spareHandle = -1;
  private int bitmapAWidth;
  private int bitmapAHeight;
  private int bitmapBWidth;
  private int bitmapBHeight;
  boolean bitmapsLoaded = false;

  /**
   * GL texture name, or -1 when the current context has none; initTexture creates one only while
   * this is below 1.
   */
  private int textureId = -1;
  Bitmap bitmapA;
  Bitmap bitmapB;
  //target color for chroma-key
  private float targetColor[] = {0.105882354f, 0.6156863f, 0.054901958f, 1.0f};
  /**
   * Shader distances run from 0 to about 0.333 (sqrt(9) × 0.111111), so a diff of 34 (%) or more
   * clears every green-dominant pixel, and 0 clears only exact matches.
   */
  private float targetDiff = 0.1f;

  /**
   * Positions pass through unchanged and y is flipped. The quad's bottom edge then samples t = 1,
   * which is the last bitmap row uploaded, so the image appears upright.
   */
  private final String vertexShaderSource = "" +
          "attribute vec2 aTextureCoord; \n" +
          "attribute vec2 aPosition; \n" +
          "varying vec2 vTexCoord;   \n" +
          "void main(){              \n" +
          "    gl_Position = vec4(aPosition, 0.0, 1.0); \n" +
          "    vTexCoord = vec2(aTextureCoord.x, 1.0-aTextureCoord.y); \n" +
          "}                         \n";

  /**
   * Only pixels whose green exceeds both red and blue by more than 0.00625 (0.03125 × 0.2) are
   * keyed, and all others pass through. A keyed pixel whose scaled distance to uTargetColor is at
   * or below uDiff becomes fully transparent. Otherwise it becomes grey at its brightest channel,
   * with alpha 1 − that value. Against the default target, pixel (0.3, 0.8, 0.2) gives delta ≈
   * 0.0585: it is cleared at uDiff 0.1 and becomes (0.8, 0.8, 0.8, 0.2) at uDiff 0.05.
   */
  private final String fragmentShaderSource = "" +
          "precision mediump float;\n" +
          "varying vec2 vTexCoord; \n" +
          "uniform sampler2D uTexture; \n " +
          " uniform vec4 uTargetColor; \n " +
          " uniform float uDiff; \n" +
          "void main(){ \n" +
          "    vec4 color = texture2D(uTexture, vTexCoord);\n" +

          "    float dtValue = 0.004;\n" +
          "    float alpha = 1.0;\n" +
          "    float th = 0.2;\n" +
          "    if (color.g>(color.r+0.03125*th) && color.g>(color.b+0.03125*th)) {\n" +
          "        vec4 tColor = uTargetColor;\n" +
          "\n" +
          "        // calculate diff\n" +
          "        float redMean = (tColor.r + color.r)*0.5;\n" +
          "\n" +
          "        float deltaR = tColor.r - color.r;\n" +
          "        float deltaG = tColor.g - color.g;\n" +
          "        float deltaB = tColor.b - color.b;\n" +
          "\n" +
          "        float partR = (2.0 + redMean)*deltaR*deltaR;\n" +
          "        float partG = 4.0*deltaG*deltaG;\n" +
          "        float partB = (3.0 - redMean)*deltaB*deltaB;\n" +
          "\n" +
          "        float delta = sqrt(partR + partG + partB)*0.111111;\n" +
          "\n" +
          "        if (delta <= uDiff*1.0) {\n" +
          "            color = vec4(0.0, 0.0, 0.0, 0.0);\n" +
          "        } else {\n" +
          "            float max = 0.0;\n" +
          "            if (color.r > max) {\n" +
          "                max = color.r;\n" +
          "            }\n" +
          "            if (color.g > max) {\n" +
          "                max = color.g;\n" +
          "            }\n" +
          "            if (color.b > max) {\n" +
          "                max = color.b;\n" +
          "            }\n" +
                      "            max=clamp(max,0.0,1.0);\n" +
          "            color = vec4(max, max, max, 1.0-max);\n" +
          "        }\n" +
          "    } else {\n" +
          "    }\n" +
          "    gl_FragColor = color;\n" +
          "}\n";

  private FloatBuffer dt;

  /**
   * GLES reads client-side arrays from native memory, so each array goes into a direct buffer in
   * native byte order. position(0) makes GL read from the first element.
   */
  private void initBuffers() {
    float ver[] = {-1, -1,
            1, -1,
            -1, 1,
            1, 1};

    ByteBuffer bb = ByteBuffer.allocateDirect(ver.length * 4);
    bb.order(ByteOrder.nativeOrder());
    vertexBuffer = bb.asFloatBuffer();
    vertexBuffer.put(ver);
    vertexBuffer.position(0);

    float tex[] = {0, 0,
            1, 0,
            0, 1,
    1, 1};

    bb = ByteBuffer.allocateDirect(tex.length * 4);
    bb.order(ByteOrder.nativeOrder());
    texCoordBuffer = bb.asFloatBuffer();
    texCoordBuffer.put(tex);
    texCoordBuffer.position(0);

    // Corners run bottom-left, bottom-right, top-left, top-right, so (0,1,2) and (1,2,3) are the
    // two triangles that cover the quad.
    short index[] = {0, 1, 2, 1, 2, 3};
    bb = ByteBuffer.allocateDirect(index.length * 2);
    bb.order(ByteOrder.nativeOrder());
    indexBuffer = bb.asShortBuffer();
    indexBuffer.put(index);
    indexBuffer.position(0);
  }

  /**
   * Shows bitmap A centred at one texel per screen pixel. Clip space spans 2 units across the
   * view, so a 540-pixel-wide bitmap in a 1080-pixel view gives xScale 0.5 and x from −0.5 to 0.5.
   * A bitmap larger than the view gives a scale above 1 and is cropped. Because the division is in
   * float, a zero view size yields infinite or NaN coordinates rather than an exception.
   */
  private void updateVertexBuffer() {
    float xScale = (float) bitmapAWidth / viewWidth;
    float yScale = (float) bitmapAHeight / viewHeight;
    float ver[] = {xScale*-1, yScale*-1,
                   xScale*1, yScale*-1,
                   xScale*-1, yScale*1,
                   xScale*1, yScale*1};

    ByteBuffer bb = ByteBuffer.allocateDirect(ver.length * 4);
    bb.order(ByteOrder.nativeOrder());
    vertexBuffer = bb.asFloatBuffer();
    vertexBuffer.put(ver);
    vertexBuffer.position(0);
  }

  /**
   * Copies bitmap A into a direct buffer and reallocates the texture storage with it on every
   * frame. Four bytes per pixel fits both the ARGB_8888 copy made in setBitmaps and GL_RGBA with
   * GL_UNSIGNED_BYTE. With no bitmap A the texture keeps its earlier content.
   */
  private void uploadBitmap() {
    if (bitmapA != null) {
      int bitmapWidth = bitmapA.getWidth();
      int bitmapHeight = bitmapA.getHeight();
      ByteBuffer byteBuffer = ByteBuffer.allocateDirect(bitmapWidth * bitmapHeight * 4);
      byteBuffer.order(ByteOrder.nativeOrder());
      bitmapA.copyPixelsToBuffer(byteBuffer);
      byteBuffer.position(0);

      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
      GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bitmapWidth, bitmapHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBuffer);
    }
  }

  /**
   * Reads and discards any pending GLES error.
   */
  private void checkGlError() {

    glCheck(100);
  }

  /**
   * The result is false only when glCreateProgram returns 0. After a failed link, programId is set
   * to 0 and the result is still true.
   */
  private boolean createProgram() {
    int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource);
    int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource);

    programId = GLES20.glCreateProgram();
    if (programId != 0) {
      GLES20.glAttachShader(programId, vertexShader);
      GLES20.glAttachShader(programId, fragmentShader);
      GLES20.glLinkProgram(programId);
      int[] programStatus = new int[1];
      GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, programStatus, 0);
      if (programStatus[0] != GLES20.GL_TRUE) {
        GLES20.glDeleteProgram(programId);
        programId = 0;
      }
    } else {
      return false;
    }

    return true;
  }

  /**
   * Must run after createProgram, because every lookup uses programId. Each name must match the
   * shader sources, and a name that is not found yields -1.
   */
  private void fetchLocations() {
    positionHandle = GLES20.glGetAttribLocation(programId, "aPosition");
    glCheck(111);
    texCoordHandle = GLES20.glGetAttribLocation(programId, "aTextureCoord");
    glCheck(122);
    textureHandle = GLES20.glGetUniformLocation(programId, "uTexture");
    glCheck(133);
    targetColorHandle = GLES20.glGetUniformLocation(programId, "uTargetColor");
    glCheck(144);
    diffHandle = GLES20.glGetUniformLocation(programId, "uDiff");
    glCheck(155);
  }

  /**
   * glGenTextures never returns name 0, so this block runs once per surface creation.
   */
  private void initTexture () {
    if (textureId < 1) {
      int[] temp = new int[1];
      GLES20.glGenTextures(1, temp, 0);
      checkGlError();
      textureId = temp[0];
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
      checkGlError();
      // GLES 2.0 samples a non-power-of-two texture only with a non-mipmap minification filter and
      // CLAMP_TO_EDGE wrapping, and bitmap and view sizes can be any value.
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
      checkGlError();
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
      checkGlError();
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
      checkGlError();
      GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
      checkGlError();

      // Java zero-fills new arrays, so the placeholder is transparent black. onSurfaceCreated runs
      // before onSurfaceChanged, so the size is the last recorded view size, which is 0 × 0 on the
      // first creation.
      byte bufferData[] = new byte[viewWidth*viewHeight*4];
      for (int i = 0; i < bufferData.length; i++) {
        bufferData[0] = 0;
      }

      ByteBuffer buffer = ByteBuffer.allocateDirect(bufferData.length);
      buffer.order(ByteOrder.nativeOrder());
      buffer.put(bufferData);
      buffer.position(0);
      GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, viewWidth, viewHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
      checkGlError();
    }
  }

  /**
   * Utility method to load a shader.
   */
  private int loadShader(int type, String shaderCode) {

    // Returns 0 when the shader cannot be created or fails to compile; a failed shader is deleted
    // first.
    int shader = GLES20.glCreateShader(type);
    if (shader != 0) {
      GLES20.glShaderSource(shader, shaderCode);
      GLES20.glCompileShader(shader);
      int[] status = new int[1];
      GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
      if (status[0] == 0) {
        GLES20.glDeleteShader(shader);
        shader = 0;
      }
    }
    return shader;
  }

  /**
   * glGetError returns and resets one error flag. The value and the step tag are both discarded,
   * so these calls only drain pending errors.
   */
  private void glCheck(int step) {
    int error = GLES20.glGetError();
  }


  //////////////// Renderer methods //////////////////////////////

  /**
   * Called to draw the current frame.
   */
  @Override
  public void onDrawFrame(GL10 unused) {
    // Nothing is cleared or drawn until setBitmaps has supplied bitmap A.
    if (bitmapA == null) return;

    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
    glCheck(10);
    GLES20.glViewport(0, 0, viewWidth, viewHeight);
    glCheck(12);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    glCheck(14);

    // selecting the shading program to use
    GLES20.glUseProgram(programId);
    glCheck(16);

    //bind textureId
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    glCheck(20);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    glCheck(22);
    GLES20.glUniform1i(textureHandle, 0);
    glCheck(24);
    // Uniform calls apply to the program in use, so they have to follow glUseProgram.
    GLES20.glUniform4f(targetColorHandle, targetColor[0], targetColor[1], targetColor[2], targetColor[3]);
    glCheck(241);
    GLES20.glUniform1f(diffHandle, targetDiff);
    glCheck(242);

    // Uploaded on every frame, so a bitmap replaced through setBitmaps appears without any further
    // call.
    uploadBitmap();
    glCheck(243);
    updateVertexBuffer();
    glCheck(244);

    GLES20.glEnableVertexAttribArray(positionHandle);
    glCheck(32);
    GLES20.glEnableVertexAttribArray(texCoordHandle);
    glCheck(34);

    //Prepare the textureId coordinate data
    GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 4 * 2, vertexBuffer);
    glCheck(36);
    GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 4 * 2, texCoordBuffer);
    glCheck(38);
    // Six indices, the quad's two triangles, read straight from the client-side index buffer.
    GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
    glCheck(40);
  }

  /**
   * Called when the surface changed size.
   */
  @Override
  public void onSurfaceChanged(GL10 unused, int width, int height) {
    viewWidth = width;
    viewHeight = height;
    GLES20.glViewport(0, 0, width, height);
  }

  /**
   * Called when the surface is created or recreated.
   */
  @Override
  public void onSurfaceCreated(GL10 unused, EGLConfig config) {
    // Set the background frame color
    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

    // initialize the square
    initBuffers();

    // initialize shaders
    createProgram();

    // Texture names from a previous context are no longer valid.
    textureId = -1;
    // Both steps need the new context, and fetchLocations also needs the program linked above.
    initTexture();
    fetchLocations();
  }

  /**
   * Each non-null bitmap is copied to a mutable ARGB_8888 bitmap, so later changes to the caller's
   * bitmap do not reach the renderer. A null argument keeps the earlier bitmap and size. Only
   * bitmap A is ever drawn.
   */
  public void setBitmaps(Bitmap bitmapA, Bitmap bitmapB) {
    if (bitmapA != null) {
      bitmapAWidth = bitmapA.getWidth();
      bitmapAHeight = bitmapA.getHeight();
      this.bitmapA = bitmapA.copy(Bitmap.Config.ARGB_8888, true);
      bitmapsLoaded = true;
    }
    if (bitmapB != null) {
      bitmapBWidth = bitmapB.getWidth();
      bitmapBHeight = bitmapB.getHeight();
      this.bitmapB = bitmapB.copy(Bitmap.Config.ARGB_8888, true);
      bitmapsLoaded = true;
    }
  }


  /**
   * targetColor is packed 0xAARRGGBB and each channel is divided by 255, so 0xFF00FF00 gives {0,
   * 1, 0, 1}. diff is a percentage, so 10 gives 0.1.
   */
  public void setTargetColor(int targetColor, int diff) {
    // Takes effect on the next frame. The array slots are r, g, b, a, matching uTargetColor.
    this.targetDiff = diff/100.0f;
    // >> binds tighter than &. For alpha above 127 the masked value is negative, so the shift
    // sign-extends and the trailing & 0xFF restores 0..255; for example, 0xFF000000 gives −1 after
    // the shift and 255 after the mask.
    this.targetColor[3] = ((targetColor & 0xFF000000) >> 24 & 0xFF)/255.0f;
    this.targetColor[0] = ((targetColor & 0xFF0000) >> 16 & 0xFF)/255.0f;
    this.targetColor[1] = ((targetColor & 0x00FF00) >> 8 & 0xFF)/255.0f;
    this.targetColor[2] = ((targetColor & 0x0000FF) & 0xFF)/255.0f;
  }
}
