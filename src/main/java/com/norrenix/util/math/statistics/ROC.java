package com.norrenix.util.math.statistics;

import java.math.BigDecimal;
import java.math.MathContext;

import org.apache.commons.math.MathException;

/**
 * A receiver operating characteristic curve separating patients from controls: the sensitivity
 * as a function of 1-specificity. Results are rounded to the given MathContext.
 */
public abstract class ROC {

    /**
     * Returns the sensitivity at the given 1-specificity.
     *
     * @param x the 1-specificity, between 0 and 1
     * @param mathContext the math context used for rounding
     * @return the sensitivity at x
     * @throws MathException if a distribution could not be evaluated
     */
    public abstract double getValueAt(double x, MathContext mathContext) throws MathException;

    /**
     * Returns the specificity reached at the given sensitivity.
     *
     * @param sensitivity the sensitivity, between 0 and 1
     * @param mathContext the math context used for rounding
     * @return the specificity at the given sensitivity
     * @throws MathException if a distribution could not be evaluated
     */
    public abstract double getSpecificityAt(double sensitivity, MathContext mathContext) throws MathException;

    /**
     * Returns the area under the curve.
     *
     * @param mathContext the math context used for rounding
     * @return the area under the curve
     * @throws MathException if a distribution could not be evaluated
     */
    public abstract double getAuc(MathContext mathContext) throws MathException;

    /**
     * Returns the points of the curve as {1-specificity, sensitivity}, in x order from (0, 0) to
     * (1, 1).
     *
     * @param mathContext the math context used for rounding
     * @return the points of the curve
     * @throws MathException if a distribution could not be evaluated
     */
    public abstract double[][] getxYValues(MathContext mathContext) throws MathException;

    /**
     * Rounds a value to the given math context.
     *
     * @param value the value
     * @param mathContext the math context
     * @return the rounded value
     */
    protected static double round(double value, MathContext mathContext) {
        // The context counts significant digits, not decimals: with a precision of 3, 0.12345
        // becomes 0.123 and 12.345 becomes 12.3. NaN or an infinite value throws
        // NumberFormatException.
        return new BigDecimal(value, mathContext).doubleValue();
    }
}
