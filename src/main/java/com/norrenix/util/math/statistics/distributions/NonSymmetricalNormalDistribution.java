package com.norrenix.util.math.statistics.distributions;

import com.norrenix.util.math.BasicMathFunctions;

import java.util.ArrayList;

import org.apache.commons.math.MathException;
import org.apache.commons.math.distribution.NormalDistributionImpl;

/**
 * A normal distribution with its own standard deviation on each side of its centre. Each side
 * holds half of the probability; a side without spread holds its half at the centre.
 */
public class NonSymmetricalNormalDistribution {

    /**
     * The normal distribution below the centre, null if this side has no spread.
     */
    private final NormalDistributionImpl leftDistribution;
    /**
     * The normal distribution above the centre, null if this side has no spread.
     */
    private final NormalDistributionImpl rightDistribution;
    /**
     * The centre of the distribution.
     */
    private final double median;

    /**
     * Constructor.
     *
     * @param median the centre
     * @param leftStandardDeviation the standard deviation below the centre, 0 for no spread
     * @param rightStandardDeviation the standard deviation above the centre, 0 for no spread
     */
    private NonSymmetricalNormalDistribution(double median, double leftStandardDeviation, double rightStandardDeviation) {
        this.median = median;
        // A side is kept only for a spread above 0, so a spread of 0, a negative one or NaN leaves
        // it null and its half of the probability sits at the median.
        leftDistribution = leftStandardDeviation > 0 ? new NormalDistributionImpl(median, leftStandardDeviation) : null;
        rightDistribution = rightStandardDeviation > 0 ? new NormalDistributionImpl(median, rightStandardDeviation) : null;
    }

    /**
     * Fits the distribution robustly: the centre is the median, and the standard deviation of each
     * side is the distance from the median to the percentile one standard deviation away on that
     * side (15.9 and 84.1), so that a few outliers do not move it. A side without spread, as with
     * a single value, holds its half of the probability at the median.
     *
     * @param values the values
     * @return the fitted distribution
     * @throws MathException if the percentiles of the standard normal distribution cannot be
     * computed
     */
    public static NonSymmetricalNormalDistribution getRobustNonSymmetricalNormalDistribution(ArrayList<Double> values) throws MathException {
        NormalDistributionImpl standardNormal = new NormalDistributionImpl(0, 1);
        double median = BasicMathFunctions.median(values);
        // The standard normal gives 0.1587 at -1, so this asks for about the 15.87th percentile;
        // the one at +1 asks for about the 84.13th.
        double lowPercentile = BasicMathFunctions.percentile(values, 100 * standardNormal.cumulativeProbability(-1));
        double highPercentile = BasicMathFunctions.percentile(values, 100 * standardNormal.cumulativeProbability(1));
        // Each side gets its own spread: median 10 with percentiles 8 and 15 gives 2 below and 5
        // above.
        return new NonSymmetricalNormalDistribution(median, median - lowPercentile, highPercentile - median);
    }

    /**
     * Returns the probability of a value at or below x.
     *
     * @param x the value
     * @return the cumulative probability at x
     * @throws MathException if the probability cannot be computed
     */
    public double cumulativeProbability(double x) throws MathException {
        // Both sides are centred on the median and each is 0.5 there, so the two halves join at
        // 0.5. Without left spread, no probability lies below the median.
        if (x < median) {
            return leftDistribution == null ? 0 : leftDistribution.cumulativeProbability(x);
        }
        // Without right spread, all of the upper half sits at the median, so any x above it is at
        // 1.
        if (rightDistribution == null) {
            return x == median ? 0.5 : 1;
        }
        return rightDistribution.cumulativeProbability(x);
    }

    /**
     * Returns the value whose cumulative probability is p, minus infinity for 0 and infinity for
     * 1.
     *
     * @param p the probability
     * @return the value at p
     * @throws MathException if the value cannot be computed
     */
    public double inverseCumulativeProbability(double p) throws MathException {
        // Probabilities below 0.5 map below the median through the left side. From 0.5 upwards
        // they map at or above it through the right side.
        if (p < 0.5) {
            if (leftDistribution == null) {
                // With no left spread, every p in (0, 0.5) collapses to the median.
                return p == 0 ? Double.NEGATIVE_INFINITY : median;
            }
            return leftDistribution.inverseCumulativeProbability(p);
        }
        if (rightDistribution == null) {
            return p == 1 ? Double.POSITIVE_INFINITY : median;
        }
        return rightDistribution.inverseCumulativeProbability(p);
    }
}
