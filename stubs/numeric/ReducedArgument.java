/* Stand-in for the angle reduction the calculator's factorial calls (no served package exposes it): x = quadrant·π/2
   + remainder, with the remainder in [0, π/2) split into a high and a low double. */
package numeric;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public final class ReducedArgument {
    public final int quadrant;
    public final double remainderHigh;
    public final double remainderLow;

    public ReducedArgument(double x) {
        BigDecimal halfPi = MathUtil.PI.divide(BigDecimal.valueOf(2), new MathContext(60));
        BigDecimal value = new BigDecimal(x);
        BigDecimal k = value.divide(halfPi, 0, RoundingMode.FLOOR);
        BigDecimal remainder = value.subtract(k.multiply(halfPi));
        quadrant = k.intValue();
        remainderHigh = remainder.doubleValue();
        remainderLow = remainder.subtract(new BigDecimal(remainderHigh)).doubleValue();
    }
}
