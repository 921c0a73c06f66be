/*
 * Applies face beautification and reshaping to each frame of a GL render chain. The constructor
 * copies the bundled raw resources into an external-storage lut folder if that folder is missing.
 * It then reads face_makeup_settings.json from assets, builds one QhMakeupInfo per reshaping type
 * and registers them, with the folder path, on the makeup handle. Each draw renders the input
 * texture into an FBO, reads it back as RGBA bytes and runs face detection on the FlipRGBA copy.
 * When the result holds a face, draw mirrors the landmark y values and runs drawBeautyFrame and
 * then drawFaceFrame on the handle. setParam with a BeautyBean sets the levels and the three
 * scales used by later frames, and getTexId returns the texture the last draw chose.
 */
package com.qihoo.render.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.os.Environment;
import android.util.Log;

import com.qihoo.makeup.gpu.MakeupSettings;
import com.qihoo.recorder.R;
import common.logger.Logger2;
import com.qihoo.recorder.business.BeautyBean;
import com.qihoo.render.common.FrameBuffer;
import com.qihoo.render.common.GlUtil;
import com.qihoo.render.common.ResourceUtils;
import com.qihoo.render.ve.VideoEffectRenderManager;
import com.qihoo.render.ve.params.MakeupParams;
import com.qihoo.vision.QhActionApi;
import com.qihoo.vision.QhActionInfo;
import com.qihoo.vision.QhFaceInfo;
import com.qihoo.vision.QhMakeupApi;
import com.qihoo.vision.QhMakeupInfo;
import com.qihoo.vision.QhToolsApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * 美颜
 */
public class BeautyFilter extends BaseFilter {
    /**
     * Folder name under the app's external files area that receives the copied resources; it also
     * ends lutPath.
     */
    private static final String LUT_DIR = "makeup_lut";
    private static final String ZIP_NAME = "makeup_lut.zip";

    private String TAG = "STBeautyFilter";
    private Context context;
    /**
     * Last bean given through setParam. While it is null, draw sends no beauty levels to the
     * handle but still runs both makeup passes.
     */
    private BeautyBean beautyBean;

    /**
     * Pass-through filter that draws the incoming texture into fbo so its pixels can be read back;
     * release sets it to null.
     */
    private BaseFilter inputFilter;
    /**
     * Offscreen target for the read-back, rebuilt whenever the frame size differs from fboWidth
     * and fboHeight.
     */
    private FrameBuffer fbo;
    private int fboWidth;
    private int fboHeight;
    /**
     * One-slot holder for the output texture id; getTexId reads slot 0, so it throws
     * NullPointerException until draw has run once.
     */
    private int[] texIds;

    /**
     * Heap buffer of width*height*4 RGBA bytes filled by glReadPixels; its backing array is what
     * the makeup calls receive.
     */
    private ByteBuffer pixelBuffer = null;
    /**
     * Same size as pixelBuffer; receives the FlipRGBA copy, which is the only buffer the detector
     * sees.
     */
    private ByteBuffer flippedBuffer = null;
    private IntBuffer intBuffer = null;

    /**
     * Handle from QhMakeupApi.init(), passed first to every later makeup call; it stays -1 only
     * until the constructor assigns it.
     */
    protected int makeupHandle = -1;
    /** 参数表
     *  int nType,            美妆算法类型
     *  float fXRatio,        横轴位置比例
     *  float fYRatio,        纵轴位置比例
     *  float fXScale,        横向缩放值
     *  float fYScale,        纵向缩放值
     *  float fVertHorzRatio, 横纵向缩放值
     *  String strLutFileName   lut名称
     */
    private QhMakeupInfo[]  makeupInfos;

    /**
     * Reused every frame; draw overwrites only the four sizes, and rotation is never set in this
     * class, so it keeps its initial value.
     */
    private MakeupParams makeupParams = new MakeupParams();
    /**
     * Faces from the latest detection; only element 0 is used, and release clears the array.
     */
    private QhFaceInfo[] faceInfos = null;
    protected String lutPath;

    /**
     * Used only for the FlipRGBA call before detection.
     */
    QhToolsApi toolsApi;



    private VideoEffectRenderManager renderer;
    /**
     * Detector given to the constructor; when it is null, draw skips detection entirely.
     */
    QhActionApi actionApi;
    private boolean detectDisabled = false;

