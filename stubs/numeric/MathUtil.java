/* Stand-in for the extended-precision math helpers the calculator's factorial calls (no served package exposes
   them): logarithm split into a high and a low part, exp with a correction term, integral powers, sine on the first
   quadrant, and the binary digits of 2/π and π/4 for reducing large angles. */
package numeric;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;

public final class MathUtil {
    private static final MathContext MC = new MathContext(460);
    /** π to about 450 digits, from Machin's formula π = 16·atan(1/5) − 4·atan(1/239). */
    static final BigDecimal PI = atanInverse(5).multiply(BigDecimal.valueOf(16)).subtract(atanInverse(239).multiply(BigDecimal.valueOf(4)), MC);
    /** The bits of 2/π after the binary point, 64 a word. */
    public static final long[] RECIP_2PI = fractionWords(BigDecimal.valueOf(2).divide(PI, MC), 20);
    /** The bits of π/4 after the binary point, 64 a word. */
    public static final long[] PI_O_4_BITS = fractionWords(PI.divide(BigDecimal.valueOf(4), MC), 2);

    private MathUtil() {}

    /** ln(x); parts[0] gets it rounded to 30 significant bits, parts[1] the rest. */
    public static double log(double x, double[] parts) {
        double ln = Math.log(x);
        double high = Double.longBitsToDouble(Double.doubleToRawLongBits(ln) & 0xffffffffc0000000L);
        parts[0] = high;
        parts[1] = ln - high;
        return ln;
    }

    /** e^x · (1 + extra): extra is the relative correction e^δ − 1 of a small remainder δ. */
    public static double exp(double x, double extra) {
        return Math.exp(x) * (1.0 + extra);
    }

    public static double pow(double x, long n) {
        return Math.pow(x, (double) n);
    }

    /** sin(xa + xb) for xa in [0, π/2] and a small xb. */
    public static double sinQ(double xa, double xb) {
        return Math.sin(xa) + Math.cos(xa) * xb;
    }

    private static BigDecimal atanInverse(int n) {
        BigDecimal x = BigDecimal.ONE.divide(BigDecimal.valueOf(n), MC), x2 = x.multiply(x, MC), term = x, sum = x;
        BigDecimal limit = BigDecimal.ONE.movePointLeft(MC.getPrecision());
        for (int k = 1; term.abs().compareTo(limit) > 0; k++) {
            term = term.multiply(x2, MC).negate();
            sum = sum.add(term.divide(BigDecimal.valueOf(2L * k + 1), MC), MC);
        }
        return sum;
    }

    private static long[] fractionWords(BigDecimal value, int count) {
        long[] words = new long[count];
        BigDecimal fraction = value.subtract(new BigDecimal(value.toBigInteger()));
        BigDecimal word = new BigDecimal(BigInteger.ONE.shiftLeft(64));
        for (int i = 0; i < count; i++) {
            fraction = fraction.multiply(word);
            BigInteger bits = fraction.setScale(0, RoundingMode.FLOOR).toBigInteger();
            words[i] = bits.longValue();
            fraction = fraction.subtract(new BigDecimal(bits));
        }
        return words;
    }
}
