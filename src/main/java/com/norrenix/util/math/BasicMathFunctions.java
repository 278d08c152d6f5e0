package com.norrenix.util.math;

import java.util.ArrayList;

import org.apache.commons.math.stat.StatUtils;
import org.apache.commons.math.stat.descriptive.rank.Percentile;

/**
 * Basic statistics on lists of values. The lists are copied before any computation, so their
 * order is left as it was.
 */
public class BasicMathFunctions {

    /**
     * Returns the mean of the given values.
     *
     * @param values the values
     * @return the mean, NaN for an empty list
     */
    public static double mean(ArrayList<Double> values) {
        return StatUtils.mean(toArray(values));
    }

    /**
     * Returns the median of the given values, the mean of the two middle values for an even
     * count.
     *
     * @param values the values
     * @return the median, NaN for an empty list
     */
    public static double median(ArrayList<Double> values) {
        return percentile(values, 50);
    }

    /**
     * Returns the given percentile of the values, interpolated between the two nearest ranks at
     * position p * (n + 1) / 100, and clamped to the smallest and largest value.
     *
     * @param values the values
     * @param p the percentile, above 0 and at most 100
     * @return the percentile, NaN for an empty list
     */
    public static double percentile(ArrayList<Double> values, double p) {
        // Percentile throws IllegalArgumentException for p outside (0, 100]. For 1, 2, 3, 4 and p
        // = 50 the position is 50 * 5 / 100 = 2.5, halfway between 2 and 3, so the result is 2.5.
        return new Percentile().evaluate(toArray(values), p);
    }

    /**
     * Returns the sample standard deviation of the given values (n - 1 in the denominator).
     *
     * @param values the values
     * @return the standard deviation, 0 for a single value
     */
    public static double std(ArrayList<Double> values) {
        // For 2, 4 and 6 the mean is 4 and the squared deviations sum to 8, so the variance is 8 /
        // 2 = 4 and the result 2. An empty list gives NaN.
        return Math.sqrt(StatUtils.variance(toArray(values)));
    }

    /**
     * Returns the logarithm of the value in the given base.
     *
     * @param value the value
     * @param base the base
     * @return the logarithm of the value in the given base
     */
    public static double log(double value, double base) {
        // log(8, 2) = 8 / 2 in logs = 3. A base of 1 gives a zero denominator.
        return Math.log(value) / Math.log(base);
    }

    /**
     * Copies the values to an array.
     *
     * @param values the values
     * @return a new array holding the values
     */
    private static double[] toArray(ArrayList<Double> values) {
        double[] result = new double[values.size()];
        for (int i = 0; i < result.length; i++) {
            // Unboxing a null element throws NullPointerException.
            result[i] = values.get(i);
        }
        return result;
    }
}
