/*
 * Draws a bitmap as a textured quad with OpenGL ES 2.0, sized relative to a target width and
 * height. setSize must come before init(), because init() allocates an empty texture of that size.
 * init() then compiles and links the shaders, looks up the attribute and uniform handles and
 * builds a full-screen quad. setBitmap keeps an ARGB_8888 copy and its dimensions. Each render()
 * binds the texture to unit 0, uploads that copy again, rescales the quad from the
 * bitmap-to-target ratio and draws two blended triangles.
 */
package com.media.editor.colorpicker;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class BitmapTextureNode extends GLNode{
    /**
     * Positions pass through unchanged in clip space, and y is flipped to 1 - y, so the quad's top
     * edge samples t = 0, which is the bitmap's first uploaded row.
     */
    private final String vertexShaderSource =
            "attribute vec2 aTextureCoord; \n"
                    + "attribute vec2 aPosition; \n"
                    + "varying vec2 vTexCoord;   \n"
                    + "void main(){              \n"
                    + "    gl_Position = vec4(aPosition, 0.0, 1.0); \n"
                    + "    vTexCoord = vec2(aTextureCoord.x, 1.0-aTextureCoord.y); \n"
                    + "}                         \n";



    /**
     * Outputs the sampled texel unchanged; any mixing with what is already drawn is done by the
     * blend state set in render().
     */
    private final String fragmentShaderSource =
            "precision mediump float;\n"
                    + "varying vec2 vTexCoord; \n"
                    + "uniform sampler2D uTexture; \n"
                    + "  void main(){ \n"
                    + "    vec4 color = texture2D(uTexture, vTexCoord);\n"
                    + "    gl_FragColor = color;\n"
                    + "}\n";
    private FloatBuffer vertexBuffer;
    private ShortBuffer indexBuffer;
    private FloatBuffer texCoordBuffer;
    private int program;
    private int positionHandle;
    private int texCoordHandle;
    private int textureHandle;

    /**
     * -1 means no texture yet. createTexture generates one only while the id is below 1, so
     * calling init() again reuses the existing texture.
     */
    private int textureId = -1;

    Bitmap bitmap;

    /**
     * Target size from setSize. It sets the size of the initial empty texture and is the divisor
     * in updateVertices, so it must be nonzero before init() and render().
     */
    int width;
    int height;

    /**
     * Dimensions of the last non-null bitmap passed to setBitmap. They are the numerators of the
     * quad scale factors.
     */
    private int bitmapWidth;
    private int bitmapHeight;

    boolean bitmapChanged = false;

    /**
     * Compiles both shaders through loadShader and links them. It returns false only when
     * glCreateProgram yields 0. A link failure is logged with the program info log and shows up as
     * program being 0.
     */
    private boolean createProgram(String vertexSource, String fragmentSource){
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(
                GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        program = GLES20.glCreateProgram();             // create empty OpenGL ES Program
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader);   // add the vertex shader to program
            GLES20.glAttachShader(program, fragmentShader); // add the fragment shader to program
            GLES20.glLinkProgram(program);                  // creates OpenGL ES program executables
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS,
                    linkStatus, 0);
            // The program is deleted and the field reset to 0, so it never keeps the name of a
            // deleted program.
            if (linkStatus[0] != GLES20.GL_TRUE) {
                Log.e("jdoe", "jdoe GreenGLBottomNode Could not link program: ");
                Log.e("jdoe", "jdoe GreenGLBottomNode "+ GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }else{
            return false;
        }

        return true;
    }

    BitmapTextureNode(){

    }

    private void createTexture(){
        // Nearest minification, linear magnification and clamp-to-edge wrapping need no mipmaps,
        // which lets ES 2.0 sample textures whose sides are not powers of two.
        if(textureId < 1){
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures , 0);
            checkGlError();
            textureId = textures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            checkGlError();
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            checkGlError();
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            checkGlError();
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            checkGlError();
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            checkGlError();

            // One RGBA8 texel is 4 bytes, so a 1080x1920 target gives 8,294,400 bytes. Java
            // zero-fills new arrays, so the texture starts as transparent black.
            int l = width * height * 4;
            byte[] byteArray = new byte[l];
            for(int i = 0; i < byteArray.length; i++){
                byteArray[0] = 0;
            }
            // GL reads from native memory, so the buffer is direct. It is rewound to position 0
            // because the upload reads from the buffer's current position.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(byteArray.length);
            byteBuffer.order(ByteOrder.nativeOrder());
            byteBuffer.put(byteArray);
            byteBuffer.position(0);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                    width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                    byteBuffer);
            // Unbinding stops later texture calls from changing this texture by accident.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            checkGlError();
        }
    }

    /**
     * glGetAttribLocation returns -1 when the name is not an active attribute of the linked
     * program.
     */
    private void getAttributeLocations(){
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition" );
        logGlError(111);
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord" );
        logGlError(122);
    }

    private void getUniformLocations(){
        textureHandle = GLES20.glGetUniformLocation(program, "uTexture");
        logGlError(133);
    }

    /**
     * Quad corners are in the order bottom-left, bottom-right, top-left, top-right, each paired
     * with the texture coordinate at the same index. Indices 0,1,2 and 1,2,3 split the quad into
     * two triangles. Floats take 4 bytes and shorts 2.
     */
    private void createBuffers(){
        // The vertex buffer.
        float[] vertices =  {
                -1f, -1f,
                1f, -1f,
                -1f, 1f,
                1f,  1f
        };

        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        float[] textureCoords = {
                0.0f, 0.0f,
                1.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 1.0f
        };

        ByteBuffer txByteBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4);
        txByteBuffer.order(ByteOrder.nativeOrder());
        texCoordBuffer = txByteBuffer.asFloatBuffer();
        texCoordBuffer.put(textureCoords);
        texCoordBuffer.position(0);

        short[] drawIndices = { 0, 1, 2, 1, 2, 3 };
        ByteBuffer dlb = ByteBuffer.allocateDirect(drawIndices.length * 2);
        dlb.order(ByteOrder.nativeOrder());
        indexBuffer = dlb.asShortBuffer();
        indexBuffer.put(drawIndices);
        indexBuffer.position(0);
    }

    /**
     * Copies the bitmap's pixels into a direct buffer of w*h*4 bytes. For ARGB_8888 these bytes
     * sit in memory in R, G, B, A order, which matches GL_RGBA. Returns false when no bitmap is
     * set, and render() then stops before drawing.
     */
    private boolean uploadBitmap(){
        if(bitmap != null){
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(w * h * 4);
            byteBuffer.order(ByteOrder.nativeOrder());
            bitmap.copyPixelsToBuffer(byteBuffer);
            byteBuffer.position(0);

            // Upload the bitmap to the texture.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            // Redefines the texture at the bitmap's own size on every call. This replaces the
            // width x height storage that createTexture allocated.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                    w, h, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                    byteBuffer);
            return true;
        }
        return false;
    }

    /**
     * Scales the quad per axis by bitmap size over target size, so the bitmap shows at its pixel
     * size, centred. A 540x960 bitmap on a 1080x1920 target gives factors of 0.5 and corners at
     * ±0.5. A bitmap larger than the target gives factors above 1, and the overflow is clipped. A
     * new direct buffer is allocated on each call.
     */
    private void updateVertices(){
        float factorX =  ((float) bitmapWidth / (float) this.width) ;
        float factorY =  ((float) bitmapHeight / (float) this.height) ;

        // The vertex buffer.
        float[] vertices =  {
                -1f * factorX, -1f * factorY,
                1f * factorX, -1f * factorY,
                -1f * factorX, 1f * factorY,
                1f * factorX,  1f * factorY
        };

        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);
    }

    /**
     * Returns the compiled shader name, or 0 when creation or compilation fails.
     */
    private int loadShader(int type, String shaderCode){

        // create a vertex shader type (GLES20.GL_VERTEX_SHADER)
        // or a fragment shader type (GLES20.GL_FRAGMENT_SHADER)
        int shader = GLES20.glCreateShader(type);
        if (shader != 0) {
            // add the source code to the shader and compile it
            GLES20.glShaderSource(shader, shaderCode);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }

        return shader;
    }

    /**
     * Only stores the values. The new size affects the quad on the next render(), but the texture
     * allocated in init() keeps its old size.
     */
    public void setSize(int w, int h){
        width = w;
        height = h;
    }

    @Override
    public void update() {

    }

    /**
     * The program must be linked before its locations are queried. All of this runs GL calls, so a
     * GL context must be current.
     */
    @Override
    public void init() {
        createTexture();

        createProgram(vertexShaderSource, fragmentShaderSource);

        getAttributeLocations();

        getUniformLocations();

        createBuffers();
    }

    @Override
    public void render() {
        GLES20.glUseProgram(program);

        logGlError(16000987);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0); // 指定了激活的纹理单元
        logGlError(20);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId); // Binds texture to texture unit
        logGlError(22);
        // Sampler unit 0 matches GL_TEXTURE0, the unit activated just above.
        GLES20.glUniform1i(textureHandle, 0); // Pass texture unit to the shader.
        logGlError(24);

        // Nothing is drawn until a bitmap has been set.
        if (!uploadBitmap()){
            logGlError(243);
            return;
        }

        // Runs every frame, so a new size from setSize or a new bitmap changes the quad on the
        // next frame.
        updateVertices();

        logGlError(244);
        GLES20.glEnable(GLES20.GL_BLEND);
        logGlError(28);
        // Source weight ONE with ONE_MINUS_SRC_ALPHA assumes colours already multiplied by alpha,
        // which is how Android bitmap pixels are stored by default.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        logGlError(30);

        GLES20.glEnableVertexAttribArray(positionHandle);
        logGlError(32);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        logGlError(34);
        // A stride of 2*4 bytes means two floats per vertex. Client-side buffers are read from
        // their current position, which createBuffers and updateVertices leave at 0.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 2*4, vertexBuffer);
        logGlError(36);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 2*4, texCoordBuffer);
        logGlError(38);

        // Six indices draw the two triangles defined in createBuffers.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        logGlError(40000987);

    }


    /**
     * Null is ignored and the previous bitmap is kept. The mutable ARGB_8888 copy guarantees 4
     * bytes per pixel for the buffer size in uploadBitmap, and it stays separate from the caller's
     * bitmap.
     */
    public void setBitmap(Bitmap bitmap) {
        if(bitmap != null){
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            bitmapChanged = true;
        }
    }

}
