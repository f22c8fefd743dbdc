// blur-full-post-process: the game-area grading over the blurred copy (blur_texture), which
// takes over completely once blurVal reaches 0.3.
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform sampler2D blur_texture;
uniform float blurVal;
uniform float saturation;
uniform float sepia;
uniform float u_time;
uniform float vignette;
uniform float brightness;
uniform float bottomAlpha;
uniform float bottomLight;
uniform vec4 bottomColor;
// Gravity points as (x, y, strength) triples in screen pixels; res is the screen size. Both are
// set only while the field has points, so an unset res (0, 0) means no distortion.
uniform vec2 res;
uniform float gravity_points[24];

vec2 bend(vec2 uv) {
    if (res.x <= 0.0 || res.y <= 0.0) return uv;
    vec2 shift = vec2(0.0);
    for (int i = 0; i < 8; i++) {
        vec2 p = vec2(gravity_points[i * 3], gravity_points[i * 3 + 1]) / res;
        float s = gravity_points[i * 3 + 2];
        vec2 d = p - uv;
        shift += d * s * 0.05 / (dot(d, d) * 200.0 + 1.0);
    }
    return uv + shift;
}

vec3 grade(vec3 c, vec2 uv) {
    float gray = dot(c, vec3(0.299, 0.587, 0.114));
    c = mix(vec3(gray), c, saturation);
    vec3 sepiaTone = vec3(gray * 1.07, gray * 0.74, gray * 0.43);
    c = mix(c, sepiaTone, clamp(sepia, 0.0, 1.0));
    c *= brightness;
    vec2 d = uv - vec2(0.5);
    c *= 1.0 - vignette * dot(d, d) * 1.2;
    float bottom = clamp(1.0 - uv.y * 2.0, 0.0, 1.0);
    c = mix(c, bottomColor.rgb, bottom * bottomAlpha);
    c += bottomColor.rgb * bottom * bottomLight;
    // a faint moving film grain
    float grain = fract(sin(dot(uv + vec2(u_time * 0.01), vec2(12.9898, 78.233))) * 43758.5453);
    c += (grain - 0.5) * 0.015;
    return clamp(c, 0.0, 1.0);
}

void main() {
    vec2 uv = bend(v_texCoords);
    vec4 scene = texture2D(u_texture, uv);
    vec3 c = mix(scene.rgb, texture2D(blur_texture, uv).rgb, smoothstep(0.0, 0.3, blurVal));
    gl_FragColor = vec4(grade(c, v_texCoords), 1.0) * v_color;
}
