// color-shader: mixes the sprite's colour towards colorValue by mixValue (0 = untouched, 1 = flat
// colorValue), keeping the sprite's alpha.
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float mixValue;
uniform vec4 colorValue;

void main() {
    vec4 c = v_color * texture2D(u_texture, v_texCoords);
    gl_FragColor = vec4(mix(c.rgb, colorValue.rgb, mixValue * colorValue.a), c.a);
}
