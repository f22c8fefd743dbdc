// The asteroid travel movie: a zoom blur towards the screen centre, u_blurStrength strong (0 = a
// sharp picture, 1 = the longest streaks).
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float u_blurStrength;

void main() {
    vec2 toCentre = vec2(0.5) - v_texCoords;
    vec4 sum = vec4(0.0);
    for (int i = 0; i < 8; i++) {
        float t = float(i) / 7.0;
        sum += texture2D(u_texture, v_texCoords + toCentre * t * 0.15 * u_blurStrength);
    }
    gl_FragColor = v_color * (sum / 8.0);
}
