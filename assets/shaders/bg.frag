// bgshader: the shaft background, darkened towards the left and right screen edges; u_width is
// the screen width in pixels.
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float u_width;

void main() {
    vec4 c = v_color * texture2D(u_texture, v_texCoords);
    float x = gl_FragCoord.x / max(u_width, 1.0);
    float shade = 0.7 + 0.3 * sin(3.14159265 * clamp(x, 0.0, 1.0));
    gl_FragColor = vec4(c.rgb * shade, c.a);
}
