/* Stand-in for the ads SDK's float helper that interpolators.FloatArrayInterpolator calls (the SDK isn't served):
   the point a quantity of the way from one value to the next. */
package com.google.android.gms.internal.ads;

public final class FloatMath {
    private FloatMath() {}

    public static float interpolate(float next, float current, float quantity, float base) {
        return base + (next - current) * quantity;
    }
}
