/*
 * Base for shader filters that use the native makeup API. Construction gets a makeup handle and
 * makes sure a set of raw resources is unpacked into a directory under the app's files dir: a
 * settings JSON, shader sources, point data and lookup images. lutDir exposes that directory to
 * subclasses, and release frees the handle when init returned a non-negative one.
 */
package com.qihoo.render.ve.makeup;

import android.content.Context;

import com.qihoo.recorder.R;
import common.logger.Logger2;
import com.qihoo.render.common.ResourceExtractor;
import com.qihoo.render.filter.ShaderFilter;
import com.qihoo.vision.QhMakeupApi;

import java.io.File;

public abstract class BaseMakeupFilter extends ShaderFilter {

    private static final String TAG = "BaseMakeupFilter";
    /**
     * -1 until init runs; release skips negative values.
     */
    protected int makeupHandle = -1;
    /**
     * Absolute path ending in a separator, so file names can be appended directly.
     */
    protected String lutDir;
    private static final String LUT_DIR_NAME = "makeup_lut";
    private static final String LUT_ZIP_NAME = "makeup_lut.zip";

    public BaseMakeupFilter(Context context) {
        super(context);
        // Obtained before the resource check, so the handle exists even if extraction fails.
        makeupHandle = QhMakeupApi.init();
        lutDir = context.getFilesDir() + File.separator + LUT_DIR_NAME + File.separator;
        String path = context.getFilesDir() + File.separator + LUT_ZIP_NAME;
        final File file = new File(lutDir);
        if (!file.exists() || !file.isDirectory()) { // resources have not been copied yet
            file.mkdirs();
            // An exception stops the remaining copies. The files already written and the
            // directory are then removed, so a later construction extracts again.
            try {
                ResourceExtractor.copyRawResource(context, R.raw.face_makeup_settings, lutDir, "face_makeup_settings.json", true);
                ResourceExtractor.copyRawResource(context, R.raw.facemakeup_fragment_shader, lutDir, "facemakeup_f.mine", true);
                ResourceExtractor.copyRawResource(context, R.raw.facemakeup_vertex_shader, lutDir, "facemakeup_v.mine", true);
                ResourceExtractor.copyRawResource(context, R.raw.move_fragment_shader, lutDir, "move_f.mine", true);
                ResourceExtractor.copyRawResource(context, R.raw.rotate_fragment_shader, lutDir, "rotate_f.mine", true);
                ResourceExtractor.copyRawResource(context, R.raw.rotate_all_fragment_shader, lutDir, "rotate_all_f.mine", true);
                ResourceExtractor.copyRawResource(context, R.raw.all_fragment_shader, lutDir, "all_f.mine", true);
                ResourceExtractor.copyRawResource(context, R.raw.ape_png, lutDir, "ape.png", true);
                ResourceExtractor.copyRawResource(context, R.raw.ape_pnt, lutDir, "ape.pnt", true);
                ResourceExtractor.copyRawResource(context, R.raw.lut_big_eye, lutDir, "lut_big_eye.png", true);
                ResourceExtractor.copyRawResource(context, R.raw.lut_forehead, lutDir, "lut_forehead.png", true);
                ResourceExtractor.copyRawResource(context, R.raw.lut_head, lutDir, "lut_head.png", true);
                ResourceExtractor.copyRawResource(context, R.raw.lut_jaw, lutDir, "lut_jaw.png", true);
                ResourceExtractor.copyRawResource(context, R.raw.lut_mouth, lutDir, "lut_mouth.png", true);
                ResourceExtractor.copyRawResource(context, R.raw.lut_nose, lutDir, "lut_nose.png", true);
                ResourceExtractor.copyRawResource(context, R.raw.lut_slim_face, lutDir, "lut_slim_face.png", true);
                ResourceExtractor.copyRawResource(context, R.raw.lut_small_face, lutDir, "lut_small_face.png", true);
                ResourceExtractor.copyRawResource(context, R.raw.lut_move_eye, lutDir, "lut_move_eye.png", true);
                ResourceExtractor.copyRawResource(context, R.raw.lut_rotate_eye, lutDir, "lut_rotate_eye.png", true);
                ResourceExtractor.copyRawResource(context, R.raw.lut_rotate_eyebrow, lutDir, "lut_rotate_eyebrow.png", true);
            } catch (Exception e) {
                e.printStackTrace();
                // listFiles returns null when the path is not a readable directory, hence the
                // check. A directory can only be deleted once empty, so its files go first.
                File[] written = file.listFiles();
                if (written != null) {
                    for (File f : written) {
                        f.delete();
                    }
                }
                file.delete();
            }
        } else {
            // Only the directory's presence counts as extracted; its contents are not checked,
            // only counted in the log.
            File[] files = file.listFiles();
            Logger2.e(TAG, "file count:" + files.length);
        }
    }

    /**
     * Frees only the native makeup handle; ShaderFilter's release is not called here.
     */
    @Override
    public void release() {
        if (makeupHandle >= 0)
            QhMakeupApi.release(makeupHandle);
    }

}
