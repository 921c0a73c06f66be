precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform int is_gray;
uniform float ratio;
void main() {
    vec4 c = texture2D(inputImageTexture, textureCoordinate);
    vec4 l = texture2D(inputImageTexture2, vec2(c.r, c.g));
    vec4 r = mix(c, vec4(l.rgb, c.a), ratio);
    float y = dot(r.rgb, vec3(0.299, 0.587, 0.114));
    gl_FragColor = is_gray == 1 ? vec4(y, y, y, r.a) : r;
}