    /**
     * All setup runs once. Copy or parse errors are printed and swallowed, so construction still
     * succeeds but may leave the handle without plastic data.
     */
    public BeautyFilter(Context context, QhActionApi detect) {
        // The base filter gets a null context; the read-back pass uses inputFilter, which is built
        // with the real context.
        super(null);
        inputFilter = new BaseFilter(context);
        this.context = context;
        makeupHandle = QhMakeupApi.init();
        toolsApi = new QhToolsApi();

        // Resolves to <external storage>/Android/data/<package>/files/keyfiles/makeup_lut/, with a
        // trailing separator so file names can be appended.
        lutPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                "Android/data/" + context.getPackageName() + "/" + "files/" + "keyfiles/" +
                LUT_DIR + File.separator;

        //判断若lut文件夹不存在，则执行文件复制操作
        File file = new File(lutPath);
        // The copy runs only when the folder is missing. An existing folder is used as is, even if
        // an earlier copy stopped partway.
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
            try {
                // files and names are parallel arrays of 20 entries: files[i] is written under
                // names[i], so both must keep the same order and length.
                int[] files = {R.raw.face_makeup_settings, R.raw.facemakeup_fragment_shader,
                        R.raw.facemakeup_vertex_shader, R.raw.move_fragment_shader,
                        R.raw.rotate_fragment_shader, R.raw.rotate_all_fragment_shader,
                        R.raw.all_fragment_shader, R.raw.ape_png, R.raw.ape_pnt,
                        R.raw.lut_big_eye, R.raw.lut_forehead, R.raw.lut_head, R.raw.lut_jaw,
                        R.raw.lut_mouth, R.raw.lut_nose, R.raw.lut_slim_face, R.raw.lut_small_face,
                        R.raw.lut_move_eye, R.raw.lut_rotate_eye, R.raw.lut_rotate_eyebrow};
                String[] names = {"face_makeup_settings.json", "facemakeup_f.mine",
                        "facemakeup_v.mine","move_f.mine", "rotate_f.mine", "rotate_all_f.mine",
                        "all_f.mine", "ape.png", "ape.pnt", "lut_big_eye.png", "lut_forehead.png",
                        "lut_head.png", "lut_jaw.png", "lut_mouth.png", "lut_nose.png", "lut_slim_face.png",
                        "lut_small_face.png", "lut_move_eye.png", "lut_rotate_eye.png", "lut_rotate_eyebrow.png"};

                for (int i = 0; i < files.length; i++) {
                    ResourceUtils.copyRawResource(context, files[i], lutPath, names[i], true);
                }
            } catch (Exception e) {
                // The try covers the whole loop, so one failing copy abandons the rest. Because
                // the folder already exists, the next construction does not retry.
                e.printStackTrace();
            }
        } else {
            Logger2.e(TAG, "file count:" + file.listFiles().length);
        }

