// night: multiplies the sprite by the tint colorValue; mixValue is how much of the sprite's own
// colour is kept (1 = daylight, towards 0 = fully tinted).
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
    gl_FragColor = vec4(mix(c.rgb * colorValue.rgb, c.rgb, mixValue), c.a);
}
