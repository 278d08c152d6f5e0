package com.norrenix.util.math.roc;

import com.norrenix.util.math.statistics.ROC;
import com.norrenix.util.math.statistics.distributions.NonSymmetricalNormalDistribution;

import java.math.MathContext;

import org.apache.commons.math.MathException;

/**
 * The ROC of two fitted distributions, a value above the threshold being called positive.
 */
public class DistributionRoc extends ROC {

    /**
     * The number of steps of 1-specificity between the points of the curve.
     */
    private static final int nCurveSteps = 100;
    /**
     * The number of steps of 1-specificity used to integrate the area under the curve.
     */
    private static final int nAucSteps = 1000;
    /**
     * The distribution of the controls.
     */
    private final NonSymmetricalNormalDistribution control;
    /**
     * The distribution of the patients.
     */
    private final NonSymmetricalNormalDistribution patient;

    /**
     * Constructor.
     *
     * @param control the distribution of the controls
     * @param patient the distribution of the patients
     */
    public DistributionRoc(NonSymmetricalNormalDistribution control, NonSymmetricalNormalDistribution patient) {
        this.control = control;
        this.patient = patient;
    }

    @Override
    public double getValueAt(double x, MathContext mathContext) throws MathException {
        return round(getSensitivity(x), mathContext);
    }

    @Override
    public double getSpecificityAt(double sensitivity, MathContext mathContext) throws MathException {
        // The threshold leaves the share given by sensitivity of patients above it; the share of
        // controls below it is the specificity.
        double threshold = patient.inverseCumulativeProbability(1 - sensitivity);
        return round(control.cumulativeProbability(threshold), mathContext);
    }

    /**
     * Returns the area under the curve, integrated with the trapezoidal rule.
     *
     * @param mathContext the math context used for rounding
     * @return the area under the curve
     * @throws MathException if a distribution could not be evaluated
     */
    @Override
    public double getAuc(MathContext mathContext) throws MathException {
        double auc = 0;
        double previous = getSensitivity(0);
        for (int i = 1; i <= nAucSteps; i++) {
            double sensitivity = getSensitivity(((double) i) / nAucSteps);
            // Width 1 / nAucSteps times the mean of the two ends: with 1000 steps each trapezoid
            // is 0.001 wide.
            auc += (previous + sensitivity) / (2 * nAucSteps);
            previous = sensitivity;
        }
        return round(auc, mathContext);
    }

    /**
     * Returns the points of the curve at 1-specificity 0, 0.01, ... 1.
     *
     * @param mathContext the math context used for rounding
     * @return the points of the curve as {1-specificity, sensitivity}
     * @throws MathException if a distribution could not be evaluated
     */
    @Override
    public double[][] getxYValues(MathContext mathContext) throws MathException {
        // nCurveSteps + 1 points, so both ends x = 0 and x = 1 are included: 101 points 0.01
        // apart.
        double[][] result = new double[nCurveSteps + 1][];
        for (int i = 0; i <= nCurveSteps; i++) {
            double x = ((double) i) / nCurveSteps;
            result[i] = new double[]{round(x, mathContext), round(getSensitivity(x), mathContext)};
        }
        return result;
    }

    /**
     * Returns the share of patients above the threshold that leaves the share x of controls above
     * it.
     *
     * @param x the 1-specificity
     * @return the sensitivity, not rounded
     * @throws MathException if a distribution could not be evaluated
     */
    private double getSensitivity(double x) throws MathException {
        // The (1 - x) quantile of the controls leaves the share x of them above it; for x = 0.05
        // it is their 95th percentile.
        double threshold = control.inverseCumulativeProbability(1 - x);
        return 1 - patient.cumulativeProbability(threshold);
    }
}
