/*
 * Static helpers that read a double's exponent and mantissa bits, taken from DoubleChecks, to test
 * for integral values and powers of two and to compute a base-2 logarithm as an int. log2 uses
 * isPowerOfTwo to decide whether to round up, and calls itself once to rescale subnormal input.
 */
package app.math;

import static common.DoubleChecks.checkArgument;
import static common.DoubleChecks.doubleToMantissaBits;
import static common.DoubleChecks.isNormalDouble;

import java.math.RoundingMode;

public abstract class DoubleMath {
    public static boolean isMathematicalInteger(double d) {
        // Zero passes at once. Any other value counts as integral when 52 minus the trailing zeros
        // of its mantissa bits is no more than its unbiased exponent, so no set bit lies below the
        // binary point.
        return isNormalDouble(d) && (d == 0.0d || 52 - Long.numberOfTrailingZeros(doubleToMantissaBits(d)) <= Math.getExponent(d));
    }

    public static boolean isPowerOfTwo(double d) {
        if (d <= 0.0d || !isNormalDouble(d)) {
            return false;
        }
        long j = doubleToMantissaBits(d);
        // j & (j - 1) clears the lowest set bit, so the test is zero only when j has at most one
        // bit set.
        if ((j & (j - 1)) == 0) {
            return true;
        }
        return false;
    }

    public static final int ZERO = 0;
    public static int log2(double d) {
        checkArgument("x must be positive and finite", d > 0.0d && isNormalDouble(d));
        int exponent = Math.getExponent(d);
        // Math.getExponent reports every subnormal value as -1023, which is not its real exponent,
        // so such input is rescaled before the exponent is used.
        if (Math.getExponent(d) < -1022) {
            // subnormal input: scale by 2^52 and correct the exponent
            return log2(d * 4.503599627370496E15d) - 52;
        }
        // The switch selects on the CEILING constant, so the CEILING case decides the result: the
        // exponent, plus one unless isPowerOfTwo accepts d.
        switch (RoundingMode.CEILING) {
            case UNNECESSARY:
                if (!isPowerOfTwo(d)) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
            case FLOOR:
                return exponent;
            case CEILING:
                return (!isPowerOfTwo(d)) ? exponent + 1 : exponent;
            case DOWN:
                return (exponent < 0 && !isPowerOfTwo(d)) ? exponent + 1 : exponent;
            case UP:
                return ((exponent >= 0) && !isPowerOfTwo(d)) ? exponent + 1 : exponent;
            case HALF_EVEN:
            case HALF_UP:
            case HALF_DOWN:
                // d2 keeps the fraction bits of d and takes its exponent from the OR'd constant,
                // and its square is compared with 2 to pick between exponent and exponent + 1.
                double d2 = Double.longBitsToDouble((Double.doubleToRawLongBits(d) & 4503599627370495L) | 4607182418800017408L);
                return d2 * d2 <= ((double) 2.0f) ? exponent : exponent + 1;
            default:
                throw new AssertionError();
        }
    }

    static {
        // result is not stored
        Math.log(2.0d);
    }
}
