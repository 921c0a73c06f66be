/*
 * Renders a full-screen quad into an offscreen framebuffer texture that keeps only the confident
 * parts of a trimap. A fragment keeps the trimap texel when its alpha is below 0.1 or above 0.9,
 * and becomes transparent black otherwise. setBitmap stores a copy of the source image and setSize
 * fixes the output size. init must run with a GL context current, to create the textures,
 * framebuffer, program and buffers, before render. Each render reallocates the output texture,
 * re-uploads the stored bitmap to unit 0, binds the caller's trimap texture to unit 1 and draws
 * with premultiplied-alpha blending.
 */
package com.media.editor.colorpicker.trimap;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import static android.opengl.GLES20.*;
import static com.media.editor.colorpicker.trimap.GlErrorChecker.checkGlError;

public class SmoothNode extends RenderNode {
    //输入的是原色彩原图+trimap图
    private Bitmap bitmap;
    private boolean bitmapSet = false;
    private boolean dirty = false;
    /**
     * bitmapWidth and bitmapHeight come from setBitmap; outWidth and outHeight come from setSize,
     * size the framebuffer texture, and stay 0 until setSize is called.
     */
    private int bitmapWidth, bitmapHeight, outWidth, outHeight;
    //顶点坐标信息和索引
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;

    //离屏渲染用的fbo
    private int framebufferId = -1;
    //离屏渲染产生的texture
    private int fboTextureId = -1;

    //程序ID
    private int programId;
    /**
     * render returns early while this is false; only initProgram sets it, and only when the
     * program id is positive.
     */
    private boolean programReady = false;

    //原图texture
    private int originTextureId = -1;
    /**
     * Attribute locations, looked up by initAttributes from the linked program.
     */
    private int positionLoc;

    /**
     * Passes aPosition straight to gl_Position, so vertex data must already be in clip space; the
     * texture coordinate is forwarded unchanged.
     */
    private final String vertexShaderSource =
                    "attribute vec2 aTextureCoord;     \n" +
                    "attribute vec2 aPosition; \n" +
                    "varying vec2 vTexCoord;   \n" +
                    "void main(){              \n" +
                    "    gl_Position = vec4(aPosition, 0.0, 1.0); \n" +
                    "    vTexCoord = vec2(aTextureCoord.x, aTextureCoord.y); \n" +
                    "}                         \n";


    /**
     * Example: a trimap texel with alpha 0.05 or 0.95 is written as is, while one with alpha 0.5
     * falls between the thresholds and becomes (0,0,0,0). The original image is sampled with v
     * flipped (1 - y), but the trimap is sampled unflipped.
     */
    private final String fragmentShaderSource =
                    "precision mediump float;\n" +
                    "varying vec2 vTexCoord; \n" +
                    "uniform sampler2D uTexture; \n" +
                    "uniform sampler2D uTextureTriExp; \n" +
                    "uniform float uWidthStep;\n" +
                    "uniform float uHeightStep;\n" +
                    "\n\n" +
                    "void main(){ \n" +
                    "    vec2 tcOri = vec2(vTexCoord.x, 1.0-vTexCoord.y);\n" +
                    "    vec4 color = texture2D(uTexture, tcOri);\n" +
                    "    vec4 colorTri = texture2D(uTextureTriExp, vTexCoord);\n" +
                    "    if (colorTri.a < 0.1 || 0.9 < colorTri.a ) \n" +
                    "    {\n" +
                    "        gl_FragColor = colorTri;\n" +
                    "        return;\n" +
                    "    }\n" +
                    "    else \n" +
                    "    {\n" +
                    "        gl_FragColor = vec4(0.0,0.0,0.0,0.0);\n" +
                    "    }\n" +
                    "}\n";;


