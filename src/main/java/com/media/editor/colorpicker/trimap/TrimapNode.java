/*
 * Turns a bitmap into a three-level trimap on the GPU: a fragment shader writes 0 for greenish
 * pixels close to the chosen color, 0.5 for greenish pixels farther away, and 1 for all other
 * pixels. setBitmap and setColor store the inputs on the Java side, while setParameters and
 * setSize set the thresholds and output size. init creates the textures, framebuffer, shader
 * program and quad buffers that render then uses. Each render call reallocates the output texture,
 * re-uploads the bitmap, sets the uniforms and draws one quad into the framebuffer whose texture
 * getOutputTexture exposes. destroy frees the GL objects and the bitmap copy, after which init
 * must run again.
 */
package com.media.editor.colorpicker.trimap;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class TrimapNode extends RenderNode{

    private boolean programReady = false;
    private int program;
    /**
     * -1 means "not created": createInputTexture and createFramebuffer only create objects while
     * the value is negative, and destroy sets these back to -1 so a later init recreates them.
     */
    private int inputTexture = -1;
    private int framebuffer = -1;
    private int outputTexture = -1;

    private Bitmap bitmap;

    private FloatBuffer quadPositions;
    private FloatBuffer quadTexCoords;
    private ShortBuffer quadIndices;

    private int positionLoc;
    private int texCoordLoc;
    private int textureLoc;
    private int diffMaxLoc;
    private int similarityLoc;
    private int commonColorLoc;

    private int bitmapWidth,bitmapHeight;
    private int outputWidth,outputHeight;
    /**
     * Target color as red, green and blue, each in 0..255, filled by setColor and sent to the
     * shader in that range.
     */
    private int[] color = {0,0,0};
    /**
     * Sent as uKMax; the shader divides the color distance by this value.
     */
    private float diffMax = 764.8333f;
    /**
     * Sent as uSim; with the defaults, a greenish pixel becomes 0 when its distance is at most 0.1
     * × 764.8333 ≈ 76.48, because then 1 - diff/764.8333 >= 0.9.
     */
    private float similarity = 0.9f;

    private boolean trimapReady = false;

    /**
     * Passes positions straight through and flips the vertical texture coordinate, so the vertex
     * with texcoord (0,0) samples at (0,1).
     */
    private final String vertexShaderSource = "attribute vec2 aTextureCoord;     \n"+
            "attribute vec2 aPosition; \n" +
            "varying vec2 vTexCoord;   \n" +
            "void main(){              \n" +
            "    gl_Position = vec4(aPosition, 0.0, 1.0); \n" +
            "    vTexCoord = vec2(aTextureCoord.x, 1.0-aTextureCoord.y); \n" +
            "}                         \n";

    /**
     * Scales the sampled color by 255 so it is on the same scale as uCommonColor, then takes an
     * RGB distance whose red and blue weights depend on the mean red; alpha is ignored. A pixel
     * counts as green only if its green exceeds both red and blue by more than 8/255.
     */
    private final String fragmentShaderSource = "precision mediump float;\n" +
            "varying vec2 vTexCoord; \n" +
            "uniform sampler2D uTexture; \n" +
            "uniform vec4 uCommonColor; \n" +
            "uniform float uKMax;\n" +
            "uniform float uSim;\n" +
            "\n" +
            "float ColourDistance2(vec4 colorA, vec4 colorB) {\n" +
            "    float r1 = float(colorA.r);\n" +
            "    float g1 = float(colorA.g);\n" +
            "    float b1 = float(colorA.b);\n" +
            "    float r2 = float(colorB.r);\n" +
            "    float g2 = float(colorB.g);\n" +
            "    float b2 = float(colorB.b);\n" +
            "    float rmean = (r1 + r2) / 2.0;\n" +
            "    float r = r1 - r2;\n" +
            "    float g = g1 - g2;\n" +
            "    float b = b1 - b2;\n" +
            "    float pr = (512.0+rmean)*r*r/256.0;\n" +
            "    float pg = 4.0*g*g;\n" +
            "    float pb = (767.0-rmean)*b*b/256.0;\n" +
            "    float result = sqrt(float(pr+pg+pb));\n" +
            "    return result;\n" +
            "}\n" +
            "\n" +
            "bool isGreen(vec4 color) {\n" +
            "    if (color.g > (color.r+8.0/255.0) && color.g > (color.b+8.0/255.0)) {\n" +
            "        return true;\n" +
            "    } else {\n" +
            "        return false;\n" +
            "    }\n" +
            "}\n" +
            "\n" +
            "void main(){ \n" +
            "    vec4 color = texture2D(uTexture, vTexCoord);\n" +
            "    vec4 newColor = vec4(1.0);\n" +
            "    if (isGreen(color)) {\n" +
            "        float diff = ColourDistance2(color*255.0, uCommonColor);\n" +
            "        float similary = 1.0 - diff / uKMax;\n" +
            "        if (similary >= uSim) {\n" +
            "            newColor = vec4(0.0);\n" +
            "        } else {\n" +
            "            newColor = vec4(0.5);\n" +
            "        }\n" +
            "    } else {\n" +
            "        newColor = vec4(1.0);\n" +
            "    }\n" +
            "    gl_FragColor = newColor;\n" +
            "}\n";

    /**
     * Creates the texture only once; later calls keep the existing handle until destroy resets it.
     */
    private void createInputTexture(){
        if(inputTexture < 0){
            inputTexture = TextureHelper.createTexture();
        }
    }

    private void initAttributes(){
        // Must run after createProgram, since these lookups query the program handle; a name that
        // is not active in the shader yields -1.
        positionLoc = GLES20.glGetAttribLocation(program, "aPosition");
        GlErrorChecker.checkGlError("Trimap initAttribute 111");
        Log.e("shiyang","shiyang SMGLTrimapNode initAttribute mPositionLoc = "+positionLoc);
        texCoordLoc = GLES20.glGetAttribLocation(program, "aTextureCoord");
        GlErrorChecker.checkGlError("Trimap initAttribute 122");
        Log.e("shiyang","shiyang SMGLTrimapNode initAttribute mTexCoordLoc = "+texCoordLoc);
    }

    private void initUniforms(){
        // Uniform locations are fetched once here and reused on every render.
        textureLoc = GLES20.glGetUniformLocation(program, "uTexture");
        GlErrorChecker.checkGlError("Trimap initUniform 133");
        Log.e("shiyang","shiyang SMGLTrimapNode initUniform mTextureLoc = "+textureLoc);
        commonColorLoc = GLES20.glGetUniformLocation(program, "uCommonColor");
        GlErrorChecker.checkGlError("Trimap initUniform134");
        Log.e("shiyang","shiyang SMGLTrimapNode initUniform mCommonColorLoc = "+commonColorLoc);
        diffMaxLoc = GLES20.glGetUniformLocation(program,"uKMax");
        GlErrorChecker.checkGlError("Trimap initUniform135");
        Log.e("shiyang","shiyang SMGLTrimapNode initUniform mDiffMaxLoc = "+diffMaxLoc);
        similarityLoc = GLES20.glGetUniformLocation(program,"uSim");
        GlErrorChecker.checkGlError("Trimap initUniform135");
        Log.e("shiyang","shiyang SMGLTrimapNode initUniform mSimilarityLoc = "+similarityLoc);
    }

    private void initQuadBuffers(){
        float[] quadVertices = {
                // position
                -1.0f,-1.0f,
                1.0f,-1.0f,
                -1.0f,1.0f,
                1.0f,1.0f,
        };
        // Direct buffers in native byte order are needed because GL reads vertex data from native
        // memory; each float takes 4 bytes.
        ByteBuffer bb = ByteBuffer.allocateDirect(quadVertices.length*4);
        bb.order(ByteOrder.nativeOrder());
        quadPositions = bb.asFloatBuffer();
        quadPositions.put(quadVertices);
        // Rewinds to the start; after put the position sits at the end, and GL would read from
        // there.
        quadPositions.position(0);

        float[] textureVertices = {
                0.0f,0.0f,
                1.0f,0.0f,
                0.0f,1.0f,
                1.0f,1.0f,
        };
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(textureVertices.length*4);
        byteBuffer.order(ByteOrder.nativeOrder());
        quadTexCoords = byteBuffer.asFloatBuffer();
        quadTexCoords.put(textureVertices);
        quadTexCoords.position(0);

        // Vertices are bottom-left, bottom-right, top-left, top-right, so these two triangles
        // cover the whole quad.
        short[] indices = {
                0,1,2,
                1,2,3,
        };

        ByteBuffer indexBuffer = ByteBuffer.allocateDirect(indices.length*2);
        indexBuffer.order(ByteOrder.nativeOrder());
        quadIndices = indexBuffer.asShortBuffer();
        quadIndices.put(indices);
        quadIndices.position(0);
    }

    // Scales the quad so the bitmap keeps its size inside the output surface
    private void updateQuadBuffers(){
        // Float division: a 540x960 bitmap on a 1080x1920 output gives 0.5 and 0.5, so the quad
        // spans -0.5..0.5 on both axes, centered. With an output size of 0 the result is Infinity
        // or NaN rather than an exception.
        float scaleX = (float)bitmapWidth / outputWidth;
        float scaleY = (float)bitmapHeight / outputHeight;

        float[] quadVertices = {
                // position
                -1.0f*scaleX,-1.0f*scaleY,
                1.0f*scaleX,-1.0f*scaleY,
                -1.0f*scaleX,1.0f*scaleY,
                1.0f*scaleX,1.0f*scaleY,
        };
        // Replaces only quadPositions; texture coordinates and indices stay as built by
        // initQuadBuffers.
        ByteBuffer bb = ByteBuffer.allocateDirect(quadVertices.length*4);
        bb.order(ByteOrder.nativeOrder());
        quadPositions = bb.asFloatBuffer();
        quadPositions.put(quadVertices);
        quadPositions.position(0);
    }

    private void uploadBitmap(){
        TextureHelper.uploadBitmap(inputTexture,bitmap,GLES20.GL_RGBA);
    }

    /**
     * The framebuffer and its color texture are created and deleted together, so one check on
     * framebuffer covers both.
     */
    private void createFramebuffer(){
        if(framebuffer < 0){
            framebuffer = FramebufferHelper.createFramebuffer();
            outputTexture = TextureHelper.createTexture();
            FramebufferHelper.attachTexture(framebuffer,outputTexture);
        }
    }

    private boolean spareFlag = false;
    private ShortBuffer spareIndexBuffer;

    private void createProgram(){
        program = ShaderProgramHelper.createProgram(vertexShaderSource,fragmentShaderSource);
        Log.e("shiyang","shiyang SMGLTrimapNode shader program: "+program);
        // Only a positive handle marks the program ready; otherwise render returns early on every
        // call.
        if(program > 0){
            programReady = true;
        }
    }

    private void allocateOutputTexture(){
        // Sizes the output texture to the values from setSize. render calls this on every frame,
        // so a new setSize takes effect at the next render.
        TextureHelper.resizeTexture(outputTexture,outputWidth,outputHeight,GLES20.GL_RGBA);
    }

    private void generateTrimap(){

    }

    /**
     * Both values take effect at the next render, where they are sent as uniforms.
     */
    public void setParameters(float diffMax, float similarity){
        this.diffMax = diffMax;
        this.similarity = similarity;
    }

    /**
     * Returns -1 before init and after destroy.
     */
    public int getFramebuffer(){
        return this.framebuffer;
    }

    public int getOutputTexture() {
        return outputTexture;
    }

    public void setSize(int w, int h) {
        this.outputWidth = w;
        this.outputHeight =h;
    }

    @Override
    public void destroy() {
        Log.e("shiyang","shiyang SMGLTrimapNode destroy");
        // Clearing programReady makes render skip drawing until init runs again.
        ShaderProgramHelper.deleteProgram(program);
        programReady = false;
        TextureHelper.deleteTexture(inputTexture);
        inputTexture = -1;
        FramebufferHelper.deleteFramebuffer(framebuffer,outputTexture);
        framebuffer = -1;
        outputTexture = -1;

        // Only the copy made in setBitmap is recycled; the caller's bitmap is untouched.
        if(this.bitmap != null){
            if(!this.bitmap.isRecycled()){
                this.bitmap.recycle();
            }
            this.bitmap = null;
        }

        super.destroy();
    }

    @Override
    public void init() {
        // Order matters: the program must exist before the attribute and uniform lookups. If
        // program creation fails, the lookups still run, but render skips drawing.
        createInputTexture();
        createFramebuffer();
        createProgram();
        initAttributes();
        initUniforms();
        initQuadBuffers();
    }

    @Override
    public void render(int currentTime) {
        // Nothing is drawn without a ready program and a live bitmap, and the framebuffer keeps
        // whatever it held.
        if (programReady == false) {
            return;
        }
        if (this.bitmap == null){
            return;
        }
        if (this.bitmap.isRecycled()){
            return;
        }

        GLES20.glUseProgram(program);
        GlErrorChecker.checkGlError("Trimap render 16");
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,framebuffer);
        GlErrorChecker.checkGlError("Trimap render 17");
        // The output texture is reallocated at the current output size on every frame, before
        // drawing into the bound framebuffer.
        allocateOutputTexture();
        GlErrorChecker.checkGlError("Trimap render 1799");
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GlErrorChecker.checkGlError("Trimap render 20");
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture);
        GlErrorChecker.checkGlError("Trimap render 22");
        // The sampler reads from texture unit 0, matching the unit activated above.
        GLES20.glUniform1i(textureLoc,0);
        GlErrorChecker.checkGlError("Trimap render 23");
        // The bitmap is re-uploaded on every render, so it must stay unrecycled; the checks at the
        // top return early otherwise.
        uploadBitmap();
        GlErrorChecker.checkGlError("Trimap render 243");
        // Alpha 255 is passed, but the shader's distance uses only red, green and blue.
        GLES20.glUniform4f(commonColorLoc,color[0],color[1],color[2],255.0f);
        Log.e("shiyang","shiyang Trimap render color="+color[0]+","+color[1]+","+color[2]);
        GlErrorChecker.checkGlError("Trimap render 2431");
        GLES20.glUniform1f(diffMaxLoc,diffMax);
        GlErrorChecker.checkGlError("Trimap render 2432");
        GLES20.glUniform1f(similarityLoc,similarity);
        GlErrorChecker.checkGlError("Trimap render 2433");
        GLES20.glEnable(GLES20.GL_BLEND);
        GlErrorChecker.checkGlError("Trimap render 28");
        // With source factor ONE and ONE_MINUS_SRC_ALPHA, the shader's gray outputs combine with
        // the target as follows: 1 overwrites it, 0 leaves it as it is, and 0.5 gives 0.5 + 0.5 ×
        // the existing value.
        GLES20.glBlendFunc(GLES20.GL_ONE,GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GlErrorChecker.checkGlError("Trimap render 30");
        GLES20.glEnableVertexAttribArray(positionLoc);
        GlErrorChecker.checkGlError("Trimap render 32");
        GLES20.glEnableVertexAttribArray(texCoordLoc);
        GlErrorChecker.checkGlError("Trimap render 34");
        // A stride of 8 bytes is two floats per vertex, matching the tightly packed arrays.
        GLES20.glVertexAttribPointer(positionLoc,2,GLES20.GL_FLOAT,false,8,quadPositions);
        GlErrorChecker.checkGlError("Trimap render 36");
        GLES20.glVertexAttribPointer(texCoordLoc,2,GLES20.GL_FLOAT,false,8,quadTexCoords);
        GlErrorChecker.checkGlError("Trimap render 38");
        // Six indices draw the two triangles that cover the quad.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES,6,GLES20.GL_UNSIGNED_SHORT,quadIndices);
        GlErrorChecker.checkGlError("Trimap render 40");
        // Only the input texture is unbound; the framebuffer, the program and blending stay bound
        // or enabled for whatever draws next.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,0);
    }

    public void onPrepare(int currentTime) {

    }

    @Override
    public void update() {

    }

    public void setBitmap(Bitmap bmp){
        // A null bitmap is ignored, leaving the earlier bitmap and size in place.
        if(bmp == null){
            Log.e("shiyang","shiyang SMGLTrimapNode setBitmap bmp top == null");
            return;
        }
        // The size is read from the caller's bitmap; the copy below has the same dimensions.
        bitmapWidth = bmp.getWidth();
        bitmapHeight = bmp.getHeight();
        Log.e("shiyang","shiyang SMGLTrimapNode setBitmap bmp top w = "+bitmapWidth+",h="+bitmapHeight);
        // A mutable ARGB_8888 copy is kept so this node owns the bitmap that destroy recycles.
        this.bitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
        long begin = System.currentTimeMillis();
        generateTrimap();
        long diff = System.currentTimeMillis() - begin;
        Log.e("shiyang","shiyang SMGLTrimapNode generateTrimap cost = "+diff+"ms");

        trimapReady = true;
    }

    public void setColor(int color){
        // Unpacks red, green and blue from a packed ARGB int and drops alpha; for example,
        // 0xFF33CC66 gives 51, 204, 102.
        this.color[0] = (color & 0x00ff0000)>>16 & 0x000000ff;
        this.color[1] = (color & 0x0000ff00)>>8 & 0x000000ff;
        this.color[2] = (color & 0x000000ff) & 0x000000ff;

        Log.e("shiyang","shiyang SMGLTrimapNode setColor "+this.color[0] +","+this.color[1]+","+this.color[2]);
    }
}
