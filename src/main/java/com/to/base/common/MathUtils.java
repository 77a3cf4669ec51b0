/*
 * Float and int math helpers called statically. The trigonometric, exponential and root functions
 * widen to double, call java.lang.Math and narrow the result back to float. Every random helper
 * draws from one shared Random, which setSeed can make repeatable.
 */
package com.to.base.common;

import java.util.Random;

public final class MathUtils {
    /**
     * π/180 in float precision; toRadians multiplies by it, so 180 degrees gives about 3.14159.
     */
    private static final float DEG_TO_RAD = 0.017453292f;
    /**
     * 180/π in float precision, used by toDegrees; 3.14159 radians gives about 180.
     */
    private static final float RAD_TO_DEG = 57.295784f;
    /**
     * One generator serves every random helper and setSeed, so seeding affects all of them;
     * java.util.Random may be called from several threads.
     */
    private static final Random RANDOM;

    static {
        RANDOM = new Random();
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private MathUtils() {
    }

    public static float exp(float f) {
        return (float) Math.exp((double) f);
    }

    public static float log(float f) {
        return (float) Math.log((double) f);
    }

    /**
     * Squares are formed in float before widening, so a component above about 1.8e19 overflows to
     * Infinity; (3, 4) gives 5.
     */
    public static float hypot2d(float f, float f2) {
        return (float) Math.sqrt((double) ((f * f) + (f2 * f2)));
    }

    public static float pow(float f, float f2) {
        return (float) Math.pow((double) f, (double) f2);
    }

    /**
     * Arguments are (x1, y1, x2, y2), and the second point's parameters are reused to hold the
     * deltas, so (0, 0, 3, 4) gives 5.
     */
    public static float distance2d(float f, float f2, float f3, float f4) {
        f3 -= f;
        f4 -= f2;
        return (float) Math.sqrt((double) ((f3 * f3) + (f4 * f4)));
    }

    public static float tan(float f) {
        return (float) Math.tan((double) f);
    }

    public static float atan(float f) {
        return (float) Math.atan((double) f);
    }

    public static float length3d(float f, float f2, float f3) {
        return (float) Math.sqrt((double) (((f * f) + (f2 * f2)) + (f3 * f3)));
    }

    /**
     * Uniform in [0, f) for positive f; a negative f gives (f, 0], and zero gives 0.
     */
    public static float randomFloat(float f) {
        return RANDOM.nextFloat() * f;
    }

    /**
     * An empty or inverted range returns the lower bound unchanged; otherwise the result lies in
     * [f, f2), e.g. (2, 5) with nextFloat 0.5 gives 3.5.
     */
    public static float randomRange(float f, float f2) {
        if (f >= f2) {
            return f;
        }
        return (RANDOM.nextFloat() * (f2 - f)) + f;
    }

    public static float acos(float f) {
        return (float) Math.acos((double) f);
    }

    /**
     * Same as distance2d with a third axis, taking (x1, y1, z1, x2, y2, z2), so (0, 0, 0, 1, 2, 2)
     * gives 3.
     */
    public static float distance3d(float f, float f2, float f3, float f4, float f5, float f6) {
        f4 -= f;
        f5 -= f2;
        f6 -= f3;
        return (float) Math.sqrt((double) (((f4 * f4) + (f5 * f5)) + (f6 * f6)));
    }

    public static float asin(float f) {
        return (float) Math.asin((double) f);
    }

    public static float atan2(float f, float f2) {
        return (float) Math.atan2((double) f, (double) f2);
    }

    /**
     * The cast truncates the float toward zero; (3, 7) with nextFloat 0.6 gives 2.4 + 3 = 5.4,
     * returned as 5. When i >= i2 the lower bound comes back.
     */
    public static int randomIntRange(int i, int i2) {
        if (i >= i2) {
            return i;
        }
        return (int) ((RANDOM.nextFloat() * ((float) (i2 - i))) + ((float) i));
    }

    /**
     * For positive i the result is in [0, i); an i of 0 gives 0.
     */
    public static int randomInt(int i) {
        return (int) (RANDOM.nextFloat() * ((float) i));
    }

    /**
     * Resets the shared generator, so later draws from every random helper repeat for the same
     * seed.
     */
    public static void setSeed(long j) {
        RANDOM.setSeed(j);
    }

    /**
     * Inverse of lerp, giving where f3 sits between f and f2: (10, 20, 15) gives 0.5. Equal bounds
     * divide by zero and yield NaN or an infinity.
     */
    public static float inverseLerp(float f, float f2, float f3) {
        return (f3 - f) / (f2 - f);
    }

    public static float toRadians(float f) {
        return DEG_TO_RAD * f;
    }

    /**
     * t is not clamped: 0 gives f, 1 gives f2, and (10, 20, 2) extrapolates to 30.
     */
    public static float lerp(float f, float f2, float f3) {
        return f + ((f2 - f) * f3);
    }

    /**
     * The int result is widened to float, so magnitudes beyond 2^24 may be rounded.
     */
    public static float minInt(int i, int i2) {
        return i < i2 ? (float) i : (float) i2;
    }

    // Largest of the three values.
    public static float clampMaxInt(int i, int i2, int i3) {
        // Example: (2, 9, 5) fails i > i2, then 9 <= 5 fails, so 9 comes back as a float.
        return i > i2 ? (float) (i <= i3 ? i3 : i) : i2 <= i3 ? i3 : i2;
    }

    public static float toDegrees(float f) {
        return RAD_TO_DEG * f;
    }

    public static float min3(float f, float f2, float f3) {
        float f4 = f < f2 ? f < f3 ? f : f3 : f2 < f3 ? f2 : f3;
        return f4;
    }

    public static float abs(float f) {
        return f > 0.0f ? f : -f;
    }

    /**
     * The lower bound is tested first, so when f2 > f3 a value below f2 returns f2; clamp(5, 10,
     * 0) gives 10.
     */
    public static float clamp(float f, float f2, float f3) {
        if (f < f2) {
            f = f2;
        } else if (f > f3) {
            f = f3;
        }
        return f;
    }

    public static float extrapolate(float f, float f2, float f3, float f4, float f5) {
        return f3 + ((f3 - f4) * ((f5 - f) / (f2 - f)));
    }

    /**
     * Like minInt, the int result is widened to float.
     */
    public static float maxInt(int i, int i2) {
        return i > i2 ? (float) i : (float) i2;
    }

    /**
     * Same order as clamp: a value below i2 returns i2 before the maximum is checked.
     */
    public static int clampInt(int i, int i2, int i3) {
        if (i < i2) {
            return i2;
        }
        return i > i3 ? i3 : i;
    }

    public static long clampLong(long j, long j2, long j3) {
        if (j < j2) {
            return j2;
        }
        return j > j3 ? j3 : j;
    }

    public static float min(float f, float f2) {
        return f < f2 ? f : f2;
    }

    public static float max3(float f, float f2, float f3) {
        float f4 = f > f2 ? f > f3 ? f : f3 : f2 > f3 ? f2 : f3;
        return f4;
    }

    public static float max(float f, float f2) {
        return f > f2 ? f : f2;
    }

    // Smallest of the three values.
    public static float clampMinInt(int i, int i2, int i3) {
        // Example: (4, 1, 7) fails i < i2, then 1 >= 7 fails, so 1 comes back as a float.
        return i < i2 ? (float) (i >= i3 ? i3 : i) : i2 >= i3 ? i3 : i2;
    }

    public static float square(float f) {
        return f * f;
    }
}
