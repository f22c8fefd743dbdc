// The vertical pass of a 9-tap Gaussian blur (blurshaders11: 10 varying vectors). targetWidth
// is the size of the target in the blur direction, in pixels; the tap coordinates are
// computed here so the fragment stage reads no dependent textures.
attribute vec4 a_position;
attribute vec4 a_color;
attribute vec2 a_texCoord0;
uniform mat4 u_projTrans;
uniform float targetWidth;
varying vec4 v_color;
varying vec2 v_blurTexCoords[9];

void main() {
    v_color = a_color;
    v_color.a = v_color.a * (255.0 / 254.0);
    float texel = 1.0 / max(targetWidth, 1.0);
    v_blurTexCoords[0] = a_texCoord0 + vec2(0.0, -4.0 * texel);
    v_blurTexCoords[1] = a_texCoord0 + vec2(0.0, -3.0 * texel);
    v_blurTexCoords[2] = a_texCoord0 + vec2(0.0, -2.0 * texel);
    v_blurTexCoords[3] = a_texCoord0 + vec2(0.0, -1.0 * texel);
    v_blurTexCoords[4] = a_texCoord0 + vec2(0.0, 0.0 * texel);
    v_blurTexCoords[5] = a_texCoord0 + vec2(0.0, 1.0 * texel);
    v_blurTexCoords[6] = a_texCoord0 + vec2(0.0, 2.0 * texel);
    v_blurTexCoords[7] = a_texCoord0 + vec2(0.0, 3.0 * texel);
    v_blurTexCoords[8] = a_texCoord0 + vec2(0.0, 4.0 * texel);
    gl_Position = u_projTrans * a_position;
}
