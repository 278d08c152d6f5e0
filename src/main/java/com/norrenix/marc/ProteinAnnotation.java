/*
 * Tags each protein group in a tab-separated table as entrapment or not, using FASTA headers
 * looked up by accession. The sequence factory is shared state: loadDb fills it and both
 * annotation methods read headers from it, so loading must come first, as main does. A second path
 * joins protein names, gene names, descriptions and sorted GO term descriptions for each group.
 * That path also reads GO mappings from the GO factory, which only loadGene fills. All paths are
 * fixed in the code, and each run overwrites its output file.
 */
package com.norrenix.marc;

import com.norrenix.util.experiment.annotation.go.GOFactory;
import com.norrenix.util.experiment.identification.protein_sequences.SequenceFactory;
import com.norrenix.util.protein.Header;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Annotates protein groups.
 *
 */
public class ProteinAnnotation {

    /**
     * The separator used between the columns.
     */
    private final static String separator = "\t";
    /**
     * The sequence factory.
     */
    private SequenceFactory sequenceFactory = SequenceFactory.getInstance(1000000);

    /**
     * GO factory singleton; the gene annotation reads GO accessions and term descriptions from it
     * once loadGene has initialized it.
     */
    private GOFactory goFactory = GOFactory.getInstance();

    /**
     * Main Executable class.
     *
     * @param args The commands line arguments (ignored).
     */
    public static void main(String[] args) {

        ProteinAnnotation m = new ProteinAnnotation();
        try {
            // The database must be loaded before annotating, since the annotation looks up the
            // header of every accession in the sequence factory.
            m.loadDb();
            System.out.println("Database imported");
            m.annotateProteinGroupsWithAccessions();
            System.out.println("annotation finished");
        } catch (Exception e) {
            // Any failure, including an unknown accession, is only printed, and main then returns
            // normally.
            e.printStackTrace();
        }
    }

    /**
     * Loads the FASTA file used for the analysis.
     *
     * @throws IOException                  thrown if the file reading failed.
     * @throws FileNotFoundException        thrown if the file was not found.
     * @throws ClassNotFoundException       thrown if the file loading failed.
     */
    private void loadDb() throws IOException, FileNotFoundException, ClassNotFoundException {

        File fastaFile = new File("D:\\databases\\uniprot_eukaryota_reviewed_pyrococcus_furiosus_21.10.13_concatenated_target_decoy.fasta");
        sequenceFactory.loadFastaFile(fastaFile, null);

    }

    /**
     * Loads the GO mapping file into the GO factory, which the gene annotation needs before it can
     * list GO accessions and term descriptions.
     */
    private void loadGene() throws IOException, FileNotFoundException, ClassNotFoundException {

        File mappingFile = new File("D:\\projects\\alex TMT\\mmusculus_gene_ensembl_go_mappings");
        goFactory.initialize(mappingFile, null);

    }

