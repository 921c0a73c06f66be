/*
 * Draws one textured quad per call with OpenGL ES 2.0, using one of four fragment shaders: a plain
 * external-OES sampler, a plain 2D sampler, a circular mask that whitens pixels outside a centered
 * circle, and solid black. init compiles the program for a starting shader type and has
 * RenderHelper create a texture of that kind. Every public draw call funnels into drawTexture,
 * which swaps the program when the requested type differs from the current one, then binds the
 * texture, vertex data and matrices and issues one triangle-strip draw. All methods issue GL
 * calls, so the GL context must be current on the calling thread.
 */
package com.qihoo.render.common;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.FloatBuffer;

@SuppressLint({ "InlinedApi", "NewApi" })
public class ShaderRenderer {
	
	// 0: external OES texture, 1: 2D texture, 2: circle mask, 3: black
	private int shaderType =  0;
	
	private static final String TAG = "BaseShader";
	private static final String VERTEX_SHADER= 
			"uniform mat4 uMVPMatrix;\n" +
			"uniform mat4 uSTMatrix;\n" +
			"attribute vec4 aPosition;\n" +
			"attribute vec4 aTextureCoord;\n" +
			"varying vec2 vTextureCoord;\n" +
			"void main() {\n" +
			"  gl_Position = uMVPMatrix * aPosition;\n" +
			"  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
			"}\n";
	// Pixels farther than 0.49 from the center become opaque white, and the y coordinate is
	// stretched by fHWRatio so the circle stays round on non-square output. Example with fHWRatio
	// 2.0: coordinate (0.5, 0.0) stays (0.5, 0.0), the center is (0.5, 1.0), the distance is 1.0,
	// so step yields 1 and the pixel is white.
	private static final String circleMaskShader = 
            "   precision highp float;\n" +
	        "   varying vec2 vTextureCoord;\n" +
            "   uniform sampler2D sTexture;\n" +
            "   uniform highp float fHWRatio;\n" +
            "   void main() {\n" +
            "\n" +
            "   highp vec4 textureColor = texture2D(sTexture, vTextureCoord);\n" +
            "   vec4 textBack = vec4(1.0, 1.0, 1.0, 1.0);\n" +
            "\n" +
            "   vec2 coord = vec2(vTextureCoord.x, vTextureCoord.y*fHWRatio);\n" +
            "   highp float dis = distance(coord, vec2(0.5, 0.5*fHWRatio));\n" +
            "\n" +
            " highp float y = step(0.49,dis);\n" +
            "\n" +
	        "   gl_FragColor = mix(textureColor, textBack, y);\n" +
	        "   }";
	
	private static final String textureShader = 
			"precision mediump float;\n" +
			"varying vec2 vTextureCoord;\n" +
			"uniform sampler2D sTexture;\n" +
			"void main() {\n" +
			"  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
			"}\n";
    // Ignores the texture and writes opaque black for every fragment.
    private static final String blackShader =
			"precision mediump float;\n" +
			"varying vec2 vTextureCoord;\n" +
					"uniform sampler2D sTexture;\n" +
					"void main() {\n" +
					"  gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
					"}\n";
	private static final String externalTextureShader =
    		"#extension GL_OES_EGL_image_external : require\n" +
    		"precision mediump float;\n" +
    		"varying vec2 vTextureCoord;\n" +
    		"uniform samplerExternalOES sTexture;\n" +
    		"void main() {\n" +
    		"  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
    		"}\n";
	// Handle of the current shader type's program; it is 0 until createProgram succeeds and is
	// replaced whenever updateProgram sees a new type.
	private int mProgram = 0;
	private RenderHelper quadBuffer = null;

	private float[] mMVPMatrix = new float[16];
	private float[] textureMatrix = new float[16];
	// Passed to quadBuffer.createTexture in init and to glDeleteTextures in release.
	private int[] textureIds = new int[1];

	// Holds this sentinel until init, and release deletes a texture only when the id is positive,
	// so release before init deletes nothing.
	private int textureId = -12345;
	
