// The horizontal halo pass (7 taps): the blurred silhouette of the sprites, filled with
// glowColor.
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_blurTexCoords[7];
uniform sampler2D u_texture;
uniform vec4 glowColor;

void main() {
    vec4 sum = vec4(0.0);
    sum += texture2D(u_texture, v_blurTexCoords[0]) * 0.054781;
    sum += texture2D(u_texture, v_blurTexCoords[1]) * 0.123924;
    sum += texture2D(u_texture, v_blurTexCoords[2]) * 0.202241;
    sum += texture2D(u_texture, v_blurTexCoords[3]) * 0.238109;
    sum += texture2D(u_texture, v_blurTexCoords[4]) * 0.202241;
    sum += texture2D(u_texture, v_blurTexCoords[5]) * 0.123924;
    sum += texture2D(u_texture, v_blurTexCoords[6]) * 0.054781;
    gl_FragColor = vec4(glowColor.rgb, glowColor.a * sum.a) * v_color;
}
