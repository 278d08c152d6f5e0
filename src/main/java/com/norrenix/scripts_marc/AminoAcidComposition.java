/*
 * Counts how often each residue letter occurs across the target (non-decoy) proteins of a FASTA
 * database and writes the totals to a tab-separated text file. main calls loadDb, which loads the
 * database into the shared sequence factory, and then countAas, which walks that factory's
 * accessions, so the load has to come first. Counts are gathered in a map keyed by character, then
 * written in the order given by AminoAcid.getAminoAcids().
 */
package com.norrenix.scripts_marc;

import com.norrenix.util.experiment.biology.AminoAcid;
import com.norrenix.util.experiment.biology.Protein;
import com.norrenix.util.experiment.identification.protein_sequences.SequenceFactory;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

public class AminoAcidComposition {

    private static final String separator = "\t";
    /**
     * Obtained once per instance; loadDb fills it and countAas reads from it.
     */
    private SequenceFactory sequenceFactory = SequenceFactory.getInstance(1000000);

    public static void main(String[] args) {
        AminoAcidComposition m = new AminoAcidComposition();
        try {
            m.loadDb();
            System.out.println("Database imported");
            m.countAas();
            System.out.println("annotation finished");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadDb() throws IOException, FileNotFoundException, ClassNotFoundException {
        File fastaFile = new File("D:\\databases\\uniprot-human_reviewed_december_13_concatenated_target_decoy.fasta");
        sequenceFactory.loadFastaFile(fastaFile, null);
    }

    public void countAas() throws IOException, InterruptedException, ClassNotFoundException {
        HashMap<Character, Integer> aaCounts = new HashMap<Character, Integer>();

        for (String accession : sequenceFactory.getAccessions()) {
            // Decoy entries are skipped, so only target sequences add to the counts.
            if (!sequenceFactory.isDecoyAccession(accession)) {

                Protein protein = sequenceFactory.getProtein(accession);
                char[] aas = protein.getSequence().toCharArray();
                for (char aa : aas) {
                    Integer count = aaCounts.get(aa);
                    if (count == null) {
                        aaCounts.put(aa, 1);
                    } else {
                        aaCounts.put(aa, count + 1);
                    }
                }
            }
        }

        File outFile = new File("D:\\databases\\aaCounts.txt");
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
        try {
            // Only letters returned by getAminoAcids are written: other characters found in
            // sequences are counted but not reported, and a listed letter absent from every
            // sequence is written with 0.
            for (char aa : AminoAcid.getAminoAcids()) {
                Integer occurrence = aaCounts.get(aa);
                if (occurrence == null) {
                    occurrence = 0;
                }
                bw.write(aa + "\t" + occurrence);
                bw.newLine();
            }
        } finally {
            bw.close();
        }
    }
}
