/* Stand-in for the Lanczos gamma table the calculator's factorial calls: hands on to Apache Commons Math, whose
   Gamma holds the coefficients (for g = 607/128) and computes 1/Γ(1 + x) − 1. */
package gamma;

import java.lang.reflect.Field;
import org.apache.commons.math3.special.Gamma;

public final class GammaTable {
    public static final double[] LANCZOS = lanczos();

    private GammaTable() {}

    public static double invGamma1pm1(double x) {
        return Gamma.invGamma1pm1(x);
    }

    private static double[] lanczos() {
        try {
            Field f = Gamma.class.getDeclaredField("LANCZOS");
            f.setAccessible(true);
            return ((double[]) f.get(null)).clone();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
