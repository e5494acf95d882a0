/*
 * Piecewise-linear interpolator over evenly spaced sample values, where step is the input distance
 * between neighbouring samples. It needs at least two values.
 */
package interpolators;

import android.view.animation.Interpolator;

public abstract class FloatArrayInterpolator implements Interpolator{

    public final float step;
    public final float[] values;

    public FloatArrayInterpolator(float[] values) {
        this.values = values;
        this.step = 1f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1f) {
            return 1f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // For 5 values, step is 0.25. Input 0.6 gives index 2 and quantity 0.4, so the result is
        // values[2] plus 0.4 of the gap to values[3]. The min keeps index + 1 inside the array.
        int index = Math.min((int) (input * (values.length - 1)), values.length - 2);
        // position between values[index] and values[index + 1]
        float quantity = (input - (index * step)) / step;

        return values[index] + (values[index + 1] - values[index]) * quantity;
    }

}
