package com.qihoo.render.common.mediatools;

import com.qihoo.render.ve.boom.EffectConfig;

import java.util.List;

/**
 * The frame images of an effect: layer i's frame j is dir/imageName/imageName&lt;j&gt;.png.
 */
public class ImageSet {
    private final String dir;
    private final List<EffectConfig.EffectFrame> layers;

    public ImageSet(String dir, List<EffectConfig.EffectFrame> layers) {
        this.dir = dir;
        this.layers = layers;
    }

    /** Number of layers. */
    public int getCount() {
        return layers == null ? 0 : layers.size();
    }

    /** The file of a layer's frame, or null outside the layers. */
    public String getFrameName(int layer, int frame) {
        if (layers == null || layer < 0 || layer >= layers.size()) {
            return null;
        }
        String name = layers.get(layer).imageName;
        return MTPathUtils.joinPath(MTPathUtils.joinPath(dir, name), name + frame + ".png");
    }
}
