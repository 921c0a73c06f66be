precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture1;
uniform sampler2D inputImageTexture2;
uniform int blendType1;
uniform int blendType2;
void main() {
    vec4 a = texture2D(inputImageTexture1, textureCoordinate);
    vec4 b = texture2D(inputImageTexture2, textureCoordinate);
    vec4 c = blendType1 == 0 ? a : mix(a, b, 0.5);
    gl_FragColor = blendType2 == 0 ? c : mix(texture2D(inputImageTexture, textureCoordinate), c, c.a);
}