    /**
     * Uniform locations, filled by initUniforms and read on every render.
     */
    private int textureTriLoc, textureLoc, kiLoc, kcLoc, widthStepLoc, heightStepLoc;
    /**
     * The step values default to one texel of a 720x1280 image until setBitmap replaces them with
     * 1/width and 1/height of the bitmap.
     */
    private float kiValue = 10.0f, kcValue = 1.0f / 51.0f, widthStepValue = 1 / 720.0f, heightStepValue = 1 / 1280.0f;
    private int texCoordLoc;

    /**
     * Holds two triangles over the four quad vertices; built in initVertexBuffers.
     */
    private ShortBuffer indexBuffer;
    private ShortBuffer tempIndexBuffer;


    /**
     * The < 0 guard keeps the same texture id if init runs more than once.
     */
    private void initOriginTexture() {
        if (originTextureId < 0)
            originTextureId = TextureHelper.createTexture();
    }

    /**
     * Queries programId, so it must run after initProgram.
     */
    private void initAttributes() {
        positionLoc = glGetAttribLocation(programId, "aPosition");
        checkGlError("Smooth initAttribute 111");
        Log.v("glnode", "glnode SMGLSmoothNode initAttribute mPositionLoc = " + positionLoc);
        texCoordLoc = glGetAttribLocation(programId, "aTextureCoord");
        checkGlError("Smooth initAttribute 122");
        Log.v("glnode", "glnode SMGLSmoothNode initAttribute mTexCoordLoc = " + texCoordLoc);
    }

    private void initUniforms() {
        textureLoc = glGetUniformLocation(programId, "uTexture");
        checkGlError("Smooth initUniform 133");
        Log.v("glnode", "glnode SMGLSmoothNode initUniform mTextureLoc = " + textureLoc);
        textureTriLoc = glGetUniformLocation(programId, "uTextureTriExp");
        checkGlError("Smooth initUniform 13344");
        Log.v("glnode", "glnode SMGLSmoothNode initUniform mTextureTriLoc = " + textureTriLoc);
        kiLoc = glGetUniformLocation(programId, "uKI");
        checkGlError("Smooth initUniform 144");
        Log.v("glnode", "glnode SMGLSmoothNode initUniform mKILoc = " + kiLoc);
        kcLoc = glGetUniformLocation(programId, "uKC");
        checkGlError("Smooth initUniform 155");
        Log.v("glnode", "glnode SMGLSmoothNode initUniform mKCLoc = " + kcLoc);
        widthStepLoc = glGetUniformLocation(programId, "uWidthStep");
        checkGlError("Smooth initUniform 166");
        Log.v("glnode", "glnode SMGLSmoothNode initUniform mWidthStepLoc = " + widthStepLoc);
        heightStepLoc = glGetUniformLocation(programId, "uHeightStep");
        checkGlError("Smooth initUniform 166");
        Log.v("glnode", "glnode SMGLSmoothNode initUniform mHeightStepLoc = " + heightStepLoc);
    }

    /**
     * Full-screen quad in clip space: V0 bottom-left, V1 bottom-right, V2 top-left, V3 top-right.
     */
    private void initVertexBuffers() {
        // 2. Initialize vertex and texture coordinate buffers
        final float[] vertexData = {
                -1.0f, -1.0f,  // V0
                1.0f, -1.0f,  // V1
                -1.0f,  1.0f,  // V2
                1.0f,  1.0f   // V3
        };
        /** Data for vertex positions */
        ByteBuffer bb1 = ByteBuffer.allocateDirect(vertexData.length * 4);
        // Native byte order is needed so GL reads the floats as the platform stores them.
        bb1.order(ByteOrder.nativeOrder());

        vertexBuffer = bb1.asFloatBuffer();
        vertexBuffer.put(vertexData);
        vertexBuffer.position(0);

        // Maps V0 to (0,0) and V3 to (1,1), so the trimap texture stretches exactly over the
        // output.
        final float[] textureCoordinateData = {
                0.0f, 0.0f,  // V0
                1.0f, 0.0f,  // V1
                0.0f,  1.0f,  // V2
                1.0f,  1.0f   // V3
        };
        /** Data for texture vertex positions */
        ByteBuffer bb2 = ByteBuffer.allocateDirect(textureCoordinateData.length * 4);
        bb2.order(ByteOrder.nativeOrder());

        texCoordBuffer = bb2.asFloatBuffer();
        texCoordBuffer.put(textureCoordinateData);
        texCoordBuffer.position(0);

        // Triangles V0-V1-V2 and V1-V2-V3 share the V1-V2 diagonal and together cover the quad.
        final short[] indexData = {
                0, 1, 2, 1, 2, 3
        };
        ByteBuffer bb3 = ByteBuffer.allocateDirect(indexData.length * 2);
        bb3.order(ByteOrder.nativeOrder());

        indexBuffer = bb3.asShortBuffer();
        indexBuffer.put(indexData);
        indexBuffer.position(0);
    }
    
