// heat-haze: a wavy horizontal shimmer over the sky, moving with u_time, as strong as strength
// (0 = none).
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float u_time;
uniform float strength;

void main() {
    vec2 uv = v_texCoords;
    uv.x += sin(uv.y * 60.0 + u_time * 4.0) * 0.004 * strength;
    gl_FragColor = v_color * texture2D(u_texture, uv);
}
