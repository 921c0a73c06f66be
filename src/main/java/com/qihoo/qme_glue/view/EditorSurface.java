/*
 * Forwards the lifecycle of this view's surface (created, resized, destroyed) to a SurfaceListener
 * and keeps the last reported size. The listener, display and size live in static fields, so all
 * instances share them and the last value set wins. clearDraw paints the surface opaque black
 * through a short-lived EGL context of its own.
 */
package com.qihoo.qme_glue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EditorSurface extends SurfaceView implements SurfaceHolder.Callback {
	private String TAG = "EditorSurface";
	/**
	 * Volatile so that isCreated() on another thread sees the value the holder callbacks set; it
	 * is true between surfaceCreated and surfaceDestroyed.
	 */
	private volatile boolean mCreated = false;
	protected static Display mDisplay = null;
	protected static int mWidth = 0;
	protected static int mHeight = 0;
	/**
	 * All three holder callbacks call this without a null check, so setOnSurfaceListener must run
	 * before the holder reports a surface. Being static, a new value replaces the listener for
	 * every instance.
	 */
	private static SurfaceListener mSurfaceListener = null;

	public EditorSurface(Context context) {
		super(context);
		init(context);
	}

	public EditorSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EditorSurface(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Registers this view for its own holder callbacks. The size starts at 1x1 until
	 * surfaceChanged reports the real one.
	 */
	private void init(Context context) {
		getHolder().addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
		this.requestFocus();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		mDisplay = wm.getDefaultDisplay();
		mWidth = 1;
		mHeight = 1;
	}

	/**
	 * Initializes the default EGL display and takes the first RGBA8888 ES 2.0 config. It makes a
	 * new context and window surface current on the calling thread, clears, and swaps so the black
	 * frame is shown, then destroys both and terminates the display. It needs a live surface (see
	 * isCreated) that no other EGL surface is bound to.
	 */
	public void clearDraw(String tag) {
		Surface surface = this.getHolder().getSurface();
		EGL10 mEgl = (EGL10) EGLContext.getEGL();
		EGLDisplay eglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		mEgl.eglInitialize(eglDisplay, null);
		// 配置 EGL环境属性
		int[] attributes = new int[] { EGL10.EGL_RED_SIZE, 8,
				EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
				EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
				EGL10.EGL_NONE, 0, EGL10.EGL_NONE };

		EGLConfig[] configs = new EGLConfig[1];
		int[] numConfigs = new int[1];
		mEgl.eglChooseConfig(eglDisplay, attributes, configs, configs.length,
				numConfigs);
		EGLConfig eglConfig = configs[0];
		// EGL_CONTEXT_CLIENT_VERSION 2 asks for an OpenGL ES 2.0 context to
		// match the GLES20 calls below.
		int[] contextAttributes = new int[] { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };
		EGLContext eglContext = mEgl.eglCreateContext(eglDisplay, eglConfig,
				EGL10.EGL_NO_CONTEXT, contextAttributes);

		EGLSurface eglSurface = mEgl.eglCreateWindowSurface(eglDisplay,
				eglConfig, surface, // 这里就是SurfaceView中创建
				// 的Surface
				new int[] { EGL10.EGL_NONE });
		mEgl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
		GLES20.glClearColor(0, 0, 0, 1);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		mEgl.eglSwapBuffers(eglDisplay, eglSurface);
		// 销毁
		mEgl.eglDestroySurface(eglDisplay, eglSurface);
		mEgl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE,
				EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
		mEgl.eglDestroyContext(eglDisplay, eglContext);
		mEgl.eglTerminate(eglDisplay);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

	public Surface getNativeSurface() {
		return this.getHolder().getSurface();
	}

	public boolean isCreated() {
		return mCreated;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void setOnSurfaceListener(SurfaceListener listener) {
		mSurfaceListener = listener;
	}

	/**
	 * Logs the pixel format by name, stores the size in the shared statics and forwards it. For
	 * example, a change to 1080x1920 sets mWidth to 1080 and mHeight to 1920 before the listener
	 * is called.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		switch (format) {
		case PixelFormat.RGBA_8888:
			Log.v(TAG, "pixel format RGBA_8888");
			break;
		case PixelFormat.RGBX_8888:
			Log.v(TAG, "pixel format RGBX_8888");
			break;
		case PixelFormat.RGB_888:
			Log.v(TAG, "pixel format RGB_888");
			break;
		case PixelFormat.RGB_565:
			Log.v(TAG, "pixel format RGB_565");
			break;
		case PixelFormat.RGBA_5551:
			Log.v(TAG, "pixel format RGBA_5551");
			break;
		case PixelFormat.RGBA_4444:
			Log.v(TAG, "pixel format RGBA_4444");
			break;
		case PixelFormat.A_8:
			Log.v(TAG, "pixel format A_8");
			break;
		case PixelFormat.L_8:
			Log.v(TAG, "pixel format L_8");
			break;
		case PixelFormat.LA_88:
			Log.v(TAG, "pixel format LA_88");
			break;
		case PixelFormat.RGB_332:
			Log.v(TAG, "pixel format RGB_332");
			break;
		default:
			Log.v(TAG, "pixel format unknown " + format);
			break;
		}
		mWidth = width;
		mHeight = height;
		mSurfaceListener.onSurfaceChanged(mWidth, mHeight);
	}

	/**
	 * The flag is set first, so code run from onSurfaceCreated already sees isCreated() return
	 * true.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mCreated = true;
		mSurfaceListener.onSurfaceCreated(this.getHolder().getSurface());
	}

	/**
	 * The flag is cleared before the listener runs, so isCreated() is already false during its
	 * cleanup.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.v(TAG, "surfaceDestroyed() begin");
		mCreated = false;
		mSurfaceListener.surfaceDestroyed();
	}
}