    //重新生成全屏顶点坐标缓冲
    private void updateVertexBuffer(){
        // Same coordinates as initVertexBuffers, written into a newly allocated direct buffer that
        // replaces vertexBuffer.
        final float[] vertexData = {
                -1.0f, -1.0f,  // V0
                1.0f, -1.0f,  // V1
                -1.0f,  1.0f,  // V2
                1.0f,  1.0f   // V3
        };
        /** Data for vertex positions */
        ByteBuffer bb1 = ByteBuffer.allocateDirect(vertexData.length * 4);
        bb1.order(ByteOrder.nativeOrder());

        vertexBuffer = bb1.asFloatBuffer();
        vertexBuffer.put(vertexData);
        vertexBuffer.position(0);
    }


    /**
     * 更新原图Texture
     */
    private void updateOriginTexture() {
        // uploadBitmap binds originTextureId on whichever texture unit is active, so the caller
        // must activate unit 0 first.
        TextureHelper.uploadBitmap(originTextureId, bitmap, GL_RGBA);
    }

    //初始化framebuffer
    private void initFramebuffer() {
        // The framebuffer and its colour texture are created and attached together, once; later
        // calls reuse them.
        if (framebufferId < 0) {
            framebufferId = FramebufferHelper.createFramebuffer();
            fboTextureId = TextureHelper.createTexture();
            FramebufferHelper.attachTexture(framebufferId, fboTextureId);
        }
    }

    //初始化渲染器程序
    private void initProgram() {
        programId = ShaderProgramHelper.createProgram(vertexShaderSource, fragmentShaderSource);
        Log.v("glnode", "glnode SMGLSmoothNode shader program: " + programId);
        if (programId > 0)
            programReady = true;
    }

    private void resizeFramebufferTexture(){
        // Allocates storage with no pixel data; running this on each render lets a new setSize
        // take effect on the next frame.
        TextureHelper.resizeTexture(fboTextureId , outWidth, outHeight, GL_RGBA);
    }

    public int getTextureId() {
        return fboTextureId;
    }

    public int getFramebufferId() {
        return framebufferId;
    }


    /**
     * Takes effect when render next resizes the framebuffer texture.
     */
    public void setSize(int wid, int hei) {
        outWidth = wid;
        outHeight = hei;
    }

    @Override
    public void update() {}

    @Override
    public void init() {
        // Program creation must precede the attribute and uniform lookups that read programId.
        initOriginTexture();
        initFramebuffer();
        initProgram();
        initAttributes();
        initUniforms();
        initVertexBuffers();
    }

