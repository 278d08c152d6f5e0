/*
 * Line-based helpers that cut small samples from large text files, plus a routine that spreads
 * spectra from several MGF files across seven outputs. copyFirstLines copies the head of a file,
 * targetStringInLine keeps a window of lines around a line containing a target string, and
 * redistributeSpectra sends each BEGIN IONS block to a randomly chosen output. Each method opens
 * and closes its own readers and writers, so they share no state; main runs only copyFirstLines.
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
import java.util.HashMap;

public class FileExtractor {

    public static void main(String[] args) {
        FileExtractor m = new FileExtractor();
        try {
            m.copyFirstLines(20);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void copyFirstLines(int nLinesMax) throws FileNotFoundException, IOException {
        File inFile = new File("C:\\Users\\user01\\Desktop\\qExactive01819.myrimatch.mzid");
        File outFile = new File("C:\\Users\\user01\\Desktop\\qExactive01819.myrimatch_small.mzid");

        BufferedReader br = new BufferedReader(new FileReader(inFile));
        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
            try {
                String line;
                int nLines = 0;
                // readLine runs before the counter check, so one line beyond the limit is read but
                // not written; with nLinesMax 20, lines are written while nLines goes from 0 to
                // 19, and the 21st line read stops the loop.
                while ((line = br.readLine()) != null && nLines++ < nLinesMax) {
                    bw.write(line);
                    bw.newLine();
                }

            } finally {
                bw.close();
            }
        } finally {
            br.close();
        }
    }

    /**
     * The output holds up to nLinesMax lines before the first matching line, then the last
     * matching line, then up to nLinesMax non-matching lines that follow the first match. Without
     * a matching line, it holds the last nLinesMax lines of the input.
     */
    public void targetStringInLine(int nLinesMax, String target) throws FileNotFoundException, IOException {
        File inFile = new File("Z:\\temp\\jdoe\\For Alex\\uniprot_eukaryota_canonical_16.06.2014.fasta");

        BufferedReader br = new BufferedReader(new FileReader(inFile));

        ArrayList<String> linesBefore = new ArrayList<String>(nLinesMax);
        ArrayList<String> linesAfter = new ArrayList<String>(nLinesMax);
        String targetLine = null;

        try {
            int nLine = 0;
            long nChar = 0;
            String line;

            while ((line = br.readLine()) != null) {

                nLine++;
                // nChar excludes line terminators, because readLine strips them.
                nChar += line.length();
                if (line.contains(target)) {
                    targetLine = line;
                    // Prints the 1-based line number and cumulative character count of each match.
                    // The line after the loop prints the totals.
                    System.out.println(nLine + " " + nChar);
                } else if (targetLine == null) {
                    // keep only the last nLinesMax lines before the target
                    linesBefore.add(line);
                    // With nLinesMax 0 each line is added and removed at once, so the list stays
                    // empty.
                    if (linesBefore.size() > nLinesMax) {
                        linesBefore.remove(0);
                    }
                } else if (linesAfter.size() < nLinesMax) {
                    // Once this window is full, further non-matching lines are dropped but still
                    // counted in nLine and nChar, and later matches still replace targetLine.
                    linesAfter.add(line);
                }
            }
            System.out.println(nLine + " " + nChar);
        } finally {
            br.close();
        }

        File outFile = new File("Z:\\temp\\jdoe\\For Alex\\uniprot_eukaryota_canonical_16.06.2014_small.fasta");
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
        try {
            for (String line : linesBefore) {
                bw.write(line);
                bw.newLine();
            }
            // targetLine is null when nothing matched, and then only the trailing window in
            // linesBefore is written.
            if (targetLine != null) {
                bw.write(targetLine);
                bw.newLine();
            }

            for (String line : linesAfter) {
                bw.write(line);
                bw.newLine();
            }
        } finally {
            bw.close();
        }
    }

    /**
     * Splits spectra from three MGF inputs across the outputs 1.mgf to 7.mgf and renumbers each
     * spectrum's title by its position within its output file.
     */
    private void redistributeSpectra() throws IOException {
        ArrayList<BufferedWriter> writers = new ArrayList<BufferedWriter>();

        HashMap<Integer, Integer> counters = new HashMap<Integer, Integer>();
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        // For i from 1 to 7, output i.mgf sits at list index i-1, and that index enters the
        // shuffle pool with a counter starting at 0.
        for (int i = 1; i < 8; i++) {
            File outputFile = new File("D:\\projects\\corps exquis\\" + i + ".mgf");

            BufferedWriter writer = new BufferedWriter(new FileWriter(outputFile));
            writers.add(writer);
            indexes.add(i - 1);
            counters.put(i - 1, 0);
        }

        ArrayList<File> inputFiles = new ArrayList<File>();
        inputFiles.add(new File("D:\\projects\\corps exquis\\PRIDE_Exp_Complete_Ac_8633.mgf"));
        inputFiles.add(new File("D:\\projects\\corps exquis\\PRIDE_Exp_Complete_Ac_9284.mgf"));
        inputFiles.add(new File("D:\\projects\\corps exquis\\PRIDE_Exp_Complete_Ac_9285.mgf"));

        try {
            for (File inputFile : inputFiles) {
                BufferedReader br = new BufferedReader(new FileReader(inputFile));
                try {
                    String line;
                    // bw restarts at 1.mgf for every input file, so lines before a file's first
                    // BEGIN IONS go there.
                    BufferedWriter bw = writers.get(0);
                    while ((line = br.readLine()) != null) {
                        // each spectrum goes to a randomly chosen output file
                        if (line.equals("BEGIN IONS")) {
                            // Shuffling the pool and taking its head picks an output at random;
                            // the counter then gives the spectrum's 1-based rank in that output,
                            // e.g. the third spectrum sent to 5.mgf raises the counter at index 4
                            // to 3.
                            Collections.shuffle(indexes);
                            int index = indexes.get(0);
                            bw = writers.get(index);
                            counters.put(index, counters.get(index) + 1);
                        }
                        if (line.startsWith("TITLE=")) {
                            // indexes.get(0) is still the output picked at the last BEGIN IONS, so
                            // the title becomes that rank, e.g. TITLE=3.
                            line = "TITLE=" + counters.get(indexes.get(0));
                        }
                        bw.write(line);
                        bw.newLine();
                    }
                } finally {
                    br.close();
                }
            }
        } finally {
            // Writers stay open across all inputs and are closed here, also when an input fails.
            for (BufferedWriter bufferedWriter : writers) {
                bufferedWriter.close();

            }
        }
    }
}
