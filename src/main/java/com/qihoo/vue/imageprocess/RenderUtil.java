/*
 * Holds GLSL ES shader sources and the vertex data for one full-screen quad, all as static
 * constants for renderers to compile and upload. Each fragment shader reads a varying written by a
 * vertex shader. VERTEX_SHADER, VERTEX_SHADER_SCREENSHOT, VERTEX_SHADER_EXT and
 * OVERLAY_VERTEX_SHADER write v_texcoord. EDGE_ENHANCE_VERTEX_SHADER writes uv0, which the
 * colour-filter, edge and quality fragment shaders read. Every vertex shader takes attributes
 * a_position and a_texcoord, whose layouts match POSITION (three floats per vertex) and TEXCOORD
 * (two). Samplers are named tex_sampler_0 for the main image and tex_sampler_1 for a second input.
 */
package com.qihoo.vue.imageprocess;

/**
 * Common shaders and quad vertex data.
 */
public class RenderUtil {

    protected final String TAG = getClass().getSimpleName();

    /**
     * Four corners in clip space, three floats each, ordered bottom-left, bottom-right, top-left,
     * top-right, which a triangle strip turns into two triangles covering the whole viewport.
     */
    public static final float[] POSITION = {
            -1.0f, -1.0f, 0.0f,
            1.0f, -1.0f, 0.0f,
            -1.0f,  1.0f, 0.0f,
            1.0f,  1.0f, 0.0f,
    };