    /**
     * Last trimap texture id passed to render; the caller keeps ownership of it.
     */
    private int triTextureId = -1;
    @Override
    public void render(int texTri) {
        if(programReady == false){
            Log.e("glnode","glnode SMGLSmoothNode render shader is not ok return");
            return;
        }
        glUseProgram(programId);
        checkGlError("Smooth render glUseProgram");

        //使用fbo作为结果显示得渲染对象
        glBindFramebuffer(GL_FRAMEBUFFER, framebufferId);
        checkGlError("Smooth render 17");
        // Resizing here, with the framebuffer bound, keeps its attached colour texture at outWidth
        // x outHeight before drawing.
        resizeFramebufferTexture();
        checkGlError("Smooth render 1799");

        glActiveTexture(GL_TEXTURE0);
        checkGlError("Smooth render active texOri");
        glBindTexture(GL_TEXTURE_2D, originTextureId);
        checkGlError("Smooth render bind texOri");
        glUniform1i(textureLoc, 0);
        checkGlError("Smooth render uniform texOri");
        // Runs after unit 0 is active and bound, because the upload rebinds on the active unit;
        // otherwise it would replace another unit's binding.
        updateOriginTexture();
        checkGlError("Smooth render updateTexture");

        glActiveTexture(GL_TEXTURE1);
        checkGlError("Smooth render active texTri");
        // The trimap goes on unit 1, and uTextureTriExp is pointed at 1 so the two samplers read
        // different textures.
        triTextureId = texTri;
        glBindTexture(GL_TEXTURE_2D, triTextureId);
        checkGlError("Smooth render bind texTri");
        glUniform1i(textureTriLoc, 1);
        checkGlError("Smooth render uniform texTri");
        glUniform1f(kiLoc, kiValue);
        checkGlError("Smooth render KI");
        glUniform1f(kcLoc, kcValue);
        checkGlError("Smooth render KC");
        // Example: a 1080-pixel-wide bitmap gives 1/1080 ≈ 0.000926.
        glUniform1f(widthStepLoc, widthStepValue);
        checkGlError("Smooth render WidthStep");
        glUniform1f(heightStepLoc, heightStepValue);
        checkGlError("Smooth render HeightStep");

        //每次渲染都重建顶点坐标
        updateVertexBuffer();
        checkGlError("Smooth render updateVertex");

        // The result is src + dst × (1 − srcAlpha); an opaque trimap texel replaces the
        // destination, while transparent black leaves it unchanged.
        glEnable(GL_BLEND);
        checkGlError("Smooth render GL_BLEND");
        glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA);
        checkGlError("Smooth render glBlendFunc");

        glEnableVertexAttribArray(positionLoc);
        checkGlError("Smooth render mPositionLoc");
        glEnableVertexAttribArray(texCoordLoc);
        checkGlError("Smooth render mTexCoordLoc");

        // Stride 8 is two floats of 4 bytes per vertex.
        glVertexAttribPointer(positionLoc, 2, GL_FLOAT, false, 8, vertexBuffer);
        checkGlError("Smooth render glVertexAttribPointer vertexBuffer");
        glVertexAttribPointer(texCoordLoc, 2, GL_FLOAT, false, 8, texCoordBuffer);
        checkGlError("Smooth render glVertexAttribPointer texCoordBuffer");
        // Six indices draw the two triangles from indexBuffer.
        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indexBuffer);
        checkGlError("Smooth render glDrawElements");
    }

    /**
     * A null bitmap is logged and ignored, keeping any earlier bitmap and step values. The
     * ARGB_8888 copy stores 4 bytes per pixel, which matches the width × height × 4 buffer that
     * uploadBitmap allocates.
     */
    public void setBitmap(Bitmap bmp) {
        if ( bmp == null ){
            Log.e("glnode","glnode Smooth setBitmap bmp top == null");
            return ;
        }else{
            bitmapWidth = bmp.getWidth();
            bitmapHeight = bmp.getHeight();
            widthStepValue = 1.0f / bitmapWidth;
            heightStepValue = 1.0f / bitmapHeight;
            Log.v("glnode","glnode Smooth setBitmap bmp top w = " + bitmapWidth + ", h = " + bitmapHeight);
        }
        bitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
        bitmapSet = true;
    }

}
