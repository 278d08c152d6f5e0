/*
 * Builds receiver operating characteristic curves that compare groups of measured values, then
 * writes their areas under the curve and their curve points. The three-group method reads
 * transition values per patient class and fits a robust non-symmetrical normal distribution to
 * each class. It then compares control with healthy mutation, and healthy mutation with diabetes,
 * both from the raw data and from the fitted distributions, and writes the results to a
 * spreadsheet. The per-protein method compares control and MS intensity columns through fitted
 * distributions only, and writes curve values on a fixed x grid to two text files. The shared math
 * context sets the precision of every area and curve value.
 */
package com.norrenix.marc;

import com.norrenix.util.io.export.styles.DefaultStyle;
import com.norrenix.util.io.export.writers.ExcelWriter;
import com.norrenix.util.math.roc.DataRoc;
import com.norrenix.util.math.roc.DistributionRoc;
import com.norrenix.util.math.statistics.ROC;
import com.norrenix.util.math.statistics.distributions.NonSymmetricalNormalDistribution;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.math.MathException;

/**
 * Scripts for the ROC extractions and graphs.
 *
 */
public class RocScript {

    /**
     * The separator used between the columns.
     */
    private final static String separator = "\t";
    /**
     * The math context used for rounding.
     */
    private final MathContext mathContext = new MathContext(10, RoundingMode.HALF_DOWN);