	private int mvpMatrixHandle = 0;
	private int texMatrixHandle = 0;
	private int positionHandle = 0;
	private int texCoordHandle = 0;
	private int samplerHandle = 0;
	// Only the circle-mask shader declares fHWRatio, so for the other shaders the lookup yields -1
	// and the glUniform1f call in drawTexture has no effect.
	private int ratioHandle = 0;
	// Output height divided by width, fed to fHWRatio; 1.0 keeps the mask circular on square
	// output.
	private float heightWidthRatio = 1.0f;

	// When false, drawTexture skips the black clear so this pass draws over whatever is already in
	// the framebuffer.
	private boolean clearEnabled = true;
	// Returns 0, or stops at the first negative code from the program switch, a GL error check or
	// buffer binding and returns it; texTarget also serves as the shader type passed to
	// updateProgram.
	private int drawTexture(SurfaceTexture sTexture, int texTarget, int texName,
			boolean recordingFlipped, boolean flipX, float scaleX, float scaleY, int rotation) {
		int ret = 0;
		ret = updateProgram(texTarget);
		if(ret < 0) return ret;

		ret = GlUtil.checkGlError("draw start");
		if(ret < 0)return ret;

		GLES20.glUseProgram(mProgram);
		ret = GlUtil.checkGlError("glUseProgram");
		if(ret < 0)return ret;

		// sTexture is read only on this branch, where its transform matrix feeds uSTMatrix;
		// otherwise texture coordinates pass through unchanged.
		if (recordingFlipped) {
			sTexture.getTransformMatrix(textureMatrix);
		} else {
			Matrix.setIdentityM(textureMatrix, 0);
		}

		// clean screen and backbuffer
		if(clearEnabled) {
			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
					| GLES20.GL_DEPTH_BUFFER_BIT);
		}

		// bind target and texture name
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		ret = GlUtil.checkGlError("glActiveTexture");
		if(ret < 0)return ret;

		// Only type 0 binds as an external OES texture; types 1, 2 and 3 all bind as
		// GL_TEXTURE_2D, so texName must be a texture of that target.
		final int target = (texTarget == 0) ? 
				GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
				GLES20.glBindTexture(target, texName);
				ret = GlUtil.checkGlError("glBindTexture");
				if(ret < 0)return ret;

				// quadBuffer supplies vertex data for the given rotation and horizontal flip and
				// binds it to the position and texture-coordinate attribute locations.
				FloatBuffer vertexBuffer = quadBuffer.getVertexBuffer(rotation,flipX);
				ret = quadBuffer.bindBuffer(vertexBuffer, positionHandle, texCoordHandle);
				if(ret < 0)return ret;

				// The MVP matrix is rebuilt from identity on every draw, so scale never
				// accumulates: scaleX 0.5 with scaleY 1.0 halves x positions about the origin and
				// leaves y unchanged.
				Matrix.setIdentityM(mMVPMatrix, 0);
				Matrix.scaleM(mMVPMatrix, 0, scaleX, scaleY, 1.0f);

				GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mMVPMatrix, 0);
				GLES20.glUniformMatrix4fv(texMatrixHandle, 1, false, textureMatrix, 0);

				GLES20.glUniform1f(ratioHandle, heightWidthRatio);
				GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
				ret = GlUtil.checkGlError("glDrawArrays");
				if(ret < 0)return ret;

				// Unbinding afterwards keeps this renderer's attributes, texture and program from
				// carrying into later GL work on the same context.
				GLES20.glFlush();
				GLES20.glDisableVertexAttribArray(positionHandle);
				GLES20.glDisableVertexAttribArray(texCoordHandle);
				GLES20.glBindTexture(target, 0);

				GLES20.glUseProgram(0);

				return ret;
	}

	private int resetTextureMatrix() {
		Matrix.setIdentityM(textureMatrix, 0);
		return 0;
	}

	private int createProgram() {
		String vertexShader = VERTEX_SHADER;
		// The type code picks the fragment shader as listed on shaderType; any other value selects
		// an empty source.
		String fragmentShader = shaderType == 0 ? externalTextureShader :
		                        shaderType == 1 ? textureShader        :
								shaderType == 2 ? circleMaskShader :
                                shaderType == 3 ? blackShader : "";

		mProgram = GlUtil.createProgram(vertexShader, fragmentShader);
		// ret stays -1 when GlUtil.createProgram gives no positive handle; otherwise it ends as
		// the result of the last GL error check.
		int ret = -1;

		if (mProgram > 0) {
            positionHandle = GLES20.glGetAttribLocation(mProgram, "aPosition");
            ret = GlUtil.checkGlError("glGetAttribLocation aPosition");
            if(ret < 0)return ret;
            // Each required attribute and uniform must be present in the linked program; a lookup
            // of -1 aborts with -1.
            if (positionHandle == -1) {
                return -1;
            }

            texCoordHandle = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
            ret = GlUtil.checkGlError("glGetAttribLocation aTextureCoord");
            if(ret < 0)return ret;
            if (texCoordHandle == -1) {
                return -1;
            }

            mvpMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");
            ret = GlUtil.checkGlError("glGetUniformLocation uMVPMatrix");
            if(ret < 0)return ret;
            if (mvpMatrixHandle == -1) {
                return -1;
            }

            texMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uSTMatrix");
            ret = GlUtil.checkGlError("glGetUniformLocation uSTMatrix");
            if(ret < 0)return ret;
            if (texMatrixHandle == -1) {
                return -1;
            }

            samplerHandle =
                    GLES20.glGetUniformLocation(mProgram, "sTexture");
            ret = GlUtil.checkGlError("glGetUniformLocation mSampleHandle");
            if(ret < 0)return ret;
            if (samplerHandle == -1) {
                return -1;
            }
            // fHWRatio is looked up without a check because only the circle-mask shader has it.
            ratioHandle =
                    GLES20.glGetUniformLocation(mProgram, "fHWRatio");
		}

		return ret;
	}

	private int updateProgram(int shaderType) {
		// A matching type reuses the current program; otherwise the old program is deleted before
		// the new one is compiled. Example: a renderer inited with type 1 and then drawn with
		// texTarget 0 rebuilds once on that first draw and not on later ones.
		if(this.shaderType == shaderType)return 0;

		// if shader type changes
		this.shaderType = shaderType;

		GLES20.glDeleteProgram(mProgram);

		return createProgram();
	}

	public int draw(SurfaceTexture sTexture, 
			int texTarget, int texName, boolean recordingFlipped, float scaleX, float scaleY) {
		return drawTexture(sTexture, texTarget, texName, recordingFlipped, false, scaleX, scaleY, 0);
	}

	// The rotation reaches the vertex buffer as 360 minus itself, so 90 becomes 270 and 0 becomes
	// 360; factor is the x scale.
	public int drawRotated(SurfaceTexture sTexture, int texTarget, int texName, 
			boolean recordingFlipped, float factor, float scaleY, int rotation) {
		return drawTexture(sTexture, texTarget, texName, recordingFlipped, false, 
				factor, scaleY, 360 - rotation);
	}

	public int drawFlipped(SurfaceTexture sTexture, int texTarget, int texName, 
			boolean recordingFlipped, float scaleX, float scaleY) {
		return drawTexture(sTexture, texTarget, texName, recordingFlipped, true, scaleX, scaleY, 0);
	}
	
	// After this the renderer must not be drawn or inited again, since quadBuffer is null.
	public int release() {
		if (textureId > 0) {
			GLES20.glDeleteTextures(1, textureIds, 0);
		}
		if(quadBuffer != null) {
			quadBuffer.release();
			quadBuffer = null;
		}		
		return 0;
	}

	public int getTextureId() {
		return textureId;
	}

	public void setHeightWidthRatio(float ratio) {
		this.heightWidthRatio = ratio;
		Log.i("render", "mHeightWidthRatio222: " +   heightWidthRatio);
	}

	public void setClearEnabled(boolean clearEnabled) {
		this.clearEnabled = clearEnabled;
	}

	public ShaderRenderer() {
		quadBuffer = new RenderHelper();
	}

	// Must run before any draw. Storing the starting type means a first draw with the same
	// texTarget skips recompiling. Returns -1 when texture creation gives a negative id, else the
	// result of setupTexture.
	public int init(int shaderType) {
		this.shaderType = shaderType;
		int ret = resetTextureMatrix();
		if(ret < 0)return ret;

		ret = createProgram();
		if(ret < 0)return ret;

		// generate the texture
		textureId = quadBuffer.createTexture(this.shaderType, textureIds);
		if(textureId < 0) ret = -1;
		else ret = quadBuffer.setupTexture(this.shaderType);

		return ret;
	}
}
