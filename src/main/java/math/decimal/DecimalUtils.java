package math.decimal;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal text helpers for money shown next to coin counts.
 */
public class DecimalUtils {

    /**
     * value / divisor as text with two decimals, truncated rather than rounded, so the shown amount
     * never exceeds what the coins are worth. For example 12345 / 10000 gives "1.23".
     */
    public static String formatRatio(double value, int divisor) {
        return BigDecimal.valueOf(value)
                .divide(BigDecimal.valueOf(divisor), 2, RoundingMode.DOWN)
                .toPlainString();
    }
}
