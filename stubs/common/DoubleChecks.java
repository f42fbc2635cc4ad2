// Stand-in for guava's package-private math helpers that app/math/DoubleMath (guava's DoubleMath
// merged into the app) calls: the argument check, the finite test and the significand of a double.
package common;

public final class DoubleChecks {
    private DoubleChecks() {
    }

    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /** True for every finite value (not NaN or infinite). */
    public static boolean isNormalDouble(double d) {
        return Math.getExponent(d) <= Double.MAX_EXPONENT;
    }

    /**
     * The 53-bit significand of a finite value: the stored 52 fraction bits with the leading 1 of
     * a normal number added (2.5 = 1.01b x 2^1 gives 0x14000000000000); a subnormal's fraction is
     * shifted left once instead.
     */
    public static long doubleToMantissaBits(double d) {
        long fraction = Double.doubleToRawLongBits(d) & 0xFFFFFFFFFFFFFL;
        return Math.getExponent(d) == Double.MIN_EXPONENT - 1 ? fraction << 1 : fraction | 0x10000000000000L;
    }
}
