/*
 * Keys a bitmap against a chosen color on the GPU: setBitmap stores a copy, setTargetColor sets
 * the color and tolerance, and init followed by render on each frame draws it. init creates the
 * texture, compiles and links the shaders, looks up attribute and uniform locations and builds the
 * quad buffers, so setSize must come first because the texture is sized from width and height.
 * Each render re-uploads the bitmap, rescales the quad to the bitmap-to-view ratio and draws two
 * triangles with the keying fragment shader. All GL calls need the GL context current on the
 * calling thread.
 */
package com.media.editor.colorpicker;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * 抠色，使用glsl shader实现抠图功能
 */
public class GreenScreenRenderer extends GLNode {
	/**
	 * View size in pixels; used for the initial texture allocation and as the denominator of the
	 * quad scale.
	 */
	int width;
	int height;
	Bitmap bitmap;
	boolean bitmapChanged = false;
	/**
	 * Size of the bitmap passed to setBitmap, kept apart from the bitmap itself.
	 */
	private int bitmapWidth;
	private int bitmapHeight;
	private int program;
	/**
	 * -1 means no texture yet; initTexture generates one only while this is below 1.
	 */
	private int textureId = -1;
	private int positionLocation;
	private int texCoordLocation;
	private int textureLocation;
	private int targetColorLocation;
	private int diffLocation;
	private FloatBuffer vertexBuffer;
	private FloatBuffer texCoordBuffer;
	private ShortBuffer indexBuffer;

	/**
	 * With every component at -1 the shader passes pixels through unchanged (its r < -0.9 test)
	 * until setTargetColor is called.
	 */
	private float[] targetColor = new float[] { -1, -1, -1, -1 };
	/**
	 * Tolerance in the shader's color-distance units; setTargetColor's fallback of 10 gives this
	 * same 0.1.
	 */
	private float diff = 0.1f;
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Converts a packed ARGB int to four 0..1 floats and a percent-like tolerance to a fraction.
	 */
	public void setTargetColor(int color,int diff) {
		if (diff < 0) {
			// A negative tolerance falls back to 10, which is 0.1 after the division.
			diff = 10;
		}
		this.diff = diff/100.f;
		// The arithmetic shift copies bit 31 into the high bits, so the & 0xff below is needed:
		// for 0xFF00FF00 alpha is -1 here, then 255, then 1.0.
		int alpha = (color & 0xff000000) >> 24;
		targetColor[3] = (float) (alpha & 0xff)/255.f;
		int r = (color & 0xff0000) >> 16;
		targetColor[0] = (float) (r & 0xff)/255.f;
		int g = (color & 0xff00) >> 8;
		targetColor[1] = (float) (g & 0xff)/255.f;
		int b = (color & 0xff);
		targetColor[2] = (float) (b & 0xff)/255.f;
	}

