// starfield: the stars texture with its bright dots kept and the dark sky between them dropped,
// so only the stars show through the batch colour's alpha.
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;

void main() {
    vec4 c = texture2D(u_texture, v_texCoords);
    float star = smoothstep(0.3, 0.9, max(c.r, max(c.g, c.b)));
    gl_FragColor = vec4(c.rgb, v_color.a * c.a * star);
}
