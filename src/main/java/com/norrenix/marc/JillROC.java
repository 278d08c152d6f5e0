/*
 * Reads a tab-separated table of protein intensities and, for each row, fits one robust
 * non-symmetrical normal distribution to the control columns and another to the ms columns. It
 * builds a DistributionRoc from the pair and stores it by accession. It then writes two
 * tab-separated tables, one sampling each ROC's value and one sampling its specificity, on a grid
 * from 0 to 1 in steps of 0.01. The proteins list keeps the input order, and that order sets the
 * output columns.
 */
package com.norrenix.marc;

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
 * This class calculates ROC curves from protein intensities.
 *
 */
public class JillROC {

    /**
     * Used only to split input lines; output lines write the tab character directly.
     */
    private static final String separator = "\t";
    /**
     * The math context used for rounding.
     */
    private final MathContext mathContext = new MathContext(10, RoundingMode.HALF_DOWN);

    /**
     * Any exception is printed as a stack trace, and the method then returns normally.
     */
    public static void main(String[] args){
        JillROC m = new JillROC();
        try {
            m.createRoc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    

    public void createRoc() throws FileNotFoundException, IOException, MathException {

        File inFile = new File("D:\\projects\\protein roc\\intensities.txt");

        HashMap<String, ArrayList<Double>> controlInput = new HashMap<String, ArrayList<Double>>();
        HashMap<String, ArrayList<Double>> msInput = new HashMap<String, ArrayList<Double>>();

        HashMap<String, NonSymmetricalNormalDistribution> controlDistributions = new HashMap<String, NonSymmetricalNormalDistribution>();
        HashMap<String, NonSymmetricalNormalDistribution> msDistributions = new HashMap<String, NonSymmetricalNormalDistribution>();

        HashMap<String, ROC> rocs = new HashMap<String, ROC>();
        
        // The maps are keyed by accession, so a repeated accession replaces the earlier entry
        // while this list keeps both, and the later row's ROC is written in two columns.
        ArrayList<String> proteins = new ArrayList<String>();

        BufferedReader br = new BufferedReader(new FileReader(inFile));

        try {
            // the first line is the header
            String line = br.readLine();
            while((line = br.readLine()) != null){
                
                // The limit of -1 keeps trailing empty fields, so a row whose last cells are blank
                // still reaches index 105; a row with fewer fields throws
                // ArrayIndexOutOfBoundsException.
                String[] split = line.split(separator, -1);
                String accession = split[0];

                proteins.add(accession);
                
                ArrayList<Double> input = new ArrayList<Double>();
                
                // control intensities
                for(int i = 5; i <= 68; i++){
                    String intensity = split[i];
                    // Blank cells are skipped, so each distribution is fitted only on the values
                    // present; a non-numeric cell makes new Double throw NumberFormatException.
                    if(!intensity.equals(""))
                    input.add(new Double(intensity));
                }

                controlInput.put(accession, input);
                NonSymmetricalNormalDistribution controlDistribution = NonSymmetricalNormalDistribution.getRobustNonSymmetricalNormalDistribution(input);
                controlDistributions.put(accession, controlDistribution);
                
                // A fresh list is needed because the control list is still held in controlInput.
                input = new ArrayList<Double>();
                
                // ms intensities
                for(int i = 69; i <= 105; i++){
                    String intensity = split[i];
                    if(!intensity.equals(""))
                    input.add(new Double(intensity));
                }

                msInput.put(accession, input);
                NonSymmetricalNormalDistribution msDistribution = NonSymmetricalNormalDistribution.getRobustNonSymmetricalNormalDistribution(input);
                msDistributions.put(accession, msDistribution);

                // The control distribution is passed first and the ms distribution second.
                ROC roc = new DistributionRoc(controlDistribution, msDistribution);

                rocs.put(accession, roc);

            }
        } finally {
            // Closing here releases the reader even when a row fails to parse, in which case no
            // output file is written.
            br.close();
        }

        File outFile = new File("D:\\projects\\protein roc\\rocs.txt");

        BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));

        // Each header line begins with a tab, leaving the first column's header empty above the x
        // or threshold values.
        for(String accession : proteins){
            bw.write("\t" + accession);
        }
        bw.newLine();
        // x takes 101 values from 0 to 1, and each line holds x followed by one ROC value per
        // protein in header order.
        double x = 0;
        try{
        while(x <= 1){

            bw.write(x + "");

            for(String accession : proteins){
                ROC roc = rocs.get(accession);
                double y = roc.getValueAt(x, mathContext);
                bw.write("\t" + y);
            }
            bw.newLine();
            // Each step is rounded to the hundredth, so the rounding error of 0.01 does not
            // accumulate and the last row is at x = 1.
            x = (Math.round(x * 100) + 1) / 100.0;
        }}
        finally{
            bw.close();
        }

        outFile = new File("D:\\projects\\protein roc\\inverted_rocs.txt");

        bw = new BufferedWriter(new FileWriter(outFile));

        for(String accession : proteins){
            bw.write("\t" + accession);
        }
        bw.newLine();
        double threshold = 0;
        try{
            while(threshold <= 1){

            bw.write(threshold + "");

            for(String accession : proteins){
                ROC roc = rocs.get(accession);
                double y = roc.getSpecificityAt(threshold, mathContext);
                bw.write("\t" + y);
            }
            bw.newLine();
            // This uses the same hundredth rounding as the first table, e.g. threshold 0.29 gives
            // round(29.0)=29, then 30/100.0 = 0.3.
            threshold = (Math.round(threshold * 100) + 1) / 100.0;
        }}
        finally{
            bw.close();
        }

    }

}
