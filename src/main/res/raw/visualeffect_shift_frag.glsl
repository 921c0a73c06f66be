precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float iGlobalTime;
uniform vec2 iResolution;
void main() {
    vec2 d = vec2(0.01 * sin(iGlobalTime), 0.0);
    gl_FragColor = vec4(texture2D(inputImageTexture, (textureCoordinate + d)).r, texture2D(inputImageTexture, textureCoordinate).g, texture2D(inputImageTexture, (textureCoordinate - d)).b, 1.0);
}