    /**
     * Main Executable class.
     *
     * @param args The commands line arguments (ignored).
     */
    public static void main(String[] args) {

        RocScript m = new RocScript();
        try {
            // Only the three-group comparison runs from main; any exception is printed and main
            // returns normally.
            m.yngvildRoc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads an input whose first three lines name each column's transition, and whose later lines
     * hold one patient each: the class in column 0, then one value per transition.
     */
    public void yngvildRoc() throws FileNotFoundException, IOException, MathException {
        File inFile = new File("D:\\projects\\biomarkers Blake\\input_roc.txt");
        HashMap<String, ArrayList<Double>> controlInput = new HashMap<String, ArrayList<Double>>();
        HashMap<String, ArrayList<Double>> healthyMutInput = new HashMap<String, ArrayList<Double>>();
        HashMap<String, ArrayList<Double>> diabetesInput = new HashMap<String, ArrayList<Double>>();
        HashMap<String, NonSymmetricalNormalDistribution> controlDistributions = new HashMap<String, NonSymmetricalNormalDistribution>();
        HashMap<String, NonSymmetricalNormalDistribution> healthyMutDistributions = new HashMap<String, NonSymmetricalNormalDistribution>();
        HashMap<String, NonSymmetricalNormalDistribution> diabetesMutationDistributions = new HashMap<String, NonSymmetricalNormalDistribution>();
        HashMap<String, ROC> mutationDistributionRocs = new HashMap<String, ROC>();
        HashMap<String, ROC> mutationDataRocs = new HashMap<String, ROC>();
        HashMap<String, ROC> diabetesDistributionRocs = new HashMap<String, ROC>();
        HashMap<String, ROC> diabetesDataRocs = new HashMap<String, ROC>();
        ArrayList<String> transitions = new ArrayList<String>();

        // For each transition, lods keeps the smallest strictly positive value, ns counts every
        // parsed value and nsNotNull counts the parsed values above zero, pooled across all three
        // classes.
        HashMap<String, Double> lods = new HashMap<String, Double>();
        HashMap<String, Integer> ns = new HashMap<String, Integer>();
        HashMap<String, Integer> nsNotNull = new HashMap<String, Integer>();

        BufferedReader br = new BufferedReader(new FileReader(inFile));

        try {

            // load the file
            ArrayList<StringBuilder> transitionsTemp = new ArrayList<StringBuilder>();
            String line = br.readLine();
            // The first header line gives each column's base name; column 0 is skipped, so column
            // 1 maps to transition index 0.
            String[] split = line.split(separator);

            for (int cpt = 1; cpt < split.length; cpt++) {
                transitionsTemp.add(new StringBuilder(split[cpt]));
            }

            line = br.readLine();
            split = line.split(separator);

            // The second header line adds the peptide and the third adds the ion, so "T1",
            // "PEPTIDE" and "y5" become the transition "T1 PEPTIDE y5"; an empty cell adds
            // nothing. A later header line with more columns than the first throws
            // IndexOutOfBoundsException.
            for (int cpt = 1; cpt < split.length; cpt++) {
                String peptide = split[cpt];
                peptide = peptide.trim();
                if (peptide.length() > 0) {
                    StringBuilder transition = transitionsTemp.get(cpt - 1);
                    transition.append(" ").append(peptide);
                }
            }

            line = br.readLine();
            split = line.split(separator);

            for (int cpt = 1; cpt < split.length; cpt++) {
                String ion = split[cpt];
                ion = ion.trim();
                if (ion.length() > 0) {
                    StringBuilder transition = transitionsTemp.get(cpt - 1);
                    transition.append(" ").append(ion);
                }
            }

            // Transitions that build to the same string share one key in every map below and pool
            // their values, while the list keeps both entries, so the same summary row is written
            // twice.
            for (StringBuilder transition : transitionsTemp) {
                transitions.add(transition.toString());
            }

            while ((line = br.readLine()) != null) {

                line = line.trim();
                if (!line.equals("")) {
                    split = line.split(separator);

                    // Class 0 is control, 1 is healthy mutation and any other integer is diabetes.
                    // A non-integer in column 0 throws NumberFormatException out of the method,
                    // because this parse sits outside the inner try.
                    Integer patientClass = new Integer(split[0]);

                    for (int cpt = 1; cpt < split.length; cpt++) {

                        // A data row with more cells than there are transitions throws
                        // IndexOutOfBoundsException here.
                        String transition = transitions.get(cpt - 1);

                        ArrayList<Double> data;
                        // The list is created before the cell is parsed, so a transition whose
                        // cells in one class are all non-numeric still gets an empty list; the
                        // isEmpty checks below skip such lists.
                        if (patientClass == 0) {
                            data = controlInput.get(transition);
                            if (data == null) {
                                data = new ArrayList<Double>();
                                controlInput.put(transition, data);
                            }
                        } else if (patientClass == 1) {
                            data = healthyMutInput.get(transition);
                            if (data == null) {
                                data = new ArrayList<Double>();
                                healthyMutInput.put(transition, data);
                            }
                        } else {
                            data = diabetesInput.get(transition);
                            if (data == null) {
                                data = new ArrayList<Double>();
                                diabetesInput.put(transition, data);
                            }
                        }

                        try {
                            // A non-numeric cell lands in the catch below and is skipped, so it
                            // counts toward neither ns nor nsNotNull. Zero and negative values
                            // stay in the data and in ns, but not in lods or nsNotNull. For the
                            // values 0, 3.2 and 1.5, the transition gets N 3, N>0 2 and LOD 1.5.
                            Double value = new Double(split[cpt]);
                            data.add(value);
                            if (value > 0) {
                                Double lod = lods.get(transition);
                                if (lod == null || lod > value) {
                                    lods.put(transition, value);
                                }
                            }

                            Integer n = ns.get(transition);
                            if (n == null) {
                                ns.put(transition, 1);
                            } else {
                                ns.put(transition, n + 1);
                            }

                            if (value > 0) {
                                n = nsNotNull.get(transition);
                                if (n == null) {
                                    nsNotNull.put(transition, 1);
                                } else {
                                    nsNotNull.put(transition, n + 1);
                                }
                            }

                        } catch (Exception e) {
                            // no value
                        }
                    }
                }
            }
        } finally {
            br.close();
        }

        // Each class with at least one value gets a fitted distribution for the transition. A
        // comparison is built only when both of its classes have one, so a missing class leaves
        // that comparison's AUC cells empty.
        for (String transition : transitions) {

            ArrayList<Double> controlValues = controlInput.get(transition);
            NonSymmetricalNormalDistribution controlDistribution = null;

            ArrayList<Double> healthyMutValues = null;
            NonSymmetricalNormalDistribution healthyMutDistribution = null;

            ArrayList<Double> diabetesValues = null;
            NonSymmetricalNormalDistribution diabetesDistribution = null;

            if (controlValues != null && !controlValues.isEmpty()) {
                // Each class is fitted from all its parsed values, including zeros and negatives.
                controlDistribution = NonSymmetricalNormalDistribution.getRobustNonSymmetricalNormalDistribution(controlValues);
                controlDistributions.put(transition, controlDistribution);
            }

            healthyMutValues = healthyMutInput.get(transition);
            if (healthyMutValues != null && !healthyMutValues.isEmpty()) {
                healthyMutDistribution = NonSymmetricalNormalDistribution.getRobustNonSymmetricalNormalDistribution(healthyMutValues);
                healthyMutDistributions.put(transition, healthyMutDistribution);
            }

            diabetesValues = diabetesInput.get(transition);
            if (diabetesValues != null && !diabetesValues.isEmpty()) {
                diabetesDistribution = NonSymmetricalNormalDistribution.getRobustNonSymmetricalNormalDistribution(diabetesValues);
                diabetesMutationDistributions.put(transition, diabetesDistribution);
            }

            // A non-null distribution implies a non-empty value list, so DataRoc here always
            // receives two non-empty lists.
            if (controlDistribution != null && healthyMutDistribution != null) {

                // distribution rocs
                DistributionRoc distributionRoc = new DistributionRoc(controlDistribution, healthyMutDistribution);
                mutationDistributionRocs.put(transition, distributionRoc);

                // data rocs
                DataRoc dataRoc = new DataRoc(controlValues, healthyMutValues, DataRoc.RocInterpolation.minimum);
                mutationDataRocs.put(transition, dataRoc);
            }

            // The second comparison takes healthy mutation as the first group and diabetes as the
            // second, following the same order as control then healthy mutation above.
            if (healthyMutDistribution != null && diabetesDistribution != null) {

                // distribution rocs
                DistributionRoc distributionRoc = new DistributionRoc(healthyMutDistribution, diabetesDistribution);
                diabetesDistributionRocs.put(transition, distributionRoc);

                // data rocs
                DataRoc dataRoc = new DataRoc(healthyMutValues, diabetesValues, DataRoc.RocInterpolation.minimum);
                diabetesDataRocs.put(transition, dataRoc);
            }
        }

        File outFile = new File("D:\\projects\\biomarkers Blake\\30.09.14_rocs.xls");
        // Writes a spreadsheet with three sections: a summary and one curve section per
        // comparison.
        ExcelWriter ew = new ExcelWriter(outFile);
        DefaultStyle style = DefaultStyle.getStyle(ew);
        ew.setWorkbookStyle(style);

        ew.startNewSection("Summary");
        ew.writeHeaderText("Transition");
        ew.addSeparator();
        ew.writeHeaderText("N");
        ew.addSeparator();
        ew.writeHeaderText("N>0");
        ew.addSeparator();
        ew.writeHeaderText("LOD");
        ew.addSeparator();
        ew.writeHeaderText("Healthy Mut Vs Control - AUC (Empirical)");
        ew.addSeparator();
        ew.writeHeaderText("Healthy Mut Vs Control - AUC (Statistical)");
        ew.addSeparator();
        ew.writeHeaderText("Diabetes Vs Healthy Mut - AUC (Empirical)");
        ew.addSeparator();
        ew.writeHeaderText("Diabetes Vs Healthy Mut - AUC (Statistical)");
        ew.newLine();

        // The summary has one row per transition, in header order, with the counts, the LOD and
        // the four AUCs.
        for (String transition : transitions) {
            ew.writeHeaderText(transition);
            ew.addSeparator();
            // The counts and the LOD are written through string concatenation, so a transition
            // with no parsed value, or with no positive value, shows the text null.
            ew.write(ns.get(transition) + "");
            ew.addSeparator();
            ew.write(nsNotNull.get(transition) + "");
            ew.addSeparator();
            ew.write(lods.get(transition) + "");
            ew.addSeparator();

            // The empirical AUC comes from the data ROC and the statistical AUC from the
            // distribution ROC. The separator is written even when a ROC is absent, so later
            // columns keep their place.
            ROC roc = mutationDataRocs.get(transition);

            if (roc != null) {
                ew.write(roc.getAuc(mathContext) + "");
            }

            ew.addSeparator();

            roc = mutationDistributionRocs.get(transition);

            if (roc != null) {
                ew.write(roc.getAuc(mathContext) + "");
            }

            ew.addSeparator();

            roc = diabetesDataRocs.get(transition);

            if (roc != null) {
                ew.write(roc.getAuc(mathContext) + "");
            }

            ew.addSeparator();

            roc = diabetesDistributionRocs.get(transition);

            if (roc != null) {
                ew.write(roc.getAuc(mathContext) + "");
            }

            ew.newLine();
        }

        ew.startNewSection("Mutation Healthy Vs Control");
        // Each transition takes four columns in the curve sections (empirical x and y, then
        // statistical x and y), so its name is followed by four separators.
        for (String transition : transitions) {
            ew.writeHeaderText(transition);
            ew.addSeparator();
            ew.addSeparator();
            ew.addSeparator();
            ew.addSeparator();
        }

        ew.newLine();

        for (String transition : transitions) {
            ew.writeHeaderText("ROC (Empirical)");
            ew.addSeparator();
            ew.addSeparator();
            ew.writeHeaderText("Statistical ROC (Statistical)");
            ew.addSeparator();
            ew.addSeparator();
        }

        ew.newLine();

        for (String transition : transitions) {
            ew.write("AUC");
            ew.addSeparator();

            ROC roc = mutationDataRocs.get(transition);

            if (roc != null) {
                ew.write(roc.getAuc(mathContext) + "");
            }

            ew.addSeparator();
            ew.write("AUC");
            ew.addSeparator();

            roc = mutationDistributionRocs.get(transition);

            if (roc != null) {
                ew.write(roc.getAuc(mathContext) + "");
            }

            ew.addSeparator();
        }

        ew.newLine();

        for (String transition : transitions) {
            ew.write("1-specificity");
            ew.addSeparator();
            ew.write("sensitivity");
            ew.addSeparator();
            ew.write("1-specificity");
            ew.addSeparator();
            ew.write("sensitivity");
            ew.addSeparator();
        }

        ew.newLine();

        // Curve points are written row by row across all transitions: row cpt holds point cpt of
        // each curve. A curve that has run out, or is absent, writes two separators to keep the
        // columns aligned.
        int cpt = 0;
        boolean allDone = false;

        // The loop stops after a pass in which no curve had a point left, and that pass still
        // writes a row of separators. With curves of 3 and 5 points, rows 0 to 4 carry data and
        // row 5 is the padding row that ends the loop.
        while (!allDone) {

            allDone = true;

            for (String transition : transitions) {

                ROC roc = mutationDataRocs.get(transition);

                if (roc != null) {
                    // The point array is fetched from the ROC again for each row; entry [cpt][0]
                    // goes under the 1-specificity header and [cpt][1] under sensitivity.
                    double[][] xy = roc.getxYValues(mathContext);
                    if (cpt < xy.length) {
                        allDone = false;
                        ew.write(xy[cpt][0] + "");
                        ew.addSeparator();
                        ew.write(xy[cpt][1] + "");
                        ew.addSeparator();
                    } else {
                        ew.addSeparator();
                        ew.addSeparator();
                    }
                } else {
                    ew.addSeparator();
                    ew.addSeparator();
                }

                roc = mutationDistributionRocs.get(transition);

                if (roc != null) {
                    double[][] xy = roc.getxYValues(mathContext);
                    if (cpt < xy.length) {
                        allDone = false;
                        ew.write(xy[cpt][0] + "");
                        ew.addSeparator();
                        ew.write(xy[cpt][1] + "");
                        ew.addSeparator();
                    } else {
                        ew.addSeparator();
                        ew.addSeparator();
                    }
                } else {
                    ew.addSeparator();
                    ew.addSeparator();
                }
            }

            ew.newLine();
            cpt++;
        }

        ew.newLine();
        // The second curve section repeats the layout of the first, comparing healthy mutation
        // with diabetes.
        ew.startNewSection("Diabetes Vs Mutation Healthy");
        
        for (String transition : transitions) {
            ew.writeHeaderText(transition);
            ew.addSeparator();
            ew.addSeparator();
            ew.addSeparator();
            ew.addSeparator();
        }

        ew.newLine();

        for (String transition : transitions) {
            ew.writeHeaderText("Empirical ROC");
            ew.addSeparator();
            ew.addSeparator();
            ew.writeHeaderText("Statistical ROC");
            ew.addSeparator();
            ew.addSeparator();
        }

        ew.newLine();

        for (String transition : transitions) {
            ew.write("AUC");
            ew.addSeparator();

            ROC roc = diabetesDataRocs.get(transition);

            if (roc != null) {
                ew.write(roc.getAuc(mathContext) + "");
            }

            ew.addSeparator();
            ew.write("AUC");
            ew.addSeparator();

            roc = diabetesDistributionRocs.get(transition);

            if (roc != null) {
                ew.write(roc.getAuc(mathContext) + "");
            }

            ew.addSeparator();
        }

        ew.newLine();

        for (String transition : transitions) {
            ew.write("1-specificity");
            ew.addSeparator();
            ew.write("sensitivity");
            ew.addSeparator();
            ew.write("1-specificity");
            ew.addSeparator();
            ew.write("sensitivity");
            ew.addSeparator();
        }

        ew.newLine();

        // The row counter and the stop flag are reset, because the first section left them at
        // their end state.
        cpt = 0;
        allDone = false;

        while (!allDone) {

            allDone = true;

            for (String transition : transitions) {

                ROC roc = diabetesDataRocs.get(transition);

                if (roc != null) {
                    double[][] xy = roc.getxYValues(mathContext);
                    if (cpt < xy.length) {
                        allDone = false;
                        ew.write(xy[cpt][0] + "");
                        ew.addSeparator();
                        ew.write(xy[cpt][1] + "");
                        ew.addSeparator();
                    } else {
                        ew.addSeparator();
                        ew.addSeparator();
                    }
                } else {
                    ew.addSeparator();
                    ew.addSeparator();
                }

                roc = diabetesDistributionRocs.get(transition);

                if (roc != null) {
                    double[][] xy = roc.getxYValues(mathContext);
                    if (cpt < xy.length) {
                        allDone = false;
                        ew.write(xy[cpt][0] + "");
                        ew.addSeparator();
                        ew.write(xy[cpt][1] + "");
                        ew.addSeparator();
                    } else {
                        ew.addSeparator();
                        ew.addSeparator();
                    }
                } else {
                    ew.addSeparator();
                    ew.addSeparator();
                }
            }

            ew.newLine();
            cpt++;
        }

        ew.close();

    }

    /**
     * Reads one protein per line after a skipped header. Column 0 holds the accession, columns 5
     * to 68 (64 cells) hold the control intensities and columns 69 to 105 (37 cells) hold the MS
     * intensities. Empty cells are skipped, and a non-numeric cell throws NumberFormatException.
     * The -1 limit of split keeps trailing empty cells, so a row whose last cells are empty still
     * has 106 columns.
     */
    public void patientControlRoc() throws FileNotFoundException, IOException, MathException {

        File inFile = new File("D:\\projects\\biomarkers Blake\\input_roc.txt");
        HashMap<String, ArrayList<Double>> controlInput = new HashMap<String, ArrayList<Double>>();
        HashMap<String, ArrayList<Double>> msInput = new HashMap<String, ArrayList<Double>>();
        HashMap<String, NonSymmetricalNormalDistribution> controlDistributions = new HashMap<String, NonSymmetricalNormalDistribution>();
        HashMap<String, NonSymmetricalNormalDistribution> msDistributions = new HashMap<String, NonSymmetricalNormalDistribution>();
        HashMap<String, ROC> rocs = new HashMap<String, ROC>();
        ArrayList<String> proteins = new ArrayList<String>();

        BufferedReader br = new BufferedReader(new FileReader(inFile));
        try {

            // load the file
            String line = br.readLine();

            // The first line was read above as the header and is not used; each later line is one
            // protein.
            while ((line = br.readLine()) != null) {

                String[] split = line.split(separator, -1);
                String accession = split[0];
                // The list keeps file order and duplicates, while the maps keep only the last row
                // of a repeated accession, so each copy in the output shows that last row's curve.
                proteins.add(accession);

                // control
                ArrayList<Double> input = new ArrayList<Double>();

                for (int i = 5; i <= 68; i++) {

                    String intensity = split[i];

                    if (!intensity.equals("")) {
                        input.add(new Double(intensity));
                    }
                }

                // Every protein gets a distribution and a ROC, without the empty-list check that
                // the three-group method applies.
                controlInput.put(accession, input);
                NonSymmetricalNormalDistribution controlDistribution = NonSymmetricalNormalDistribution.getRobustNonSymmetricalNormalDistribution(input);
                controlDistributions.put(accession, controlDistribution);

                // ms
                input = new ArrayList<Double>();

                for (int i = 69; i <= 105; i++) {

                    String intensity = split[i];

                    if (!intensity.equals("")) {
                        input.add(new Double(intensity));
                    }
                }

                msInput.put(accession, input);
                NonSymmetricalNormalDistribution msDistribution = NonSymmetricalNormalDistribution.getRobustNonSymmetricalNormalDistribution(input);
                msDistributions.put(accession, msDistribution);

                // Control is passed as the first group and MS as the second, the same order the
                // three-group method uses for control then healthy mutation.
                DistributionRoc roc = new DistributionRoc(controlDistribution, msDistribution);
                rocs.put(accession, roc);
            }
        } finally {
            br.close();
        }

        File outFile = new File("D:\\projects\\casey roc\\rocs.txt");
        // The first output has an empty leading cell and then one header cell per protein,
        // followed by one row per x holding each protein's ROC value at that x.
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));

        for (String accession : proteins) {
            bw.write("\t" + accession);
        }

        bw.newLine();

        // Writes one row per x, from 0 to 1 in steps of 0.01, with one column per protein. Each
        // step is rounded to the hundredth, so the rounding error of 0.01 does not accumulate.
        double x = 0.0;

        try {
            while (x <= 1) {
                bw.write(x + "");

                for (String accession : proteins) {
                    ROC roc = rocs.get(accession);
                    // Every protein's curve is read at the same x, so each row lines the proteins
                    // up at one point. The grid gives 101 rows, from 0.0 to 1.0.
                    double y = roc.getValueAt(x, mathContext);
                    bw.write("\t" + y);
                }
                bw.newLine();
                // For x of 0.07, x times 100 comes out close to 7 and rounds to 7, giving 8 /
                // 100.0 = 0.08. After x of 1.0 the next value is 1.01, which ends the loop.
                x = (Math.round(x * 100) + 1) / 100.0;
            }
        } finally {
            bw.close();
        }

        // The second file has the same layout, but holds the specificity at each x instead of the
        // ROC value.
        outFile = new File("D:\\projects\\casey roc\\inverted_rocs.txt");
        bw = new BufferedWriter(new FileWriter(outFile));

        for (String accession : proteins) {
            bw.write("\t" + accession);
        }

        bw.newLine();

        // x is reset so that the second grid starts at 0.0 again.
        x = 0.0;

        try {
            while (x <= 1) {
                bw.write(x + "");

                for (String accession : proteins) {
                    ROC roc = rocs.get(accession);
                    double y = roc.getSpecificityAt(x, mathContext);
                    bw.write("\t" + y);
                }
                bw.newLine();
                x = (Math.round(x * 100) + 1) / 100.0;
            }
        } finally {
            bw.close();
        }

    }
}
