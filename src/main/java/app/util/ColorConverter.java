/*
 * Converts colours between sRGB, CIE XYZ and CIE L*a*b* in place on a libGDX Vector3: each method
 * overwrites its argument with the result and returns it. rgbToLab and labToRgb chain two steps
 * through XYZ, using the D65 white point (95.047, 100, 108.883). RGB channels are expected in
 * 0..1, XYZ on a 0..100 scale, and Lab as (L, a, b) in x, y, z.
 */
package app.util;

import com.badlogic.gdx.math.Vector3;

public class ColorConverter {
    /**
     * Inverts the Lab transform: fy comes from L, and fx and fz offset it by a/500 and b/200. Each
     * value is cubed, and when the cube is at or below 0.008856 the linear segment is used
     * instead. The input vector is overwritten, so callers that need the original must pass a
     * copy.
     */
    public static Vector3 labToXyz(Vector3 lab) {
        float fy = (lab.x + 16) / 116.0f;
        float fx = fy + (lab.y / 500.0f);
        float fz = fy - (lab.z / 200.0f);

        float yr;
        float fyc = fy * fy * fy;
        if (fyc > 0.008856) {
            yr = fyc;
        } else {
            yr = ((fy - 16.0f / 116.0f) / 7.787f);
        }

        float xr;
        float fxc = fx * fx * fx;
        if (fxc > 0.008856) {
            xr = fxc;
        } else {
            xr = ((fx - 16.0f / 116.0f) / 7.787f);
        }

        float zr;
        float fzc = fz * fz * fz;
        if (fzc > 0.008856) {
            zr = fzc;
        } else {
            zr = ((fz - 16.0f / 116.0f) / 7.787f);
        }

        // Scales the ratios by the reference white; for L=100, a=b=0 every f is 1, giving (95.047,
        // 100, 108.883).
        lab.x = (xr * 95.047f);
        lab.y = (yr * 100.0f);
        lab.z = (zr * 108.883f);
        return lab;
    }

    public static Vector3 labToRgb(Vector3 lab) {
        // Both steps work on the same vector, so lab holds the RGB result afterwards.
        labToXyz(lab);
        xyzToRgb(lab);
        return lab;
    }

    public static Vector3 rgbToLab(Vector3 rgb) {
        rgbToXyz(rgb);
        xyzToLab(rgb);
        return rgb;
    }

    /**
     * Linearises each sRGB channel (a 2.4 power curve above 0.04045, division by 12.92 below),
     * scales it to 0..100 and applies the sRGB-to-XYZ matrix. White (1,1,1) gives about (95.05,
     * 100, 108.9), because the matrix rows sum to 0.9505, 1.0 and 1.089.
     */
    public static Vector3 rgbToXyz(Vector3 rgb) {
        float r = rgb.x;
        float g = rgb.y;
        float b = rgb.z;

        float r2;
        if (r > 0.04045) {
            r2 = (float) Math.pow(((r + 0.055f) / 1.055f), 2.4f);
        } else {
            r2 = (r / 12.92f);
        }

        float g2;
        if (g > 0.04045) {
            g2 = (float) Math.pow(((g + 0.055f) / 1.055f), 2.4f);
        } else {
            g2 = (g / 12.92f);
        }

        float b2;
        if (b > 0.04045) {
            b2 = (float) Math.pow(((b + 0.055f) / 1.055f), 2.4f);
        } else {
            b2 = (b / 12.92f);
        }

        // Scaling to 0..100 matches the XYZ range that xyzToLab divides by the white point.
        double r2d = r2 * 100.0f;
        double g2d = g2 * 100.0f;
        double b2d = b2 * 100.0f;

        float x = (float) (0.4124 * r2d + 0.3576 * g2d + 0.1805 * b2d);
        float y = (float) (0.2126 * r2d + 0.7152 * g2d + 0.0722 * b2d);
        float z = (float) (0.0193 * r2d + 0.1192 * g2d + 0.9505 * b2d);

        rgb.x = x;
        rgb.y = y;
        rgb.z = z;
        return rgb;
    }

    /**
     * Normalises by the white point, takes cube roots above 0.008856 and the linear segment below.
     * L is then formed from the Y term, and a and b from differences between terms.
     */
    public static Vector3 xyzToLab(Vector3 xyz) {
        float a = xyz.x / 95.047f;
        float b = xyz.y / 100.0f;
        float c = xyz.z / 108.883f;

        float yr;
        if (b > 0.008856f) {
            yr = (float) Math.pow(b, 1.0f / 3.0f);
        } else {
            yr = (7.787f * b + 16.0f / 116.0f);
        }

        float xr;
        if (a > 0.008856f) {
            xr = (float) Math.pow(a, 1.0f / 3.0f);
        } else {
            xr = (7.787f * a + 16.0f / 116.0f);
        }

        float zr;
        if (c > 0.008856f) {
            zr = (float) Math.pow(c, 1.0f / 3.0f);
        } else {
            zr = (7.787f * c + 16.0f / 116.0f);
        }

        // For the reference white all three terms are 1, so L=100 and a=b=0.
        xyz.x = (116 * yr - 16);
        xyz.y = (500 * (xr - yr));
        xyz.z = (200 * (yr - zr));
        return xyz;
    }

    /**
     * Applies the inverse matrix to XYZ/100, then encodes each channel with a 1/2.4 power above
     * 0.0031308 and a 12.92 slope below. Results are not clamped, so out-of-gamut colours can fall
     * outside 0..1.
     */
    public static Vector3 xyzToRgb(Vector3 xyz) {
        float pr = xyz.x / 100.0f;
        float pg = xyz.y / 100.0f;
        float pb = xyz.z / 100.0f;

        float r0 = pr * +3.2406f + pg * -1.5372f + pb * -0.4986f;
        float g0 = pr * -0.9689f + pg * +1.8758f + pb * +0.0415f;
        float b0 = pr * +0.0557f + pg * -0.2040f + pb * +1.0570f;

        float r1, g1, b1;
        if (r0 > 0.0031308) {
            r1 = (float) (1.055f * Math.pow(r0, (1.0f / 2.4f)) - 0.055f);
        } else {
            r1 = (12.92f * r0);
        }

        if (g0 > 0.0031308) {
            g1 = (float) (1.055f * Math.pow(g0, (1.0f / 2.4f)) - 0.055f);
        } else {
            g1 = (12.92f * g0);
        }

        if (b0 > 0.0031308) {
            b1 = (float) (1.055f * Math.pow(b0, (1.0f / 2.4f)) - 0.055f);
        } else {
            b1 = (12.92f * b0);
        }

        xyz.x = (r1);
        xyz.y = (g1);
        xyz.z = (b1);
        return xyz;
    }
}
