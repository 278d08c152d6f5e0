package com.norrenix.util.experiment.io.mass_spectrometry.mgf;

import com.norrenix.util.waiting.WaitingHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Utilities for MGF files.
 */
public class MgfFileUtils {

    /**
     * Splits an MGF file into files of at most nSpectra spectra each, written beside it as
     * NAME_1.mgf, NAME_2.mgf, ... where NAME.mgf is the name of the input. A spectrum runs from
     * BEGIN IONS to END IONS; every line is copied unchanged, those before the first spectrum to
     * the first file and those between two spectra to the file of the spectrum before.
     *
     * @param mgfFile the MGF file
     * @param nSpectra the largest number of spectra per file
     * @param waitingHandler the progress handler, may be null
     * @return one index per file written, in order
     * @throws IOException if a file could not be read or written
     */
    public static ArrayList<MgfIndex> splitFile(File mgfFile, int nSpectra, WaitingHandler waitingHandler) throws IOException {
        ArrayList<MgfIndex> result = new ArrayList<MgfIndex>();
        String name = mgfFile.getName();
        // Only a final .mgf, in any case, is cut; any other name is kept whole, e.g. "run.txt"
        // gives "run.txt_1.mgf".
        if (name.toLowerCase().endsWith(".mgf")) {
            name = name.substring(0, name.length() - 4);
        }
        BufferedReader br = new BufferedReader(new FileReader(mgfFile));
        try {
            int fileNumber = 1;
            // Written beside the input; FileWriter replaces any file of that name.
            File outFile = new File(mgfFile.getParentFile(), name + "_" + fileNumber + ".mgf");
            BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
            int nSpectraInFile = 0;
            try {
                String line;
                while ((line = br.readLine()) != null) {
                    // Surrounding whitespace is allowed, but case counts.
                    if (line.trim().equals("BEGIN IONS")) {
                        // A new file is only started at the next spectrum, so lines after END IONS
                        // stay with the file before. A limit below 1 never matches later: with 0,
                        // the first file gets only the lines before the first spectrum.
                        if (nSpectraInFile == nSpectra) {
                            bw.close();
                            result.add(new MgfIndex(outFile.getName(), nSpectraInFile));
                            fileNumber++;
                            outFile = new File(mgfFile.getParentFile(), name + "_" + fileNumber + ".mgf");
                            bw = new BufferedWriter(new FileWriter(outFile));
                            nSpectraInFile = 0;
                        }
                        nSpectraInFile++;
                    }
                    bw.write(line);
                    bw.newLine();
                }
            } finally {
                bw.close();
            }
            // The last file is always listed, so an input with no spectrum still gives one file
            // with 0 spectra.
            result.add(new MgfIndex(outFile.getName(), nSpectraInFile));
        } finally {
            br.close();
        }
        return result;
    }
}
