precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float iGlobalTime;
uniform vec2 iResolution;
void main() {
    vec4 c = texture2D(inputImageTexture, textureCoordinate);
    gl_FragColor = vec4(c.rgb * (0.75 + 0.25 * sin(iGlobalTime * 6.2831)), c.a);
}
