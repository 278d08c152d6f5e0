/*
 * Loads patient and protein category tables and four tab-separated intensity tables from a fixed
 * folder, splits each table's values by patient group, and writes tab-separated plot tables.
 * jillRoc sets the order of work. The mapping files are read first because the intensity loader
 * needs each patient's category. Per-patient factors (mean, median, and median over category-0
 * proteins) are then computed from the raw maps and each is used to normalize them. From the raw
 * and normalized maps the code derives per-protein mean and coefficient of variation, and
 * per-patient concentration-to-volume pairs, both grouped by protein category. All data passes
 * through nested HashMaps keyed by protein accession and then patient key, and
 * writeVariabilityPlot stacks the four patient groups one after another inside each category's
 * column block.
 */
package com.norrenix.scripts_marc;

import com.norrenix.util.math.BasicMathFunctions;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.math.MathException;

/**
 * Holds no state besides the separator constant, so each method gets its inputs and outputs
 * through parameters and return values.
 */
public class JillMSLF {

    /**
     * Tab used both as the regex passed to split when reading every input table and as the cell
     * separator in written headers.
     */
    private static final String separator = "\t";

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // main runs the whole pipeline once with the hard-coded paths below; any failure is only
        // printed, not rethrown.
        JillMSLF m = new JillMSLF();
        try {
            // Every input file must exist and parse, since the first exception aborts all output
            // files not yet written.
            m.jillRoc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows a fixed order: the mapping maps must be filled before jillLoadIntensities runs, and
     * the normalization factors must exist before normalizeAll, which throws for any patient
     * lacking a factor.
     */
    public void jillRoc() throws FileNotFoundException, IOException, MathException {

        // All input files are resolved against this folder; outputs go to its variability and BA
        // subfolders, which must already exist for FileWriter to open them.
        File workingFolder = new File("D:\\projects\\study roc\\");
        // Tab-separated with a header row; columns are patient name, patient key and patient
        // category.
        File patientMappingFile = new File(workingFolder, "patient mapping.txt");
        // The name-keyed and key-keyed maps both give the category ("SAS", "OND" or "RRMS"),
        // because concentration tables are headed by names and volume tables by keys.
        HashMap<String, String> patientNameToCategory = new HashMap<String, String>();
        HashMap<String, String> patientKeyToCategory = new HashMap<String, String>();
        // Translates concentration-table names into keys so concentration and volume values for
        // one patient share a key, which getBa relies on to pair them.
        HashMap<String, String> patientNameToKey = new HashMap<String, String>();
        // Fills the three maps in place; a duplicate name or key keeps the last row read.
        loadPatientMapping(patientMappingFile, patientNameToCategory, patientKeyToCategory, patientNameToKey);
        File inputUnaffected = new File(workingFolder, "blood unaffected.txt");
        File inputUncertain = new File(workingFolder, "blood affect uncertain.txt");
        File inputAffected = new File(workingFolder, "blood affected.txt");
        // Maps each accession to 0, 1 or 2 depending on which of the three lists it appears in;
        // accessions in none of them are treated as category 3 further on.
        HashMap<String, Integer> proteinAccessionToCategory = loadProteinMapping(inputUnaffected, inputUncertain, inputAffected);

        // Each of these four tables is read by jillLoadIntensities with the same fixed column
        // layout.
        File concentrationRawFile = new File(workingFolder, "concentration raw.txt");
        File concentrationNormalizedFile = new File(workingFolder, "concentration normalized.txt");
        File volumeRawFile = new File(workingFolder, "volume raw.txt");
        File volumeNormalizedFile = new File(workingFolder, "volume normalized.txt");

        // Each map is accession to (patient key to value); control maps receive both SAS and OND
        // patients, while RRMS patients go only to their own map.
        HashMap<String, HashMap<String, Double>> controlInputConcentrationRaw = new HashMap<String, HashMap<String, Double>>();
        HashMap<String, HashMap<String, Double>> ondInputConcentrationRaw = new HashMap<String, HashMap<String, Double>>();
        HashMap<String, HashMap<String, Double>> sasInputConcentrationRaw = new HashMap<String, HashMap<String, Double>>();
        HashMap<String, HashMap<String, Double>> rrmsInputConcentrationRaw = new HashMap<String, HashMap<String, Double>>();
        HashMap<String, HashMap<String, Double>> controlInputVolumeRaw = new HashMap<String, HashMap<String, Double>>();
        HashMap<String, HashMap<String, Double>> ondInputVolumeRaw = new HashMap<String, HashMap<String, Double>>();
        HashMap<String, HashMap<String, Double>> sasInputVolumeRaw = new HashMap<String, HashMap<String, Double>>();
        HashMap<String, HashMap<String, Double>> rrmsInputVolumeRaw = new HashMap<String, HashMap<String, Double>>();
        HashMap<String, HashMap<String, Double>> controlInputConcentrationNormalized = new HashMap<String, HashMap<String, Double>>();
        HashMap<String, HashMap<String, Double>> ondInputConcentrationNormalized = new HashMap<String, HashMap<String, Double>>();
        HashMap<String, HashMap<String, Double>> sasInputConcentrationNormalized = new HashMap<String, HashMap<String, Double>>();
        HashMap<String, HashMap<String, Double>> rrmsConcentrationNormalized = new HashMap<String, HashMap<String, Double>>();
        HashMap<String, HashMap<String, Double>> controlInputVolumeNormalized = new HashMap<String, HashMap<String, Double>>();
        HashMap<String, HashMap<String, Double>> ondInputVolumeNormalized = new HashMap<String, HashMap<String, Double>>();
        HashMap<String, HashMap<String, Double>> sasInputVolumeNormalized = new HashMap<String, HashMap<String, Double>>();
        HashMap<String, HashMap<String, Double>> rrmsVolumeNormalized = new HashMap<String, HashMap<String, Double>>();

        // Concentration tables pass nameToKey so header names are stored under patient keys.
        jillLoadIntensities(concentrationRawFile, patientNameToCategory, patientNameToKey, controlInputConcentrationRaw, sasInputConcentrationRaw, ondInputConcentrationRaw, rrmsInputConcentrationRaw);
        jillLoadIntensities(concentrationNormalizedFile, patientNameToCategory, patientNameToKey, controlInputConcentrationNormalized, sasInputConcentrationNormalized, ondInputConcentrationNormalized, rrmsConcentrationNormalized);
        // Volume tables are headed by keys already, so categories come from the key map and
        // nameToKey is null, leaving the header text as the key.
        jillLoadIntensities(volumeRawFile, patientKeyToCategory, null, controlInputVolumeRaw, sasInputVolumeRaw, ondInputVolumeRaw, rrmsInputVolumeRaw);
        jillLoadIntensities(volumeNormalizedFile, patientKeyToCategory, null, controlInputVolumeNormalized, sasInputVolumeNormalized, ondInputVolumeNormalized, rrmsVolumeNormalized);

        // Per-patient mean over every accession the patient has a raw value for; used below as one
        // normalization factor.
        HashMap<String, Double> controlConcentrationMeanAll = getMeanAll(controlInputConcentrationRaw);
        HashMap<String, Double> ondConcentrationMeanAll = getMeanAll(ondInputConcentrationRaw);
        HashMap<String, Double> sasConcentrationMeanAll = getMeanAll(sasInputConcentrationRaw);
        HashMap<String, Double> rrmsConcentrationMeanAll = getMeanAll(rrmsInputConcentrationRaw);
        HashMap<String, Double> controlVolumeMeanAll = getMeanAll(controlInputVolumeRaw);
        HashMap<String, Double> ondVolumeMeanAll = getMeanAll(ondInputVolumeRaw);
        HashMap<String, Double> sasVolumeMeanAll = getMeanAll(sasInputVolumeRaw);
        HashMap<String, Double> rrmsVolumeMeanAll = getMeanAll(rrmsInputVolumeRaw);

        // Per-patient median over the same values, a second normalization factor.
        HashMap<String, Double> controlConcentrationMedianAll = getMedianAll(controlInputConcentrationRaw);
        HashMap<String, Double> ondConcentrationMedianAll = getMedianAll(ondInputConcentrationRaw);
        HashMap<String, Double> sasConcentrationMedianAll = getMedianAll(sasInputConcentrationRaw);
        HashMap<String, Double> rrmsConcentrationMedianAll = getMedianAll(rrmsInputConcentrationRaw);
        HashMap<String, Double> controlVolumeMedianAll = getMedianAll(controlInputVolumeRaw);
        HashMap<String, Double> ondVolumeMedianAll = getMedianAll(ondInputVolumeRaw);
        HashMap<String, Double> sasVolumeMedianAll = getMedianAll(sasInputVolumeRaw);
        HashMap<String, Double> rrmsVolumeMedianAll = getMedianAll(rrmsInputVolumeRaw);

        // Per-patient median over category-0 accessions only; a patient with no category-0 value
        // gets no entry, and normalizeAll then throws for that patient.
        HashMap<String, Double> controlConcentrationMedianBrain = getMedianBrain(controlInputConcentrationRaw, proteinAccessionToCategory);
        HashMap<String, Double> ondConcentrationMedianBrain = getMedianBrain(ondInputConcentrationRaw, proteinAccessionToCategory);
        HashMap<String, Double> sasConcentrationMedianBrain = getMedianBrain(sasInputConcentrationRaw, proteinAccessionToCategory);
        HashMap<String, Double> rrmsConcentrationMedianBrain = getMedianBrain(rrmsInputConcentrationRaw, proteinAccessionToCategory);
        HashMap<String, Double> controlVolumeMedianBrain = getMedianBrain(controlInputVolumeRaw, proteinAccessionToCategory);
        HashMap<String, Double> ondVolumeMedianBrain = getMedianBrain(ondInputVolumeRaw, proteinAccessionToCategory);
        HashMap<String, Double> sasVolumeMedianBrain = getMedianBrain(sasInputVolumeRaw, proteinAccessionToCategory);
        HashMap<String, Double> rrmsVolumeMedianBrain = getMedianBrain(rrmsInputVolumeRaw, proteinAccessionToCategory);

        // Divides each raw value by its patient's mean; for example, a value of 6 with a patient
        // mean of 3 becomes 2.
        HashMap<String, HashMap<String, Double>> controlConcentrationNormalizedMean = normalizeAll(controlInputConcentrationRaw, controlConcentrationMeanAll);
        HashMap<String, HashMap<String, Double>> ondConcentrationNormalizedMean = normalizeAll(ondInputConcentrationRaw, ondConcentrationMeanAll);
        HashMap<String, HashMap<String, Double>> sasConcentrationNormalizedMean = normalizeAll(sasInputConcentrationRaw, sasConcentrationMeanAll);
        HashMap<String, HashMap<String, Double>> rrmsConcentrationNormalizedMean = normalizeAll(rrmsInputConcentrationRaw, rrmsConcentrationMeanAll);
        HashMap<String, HashMap<String, Double>> controlVolumeNormalizedMean = normalizeAll(controlInputVolumeRaw, controlVolumeMeanAll);
        HashMap<String, HashMap<String, Double>> ondVolumeNormalizedMean = normalizeAll(ondInputVolumeRaw, ondVolumeMeanAll);
        HashMap<String, HashMap<String, Double>> sasVolumeNormalizedMean = normalizeAll(sasInputVolumeRaw, sasVolumeMeanAll);
        HashMap<String, HashMap<String, Double>> rrmsVolumeNormalizedMean = normalizeAll(rrmsInputVolumeRaw, rrmsVolumeMeanAll);

        // Same division using the per-patient median.
        HashMap<String, HashMap<String, Double>> controlConcentrationNormalizedMedian = normalizeAll(controlInputConcentrationRaw, controlConcentrationMedianAll);
        HashMap<String, HashMap<String, Double>> ondConcentrationNormalizedMedian = normalizeAll(ondInputConcentrationRaw, ondConcentrationMedianAll);
        HashMap<String, HashMap<String, Double>> sasConcentrationNormalizedMedian = normalizeAll(sasInputConcentrationRaw, sasConcentrationMedianAll);
        HashMap<String, HashMap<String, Double>> rrmsConcentrationNormalizedMedian = normalizeAll(rrmsInputConcentrationRaw, rrmsConcentrationMedianAll);
        HashMap<String, HashMap<String, Double>> controlVolumeNormalizedMedian = normalizeAll(controlInputVolumeRaw, controlVolumeMedianAll);
        HashMap<String, HashMap<String, Double>> ondVolumeNormalizedMedian = normalizeAll(ondInputVolumeRaw, ondVolumeMedianAll);
        HashMap<String, HashMap<String, Double>> sasVolumeNormalizedMedian = normalizeAll(sasInputVolumeRaw, sasVolumeMedianAll);
        HashMap<String, HashMap<String, Double>> rrmsVolumeNormalizedMedian = normalizeAll(rrmsInputVolumeRaw, rrmsVolumeMedianAll);

        // Same division using the category-0 median.
        HashMap<String, HashMap<String, Double>> controlConcentrationNormalizedBrain = normalizeAll(controlInputConcentrationRaw, controlConcentrationMedianBrain);
        HashMap<String, HashMap<String, Double>> ondConcentrationNormalizedBrain = normalizeAll(ondInputConcentrationRaw, ondConcentrationMedianBrain);
        HashMap<String, HashMap<String, Double>> sasConcentrationNormalizedBrain = normalizeAll(sasInputConcentrationRaw, sasConcentrationMedianBrain);
        HashMap<String, HashMap<String, Double>> rrmsConcentrationNormalizedBrain = normalizeAll(rrmsInputConcentrationRaw, rrmsConcentrationMedianBrain);
        HashMap<String, HashMap<String, Double>> controlVolumeNormalizedBrain = normalizeAll(controlInputVolumeRaw, controlVolumeMedianBrain);
        HashMap<String, HashMap<String, Double>> ondVolumeNormalizedBrain = normalizeAll(ondInputVolumeRaw, ondVolumeMedianBrain);
        HashMap<String, HashMap<String, Double>> sasVolumeNormalizedBrain = normalizeAll(sasInputVolumeRaw, sasVolumeMedianBrain);
        HashMap<String, HashMap<String, Double>> rrmsVolumeNormalizedBrain = normalizeAll(rrmsInputVolumeRaw, rrmsVolumeMedianBrain);

        // For each group, lists per accession the mean across patients and the coefficient of
        // variation, grouped by protein category; any accession whose mean is exactly 0 throws.
        HashMap<Integer, ArrayList<Double>[]> controlConcentrationRawVariability = getVariability(controlInputConcentrationRaw, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> ondConcentrationRawVariability = getVariability(ondInputConcentrationRaw, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> sasConcentrationRawVariability = getVariability(sasInputConcentrationRaw, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> rrmsConcentrationRawVariability = getVariability(rrmsInputConcentrationRaw, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> controlVolumeRawVariability = getVariability(controlInputVolumeRaw, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> ondVolumeRawVariability = getVariability(ondInputVolumeRaw, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> sasVolumeRawVariability = getVariability(sasInputVolumeRaw, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> rrmsVolumeRawVariability = getVariability(rrmsInputVolumeRaw, proteinAccessionToCategory);

        // Repeats the variability step on each normalized version so raw and normalized spreads
        // can be compared in separate files.
        HashMap<Integer, ArrayList<Double>[]> controlConcentrationMeanVariability = getVariability(controlConcentrationNormalizedMean, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> ondConcentrationMeanVariability = getVariability(ondConcentrationNormalizedMean, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> sasConcentrationMeanVariability = getVariability(sasConcentrationNormalizedMean, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> rrmsConcentrationMeanVariability = getVariability(rrmsConcentrationNormalizedMean, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> controlVolumeMeanVariability = getVariability(controlVolumeNormalizedMean, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> ondVolumeMeanVariability = getVariability(ondVolumeNormalizedMean, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> sasVolumeMeanVariability = getVariability(sasVolumeNormalizedMean, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> rrmsVolumeMeanVariability = getVariability(rrmsVolumeNormalizedMean, proteinAccessionToCategory);

        HashMap<Integer, ArrayList<Double>[]> controlConcentrationMedianVariability = getVariability(controlConcentrationNormalizedMedian, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> ondConcentrationMedianVariability = getVariability(ondConcentrationNormalizedMedian, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> sasConcentrationMedianVariability = getVariability(sasConcentrationNormalizedMedian, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> rrmsConcentrationMedianVariability = getVariability(rrmsConcentrationNormalizedMedian, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> controlVolumeMedianVariability = getVariability(controlVolumeNormalizedMedian, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> ondVolumeMedianVariability = getVariability(ondVolumeNormalizedMedian, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> sasVolumeMedianVariability = getVariability(sasVolumeNormalizedMedian, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> rrmsVolumeMedianVariability = getVariability(rrmsVolumeNormalizedMedian, proteinAccessionToCategory);

        HashMap<Integer, ArrayList<Double>[]> controlConcentrationBrainVariability = getVariability(controlConcentrationNormalizedBrain, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> ondConcentrationBrainVariability = getVariability(ondConcentrationNormalizedBrain, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> sasConcentrationBrainVariability = getVariability(sasConcentrationNormalizedBrain, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> rrmsConcentrationBrainVariability = getVariability(rrmsConcentrationNormalizedBrain, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> controlVolumeBrainVariability = getVariability(controlVolumeNormalizedBrain, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> ondVolumeBrainVariability = getVariability(ondVolumeNormalizedBrain, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> sasVolumeBrainVariability = getVariability(sasVolumeNormalizedBrain, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> rrmsVolumeBrainVariability = getVariability(rrmsVolumeNormalizedBrain, proteinAccessionToCategory);

        // Each file has four column blocks (categories 0 to 3), and within a block the control,
        // OND, SAS and RRMS rows follow one another.
        File destinationFile = new File("D:\\projects\\study roc\\variability", "concentratoin_raw_variability.txt");
        writeVariabilityPlot(destinationFile, controlConcentrationRawVariability, ondConcentrationRawVariability,sasConcentrationRawVariability,rrmsConcentrationRawVariability);
        destinationFile = new File("D:\\projects\\study roc\\variability", "volume_raw_variability.txt");
        writeVariabilityPlot(destinationFile, controlVolumeRawVariability, ondVolumeRawVariability,sasVolumeRawVariability,rrmsVolumeRawVariability);
        
        destinationFile = new File("D:\\projects\\study roc\\variability", "concentratoin_mean_variability.txt");
        writeVariabilityPlot(destinationFile, controlConcentrationMeanVariability, ondConcentrationMeanVariability,sasConcentrationMeanVariability,rrmsConcentrationMeanVariability);
        destinationFile = new File("D:\\projects\\study roc\\variability", "volume_mean_variability.txt");
        writeVariabilityPlot(destinationFile, controlVolumeMeanVariability, ondVolumeMeanVariability,sasVolumeMeanVariability,rrmsVolumeMeanVariability);

        destinationFile = new File("D:\\projects\\study roc\\variability", "concentratoin_median_variability.txt");
        writeVariabilityPlot(destinationFile, controlConcentrationMedianVariability, ondConcentrationMedianVariability,sasConcentrationMedianVariability,rrmsConcentrationMedianVariability);
        destinationFile = new File("D:\\projects\\study roc\\variability", "volume_median_variability.txt");
        writeVariabilityPlot(destinationFile, controlVolumeMedianVariability, ondVolumeMedianVariability,sasVolumeMedianVariability,rrmsVolumeMedianVariability);
        destinationFile = new File("D:\\projects\\study roc\\variability", "concentratoin_brain_variability.txt");
        writeVariabilityPlot(destinationFile, controlConcentrationBrainVariability, ondConcentrationBrainVariability,sasConcentrationBrainVariability,rrmsConcentrationBrainVariability);
        destinationFile = new File("D:\\projects\\study roc\\variability", "volume_brain_variability.txt");
        writeVariabilityPlot(destinationFile, controlVolumeBrainVariability, ondVolumeBrainVariability,sasVolumeBrainVariability,rrmsVolumeBrainVariability);
       
        // Pairs concentration and volume for the same group and scheme; patients match only
        // because both tables are keyed by patient key.
        HashMap<Integer, ArrayList<Double>[]> controlRawBA = getBa(controlInputConcentrationRaw, controlInputVolumeRaw, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> ondRawBA = getBa(ondInputConcentrationRaw, ondInputVolumeRaw, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> sasRawBA = getBa(sasInputConcentrationRaw, sasInputVolumeRaw, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> rrmsRawBA = getBa(rrmsInputConcentrationRaw, rrmsInputVolumeRaw, proteinAccessionToCategory);

        // Uses the mean-normalized concentration and volume maps, each divided by its own
        // per-patient factors.
        HashMap<Integer, ArrayList<Double>[]> controlMeanBA = getBa(controlConcentrationNormalizedMean, controlVolumeNormalizedMean, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> ondMeanBA = getBa(ondConcentrationNormalizedMean, ondVolumeNormalizedMean, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> sasMeanBA = getBa(sasConcentrationNormalizedMean, sasVolumeNormalizedMean, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> rrmsMeanBA = getBa(rrmsConcentrationNormalizedMean, rrmsVolumeNormalizedMean, proteinAccessionToCategory);

        HashMap<Integer, ArrayList<Double>[]> controlMedianBA = getBa(controlConcentrationNormalizedMedian, controlVolumeNormalizedMedian, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> ondMedianBA = getBa(ondConcentrationNormalizedMedian, ondVolumeNormalizedMedian, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> sasMedianBA = getBa(sasConcentrationNormalizedMedian, sasVolumeNormalizedMedian, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> rrmsMedianBA = getBa(rrmsConcentrationNormalizedMedian, rrmsVolumeNormalizedMedian, proteinAccessionToCategory);

        HashMap<Integer, ArrayList<Double>[]> controlBrainBA = getBa(controlConcentrationNormalizedBrain, controlVolumeNormalizedBrain, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> ondBrainBA = getBa(ondConcentrationNormalizedBrain, ondVolumeNormalizedBrain, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> sasBrainBA = getBa(sasConcentrationNormalizedBrain, sasVolumeNormalizedBrain, proteinAccessionToCategory);
        HashMap<Integer, ArrayList<Double>[]> rrmsBrainBA = getBa(rrmsConcentrationNormalizedBrain, rrmsVolumeNormalizedBrain, proteinAccessionToCategory);
        
        // The BA tables reuse the variability writer, so the columns under the Intensity and
        // Variability headers hold the pair average and the log ratio.
        destinationFile = new File("D:\\projects\\study roc\\BA", "raw_ba.txt");
        writeVariabilityPlot(destinationFile, controlRawBA, ondRawBA,sasRawBA,rrmsRawBA);
        destinationFile = new File("D:\\projects\\study roc\\BA", "mean_ba.txt");
        writeVariabilityPlot(destinationFile, controlMeanBA, ondMeanBA,sasMeanBA,rrmsMeanBA);
        destinationFile = new File("D:\\projects\\study roc\\BA", "median_ba.txt");
        writeVariabilityPlot(destinationFile, controlMedianBA, ondMedianBA,sasMedianBA,rrmsMedianBA);
        destinationFile = new File("D:\\projects\\study roc\\BA", "brain_ba.txt");
        writeVariabilityPlot(destinationFile, controlBrainBA, ondBrainBA,sasBrainBA,rrmsBrainBA);
    }

/**
 * Groups per-patient pairs by the accession's protein category (3 when unmapped): index 0 collects
 * (volume + concentration) / 2 and index 1 collects the log of volume / concentration with base
 * argument 2.0, so the two lists stay aligned by position.
 */
private HashMap<Integer, ArrayList<Double>[]> getBa(HashMap<String, HashMap<String, Double>> proteinValuesConcentration, HashMap<String, HashMap<String, Double>> proteinValuesVolume, HashMap<String, Integer> proteinAccessionToCategory) {

        HashMap<Integer, ArrayList<Double>[]> result = new HashMap<Integer, ArrayList<Double>[]>();

        // Iterates concentration accessions, so an accession present only in the volume map
        // contributes nothing.
        for (String accession : proteinValuesConcentration.keySet()) {

                Integer category = proteinAccessionToCategory.get(accession);
                // Unmapped accessions fall into category 3, the "Other" block of the written
                // table.
                if (category == null) {
                    category = 3;
                }
                // The category entry is created before the volume map is checked, so a category
                // can exist with empty lists, which the writer still needs to find.
                ArrayList<Double>[] categoryValues = result.get(category);
                if (categoryValues == null) {
                    categoryValues = new ArrayList[2];
                    categoryValues[0] = new ArrayList<Double>();
                    categoryValues[1] = new ArrayList<Double>();
                    result.put(category, categoryValues);
                }
                ArrayList<Double> means = categoryValues[0];
                ArrayList<Double> ratios = categoryValues[1];
                // The concentration map always holds a value here because it is the map being
                // iterated; the volume map may lack the accession or the patient.
                HashMap<String, Double> patientValuesConcentration = proteinValuesConcentration.get(accession);
                HashMap<String, Double> patientValuesVolume = proteinValuesVolume.get(accession);
                
                // Without a volume map for this accession, no pairs are added for it.
                if (patientValuesVolume != null) {
                    for (String patient : patientValuesConcentration.keySet()) {

                        Double intensityConcentration = patientValuesConcentration.get(patient);
                        Double intensityVolume = patientValuesVolume.get(patient);
                        // Skips patients missing from the volume map and zero values, since a zero
                        // in either side would give an infinite or zero ratio and an undefined
                        // log.
                        if (intensityVolume != null && intensityVolume != 0 && intensityConcentration != 0) {
                            // Example: volume 8 and concentration 2 give a ratio of 4 before the
                            // log, and a mean of (8 + 2) / 2 = 5.
                            double ratio = intensityVolume / intensityConcentration;
                            ratio = BasicMathFunctions.log(ratio, 2.0);
                            double mean = intensityVolume + intensityConcentration;
                            mean /= 2.0;
                            ratios.add(ratio);
                            means.add(mean);
                        }
                        }
                    }
                }
        // Keys present are only the categories of accessions seen; the writer reads categories 0
        // to 3 from every map it reaches.
        return result;
    }

/**
 * Writes one row per index up to the largest combined count in any category, with each category
 * block taking three cells: group label, index-0 value and index-1 value.
 */
private void writeVariabilityPlot(File destinationFile, HashMap<Integer, ArrayList<Double>[]> controlVariability, HashMap<Integer, ArrayList<Double>[]> ondVariability,HashMap<Integer, ArrayList<Double>[]> sasVariability,HashMap<Integer, ArrayList<Double>[]> rrmsVariability) throws IOException {
        // Counts per category the total entries across the four groups; for example, control 3
        // plus OND 2 plus SAS 0 plus RRMS 1 gives 6 rows for that category.
        HashMap<Integer, Integer> sizes = new HashMap<Integer, Integer>();
        for (Integer category : controlVariability.keySet()) {
            Integer size = sizes.get(category);
            if (size == null) {
                size = 0;
            }
            // Sizes come from index 0 only; index 1 is read at the same positions, so both lists
            // must have equal length.
            size += controlVariability.get(category)[0].size();
            sizes.put(category, size);
        }
        for (Integer category : ondVariability.keySet()) {
            Integer size = sizes.get(category);
            if (size == null) {
                size = 0;
            }
            size += ondVariability.get(category)[0].size();
            sizes.put(category, size);
        }
        for (Integer category : sasVariability.keySet()) {
            Integer size = sizes.get(category);
            if (size == null) {
                size = 0;
            }
            size += sasVariability.get(category)[0].size();
            sizes.put(category, size);
        }
         for (Integer category : rrmsVariability.keySet()) {
            Integer size = sizes.get(category);
            if (size == null) {
                size = 0;
            }
            size += rrmsVariability.get(category)[0].size();
            sizes.put(category, size);
        }
        // The table height is the largest category total, so shorter categories are padded with
        // blank cells.
        int maxSize = 0;
        for (Integer size : sizes.values()) {
            if (size > maxSize) {
                maxSize = size;
            }
        }

        // Opening the writer replaces any existing file at this path.
        BufferedWriter bw = new BufferedWriter(new FileWriter(destinationFile));

        try {
            // Three tabs after each category title so it sits above that category's three columns;
            // the title order matches categories 0, 1, 2, 3.
            bw.write("Unaffected\t\t\tUncertain\t\t\tAffected\t\t\tOther");
            bw.newLine();
            bw.write("Patient Group" + separator + "Intensity" + separator + "Variability"
                    + separator + "Patient Group" + separator + "Intensity" + separator + "Variability"
                    + separator + "Patient Group" + separator + "Intensity" + separator + "Variability"
                    + separator + "Patient Group" + separator + "Intensity" + separator + "Variability");
            bw.newLine();

            // Only the length of this array is read, setting the four category blocks per row.
            int[] indexes = {0, 0, 0, 0};

            // Row i of each category block walks the control list, then OND, SAS and RRMS, as if
            // they were one list.
            for (int i = 0; i < maxSize; i++) {

                // Every map reached must hold an entry for this category, or get returns null and
                // the dereference fails.
                for (int category = 0; category < indexes.length; category++) {

                    // A fresh copy of the row number for each category, reduced by each group's
                    // size while moving on to the next group.
                    int index = i;

                    // Control is read for every category on every row, so each control map must
                    // hold all four categories.
                    ArrayList<Double> intensities = controlVariability.get(category)[0];
                    ArrayList<Double> variabilities = controlVariability.get(category)[1];

                    // Example: with 3 control entries and 2 OND entries, rows 0 to 2 print control
                    // and rows 3 and 4 print OND at positions 0 and 1.
                    if (index < intensities.size()) {
                        bw.write("Control" + "\t" + intensities.get(index) + "\t" + variabilities.get(index));
                        // A tab separates category blocks; after the last block the row ends with
                        // a newline instead.
                        if (category < indexes.length - 1) {
                            bw.write("\t");
                        } else {
                            bw.newLine();
                        }
                    } else {

                        // Shifts the position past the control entries so it indexes into the OND
                        // list.
                        index -= intensities.size();

                        intensities = ondVariability.get(category)[0];
                        variabilities = ondVariability.get(category)[1];

                        if (index < intensities.size()) {
                            bw.write("OND" + "\t" + intensities.get(index) + "\t" + variabilities.get(index));
                            if (category < indexes.length - 1) {
                                bw.write("\t");
                            } else {
                                bw.newLine();
                            }
                        } else {
                        
                        // Shifts past the OND entries to index into the SAS list.
                        index -= intensities.size();

                        intensities = sasVariability.get(category)[0];
                        variabilities = sasVariability.get(category)[1];

                        if (index < intensities.size()) {
                            bw.write("SAS" + "\t" + intensities.get(index) + "\t" + variabilities.get(index));
                            if (category < indexes.length - 1) {
                                bw.write("\t");
                            } else {
                                bw.newLine();
                            }
                        } else {
                              
                              // Shifts past the SAS entries to index into the RRMS list.
                              index -= intensities.size();

                        intensities = rrmsVariability.get(category)[0];
                        variabilities = rrmsVariability.get(category)[1];

                        if (index < intensities.size()) {
                            bw.write("RRMS" + "\t" + intensities.get(index) + "\t" + variabilities.get(index));
                            if (category < indexes.length - 1) {
                                bw.write("\t");
                            } else {
                                bw.newLine();
                            }
                        } else {   
                            // Two tabs give three empty cells, matching the three cells of a
                            // filled block so later columns stay aligned.
                            bw.write("\t\t");
                            if (category < indexes.length - 1) {
                                bw.write("\t");
                            } else {
                                bw.newLine();
                            }
                        }
                        
                    }
                    }
                }
            }
        }

        } finally {
            // Closing in finally flushes the buffered rows and releases the file even when a write
            // or lookup fails.
            bw.close();
        }
    }

    /**
     * Per accession, computes the mean and standard deviation across patients and adds them to the
     * accession's category, with unmapped accessions going to category 3. index 0 receives the
     * mean. index 1 receives the coefficient of variation. Example:
     * values 2 and 4 have a mean of 3; the coefficient is the standard deviation divided by 3.
     */
    private HashMap<Integer, ArrayList<Double>[]> getVariability(HashMap<String, HashMap<String, Double>> proteinValues, HashMap<String, Integer> proteinAccessionToCategory) {

        // A category appears only when at least one accession falls into it.
        HashMap<Integer, ArrayList<Double>[]> result = new HashMap<Integer, ArrayList<Double>[]>();

        for (String accession : proteinValues.keySet()) {

            // Unmapped accessions are grouped as category 3, matching getBa and the "Other" block
            // of the writer.
            Integer category = proteinAccessionToCategory.get(accession);

            if (category == null) {
                category = 3;
            }

            ArrayList<Double>[] categoryIntensities = result.get(category);

            if (categoryIntensities == null) {
                categoryIntensities = new ArrayList[2];
                categoryIntensities[0] = new ArrayList<Double>();
                categoryIntensities[1] = new ArrayList<Double>();
                result.put(category, categoryIntensities);
            }

            ArrayList<Double> intensities = categoryIntensities[0];
            ArrayList<Double> variabilities = categoryIntensities[1];

            HashMap<String, Double> patientValues = proteinValues.get(accession);

            // Copies the values so the patient map itself is not passed to the statistics calls;
            // keys are dropped because only the spread across patients matters here.
            ArrayList<Double> values = new ArrayList<Double>(patientValues.values());

            double mean = BasicMathFunctions.mean(values);

            // A zero mean would make the coefficient of variation infinite or NaN, so it is
            // rejected, which stops the whole run.
            if (mean == 0) {
                throw new IllegalArgumentException("Null intensity");
            }

            double std = BasicMathFunctions.std(values);

            // Stays aligned by position with the mean added below; a negative mean gives a
            // negative ratio.
            double variability = std / mean;

            intensities.add(mean);
            variabilities.add(variability);
        }
        return result;
    }

    /**
     * Returns new maps with the same accessions and patients, each value divided by that patient's
     * factor; the input maps are not changed.
     */
    private HashMap<String, HashMap<String, Double>> normalizeAll(HashMap<String, HashMap<String, Double>> input, HashMap<String, Double> normalizationFactors) {
        // Sized to the number of accessions, since every input accession gets an entry.
        HashMap<String, HashMap<String, Double>> result = new HashMap<String, HashMap<String, Double>>(input.size());

        for (String accession : input.keySet()) {
            HashMap<String, Double> accessionInput = input.get(accession);
            // Always null on the first pass because each accession is visited once; the lookup
            // keeps the create-if-absent pattern.
            HashMap<String, Double> accessionNormalized = result.get(accession);

            if (accessionNormalized == null) {
                accessionNormalized = new HashMap<String, Double>();
                result.put(accession, accessionNormalized);
            }

            for (String patient : accessionInput.keySet()) {
                // Every patient in the input must have a factor; getMedianBrain can leave a
                // patient without one when that patient has no category-0 value.
                Double normalizationFactor = normalizationFactors.get(patient);
                if (normalizationFactor == null) {
                    throw new IllegalArgumentException("No normalization factor for patient " + patient + ".");
                }
                Double value = accessionInput.get(patient);
                // A factor of 0 does not throw here; Double division gives an infinite or NaN
                // value instead.
                Double normalizedValue = value / normalizationFactor;
                accessionNormalized.put(patient, normalizedValue);
            }
        }
        return result;
    }

    /**
     * Gathers each patient's values across all accessions into one list and takes their mean, so
     * patients with more measured proteins average over more values.
     */
    private HashMap<String, Double> getMeanAll(HashMap<String, HashMap<String, Double>> rawIntensities) {
        HashMap<String, ArrayList<Double>> patientMap = new HashMap<String, ArrayList<Double>>();
        for (String accession : rawIntensities.keySet()) {
            HashMap<String, Double> accessionMap = rawIntensities.get(accession);
            for (String patient : accessionMap.keySet()) {
                ArrayList<Double> patientIntensities = patientMap.get(patient);
                if (patientIntensities == null) {
                    patientIntensities = new ArrayList<Double>();
                    patientMap.put(patient, patientIntensities);
                }
                // Each accession adds at most one value per patient because the inner map has one
                // entry per patient key.
                patientIntensities.add(accessionMap.get(patient));
            }
        }
        HashMap<String, Double> result = new HashMap<String, Double>();
        for (String patient : patientMap.keySet()) {
            ArrayList<Double> intensities = patientMap.get(patient);
            // Every list holds at least one value, since a patient is added only together with a
            // value.
            result.put(patient, BasicMathFunctions.mean(intensities));
        }
        return result;
    }

    /**
     * Same gathering as getMeanAll, ending with the median of each patient's values.
     */
    private HashMap<String, Double> getMedianAll(HashMap<String, HashMap<String, Double>> rawIntensities) {
        HashMap<String, ArrayList<Double>> patientMap = new HashMap<String, ArrayList<Double>>();
        for (String accession : rawIntensities.keySet()) {
            HashMap<String, Double> accessionMap = rawIntensities.get(accession);
            for (String patient : accessionMap.keySet()) {
                ArrayList<Double> patientIntensities = patientMap.get(patient);
                if (patientIntensities == null) {
                    patientIntensities = new ArrayList<Double>();
                    patientMap.put(patient, patientIntensities);
                }
                patientIntensities.add(accessionMap.get(patient));
            }
        }
        HashMap<String, Double> result = new HashMap<String, Double>();
        for (String patient : patientMap.keySet()) {
            ArrayList<Double> intensities = patientMap.get(patient);
            // Example: values 1, 3 and 10 give a median of 3 where the mean would be about 4.67,
            // so single large values move this factor less.
            result.put(patient, BasicMathFunctions.median(intensities));
        }
        return result;
    }

    /**
     * Like getMedianAll, but only accessions mapped to category 0 (the first protein list)
     * contribute.
     */
    private HashMap<String, Double> getMedianBrain(HashMap<String, HashMap<String, Double>> rawIntensities, HashMap<String, Integer> proteinAccessionToCategory) {
        HashMap<String, ArrayList<Double>> patientMap = new HashMap<String, ArrayList<Double>>();
        for (String accession : rawIntensities.keySet()) {
            Integer category = proteinAccessionToCategory.get(accession);
            // The null check comes first because unboxing a missing category for the == 0 test
            // would throw.
            if (category != null && category == 0) {
                HashMap<String, Double> accessionMap = rawIntensities.get(accession);
                for (String patient : accessionMap.keySet()) {
                    ArrayList<Double> patientIntensities = patientMap.get(patient);
                    if (patientIntensities == null) {
                        patientIntensities = new ArrayList<Double>();
                        patientMap.put(patient, patientIntensities);
                    }
                    patientIntensities.add(accessionMap.get(patient));
                }
            }
        }
        // Patients with no category-0 values are absent from the result.
        HashMap<String, Double> result = new HashMap<String, Double>();
        for (String patient : patientMap.keySet()) {
            ArrayList<Double> intensities = patientMap.get(patient);
            result.put(patient, BasicMathFunctions.median(intensities));
        }
        return result;
    }

    /**
     * Writes one line per accession with more than three values: the protein category (4 when
     * unmapped) and then each value divided by the accession's median.
     */
    private void writeNormalizedInputForPCA(BufferedWriter bw, HashMap<String, Integer> proteinAccessionToCategory, HashMap<String, ArrayList<Double>> input) throws IOException {
        for (String accession : input.keySet()) {
            ArrayList<Double> intensities = input.get(accession);
            // Accessions with three or fewer values are skipped entirely, with no line written.
            if (intensities.size() > 3) {
                Integer category = proteinAccessionToCategory.get(accession);
                if (category == null) {
                    // Unmapped accessions are written as category 4 here, unlike the category 3
                    // used by the other grouping methods.
                    category = 4;
                }
                double median = BasicMathFunctions.median(intensities);
                // A zero or negative median would give infinite or sign-flipped values, so such
                // accessions are left out of the output.
                if (median > 0) {
                    ArrayList<Double> normalizedIntensities = new ArrayList<Double>();
                    for (double intensity : intensities) {
                        intensity /= median;
                        normalizedIntensities.add(intensity);
                    }
                    // Example: values 1, 2, 4, 6 and 8 have median 4, so the line reads the
                    // category followed by 0.25, 0.5, 1.0, 1.5 and 2.0.
                    bw.write(category + "");
                    for (double intensity : normalizedIntensities) {
                        bw.write("\t" + intensity);
                    }
                    bw.newLine();
                }
            }
        }
    }

    /**
     * Reads three one-column lists and assigns category 0, 1 or 2 by file; each list is processed
     * in order, so an accession listed in several files keeps the last category, for example 2
     * when it appears in both the first and the third.
     */
    private HashMap<String, Integer> loadProteinMapping(File inputUnaffected, File inputUncertain, File inputAffected) throws IOException {

        HashMap<String, Integer> result = new HashMap<String, Integer>();

        BufferedReader br = new BufferedReader(new FileReader(inputUnaffected));

        try {

            // The first line is read and discarded as a header, so an accession placed there is
            // never mapped.
            String line = br.readLine();

            while ((line = br.readLine()) != null) {
                String name = line.trim();
                // Trimming lets padded accessions match those read from intensity files, where the
                // accession cell is taken untrimmed.
                result.put(name, 0);
            }

        } finally {
            br.close();
        }

        // Reuses the reader variable; the previous reader has already been closed by its finally
        // block.
        br = new BufferedReader(new FileReader(inputUncertain));

        try {

            String line = br.readLine();

            while ((line = br.readLine()) != null) {
                String name = line.trim();
                // Overwrites any category 0 set by the first file for the same accession.
                result.put(name, 1);
            }

        } finally {
            br.close();
        }

        br = new BufferedReader(new FileReader(inputAffected));

        try {

            String line = br.readLine();

            while ((line = br.readLine()) != null) {
                String name = line.trim();
                // Overwrites any earlier category, so the third list takes priority over the first
                // two.
                result.put(name, 2);
            }

        } finally {
            br.close();
        }

        return result;
    }

    /**
     * Fills the three caller-supplied maps from a tab-separated file whose first line is a header.
     */
    private void loadPatientMapping(File inputFile, HashMap<String, String> nameToCategory, HashMap<String, String> keyToCategory, HashMap<String, String> nameToKey) throws IOException {

        BufferedReader br = new BufferedReader(new FileReader(inputFile));

        try {

            // The header line is read and discarded.
            String line = br.readLine();

            while ((line = br.readLine()) != null) {
                // Each row needs at least three cells or the indexing below throws; extra columns
                // are ignored.
                String[] content = line.split(separator);
                String name = content[0];
                String key = content[1];
                String category = content[2];
                // Keys are not trimmed, so they must match the intensity table headers exactly.
                nameToCategory.put(name, category);
                keyToCategory.put(key, category);
                nameToKey.put(name, key);
            }

        } finally {
            br.close();
        }
    }

    /**
     * Reads one intensity table: the header names 101 patient columns (indexes 5 to 105), each
     * data row starts with the accession, and every non-blank cell is stored under accession and
     * patient key in the map or maps for that patient's category.
     */
    private void jillLoadIntensities(File inputFile, HashMap<String, String> categoryMapping, HashMap<String, String> nameToKey, HashMap<String, HashMap<String, Double>> controlMap, HashMap<String, HashMap<String, Double>> sasMap, HashMap<String, HashMap<String, Double>> ondMap, HashMap<String, HashMap<String, Double>> rrmsMap) throws FileNotFoundException, IOException {

        BufferedReader br = new BufferedReader(new FileReader(inputFile));

        try {

            // The file must have a header line, since a null here would fail at split.
            String line = br.readLine();

            ArrayList<String> names = new ArrayList<String>();

            // The header must have at least 106 cells, or reading index 105 throws.
            String[] content = line.split(separator);

            // Columns 0 to 4 are not read as patients; only column 0 of each data row is used, as
            // the accession.
            for (int i = 5; i < 106; i++) {
                names.add(content[i]);
            }

            while ((line = br.readLine()) != null) {

                content = line.split(separator);

                String accession = content[0];

                // Data rows may be shorter than the header because split drops trailing empty
                // cells; the length check below handles that.
                for (int i = 5; i < 106; i++) {

                    String name = names.get(i - 5);

                    // The category check runs for every column, blank or not, so every header name
                    // must be present in the mapping.
                    String category = categoryMapping.get(name);
 
                    if (category == null) {
                        throw new IllegalArgumentException("Name not recognized " + name + ".");
                    }

                    // Without a translation map the header text is used as the key directly.
                    String key = name;

                    // With a translation map, the stored key comes from it; the category check
                    // above already required the name to be known.
                    if (nameToKey != null) {
                        key = nameToKey.get(name);
                    }

                    String component = "";

                    // Cells past the end of a short row are treated as blank and skipped.
                    if (content.length>i) {
                        component = content[i].trim();
                    }

                    // Blank cells are skipped, so a patient has no entry for that accession rather
                    // than a zero.
                    if (!component.equals("")) {
                        Double value;
                        try {
                            // Parses the untrimmed cell; a parse failure is rethrown with the cell
                            // text, column index and accession to locate the bad value.
                            value = new Double(content[i]);
                        } catch (Exception e) {
                            throw new IllegalArgumentException("Failed to convert " + content[i] + ", " + i + " of accession " + accession);
                        }
                        // Category strings are compared case-sensitively, so the mapping must use
                        // exactly "SAS", "OND" or "RRMS".
                        if (category.equals("SAS")) {
                            HashMap<String, Double> sasIntensities = sasMap.get(accession);
                            if (sasIntensities == null) {
                                sasIntensities = new HashMap<String, Double>();
                                sasMap.put(accession, sasIntensities);
                            }
                            // SAS values go to both the SAS map and the control map, so control
                            // covers SAS and OND patients together.
                            sasIntensities.put(key, value);

                            HashMap<String, Double> controlIntensities = controlMap.get(accession);
                            if (controlIntensities == null) {
                                controlIntensities = new HashMap<String, Double>();
                                controlMap.put(accession, controlIntensities);
                            }
                            // Control entries for SAS and OND share the patient key space, so a
                            // key used in both groups would keep the later value.
                            controlIntensities.put(key, value);

                        } else if (category.equals("OND")) {
                            HashMap<String, Double> ondIntensities = ondMap.get(accession);
                            if (ondIntensities == null) {
                                ondIntensities = new HashMap<String, Double>();
                                ondMap.put(accession, ondIntensities);
                            }
                            ondIntensities.put(key, value);

                            HashMap<String, Double> controlIntensities = controlMap.get(accession);
                            if (controlIntensities == null) {
                                controlIntensities = new HashMap<String, Double>();
                                controlMap.put(accession, controlIntensities);
                            }
                            controlIntensities.put(key, value);
                        } else if (category.equals("RRMS")) {
                            HashMap<String, Double> rrmsIntensities = rrmsMap.get(accession);
                            if (rrmsIntensities == null) {
                                rrmsIntensities = new HashMap<String, Double>();
                                rrmsMap.put(accession, rrmsIntensities);
                            }
                            rrmsIntensities.put(key, value);
                        } else {
                            // Any other category only fails here, when the patient has a non-blank
                            // value.
                            throw new IllegalArgumentException("Name not recognized " + name + ".");
                        }
                    }
                }
            }

        } finally {
            // The reader is closed in finally so a thrown parse or category error does not leave
            // the file open.
            br.close();
        }
    }
}