    /**
     * Two floats per vertex in POSITION's order; bottom vertices get v = 1 and top ones v = 0, so
     * the image is flipped vertically relative to the GL texture origin at the bottom-left. The
     * shaders declare a_texcoord as vec3, and the missing third component reads as 0.
     */
    public static final float[] TEXCOORD = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };
    /**
     * Same program text as VERTEX_SHADER; passes position and texture coordinate through
     * unchanged.
     */
    public static final String VERTEX_SHADER_SCREENSHOT =
            "attribute vec4 a_position;\n" +
                    "attribute vec3 a_texcoord;\n" +
                    "varying vec2 v_texcoord;\n" +
                    "void main() {\n" +
                    "  gl_Position = a_position;\n" +
                    "  v_texcoord = vec2(a_texcoord.x, a_texcoord.y);\n" +
                    "}\n";
    public static final String VERTEX_SHADER =
            "attribute vec4 a_position;\n" +
                    "attribute vec3 a_texcoord;\n" +
                    "varying vec2 v_texcoord;\n" +
                    "void main() {\n" +
                    "  gl_Position = a_position;\n" +
                    "  v_texcoord = vec2(a_texcoord.x, a_texcoord.y);\n" +
                    "}\n";

    public static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
                    "uniform sampler2D tex_sampler_0;\n" +
                    "varying vec2 v_texcoord;\n" +
                    "void main() {\n" +
                    "  gl_FragColor = texture2D(tex_sampler_0, v_texcoord);\n" +
                    "}\n";

    /**
     * External-image variant of FRAGMENT_SHADER: samplerExternalOES only compiles with the
     * GL_OES_EGL_image_external extension line first, and the texture must be bound to the
     * external target rather than GL_TEXTURE_2D.
     */
    public static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    "uniform samplerExternalOES tex_sampler_0;\n" +
                    "varying vec2 v_texcoord;\n" +
                    "void main() {\n" +
                    "  gl_FragColor = texture2D(tex_sampler_0, v_texcoord);\n" +
                    "}\n";

    /**
     * Transforms the texture coordinate by a caller-supplied 4x4 matrix, extending it to (s, t, 0,
     * 1) so the matrix's translation column applies; u_texmatrix must be set before drawing.
     */
    public static final String VERTEX_SHADER_EXT =
            "uniform mat4 u_texmatrix;\n" +
                    "attribute vec4 a_position;\n" +
                    "attribute vec3 a_texcoord;\n" +
                    "varying vec2 v_texcoord;\n" +
                    "void main() {\n" +
                    " gl_Position = a_position;\n" +
                    " v_texcoord = (u_texmatrix * vec4(a_texcoord,1.0)).xy;\n" +
                    "}\n";


    /**
     * Negates y of every vertex, mirroring the quad top to bottom on screen while texture
     * coordinates stay as given.
     */
    public static final String OVERLAY_VERTEX_SHADER =
            "attribute vec4 a_position;\n" +
                    "attribute vec3 a_texcoord;\n" +
                    "varying vec2 v_texcoord;\n" +
                    "void main() {\n" +
                    " gl_Position = vec4(a_position.x, -1.0*a_position.y, a_position.z, a_position.w);\n" +
                    " v_texcoord = vec2(a_texcoord.x, a_texcoord.y);\n" +
                    "}\n";


    /**
     * When showLogo is positive, maps each pixel into logo space as (uv - margin) * scale and
     * samples the logo only where both coordinates fall in [0, 1). The logo therefore covers a box
     * of 1/scaleX by 1/scaleY starting at (marginX, marginY); e.g. scaleX = 4 and marginX = 0.7
     * place it on u in [0.7, 0.95). Outside that box overlayColor stays zero and the video shows
     * unchanged. The blend adds the logo rgb without multiplying by its alpha, so it expects logo
     * colours already premultiplied; the output keeps the video alpha.
     */
    public static final String OVERLAY_FRAGMENT_SHADER =
            "precision mediump float;\n" +
                    "// Texture containing corp output.\n" +
                    "uniform sampler2D tex_sampler_0;\n" +
                    "// Texture containing the overlap bitmap.\n" +
                    "uniform sampler2D tex_sampler_1;\n" +
                    "// Horizontal scaling factor for the overlap bitmap.\n" +
                    "uniform float scaleX;\n" +
                    "// Vertical scaling factory for the overlap bitmap.\n" +
                    "uniform float scaleY;\n" +
                    "uniform float marginX;\n" +
                    "uniform float marginY;\n" +
                    "uniform float showLogo;\n" +
                    "varying vec2 v_texcoord;\n" +
                    "\n" +
                    "void main() {\n" +
                    "   vec4 videoColor = texture2D(tex_sampler_0, v_texcoord);\n" +
                    "   if(showLogo > 0.0){\n" +
                    "      vec2 offset = vec2(marginX,marginY);\n" +
                    "      vec2 c_logo = vec2(v_texcoord - offset) * vec2(scaleX,scaleY);\n" +
                    "      vec4 overlayColor = vec4(0.0);\n" +
                    "      if(c_logo.x >= 0.0 && c_logo.y >= 0.0 && c_logo.x < 1.0 && c_logo.y < 1.0){\n" +
                    "        overlayColor = texture2D(tex_sampler_1, c_logo);\n" +
                    "      }\n" +
                    "      gl_FragColor = vec4(videoColor.rgb*(1.0 - overlayColor.a) + overlayColor.rgb, videoColor.a);\n" +
                    "   } else {\n" +
                    "      gl_FragColor = videoColor;\n" +
                    "   }\n" +
                    "}\n";



    /**
     * Looks up a colour in an 8x8 grid of tiles in tex_sampler_1: blue picks the tile (64 slices),
     * red and green pick the point within it, and intensity mixes original and looked-up colour.
     * Example, blue 0.5: bc = 31.5; the floor slice 31 gives tile column 7, row 3, the ceiling
     * slice 32 gives column 0, row 4, and the two samples blend at fract 0.5. The offset
     * 0.0009765625 plus the span 0.123046875 reach at most 0.1240234375, so samples stay inside
     * their 0.125-wide tile. Reads uv0, so it pairs with EDGE_ENHANCE_VERTEX_SHADER.
     */
    public static final String IMAGE_COLOR_FILTER_FRAGMENT_SHADER =
                    "precision highp float;\n" +
                    "uniform sampler2D tex_sampler_0;\n" +
                    "uniform sampler2D tex_sampler_1;\n" +
                    "varying vec2 uv0;\n" +
                    "uniform float intensity;\n" +
                    "void main(){\n" +
                    "    vec2 tc = vec2(uv0.x, uv0.y);\n" +
                    "    vec4 texc = clamp(texture2D(tex_sampler_0, tc), 0.0, 1.0);\n" +
                    "    highp float bc = texc.b * 63.0;\n" +
                    "    highp vec4 quad;\n" +
                    "    quad.y = floor(floor(bc) * 0.125);\n" +
                    "    quad.x = floor(bc) - (quad.y * 8.0);\n" +
                    "    quad.w = floor(ceil(bc) * 0.125);\n" +
                    "    quad.z = ceil(bc) - (quad.w * 8.0);\n" +
                    "    highp vec4 texPos = (quad * 0.125) + 0.0009765625 + 0.123046875 * texc.rgrg;\n" +
                    "    texPos = clamp(texPos, 0.0, 1.0);\n" +
                    "    vec4 nc = mix(texture2D(tex_sampler_1, texPos.xy), texture2D(tex_sampler_1, texPos.zw), fract(bc));\n" +
                    "    gl_FragColor = mix(texc, nc, (intensity));\n" +
                    "}\n";



    /**
     * Same lookup on a 4x4 grid with 16 blue slices. Example, blue 0.5: bc = 7.5; slice 7 is
     * column 3, row 1 and slice 8 is column 0, row 2. The offset 0.0078125 plus the span 0.234375
     * top out at 0.2421875, inside each 0.25-wide tile.
     */
    public static final String IMAGE_COLOR_FILTER_FRAGMENT_SHADER_SMALL =
                    "precision highp float;\n" +
                    "uniform sampler2D tex_sampler_0;\n" +
                    "uniform sampler2D tex_sampler_1;\n" +
                    "varying vec2 uv0;\n" +
                    "uniform float intensity;\n" +
                    "void main(){\n" +
                    "    vec2 tc = vec2(uv0.x, uv0.y);\n" +
                    "    vec4 texc = clamp(texture2D(tex_sampler_0, tc), 0.0, 1.0);\n" +
                    "    highp float bc = texc.b * 15.0;\n" +
                    "    highp vec4 quad;\n" +
                    "    quad.y = floor(floor(bc) * 0.25);\n" +
                    "    quad.x = floor(bc) - (quad.y * 4.0);\n" +
                    "    quad.w = floor(ceil(bc) * 0.25);\n" +
                    "    quad.z = ceil(bc) - (quad.w * 4.0);\n" +
                    "    highp vec4 texPos = (quad * 0.25) + 0.0078125 + 0.234375 * texc.rgrg;\n" +
                    "    texPos = clamp(texPos, 0.0, 1.0);\n" +
                    "    vec4 nc = mix(texture2D(tex_sampler_1, texPos.xy), texture2D(tex_sampler_1, texPos.zw), fract(bc));\n" +
                    "    gl_FragColor = mix(texc, nc, (intensity));\n" +
                    "}\n";


    /**
     * Flips y like OVERLAY_VERTEX_SHADER but outputs the coordinate as uv0, the name the
     * colour-filter, edge and quality fragment shaders read.
     */
    public static final String EDGE_ENHANCE_VERTEX_SHADER =
            "attribute vec4 a_position;\n" +
                    "attribute vec3 a_texcoord;\n" +
                    "varying vec2 uv0;\n" +
                    "void main() {\n" +
                    " gl_Position = vec4(a_position.x, -1.0*a_position.y, a_position.z, a_position.w);;\n" +
                    " uv0 = a_texcoord.xy;\n" +
                    "}\n";


    /**
     * Sharpens by weighting the centre pixel by f and each of the four one-pixel neighbours by f3
     * = (1 - f) / 4, so the weights sum to 1 and flat areas keep their colour. f2 ramps from 0 at
     * a longest side of 1000 pixels to 1 at 3000, raising the gain from 0.65 to 1.2; e.g.
     * intensity 0.5 on a 2000-pixel side gives f2 = 0.5, gain 0.925, f = 2.85, f3 = -0.4625.
     * Neighbour offsets divide by inputWidth and inputHeight, which must be nonzero, and are
     * clamped to the texture. Pixels with u above aniratio keep the original, with a 3-pixel white
     * line just right of aniratio when it is positive, giving a before/after split.
     */
    public static final String EDGE_ENHANCE_FRAGMENT_SHADER =
                    "precision highp float;\n" +
                    "uniform sampler2D tex_sampler_0;\n" +
                    "\n" +
                    "varying vec2 uv0;\n" +
                    "uniform float intensity;\n" +
                    "uniform float inputWidth;\n" +
                    "uniform float inputHeight;\n" +
                    "uniform float aniratio;\n" +
                    "uniform float view_rot;\n" +
                    "#define VIDEO tex_sampler_0\n" +
                    "\n" +
                    "void main() {\n" +
                    "\n" +
                    "  float surfaceWidth=inputWidth;\n" +
                    "  float surfaceHeight=inputHeight;\n" +
                    "\n" +
                    "  vec4 color = texture2D(VIDEO, uv0);\n" +
                    "  if(intensity <= 0.0){\n" +
                    "      gl_FragColor = color;\n" +
                    "  }else{\n" +
                    "      vec4 result_color = color;\n" +
                    "      float bitmapMaxLength = max(surfaceHeight, surfaceWidth);\n" +
                    "      float f = abs(intensity);\n" +
                    "      float f2 = (bitmapMaxLength - 1000.0) / 2000.0;\n" +
                    "      f2 = max(0.0, min(f2, 1.0));\n" +
                    "      f = ((f * 4.0) * (((1.0 - f2) * 0.65) + (f2 * 1.2))) + 1.0;\n" +
                    "      float f3 = (1.0 - f) * 0.25;\n" +
                    "      vec4 color_left = texture2D(VIDEO, clamp(uv0+vec2(-1.0/surfaceWidth, 0.0), 0.0, 1.0));\n" +
                    "      vec4 color_right = texture2D(VIDEO,  clamp(uv0+vec2(1.0/surfaceWidth, 0.0), 0.0, 1.0));\n" +
                    "      vec4 color_bottom = texture2D(VIDEO,  clamp(uv0+vec2(0.0, 1.0/surfaceHeight), 0.0, 1.0));\n" +
                    "      vec4 color_top = texture2D(VIDEO,  clamp(uv0+vec2(0.0, -1.0/surfaceHeight), 0.0, 1.0));\n" +
                    "      result_color.rgb = f*result_color.rgb + f3*color_left.rgb + f3*color_right.rgb + f3*color_top.rgb + f3*color_bottom.rgb;\n" +
                    "      float tcn = uv0.x;\n" +
                    "      if(view_rot>0.0){tcn = uv0.x;}\n" +
                    "      if(tcn > aniratio){\n" +
                    "          if(tcn < (aniratio + 3.0/inputWidth) && (aniratio > 0.0)){" +
                    "              gl_FragColor = vec4(1.0);\n" +
                    "          }else{\n" +
                    "              gl_FragColor = color;\n" +
                    "          }\n" +
                    "      }else{\n" +
                    "          gl_FragColor = vec4(result_color.rgb, color.a);\n" +
                    "      }\n" +
                    "  }\n" +
                    "}\n";



    /**
     * Brightness acts as an exponent on the inverted colour, 1 - (1 - c)^brightness, so 0.5 with
     * brightness 2 becomes 0.75 and values below 1 darken. Contrast then scales the distance from
     * 0.5, and saturation mixes between the luma from weights 0.2126, 0.7152, 0.0722 and the
     * colour, with 0 giving grey. All three at exactly 1.0 skip the work. As in the edge shader,
     * pixels with u above aniratio keep the original, here without a divider line.
     */
    public static final String IMAGE_QUALITY_FRAGMENT_SHADER =
            "precision highp float;\n" +
                    "uniform sampler2D tex_sampler_0;\n" +
                    "varying vec2 uv0;\n" +
                    "uniform float brightness;\n" +
                    "uniform float contrast;\n" +
                    "uniform float saturation;\n" +
                    "uniform float aniratio;\n" +
                    "uniform float inputWidth;\n" +
                    "uniform float inputHeight;\n" +
                    "uniform float view_rot;\n" +
                    "void main() {\n" +
                    "  vec4 videoColor = texture2D(tex_sampler_0, uv0);\n" +
                    "  if(brightness == 1.0 && contrast == 1.0 && saturation == 1.0){\n" +
                    "      gl_FragColor = videoColor;\n" +
                    "  }else{\n" +
                    "      vec3 x = clamp(1. - pow(1.- videoColor.rgb, vec3(brightness)), 0.0, 1.);\n" +
                    "      x = clamp((x -.5) * contrast + .5, 0.0, 1.);\n" +
                    "      float luminance = dot(x.rgb, vec3(0.2126, 0.7152, 0.0722));\n" +
                    "      x.rgb = mix(vec3(luminance), x.rgb, saturation);\n" +
                    "      float tcn = uv0.x;\n" +
                    "      if(view_rot>0.0){tcn = uv0.x;}\n" +
                    "      if(tcn > aniratio){\n" +
                    "          gl_FragColor = videoColor;\n" +
                    "      }else{\n" +
                    "          gl_FragColor = vec4(x, videoColor.a);\n" +
                    "      }\n" +
                    "  }\n" +
                    "}\n";


}
