// spell-color-shader: greys the block by grayMix, scales and lifts its brightness
// (brightnessMul, brightnessAdd), tints it with colorValue and blends that result over the
// original by progress.
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform vec4 colorValue;
uniform float grayMix;
uniform float brightnessAdd;
uniform float brightnessMul;
uniform float progress;

void main() {
    vec4 c = v_color * texture2D(u_texture, v_texCoords);
    float gray = dot(c.rgb, vec3(0.299, 0.587, 0.114));
    vec3 shaded = mix(c.rgb, vec3(gray), grayMix) * brightnessMul + vec3(brightnessAdd);
    shaded *= colorValue.rgb;
    gl_FragColor = vec4(mix(c.rgb, clamp(shaded, 0.0, 1.0), progress), c.a);
}
