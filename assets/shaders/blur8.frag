// Sums the 7 blur taps the vertex stage computed, colour and alpha alike.
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_blurTexCoords[7];
uniform sampler2D u_texture;

void main() {
    vec4 sum = vec4(0.0);
    sum += texture2D(u_texture, v_blurTexCoords[0]) * 0.054781;
    sum += texture2D(u_texture, v_blurTexCoords[1]) * 0.123924;
    sum += texture2D(u_texture, v_blurTexCoords[2]) * 0.202241;
    sum += texture2D(u_texture, v_blurTexCoords[3]) * 0.238109;
    sum += texture2D(u_texture, v_blurTexCoords[4]) * 0.202241;
    sum += texture2D(u_texture, v_blurTexCoords[5]) * 0.123924;
    sum += texture2D(u_texture, v_blurTexCoords[6]) * 0.054781;
    gl_FragColor = sum * v_color;
}