	/**
	 * Creates one texture with nearest minification, linear magnification and edge clamping, and
	 * fills it with an empty width by height RGBA image.
	 */
	private void initTexture() {
		if (textureId < 1) {
			int[] textures = new int[1];
			GLES20.glGenTextures(1, textures, 0);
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

			// Sized from width and height at init time, so setSize must run before init.
			byte[] buf = new byte[width * height * 4];
			for (int i = 0; i < buf.length; i++) {
				buf[0] = 0;
			}
			ByteBuffer pixelBuf = ByteBuffer.allocateDirect(buf.length); // One
																			// byte
																			// per
																			// color
			pixelBuf.order(ByteOrder.nativeOrder());
			pixelBuf.put(buf);
			pixelBuf.position(0);
			GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width,
					height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuf);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
			checkGlError();
		}
	}

	/**
	 * Attribute and uniform lookups need the linked program, so init calls these after
	 * createProgram.
	 */
	private void initAttributes() {
		positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
		logGlError(111);
		texCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
		logGlError(122);
	}

	private void initUniforms() {
		textureLocation = GLES20.glGetUniformLocation(program, "uTexture");
		logGlError(133);
		targetColorLocation = GLES20.glGetUniformLocation(program,
				"uTargetColor");
		logGlError(144);
		diffLocation = GLES20.glGetUniformLocation(program,
				"uDiff");
		logGlError(155);
	}

	private void initBuffers() {
		// Full-screen quad corners in clip space: bottom-left, bottom-right, top-left, top-right.
		float vertices[] = { -1, -1, 1, -1, -1, 1, 1, 1 };
		ByteBuffer buf = ByteBuffer.allocateDirect(vertices.length * 4);
		buf.order(ByteOrder.nativeOrder());
		vertexBuffer = buf.asFloatBuffer();
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);

		// Texture coordinates matching those four corners one for one.
		float texes[] = { 0, 0, 1, 0, 0, 1, 1, 1 };

		ByteBuffer buf2 = ByteBuffer.allocateDirect(texes.length * 4);
		buf2.order(ByteOrder.nativeOrder());
		texCoordBuffer = buf2.asFloatBuffer();
		texCoordBuffer.put(texes);
		texCoordBuffer.position(0);

		// Two triangles sharing the 1-2 edge cover the quad.
		short indices[] = new short[] { 0, 1, 2, 1, 2, 3 };

		ByteBuffer buf3 = ByteBuffer.allocateDirect(indices.length * 2);
		buf3.order(ByteOrder.nativeOrder());
		indexBuffer = buf3.asShortBuffer();
		indexBuffer.put(indices);
		indexBuffer.position(0);
	}

	/**
	 * Shrinks the quad by the bitmap-to-view ratio so the image keeps its pixel size, centered in
	 * the view; a 540x960 bitmap in a 1080x1920 view gives scale 0.5, spanning -0.5 to 0.5 on both
	 * axes.
	 */
	private void updateVertices() {
		float w_scale = (float) bitmapWidth / (float) width;
		float h_scale = (float) bitmapHeight / (float) height;
		float vertices[] = new float[8];
		vertices[0] = w_scale * (-1);
		vertices[1] = (-1)*h_scale;

		vertices[2] = w_scale * 1;
		vertices[3] = (-1)*h_scale;

		vertices[4] = w_scale * (-1);
		vertices[5] = (1)*h_scale;

		vertices[6] = w_scale * 1;
		vertices[7] = (1)*h_scale;

		ByteBuffer buf = ByteBuffer.allocateDirect(vertices.length * 4);
		buf.order(ByteOrder.nativeOrder());
		vertexBuffer = buf.asFloatBuffer();
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);
	}

	/**
	 * Uploads the current bitmap into the texture, reallocating it at the bitmap's size; with no
	 * bitmap the texture keeps its previous content.
	 */
	private void uploadBitmap() {
		if (bitmap != null) {
			
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			ByteBuffer buf = ByteBuffer.allocateDirect(width * height * 4);
			buf.order(ByteOrder.nativeOrder());
			// copyPixelsToBuffer writes ARGB_8888 pixels as R, G, B, A bytes, matching GL_RGBA
			// with unsigned bytes.
			bitmap.copyPixelsToBuffer(buf);
			buf.position(0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
			GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
					width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
					buf);
		}
	}

	GreenScreenRenderer() {

	}

	@Override
	public void init() {
		// Order matters: the program must be linked before locations are queried.
		initTexture();
		createProgram(vertexShaderSource, fragmentShaderSource);
		initAttributes();
		initUniforms();
		initBuffers();
	}

	@Override
	public void update() {

	}

	@Override
	public void render() {
		// Texture unit 0 is bound and uTexture set to 0 so the sampler reads this texture.
		GLES20.glUseProgram(program);
		logGlError(16);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		logGlError(20);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		logGlError(22);
		GLES20.glUniform1i(textureLocation, 0);
		logGlError(24);

		GLES20.glUniform4f(targetColorLocation, targetColor[0],
				targetColor[1], targetColor[2], targetColor[3]);
		logGlError(241);
		
		GLES20.glUniform1f(diffLocation, diff );
		logGlError(242);

		// Re-uploads and rebuilds the vertex buffer on every frame, so a bitmap given to setBitmap
		// shows on the next render.
		uploadBitmap();
		logGlError(243);
		updateVertices();
		logGlError(244);

		GLES20.glEnable(GLES20.GL_BLEND);
		logGlError(28);
		// ONE and ONE_MINUS_SRC_ALPHA treat the shader output as premultiplied; keyed pixels with
		// zero color and zero alpha leave the background unchanged.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		logGlError(30);

		GLES20.glEnableVertexAttribArray(positionLocation);
		logGlError(32);
		GLES20.glEnableVertexAttribArray(texCoordLocation);
		logGlError(34);

		// Stride 8 is two floats of 4 bytes per vertex.
		GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT,
				false, 8, vertexBuffer);
		logGlError(36);
		GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT,
				false, 8, texCoordBuffer);
		logGlError(38);

		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6,
				GLES20.GL_UNSIGNED_SHORT, indexBuffer);
		logGlError(40);

	}

	/**
	 * Returns the shader handle, or 0 when creation or compilation fails; a shader that fails to
	 * compile is deleted.
	 */
	private int loadShader(int shaderType, String source) {
		int shader = GLES20.glCreateShader(shaderType);
		if (shader != 0) {
			GLES20.glShaderSource(shader, source);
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
	 * Stores the linked program, or 0 after a link failure, which is logged with the info log; ret
	 * is false only when glCreateProgram itself returns 0.
	 */
	private boolean createProgram(String vertexSource, String fragmentSource) {
		int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
		int pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);

		int program = GLES20.glCreateProgram();
		boolean ret = true;
		if (program != 0) {
			GLES20.glAttachShader(program, vertexShader);
			GLES20.glAttachShader(program, pixelShader);
			GLES20.glLinkProgram(program);
			int[] linkStatus = new int[1];
			GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
			if (linkStatus[0] != GLES20.GL_TRUE) {
				Log.e("jdoe", "jdoe Could not link program: ");
				Log.e("jdoe",
						"jdoe " + GLES20.glGetProgramInfoLog(program));
				GLES20.glDeleteProgram(program);
				program = 0;
			}
		} else {
			ret = false;
		}
		this.program = program;
		return ret;
	}

	/**
	 * Passes positions through and flips the texture's y, so the first bitmap row, stored at t 0,
	 * is drawn at the top of the quad.
	 */
	private final String vertexShaderSource = ""
			+ "attribute vec2 aTextureCoord; \n"
			+ "attribute vec2 aPosition; \n"
			+ "varying vec2 vTexCoord;   \n"
			+ "void main(){              \n"
			+ "    gl_Position = vec4(aPosition, 0.0, 1.0); \n"
			+ "    vTexCoord = vec2(aTextureCoord.x, 1.0-aTextureCoord.y); \n"
			+ "}                         \n";
	/**
	 * Green-dominant pixels, with green above red and blue by 0.0625 times uDiff, are compared to
	 * the target with a red-weighted RGB distance scaled by 1/9: within uDiff they become fully
	 * transparent, otherwise a gray of their largest channel with alpha 1 minus that channel;
	 * other pixels pass unchanged. With uDiff 0.1 the green margin is 0.00625.
	 */
	private final String fragmentShaderSource = ""
			+ "precision mediump float;\n"
			+ "varying vec2 vTexCoord; \n" + "uniform sampler2D uTexture; \n"
			+ "  uniform vec4 uTargetColor; \n"
			+ "  uniform float uDiff; \n" + "void main(){ \n"
			+ "    vec4 color = texture2D(uTexture, vTexCoord);\n"
			+ "    if(uTargetColor.r < -0.9) {\n" + "        gl_FragColor = color;\n" +"        return;\n"+ "    }\n"
			+ "    float dtValue = 0.004;\n" + "    float alpha = 1.0;\n"
			+ "    float th = 0.2*uDiff*10.0;\n"
			+ "    if (color.g>(color.r+0.03125*th) && color.g>(color.b+0.03125*th)) {\n"
			+ "        vec4 tColor = uTargetColor;\n" + "\n"
			+ "        // calculate diff\n"
			+ "        float redMean = (tColor.r + color.r)*0.5;\n" + "\n"
			+ "        float deltaR = tColor.r - color.r;\n"
			+ "        float deltaG = tColor.g - color.g;\n"
			+ "        float deltaB = tColor.b - color.b;\n" + "\n"
			+ "        float partR = (2.0 + redMean)*deltaR*deltaR;\n"
			+ "        float partG = 4.0*deltaG*deltaG;\n"
			+ "        float partB = (3.0 - redMean)*deltaB*deltaB;\n" + "\n"
			+ "        float delta = sqrt(partR + partG + partB)*0.111111;\n"
			+ "\n" 
			+ "        if (delta <= uDiff*1.0) {\n"
			+ "            color = vec4(0.0, 0.0, 0.0, 0.0);\n"
			+ "        } else {\n" + "            float max = 0.0;\n"
			+ "            if (color.r > max) {\n"
			+ "                max = color.r;\n" + "            }\n"
			+ "            if (color.g > max) {\n"
			+ "                max = color.g;\n" + "            }\n"
			+ "            if (color.b > max) {\n"
			+ "                max = color.b;\n" + "            }\n"
			+ "            max=clamp(max,0.0,1.0);\n"
			+ "            color = vec4(max, max, max, 1.0-max);\n"
			+ "        }\n" + "    } else {\n" + "    }\n"
			+ "    gl_FragColor = color;\n" + "}\n";// end of fragment shader.

	/**
	 * Keeps a mutable ARGB_8888 copy so the upload format is fixed; a null bitmap is ignored and
	 * the previous one stays.
	 */
	public void setBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
			this.bitmap = bitmap
					.copy(android.graphics.Bitmap.Config.ARGB_8888, true);
			bitmapChanged = true;
		}
	}
}
