/*
 * Copies the leading lines of one fixed input text file into a second fixed file; main asks for a
 * limit of 10000, so 9999 lines are written.
 */
package com.norrenix.marc;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileBeginning {

    /**
     * main method
     *
     */
    public static void main(String[] args) {
        FileBeginning fileBeginning = new FileBeginning();
        try {
            fileBeginning.copyFirstLines(10000);
        } catch (Exception e) {
            // Failures are only printed, so main ends normally even when the copy fails.
            e.printStackTrace();
        }
    }

    /**
     * Copies the lines of the input file preceding line number nLinesMax to
     * the output file.
     */
    public void copyFirstLines(int nLinesMax) throws FileNotFoundException, IOException {
        
        File inf = new File("D:\\databases\\Homo_sapiens.GRCh37.75.dna_sm.primary_assembly.fa\\Homo_sapiens.GRCh37.75.dna_sm.primary_assembly.fa");
        File outf = new File("D:\\databases\\Homo_sapiens.GRCh37.75.dna_sm.primary_assembly.fa\\Homo_sapiens.GRCh37.75.dna_sm.primary_assembly_beginning.fa");
        
        // Opened before the outer try, so a missing input file throws before the output file is
        // created or truncated.
        BufferedReader br = new BufferedReader(new FileReader(inf));
     
        try {
            // FileWriter creates or truncates the output; if this throws, the outer finally still
            // closes the reader.
            BufferedWriter bw = new BufferedWriter(new FileWriter(outf));
            try {
                String line;
                int nLines = 0;
                while ((line = br.readLine()) != null) {
                    nLines++;
                    // The strict comparison writes at most nLinesMax minus one lines, so a limit
                    // of 1 or less leaves an empty output file.
                    if (nLines < nLinesMax) {
                        bw.write(line);
                        bw.newLine();
                    } 
                    else {
                        // Stops at the limit rather than reading the rest of the input.
                        break;
                    }
                }
            } finally {
                // Closing flushes the buffered writer; without it, the last buffered lines would
                // never reach the file.
                bw.close();
            }
        } finally {
            br.close();
        }
    }
}