    /**
     * Annotates the protein groups.
     *
     * @throws IOException                  thrown if the file reading failed.
     * @throws FileNotFoundException        thrown if the file was not found.
     * @throws ClassNotFoundException       thrown if the file loading failed.
     * @throws InterruptedException         thrown if the file loading failed.
     * @throws ArrayIndexOutOfBoundsException if an error occurred while reading the file.
     */
    private void annotateProteinGroupsWithAccessions() throws FileNotFoundException, IOException, InterruptedException, ClassNotFoundException {

        File inFile = new File("D:\\projects\\denovoGUI\\pfu\\5 05\\tags only psms.txt");
        File outFile = new File("D:\\projects\\denovoGUI\\pfu\\5 05\\tags only psms annotated.txt");
        String line;

        BufferedReader br = new BufferedReader(new FileReader(inFile));

        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));

            try {
                // load the file
                line = br.readLine();
                // The first line is taken as the header and copied unchanged, with the new
                // entrapment column appended.
                bw.write(line + separator + "entrapment");
                bw.newLine();
                
                while ((line = br.readLine()) != null) {

                    line = line.trim();
                    // Blank lines are dropped from the output rather than copied.
                    if (!line.equals("")) {
                    String[] lineContent = line.split(separator);
                    // Column 1 holds the group's accessions, separated by a comma and a space; a
                    // row with fewer than two columns throws ArrayIndexOutOfBoundsException.
                    String accessions = lineContent[1];

                    // A row with an empty accession cell is not written at all, so the output can
                    // have fewer rows than the input.
                    if (!accessions.equals("")) {

                        String[] split = accessions.split(", ");
                        
                        // The group counts as entrapment unless one of its accessions is from
                        // Pyrococcus furiosus or has keratin or trypsin in its description. For
                        // example, "P1, P2" where P2 is a keratin gives 0, while two accessions of
                        // other species with other descriptions give 1. The text match is
                        // case-sensitive.
                        boolean entrapment = true;
                        
                        for (String accession : split) {
                            Header header = sequenceFactory.getHeader(accession);
                            // An unknown accession stops the whole file, as in the gene annotation.
                            if (header == null) {
                                throw new IllegalArgumentException("Header not found for accession " + accession + ".");
                            }
                            String species = header.getTaxonomy();
                            String description = header.getDescription();
                            if (species.startsWith("Pyrococcus furiosus")
                                    || description.contains("keratin")
                                    || description.contains("trypsin")) {
                                entrapment = false;
                                break;
                            }
                        }
                        
                        // The trimmed line is written, so the input row loses its leading and
                        // trailing whitespace.
                        bw.write(line);
                        if (entrapment)
                            bw.write(separator + "1");
                        else
                            bw.write(separator + "0");
                        bw.newLine();
                    }
                    }
                }
            } finally {
                bw.close();
            }
        } finally {
            // The reader is closed even when opening or writing the output fails.
            br.close();
        }
    }

    /**
     * Writes one row per group from a file holding one comma-and-space-separated accession list
     * per line, adding names, genes, descriptions and GO term descriptions as four new columns.
     */
    private void annotateProteinGroupsWithGenes() throws FileNotFoundException, IOException, InterruptedException, ClassNotFoundException {

        File inFile = new File("D:\\projects\\alex TMT\\accessions.txt");
        File outFile = new File("D:\\projects\\alex TMT\\annotated.txt");
        String line;

        BufferedReader br = new BufferedReader(new FileReader(inFile));

        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));

            try {
                bw.write("Accession(s)" + separator + "name(s)" + separator + "Gene(s)" + separator + "description(s)" + separator + "GO");
                bw.newLine();

                while ((line = br.readLine()) != null) {

                    line = line.trim();
                    if (!line.equals("")) {

                        String[] split = line.split(", ");

                        String description = "";
                        String name = "";
                        String genes = "";
                        ArrayList<String> goAccessions = new ArrayList<String>();

                        for (String accession : split) {

                            // The description serves as the marker for the first accession: once
                            // it is non-empty, a comma goes before the next entry in all three
                            // lists, which keeps the lists aligned.
                            if (!description.equals("")) {
                                description += ", ";
                                name += ", ";
                                genes += ", ";
                            }

                            Header header = sequenceFactory.getHeader(accession);

                            if (header == null) {
                                throw new IllegalArgumentException("Header not found for accession " + accession + ".");
                            }

                            name += header.getDescriptionProteinName();
                            description += header.getDescription();
                            String geneName = header.getGeneName();

                            // A missing gene name leaves an empty slot, so accessions A, B and C,
                            // where only B lacks a gene, give "GA, , GC".
                            if (geneName != null) {
                                genes += geneName;
                            }

                            // GO accessions are pooled across the whole group and kept once each,
                            // so a term shared by two accessions appears only once.
                            for (String goAccession : goFactory.getGoAccessions(accession)) {
                                if (!goAccessions.contains(goAccession)) {
                                    goAccessions.add(goAccession);
                                }
                            }

                        }

                        String go = "";
                        // Sorting by GO accession fixes the output order of the term descriptions,
                        // whatever the order of the accessions in the group.
                        Collections.sort(goAccessions);

                        for (String goAccession : goAccessions) {
                            if (!go.equals("")) {
                                go += ", ";
                            }

                            String goDescription = goFactory.getTermDescription(goAccession);
                            go += goDescription;
                        }

                        bw.write(line + separator + name + separator + genes + separator + description + separator + go);
                        bw.newLine();



                    }
                }
            } finally {
                bw.close();
            }
        } finally {
            br.close();
        }
    }
}
