/*
 * Exercises the empirical DataRoc, the distribution-based DistributionRoc, the robust
 * NonSymmetricalNormalDistribution fit and BasicMathFunctions.median. All ROC calls share one
 * ten-digit MathContext, and most expectations are hand-traced from small inputs.
 */
package com.norrenix.util.math.roc;

import static org.junit.Assert.*;

import com.norrenix.util.math.BasicMathFunctions;
import com.norrenix.util.math.statistics.distributions.NonSymmetricalNormalDistribution;

import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

/**
 * The rules the ROC scripts rest on: the empirical staircase, the fitted distributions and the
 * median.
 */
public class RocTest {

    /**
     * Ten significant digits, passed to every ROC computation in these tests.
     */
    private static final MathContext mathContext = new MathContext(10);

    /**
     * Wraps the varargs in a mutable ArrayList, the type the code under test is called with here,
     * so a test can also change an element in place.
     */
    private static ArrayList<Double> values(Double... values) {
        return new ArrayList<Double>(Arrays.asList(values));
    }

    @Test
    public void dataRocTakesTheLowerSensitivityBetweenPointsAndCountsNoTies() throws Exception {
        // the control and the patient at 3 are a tie
        DataRoc roc = new DataRoc(values(1.0, 2.0, 3.0, 4.0), values(3.0, 5.0, 6.0, 7.0), DataRoc.RocInterpolation.minimum);
        // With x as the share of controls and y the share of patients above a cut: cutting just
        // below 4 leaves one control and patients 5, 6 and 7, giving (0.25, 0.75). Cutting just
        // below 3 adds the tied control and patient together, giving (0.5, 1).
        double[][] xy = roc.getxYValues(mathContext);
        assertArrayEquals(new double[]{0, 0}, xy[0], 0);
        assertArrayEquals(new double[]{0.25, 0.75}, xy[4], 0);
        assertArrayEquals(new double[]{0.5, 1}, xy[5], 0);
        assertArrayEquals(new double[]{1, 1}, xy[xy.length - 1], 0);
        // Between x 0.25 and 0.5 the minimum interpolation keeps the lower y, 0.75, and only jumps
        // to 1 at x 0.5.
        assertEquals(0.75, roc.getValueAt(0.4, mathContext), 0);
        assertEquals(1, roc.getValueAt(0.5, mathContext), 0);
        // Full sensitivity is first reached at x 0.5, hence specificity 0.5. A cut between 4 and 5
        // already catches three of four patients and no control, hence specificity 1 at
        // sensitivity 0.75.
        assertEquals(0.5, roc.getSpecificityAt(1, mathContext), 0);
        assertEquals(1, roc.getSpecificityAt(0.75, mathContext), 0);
        // 14 of the 16 pairs have the patient strictly above the control
        assertEquals(0.875, roc.getAuc(mathContext), 0);
    }

    @Test
    public void distributionRocOfOneDistributionIsTheDiagonal() throws Exception {
        NonSymmetricalNormalDistribution distribution = NonSymmetricalNormalDistribution.getRobustNonSymmetricalNormalDistribution(values(1.0, 2.0, 2.5, 3.0, 5.0, 8.0, 9.0));
        // With the same distribution for both groups, sensitivity equals one minus specificity at
        // every cut, so the curve is the line y = x and the AUC is 0.5.
        DistributionRoc roc = new DistributionRoc(distribution, distribution);
        assertEquals(0.3, roc.getValueAt(0.3, mathContext), 1e-6);
        assertEquals(0.7, roc.getSpecificityAt(0.3, mathContext), 1e-6);
        assertEquals(0.5, roc.getAuc(mathContext), 1e-6);
        double[][] xy = roc.getxYValues(mathContext);
        assertArrayEquals(new double[]{0, 0}, xy[0], 0);
        assertArrayEquals(new double[]{1, 1}, xy[xy.length - 1], 0);
    }

    @Test
    public void robustFitIgnoresAnOutlierAndKeepsEachSidesSpread() throws Exception {
        ArrayList<Double> values = new ArrayList<Double>();
        // The first 15 values step by 1/15 from 10 to about 10.93, and the last 15 step by 0.4
        // from 10 to 15.6.
        for (int i = 0; i < 30; i++) {
            values.add(10.0 + (i < 15 ? i / 15.0 : (i - 15) * 0.4));
        }
        NonSymmetricalNormalDistribution fit = NonSymmetricalNormalDistribution.getRobustNonSymmetricalNormalDistribution(values);
        // Swapping the largest value, 15.6, for 1e6 keeps every value's rank, and the asserts
        // below require the median and the 0.9 quantile not to move.
        values.set(29, 1e6);
        NonSymmetricalNormalDistribution outlierFit = NonSymmetricalNormalDistribution.getRobustNonSymmetricalNormalDistribution(values);
        double median = fit.inverseCumulativeProbability(0.5);
        // The median is taken of the altered list, which works because the swap left it unchanged.
        assertEquals(BasicMathFunctions.median(values), median, 1e-9);
        assertEquals(median, outlierFit.inverseCumulativeProbability(0.5), 1e-9);
        assertEquals(fit.inverseCumulativeProbability(0.9), outlierFit.inverseCumulativeProbability(0.9), 1e-9);
        // the values spread further above the median than below it
        assertTrue(fit.inverseCumulativeProbability(0.84) - median > 2 * (median - fit.inverseCumulativeProbability(0.16)));
        // The fitted median lies at cumulative probability one half, matching the inverse used
        // above.
        assertEquals(0.5, fit.cumulativeProbability(median), 1e-9);
    }

    @Test
    public void aSideWithoutSpreadHoldsItsHalfAtTheMedian() throws Exception {
        // most controls at 0: the lower side has no spread
        NonSymmetricalNormalDistribution fit = NonSymmetricalNormalDistribution.getRobustNonSymmetricalNormalDistribution(values(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 3.0));
        // With seven of eight values at 0, the whole lower half sits at 0: probability 0 below it,
        // one half at it, and any quantile under one half maps to 0.
        assertEquals(0, fit.cumulativeProbability(-1), 0);
        assertEquals(0.5, fit.cumulativeProbability(0), 0);
        assertEquals(0, fit.inverseCumulativeProbability(0.2), 0);
        // Probability 0 itself still maps to negative infinity, not to 0.
        assertEquals(Double.NEGATIVE_INFINITY, fit.inverseCumulativeProbability(0), 0);
        // A single value has no spread on either side, so quantiles below 1 return the value
        // itself, 1 returns positive infinity, and anything above the value has probability 1.
        NonSymmetricalNormalDistribution single = NonSymmetricalNormalDistribution.getRobustNonSymmetricalNormalDistribution(values(2.0));
        assertEquals(1, single.cumulativeProbability(2.5), 0);
        assertEquals(2, single.inverseCumulativeProbability(0.9), 0);
        assertEquals(Double.POSITIVE_INFINITY, single.inverseCumulativeProbability(1), 0);
    }

    @Test
    public void medianLeavesTheOrderOfItsArgument() {
        ArrayList<Double> values = values(4.0, 1.0, 3.0, 2.0);
        // An even count averages the middle two: sorted 1, 2, 3, 4 gives (2 + 3) / 2 = 2.5.
        assertEquals(2.5, BasicMathFunctions.median(values), 0);
        // median must not sort the caller's list in place.
        assertEquals(values(4.0, 1.0, 3.0, 2.0), values);
    }
}