        actionApi = detect;
        try {
            // The settings are read from assets, not from the copy just written into lutPath.
            InputStream is=context.getAssets().open("face_makeup_settings.json");
            InputStreamReader isr=new InputStreamReader(is);
            BufferedReader br=new BufferedReader(isr);
            String line;
            StringBuilder builder=new StringBuilder();
            // readLine strips line terminators, so each line gets '\n' appended again before
            // parsing.
            while((line=br.readLine())!=null){
                builder.append(line);
                builder.append('\n');
            }
            br.close();
            isr.close();
            is.close();

            MakeupSettings makeupSettings = new MakeupSettings();
            // On a parse failure makeupInfos stays null. applyBeautyParams and the scale loop in
            // draw then do nothing, but the two draw calls still run.
            if(!makeupSettings.parse(builder)){
                return;
            }
            // PLASTIC_TYPES and PLASTIC_TYPE_VALUES are parallel, with 11 entries each. Entry i is
            // filled from the settings item named PLASTIC_TYPES[i] and gets type
            // PLASTIC_TYPE_VALUES[i]; for example, index 2, "BigEye", gets 10.
            String PLASTIC_TYPES[] = new String[]{"SlimFace", "SmallFace", "BigEye", "Mouth", "Nose",
                    "Forehead", "Head", "Jaw", "MoveEye", "RotateEye", "RotateEyebrow"};
            // 与 PLASTIC_TYPES 一一对应的美妆算法类型
            int PLASTIC_TYPE_VALUES[] = new int[]{11, 12, 10, 20, 21, 23, 22, 24, 25, 26, 27};

            if (makeupInfos == null) {
                makeupInfos = new QhMakeupInfo[PLASTIC_TYPES.length];
                for (int i = 0; i < makeupInfos.length; ++i) {
                    makeupInfos[i] = new QhMakeupInfo();
                }
            }

            for (int i = 0 ; i < PLASTIC_TYPES.length; ++i) {
                // The catch below covers this loop, so any exception while filling an entry skips
                // setAllPlasticData.
                MakeupSettings.Item item = makeupSettings.getItem(PLASTIC_TYPES[i]);
                makeupInfos[i].nType                 = PLASTIC_TYPE_VALUES[i];
                makeupInfos[i].fXRatio               = item.getXRatio();
                makeupInfos[i].fYRatio               = item.getYRatio();
                // Scales start at 0 instead of the file's values. Only a BeautyBean later raises
                // the big-eye, small-face and slim-face pairs; the other eight stay 0.
                makeupInfos[i].fXScale               = 0;
                makeupInfos[i].fYScale               = 0;
                makeupInfos[i].fVertHorzRatio        = item.getVertHorzRatio();
                makeupInfos[i].strLutFileName        = item.getLutFileName();
                Log.i("QHBeautyFilter", PLASTIC_TYPES[i] + ":" + "nType = " + makeupInfos[i].nType
                        + ", fXRatio = " + makeupInfos[i].fXRatio
                        + ", fYRatio = " + makeupInfos[i].fYRatio
                        + ", fXScale = " + makeupInfos[i].fXScale
                        + ", fYScale = " + makeupInfos[i].fYScale
                        + ", fVertHorzRatio = " + makeupInfos[i].fVertHorzRatio
                        + ", strLutFileName = " + makeupInfos[i].strLutFileName);
            }
            // Registers the folder and all 11 entries once; after this, draw resends only the
            // scale pairs each frame.
            QhMakeupApi.setAllPlasticData(makeupHandle, lutPath, makeupInfos);
            QhMakeupApi.setLogable(true);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    // RGBA 字节转为不透明的 ARGB 像素，忽略 alpha 字节
    public static int[] bytesToArgb(byte[] bytes) {
        int length = bytes.length;
        if (length == 0) {
            return null;
        }
        // Each 4-byte R,G,B,A group becomes one 0xAARRGGBB int with alpha forced to 0xff. For
        // example, bytes 0x10,0x20,0x30,0x00 give 0xff102030. Bytes beyond the last full group of
        // 4 are dropped.
        int[] imageData = new int[length / 4];
        for (int i = 0; i < imageData.length; i++) {
            int r = byteToInt(bytes[4 * i]);
            int g = byteToInt(bytes[4 * i + 1]);
            int b = byteToInt(bytes[4 * i + 2]);
            imageData[i] = b | ((r << 16) | (g << 8)) | 0xff000000;
        }
        return imageData;
    }

    private Bitmap decodeBitmap(byte[] bytes) {
        final int length = bytes.length;
        if (length != 0) {
            return BitmapFactory.decodeByteArray(bytes, 0, length);
        } else {
            return null;
        }
    }

    private void saveBitmap(Bitmap bm) {
        File f = new File("/sdcard/", "aaa");
        if (!f.exists()) {
            f.mkdir();
        }
        String name = System.currentTimeMillis() + ".jpg";
        File pictureFile = new File(f, name);

        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries are matched by the LUT file name from the settings JSON, not by nType, so a renamed
     * LUT in the JSON no longer gets its scale. Both axes receive the same value. The change
     * reaches the handle on the next draw, which pushes every scale pair.
     */
    private void applyBeautyParams(BeautyBean beautyBean) {
        if (makeupInfos == null || makeupInfos.length <= 0) {
            return;
        }
        for (int i = 0; i < makeupInfos.length; i++) {
            if (makeupInfos[i].strLutFileName.equals("lut_big_eye.png")) {
                makeupInfos[i].fXScale = beautyBean.bigEyeScale;
                makeupInfos[i].fYScale = beautyBean.bigEyeScale;
            } else if (makeupInfos[i].strLutFileName.equals("lut_small_face.png")) {
                makeupInfos[i].fXScale = beautyBean.smallFaceScale;
                makeupInfos[i].fYScale = beautyBean.smallFaceScale;
            } else if (makeupInfos[i].strLutFileName.equals("lut_slim_face.png")) {
                makeupInfos[i].fXScale = beautyBean.slimFaceScale;
                makeupInfos[i].fYScale = beautyBean.slimFaceScale;
            }
        }
    }

    private void saveFrame(byte[] getByte, int width, int height) {
        try {
            Bitmap bitmap = toBitmap(getByte, width, height);
            saveBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static int byteToInt(byte byteValue) {
        // Combines the high and low nibbles, which yields the unsigned value 0..255. For example,
        // (byte)0xF0, which is -16, gives 15*16+0 = 240.
        return ((byteValue >> 4) & 0x0f) * 16 + (byteValue & 0x0f);
    }

    @Override
    public void draw(int texId, int texType, int texFormat, int width, int height, FloatBuffer vertices, FloatBuffer texCoords) {

        // The whole filter depends on a shared-preference flag. When the flag is 0, draw passes
        // the input texture through and returns at once.
        int isEnable = context.getSharedPreferences("qme_cloud_config", Context.MODE_PRIVATE).getInt("FACEUP_STATUS", 0);
        // The flag is read from SharedPreferences on every frame, so switching it takes effect on
        // the next draw.
        if (isEnable == 0) {
            if (texIds == null) {
                texIds = new int[1];
            }
            // With the flag off, getTexId returns the input id unchanged.
            texIds[0] = texId;
            return;
        }
        // params is the same object as makeupParams; the draw calls below read the sizes back
        // through the field.
        MakeupParams params = makeupParams;
        params.inWidth = width;
        params.inHeight = height;
        params.outWidth = width;
        params.outHeight = height;

        // The texture is sized on the first call only; both buffers and the FBO are resized when
        // the frame size changes.
        if (texIds == null) {
            texIds = new int[1];
            texIds[0] = GlUtil.createTexture(width, height, texIds, GLES20.GL_TEXTURE_2D);
        }

        // For example, 720x1280 needs 3,686,400 bytes. allocate makes a heap buffer, so array()
        // can be passed to the native calls.
        if (pixelBuffer == null || pixelBuffer.capacity() != width * height * 4) {
            pixelBuffer = ByteBuffer.allocate(width * height * 4);
        }

        if (flippedBuffer == null || flippedBuffer.capacity() != width * height * 4) {
            flippedBuffer = ByteBuffer.allocate(width * height * 4);
        }

        // The old FBO is released before a new one replaces it at the new size.
        if (fbo == null || fboWidth != width || fboHeight != height) {
            if (fbo != null) {
                fbo.release();
            }
            fbo = new FrameBuffer(width, height);
            fboWidth = width;
            fboHeight = height;
        }
        // Bind before drawing so the input pass renders into fbo, and read before unbind so
        // glReadPixels copies from fbo rather than the default framebuffer.
        fbo.bind();
        if(inputFilter != null) {
            // inputFilter is null only after release, and then the read-back gets no new drawing.
            inputFilter.draw(texId, 0, 0, width, height, vertices, texCoords);
        }

        // Rewinds so glReadPixels writes from byte 0 on every frame.
        pixelBuffer.rewind();
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        fbo.unbind();

        QhActionInfo faceInfo = new QhActionInfo();
        faceInfo.crtFOV = -1;

        float[] points = null;
        // Detection gets the FlipRGBA copy; the makeup calls below still receive the unflipped
        // pixelBuffer.
        if (actionApi != null && !detectDisabled) {
            toolsApi.FlipRGBA(pixelBuffer.array(), flippedBuffer.array(), width, height, 0);
            // The count is only logged; whether a face was found is decided from
            // faceInfo.faceinfo.
            int faceCount = actionApi.ActionDetect(flippedBuffer.array(), width, height, faceInfo);
            Log.d("-------------", "detect:" + faceCount);
        }

        faceInfos = faceInfo.faceinfo;
        // Only the first face is used. Odd indexes hold y values, which are mirrored in place
        // against the frame height: with height 1280, y 300 becomes 980. Zero values are left at
        // 0.
        if (faceInfos != null && faceInfos.length > 0) {
            points = faceInfos[0].points;
            for (int i = 0; i < points.length; ++i) {
                if (i % 2 == 1 && points[i] != 0) {
                    points[i] = height - points[i];
                }
            }

            if (beautyBean != null) {
                // The parameters are sent every frame while a bean is set. The smoothing level is
                // tripled, so 0.5 becomes 1.5.
                QhMakeupApi.setParam(makeupHandle, 1, 0.74f);
                QhMakeupApi.setParam(makeupHandle, 6, beautyBean.smoothLevel * 3);
                QhMakeupApi.setParam(makeupHandle, 2, beautyBean.whitenLevel);
                QhMakeupApi.setParam(makeupHandle, 3, beautyBean.ruddyLevel);
                QhMakeupApi.setParam(makeupHandle, 4, beautyBean.brightLevel);
                QhMakeupApi.setParam(makeupHandle, 5, beautyBean.sharpenLevel);
            }

            // First pass: the input texture and the read-back bytes, together with the mirrored
            // landmarks.
            QhMakeupApi.drawBeautyFrame(makeupHandle,
                    makeupParams.inWidth, makeupParams.inHeight, makeupParams.rotation, makeupParams.outWidth, makeupParams.outHeight,
                    texId, pixelBuffer.array(), points);

            // Every entry's scale pair is resent before the face pass. A nonzero return throws,
            // which aborts this draw and leaves texIds[0] at its previous value.
            for (int type = 0; makeupInfos != null && type < makeupInfos.length; ++ type) {
                float[] scales = new float[] {makeupInfos[type].fXScale, makeupInfos[type].fYScale};
                int ret = QhMakeupApi.setParamArray(makeupHandle, makeupInfos[type].nType, scales);
                if (ret != 0) {
                    throw new RuntimeException("Failed to set palstic type: " + makeupInfos[type].nType);
                }
            }
            // Second pass: it is fed the handle's current texture id instead of texId, and that
            // same id becomes the output below.
            QhMakeupApi.drawFaceFrame(makeupHandle,
                    makeupParams.inWidth, makeupParams.inHeight, makeupParams.rotation, makeupParams.outWidth, makeupParams.outHeight,
                    QhMakeupApi.getTextureId(makeupHandle), pixelBuffer.array(), points);

            texIds[0] = QhMakeupApi.getTextureId(makeupHandle);
        } else {
            // With no face, the frame passes through with its input texture.
            texIds[0] = texId;
        }

        Log.d("a", "");
    }

    /**
     * Returns what the last draw stored: the handle's texture after a face was processed,
     * otherwise the input id.
     */
    public int getTexId() {
        return texIds[0];
    }

    /**
     * The row stride equals dataWidth, so imageData must hold at least dataWidth*dataHeight*4
     * bytes; an empty array returns null.
     */
    Bitmap toBitmap(byte[] imageData, int dataWidth, int dataHeight) {
        int[] data = bytesToArgb(imageData);
        if (data == null) {
            return null;
        }
        return Bitmap.createBitmap(data, 0, dataWidth, dataWidth, dataHeight, Bitmap.Config.ARGB_8888);
    }
    /**
     * Only "beauty_bean" is handled here. The bean is kept for the per-frame levels, and its
     * scales are copied into makeupInfos at once. Other keys go to BaseFilter, and 0 is returned
     * in every case.
     */
    @Override
    public int setParam(String key, Object value) {
        if (key.equals("beauty_bean")) {
            beautyBean = (BeautyBean) value;
            applyBeautyParams(beautyBean);
        } else {
            super.setParam(key, value);
        }
        return 0;
    }

    @Override
    public int setFloatParam(String type, float param) {
        return 0;
    }

    public void setDetectDisabled(boolean disabled) {
        // While true, draw skips both FlipRGBA and detection.
        detectDisabled = disabled;
    }

    @Override
    public void release() {
        super.release();
        if (inputFilter != null) {
            inputFilter.release();
            // Clearing inputFilter makes later draws skip the input pass.
            inputFilter = null;
        }
        if (fbo != null) {
            fbo.release();
            fbo.release();
        }
        faceInfos = null;
        if (renderer != null) {
            renderer.clear();
        }
    }
}
