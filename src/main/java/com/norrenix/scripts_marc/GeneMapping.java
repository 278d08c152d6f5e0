/*
 * Reads gene coordinates, then, for each of four peptide lists, finds the genes each listed
 * peptide maps to and counts per chromosome how many gene hits fall into each of 100 equal slices
 * of the chromosome length. At the end it writes all counts as a tab-separated table. mapGenes
 * fixes the order: the gene import must come first, because every mapping step reads geneStartEnd
 * and chromosomeLengths. Each list step builds a peptide-to-gene lookup with
 * getPeptideToGeneMapping, then walks its own peptide file and adds to its own per-chromosome
 * counter arrays. The last list is split into seven arrays by a score threshold, and exportResults
 * prints all nine arrays for each chromosome.
 */
package com.norrenix.scripts_marc;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

/**
 * Maps peptides from several repositories onto gene positions and counts the
 * coverage per percent of chromosome length.
 * 
 */
public class GeneMapping {

    /**
     * Main method.
     *
     * @param args the command line arguments
     */
    public static void main(String[] args) {

        GeneMapping m = new GeneMapping();

        try {

            // Any exception from the pipeline, such as a missing input file, a malformed number or
            // an unmapped gene, is only printed. The run then stops at the failing step, and
            // neither the later steps nor the export run.
            m.mapGenes();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Column separator for every input file, including the one whose name ends in .csv, and for
     * the output table.
     */
    private static final String separator = "\t";
    /**
     * Maps gene id to chromosome to {start, end}. It stays null until importGeneProperties runs,
     * so every mapping step depends on that import having run first.
     */
    private HashMap<String, HashMap<String, int[]>> geneStartEnd;
    /**
     * For each chromosome, holds the largest gene end seen. It serves as the chromosome length
     * that each position is scaled against, which keeps every computed percent below 100.
     */
    private HashMap<String, Integer> chromosomeLengths = new HashMap<String, Integer>();
    /**
     * For each chromosome, holds 100 counters where index p counts gene hits that touch the slice
     * from p% to just under (p+1)% of the chromosome length. Arrays are created on the first hit,
     * so a chromosome without hits has no entry.
     */
    private HashMap<String, int[]> peptideAtlasNPeptides = new HashMap<String, int[]>();
    private HashMap<String, int[]> maxqdbNPeptides = new HashMap<String, int[]>();
    private HashMap<String, int[]> gpmdbNPeptides = new HashMap<String, int[]>();
    /**
     * The seven score tiers of the last list use the same 100-counter layout. The number in each
     * name is the exclusive lower bound of the score, so pride0 holds scores of 0.5 and below.
     */
    private HashMap<String, int[]> pride0NPeptides = new HashMap<String, int[]>();
    private HashMap<String, int[]> pride50NPeptides = new HashMap<String, int[]>();
    private HashMap<String, int[]> pride75NPeptides = new HashMap<String, int[]>();
    private HashMap<String, int[]> pride85NPeptides = new HashMap<String, int[]>();
    private HashMap<String, int[]> pride90NPeptides = new HashMap<String, int[]>();
    private HashMap<String, int[]> pride95NPeptides = new HashMap<String, int[]>();
    private HashMap<String, int[]> pride99NPeptides = new HashMap<String, int[]>();

    /**
     * Runs the steps in a fixed order and logs a timestamp before each list step. The import must
     * precede the four mapping steps, and the export must come last because it reads the arrays
     * they fill.
     */
    private void mapGenes() throws FileNotFoundException, IOException {

        System.out.println("Importing gene information");
        importGeneProperties();
        System.out.println(new Date() + " Importing PeptideAtlas");
        getPeptideAtlasMapping();
        System.out.println(new Date() + " Importing MaxqDB");
        getMaxQDBMapping();
        System.out.println(new Date() + " Importing GPMDB");
        getGpmDbMapping();
        System.out.println(new Date() + " Importing Respin");
        getRespinMapping();
        System.out.println(new Date() + " Exporting Results");
        exportResults();
    }

    /**
     * Fills geneStartEnd and chromosomeLengths from a tab-separated file whose columns are gene
     * id, start, end and chromosome.
     */
    private void importGeneProperties() throws FileNotFoundException, IOException {

        // Recreated on each call, while chromosomeLengths keeps any entries from earlier calls.
        geneStartEnd = new HashMap<String, HashMap<String, int[]>>();
        File inFile = new File("D:\\projects\\human mapping\\mart_export.txt");
        BufferedReader br = new BufferedReader(new FileReader(inFile));

        try {
            // The first line is read and dropped as a header.
            String line = br.readLine();

            while ((line = br.readLine()) != null) {
                String[] split = line.split(separator);
                String geneId = split[0];
                // A non-numeric start or end throws NumberFormatException and ends the import.
                int start = new Integer(split[1]);
                int end = new Integer(split[2]);
                int[] startEnd = new int[]{start, end};
                String chromosome = split[3];
                HashMap<String, int[]> geneMapping = geneStartEnd.get(geneId);
                if (geneMapping == null) {
                    geneMapping = new HashMap<String, int[]>(100);
                    geneStartEnd.put(geneId, geneMapping);
                }
                // A later row for the same gene and chromosome replaces the earlier coordinates. A
                // gene on several chromosomes keeps one entry per chromosome.
                geneMapping.put(chromosome, startEnd);
                Integer chromosomeLength = chromosomeLengths.get(chromosome);
                // The length is the maximum end over all genes on that chromosome; for example,
                // ends of 500 and 1200 give a length of 1200, so no gene end can exceed it.
                if (chromosomeLength == null || chromosomeLength < end) {
                    chromosomeLengths.put(chromosome, end);
                }
            }
        } finally {
            // Closed in finally so the file is released even when parsing throws.
            br.close();
        }
    }

    /**
     * Reads a mapped-peptide file into a map from upper-cased peptide to the genes it maps to, and
     * unlike the other readers it skips no header line. Rows with fewer than three columns are
     * ignored. The third column is a ';'-separated list whose entries each begin with a gene id
     * followed by ','; for example, 'G1,a;G2,b' adds G1 and G2. Repeated rows for a peptide append
     * to the same list, so a gene can appear more than once and is then counted once per
     * occurrence.
     */
    HashMap<String, ArrayList<String>> getPeptideToGeneMapping(String fileName) throws FileNotFoundException, IOException {

        File inFile = new File("D:\\projects\\human mapping\\mapped_peptides", fileName);
        HashMap<String, ArrayList<String>> result = new HashMap<String, ArrayList<String>>(100);

        BufferedReader br = new BufferedReader(new FileReader(inFile));

        try {
            String line;

            while ((line = br.readLine()) != null) {
                String[] split = line.split(separator);
                // Upper-casing here and in the list readers makes the peptide lookup ignore case.
                String peptide = split[0].toUpperCase();

                if (split.length > 2) {

                    ArrayList<String> peptideGenes = result.get(peptide);

                    if (peptideGenes == null) {
                        peptideGenes = new ArrayList<String>();
                        result.put(peptide, peptideGenes);
                    }

                    String genes = split[2];
                    split = genes.split(";");
                    for (String mapping : split) {
                        // An entry without a comma is taken whole as the gene id.
                        String gene = mapping.split(",")[0];
                        peptideGenes.add(gene);
                    }
                }
            }
        } finally {
            br.close();
        }
        return result;

    }

    /**
     * Counts coverage for the first list. The header line is skipped, the peptide is read from the
     * second column and looked up in its gene mapping, and peptides with no mapping are skipped.
     */
    private void getPeptideAtlasMapping() throws IOException {

        HashMap<String, ArrayList<String>> peptideMapping = getPeptideToGeneMapping("peptideatlas_mapped.txt");

        File inFile = new File("D:\\projects\\human mapping\\origin_peptide_lists", "peptideatlas_9606.tsv");
        BufferedReader br = new BufferedReader(new FileReader(inFile));

        try {
            String line = br.readLine();

            while ((line = br.readLine()) != null) {
                String[] split = line.split(separator);
                String peptide = split[1].toUpperCase();
                // The third column must parse as a number, or the step stops with
                // NumberFormatException.
                Double bestP = new Double(split[2]);
                ArrayList<String> genes = peptideMapping.get(peptide);
                if (genes != null) {
                    for (String gene : genes) {
                        HashMap<String, int[]> mapping = geneStartEnd.get(gene);
                        // A gene found for a peptide but absent from the gene file stops the whole
                        // run with IllegalArgumentException.
                        if (mapping == null) {
                            throw new IllegalArgumentException("Gene " + gene + " not mapped.");
                        }
                        for (String chromosome : mapping.keySet()) {
                            // Never null here, since importGeneProperties adds a length for every
                            // chromosome it puts in geneStartEnd.
                            int chromosomeLength = chromosomeLengths.get(chromosome);
                            int[] startEnd = mapping.get(chromosome);
                            // Created on the first hit for a chromosome; later hits reuse the same
                            // array.
                            int[] peptideCoverage = peptideAtlasNPeptides.get(chromosome);
                            if (peptideCoverage == null) {
                                peptideCoverage = new int[100];
                                peptideAtlasNPeptides.put(chromosome, peptideCoverage);
                            }
                            // lastCoverage makes each gene add at most one count per slice,
                            // however many base pairs fall in it. For example, with length 1000
                            // and a gene from 5 to 25, bp 5-9 give 0, 10-19 give 1 and 20-24 give
                            // 2, so slices 0, 1 and 2 each gain 1; the end position itself is
                            // excluded.
                            int lastCoverage = -1;
                            // Because start < end ≤ length, every bp stays below the length and
                            // percent stays within 0..99, while a gene whose start is not below
                            // its end adds nothing. The loop visits every base pair, so run time
                            // grows with total gene length times the number of peptide-gene hits.
                            for (double bp = startEnd[0]; bp < startEnd[1]; bp++) {
                                // Computed in double because bp is a double, so 100 * bp cannot
                                // overflow int.
                                double position = 100 * bp / chromosomeLength;
                                int percent = (int) position;
                                if (percent != lastCoverage) {
                                    lastCoverage = percent;
                                    peptideCoverage[percent]++;
                                }
                            }
                        }
                    }
                }
            }
        } finally {
            br.close();
        }
    }

    /**
     * Applies the same counting as the first list, into maxqdbNPeptides. Here the header line is
     * skipped, the peptide is the first column, and the second column must parse as a number.
     */
    private void getMaxQDBMapping() throws IOException {

        HashMap<String, ArrayList<String>> peptideMapping = getPeptideToGeneMapping("maxqdb_mapped.txt");

        File inFile = new File("D:\\projects\\human mapping\\origin_peptide_lists", "maxqb_9606.tsv");
        BufferedReader br = new BufferedReader(new FileReader(inFile));

        try {
            String line = br.readLine();

            while ((line = br.readLine()) != null) {
                String[] split = line.split(separator);
                String peptide = split[0].toUpperCase();
                Double bestP = new Double(split[1]);
                bestP = 1 - bestP;
                ArrayList<String> genes = peptideMapping.get(peptide);
                if (genes != null) {
                    for (String gene : genes) {
                        HashMap<String, int[]> mapping = geneStartEnd.get(gene);
                        if (mapping == null) {
                            throw new IllegalArgumentException("Gene " + gene + " not mapped.");
                        }
                        for (String chromosome : mapping.keySet()) {
                            int chromosomeLength = chromosomeLengths.get(chromosome);
                            int[] startEnd = mapping.get(chromosome);
                            int[] peptideCoverage = maxqdbNPeptides.get(chromosome);
                            if (peptideCoverage == null) {
                                peptideCoverage = new int[100];
                                maxqdbNPeptides.put(chromosome, peptideCoverage);
                            }
                            int lastCoverage = -1;
                            for (double bp = startEnd[0]; bp < startEnd[1]; bp++) {
                                double position = 100 * bp / chromosomeLength;
                                int percent = (int) position;
                                if (percent != lastCoverage) {
                                    lastCoverage = percent;
                                    peptideCoverage[percent]++;
                                }
                            }
                        }
                    }
                }
            }
        } finally {
            br.close();
        }
    }

    /**
     * Applies the same counting into gpmdbNPeptides. The peptide is the first column, and the
     * sixth column must parse as a number.
     */
    private void getGpmDbMapping() throws IOException {

        HashMap<String, ArrayList<String>> peptideMapping = getPeptideToGeneMapping("gpmdb_mapped.txt");

        File inFile = new File("D:\\projects\\human mapping\\origin_peptide_lists", "gpmdb_9606.tsv");
        BufferedReader br = new BufferedReader(new FileReader(inFile));

        try {
            String line = br.readLine();

            while ((line = br.readLine()) != null) {
                String[] split = line.split(separator);
                String peptide = split[0].toUpperCase();
                Double bestP = new Double(split[5]);
                bestP = 1 - bestP;
                ArrayList<String> genes = peptideMapping.get(peptide);
                if (genes != null) {
                    for (String gene : genes) {
                        HashMap<String, int[]> mapping = geneStartEnd.get(gene);
                        if (mapping == null) {
                            throw new IllegalArgumentException("Gene " + gene + " not mapped.");
                        }
                        for (String chromosome : mapping.keySet()) {
                            int chromosomeLength = chromosomeLengths.get(chromosome);
                            int[] startEnd = mapping.get(chromosome);
                            int[] peptideCoverage = gpmdbNPeptides.get(chromosome);
                            if (peptideCoverage == null) {
                                peptideCoverage = new int[100];
                                gpmdbNPeptides.put(chromosome, peptideCoverage);
                            }
                            int lastCoverage = -1;
                            for (double bp = startEnd[0]; bp < startEnd[1]; bp++) {
                                double position = 100 * bp / chromosomeLength;
                                int percent = (int) position;
                                if (percent != lastCoverage) {
                                    lastCoverage = percent;
                                    peptideCoverage[percent]++;
                                }
                            }
                        }
                    }
                }
            }
        } finally {
            br.close();
        }
    }

    /**
     * Uses the same lookup as the other lists, but each gene hit goes into one of seven tier
     * arrays chosen from the fifth column. Rows are still split on tabs.
     */
    private void getRespinMapping() throws IOException {

        HashMap<String, ArrayList<String>> peptideMapping = getPeptideToGeneMapping("respin_mapped.txt");

        File inFile = new File("D:\\projects\\human mapping\\origin_peptide_lists", "ReSpin_peptide_list_PEP.csv");
        BufferedReader br = new BufferedReader(new FileReader(inFile));

        try {
            String line = br.readLine();

            while ((line = br.readLine()) != null) {
                String[] split = line.split(separator);
                String peptide = split[0].toUpperCase();
                Double bestP = new Double(split[4]);
                // Turns the fifth-column value v into bestP = (100 - v) / 100; for example, v = 3
                // gives 0.97 and v = 40 gives 0.6.
                bestP = (100 - bestP) / 100;
                ArrayList<String> genes = peptideMapping.get(peptide);
                if (genes != null) {
                    for (String gene : genes) {
                        HashMap<String, int[]> mapping = geneStartEnd.get(gene);
                        if (mapping == null) {
                            throw new IllegalArgumentException("Gene " + gene + " not mapped.");
                        }
                        for (String chromosome : mapping.keySet()) {
                            int chromosomeLength = chromosomeLengths.get(chromosome);
                            int[] startEnd = mapping.get(chromosome);
                            // Tiers are tested from the highest bound down, and each bound is
                            // exclusive: 0.97 goes to pride95, exactly 0.95 goes to pride90, and
                            // 0.5 or less goes to pride0.
                            if (bestP > 0.99) {
                                int[] peptideCoverage = pride99NPeptides.get(chromosome);
                                if (peptideCoverage == null) {
                                    peptideCoverage = new int[100];
                                    pride99NPeptides.put(chromosome, peptideCoverage);
                                }
                                int lastCoverage = -1;
                                for (double bp = startEnd[0]; bp < startEnd[1]; bp++) {
                                    double position = 100 * bp / chromosomeLength;
                                    int percent = (int) position;
                                    if (percent != lastCoverage) {
                                        lastCoverage = percent;
                                        peptideCoverage[percent]++;
                                    }
                                }
                            } else if (bestP > 0.95) {
                                int[] peptideCoverage = pride95NPeptides.get(chromosome);
                                if (peptideCoverage == null) {
                                    peptideCoverage = new int[100];
                                    pride95NPeptides.put(chromosome, peptideCoverage);
                                }
                                int lastCoverage = -1;
                                for (double bp = startEnd[0]; bp < startEnd[1]; bp++) {
                                    double position = 100 * bp / chromosomeLength;
                                    int percent = (int) position;
                                    if (percent != lastCoverage) {
                                        lastCoverage = percent;
                                        peptideCoverage[percent]++;
                                    }
                                }
                            } else if (bestP > 0.9) {
                                int[] peptideCoverage = pride90NPeptides.get(chromosome);
                                if (peptideCoverage == null) {
                                    peptideCoverage = new int[100];
                                    pride90NPeptides.put(chromosome, peptideCoverage);
                                }
                                int lastCoverage = -1;
                                for (double bp = startEnd[0]; bp < startEnd[1]; bp++) {
                                    double position = 100 * bp / chromosomeLength;
                                    int percent = (int) position;
                                    if (percent != lastCoverage) {
                                        lastCoverage = percent;
                                        peptideCoverage[percent]++;
                                    }
                                }
                            } else if (bestP > 0.85) {
                                int[] peptideCoverage = pride85NPeptides.get(chromosome);
                                if (peptideCoverage == null) {
                                    peptideCoverage = new int[100];
                                    pride85NPeptides.put(chromosome, peptideCoverage);
                                }
                                int lastCoverage = -1;
                                for (double bp = startEnd[0]; bp < startEnd[1]; bp++) {
                                    double position = 100 * bp / chromosomeLength;
                                    int percent = (int) position;
                                    if (percent != lastCoverage) {
                                        lastCoverage = percent;
                                        peptideCoverage[percent]++;
                                    }
                                }
                            } else if (bestP > 0.75) {
                                int[] peptideCoverage = pride75NPeptides.get(chromosome);
                                if (peptideCoverage == null) {
                                    peptideCoverage = new int[100];
                                    pride75NPeptides.put(chromosome, peptideCoverage);
                                }
                                int lastCoverage = -1;
                                for (double bp = startEnd[0]; bp < startEnd[1]; bp++) {
                                    double position = 100 * bp / chromosomeLength;
                                    int percent = (int) position;
                                    if (percent != lastCoverage) {
                                        lastCoverage = percent;
                                        peptideCoverage[percent]++;
                                    }
                                }
                            } else if (bestP > 0.5) {
                                int[] peptideCoverage = pride50NPeptides.get(chromosome);
                                if (peptideCoverage == null) {
                                    peptideCoverage = new int[100];
                                    pride50NPeptides.put(chromosome, peptideCoverage);
                                }
                                int lastCoverage = -1;
                                for (double bp = startEnd[0]; bp < startEnd[1]; bp++) {
                                    double position = 100 * bp / chromosomeLength;
                                    int percent = (int) position;
                                    if (percent != lastCoverage) {
                                        lastCoverage = percent;
                                        peptideCoverage[percent]++;
                                    }
                                }
                            } else {
                                int[] peptideCoverage = pride0NPeptides.get(chromosome);
                                if (peptideCoverage == null) {
                                    peptideCoverage = new int[100];
                                    pride0NPeptides.put(chromosome, peptideCoverage);
                                }
                                int lastCoverage = -1;
                                for (double bp = startEnd[0]; bp < startEnd[1]; bp++) {
                                    double position = 100 * bp / chromosomeLength;
                                    int percent = (int) position;
                                    if (percent != lastCoverage) {
                                        lastCoverage = percent;
                                        peptideCoverage[percent]++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } finally {
            br.close();
        }
    }

    /**
     * Writes one block per chromosome: a blank line, a header with the chromosome and its length,
     * a row of slice indices, then one row of 100 counts for each of the nine arrays, always in
     * the same order.
     */
    private void exportResults() throws IOException {

        File outFile = new File("D:\\projects\\human mapping\\mapping.txt");
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
        // Every chromosome from the gene file gets a block, even one with no hits in any list.
        ArrayList<String> chromosomes = new ArrayList<String>(chromosomeLengths.keySet());
        // Sorted as strings, so '10' comes before '2'.
        Collections.sort(chromosomes);
        try {
            for (String chromosome : chromosomes) {
                bw.newLine();
                int chromosomeLength = chromosomeLengths.get(chromosome);
                System.out.println("Chromosome " + chromosome + "(" + chromosomeLength + " bp)");
                bw.write("Chromosome" + separator + chromosome + "(" + chromosomeLength + " bp)");
                bw.newLine();
                bw.write("bp [%]");
                // Header row of slice indices 0 to 99, matching the counter index in each array.
                for (int bp = 0; bp < 100; bp++) {
                    bw.write(separator + bp);
                }
                bw.newLine();
                bw.write("PeptideAtlas");
                int[] chromosomeMapping = peptideAtlasNPeptides.get(chromosome);
                for (int i = 0; i < 100; i++) {
                    // A list with no hits on this chromosome has no array, and its row is filled
                    // with 0.0 instead of integer counts.
                    if (chromosomeMapping != null) {
                        bw.write(separator + chromosomeMapping[i]);
                    } else {
                        bw.write(separator + 0.0);
                    }
                }
                bw.newLine();
                bw.write("MaxqDB");
                chromosomeMapping = maxqdbNPeptides.get(chromosome);
                for (int i = 0; i < 100; i++) {
                    if (chromosomeMapping != null) {
                        bw.write(separator + chromosomeMapping[i]);
                    } else {
                        bw.write(separator + 0.0);
                    }
                }
                bw.newLine();
                bw.write("GPMDB");
                chromosomeMapping = gpmdbNPeptides.get(chromosome);
                for (int i = 0; i < 100; i++) {
                    if (chromosomeMapping != null) {
                        bw.write(separator + chromosomeMapping[i]);
                    } else {
                        bw.write(separator + 0.0);
                    }
                }
                bw.newLine();
                // Each tier row is labelled by its score range; pride0 covers scores up to 0.5,
                // pride50 covers above 0.5 up to 0.75, and so on up to pride99 for scores above
                // 0.99.
                bw.write("PRIDE 0% - 50%");
                chromosomeMapping = pride0NPeptides.get(chromosome);
                for (int i = 0; i < 100; i++) {
                    if (chromosomeMapping != null) {
                        bw.write(separator + chromosomeMapping[i]);
                    } else {
                        bw.write(separator + 0.0);
                    }
                }
                bw.newLine();
                bw.write("PRIDE 50% - 75%");
                chromosomeMapping = pride50NPeptides.get(chromosome);
                for (int i = 0; i < 100; i++) {
                    if (chromosomeMapping != null) {
                        bw.write(separator + chromosomeMapping[i]);
                    } else {
                        bw.write(separator + 0.0);
                    }
                }
                bw.newLine();
                bw.write("PRIDE 75% - 85%");
                chromosomeMapping = pride75NPeptides.get(chromosome);
                for (int i = 0; i < 100; i++) {
                    if (chromosomeMapping != null) {
                        bw.write(separator + chromosomeMapping[i]);
                    } else {
                        bw.write(separator + 0.0);
                    }
                }
                bw.newLine();
                bw.write("PRIDE 85% - 90%");
                chromosomeMapping = pride85NPeptides.get(chromosome);
                for (int i = 0; i < 100; i++) {
                    if (chromosomeMapping != null) {
                        bw.write(separator + chromosomeMapping[i]);
                    } else {
                        bw.write(separator + 0.0);
                    }
                }
                bw.newLine();
                bw.write("PRIDE 90% - 95%");
                chromosomeMapping = pride90NPeptides.get(chromosome);
                for (int i = 0; i < 100; i++) {
                    if (chromosomeMapping != null) {
                        bw.write(separator + chromosomeMapping[i]);
                    } else {
                        bw.write(separator + 0.0);
                    }
                }
                bw.newLine();
                bw.write("PRIDE 95% - 99%");
                chromosomeMapping = pride95NPeptides.get(chromosome);
                for (int i = 0; i < 100; i++) {
                    if (chromosomeMapping != null) {
                        bw.write(separator + chromosomeMapping[i]);
                    } else {
                        bw.write(separator + 0.0);
                    }
                }
                bw.newLine();
                bw.write("PRIDE 99% - 100%");
                chromosomeMapping = pride99NPeptides.get(chromosome);
                for (int i = 0; i < 100; i++) {
                    if (chromosomeMapping != null) {
                        bw.write(separator + chromosomeMapping[i]);
                    } else {
                        bw.write(separator + 0.0);
                    }
                }
                bw.newLine();
            }
            bw.newLine();
        } finally {
            // Closing in finally flushes the buffered output and releases the file even if a write
            // fails.
            bw.close();
        }
    }
}
