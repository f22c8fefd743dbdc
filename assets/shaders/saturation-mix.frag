// saturation-mix: draws the sprite half desaturated (the clouds).
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;

void main() {
    vec4 c = texture2D(u_texture, v_texCoords);
    float gray = dot(c.rgb, vec3(0.299, 0.587, 0.114));
    gl_FragColor = v_color * vec4(mix(vec3(gray), c.rgb, 0.5), c.a);
}
