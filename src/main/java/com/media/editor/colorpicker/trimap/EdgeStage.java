package com.media.editor.colorpicker.trimap;

/**
 * Fourth stage of the colour-pick chain: keeps only the edge of the glowed mask (where the mask
 * changes between neighbouring texels).
 */
public class EdgeStage extends GlowStage {
    private static final String EDGE_SHADER =
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform sampler2D uTexture;\n" +
            "uniform vec2 uStep;\n" +
            "void main(){\n" +
            "    float c = texture2D(uTexture, vTexCoord).a;\n" +
            "    float dx = abs(texture2D(uTexture, vTexCoord + vec2(uStep.x, 0.0)).a - c);\n" +
            "    float dy = abs(texture2D(uTexture, vTexCoord + vec2(0.0, uStep.y)).a - c);\n" +
            "    float e = clamp((dx + dy) * 4.0, 0.0, 1.0);\n" +
            "    gl_FragColor = vec4(e, e, e, e);\n" +
            "}\n";

    public EdgeStage() {
        super(EDGE_SHADER);
    }
}
