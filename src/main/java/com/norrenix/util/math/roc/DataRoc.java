package com.norrenix.util.math.roc;

import com.norrenix.util.math.statistics.ROC;

import java.math.MathContext;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The empirical ROC of measured control and patient values, a value at or above the threshold
 * being called positive.
 */
public class DataRoc extends ROC {

    /**
     * The ways of reading the curve between two measured points.
     */
    public enum RocInterpolation {

        /**
         * The lower sensitivity of the two points is taken: the curve is a staircase.
         */
        minimum
    }

    /**
     * The measured points as {1-specificity, sensitivity}, one per distinct threshold, in
     * increasing order of both from (0, 0) to (1, 1).
     */
    private final ArrayList<double[]> points = new ArrayList<double[]>();

    /**
     * Constructor.
     *
     * @param controlValues the values of the controls
     * @param patientValues the values of the patients
     * @param rocInterpolation the interpolation between measured points
     */
    public DataRoc(ArrayList<Double> controlValues, ArrayList<Double> patientValues, RocInterpolation rocInterpolation) {
        // The thresholds are a copy, so the caller's lists keep their order.
        ArrayList<Double> thresholds = new ArrayList<Double>(controlValues);
        thresholds.addAll(patientValues);
        // Going from the highest threshold down, each step lets in more values, so both shares
        // only rise from (0, 0) to (1, 1) at the lowest value. Both lists must be non-empty, or
        // the shares are NaN.
        Collections.sort(thresholds, Collections.reverseOrder());
        points.add(new double[]{0, 0});
        Double lastThreshold = null;
        for (Double threshold : thresholds) {
            // Equal values give the same point, so only the first of them adds one. Controls 1, 2
            // and patients 2, 3 give (0, 0), (0, 0.5), (0.5, 1), (1, 1).
            if (!threshold.equals(lastThreshold)) {
                points.add(new double[]{getShareAbove(controlValues, threshold), getShareAbove(patientValues, threshold)});
                lastThreshold = threshold;
            }
        }
    }

    /**
     * Returns the share of the values at or above the threshold.
     *
     * @param values the values
     * @param threshold the threshold
     * @return the share of the values at or above the threshold
     */
    private static double getShareAbove(ArrayList<Double> values, double threshold) {
        int count = 0;
        for (double value : values) {
            if (value >= threshold) {
                count++;
            }
        }
        // An empty list gives 0 / 0, which is NaN.
        return ((double) count) / values.size();
    }

    /**
     * Returns the sensitivity of the last measured point at or before x.
     *
     * @param x the 1-specificity
     * @param mathContext the math context used for rounding
     * @return the sensitivity at x
     */
    @Override
    public double getValueAt(double x, MathContext mathContext) {
        double sensitivity = 0;
        for (double[] point : points) {
            // The points are in increasing x, so the first one past x ends the search; an x below
            // 0 gives 0.
            if (point[0] > x) {
                break;
            }
            sensitivity = point[1];
        }
        return round(sensitivity, mathContext);
    }

    /**
     * Returns the specificity of the first measured point reaching the sensitivity.
     *
     * @param sensitivity the sensitivity, at most 1
     * @param mathContext the math context used for rounding
     * @return the specificity at the given sensitivity
     */
    @Override
    public double getSpecificityAt(double sensitivity, MathContext mathContext) {
        int i = 0;
        // The last point has sensitivity 1, so the search ends for any value up to 1; a value
        // above 1 runs past the end and throws IndexOutOfBoundsException.
        while (points.get(i)[1] < sensitivity) {
            i++;
        }
        return round(1 - points.get(i)[0], mathContext);
    }

    /**
     * Returns the area under the staircase: a control and a patient with the same value add
     * nothing to it.
     *
     * @param mathContext the math context used for rounding
     * @return the area under the curve
     */
    @Override
    public double getAuc(MathContext mathContext) {
        double auc = 0;
        for (int i = 1; i < points.size(); i++) {
            // Each step takes the sensitivity of the point before it. For the points (0, 0), (0,
            // 0.5), (0.5, 1), (1, 1) this gives 0 + 0.5 * 0.5 + 0.5 * 1 = 0.75.
            auc += (points.get(i)[0] - points.get(i - 1)[0]) * points.get(i - 1)[1];
        }
        return round(auc, mathContext);
    }

    /**
     * The measured points only, rounded; the staircase steps between them are not added.
     */
    @Override
    public double[][] getxYValues(MathContext mathContext) {
        double[][] result = new double[points.size()][];
        for (int i = 0; i < points.size(); i++) {
            result[i] = new double[]{round(points.get(i)[0], mathContext), round(points.get(i)[1], mathContext)};
        }
        return result;
    }
}
