/*
 * Sets up a makeup handle and LUT folder from the same resources and settings file as
 * BeautyFilter, but each draw only renders the input texture at a quarter of each dimension into
 * an FBO and reads those pixels into pixelBuffer. The constructor copies the raw resources into
 * the app's internal files folder when the folder is missing, then registers 11 reshaping entries
 * whose scales come from the settings file. draw always stores the input texture id, so getTexId
 * returns the last texId passed in. setParams, setLevels and hasEffect touch only the MakeupParams
 * object, and setPixelBuffer lets a caller supply the read-back buffer.
 */
package com.qihoo.render.filter;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.qihoo.makeup.gpu.MakeupSettings;
import com.qihoo.recorder.R;
import common.logger.Logger2;
import com.qihoo.render.common.FrameBuffer;
import com.qihoo.render.common.GlUtil;
import com.qihoo.render.common.ResourceUtils;
import com.qihoo.render.ve.params.MakeupParams;
import com.qihoo.vision.QhActionApi;
import com.qihoo.vision.QhFaceInfo;
import com.qihoo.vision.QhMakeupApi;
import com.qihoo.vision.QhMakeupInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class MakeupFilter extends BaseFilter {
    /**
     * Folder name under getFilesDir(); it ends lutPath.
     */
    private static final String LUT_DIR = "makeup_lut";
    private static final String ZIP_NAME = "makeup_lut.zip";

    /**
     * Pass-through filter that draws the incoming texture into fbo at quarter size.
     */
    private BaseFilter inputFilter;
    /**
     * Created once at quarter size on the first draw and never resized.
     */
    private FrameBuffer fbo;
    private int[] texIds;

    private MakeupParams makeupParams = new MakeupParams();

    /**
     * Allocated on the first draw at scaledWidth*scaledHeight*4 bytes unless setPixelBuffer
     * already supplied one. A supplied buffer must hold at least that many bytes, or glReadPixels
     * fails.
     */
    private ByteBuffer pixelBuffer = null;
    private QhFaceInfo[] faceInfos = null;

    /**
     * Handle from QhMakeupApi.init(); it is passed to both setup calls in the constructor.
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

    protected String lutPath;
    QhActionApi actionApi;


    public MakeupFilter(Context context, QhActionApi detect) {
        super(context);
        inputFilter = new BaseFilter(context);

        makeupHandle = QhMakeupApi.init();
        // Resolves to <files dir>/makeup_lut/, with a trailing separator for appending file names.
        lutPath = context.getFilesDir() + File.separator + LUT_DIR + File.separator;

        //判断若lut文件夹不存在，则执行文件复制操作
        String zipPath = context.getFilesDir() + File.separator + ZIP_NAME;
        File file = new File(lutPath);
        // The copy runs only when the folder is missing; an existing folder is used as it stands.
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
            try {
                int[] files = {R.raw.face_makeup_settings, R.raw.facemakeup_fragment_shader,
                        R.raw.facemakeup_vertex_shader, R.raw.move_fragment_shader,
                        R.raw.rotate_fragment_shader, R.raw.rotate_all_fragment_shader,
                        R.raw.all_fragment_shader, R.raw.ape_png, R.raw.ape_pnt,
                        R.raw.lut_big_eye, R.raw.lut_forehead, R.raw.lut_head, R.raw.lut_jaw,
                        R.raw.lut_mouth, R.raw.lut_nose, R.raw.lut_slim_face, R.raw.lut_small_face,
                        R.raw.lut_move_eye, R.raw.lut_rotate_eye, R.raw.lut_rotate_eyebrow};
                // Parallel to files: entry i is written under this name, so both arrays must keep
                // the same order and length of 20.
                String[] names = {"face_makeup_settings.json", "facemakeup_f.mine",
                        "facemakeup_v.mine","move_f.mine", "rotate_f.mine", "rotate_all_f.mine",
                        "all_f.mine", "ape.png", "ape.pnt", "lut_big_eye.png", "lut_forehead.png",
                        "lut_head.png", "lut_jaw.png", "lut_mouth.png", "lut_nose.png", "lut_slim_face.png",
                        "lut_small_face.png", "lut_move_eye.png", "lut_rotate_eye.png", "lut_rotate_eyebrow.png"};

                for (int i = 0; i < files.length; i++) {
                    ResourceUtils.copyRawResource(context, files[i], lutPath, names[i], true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Logs how many files the existing folder holds, at error level.
            Logger2.e("dddd", "file count:" + file.listFiles().length);
        }

        actionApi = detect;
        try {
            InputStream is=context.getAssets().open("face_makeup_settings.json");
            InputStreamReader isr=new InputStreamReader(is);
            BufferedReader br=new BufferedReader(isr);
            String line;
            StringBuilder builder=new StringBuilder();
            // readLine strips line terminators, so '\n' is appended again to keep the JSON's lines
            // apart.
            while((line=br.readLine())!=null){
                builder.append(line);
                builder.append('\n');
            }
            br.close();
            isr.close();
            is.close();

            MakeupSettings makeupSettings = new MakeupSettings();
            // On a parse failure makeupInfos stays null and the handle gets no plastic data.
            if(!makeupSettings.parse(builder)){
                return;
            }
            // Parallel arrays of 11 entries: entry i takes its settings item by PLASTIC_TYPES[i]
            // and its type from PLASTIC_TYPE_VALUES[i].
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
                MakeupSettings.Item item = makeupSettings.getItem(PLASTIC_TYPES[i]);
                makeupInfos[i].nType                 = PLASTIC_TYPE_VALUES[i];
                makeupInfos[i].fXRatio               = item.getXRatio();
                makeupInfos[i].fYRatio               = item.getYRatio();
                // Scales come straight from the settings file here, so they are registered nonzero
                // if the file says so.
                makeupInfos[i].fXScale               = item.getXScale();
                makeupInfos[i].fYScale               = item.getYScale();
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
            // Runs only if every entry was filled; any earlier exception jumps to the catch.
            QhMakeupApi.setAllPlasticData(makeupHandle, lutPath, makeupInfos);
            QhMakeupApi.setLogable(true);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void draw(int texId, int texType, int texFormat, int width, int height, FloatBuffer vertices, FloatBuffer texCoords) {
        // Integer division to a quarter of each side: for example, 1080x1920 gives 270x480 and a
        // 518,400-byte buffer.
        final int scaledWidth = width / 4;
        final int scaledHeight = height / 4;
        if (texIds == null) {
            texIds = new int[1];
            texIds[0] = GlUtil.createTexture(width, height, texIds, GLES20.GL_TEXTURE_2D);
        }
        // Sized on the first call only, so a later change of frame size keeps the first buffer and
        // FBO.
        if (pixelBuffer == null) {
            pixelBuffer = ByteBuffer.allocate(scaledWidth * scaledHeight * 4);
        }
        if (fbo == null) {
            fbo = new FrameBuffer(scaledWidth, scaledHeight);
        }
        // Bind before drawing so the pass renders into fbo, and read before unbind so glReadPixels
        // copies from fbo.
        fbo.bind();
        inputFilter.draw(texId, 0, 0, scaledWidth, scaledHeight, vertices, texCoords);
        // Rewinds so the read writes from byte 0 of the buffer each frame.
        pixelBuffer.rewind();
        GLES20.glReadPixels(0, 0, scaledWidth, scaledHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        fbo.unbind();
        // The output is always the input texture; the read-back pixels are left in pixelBuffer for
        // the caller.
        this.texIds[0] = texId;
    }

    public void setParams(MakeupParams makeupParams) {
        // Replaces the reference, so later setLevels calls write into the caller's object.
        this.makeupParams = makeupParams;
    }

    public void setLevels(float level1, float level2, float level3) {
        makeupParams.level1 = level1;
        makeupParams.level2 = level2;

        makeupParams.level3 = level2;
        makeupParams.level4 = level3;
    }

    public boolean hasEffect() {
        // True only when both level2 and level4 are nonzero; after setLevels(a, b, c) that means b
        // and c are both nonzero.
        return makeupParams.level2 != 0f && makeupParams.level4 != 0f;
    }

    public int getTexId() {
        // Throws NullPointerException before the first draw, since texIds is created there.
        return texIds[0];
    }

    public void setPixelBuffer(ByteBuffer pixelBuffer) {
        // Set this before the first draw, or draw allocates its own buffer.
        this.pixelBuffer = pixelBuffer;
    }
}
