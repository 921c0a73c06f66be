precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float iGlobalTime;
uniform vec2 iResolution;
void main() {
    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);
}
