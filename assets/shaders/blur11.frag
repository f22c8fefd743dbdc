// Sums the 9 blur taps the vertex stage computed, colour and alpha alike.
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_blurTexCoords[9];
uniform sampler2D u_texture;

void main() {
    vec4 sum = vec4(0.0);
    sum += texture2D(u_texture, v_blurTexCoords[0]) * 0.038182;
    sum += texture2D(u_texture, v_blurTexCoords[1]) * 0.076227;
    sum += texture2D(u_texture, v_blurTexCoords[2]) * 0.124904;
    sum += texture2D(u_texture, v_blurTexCoords[3]) * 0.167979;
    sum += texture2D(u_texture, v_blurTexCoords[4]) * 0.185417;
    sum += texture2D(u_texture, v_blurTexCoords[5]) * 0.167979;
    sum += texture2D(u_texture, v_blurTexCoords[6]) * 0.124904;
    sum += texture2D(u_texture, v_blurTexCoords[7]) * 0.076227;
    sum += texture2D(u_texture, v_blurTexCoords[8]) * 0.038182;
    gl_FragColor = sum * v_color;
}
